/*
 * Captures microphone audio in a loop and sends each chunk by UDP to every known peer except this
 * device. initRecorder must run before run, because run reads the recorder with no null check. The
 * loop continues until running is cleared, and the field is volatile so a write from another
 * thread is seen. When the configured mic source no longer matches, the recorder is released,
 * restartPending is set, and a later pass rebuilds and starts it. Each chunk is sent to port 9888
 * at the address found in the socket manager's infos map.
 */
package app.talkie;

import android.media.AudioRecord;
import android.util.Log;

import com.game.wifitalkie.TalkieService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Collection;

import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.PeerInfo;
import app.messages.MessageFactory;

public final class AudioRecordTask implements Runnable {
    public final TalkieBroadcaster config;
    public final TalkieService service;
    public AudioRecord recorder = null;
    public byte[] buffer;
    public volatile boolean running;
    public boolean restartPending;

    public AudioRecordTask(TalkieBroadcaster talkieBroadcaster, TalkieService service) {
        this.config = talkieBroadcaster;
        this.service = service;
    }

    public final void initRecorder() {
        // The arguments are 44100 Hz, channel mask 16 (mono input) and encoding 2 (16-bit PCM) in
        // AudioFormat terms; the buffer uses the reported minimum size, so one read fills at most
        // that many bytes.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        // 1 = MIC, 7 = VOICE_COMMUNICATION
        int src = this.config.micSource == 1 ? 1 : this.config.micSource == 0 ? 7 : 0;
        this.recorder = new AudioRecord(src, 44100, 16, 2, minBufferSize);
        this.buffer = new byte[minBufferSize];
    }

    @Override
    public final void run() {
        int bytesRead = 0;
        while (this.running) {
            // State 1 is STATE_INITIALIZED. A released recorder no longer reports it, so the next
            // pass takes the rebuild branch.
            if (this.recorder.getState() == 1) {
                // 音源与设置不符时释放录音器，稍后重建
                boolean mismatch = !((this.config.micSource == 0 && this.recorder.getAudioSource() == 7)
                        || (this.config.micSource == 1 && this.recorder.getAudioSource() == 1));

                if (mismatch) {
                    this.recorder.stop();
                    this.recorder.release();
                    this.restartPending = true;
                    // Zeroing the count keeps the stale buffer from being sent on this pass.
                    bytesRead = 0;
                } else {
                    bytesRead = this.recorder.read(this.buffer, 0, this.buffer.length);
                }
            } else if (this.restartPending) {
                try {
                    this.initRecorder();
                    this.recorder.startRecording();
                    this.restartPending = false;
                } catch (Exception e) {
                    // A failed rebuild leaves restartPending set, so it is tried again on the next
                    // pass.
                    Log.v("TEST", "startRecording:" + e.toString());
                }
            }
            // Audio is sent only while config.state is 0 and the read returned data; a negative
            // error code from read also skips sending.
            if (this.config.state == 0 && bytesRead > 0) {
                byte[] data = this.buffer;
                // 4字节长度头 + 音频数据
                int packetLength = bytesRead + 4;
                byte[] packet = new byte[packetLength];

                System.arraycopy(MessageFactory.lengthPrefix(bytesRead), 0, packet, 0, 4);
                System.arraycopy(data, 0, packet, 4, bytesRead);
                int size = data.length;

                Collection<PeerEntry> peers = (Collection<PeerEntry>) this.service.socketManager.peers.values();

                for (PeerEntry peer : peers) {
                    // Peers whose id equals config.ownId are skipped.
                    if (this.config.ownId == peer.id) continue;
                    PeerInfo peerConnection = (PeerInfo) this.service.socketManager.infos.get(peer.id);
                    String address = (peerConnection != null ? peerConnection.address : null);
                    if (address != null) {
                        // A send failure for one peer is only printed, and the loop moves on to
                        // the next peer.
                        try {
                            this.config.socket.send(new DatagramPacket(
                                    packet,
                                    packetLength,
                                    new InetSocketAddress(address, 9888)
                            ));
                        } catch (SocketException socketException) {
                            socketException.printStackTrace();
                        } catch (IOException iOException) {
                            iOException.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
