/*
 * Robolectric tests of voice sessions between Devices in one process: joining and poking both
 * ways, leaving from either side, the host's speaker, receive, talk and screen-follow buttons, and
 * the failure screens when the recorder or the voice port is unavailable. Each phone binds its own
 * loopback address, so the sockets are real and every check waits through Device.await. Leaving is
 * always back plus the positive button of the confirm dialog, and each test ends with the phones
 * back on the menu.
 */
package com.game.wifitalkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import app.talkie.GameController;
import app.talkie.RoomScene;
import app.talkie.WifiTalkieScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w376dp-h640dp-xhdpi")
public class SessionTest {
    private static boolean played(Device device, int sound) {
        // The sound pool's shadow records every resource it played.
        return shadowOf((SoundPool) device.bean.vibrator.soundPool).wasResourcePlayed(sound);
    }

    /** Back, then yes in the leave dialog. */
    private static void leave(Device device) {
        device.activity.onBackPressed();
        // Waits for a dialog that is really showing, since an earlier dismissed one may still be
        // the latest.
        Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void clientJoinsPokesBothWaysLeavesAndHostDropsIt() {
        Device[] pair = Device.joinedPair("Pikachu");
        Device host = pair[0];
        Device client = pair[1];
        WifiTalkieScene hosting = (WifiTalkieScene) host.activity.scene;
        GameController joined = (GameController) client.activity.scene;
        Device.await(() -> hosting.peerList.items.size() == 2 && joined.peerList.items.size() == 2);
        // Both sides list the client under id 2 and the host under id 1, and the host records the
        // client's address.
        assertEquals(2, joined.broadcaster.ownId);
        assertEquals("Pikachu", joined.talkieSession.peers.get(2).letters);
        assertEquals("Player", joined.talkieSession.peers.get(1).letters);
        assertEquals("127.0.0.2", hosting.session.peers.get(2).address);

        // The client taps the host's row; the host hears the client's name, one of the two fixed ones.
        client.draw();
        client.tap(300, 100);
        Device.await(() -> played(host, R.raw.pikachu));
        // The reverse poke, from host to client, is checked by the client playing ring.
        host.draw();
        host.tap(300, 250);
        Device.await(() -> played(client, R.raw.ring));

        leave(client);
        // Back while already leaving asks nothing again.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // State 8 follows the confirmed leave; a back in that state must not open a second dialog,
        // checked by the latest dialog staying the same object.
        Device.await(() -> joined.state == 8);
        client.activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        // The host drops the client from both its session and its list, leaving only itself.
        Device.await(() -> hosting.session.peers.size() == 1 && hosting.peerList.items.size() == 1);
        client.awaitMenu();
        // Leaving resets the client's service state to 0.
        assertEquals(0, client.bean.talkieService.state);
        leave(host);
        host.awaitMenu();
        // After the host leaves, its broadcaster's socket is closed.
        assertTrue(host.bean.talkieService.broadcaster.socket.isClosed());
    }

    @Test
    public void hostLeavesAndClientFollows() {
        Device[] pair = Device.joinedPair("Ann");
        Device host = pair[0];
        Device client = pair[1];
        leave(host);
        // With the host gone the client reaches state 7 and service state 0; the tap below then
        // takes it back to the menu.
        Device.await(() -> client.activity.scene.state == 7 && client.bean.talkieService.state == 0);
        client.tap(300, 600);
        client.awaitMenu();
        host.awaitMenu();
    }

    @Test
    public void hostButtonsSwitchTalkingReceivingAndScreenFollowing() {
        Device host = Device.host();
        WifiTalkieScene scene = (WifiTalkieScene) host.activity.scene;
        Device.await(() -> scene.state == 5);
        AudioManager audio = host.activity.getSystemService(AudioManager.class);
        Device.await(audio::isSpeakerphoneOn);
        // The speaker starts on; the first tap here turns it off, and the second sets receiveMode
        // 2.
        host.tap(380, 950);
        Device.await(() -> !audio.isSpeakerphoneOn());
        host.tap(380, 950);
        Device.await(() -> scene.broadcaster.receiveMode == 2);

        // Press and release are checked without waiting, so both must change the broadcaster state
        // during dispatch on the main thread.
        host.touch(MotionEvent.ACTION_DOWN, 300, 1150);
        assertEquals(0, scene.broadcaster.state);
        host.touch(MotionEvent.ACTION_UP, 300, 1150);
        assertEquals(-1, scene.broadcaster.state);
        // Each tap here cycles a mode: first mode 1 with state 0, then screen following, then mode
        // 0 with state -1.
        host.tap(600, 700);
        Device.await(() -> scene.mode == 1 && scene.broadcaster.state == 0);
        host.tap(600, 700);
        Device.await(() -> host.bean.talkieService.followScreen);
        // While the service follows the screen, screen-off sets state -1 and screen-on sets it
        // back to 0.
        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Device.await(() -> scene.broadcaster.state == -1);
        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Device.await(() -> scene.broadcaster.state == 0);
        host.tap(600, 700);
        Device.await(() -> scene.mode == 0 && scene.broadcaster.state == -1);
        // After the third tap a screen-on broadcast no longer changes the state.
        host.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, scene.broadcaster.state);

        // This tap starts a share chooser.
        host.tap(140, 950);
        Device.await(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.activity).getNextStartedActivity().getAction());
        leave(host);
        host.awaitMenu();
    }

    @Test
    @Config(shadows = Device.BusyMicrophone.class)
    public void recorderFailureShowsWhyAndATapLeaves() {
        // Set before the host exists, so the first recorder asked for is refused.
        Device.BusyMicrophone.busy = true;
        Device host = Device.host();
        WifiTalkieScene scene = (WifiTalkieScene) host.activity.scene;
        // A refused recorder puts the scene, its orbitDots and the service into state 4; a tap
        // leaves, and the broadcaster's socket ends up closed.
        Device.await(() -> scene.state == 4);
        assertEquals(4, scene.orbitDots.state);
        assertEquals(4, host.bean.talkieService.state);
        host.tap(300, 600);
        host.awaitMenu();
        assertTrue(host.bean.talkieService.broadcaster.socket.isClosed());
    }

    @Test
    public void busyVoicePortShowsTheFailureAndATapLeaves() throws Exception {
        try (DatagramSocket taken = new DatagramSocket(new InetSocketAddress("127.0.0.1", 9888))) {
            Device host = Device.host();
            WifiTalkieScene scene = (WifiTalkieScene) host.activity.scene;
            Device.await(() -> scene.state == 4);
            host.tap(300, 600);
            host.awaitMenu();
        }
    }

    /** Back and yes while the microphone question is open: a phone that hosts, then one that joins. */
    @Test
    public void leavingBeforeTheMicrophoneIsAnsweredReturnsToTheMenu() {
        Device phone = new Device("127.0.0.3", "127.0.0.3");
        phone.enterLobby();
        phone.tap(300, 450);
        // This phone hosts and backs out while the scene is in state 1, before allowMicrophone is
        // ever called.
        Device.await(() -> phone.activity.scene instanceof WifiTalkieScene && phone.activity.scene.state == 1);
        leave(phone);
        phone.awaitMenu();

        Device host = Device.host();
        Device.await(() -> host.activity.scene.state == 5);
        // Robolectric's granted permissions belong to the whole application, so denying here
        // leaves the client's request unanswered at scene state 1 when it leaves.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Device client = new Device("127.0.0.2", "127.0.0.1");
        RoomScene rooms = client.enterLobby();
        Device.await(() -> rooms.playerList.items.size() == 1);
        client.tap(300, 710);
        Device.await(() -> client.activity.scene instanceof GameController && client.activity.scene.state == 1);
        leave(client);
        client.awaitMenu();
        leave(host);
        host.awaitMenu();
    }
}
