/*
 * Runs the main menu, where a fade overlay (loadingBar) gates navigation and a scrolling key strip
 * animates in onTick. A tap on play or settings starts the fade and flags that button. Once the
 * fade finishes, update switches bean.state to 3 or 1. The other tappable buttons post handler
 * messages at once, with no fade. onEnter builds every sprite and must run before the other
 * methods.
 */
package app.talkie;

import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.layout.UiLayout;

import com.game.core.GameBean;

import engine.GameScene;
import game.render.FadeOverlay;
import render.KeySprite;
import game.render.ModeSprite;
import game.render.StepFadeSprite;
import game.render.TextLabel;

// 主菜单界面
public final class MainMenuScene extends GameScene {
    // 背景
    public ModeSprite background;
    // 玩家
    public KeySprite player;
    // 开始按钮
    public StepFadeSprite playButton;
    // 设置按钮
    public StepFadeSprite settingsButton;
    // 帮助按钮
    public ModeSprite helpButton;
    // 排行榜按钮
    public ModeSprite rankButton;
    // 版本号
    public TextLabel versionLabel;
    // 分享按钮
    public ModeSprite shareButton;
    /**
     * Taps are accepted only while its state is 0; a tap sets it to 1, and update acts once it
     * reads 2.
     */
    public FadeOverlay loadingBar;

    public MainMenuScene(GameBean gameBean) {
        super(gameBean);
    }

    @Override
    public final void onBack() {
        // Back sets bean.state to -2 directly, with no fade.
        bean.state = -2;
    }

    @Override
    public final void onTouch(float eventX, float eventY, MotionEvent motionEvent) {
        int x = (int)eventX;
        int y = (int)eventY;
        // Only a press in state 1 counts, and only while the overlay is at 0, so taps during a
        // fade are ignored. The first button whose bounds contain the point wins, and the share
        // button and background are never hit-tested.
        if (state == 1 && motionEvent.getAction() == MotionEvent.ACTION_DOWN && loadingBar.state == 0) {
            if (playButton.contains(x, y)) {
                loadingBar.setState(1);
                playButton.setActive(true);
            } else if (settingsButton.contains(x, y)) {
                loadingBar.setState(1);
                settingsButton.setActive(true);
            } else if (player.contains(x, y)) {
                bean.handler.sendEmptyMessage(1);
            } else if (helpButton.contains(x, y)) {
                bean.handler.sendEmptyMessage(2);
            } else if (rankButton.contains(x, y)) {
                bean.handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public final void onEnter() {
        playButton = new StepFadeSprite(bean);
        playButton.setPosition(UiLayout.titlePoint);
        playButton.setBounds(UiLayout.titleBounds);
        playButton.setState(2);
        player = new KeySprite(bean);
        player.setPosition(UiLayout.subtitlePoint);
        player.setBounds(UiLayout.subtitleBounds);
        player.setState(1);
        // The range is the strip's full width of 13 key pitches minus the visible window width.
        // For example, a 40-unit pitch and a 200-unit window give 520 - 200 = 320, so scrolling
        // stops when the last key's right edge meets the window's right edge.
        player.range = UiLayout.marginRect[2] * 13 - UiLayout.wideMarginRect[2];
        settingsButton = new StepFadeSprite(bean);
        settingsButton.setPosition(UiLayout.footerPoint);
        settingsButton.setBounds(UiLayout.logoBounds);
        settingsButton.setState(1);
        helpButton = new ModeSprite(bean, 1);
        helpButton.setPosition(UiLayout.secondButtonPoint);
        helpButton.setBounds(UiLayout.secondButtonBounds);
        helpButton.setState(1);
        rankButton = new ModeSprite(bean, 1);
        rankButton.setPosition(UiLayout.buttonPoint);
        rankButton.setBounds(UiLayout.buttonBounds);
        rankButton.setState(2);
        background = new ModeSprite(bean, 0);
        background.setState(0);
        versionLabel = new TextLabel(bean);
        StringBuilder sb = new StringBuilder("v");
        // If the package lookup throws, the label reads "vnull".
        String versionName = "null";
        try {
            versionName = bean.getPackageManager().getPackageInfo(bean.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionLabel.text = sb.append(versionName).toString();
        versionLabel.setPosition(UiLayout.closePoint);
        versionLabel.setState(2);
        shareButton = new ModeSprite(bean, 0);
        shareButton.setPosition(UiLayout.iconPoint);
        shareButton.setState(1);
        loadingBar = new FadeOverlay(bean, 1);
        loadingBar.setState(3);
    }

    @Override
    public final void onTick(long tick) {
        loadingBar.update(tick);
        // The strip cycles through four states, one step per tick. In state 1, frame counts up to
        // marginRect[3] as a pause. In state 2, offset rises by one until it reaches range. State
        // 3 pauses again, and in state 4 offset falls back to 0 before the cycle returns to 1.
        KeySprite k = player;
        int i = k.state;
        int l = UiLayout.marginRect[3];
        if (i == 1) {
            if (k.frame < l) {
                k.frame++;
                return;
            }
            k.state = 2;
            return;
        }
        if (i == 2) {
            k.offset++;
            int rangeX = k.range;
            if (k.offset > rangeX) {
                // Clamping to range keeps the last key inside the window, and resetting frame
                // makes the next pause start from zero.
                k.offset = rangeX;
                k.frame = 0;
                k.state = 3;
            }
            return;
        }
        if (i == 3) {
            if (k.frame < l) {
                k.frame++;
                return;
            }
            k.state = 4;
        } else if (i == 4) {
            k.offset--;
            if (k.offset < 0) {
                k.offset = 0;
                k.frame = 0;
                k.state = 1;
            }
        }
    }

    @Override
    public final void update() {
        int m = state;
        if (m == 0) {
            // Message 5 is posted only once, on the first update, before any touch is accepted.
            bean.handler.sendEmptyMessage(5);
            state = 1;
        } else if (m == 1) {
            FadeOverlay fadeOverSprite = loadingBar;
            // Navigation waits until the fade reports 2, and clearing the flag makes the switch
            // happen only once.
            if (fadeOverSprite.state == 2) {
                if (playButton.active) {
                    bean.state = 3;
                    playButton.setActive(false);
                } else if (settingsButton.active) {
                    bean.state = 1;
                    settingsButton.setActive(false);
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        background.draw(canvas);
        playButton.drawState(canvas);
        player.drawFrame(canvas, 24, player.x, player.y);
        KeySprite keySprite = player;
        int i = keySprite.x + UiLayout.wideMarginRect[0];
        int j = keySprite.y + UiLayout.wideMarginRect[1];
        int k = UiLayout.wideMarginRect[2];
        int l = UiLayout.wideMarginRect[3];
        // Layout offsets are multiplied by the metrics scale to turn them into canvas coordinates
        // for the clip.
        float f = i * keySprite.metrics.scaleX;
        float f1 = j * keySprite.metrics.scaleY;
        // save and restore bracket the clip so that later sprites draw without it.
        canvas.save();
        // 只在裁剪区域内绘制滚动的按键
        canvas.clipRect(f, f1, f + k * keySprite.metrics.scaleX, f1 + l * keySprite.metrics.scaleY);
        for (int index = 0; index < 13; index++) {
            int keyCode = UiLayout.keyCodeOrder[index];
            // Each key sits one pitch to the right of the previous key and is shifted left by
            // offset. For example, index 2 with pitch 40 and offset 30 lands at x + marginRect[0]
            // + 50.
            keySprite.drawFrame(canvas, keyCode, keySprite.x + UiLayout.marginRect[0] + UiLayout.marginRect[2] * index - keySprite.offset, keySprite.y + UiLayout.marginRect[1]);
        }
        canvas.restore();
        settingsButton.drawState(canvas);
        rankButton.draw(canvas);
        helpButton.draw(canvas);
        versionLabel.draw(canvas);
        shareButton.draw(canvas);
        // Drawn last so the fade covers everything else.
        loadingBar.draw(canvas);
    }
}
