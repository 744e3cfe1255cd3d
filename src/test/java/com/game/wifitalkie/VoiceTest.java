package com.game.wifitalkie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.view.MotionEvent;

import com.game.core.GameBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.messages.MessageFactory;
import app.talkie.GameController;
import app.talkie.WifiTalkieScene;
import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.PeerInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w376dp-h640dp-xhdpi")
public class VoiceTest {
    /** What every AudioTrack is given to play. */
    private final List<byte[]> heard = new CopyOnWriteArrayList<>();

    /**
     * The callback may run on another thread while the test polls heard, which is why heard is a
     * copy-on-write list; the clone keeps a snapshot even if the writer reuses its array, and only
     * writes made after this call are captured.
     */
    private void listen() {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.add(data.clone()));
    }

    /**
     * Each byte is first plus its index, truncated to a byte: samples(10, 50) is 50 through 59,
     * and samples(320, 1) wraps to 0 at index 255.
     */
    private static byte[] samples(int length, int first) {
        byte[] samples = new byte[length];
        for (int i = 0; i < length; i++) {
            samples[i] = (byte) (first + i);
        }
        return samples;
    }

    @Test
    public void clientMicrophoneReachesHostTrackWhileTalkingAndAfterAMicSourceChange() {
        Device[] pair = Device.joinedPair("Ann");
        Device host = pair[0];
        Device client = pair[1];
        GameController joined = (GameController) client.activity.scene;
        byte[] voice = samples(320, 1);
        Device.microphone(voice);
        listen();
        client.tap(600, 950);
        // Audio source 1 is MediaRecorder.AudioSource.MIC, so the wait shows the tap's source
        // change reached the client's recorder before the talk press starts.
        Device.await(() -> joined.broadcaster.recorderTask.recorder.getAudioSource() == 1);
        client.touch(MotionEvent.ACTION_DOWN, 300, 1150);
        Device.await(() -> !heard.isEmpty());
        assertArrayEquals(voice, heard.get(0));
        client.touch(MotionEvent.ACTION_UP, 300, 1150);
        // Both services get message 1, and the test waits for the host socket to close so no
        // socket is left open for the next test.
        host.bean.talkieService.handler.sendEmptyMessage(1);
        client.bean.talkieService.handler.sendEmptyMessage(1);
        Device.await(() -> host.bean.talkieService.broadcaster.socket.isClosed());
    }

    /**
     * The datagram is the four-byte prefix from MessageFactory.lengthPrefix followed by the
     * samples, and length need not match samples.length: send(s, 11, samples(10, 1)) makes a
     * 14-byte datagram claiming 11.
     */
    private static void send(DatagramSocket from, int length, byte[] samples) throws Exception {
        byte[] packet = new byte[4 + samples.length];
        System.arraycopy(MessageFactory.lengthPrefix(length), 0, packet, 0, 4);
        System.arraycopy(samples, 0, packet, 4, samples.length);
        from.send(new DatagramPacket(packet, packet.length, new InetSocketAddress("127.0.0.1", 9888)));
    }

    @Test
    public void receiverPlaysOnlyWholePacketsOfMembersWhileReceiving() throws Exception {
        Device.microphone(new byte[320]);
        TalkieService service = Robolectric.setupService(TalkieService.class);
        service.bean = new GameBean(RuntimeEnvironment.getApplication());
        service.bean.bindAddress = "127.0.0.1";
        PeerEntry member = new PeerEntry();
        member.id = 2;
        service.socketManager.peers.put(2, member);
        PeerInfo at = new PeerInfo();
        at.id = 2;
        at.address = "127.0.0.2";
        service.socketManager.infos.put(2, at);
        service.broadcaster.start();
        listen();
        try (DatagramSocket memberSocket = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0));
                DatagramSocket stranger = new DatagramSocket(new InetSocketAddress("127.0.0.9", 0))) {
            // Only the fourth packet should play: the first two claim lengths of 0 and 11 for 10
            // bytes, and the third comes from an address no peer has.
            send(memberSocket, 0, samples(10, 1));
            send(memberSocket, 11, samples(10, 1));
            send(stranger, 10, samples(10, 1));
            byte[] whole = samples(10, 50);
            send(memberSocket, 10, whole);
            Device.await(() -> !heard.isEmpty());
            // The pause gives any wrongly accepted packet time to be played before the count is
            // checked.
            Thread.sleep(200);
            assertEquals(1, heard.size());
            assertArrayEquals(whole, heard.get(0));
            // A short first packet still gets a track of at least the platform's minimum buffer.
            AudioTrack track = (AudioTrack) service.broadcaster.receiverTask.tracks.get(2);
            // Channel mask 4 is CHANNEL_OUT_MONO and encoding 2 is ENCODING_PCM_16BIT, so a frame
            // is two bytes; the 10-byte packet alone would fill only 5 frames.
            assertTrue(track.getBufferSizeInFrames() * 2 >= AudioTrack.getMinBufferSize(44100, 4, 2));
            service.broadcaster.receiveMode = 2;
            send(memberSocket, 10, whole);
            Thread.sleep(300);
            assertEquals(1, heard.size());
        }
        service.handler.sendEmptyMessage(1);
        Device.await(() -> service.broadcaster.socket.isClosed());
    }

    @Test
    @Config(shadows = Device.BusyMicrophone.class)
    public void recordingResumesWhenTheMicrophoneWasBusyAtASourceChange() {
        Device host = Device.host();
        WifiTalkieScene scene = (WifiTalkieScene) host.activity.scene;
        Device.await(() -> scene.state == 5);
        Device.BusyMicrophone.busy = true;
        host.tap(600, 950);
        // The wait passes only when the recorder both uses MIC and reports RECORDSTATE_RECORDING,
        // so a recorder left stopped by the busy microphone fails it.
        Device.await(() -> scene.broadcaster.recorderTask.recorder.getAudioSource() == 1
                && scene.broadcaster.recorderTask.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        host.bean.talkieService.handler.sendEmptyMessage(1);
        Device.await(() -> host.bean.talkieService.broadcaster.socket.isClosed());
    }
}
