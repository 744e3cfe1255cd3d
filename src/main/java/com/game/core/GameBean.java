/*
 * Holds the state that the activity, the scenes, the sprites and the talk service share, built
 * once from the activity. The constructor reads the display size and derives the scale from the
 * fixed layout. It then decodes every bitmap listed in the frames resource array into frames from
 * index 1, and fills the paint table that sprites reach by index through getPaint. The scene loop
 * reads state on each tick, so writing state is how a scene switches screens. network casts the
 * base context back to the activity, so the bean must be built with a MainActivity.
 */
package com.game.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.game.wifitalkie.MainActivity;
import com.game.wifitalkie.R;
import com.game.wifitalkie.TalkieService;

import java.util.concurrent.ConcurrentSkipListMap;

import app.game.GameService;
import app.talkie.protocol.ConnectionWorker;
import app.talkie.protocol.PeerEntry;
import sprite.SpritePaint;

/** What every scene and sprite shares: the player, the session, the screen, frames and paints. */
public final class GameBean extends ContextWrapper {
    /** The screen in pixels and its scale against the 752 x 1280 layout. */
    public static final class Screen {
        public int width;
        public int height;
        /**
         * Multiplies a layout x into pixels; scaleY does the same for y.
         */
        public float scaleX;
        public float scaleY;
    }

    public Handler handler;
    public TalkieService talkieService;
    public GameService vibrator;
    public boolean alertsEnabled = true;
    /** The scene to show; -2 leaves the app. */
    public int state;
    /**
     * Sent as avatar in every discovery message and replaced by the colour picker.
     */
    public int color = 0xFF1E88E5;
    public String nickname = "Player";
    /** The address of the room picked in the lobby. */
    public String peerName;
    /** Every room seen in the lobby. */
    public final ConcurrentSkipListMap<Integer, PeerEntry> peers = new ConcurrentSkipListMap<>();
    public ConnectionWorker connection;
    /** The address the sockets bind (any) and the one rooms are announced to (the LAN broadcast). */
    public String bindAddress = "0.0.0.0";
    public String announceAddress = "255.255.255.255";
    public final Screen screen = new Screen();
    /** Frames 1 to 40. */
    public final Bitmap[] frames = new Bitmap[41];
    /**
     * Slots 0 and 2 stay null; only the slots set in the constructor may be used.
     */
    public final SpritePaint[] paints = new SpritePaint[22];

    public GameBean(Context context) {
        super(context);
        DisplayMetrics display = getResources().getDisplayMetrics();
        screen.width = display.widthPixels;
        screen.height = display.heightPixels;
        // For example, a 1080 x 1920 screen gives scaleX 1080 / 752, about 1.436, and scaleY 1920
        // / 1280 = 1.5. The two can differ, so layouts stretch rather than keep their aspect.
        screen.scaleX = screen.width / 752f;
        screen.scaleY = screen.height / 1280f;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps each bitmap at its pixel size rather than scaling it by density;
        // drawing scales it by the layout factors instead.
        options.inScaled = false;
        TypedArray images = getResources().obtainTypedArray(R.array.frames);
        // Resource i goes to frames[i + 1], so frames[0] stays null, and the array can hold at
        // most 40 entries to fit.
        for (int i = 0; i < images.length(); i++) {
            frames[i + 1] = BitmapFactory.decodeResource(getResources(), images.getResourceId(i, 0), options);
        }
        // Recycled once read, as a TypedArray must be.
        images.recycle();
        float s = screen.scaleX;
        paints[1] = new SpritePaint(255, 0, 77, 64);
        paints[3] = new SpritePaint(230, 38, 50, 56);
        paints[4] = text(new SpritePaint(s, 255, 255, 255, 44), Paint.Align.CENTER);
        paints[5] = new SpritePaint(230, 140, 20, 20);
        paints[6] = text(new SpritePaint(s, 255, 255, 255, 32), Paint.Align.CENTER);
        paints[7] = new SpritePaint(150, 0, 0, 0);
        paints[8] = text(new SpritePaint(s, 255, 255, 255, 30), Paint.Align.RIGHT);
        paints[9] = new SpritePaint(s, 255, 255, 255, 44);
        paints[10] = outline(new SpritePaint(s, 0, 0, 0, 44));
        paints[11] = new SpritePaint(255, 0, 0, 0);
        int[] dots = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF5E35B1, 0xFFD81B60};
        // The eight fixed colours fill paints 12 to 19 in order.
        for (int i = 0; i < dots.length; i++) {
            paints[12 + i] = new SpritePaint(dots[i]);
        }
        paints[20] = text(new SpritePaint(s, 69, 90, 100, 36), Paint.Align.CENTER);
        paints[21] = outline(text(new SpritePaint(s, 255, 255, 255, 36), Paint.Align.CENTER));
    }

    /**
     * Returns the same paint so that setup calls can nest, as in outline(text(...)).
     */
    private static SpritePaint text(SpritePaint paint, Paint.Align align) {
        paint.setTextAlign(align);
        return paint;
    }

    private static SpritePaint outline(SpritePaint paint) {
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 6 pixels and is not scaled by the screen.
        paint.setStrokeWidth(6);
        return paint;
    }

    /** The running activity, which hands commands to the current scene. */
    public MainActivity network() {
        // Throws ClassCastException unless the bean was built with a MainActivity.
        return (MainActivity) getBaseContext();
    }
}
