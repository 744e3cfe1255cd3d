/*
 * Drives the whole app from the main thread. onCreate builds the shared bean and its helpers and a
 * view that forwards drawing and touches to the current scene. It then starts tick, which reposts
 * itself about every 16 ms. Each tick swaps in a new scene from the cache when bean.state changes,
 * then updates, advances and redraws it. Scenes ask for platform work through handler messages:
 * sharing, dialogs, ads, audio routing, permission and the talk service. They get replies through
 * sendCommand, which posts them to the current scene's onMessage.
 */
package com.game.wifitalkie;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;

import com.game.core.GameBean;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.ComponentCache;
import app.game.GameService;
import app.layout.UiLayout;
import app.talkie.ColorPickerDialog;
import app.talkie.DialogClickListener;
import app.talkie.InsetsListener;
import app.talkie.InterstitialLoadCallback;
import app.talkie.SystemUiListener;
import app.talkie.protocol.ConnectionWorker;
import engine.GameScene;

/**
 * Runs the game: a loop on the main thread shows the scene that bean.state names (a change gives a
 * fresh scene; -2 leaves) and does what the scenes ask through handler messages.
 */
public class MainActivity extends Activity {
    /** The system UI flags that hide the bars before API 30. */
    public static int defaultState = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    public GameBean gameBean;
    public EditText nicknameEdit;
    /**
     * Stays null until it is set; case 5 shows it only when it is set.
     */
    public InterstitialAd interstitialAd;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    public GameScene scene;
    private ComponentCache cache;
    /**
     * The state whose scene is shown; tick compares it with bean.state.
     */
    private int shownState;
    /**
     * The uptimeMillis of the last tick, so onTick gets the real gap rather than a fixed 16.
     */
    private long lastTick;
    private View view;
    /**
     * Non-null once the talk service has been bound, so it can be unbound before a rebind and in
     * onDestroy.
     */
    private ServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UiLayout(getResources());
        // Built with this activity as its base context, which network relies on.
        gameBean = new GameBean(this);
        gameBean.handler = handler;
        gameBean.vibrator = new GameService(this, gameBean);
        gameBean.connection = new ConnectionWorker(gameBean);
        // State 1 makes the first tick show scene 1.
        gameBean.state = 1;
        cache = new ComponentCache(gameBean, 0);
        view = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                scene.onDraw(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Touch points are divided by the scale, so scenes get layout units. For example,
                // x 1080 on a 1080-wide screen becomes 752.
                scene.onTouch(event.getX() / gameBean.screen.scaleX, event.getY() / gameBean.screen.scaleY, event);
                return true;
            }
        };
        setContentView(view);
        // API 30 and later report bar changes through window insets; older versions report them
        // through the system UI visibility flags.
        if (Build.VERSION.SDK_INT >= 30) {
            view.setOnApplyWindowInsetsListener(new InsetsListener(this));
        } else {
            view.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        }
        hideSystemBars();
        loadAd();
        // Set before the first tick so that its elapsed time starts near zero.
        lastTick = SystemClock.uptimeMillis();
        tick();
    }

    private void tick() {
        // State -2 ends the activity and stops the loop, since no next tick is posted.
        if (gameBean.state == -2) {
            finish();
            return;
        }
        // A changed state clears the cache before the fetch, so the new scene is fresh even if
        // that state was shown before. onEnter runs once for it.
        if (scene == null || gameBean.state != shownState) {
            shownState = gameBean.state;
            cache.clear();
            scene = cache.getComponent(shownState);
            scene.onEnter();
        }
        long now = SystemClock.uptimeMillis();
        scene.update();
        // For example, ticks at 1000 and 1018 give onTick(18). The delay is only a floor, so the
        // gap can be larger.
        scene.onTick(now - lastTick);
        lastTick = now;
        view.invalidate();
        // Reposting instead of looping keeps the main thread free for input and handler messages
        // between ticks.
        handler.postDelayed(this::tick, 16);
    }

    /** Hands command to the current scene's onMessage on the main thread. */
    public void sendCommand(int command) {
        // Posted, so it runs after the current message and reaches whichever scene is current at
        // that time.
        handler.post(() -> scene.onMessage(command));
    }

    @Override
    public void onBackPressed() {
        // Back is left wholly to the scene; the activity never finishes here by itself.
        scene.onBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the result, command 15 goes to the scene.
        sendCommand(15);
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks and posted commands, so no tick runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    private void hideSystemBars() {
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
        } else {
            view.setSystemUiVisibility(defaultState);
        }
    }

    private void loadAd() {
        InterstitialAd.load(this, getString(R.string.ad_unit), new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share, getPackageName()));
        startActivity(Intent.createChooser(send, null));
    }

    private void startTalkieService() {
        // Unbinds any earlier binding so that only one connection is live.
        if (connection != null) {
            unbindService(connection);
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                TalkieService service = ((TalkieService.LocalBinder) binder).getService();
                service.bean = gameBean;
                gameBean.talkieService = service;
                // Until this runs, bean.talkieService is null or still the previous service.
                service.state = 1;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(this, TalkieService.class);
        // Started as well as bound, so the service lives on after an unbind until it stops itself.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private boolean handleMessage(Message message) {
        switch (message.what) {
            // Cases 1 and 6 both share.
            case 1:
            case 6:
                share();
                break;
            case 2:
                new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.help)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case 3:
                // Opens the app's store page by package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case 4:
                loadAd();
                break;
            case 5:
                // Does nothing until an ad has been set.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                }
                break;
            case 7:
            case 8:
                // Command 7 turns the speakerphone on; command 8 turns it off.
                getSystemService(AudioManager.class).setSpeakerphoneOn(message.what == 7);
                break;
            case 9:
                startTalkieService();
                break;
            case 10:
                // The picked colour is stored first, then command 10 goes back to the scene.
                new ColorPickerDialog(this, color -> {
                    gameBean.color = color;
                    sendCommand(10);
                }, gameBean.color).show();
                break;
            case 11:
                // Kept in a field, with the current nickname as its starting text.
                nicknameEdit = new EditText(this);
                nicknameEdit.setText(gameBean.nickname);
                new AlertDialog.Builder(this).setTitle(R.string.nickname).setView(nicknameEdit)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 0))
                        .setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 1)).show();
                break;
            case 12:
                new AlertDialog.Builder(this).setMessage(R.string.leave)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(this, 2))
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            case 13:
                // Command 13 is turned into scene command 12.
                sendCommand(12);
                break;
            case 14:
                finish();
                break;
            case 15:
                // Uses request code 15. The result comes back through onRequestPermissionsResult,
                // which passes command 15 to the scene.
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 15);
                break;
            case 16:
                hideSystemBars();
                break;
            case 18:
                // Opens this app's page in the system settings.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                break;
        }
        // Unknown codes are consumed too, with no effect.
        return true;
    }
}
