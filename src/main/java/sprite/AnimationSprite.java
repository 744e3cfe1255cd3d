/*
 * Gives sprites a position and hit box in layout units, and draws frames, rectangles and text
 * scaled to the screen. Every draw multiplies layout coordinates by the shared scale factors, so
 * callers pass layout units and never pixels. Frames and paints come from the bean's tables by
 * index.
 */
package sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.game.core.GameBean;

/**
 * A sprite placed in layout units (752 x 1280); drawing scales them to the screen by metrics.
 * Bounds are {left, top, width, height} from the position.
 */
public class AnimationSprite {
    private final GameBean bean;
    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF frameRect = new RectF();
    public final GameBean.Screen metrics;
    public int state;
    public int x;
    public int y;
    /**
     * Offsets and sizes relative to x and y. While all are zero, contains never matches.
     */
    public int[] bounds = {0, 0, 0, 0};

    public AnimationSprite(GameBean bean) {
        this.bean = bean;
        this.metrics = bean.screen;
    }

    public void setState(int state) {
        this.state = state;
    }

    public final void setPosition(int[] point) {
        x = point[0];
        y = point[1];
    }

    public final void setBounds(int[] rect) {
        // Keeps the caller's array rather than a copy, so later changes to that array move the hit
        // box.
        bounds = rect;
    }

    public final boolean contains(int px, int py) {
        int left = x + bounds[0];
        int top = y + bounds[1];
        // The left and top edges are inside and the right and bottom edges are outside. For
        // example, with x 100 and bounds {0, 0, 50, 20}, px 100 hits and px 150 misses.
        return px >= left && px < left + bounds[2] && py >= top && py < top + bounds[3];
    }

    public final SpritePaint getPaint(int index) {
        return bean.paints[index];
    }

    public final void drawFrame(Canvas canvas, int frame, int x, int y) {
        drawFrameAlpha(canvas, frame, x, y, 255);
    }

    public final void drawFrameAlpha(Canvas canvas, int frame, int x, int y, int alpha) {
        // frames[0] is null, so frame must be 1 to 40.
        Bitmap bitmap = bean.frames[frame];
        framePaint.setAlpha(alpha);
        // The bitmap's pixel size is treated as layout units, so the frame stretches with the
        // screen. For example, a 100-wide frame at scaleX 1.5 is drawn 150 pixels wide.
        frameRect.set(x * metrics.scaleX, y * metrics.scaleY,
                (x + bitmap.getWidth()) * metrics.scaleX, (y + bitmap.getHeight()) * metrics.scaleY);
        canvas.drawBitmap(bitmap, null, frameRect, framePaint);
    }

    /** A rectangle from its top-left corner. */
    public final void drawPanel(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        canvas.drawRect(x * metrics.scaleX, y * metrics.scaleY, (x + width) * metrics.scaleX, (y + height) * metrics.scaleY, paint);
    }

    /** A rectangle from its centre and half sizes. */
    public final void drawBox(Canvas canvas, float centerX, float centerY, float halfWidth, float halfHeight, Paint paint) {
        canvas.drawRect((centerX - halfWidth) * metrics.scaleX, (centerY - halfHeight) * metrics.scaleY,
                (centerX + halfWidth) * metrics.scaleX, (centerY + halfHeight) * metrics.scaleY, paint);
    }

    public final void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
        // Only the anchor is scaled; the text size comes from the paint, and y is the baseline.
        canvas.drawText(text, x * metrics.scaleX, y * metrics.scaleY, paint);
    }
}
