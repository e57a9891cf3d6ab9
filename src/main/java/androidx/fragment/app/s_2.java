package androidx.fragment.app;

/** The DialogFragment that the app's dialog fragments extend. */
public class s_2 extends DialogFragment {
}
