/*
 * Draws a frame chosen by state, or in state 4 a 230×100 panel, with a short fade-in. The first
 * five draw calls after setActive(true) use alpha 125, and later calls use full alpha. fadeStep
 * counts draw calls rather than time and is shared by all states, so switching state does not
 * restart the fade.
 */
package game.render;

import android.graphics.Canvas;

import com.game.core.GameBean;

import sprite.AnimationSprite;
import sprite.SpritePaint;

/**
 * 步进淡入动画精灵。
 *
 * 激活后的前 5 帧以半透明（alpha 125）绘制，之后完全不透明。
 */
public final class StepFadeSprite extends AnimationSprite {
	/** 当前淡入步数（0-5） */
	public int fadeStep;
	/** 是否激活 */
	public boolean active;
	/** 状态 4 使用的画笔 */
	public SpritePaint paint;

	public StepFadeSprite(GameBean bean) {
		super(bean);

	}

	/**
	 * Counting happens inside the draw: calls with fadeStep 0 through 4 are translucent, and from
	 * 5 on they are opaque, whatever the frame rate.
	 */
	public final void drawFading(Canvas canvas, int type) {
		if (this.fadeStep < 5) {
			this.fadeStep++;
			this.drawFrameAlpha(canvas, type, this.x, this.y, 0x7D/*125*/);
		} else {
			this.drawFrame(canvas, type, this.x, this.y);
		}
	}

	public final void drawState(Canvas canvas) {
		// States outside 1 to 18 draw nothing and leave fadeStep unchanged.
		switch (this.state) {
		case 1:
		    drawFading(canvas, 3);
			break;
		case 2:
			drawFading(canvas, 5);
			break;
		case 3:
		    drawFading(canvas, 8);
			break;
		case 4: // 面板绘制，同样前 5 帧半透明
			// paint is never assigned in this class, so the caller must set it before state 4 is
			// drawn.
			if (this.fadeStep < 5) {
				this.fadeStep++;
				this.paint.setAlpha(0x7D/*125*/);
			} else {
				this.paint.setAlpha(0xFF/*255*/);
			}

			this.drawPanel(canvas, this.x, this.y, 0xE6/*230*/, 0x64/*100*/, this.paint);
			break;
		case 5:
			drawFading(canvas, 9);
			break;
		case 6:
		    drawFading(canvas, 11);
			break;
		case 7:
		    drawFading(canvas, 12);
			break;
		case 8:
		    drawFading(canvas, 13);
			break;
		case 9:
		    drawFading(canvas, 15);
			break;
		case 10:
		    drawFading(canvas, 19);
			break;
		case 11:
		    drawFading(canvas, 20);
			break;
		case 12:
		    drawFading(canvas, 21);
			break;
		case 13:
		    drawFading(canvas, 16);
			break;
		case 14:
			drawFading(canvas, 17);
			break;
		case 15:
		    drawFading(canvas, 18);
			break;
		case 16:
		    drawFading(canvas, 38);
			break;
		case 17:
		    drawFading(canvas, 39);
			break;
		case 18:
		    drawFading(canvas, 40);
			break;
		}
	}

	/** 设置激活状态；激活时重新开始淡入 */
	public final void setActive(boolean val) {
		this.active = val;
		if (val)
		    this.fadeStep = 0;
	}
}
