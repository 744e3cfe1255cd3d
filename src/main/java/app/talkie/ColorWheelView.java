/*
 * Draws a ring of the shared colour gradient around a filled centre disc showing the current
 * colour, and turns touches into colour choices. onMeasure derives the centre, ring and disc sizes
 * from the smaller view dimension, and onDraw uses them after translating to the centre. Touching
 * the ring recolours the disc from the touch angle through colorAt. A gesture that starts on the
 * disc draws a halo and, if released still on the disc, reports the disc colour to the listener.
 */
package app.talkie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.DialogColorListener;

public final class ColorWheelView extends View {
    public float centerX;
    public float centerY;
    public final Paint ringPaint;
    public RectF bounds;
    /**
     * Whether a gesture that began on the disc is currently over it; sets the halo to full or half
     * alpha.
     */
    public boolean selected;
    /**
     * True only while a gesture that began on the centre disc is in progress.
     */
    public boolean touching;
    public final Paint fillPaint;
    public final ColorListener listener;
    public float radius;

    public ColorWheelView(Context context, DialogColorListener listener, int color) {
        super(context);
        this.listener = listener;
        // Centred at the origin because onDraw translates the canvas to the view centre; null
        // positions spread the colours evenly around the circle.
        SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, ColorPickerDialog.colors, null);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.ringPaint = new Paint(1);
        this.ringPaint.setShader(sweepGradient);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint(1);
        this.fillPaint.setColor(color);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.translate(this.centerX, this.centerY);
        canvas.drawOval(this.bounds, this.ringPaint);
        canvas.drawCircle(0.0F, 0.0F, this.radius, this.fillPaint);
        if (this.touching) {
            // setAlpha changes the paint's colour, so the colour is saved here and restored after
            // the halo, keeping the disc fill and the reported colour intact.
            int color = this.fillPaint.getColor();
            this.fillPaint.setStyle(Paint.Style.STROKE);
            this.fillPaint.setAlpha(this.selected ? 255 : 128);
            canvas.drawCircle(0.0F, 0.0F, this.fillPaint.getStrokeWidth() + this.radius, this.fillPaint);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(color);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        this.centerX = measuredWidth / 2;
        this.centerY = measuredHeight / 2;
        int size = measuredHeight;
        if (measuredWidth <= measuredHeight) {
            size = measuredWidth;
        }
        // Example: 300 by 450 gives size 300, ring stroke 50, halo stroke 10, disc radius 50, and
        // an oval half-size of (300 - 50) * 0.5 = 125, so the ring's outer edge reaches 150 and
        // fits the width.
        this.ringPaint.setStrokeWidth(size / 6);
        this.fillPaint.setStrokeWidth(size / 30);
        this.radius = size / 6;
        float strokeWidth = (size - this.ringPaint.getStrokeWidth()) * 0.5f;
        this.bounds = new RectF(-strokeWidth, -strokeWidth, strokeWidth, strokeWidth);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX() - this.centerX;
        float y = motionEvent.getY() - this.centerY;
        // True when the touch lies within the centre disc.
        boolean z = Math.sqrt((y * y) + (x * x)) <= this.radius;
        int action = motionEvent.getAction();
        // Actions 0, 1 and 2 are MotionEvent down, up and move; down outside the disc and move
        // both fall through to the code below.
        if (action != 0) {
            if (action == 1) {
                if (this.touching) {
                    if (z) {
                        this.listener.onColorSelected(this.fillPaint.getColor());
                    }
                    this.touching = false;
                    invalidate();
                }
                return true;
            }
            // Any other action is consumed without changing anything.
            if (action != 2) {
                return true;
            }
        } else {
            this.touching = z;
            if (z) {
                this.selected = true;
                invalidate();
                return true;
            }
        }
        if (this.touching) {
            // During a disc gesture, a move only redraws when the finger crosses the disc edge.
            if (this.selected == z) {
                return true;
            }
            this.selected = z;
        } else {
            // Map the touch angle onto 0..1 around the wheel.
            float f2 = (float) Math.atan2(y, x) / 6.283185F;
            if (f2 < 0.0f) {
                f2 += 1.0f;
            }
            this.fillPaint.setColor(ColorPickerDialog.colorAt(f2));
        }
        invalidate();
        return true;
    }
}
