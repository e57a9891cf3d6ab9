package app.license;

/** Set only by a licensed result of the licence check, for the rest of the process. */
public final class LicenseState {
    public static boolean licensed;

    private LicenseState() {
    }
}
