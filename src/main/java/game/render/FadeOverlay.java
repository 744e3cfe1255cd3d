/*
 * Paints a full-screen overlay whose alpha is moved by update(elapsed) through a state machine
 * chosen by mode, and draw(canvas) paints it only in that mode's active states. The caller starts
 * a fade by setting state, and update and draw share alpha and state. In mode 0, state 2 fades in
 * at elapsed/8 per update and settles in state 1, and state 3 fades out and ends in state 4. In
 * mode 0 the alpha is applied only to frame 2, drawn over paint 1's rectangle. Other modes put
 * alpha on paint 11 and step 1→4→2 to show the overlay, then 3→5→0 to hide it.
 */
package game.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.core.GameBean;

import sprite.AnimationSprite;

/**
 * 全屏半透明淡入淡出遮罩精灵。
 *
 * mode=0：状态 2 淡入至 255 后转状态 1，状态 3 淡出至 0 后转状态 4；
 *   状态 1-3 时绘制遮罩和帧 2。
 * 其它 mode：状态 1 归零后转 4，状态 4 淡入至 255 后转 2，
 *   状态 3 置 255 后转 5，状态 5 淡出至 0 后转 0。
 */
public final class FadeOverlay extends AnimationSprite {
    public final int mode;
    public final GameBean bean;
    /**
     * Clamped to 0..255 at the end of each fade step, but never range-checked by itself while a
     * fade is still running.
     */
    public int alpha;

    public FadeOverlay(GameBean bean, int mode) {
        super(bean);
        this.mode = mode;
        this.bean = bean;
    }

    public final void draw(Canvas canvas) {
        switch (mode) {
        case 0:
            // State 4, reached after the fade-out, falls outside this set, so a finished fade-out
            // stops drawing.
            if (this.state == 1 || this.state == 2 || this.state == 3) {
                Paint paint = this.getPaint(1);
                canvas.save();
                canvas.drawRect(0.0F, 0.0F, this.bean.screen.width, this.bean.screen.height, paint);
                canvas.restore();
                this.drawFrameAlpha(canvas, 2, this.x, this.y, this.alpha);
            }
            break;
        default:
            // Every state used by the non-zero modes draws except 0, which is the idle state these
            // modes end in.
            if (this.state == 1 || this.state == 4 || this.state == 3 || this.state == 5 || this.state == 2) {
                Paint paint = this.getPaint(11);
                paint.setAlpha(this.alpha);
                canvas.save();
                canvas.drawRect(0.0F, 0.0F, this.bean.screen.width, this.bean.screen.height, paint);
                canvas.restore();
            }
            break;
        }
    }

    public final void update(long elapsed) {
        switch (this.mode) {
        default: // 步进淡入淡出
            if (this.state == 1) {
                // 重置 alpha 并转入淡入
                this.alpha = 0;
                this.state = 4;
            } else if (this.state == 4) {
                // 淡入中：按 elapsed/2 递增
                this.alpha += (int) (elapsed / 2);
                if (this.alpha > 255) {
                    this.alpha = 255;
                    this.state = 2;
                }
            } else if (this.state == 5) {
                // 淡出中：elapsed 超过 255 时减 25，否则按 elapsed/2 递减
                if (elapsed > 255) {
                    this.alpha -= 25;
                } else {
                    this.alpha -= (int) (elapsed / 2);
                }

                if (this.alpha < 0) {
                    this.alpha = 0;
                    this.state = 0;
                }
            } else if (this.state == 2 || this.state == 3) {
                // 状态 3 置满后转淡出；状态 2 保持不透明
                if (this.state == 3) {
                    this.alpha = 255;
                    this.state = 5;
                } else if (this.state == 2) {
                    this.alpha = 255;
                }
            }
            // state=0: 闲置不变
            break;
        case 0:
            if (this.state == 2) {
                // Integer division means elapsed below 8 adds nothing; elapsed 16 adds 2, so a
                // full fade-in takes about 128 updates.
                this.alpha += (int) (elapsed / 8L);
                if (this.alpha > 255) {
                    this.alpha = 255;
                    this.state = 1;
                }
            } else if (this.state == 3) {
                this.alpha -= (int) (elapsed / 8L);
                if (this.alpha < 0) {
                    this.alpha = 0;
                    // State 4 is outside the draw set, so the overlay disappears once alpha
                    // reaches 0.
                    this.state = 4;
                }
            }
            break;
        }
    }
}
