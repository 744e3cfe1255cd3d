/*
 * Shows a panel with a ring of eight dots, or one of two other panels, chosen by state. update()
 * recomputes the dots only while state is 1 or 2: it adds 0.04 to angle and places each dot on a
 * circle. draw() paints those stored offsets, so update must run before the dots move or even
 * leave their zero start. State 3 draws a panel with the quit label, and state 4 draws a panel
 * with one text at each grid point.
 */
package game.render;

import android.graphics.Canvas;

import com.game.core.GameBean;

import app.layout.UiLayout;
import sprite.AnimationSprite;
import sprite.SpritePaint;

/**
 * 旋转光点动画精灵。
 *
 * 状态 1/2 时渲染背景、面板、文字和 8 个旋转光点；
 * 状态 3/4 时渲染面板和文字。
 */
public final class OrbitDots extends AnimationSprite {
    /** 光点相对坐标表 [8][2] */
    public final int[][] dotOffsets = new int[8][2];
    /**
     * Grows by 0.04 per update with no wrap; cos and sin take any angle, so the ring keeps
     * turning.
     */
    public float angle;
    public final float angleStep;

    public OrbitDots(GameBean bean) {
        super(bean);
        // Spaces the eight dots evenly, 45 degrees apart.
        this.angleStep = (float) Math.PI / 4; // 8 points: 2π/8 = π/4
    }

    public final void draw(Canvas canvas) {
        if (this.state == 1 || this.state == 2) {
            // 1. 背景
            drawBox(canvas, 0f, 0f, 752f, 1280f, getPaint(7));

            // 2. 面板
            this.drawPanel(canvas, this.x, this.y, 300, 200, this.getPaint(3));

            // 3. 按状态绘制文字
            if (this.state == 1) {
                this.drawText(canvas, UiLayout.joinLabel,
                    this.x + UiLayout.offsetPoint[0], this.y + UiLayout.offsetPoint[1], this.getPaint(4));
            } else if (this.state == 2) {
                this.drawText(canvas, UiLayout.quitLabel,
                    this.x + UiLayout.offsetPoint[0], this.y + UiLayout.offsetPoint[1], this.getPaint(4));
            }

            // 4. 8 个旋转光点（坐标与半径按屏幕比例缩放）
            for (int i = 0; i < this.dotOffsets.length; ++i) {
                // Each dot takes its paint through the digitOrder table, so that table sets the
                // colour order around the ring.
                SpritePaint dotPaint = this.getPaint(UiLayout.digitOrder[i]);
                // Offsets and x/y are layout units; only here are they scaled to pixels, like the
                // radius of 10 scaled by scaleX.
                float cx = (this.dotOffsets[i][0] + this.x) * this.metrics.scaleX;
                float cy = (this.dotOffsets[i][1] + this.y) * this.metrics.scaleY;
                canvas.save();
                canvas.drawCircle(cx, cy, this.metrics.scaleX * 10.0F, dotPaint);
                canvas.restore();
            }
        }
        if (this.state == 3) {
            this.drawPanel(canvas, this.x, this.y, 300, 200, this.getPaint(5));
            this.drawText(canvas, UiLayout.quitLabel, this.x, this.y, this.getPaint(6));
        }
        if (this.state == 4) {
            this.drawPanel(canvas, this.x, this.y, 300, 200, this.getPaint(5));
            // The loop count comes from the text array, so gridPoints needs at least as many rows.
            for (int i = 0; i < UiLayout.micPermissionTexts.length; ++i) {
                this.drawText(canvas,
                    UiLayout.micPermissionTexts[i],
                    UiLayout.gridPoints[i][0], UiLayout.gridPoints[i][1], this.getPaint(6));
            }
        }
    }

    public final void update() {
        if (this.state == 1 || this.state == 2) {
            this.angle += 0.04f;
            for (int i = 0; i < this.dotOffsets.length; ++i) {
                // Centre is tickSteps[0],[1] and radius tickSteps[2]. For example, with i=2 and
                // angle 0 the argument is π/2, so x is the centre and y is centre plus radius. The
                // int cast truncates toward zero.
                this.dotOffsets[i][0] = UiLayout.tickSteps[0] + (int) (Math.cos(this.angleStep * i + this.angle) * UiLayout.tickSteps[2]);
                this.dotOffsets[i][1] = UiLayout.tickSteps[1] + (int) (Math.sin(this.angleStep * i + this.angle) * UiLayout.tickSteps[2]);
            }
        }
    }
}
