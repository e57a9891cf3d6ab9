package common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;

/** The app's one string helper. */
public final class StringUtils {

    public static final Charset charset = StandardCharsets.UTF_8;

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Cuts the text to at most max characters. */
    public static String truncate(int max, String s) {
        return s == null || s.length() <= max ? s : s.substring(0, max);
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Drops diacritics: "Éléphant" becomes "Elephant". */
    public static String removeAccents(String s) {
        if (s == null) {
            return null;
        }
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    /** The form used for comparing queries: without accents and surrounding blanks. */
    public static String normalize(String s) {
        return s == null ? null : removeAccents(s).trim();
    }
}
