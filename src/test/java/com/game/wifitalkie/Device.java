package com.game.wifitalkie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.game.core.GameBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.talkie.MainMenuScene;

/** One phone of a test: MainActivity on its own loopback address, brought to its main menu. */
final class Device {
    final MainActivity activity;
    final GameBean bean;

    Device(String bindAddress, String announceAddress) {
        // A microphone that gives a short chunk of silence every 20 ms, as a real one blocks.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return Math.min(sizeInBytes, 320);
            }
        });
        activity = Robolectric.setupActivity(MainActivity.class);
        bean = activity.gameBean;
        bean.bindAddress = bindAddress;
        bean.announceAddress = announceAddress;
        awaitMenu();
    }

    /** Until the main menu shows and takes touches. */
    void awaitMenu() {
        await(() -> activity.scene instanceof MainMenuScene && ((MainMenuScene) activity.scene).loadingBar.state == 0);
    }

    /** A finger down and up at a point in layout units. */
    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void touch(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x * bean.screen.scaleX, y * bean.screen.scaleY, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
    }

    /** Runs the main looper, and lets the sockets' threads run, until condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }
}
