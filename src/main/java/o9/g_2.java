package o9;

import org.jsoup.helper.HttpConnection;

/**
 * jsoup's HttpConnection under its shrunk name.
 */
public class g_2 extends HttpConnection {
}
