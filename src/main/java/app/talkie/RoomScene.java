/*
 * Runs the room screen, where peers are listed and chosen. In update, state 0 starts the shared
 * connection worker on its own thread, and state 1 acts on the buttons flagged by onTouch. States
 * 2 and 3 wait for the fade overlay to finish, then disconnect and set bean.state to 2 (back) or 5
 * (a peer was picked). handleMessage keeps bean.peers and the on-screen list in step with peer
 * messages. The hosting flag decides whether playerList shows bean.peers or its own list built
 * from those messages.
 */
package app.talkie;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import app.layout.UiLayout;

import com.game.core.GameBean;

import sprite.SpritePaint;
import engine.GameScene;
import game.render.FadeOverlay;
import game.render.ModeSprite;
import game.render.ScrollList;
import game.render.StepFadeSprite;
import game.render.TextLabel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import app.talkie.protocol.ConnectionWorker;
import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.TalkMessage;

// 房间界面
public final class RoomScene extends GameScene {
    /**
     * True while the list shows bean.peers; the toggle button sets it and the list button clears
     * it.
     */
    public boolean hosting;
    // 网络连接
    public ConnectionWorker network;
    /**
     * Taps and back are accepted only while its state is 0, and scene states 2 and 3 wait for it
     * to reach 2.
     */
    public FadeOverlay loader;
    public ModeSprite overlay;
    // 昵称栏
    public TextLabel nameLabel;
    public ModeSprite leftPanel;
    public StepFadeSprite quitButton;
    public StepFadeSprite optionsButton;
    public StepFadeSprite toggleButton;
    public StepFadeSprite startButton;
    public StepFadeSprite listButton;
    public StepFadeSprite hostButton;
    public StepFadeSprite joinButton;
    public ModeSprite rightPanel;
    public ScrollList playerList;
    /**
     * Shared with joinButton, and recolored when message 10 arrives.
     */
    public SpritePaint paint;

    public RoomScene(GameBean bean) {
        super(bean);
    }
    @Override
    public final void onBack() {
        // Ignored while a fade is already running, so repeated back presses do not restart it.
        if (loader.state == 0) {
            loader.setState(1);
            state = 2;
        }
    }

    @Override
    public final void onTouch(float x, float y, MotionEvent event) {
        if (state != 1) return;
        // 获取触摸位置
        int xi = (int)x;
        int yi = (int)y;
        boolean touched = false;
        // A press only flags a button here, and update performs the action. Only the first
        // matching button is taken, and the toggle button is skipped while hosting.
        if (event.getAction() == MotionEvent.ACTION_DOWN && loader.state == 0) {
            if (hostButton.contains(xi, yi)) {
                hostButton.setActive(true);
            } else if (joinButton.contains(xi, yi)) {
                joinButton.setActive(true);
            } else if (startButton.contains(xi, yi)) {
                loader.setState(1);
                startButton.setActive(true);
            } else if (optionsButton.contains(xi, yi)) {
                optionsButton.setActive(true);
            } else if (quitButton.contains(xi, yi)) {
                quitButton.setActive(true);
            } else if (listButton.contains(xi, yi)) {
                // 只有列表按钮的点击不再交给玩家列表
                listButton.setActive(true);
                touched = true;
            } else if (!hosting && toggleButton.contains(xi, yi)) {
                toggleButton.setActive(true);
            }
        }
        // Every event except a press on the list button also reaches the list, including moves,
        // releases and presses made during a fade.
        if (!touched) {
            // 处理玩家列表的点击
            PeerEntry player = playerList.onTouch(xi, yi, event.getAction());
            // Picking a peer stores its address in bean.peerName and starts the fade; update in
            // state 3 then leaves the room.
            if (player != null) {
                loader.setState(1);
                bean.peerName = player.address;
                state = 3;
            }
        }
    }

    @Override
    public final void onMessage(int what) {
        if (what == 10) {
            paint.setColor(bean.color);
        } else if (what == 11) {
            nameLabel.text = bean.nickname;
        }
    }

    @Override
    public final void update() {
        int m = state;
        GameBean gameBean = bean;
        if (m == 0) {
            // The listener is set and prepare is called before the thread starts, so the worker
            // sees both from its first step.
            ConnectionWorker gameClient = network;
            gameClient.listener = this;
            gameClient.prepare();
            new Thread(gameClient).start();
            gameClient.attach(gameClient);
            state = 1;
        } else if (m == 1) {
            // At most one flagged button is handled per update, in this order, and each flag is
            // cleared after its message is sent.
            if (hostButton.active) {
                gameBean.handler.sendEmptyMessage(11);
                hostButton.setActive(false);
            }
            else if (joinButton.active) {
                gameBean.handler.sendEmptyMessage(10);
                joinButton.setActive(false);
            }
            else if (optionsButton.active) {
                gameBean.handler.sendEmptyMessage(18);
                optionsButton.setActive(false);
            }
            else if (quitButton.active) {
                gameBean.handler.sendEmptyMessage(14);
                quitButton.setActive(false);
            }
            // 玩家列表按钮
            else if (listButton.active) {
                // Leaving hosting mode returns the toggle button and right panel to their
                // non-hosting states.
                if (hosting) {
                    toggleButton.setState(8);
                    rightPanel.setState(0);
                    hosting = false;
                }
                // 清空列表
                ScrollList list = playerList;
                // A fresh map replaces the old items, and scrolling goes back to the top.
                list.items = new ConcurrentSkipListMap<>();
                list.scrollOffset = 0;

                ConnectionWorker conn = network;
                Handler handler;
                switch (conn.mode) {
                    case 0:
                        handler = conn.handler;
                        break;
                    default:
                        handler = conn.handler;
                        break;
                }
                // Either mode posts message 1 to the connection's own handler.
                handler.sendEmptyMessage(1);
                listButton.setActive(false);
            }
            else if (toggleButton.active) {
                // 设置列表
                playerList.setItems(gameBean.peers);
                hosting = true;
                toggleButton.setState(0);
                rightPanel.setState(4);
                toggleButton.setActive(false);
            }

            // This is checked apart from the chain above. The start tap began a fade, so this runs
            // only once the fade reports 2, then it disconnects and switches bean.state to 4.
            if (loader.state == 2 && startButton.active) {
                gameBean.handler.sendEmptyMessage(5);
                network.disconnect();
                gameBean.state = 4;
                startButton.setActive(false);
            }
        } else if (m == 2) {
            // Back path, entered from onBack.
            if (loader.state == 2) {
                network.disconnect();
                gameBean.state = 2;
            }
        } else if (m == 3) {
            // A peer was picked in onTouch, and bean.peerName already holds its address.
            if (loader.state == 2) {
                network.disconnect();
                gameBean.state = 5;
                gameBean.handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        overlay.draw(canvas);
        joinButton.drawState(canvas);
        hostButton.drawState(canvas);
        // 昵称框
        nameLabel.draw(canvas);
        // 开始游戏按钮
        startButton.drawState(canvas);
        // 设置按钮
        optionsButton.drawState(canvas);
        // 退出按钮
        quitButton.drawState(canvas);
        // 左侧面板
        leftPanel.draw(canvas);
        // 玩家列表
        playerList.draw(canvas);
        // 列表按钮
        listButton.drawState(canvas);
        toggleButton.drawState(canvas);
        // 右侧面板
        rightPanel.draw(canvas);
        // Drawn last so the fade covers the whole screen.
        loader.draw(canvas);
    }

    @Override
    public final void onEnter() {
        // 昵称标签
        nameLabel = new TextLabel(bean);
        nameLabel.text = bean.nickname;
        nameLabel.setPosition(UiLayout.counterPoint);
        nameLabel.setState(1);

        joinButton = new StepFadeSprite(bean);
        // The paint is kept in a field so that onMessage can recolor the join button later.
        paint = new SpritePaint(bean.color);
        joinButton.paint = paint;
        joinButton.setPosition(UiLayout.hintPoint);
        joinButton.setBounds(UiLayout.rightBoxBounds);
        joinButton.setState(4);

        hostButton = new StepFadeSprite(bean);
        hostButton.setPosition(UiLayout.hintOffsetPoint);
        hostButton.setBounds(UiLayout.leftBoxBounds);
        hostButton.setState(3);

        startButton = new StepFadeSprite(bean);
        startButton.setPosition(UiLayout.statusPoint);
        startButton.setBounds(UiLayout.bannerBounds);
        startButton.setState(5);

        optionsButton = new StepFadeSprite(bean);
        optionsButton. setPosition(UiLayout.micPoint);
        optionsButton.setBounds(UiLayout.micBounds);
        optionsButton.setState(18);

        quitButton = new StepFadeSprite(bean);
        quitButton.setPosition(UiLayout.speakerPoint);
        quitButton.setBounds(UiLayout.speakerBounds);
        quitButton.setState(6);

        listButton = new StepFadeSprite(bean);
        listButton.setPosition(UiLayout.listPoint);
        listButton.setBounds(UiLayout.listItemBounds);
        listButton.setState(7);

        toggleButton = new StepFadeSprite(bean);
        toggleButton.setPosition(UiLayout.sendPoint);
        toggleButton.setBounds(UiLayout.sendBounds);
        toggleButton.setState(8);

        // 右侧面板
        rightPanel = new ModeSprite(bean, 1);
        rightPanel.setPosition(UiLayout.backPoint);
        // 左侧面板
        leftPanel = new ModeSprite(bean, 1);
        leftPanel.setPosition(UiLayout.roomPoint);
        leftPanel.setState(3);
        // 背景图片
        overlay = new ModeSprite(bean, 0);
        loader = new FadeOverlay(bean, 1);
        loader.setState(3);
        // 玩家列表
        playerList = new ScrollList(bean);
        playerList.setBounds(100, UiLayout.chatBounds);
        playerList.setState(1);
        // update uses this worker in state 0, so onEnter must run first.
        network = bean.connection;
    }

    @Override
    public final void onTick(long tick) {
        loader.update(tick);
    }

    /**
     * Handles peer messages keyed by the sender name. Type 6 adds or refreshes a peer, type 8
     * removes one from the non-hosting list, and any other type is ignored.
     */
    public final void handleMessage(TalkMessage message, String name) {
        if (message.type == 6) {
            PeerEntry u = new PeerEntry();
            u.address = name;
            u.avatar = message.avatar;
            u.letters = message.letters;
            GameBean bean = this.bean;
            String peerName = u.address;
            ConcurrentSkipListMap<Integer, PeerEntry> peers = bean.peers;
            Set<Map.Entry<Integer, PeerEntry>> entries = peers.entrySet();
            // 移除同名的旧条目
            for (Map.Entry entry: entries) {
                PeerEntry peer = (PeerEntry) entry.getValue();
                int oldkey = (Integer) entry.getKey();
                if (peerName.equals(peer.address)) {
                    bean.peers.remove(oldkey);
                    break;
                }
            }
            // 从0向下遍历，获取第一个空位下标
            int key;
            // For example, with keys 0 and -1 taken, the new peer gets key -2, so keys assigned
            // here are always 0 or below.
            for (key = 0; key <= 0 && peers.get(key) != null; key--) {
            }
            u.id = key;
            bean.peers.put(key, u);

            // While hosting, the list is reset from bean.peers; otherwise the list's own entries
            // are updated below.
            if (hosting) playerList.setItems(bean.peers);

            else {
                ScrollList scrollList = playerList;

                int index = scrollList.indexOfKey(name);

                // When there is no entry at that index, a new one is built. An existing entry is
                // updated in place and put back under the same key.
                PeerEntry t = (PeerEntry) scrollList.items.get(index);
                if (t == null) t = new PeerEntry();

                t.letters = message.letters;
                t.avatar = message.avatar;
                t.address = name;

                if (index == -1) {
                    ConcurrentSkipListMap<Integer, PeerEntry> players = scrollList.items;
                    // 找到第一个空位
                    for (index = 0; index > -1 && players.get(index) != null; index++) {
                    }
                }
                t.id = index;
                scrollList.items.put(index, t);
                scrollList.updateMaxScroll();
            }

        } else if (message.type == 8) {
            // Removal touches only the non-hosting list, and bean.peers keeps the entry.
            if (!hosting) {
                ScrollList scrollList = playerList;
                int index = scrollList.indexOfKey(name);
                if (index != -1) scrollList.items.remove(index);
                scrollList.updateMaxScroll();
            }
        }
    }
}
