/*
 * Runs a walkie-talkie session as a state machine. It waits for command 15 and for the service to
 * start the broadcaster (states 0 to 2), then sets up the session and greets peer 1 (state 3). It
 * waits for peer 1's peer list (state 5) and then handles the button panel (state 6). State 4 is
 * the start-failure screen; state 8 counts down after leaving and state 7 follows a shutdown
 * announced by peer 1, and both lead into the fade of state 9, after which bean.state becomes 2.
 * The broadcaster's state, receiveMode, micSource and ownId are shared with the service's audio
 * tasks.
 */
package app.talkie;

import android.content.IntentFilter;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;
import com.game.wifitalkie.TalkieService;

import java.util.Collection;
import java.util.concurrent.ConcurrentSkipListMap;

import app.layout.UiLayout;
import app.messages.MessageFactory;
import app.talkie.protocol.MessageListener;
import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.PeerInfo;
import app.talkie.protocol.TalkMessage;
import app.talkie.protocol.TalkSession;
import game.render.FadeOverlay;
import game.render.ModeSprite;
import game.render.OrbitDots;
import game.render.ScrollList;
import game.render.StepFadeSprite;
import engine.GameScene;

/**
 * Scene driving a walkie-talkie session through a numbered state machine. update() advances one
 * step per tick, and onTouch and both onMessage methods only set flags or states that update() then
 * consumes.
 */
public final class GameController extends GameScene implements MessageListener, Startable {
    /**
     * Null until state 2 takes it from the service; start, stop, applyMode and the state-6 touch
     * code all dereference it.
     */
    public TalkieBroadcaster broadcaster;
    public OrbitDots hud;
    public StepFadeSprite leftButton;
    /**
     * Set in state 4 by a touch-down or by command 12; update then moves to state 8.
     */
    public boolean pressed;
    public ModeSprite ringButton;
    /**
     * Counts update ticks in state 8; nothing here resets it.
     */
    public int idleCounter;
    public StepFadeSprite rightButton;
    public ScrollList peerList;
    public TalkieService service;
    public FadeOverlay fadeOverlay;
    public StepFadeSprite downButton;
    public ModeSprite menuButton;
    public TalkSession talkieSession;
    /**
     * Set only when peer 1's type-3 reply arrives during state 5.
     */
    public boolean talkReady;
    public StepFadeSprite upButton;
    /**
     * Cycles 0, 1, 2 on right-button presses; applyMode maps it to broadcaster and service
     * settings.
     */
    public int mode;
    /**
     * Set by command 15, which state 0 posts; state 1 waits for it.
     */
    public boolean wakeRequested;

    public GameController(GameBean bean) {
        super(bean);
    }

    @Override
    public final void onDisconnect() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.ringButton.draw(canvas);
        this.peerList.draw(canvas);
        this.leftButton.drawState(canvas);
        this.rightButton.drawState(canvas);
        this.upButton.drawState(canvas);
        this.downButton.drawState(canvas);
        this.menuButton.draw(canvas);
        this.hud.draw(canvas);
        // Drawn last so the fade covers every other element.
        this.fadeOverlay.draw(canvas);
    }

    /**
     * onDraw, update and onTouch use these fields without null checks, so onEnter must run first.
     */
    @Override
    public final void onEnter() {
        this.hud = new OrbitDots(this.bean);
        this.hud.setPosition(UiLayout.centerPoint);
        this.ringButton = new ModeSprite(this.bean, 0);
        this.ringButton.setState(0);
        this.leftButton = new StepFadeSprite(this.bean);
        this.leftButton.setPosition(UiLayout.slotAPoint);
        this.leftButton.setBounds(UiLayout.slotABounds);
        this.rightButton = new StepFadeSprite(this.bean);
        this.rightButton.setPosition(UiLayout.slotCPoint);
        this.rightButton.setBounds(UiLayout.slotCBounds);
        this.upButton = new StepFadeSprite(this.bean);
        this.upButton.setPosition(UiLayout.slotDPoint);
        this.upButton.setBounds(UiLayout.slotDBounds);
        this.downButton = new StepFadeSprite(this.bean);
        this.downButton.setPosition(UiLayout.slotBPoint);
        this.downButton.setBounds(UiLayout.slotBBounds);
        this.menuButton = new ModeSprite(this.bean, 1);
        this.menuButton.setPosition(UiLayout.slotEPoint);
        this.menuButton.setBounds(UiLayout.panelBounds);
        this.fadeOverlay = new FadeOverlay(this.bean, 1);
        this.fadeOverlay.setState(3);
        this.peerList = new ScrollList(this.bean);
        this.peerList.setBounds(150, UiLayout.popupBounds);
    }

    @Override
    public final void onTick(long elapsed) {
        this.hud.update();
        this.fadeOverlay.update(elapsed);
    }

    /**
     * State 7 jumps straight into the fade. Other states post command 12, which onMessage handles:
     * in state 4 it only sets pressed, elsewhere it notifies peer 1 and enters state 8.
     */
    @Override
    public final void onBack() {
        int current = this.state;
        if (current == 7) {
            this.fadeOverlay.setState(1);
            this.state = 9;
        } else if (current != 8 && current != 9) {
            this.bean.handler.sendEmptyMessage(12);
        }
    }

    @Override
    public final void onTouch(float f, float f2, MotionEvent motionEvent) {
        int i = (int) f;
        int i2 = (int) f2;
        int i3 = this.state;
        // In state 6, a touch-down activates at most one button, the first match in this order
        // that is not already active; update consumes it on the next tick.
        if (i3 == 6) {
            if (motionEvent.getAction() == 0) {
                if (this.leftButton.contains(i, i2) && !this.leftButton.active) {
                    this.leftButton.setActive(true);
                } else if (this.rightButton.contains(i, i2) && !this.rightButton.active) {
                    this.rightButton.setActive(true);
                } else if (this.upButton.contains(i, i2) && !this.upButton.active) {
                    this.upButton.setActive(true);
                } else if (this.downButton.contains(i, i2) && !this.downButton.active) {
                    this.downButton.setActive(true);
                } else if (this.menuButton.contains(i, i2)) {
                    this.broadcaster.state = 0;
                    this.menuButton.setState(6);
                }
                // Any touch-down returns the hud to state 0.
                if (this.hud.state != 0) {
                    this.hud.setState(0);
                }
            } else if (motionEvent.getAction() == 1 && this.mode == 0) {
                this.broadcaster.state = -1;
                this.menuButton.setState(5);
            }
            // Every action goes to the peer list; it returns an entry only when one has been
            // picked.
            PeerEntry entry = this.peerList.onTouch(i, i2, motionEvent.getAction());
            if (entry != null) {
                int peerId = entry.id;
                // ownId holds the id peer 1 assigned to this device. Tapping our own entry plays
                // locally; any other entry is sent a type-4 message.
                if (this.broadcaster.ownId == peerId) {
                    playFeedback(entry.letters);
                } else {
                    TalkMessage message = MessageFactory.create(4);
                    message.avatar = this.bean.color;
                    message.letters = this.bean.nickname;
                    message.targetId = entry.id;
                    this.talkieSession.send(message);
                }
                // Clears the selection so the same entry can be picked again.
                this.peerList.selectedIndex = -1;
            }
        } else if (i3 == 4) {
            if (motionEvent.getAction() == 0) {
                this.pressed = true;
            }
        } else if (i3 == 7) {
            // In state 7 any touch starts the fade, just as back does.
            this.fadeOverlay.setState(1);
            this.state = 9;
        }
    }

    @Override
    public final void onMessage(int i) {
        if (i == 12) {
            if (this.state == 4) {
                this.pressed = true;
                return;
            } else {
                this.hud.setState(2);
                TalkSession talkSession = this.talkieSession;
                TalkMessage u = MessageFactory.create(2);
                u.targetId = 1;
                // Before state 3 finishes the session is null, so no message is sent, but the
                // state still becomes 8.
                if (talkSession != null) {
                    talkSession.send(u);
                }
                this.state = 8;
                return;
            }
        }
        if (i == 15) {
            this.wakeRequested = true;
        }
    }

    @Override
    public final void update() {
        int i = this.state;
        StepFadeSprite stepFadeSprite = null;
        if (i == 0) {
            this.hud.setState(1);
            // Posts command 15, whose handling in onMessage sets wakeRequested for state 1.
            this.bean.handler.sendEmptyMessage(15);
            this.state = 1;
            return;
        }
        if (i == 1) {
            if (this.wakeRequested) {
                this.bean.handler.sendEmptyMessage(9);
                this.state = 2;
                return;
            }
            return;
        }
        if (i == 2) {
            // Re-read each tick until the service exists and reports state 1.
            this.service = this.bean.talkieService;
            TalkieService talkieService = this.service;
            if (talkieService == null || talkieService.state != 1) {
                return;
            }
            this.broadcaster = talkieService.broadcaster;
            this.broadcaster.start();
            this.state = 3;
            return;
        }
        if (i == 3) {
            TalkieService talkieService2 = this.service;
            int i2 = talkieService2.state;
            if (i2 != 3) {
                // Service state 4 comes from TalkieBroadcaster.start when the socket or the
                // recorder failed.
                if (i2 == 4) {
                    this.hud.setState(4);
                    this.state = 4;
                    return;
                }
                return;
            }
            TalkSession talkSession = talkieService2.socketManager;
            String str = talkieService2.bean.peerName;
            // Peer 1 is the picked room's address; onMessage never overwrites entry 1.
            talkSession.listener = this;
            PeerInfo peerInfo = new PeerInfo();
            peerInfo.address = str;
            peerInfo.id = 1;
            talkSession.infos.put(1, peerInfo);
            talkSession.start();
            // The receiver is registered on the service for screen on and off broadcasts before
            // the service is marked state 5.
            talkieService2.screenReceiver = new ScreenReceiver(talkieService2, this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            talkieService2.registerReceiver(talkieService2.screenReceiver, intentFilter);
            talkieService2.state = 5;
            this.talkieSession = this.service.socketManager;
            // The type-1 greeting carries this device's colour and nickname; peer 1's type-3 reply
            // is what sets talkReady.
            TalkMessage u = MessageFactory.create(1);
            GameBean gameBean = this.bean;
            u.avatar = gameBean.color;
            u.letters = gameBean.nickname;
            TalkSession talkSession2 = this.talkieSession;
            u.targetId = 1;
            talkSession2.send(u);
            this.state = 5;
            return;
        }
        if (i != 4) {
            if (i == 5) {
                if (this.talkReady) {
                    this.hud.setState(0);
                    // Each time the session becomes ready, mode resets to 0, so the broadcaster
                    // starts at -1 with followScreen off.
                    this.mode = 0;
                    applyMode();
                    applyReceiveMode();
                    // micSource 0 or 1 picks down-button image 16 or 17; other values leave the
                    // image unchanged.
                    if (this.broadcaster.micSource == 0) {
                        this.downButton.setState(16);
                    } else if (this.broadcaster.micSource == 1) {
                        this.downButton.setState(17);
                    }
                    this.leftButton.setState(9);
                    this.peerList.setState(1);
                    this.state = 6;
                    return;
                }
                return;
            }
            // One active button is handled per tick, checked left, right, up, down, and then
            // cleared through setActive(false); with none active the tick returns early.
            if (i == 6) {
                if (this.leftButton.active) {
                    this.bean.handler.sendEmptyMessage(6);
                    stepFadeSprite = this.leftButton;
                } else if (this.rightButton.active) {
                    // Example: mode 2 becomes 3, which wraps to 0.
                    int i3 = this.mode + 1;
                    this.mode = i3;
                    if (i3 > 2) {
                        this.mode = 0;
                    }
                    applyMode();
                    stepFadeSprite = this.rightButton;
                } else if (this.upButton.active) {
                    // Each up-button press cycles receiveMode 0, 1, 2, 0; applyReceiveMode then
                    // redraws it.
                    int receiveMode = this.broadcaster.receiveMode;
                    if (receiveMode == 1) {
                        this.broadcaster.receiveMode = 2;
                    } else if (receiveMode == 2) {
                        this.broadcaster.receiveMode = 0;
                    } else if (receiveMode == 0) {
                        this.broadcaster.receiveMode = 1;
                    }
                    applyReceiveMode();
                    stepFadeSprite = this.upButton;
                } else {
                    StepFadeSprite stepFadeSprite2 = this.downButton;
                    if (!stepFadeSprite2.active) {
                        return;
                    }
                    // Only values 0 and 1 toggle; any other micSource stays as it is.
                    int micSource = this.broadcaster.micSource;
                    if (micSource == 0) {
                        this.broadcaster.micSource = 1;
                    } else if (micSource == 1) {
                        this.broadcaster.micSource = 0;
                    }
                    if (this.broadcaster.micSource == 0) {
                        stepFadeSprite2.setState(16);
                    } else if (this.broadcaster.micSource == 1) {
                        this.downButton.setState(17);
                    }
                    stepFadeSprite = this.downButton;
                }
                stepFadeSprite.setActive(false);
                return;
            }
            if (i == 8) {
                int i6 = this.idleCounter;
                // Example: from 0 the counter reaches 5 over five ticks, and the sixth tick starts
                // the fade.
                if (i6 < 5) {
                    this.idleCounter = i6 + 1;
                    return;
                } else {
                    this.fadeOverlay.setState(1);
                    this.state = 9;
                    return;
                }
            }
            if (i != 9) {
                return;
            }
            // Waits for the overlay to reach state 2, then notifies the service handler and
            // switches bean.state to 2.
            if (this.fadeOverlay.state == 2) {
                if (this.bean.talkieService != null) {
                    this.bean.talkieService.handler.sendEmptyMessage(1);
                }
                this.bean.state = 2;
                return;
            }
            return;
        }
        // State 4 stays until a touch-down or back sets pressed.
        if (this.pressed) {
            this.hud.setState(2);
            this.state = 8;
        }
    }

    public final void playFeedback(String str) {
        // Only these two exact strings pick pattern 1; any other text uses pattern 0.
        boolean equals = str.equals("Pikachu");
        GameBean gameBean = this.bean;
        if (!equals && !str.equals("皮卡丘")) {
            gameBean.vibrator.vibrate(0);
        } else {
            gameBean.vibrator.vibrate(1);
        }
    }

    /**
     * receiveMode 1 shows image 10 and posts 8, 0 shows 12 and posts 7, and 2 shows 11 with no
     * command.
     */
    public final void applyReceiveMode() {
        int i = this.broadcaster.receiveMode;
        GameBean gameBean = this.bean;
        if (i == 1) {
            this.upButton.setState(10);
            gameBean.handler.sendEmptyMessage(8);
        } else {
            if (i == 0) {
                this.upButton.setState(12);
                gameBean.handler.sendEmptyMessage(7);
                return;
            }
            if (i == 2) {
                this.upButton.setState(11);
            }
        }
    }

    /**
     * Mode 0 turns off both broadcaster.state and service.followScreen. Mode 1 sets broadcaster.state
     * to 0 and leaves followScreen unchanged. Mode 2 turns both on.
     */
    public final void applyMode() {
        int i = this.mode;
        if (i == 0) {
            // Each mode also sets the right-button image (14, 13 or 15) and the menu image (5 or
            // 6).
            this.broadcaster.state = -1;
            this.service.followScreen = false;
            this.rightButton.setState(14);
            this.menuButton.setState(5);
            return;
        }
        if (i == 1) {
            this.broadcaster.state = 0;
            this.rightButton.setState(13);
            this.menuButton.setState(6);
        } else if (i == 2) {
            this.service.followScreen = true;
            this.rightButton.setState(15);
            this.menuButton.setState(6);
            this.broadcaster.state = 0;
        }
    }

    @Override
    public final void onMessage(TalkMessage talkMessage, int i) {
        // i is the sender's peer id; only messages from peer 1 can change the peer list or end the
        // session.
        int i2 = talkMessage.type;
        TalkSession talkSession = this.talkieSession;
        if (i == 1) {
            if (i2 == 3) {
                TalkieBroadcaster talkieBroadcaster = this.broadcaster;
                int i3 = talkMessage.peerId;
                // The id peer 1 assigned to this device, which onTouch uses to spot its own list
                // entry.
                talkieBroadcaster.ownId = i3;
                ConcurrentSkipListMap concurrentSkipListMap = talkMessage.peers;
                talkSession.peers = concurrentSkipListMap;
                // Entry 1 is skipped so peer 1's local record keeps that address.
                for (PeerEntry peerEntry : (Collection<PeerEntry>) concurrentSkipListMap.values()) {
                    int i4 = peerEntry.id;
                    if (i4 != 1) {
                        String str = peerEntry.address;
                        // An existing record is reused and only its address is updated.
                        PeerInfo peerInfo = (PeerInfo) talkSession.infos.get(Integer.valueOf(i4));
                        if (peerInfo == null) {
                            peerInfo = new PeerInfo();
                            peerInfo.address = str;
                        } else {
                            peerInfo.address = str;
                        }
                        peerInfo.id = i4;
                        talkSession.infos.put(Integer.valueOf(i4), peerInfo);
                    }
                }
                // The session and the peer list now share this one map instance.
                this.peerList.setItems(concurrentSkipListMap);
                if (this.state == 5) {
                    this.talkReady = true;
                }
            } else if (i2 == 2) {
                // Peer 1 announced a shutdown: the service gets command 1 and state 7 waits for a
                // touch or back to start the fade.
                this.hud.setState(3);
                this.bean.talkieService.handler.sendEmptyMessage(1);
                this.state = 7;
            }
        }
        // A type-4 message from any sender present in the current peer map, peer 1 included, plays
        // feedback for the sender's letters.
        if (this.talkieSession.peers.get(Integer.valueOf(i)) != null && i2 == 4) {
            playFeedback(talkMessage.letters);
        }
    }

    @Override
    public final void start() {
        // start and stop set the same broadcaster field that the menu button and applyMode change.
        this.broadcaster.state = 0;
    }

    @Override
    public final void stop() {
        this.broadcaster.state = -1;
    }
}
