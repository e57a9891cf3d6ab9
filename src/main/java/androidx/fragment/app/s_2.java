package androidx.fragment.app;

/** DialogFragment under the shrunk name that the app's dialog fragments extend. */
public class s_2 extends DialogFragment {
}
