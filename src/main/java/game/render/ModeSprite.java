/*
 * Draws one fixed frame chosen from mode and state, with no timing of its own. Mode 0 knows only
 * states 0 and 1, every other mode maps states 1 through 6 to frames, and any other state draws
 * nothing.
 */
package game.render;

import android.graphics.Canvas;

import com.game.core.GameBean;

import sprite.AnimationSprite;

/**
 * 按模式与状态绘制对应帧的精灵。
 */
public final class ModeSprite extends AnimationSprite {

    /**
     * Fixed at construction; every non-zero value shares the default frame table.
     */
    public final int mode;

    public ModeSprite(GameBean bean, int mode) {
        super(bean);
        this.mode = mode;
    }

    public final void draw(Canvas canvas) {
        switch (mode) {
        case 0: // 状态 0→帧 1，状态 1→帧 4
            if (this.state == 0) drawFrame(canvas, 1, this.x, this.y);
            else if (this.state == 1) drawFrame(canvas, 4, this.x, this.y);
            break;
        default:
            // 其它模式按状态选帧
            switch (this.state) {
            case 1: drawFrame(canvas, 6, this.x, this.y); break;
            case 2: drawFrame(canvas, 7, this.x, this.y); break;
            case 3: drawFrame(canvas, 10, this.x, this.y); break;
            case 4: drawFrame(canvas, 14, this.x, this.y); break;
            case 5: drawFrame(canvas, 22, this.x, this.y); break;
            case 6: drawFrame(canvas, 23, this.x, this.y); break;
            }
            break;
        }
    }
}
