/*
 * Plays the startup fade through a four-step update state machine, then hands control on by
 * setting bean.state to 2. Step 0 puts the overlay into state 2, and step 1 waits until the
 * overlay reports state 1. Step 2 counts five update calls in seen before switching the overlay to
 * state 3. Step 3 waits until the overlay reaches 4. onEnter must run first, because every other
 * method uses the sprite it creates.
 */
package app.talkie;

import android.graphics.Canvas;

import com.game.core.GameBean;

import sprite.AnimationSprite;
import engine.GameScene;
import game.render.FadeOverlay;

// 启动动画界面
public final class IntroScene extends GameScene {

    // 精灵
    public FadeOverlay sprite;
    // 帧数
    public int seen;

    public IntroScene(GameBean gamebean) {
        super(gamebean);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        sprite.draw(canvas);
    }

    @Override
    public final void onEnter() {
        sprite = new FadeOverlay(bean, 0);
    }

    @Override
    public final void onTick(long tick) {
        sprite.update(tick);
    }

    @Override
    public final void update() {
        int m = state;
        if (m == 0) {
            sprite.setState(2);
            state = 1;
        } else if (m == 1) {
            AnimationSprite subGameSprite = sprite;
            if (subGameSprite.state == 1) {
                subGameSprite.setState(1);
                state = 2;
            }
        } else if (m == 2) {
            seen++;
            if (seen == 5) {
                sprite.setState(3);
                state = 3;
            }
        } else if (m == 3) {
            if (sprite.state == 4) {
                bean.state = 2;
            }
        }
    }
}
