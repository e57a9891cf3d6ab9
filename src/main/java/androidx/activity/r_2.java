package androidx.activity;

import java.util.List;

/** Shared outlined helpers. */
public final class r_2 {
    private r_2() {
    }

    /** prefix followed by value. */
    public static String e(int value, String prefix) {
        return prefix + value;
    }

    /** The builder's text followed by first and second. */
    public static String j(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** The error for an entry that can't be handled. */
    public static RuntimeException b(int index, List list) {
        return new IllegalStateException("Unexpected entry " + index + ": " + list.get(index));
    }
}
