/*
 * Draws a filled oval, rectangle or rounded rectangle with an optional border and upper-cased
 * letters centred in it. Setters store a value and invalidate. The letter-related setters rebuild
 * the shown letters from the last text given to setLetter. onDraw places the shape in a reused
 * rectangle, inset by half the border. It then sizes the letters by the height ratio first, then
 * fixed pixels, then sp.
 */
package com.seldelin.shared.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * A coloured shape with the first letters (or the initials) of a text drawn in its middle. The
 * letter size is letterSizePx when set, else letterSize in sp, scaled by letterSizeRatio of the
 * shape's height when that ratio is positive.
 */
public class MaterialLetterIcon extends View {

    /**
     * Chooses how drawShape outlines both the fill and the border.
     */
    public enum Shape {
        CIRCLE, RECT, ROUND_RECT
    }

    /** The defaults of a letter icon; a caller changes the fields it needs. */
    public static class Builder {
        public final Context context;
        public Shape shapeType = Shape.CIRCLE;
        public float letterSizeRatio = 0F;
        public boolean initials = false;
        public int initialsNumber = 2;
        public int borderColor = 0xFFFFFFFF;
        public int borderSize = 2;
        public int letterColor = 0xFFFFFFFF;
        public int letterSize = 26;
        public int letterSizePx = 0;
        public int lettersNumber = 1;
        public float roundRectRx = 8F;
        public float roundRectRy = 8F;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Separate paints keep the colours of fill, border stroke and text apart; all are
     * anti-aliased.
     */
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, so drawing allocates nothing.
     */
    private final RectF rect = new RectF();
    private final Rect textBounds = new Rect();
    private Shape shapeType = Shape.CIRCLE;
    private boolean border;
    private int borderSize;
    /**
     * The raw text, kept so that changes to letter count or initials can rebuild letter.
     */
    private String originalLetter;
    /**
     * What onDraw draws; null when the text is null or blank.
     */
    private String letter;
    private int letterSize;
    private int letterSizePx;
    private float letterSizeRatio;
    private int lettersNumber = 1;
    private boolean initials;
    private int initialsNumber = 2;
    private float roundRectRx;
    private float roundRectRy;

    public MaterialLetterIcon(Context context) {
        super(context);
        // The border paint only strokes, so drawing it over the fill outlines the shape.
        borderPaint.setStyle(Paint.Style.STROKE);
        // Centre alignment makes the x passed to drawText the middle of the text.
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    public void setShapeType(Shape shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorder(boolean border) {
        this.border = border;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
        // The stroke straddles the shape's edge, which is why onDraw insets the rectangle by half
        // this width.
        borderPaint.setStrokeWidth(borderSize);
        invalidate();
    }

    /** The text whose first letters, or initials, are shown; null shows none. */
    public void setLetter(String text) {
        originalLetter = text;
        letter = lettersOf(text);
        invalidate();
    }

    public void setLetterColor(int color) {
        letterPaint.setColor(color);
        invalidate();
    }

    public void setLetterSize(int sp) {
        this.letterSize = sp;
        invalidate();
    }

    public void setLetterSizePx(int px) {
        this.letterSizePx = px;
        invalidate();
    }

    public void setLetterSizeRatio(float ratio) {
        this.letterSizeRatio = ratio;
        invalidate();
    }

    /**
     * Goes through setLetter, so the shown letters are rebuilt and the view is redrawn.
     */
    public void setLettersNumber(int lettersNumber) {
        this.lettersNumber = lettersNumber;
        setLetter(originalLetter);
    }

    /**
     * Switches between leading letters and per-word initials, rebuilt the same way.
     */
    public void setInitials(boolean initials) {
        this.initials = initials;
        setLetter(originalLetter);
    }

    public void setInitialsNumber(int initialsNumber) {
        this.initialsNumber = initialsNumber;
        setLetter(originalLetter);
    }

    public void setRoundRectRx(float rx) {
        this.roundRectRx = rx;
        invalidate();
    }

    public void setRoundRectRy(float ry) {
        this.roundRectRy = ry;
        invalidate();
    }

    /**
     * Trims the text, then either takes the first code point of each whitespace-separated word or
     * the first lettersNumber code points of the whole text, and upper-cases the result in the
     * default locale.
     */
    private String lettersOf(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (initials) {
            for (String word : text.trim().split("\\s+")) {
                // The limit counts UTF-16 chars, so an initial outside the Basic Multilingual
                // Plane uses two. Example: "mary ann smith" with initialsNumber 2 gives "MA".
                if (sb.length() >= initialsNumber) {
                    break;
                }
                sb.appendCodePoint(word.codePointAt(0));
            }
        } else {
            String trimmed = text.trim();
            // The cut is made by code points and capped at the text's length. Example: "alice"
            // with lettersNumber 3 gives "ALI", and with 10 gives "ALICE". A lettersNumber of 0
            // gives an empty string, not null.
            sb.append(trimmed, 0, trimmed.offsetByCodePoints(0, Math.min(lettersNumber, trimmed.codePointCount(0, trimmed.length()))));
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Half the stroke width keeps the whole border inside the view; with the border off, the
        // shape fills the view's bounds.
        float inset = border ? borderSize / 2F : 0F;
        rect.inset(inset, inset);
        drawShape(canvas, shapePaint);
        // The border is drawn over the fill, and only when it is on and wider than zero.
        if (border && borderSize > 0) {
            drawShape(canvas, borderPaint);
        }
        if (letter != null) {
            float size;
            // The ratio wins over pixels, and pixels win over sp. Example: with a 96 px height and
            // ratio 0.5 the text is 48 px, whatever letterSizePx holds.
            if (letterSizeRatio > 0) {
                size = getHeight() * letterSizeRatio;
            } else if (letterSizePx > 0) {
                size = letterSizePx;
            } else {
                // Converts letterSize from sp to pixels with the display's metrics.
                size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, letterSize, getResources().getDisplayMetrics());
            }
            letterPaint.setTextSize(size);
            letterPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            // drawText's y is the baseline. Lowering it by half the text bounds' height centres
            // glyphs that sit on the baseline, such as capitals. Example: bounds 30 px high in a
            // 100 px tall view put the baseline at 65.
            canvas.drawText(letter, rect.centerX(), rect.centerY() + textBounds.height() / 2F, letterPaint);
        }
    }

    private void drawShape(Canvas canvas, Paint paint) {
        switch (shapeType) {
            case RECT:
                canvas.drawRect(rect, paint);
                break;
            case ROUND_RECT:
                canvas.drawRoundRect(rect, roundRectRx, roundRectRy, paint);
                break;
            // Any other value, CIRCLE included, draws an oval filling the rectangle, which is a
            // circle only in a square view.
            default:
                canvas.drawOval(rect, paint);
        }
    }
}
