/*
 * The base for every screen. It holds the shared bean and leaves the per-tick work abstract, while
 * touch, command and back handling do nothing by default.
 */
package engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

/**
 * A screen of the game. The loop calls onEnter once, then update, onTick and onDraw every tick;
 * touches come in layout units.
 */
public abstract class GameScene {
    public final GameBean bean;
    public int state;

    public GameScene(GameBean bean) {
        this.bean = bean;
    }

    public abstract void onEnter();

    public abstract void onDraw(Canvas canvas);

    /**
     * elapsed is the number of milliseconds since the previous tick.
     */
    public abstract void onTick(long elapsed);

    public abstract void update();

    public void onTouch(float x, float y, MotionEvent event) {
    }

    /** A command sent through bean.network().sendCommand. */
    public void onMessage(int what) {
    }

    public void onBack() {
    }
}
