package common;

import java.util.List;

/** Small string-building helpers. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix followed by value. */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** The builder's text followed by first and second. */
    public static String appendBoth(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** The error for an entry that can't be handled. */
    public static RuntimeException unexpectedEntry(int index, List list) {
        return new IllegalStateException("Unexpected entry " + index + ": " + list.get(index));
    }
}
