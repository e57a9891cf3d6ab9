package o9;

import org.jsoup.helper.HttpConnection;

/**
 * jsoup's HttpConnection.
 */
public class g_2 extends HttpConnection {
}
