/*
 * Stands in for one phone: it starts MainActivity under Robolectric with given bind and announce
 * loopback addresses, fakes the microphone, and drives the game through synthetic taps in layout
 * units. Every wait for the app goes through await, which advances the main looper in 50 ms steps
 * and sleeps briefly so socket threads can make progress, failing after 400 rounds. host and
 * joinedPair chain these steps into the lobby-to-room flows the session tests start from. The
 * microphone source is static, so it applies to every Device created after it is set.
 */
package com.game.wifitalkie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.core.GameBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.talkie.GameController;
import app.talkie.MainMenuScene;
import app.talkie.RoomScene;
import app.talkie.WifiTalkieScene;

/** One phone of a test: MainActivity on its own loopback address, brought to its main menu. */
final class Device {
    final MainActivity activity;
    final GameBean bean;

    Device(String bindAddress, String announceAddress) {
        // A 320-byte zero buffer is installed before the activity starts, so any recorder created
        // during setup already reads from it.
        microphone(new byte[320]);
        activity = Robolectric.setupActivity(MainActivity.class);
        bean = activity.gameBean;
        bean.bindAddress = bindAddress;
        bean.announceAddress = announceAddress;
        awaitMenu();
    }

    /** Every microphone gives these samples every 20 ms, as a real one blocks until it has some. */
    static void microphone(byte[] samples) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 bytes instead of throwing.
                    return 0;
                }
                // Copies at most the requested size: a request of 640 bytes gets 320, and a
                // request of 100 gets the first 100 bytes of the buffer.
                int length = Math.min(sizeInBytes, samples.length);
                System.arraycopy(samples, 0, audioData, offsetInBytes, length);
                return length;
            }
        });
    }

    /** A host on 127.0.0.1 and a client on 127.0.0.2 that picked its room in the lobby, both talking. */
    static Device[] joinedPair(String clientNickname) {
        // The client exists before the host starts, and the host must reach state 5 before the
        // client looks for rooms.
        Device client = new Device("127.0.0.2", "127.0.0.1");
        client.bean.nickname = clientNickname;
        Device host = host();
        await(() -> host.activity.scene.state == 5);
        RoomScene rooms = client.enterLobby();
        await(() -> rooms.playerList.items.size() == 1);
        // Once exactly one room is listed, this tap lands on it and joins it, which opens
        // GameController.
        client.tap(300, 710);
        await(() -> client.activity.scene instanceof GameController);
        client.allowMicrophone();
        await(() -> client.activity.scene.state == 6);
        return new Device[] {host, client};
    }

    /** A phone on 127.0.0.1 that started a room from the lobby and allowed the microphone. */
    static Device host() {
        Device host = new Device("127.0.0.1", "127.0.0.2");
        host.enterLobby();
        // In the lobby this tap starts a room, which opens WifiTalkieScene.
        host.tap(300, 450);
        await(() -> host.activity.scene instanceof WifiTalkieScene);
        host.allowMicrophone();
        return host;
    }

    RoomScene enterLobby() {
        tap(300, 560);
        await(() -> activity.scene instanceof RoomScene);
        RoomScene room = (RoomScene) activity.scene;
        // Returns only when room state is 1 and loader state is 0, which callers rely on before
        // they tap.
        await(() -> room.state == 1 && room.loader.state == 0);
        return room;
    }

    /** Answers the scene's microphone request with yes, with a TalkieService ready to bind. */
    void allowMicrophone() {
        // Waits until the scene has really asked, then takes the permission screen off the
        // started-activity queue, so later checks of started activities see only the app's own.
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // The binding is registered before the answer arrives, so a bind started in response
        // connects to this service instance.
        TalkieService service = Robolectric.setupService(TalkieService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, TalkieService.class), service.onBind(null));
        // Granted in the shadow before the callback runs, so any permission check made inside the
        // callback sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(15, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** Until the main menu shows and takes touches. */
    void awaitMenu() {
        await(() -> activity.scene instanceof MainMenuScene && ((MainMenuScene) activity.scene).loadingBar.state == 0);
    }

    /** The view the game draws on and takes touches with. */
    static View screen(MainActivity activity) {
        // The game's view is the first child of the content frame.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws the screen once, as a phone does before a person taps it. */
    void draw() {
        screen(activity).draw(new Canvas(Bitmap.createBitmap(screen(activity).getWidth(), screen(activity).getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger down and up at a point in layout units. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void touch(int action, int x, int y) {
        // Coordinates are multiplied by the bean's screen scale factors, so a point in layout
        // units lands on the same spot at any screen size.
        screen(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * bean.screen.scaleX, y * bean.screen.scaleY, 0));
    }

    /** Runs the main looper, and lets the sockets' threads run, until condition holds. */
    static void await(BooleanSupplier condition) {
        // 400 rounds give about 20 s of looper time and about 2 s of real sleep before the wait
        // fails.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // idleFor moves the main looper's clock on and runs the messages that fall due within
            // 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives threads on real sockets time to deliver, which looper time
                // alone cannot give them.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** A microphone that refuses the next recorder asked for while busy is set, as one held by another app. */
    @Implements(AudioRecord.class)
    public static class BusyMicrophone {
        static volatile boolean busy;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            if (busy) {
                busy = false;
                return 0;
            }
            return 3528;
        }
    }
}
