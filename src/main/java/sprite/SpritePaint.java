/*
 * Builds anti-aliased paints from a packed colour, from separate alpha, red, green and blue
 * values, or as opaque text paints whose size is multiplied by a screen scale.
 */
package sprite;

import android.graphics.Paint;

public final class SpritePaint extends Paint {
    /** 1 marks a paint that fills boxes. */
    public int kind;

    public SpritePaint(int color) {
        super(ANTI_ALIAS_FLAG);
        setColor(color);
    }

    public SpritePaint(int a, int r, int g, int b) {
        super(ANTI_ALIAS_FLAG);
        setARGB(a, r, g, b);
    }

    /** A text paint whose size, in layout units, is scaled to the screen. */
    public SpritePaint(float scale, int r, int g, int b, int textSize) {
        this(255, r, g, b);
        setTextSize(textSize * scale);
    }
}
