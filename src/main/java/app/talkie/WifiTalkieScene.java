/*
 * Drives the talk screen through numbered stages advanced by update(): 0 to 2 exchange handler
 * messages and wait for the service, 3 waits for it to report ready or failure, 5 is the
 * interactive screen, 4 the failure screen, and 6 and 7 wait, fade out and hand control back.
 * Touches and handler messages mostly set flags or arm buttons that update() acts on at its next
 * step. As a MessageListener it keeps the session's peer map current and resends the list to every
 * peer; as a Startable it lets screen changes switch the broadcaster between states 0 and -1.
 */
package app.talkie;

import android.content.IntentFilter;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.layout.UiLayout;

import app.messages.MessageFactory;

import com.game.core.GameBean;
import com.game.wifitalkie.TalkieService;

import game.render.FadeOverlay;
import game.render.ModeSprite;
import game.render.OrbitDots;
import game.render.ScrollList;
import game.render.StepFadeSprite;

import java.util.Collection;
import java.util.concurrent.ConcurrentSkipListMap;

import engine.GameScene;
import app.talkie.protocol.ConnectionWorker;
import app.talkie.protocol.MessageListener;
import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.PeerInfo;
import app.talkie.protocol.TalkMessage;
import app.talkie.protocol.TalkSession;

public final class WifiTalkieScene extends GameScene implements MessageListener, Startable {
   public ModeSprite background;
   public TalkieBroadcaster broadcaster;
   /**
    * The service's socket manager, assigned at the end of stage 3; onMessage and broadcastPeers
    * use it.
    */
   public TalkSession session;
   public ScrollList peerList;
   public OrbitDots orbitDots;
   public StepFadeSprite actionButton;
   public StepFadeSprite modeButton;
   public StepFadeSprite receiveButton;
   public StepFadeSprite sequenceButton;
   public ModeSprite talkButton;
   public FadeOverlay fadeOverlay;
   public TalkieService service;
   /**
    * Talk mode, cycled 0, 1, 2 by the mode button: in 0 the broadcaster state is -1 except while
    * the talk button is held, in 1 and 2 it is 0, and in 2 screen changes also toggle it.
    */
   public int mode;
   /**
    * Counts update() calls spent in stage 6 before the fade starts.
    */
   public int exitDelay;
   /**
    * Set by a tap or by message 12 in stage 4; update() then moves to stage 6.
    */
   public boolean exitRequested;
   public boolean ready;

   @Override
   public final void onMessage(TalkMessage message, int peerId) {
      int type = message.type;
      if(type == 1) {
         int avatar = message.avatar;
         String letters = message.letters;
         TalkSession current = this.session;
         PeerEntry entry = new PeerEntry();
         entry.id = peerId;
         // The address is read from the session's infos entry for the sender, which must exist at
         // this point.
         entry.address = ((PeerInfo)current.infos.get(peerId)).address;
         entry.avatar = avatar;
         entry.letters = letters;
         // put replaces any entry with the same id, so a repeated join updates avatar and letters
         // instead of adding a row.
         current.peers.put(peerId, entry);
         this.peerList.setItems(this.session.peers);
         this.broadcastPeers();
      }

      // A type 1 sender was just added, so this check only filters type 4 and type 2 messages from
      // ids not in peers.
      if(this.session.peers.get(Integer.valueOf(peerId)) != null) {
         if(type == 4) {
            this.playFeedback(message.letters);
         } else if(type == 2) {
            TalkSession current = this.session;
            // A leaving peer is dropped from all three session maps before the list is redrawn and
            // resent.
            current.infos.remove(Integer.valueOf(peerId));
            current.links.remove(Integer.valueOf(peerId));
            current.peers.remove(Integer.valueOf(peerId));
            this.peerList.setItems(this.session.peers);
            this.broadcastPeers();
         }
      }
   }

   @Override
   public final void start() {
      // start() and stop() use the same state values, 0 and -1, that the talk button and applyMode
      // set. ScreenReceiver calls them on screen on and off.
      this.broadcaster.state = 0;
   }

   @Override
   public final void stop() {
      this.broadcaster.state = -1;
   }

   @Override
   public final void onDisconnect() {
      this.bean.handler.sendEmptyMessage(13);
   }

   @Override
   public final void onBack() {
      int current = this.state;
      if(current != 6 && current != 7) {
         this.bean.handler.sendEmptyMessage(12);
      }
   }

   @Override
   public final void onTouch(float x, float y, MotionEvent event) {
      int touchX = (int)x;
      int touchY = (int)y;
      int current = this.state;
      if(current == 5) {
         // Action 0 is ACTION_DOWN. Only the first button hit is armed, and update() runs its action
         // and clears it. The talk button instead sets state to 0 at once.
         if(event.getAction() == 0) {
            if(this.actionButton.contains(touchX, touchY) && !this.actionButton.active) {
               this.actionButton.setActive(true);
            } else if(this.modeButton.contains(touchX, touchY) && !this.modeButton.active) {
               this.modeButton.setActive(true);
            } else if(this.receiveButton.contains(touchX, touchY) && !this.receiveButton.active) {
               this.receiveButton.setActive(true);
            } else if(this.sequenceButton.contains(touchX, touchY) && !this.sequenceButton.active) {
               this.sequenceButton.setActive(true);
            } else if(this.talkButton.contains(touchX, touchY)) {
               this.broadcaster.state = 0;
               this.talkButton.setState(6);
            }

            // Any press on the screen, on a button or not, resets the orbit dots to state 0.
            if(this.orbitDots.state != 0) {
               this.orbitDots.setState(0);
            }
         } else if(event.getAction() == 1 && this.mode == 0) {
            this.broadcaster.state = -1;
            this.talkButton.setState(5);
         }

         // The peer list gets every event; a non-null result is the entry to act on.
         PeerEntry entry = this.peerList.onTouch(touchX, touchY, event.getAction());
         if(entry != null) {
            // ownId holds this device's peer id, set to 1 in stage 2. Tapping our own entry
            // plays feedback locally, and tapping a known peer sends it a type 4 message with our
            // avatar and nickname.
            int ownId = this.broadcaster.ownId;
            int peerId = entry.id;
            if(ownId == peerId) {
               this.playFeedback(entry.letters);
            } else if(this.session.peers.get(peerId) != null) {
               TalkMessage message = MessageFactory.create(4);
               GameBean bean = this.bean;
               message.avatar = bean.color;
               message.letters = bean.nickname;
               message.targetId = peerId;
               this.session.send(message);
            }

            this.peerList.selectedIndex = -1;
         }
      } else if(current == 4 && event.getAction() == 0) {
         this.exitRequested = true;
      }
   }

   @Override
   public final void onMessage(int what) {
      if(what == 12) {
         // In stage 4 this only marks exit so that update() makes the move. Otherwise the service
         // gets message 2 and the scene jumps straight to stage 6.
         if(this.state == 4) {
            this.exitRequested = true;
         } else {
            TalkieService talkieService = this.service;
            if(talkieService != null) {
               talkieService.handler.sendEmptyMessage(2);
            }

            this.orbitDots.setState(2);
            this.state = 6;
         }
      } else if(what == 15) {
         // Message 15 is the reply that update() waits for in stage 1.
         this.ready = true;
      }
   }

   @Override
   public final void update() {
      int current = this.state;
      GameBean bean = this.bean;
      if(current == 0) {
         // Stage 1 waits until onMessage(15) sets ready.
         bean.handler.sendEmptyMessage(15);
         this.state = 1;
      } else if(current == 1) {
         if(this.ready) {
            // Once ready is set, message 9 is posted and stage 2 starts polling for the service.
            bean.handler.sendEmptyMessage(9);
            this.state = 2;
         }
      } else if(current == 2) {
         TalkieService talkieService = bean.talkieService;
         this.service = talkieService;
         // Polled on every update until the bean holds a service whose state is 1; the service
         // field is refreshed each time.
         if(talkieService == null || talkieService.state != 1) {
            return;
         }

         this.broadcaster = talkieService.broadcaster;
         this.broadcaster.start();
         // ownId 1 matches the self entry registered with id 1 in stage 3.
         this.broadcaster.ownId = 1;
         this.state = 3;
      } else if(current == 3) {
         // Service state 3 completes setup and 4 leads to the failure stage; any other value keeps
         // polling.
         int state = this.service.state;
         if(state == 3) {
            this.mode = 0;
            // Mode 0 with applyMode leaves the broadcaster at -1 and followScreen false until the
            // talk button is held or the mode changes.
            this.applyMode();
            this.applyReceiveMode();
            int micSource = this.broadcaster.micSource;
            if(micSource == 0) {
               this.sequenceButton.setState(16);
            } else if(micSource == 1) {
               this.sequenceButton.setState(17);
            }

            this.actionButton.setState(9);

            // Register this device as peer 1 and start the connection worker.
            TalkieService talkieService = this.service;
            TalkSession talkSession = talkieService.socketManager;
            GameBean serviceBean = talkieService.bean;
            int avatar = serviceBean.color;
            String nickname = serviceBean.nickname;
            // The session reports incoming messages to this scene from here on.
            talkSession.listener = this;
            PeerEntry self = new PeerEntry();
            self.id = 1;
            self.letters = nickname;
            self.address = "";
            self.avatar = avatar;
            talkSession.peers.put(1, self);
            talkSession.start();
            // The worker is created once per service and reused; a running worker is neither
            // prepared nor started again.
            if(talkieService.worker == null) {
               talkieService.worker = new ConnectionWorker(talkieService.bean);
            }

            ConnectionWorker worker = talkieService.worker;
            if(!worker.running) {
               worker.prepare();
               new Thread(worker).start();
               worker.attach(worker);
            }

            talkieService.screenReceiver = new ScreenReceiver(talkieService, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            talkieService.registerReceiver(talkieService.screenReceiver, filter);
            talkieService.state = 5;
            this.session = this.service.socketManager;
            this.peerList.setItems(this.session.peers);
            this.peerList.setState(1);
            this.state = 5;
            return;
         }

         if(state == 4) {
            this.orbitDots.setState(4);
            this.state = 4;
         }
      } else if(current == 4) {
         if(this.exitRequested) {
            this.orbitDots.setState(2);
            this.state = 6;
         }
      } else if(current == 5) {
         // Only one armed button is handled per step, checked in this order, and it is disarmed at
         // the end so a new press can arm it again.
         StepFadeSprite pressed;
         if(this.actionButton.active) {
            bean.handler.sendEmptyMessage(6);
            pressed = this.actionButton;
         } else if(this.modeButton.active) {
            // Mode cycles 0 to 1 to 2 and back to 0.
            if(++this.mode > 2) {
               this.mode = 0;
            }

            this.applyMode();
            pressed = this.modeButton;
         } else if(this.receiveButton.active) {
            // receiveMode cycles 1 to 2 to 0 to 1; in 2, AudioReceiver drops every incoming
            // packet.
            int receiveMode = this.broadcaster.receiveMode;
            if(receiveMode == 1) {
               this.broadcaster.receiveMode = 2;
            } else if(receiveMode == 2) {
               this.broadcaster.receiveMode = 0;
            } else if(receiveMode == 0) {
               this.broadcaster.receiveMode = 1;
            }

            this.applyReceiveMode();
            pressed = this.receiveButton;
         } else {
            if(!this.sequenceButton.active) {
               return;
            }

            // micSource toggles between 0 and 1; any other value is left as is and the button
            // state is not changed.
            int micSource = this.broadcaster.micSource;
            if(micSource == 0) {
               this.broadcaster.micSource = 1;
            } else if(micSource == 1) {
               this.broadcaster.micSource = 0;
            }

            if(this.broadcaster.micSource == 0) {
               this.sequenceButton.setState(16);
            } else if(this.broadcaster.micSource == 1) {
               this.sequenceButton.setState(17);
            }

            pressed = this.sequenceButton;
         }

         pressed.setActive(false);
      } else if(current == 6) {
         // Wait a few steps before starting the fade out.
         if(this.exitDelay < 5) {
            this.exitDelay++;
            return;
         }

         // Reached on the sixth update in stage 6 when exitDelay starts at 0, after five updates
         // that only counted up.
         this.fadeOverlay.setState(1);
         this.state = 7;
      } else if(current == 7 && this.fadeOverlay.state == 2) {
         if(bean.talkieService != null) {
            bean.talkieService.handler.sendEmptyMessage(1);
         }
         bean.state = 2;
      }
   }

   // Sends every peer a copy of the current peer list.
   public final void broadcastPeers() {
      // Does nothing outside stage 5. For N peers, including the self entry with id 1, it sends N
      // type 3 messages, each carrying its own fresh copy of all N entries, so later map changes
      // cannot alter a message already built.
      if(this.state == 5) {
         for(PeerEntry peer : (Collection<PeerEntry>)this.session.peers.values()) {
            int peerId = peer.id;
            TalkSession current = this.session;
            ConcurrentSkipListMap snapshot = new ConcurrentSkipListMap<>();
            for(PeerEntry other : (Collection<PeerEntry>)current.peers.values()) {
               int otherId = other.id;
               PeerEntry copy = new PeerEntry();
               copy.id = otherId;
               copy.avatar = other.avatar;
               copy.address = other.address;
               copy.letters = other.letters;
               snapshot.put(otherId, copy);
            }

            TalkMessage message = MessageFactory.create(3);
            message.peerId = peerId;
            message.targetId = peerId;
            message.peers = snapshot;
            this.session.send(message);
         }
      }
   }

   public final void playFeedback(String name) {
      // Names equal to either literal pass 1 to the bean's vibrator and all others pass 0; name
      // must not be null.
      if(name.equals("Pikachu") || name.equals("\u76ae\u5361\u4e18")) {
         this.bean.vibrator.vibrate(1);
      } else {
         this.bean.vibrator.vibrate(0);
      }
   }

   public final void applyReceiveMode() {
      // Receive modes map to button states 1 to 10, 0 to 12 and 2 to 11; modes 1 and 0 also post
      // messages 8 and 7, while 2 posts nothing.
      int receiveMode = this.broadcaster.receiveMode;
      if(receiveMode == 1) {
         this.receiveButton.setState(10);
         this.bean.handler.sendEmptyMessage(8);
      } else if(receiveMode == 0) {
         this.receiveButton.setState(12);
         this.bean.handler.sendEmptyMessage(7);
      } else if(receiveMode == 2) {
         this.receiveButton.setState(11);
      }
   }

   public final void applyMode() {
      // Mode 1 never touches followScreen; since modes are entered only in the order 0, 1, 2, it
      // is still false from mode 0. Any other mode returns without touching the buttons.
      int current = this.mode;
      if(current == 0) {
         this.broadcaster.state = -1;
         this.service.followScreen = false;
         this.modeButton.setState(14);
         this.talkButton.setState(5);
      } else {
         if(current == 1) {
            this.broadcaster.state = 0;
            this.modeButton.setState(13);
         } else if(current == 2) {
            this.broadcaster.state = 0;
            this.service.followScreen = true;
            this.modeButton.setState(15);
         } else {
            return;
         }

         this.talkButton.setState(6);
      }
   }

   public WifiTalkieScene(GameBean bean) {
      super(bean);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Drawn back to front, so the fade overlay covers everything else.
      this.background.draw(canvas);
      this.peerList.draw(canvas);
      this.talkButton.draw(canvas);
      this.actionButton.drawState(canvas);
      this.modeButton.drawState(canvas);
      this.receiveButton.drawState(canvas);
      this.sequenceButton.drawState(canvas);
      this.orbitDots.draw(canvas);
      this.fadeOverlay.draw(canvas);
   }

   @Override
   public final void onEnter() {
      GameBean bean = this.bean;
      this.background = new ModeSprite(bean, 0);
      this.background.setState(0);
      this.orbitDots = new OrbitDots(bean);
      this.orbitDots.setPosition(UiLayout.centerPoint);
      this.actionButton = new StepFadeSprite(bean);
      this.actionButton.setPosition(UiLayout.slotAPoint);
      this.actionButton.setBounds(UiLayout.slotABounds);
      this.modeButton = new StepFadeSprite(bean);
      this.modeButton.setPosition(UiLayout.slotCPoint);
      this.modeButton.setBounds(UiLayout.slotCBounds);
      this.receiveButton = new StepFadeSprite(bean);
      this.receiveButton.setPosition(UiLayout.slotDPoint);
      this.receiveButton.setBounds(UiLayout.slotDBounds);
      this.sequenceButton = new StepFadeSprite(bean);
      this.sequenceButton.setPosition(UiLayout.slotBPoint);
      this.sequenceButton.setBounds(UiLayout.slotBBounds);
      this.talkButton = new ModeSprite(bean, 1);
      this.talkButton.setPosition(UiLayout.slotEPoint);
      this.talkButton.setBounds(UiLayout.panelBounds);
      this.fadeOverlay = new FadeOverlay(bean, 1);
      // The overlay starts in state 3; update() later sets 1 to fade out and waits for 2.
      this.fadeOverlay.setState(3);
      this.peerList = new ScrollList(bean);
      this.peerList.setBounds(150, UiLayout.popupBounds);
   }

   @Override
   public final void onTick(long time) {
      this.orbitDots.update();
      this.fadeOverlay.update(time);
   }
}
