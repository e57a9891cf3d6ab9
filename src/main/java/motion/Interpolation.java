package motion;

public final class Interpolation {
    private Interpolation() {
    }

    /** The value at fraction between start and end. */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
