/*
 * Shows a colour wheel in a dialog and supplies the colour ring that both the wheel's gradient and
 * its touch picking use. colorAt turns a position from 0 to 1 around the ring into a colour by
 * blending the two neighbouring ring entries channel by channel, so a touch gets the colour the
 * sweep gradient draws at that angle.
 */
package app.talkie;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.internal.ads.DialogColorListener;

/**
 * Dialog hosting a ColorWheelView, whose selections go to a DialogColorListener built around
 * this dialog.
 */
public final class ColorPickerDialog extends Dialog {
    public final ColorListener listener;
    /**
     * Becomes the wheel's initial centre-disc colour in onCreate.
     */
    public final int initialColor;

    public ColorPickerDialog(Context context, ColorListener listener, int color) {
        super(context);
        this.listener = listener;
        this.initialColor = color;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new ColorWheelView(getContext(), new DialogColorListener(this), this.initialColor));
        setTitle("Pick a Color");
    }

    /**
     * Seven entries with the first equal to the last, so the sweep closes without a seam and
     * colorAt has six segments.
     */
    public static final int[] colors = {-3407872, -3407668, -16777012, -16724788, -16724992, -3355648, -3407872};

    // Interpolates between neighbouring entries of the colour ring.
    public static int colorAt(float position) {
        // Out-of-range positions clamp to the ring's end entries.
        if (position <= 0.0F) {
            return colors[0];
        }
        if (position >= 1.0F) {
            return colors[6];
        }
        // Example: 0.25 gives 1.5, so segment 1 with progress 0.5, halfway between colors[1] and
        // colors[2]; positions below 1 keep segment at 5 or less, so segment + 1 stays in range.
        float segmentedPosition = position * 6;
        int segment = (int) segmentedPosition;
        float segmentProgress = segmentedPosition - segment;
        int colorStart = colors[segment];
        int colorEnd = colors[segment + 1];
        int alphaStart = Color.alpha(colorStart);
        int alphaEnd = Color.alpha(colorEnd);
        // Each channel, alpha included, is blended and rounded on its own.
        int resultAlpha = Math.round((alphaEnd - alphaStart) * segmentProgress) + alphaStart;
        int redStart = Color.red(colorStart);
        int redEnd = Color.red(colorEnd);
        int resultRed = Math.round((redEnd - redStart) * segmentProgress) + redStart;
        int greenStart = Color.green(colorStart);
        int greenEnd = Color.green(colorEnd);
        int resultGreen = Math.round((greenEnd - greenStart) * segmentProgress) + greenStart;
        int blueStart = Color.blue(colorStart);
        int blueEnd = Color.blue(colorEnd);
        int resultBlue = Math.round(segmentProgress * (blueEnd - blueStart)) + blueStart;
        return Color.argb(resultAlpha, resultRed, resultGreen, resultBlue);
    }
}
