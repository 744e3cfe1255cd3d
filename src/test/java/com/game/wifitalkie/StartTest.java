/*
 * Launches MainActivity, checks that the intro scene gives way to the main menu after six seconds
 * of main-looper time and that the menu's version label reads v1.0, then draws the decor view into
 * a bitmap and saves it as a PNG. NATIVE graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.game.wifitalkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import app.talkie.IntroScene;
import app.talkie.MainMenuScene;

/** The start: the app launched as a phone would, its loop run, and its screen saved to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w376dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void introFadesThenMainMenuShowsVersion() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.scene instanceof IntroScene);
        // Robolectric's main looper is paused, so the intro's timed switch runs only when the
        // clock is advanced, and it must fire within these six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.scene instanceof MainMenuScene);
        assertEquals("v1.0", ((MainMenuScene) activity.scene).versionLabel.text);
        View screen = activity.getWindow().getDecorView();
        // The w376dp-h640dp xhdpi qualifiers give a density of 2, so the screen is 752 by 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
