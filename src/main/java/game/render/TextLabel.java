/*
 * Draws text at x,y chosen by state: state 1 paints it twice with paint 10 then paint 9 on top,
 * state 2 once with paint 8, and other states draw nothing.
 */
package game.render;

import android.graphics.Canvas;

import com.game.core.GameBean;

import sprite.AnimationSprite;

/**
 * 简单文字标签精灵。
 *
 * state=1：用 10 号、9 号画笔叠加绘制两层；
 * state=2：用 8 号画笔绘制一层。
 */
public final class TextLabel extends AnimationSprite {
	/** 文本内容 */
	public String text;

	public TextLabel(GameBean bean) {
		super(bean);
	}

	public final void draw(Canvas canvas) {
		if (this.state == 1) {
			// Order matters: paint 9, drawn second, covers paint 10.
			drawText(canvas, this.text, this.x, this.y,
				getPaint(10));
			drawText(canvas, this.text, this.x, this.y,
				getPaint(9));
		} else if (this.state == 2) {
			drawText(canvas, this.text, this.x, this.y,
				getPaint(8));
		}
	}
}
