/*
 * A sprite that adds only three int fields for its scroll and inherits all drawing and
 * hit-testing.
 */
package render;

import com.game.core.GameBean;

import sprite.AnimationSprite;

/** The scrolling key strip: frame counts a pause, offset is the scroll and range its limit. */
public final class KeySprite extends AnimationSprite {
    public int frame;
    public int offset;
    public int range;

    public KeySprite(GameBean bean) {
        super(bean);
    }
}
