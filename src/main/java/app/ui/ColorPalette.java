package app.ui;

import java.util.Arrays;
import java.util.List;

/** Background colours of the letter icons; the first count colours are used. */
public final class ColorPalette {
    public static final ColorPalette DEFAULT = new ColorPalette(Arrays.asList(
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5, 0xFF00897B,
            0xFF43A047, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A, 0xFFD81B60));

    public final List<Integer> colors;
    public final int count;

    public ColorPalette(List<Integer> colors) {
        this.colors = colors;
        this.count = colors.size();
    }
}
