package o9;

import org.jsoup.helper.Validate;

/**
 * jsoup's argument checks; each hands on to org.jsoup.helper.Validate.
 */
public final class j_2 {
    public static void p(String value, String name) {
        Validate.notEmptyParam(value, name);
    }

    public static void r(Object value, String name) {
        Validate.notNullParam(value, name);
    }
}
