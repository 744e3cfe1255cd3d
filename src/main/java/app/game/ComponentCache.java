/*
 * Builds game scenes on demand by integer id and keeps one instance per id, so repeated requests
 * return the same scene object until clear() empties the map. getComponent is the only method that
 * fills the map, and every scene it builds receives the GameBean given to the constructor. The
 * type value chooses a branch in the constructor and in clear(), but all of those branches do the
 * same work.
 */
package app.game;

import com.game.core.GameBean;

import java.util.concurrent.ConcurrentSkipListMap;

import app.talkie.GameController;
import app.talkie.IntroScene;
import app.talkie.MainMenuScene;
import app.talkie.RoomScene;
import app.talkie.WifiTalkieScene;
import engine.GameScene;

public final class ComponentCache {
    public final GameBean game;
    /**
     * Keyed by scene id. The concurrent map allows gets and puts from several threads without
     * outside locking, and it iterates ids in ascending order.
     */
    public final ConcurrentSkipListMap<Integer, GameScene> cache;
    public final int type;

    public ComponentCache(GameBean game, int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.game = game;
                this.cache = new ConcurrentSkipListMap<>();
                break;
            case 2:
                this.game = game;
                this.cache = new ConcurrentSkipListMap<>();
                break;
            default:
                this.game = game;
                this.cache = new ConcurrentSkipListMap<>();
                break;
        }
    }

    /**
     * After this, the next getComponent for any id builds a fresh scene instead of returning the
     * old one.
     */
    public final void clear() {
        switch (type) {
            case 0:
                this.cache.clear();
                break;
            case 1:
                this.cache.clear();
                break;
            default:
                this.cache.clear();
                break;
        }
    }

    /**
     * On the first getComponent(3) a RoomScene is built and stored under 3, and later calls return
     * that same object. An unknown id such as 9 gets its own MainMenuScene stored under 9, which
     * is a different object from the one stored under 2.
     */
    public final GameScene getComponent(int sceneId) {
        GameScene scene = cache.get(sceneId);
        if (scene == null) {
            GameBean factory = game;
            // Scenes are created lazily on first request and cached by id.
            switch (sceneId) {
                case 1:
                    scene = new IntroScene(factory);
                    break;
                case 2:
                    scene = new MainMenuScene(factory);
                    break;
                case 3:
                    scene = new RoomScene(factory);
                    break;
                case 4:
                    scene = new WifiTalkieScene(factory);
                    break;
                case 5:
                    scene = new GameController(factory);
                    break;
                default:
                    scene = new MainMenuScene(factory);
                    break;
            }
            cache.put(sceneId, scene);
        }
        return scene;
    }
}
