package r8;

public final class a_2 {
    private a_2() {
    }

    /** Adds exception to cause's suppressed exceptions, unless they are the same. */
    public static void addSuppressed(Throwable cause, Throwable exception) {
        if (cause != exception) {
            cause.addSuppressed(exception);
        }
    }
}
