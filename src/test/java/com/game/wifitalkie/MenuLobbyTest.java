/*
 * Robolectric tests of the main menu and the lobby on a fixed screen, driven through Device taps
 * at layout coordinates. The first walks the menu's share, help, rate, lobby and intro buttons and
 * checks the intents they start, ending with back finishing the activity. The second edits the
 * nickname and colour, then opens the app's system settings and quits. The third runs real
 * ConnectionWorker hosts on other loopback addresses and watches the lobby list them, switch
 * views, drop one and join the other. Because taps are positions, a layout change breaks these
 * tests even when behaviour is unchanged.
 */
package com.game.wifitalkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.core.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.talkie.ColorPickerDialog;
import app.talkie.GameController;
import app.talkie.IntroScene;
import app.talkie.MainMenuScene;
import app.talkie.RoomScene;
import app.talkie.protocol.ConnectionWorker;
import app.talkie.protocol.PeerEntry;

/**
 * A fixed screen size keeps layout-unit taps landing on the same controls on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w376dp-h640dp-xhdpi")
public class MenuLobbyTest {
    @Test
    public void menuSharesHelpsRatesOpensLobbyAndIntroAndLeaves() {
        Device phone = new Device("127.0.0.1", "127.0.0.1");
        ShadowActivity activity = shadowOf(phone.activity);
        // Waits until the menu player's offset has moved off zero before the first tap.
        Device.await(() -> ((MainMenuScene) phone.activity.scene).player.offset > 0);
        phone.tap(300, 850);
        Device.await(() -> activity.peekNextStartedActivity() != null);
        Intent share = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // This tap opens an alert; the next tap then starts the activity whose data string is
        // checked below.
        phone.tap(200, 1160);
        Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        phone.tap(200, 1040);
        Device.await(() -> activity.peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.game.wifitalkie", activity.getNextStartedActivity().getDataString());

        phone.enterLobby();
        // Back from the lobby returns to the menu instead of finishing.
        phone.activity.onBackPressed();
        phone.awaitMenu();
        // This tap opens the intro, which returns to the menu with no further input.
        phone.tap(560, 1100);
        Device.await(() -> phone.activity.scene instanceof IntroScene);
        phone.awaitMenu();
        // Back on the menu finishes the activity.
        phone.activity.onBackPressed();
        Device.await(phone.activity::isFinishing);
    }

    @Test
    public void lobbyNicknameColourOptionsAndQuit() {
        Device phone = new Device("127.0.0.1", "127.0.0.1");
        RoomScene room = phone.enterLobby();
        // Tapping the name opens a nickname dialog whose EditText the activity exposes as
        // nicknameEdit.
        phone.tap(150, 280);
        Device.await(() -> phone.activity.nicknameEdit != null);
        phone.activity.nicknameEdit.setText("Pikachu");
        // Positive keeps the new name, and the lobby label follows once the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.await(() -> "Pikachu".equals(room.nameLabel.text));
        EditText first = phone.activity.nicknameEdit;
        phone.tap(150, 280);
        // The second dialog is detected by its EditText being a different object from the first.
        Device.await(() -> phone.activity.nicknameEdit != first);
        phone.activity.nicknameEdit.setText("Other");
        // Negative discards the typed text, so the bean and the label keep the earlier name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pikachu", phone.bean.nickname);
        assertEquals("Pikachu", room.nameLabel.text);

        // This tap opens the colour picker dialog.
        phone.tap(450, 290);
        Device.await(() -> ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Measuring at 300 by 300 gives the wheel a known size, so its centre is at (150, 150).
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Dragged to the bottom of the ring (a quarter turn), then the centre swatch pressed and lifted.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 290, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 150, 0));
        // The chosen colour must reach both the lobby paint and the bean, and the picker must
        // close.
        Device.await(() -> room.paint.getColor() == ColorPickerDialog.colorAt(0.25f));
        assertEquals(ColorPickerDialog.colorAt(0.25f), phone.bean.color);
        assertFalse(picker.isShowing());

        // This tap opens the app's details screen in system settings; the tap at (600, 100) below
        // quits.
        phone.tap(430, 100);
        Device.await(() -> shadowOf(phone.activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(phone.activity).getNextStartedActivity().getAction());
        phone.tap(600, 100);
        Device.await(phone.activity::isFinishing);
    }

    private static ConnectionWorker host(String address, String nickname, int color) {
        GameBean bean = new GameBean(RuntimeEnvironment.getApplication());
        bean.bindAddress = address;
        bean.announceAddress = "127.0.0.2";
        bean.nickname = nickname;
        bean.color = color;
        ConnectionWorker worker = new ConnectionWorker(bean);
        worker.prepare();
        new Thread(worker).start();
        worker.attach(worker);
        return worker;
    }

    @Test
    public void roomsAreListedApartRefreshedDroppedAndJoined() {
        Device phone = new Device("127.0.0.2", "127.0.0.1");
        // Ann starts before the phone enters the lobby and must show up within the wait.
        ConnectionWorker ann = host("127.0.0.1", "Ann", 0xFF00AA00);
        RoomScene room = phone.enterLobby();
        Device.await(() -> room.playerList.items.size() == 1);
        // The listed entry carries the host's address, nickname and colour exactly as set on its
        // bean.
        PeerEntry seen = (PeerEntry) room.playerList.items.firstEntry().getValue();
        assertEquals("127.0.0.1", seen.address);
        assertEquals("Ann", seen.letters);
        assertEquals(0xFF00AA00, seen.avatar);

        ConnectionWorker bob = host("127.0.0.3", "Bob", 0xFFAA0000);
        Device.await(() -> room.playerList.items.size() == 2);
        // Two hosts give two distinct rows, keyed by address.
        assertTrue(room.playerList.indexOfKey("127.0.0.1") != room.playerList.indexOfKey("127.0.0.3"));

        // This tap switches to hosting, where the list shows the same entries as the bean's peers;
        // the tap at (150, 1080) switches back and both rooms reappear.
        phone.tap(580, 1080);
        Device.await(() -> room.hosting);
        assertEquals(phone.bean.peers, room.playerList.items);
        phone.tap(150, 1080);
        Device.await(() -> !room.hosting && room.playerList.items.size() == 2);

        // Disconnecting a host removes its row, and indexOfKey then returns -1 for that address.
        ann.disconnect();
        Device.await(() -> room.playerList.items.size() == 1);
        assertEquals(-1, room.playerList.indexOfKey("127.0.0.1"));
        // Joining the remaining room sets peerName to Bob's address and leaves the connection
        // stopped.
        phone.tap(300, 710);
        Device.await(() -> phone.activity.scene instanceof GameController);
        assertEquals("127.0.0.3", phone.bean.peerName);
        assertFalse(phone.bean.connection.running);
        // Bob's worker is disconnected so its socket is released before the next test.
        bob.disconnect();
    }
}
