/*
 * Holds the UDP socket and the audio settings shared by a recording task and a receiving task.
 * start binds the socket, starts the recorder, then runs both tasks on new threads, and
 * GameController polls service.state for the result after calling it in its state 2. receiveMode,
 * micSource, ownId and state are written by GameController and read by the tasks that receive this
 * instance.
 */
package app.talkie;

import com.game.wifitalkie.TalkieService;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

public final class TalkieBroadcaster {
    /**
     * Cycled through 0, 1 and 2 by GameController's up button.
     */
    public int receiveMode;
    public int ownId;
    /**
     * Toggled between 0 and 1 by GameController's down button.
     */
    public int micSource;
    /**
     * Starts at -1; GameController sets 0 or -1 through its modes, menu button, start and stop.
     */
    public int state;
    public DatagramSocket socket;
    public final TalkieService service;
    public final AudioReceiver receiverTask;
    public final AudioRecordTask recorderTask;

    /**
     * Progress is reported through service.state: 2 while starting, 3 once the recorder and
     * receiver threads run, and 4 if the socket or the recorder could not start.
     */
    public final void start() {
        try {
            // Binds UDP port 9888 of the bean's address with broadcast enabled.
            this.socket = new DatagramSocket(null);
            // Address reuse must be enabled before bind to take effect.
            this.socket.setReuseAddress(true);
            this.socket.bind(new InetSocketAddress(this.service.bean.bindAddress, 9888));
            this.socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
            this.service.state = 4;
            return;
        }
        TalkieService service = this.service;
        service.state = 2;
        boolean started = true;
        AudioRecordTask audioRecordTask = this.recorderTask;
        // running is set before the recorder is initialised, so it is already true if startup
        // fails.
        audioRecordTask.running = true;
        try {
            audioRecordTask.initRecorder();
            audioRecordTask.recorder.startRecording();
        } catch (Exception unused) {
            started = false;
        }
        // The receiver starts only when the recorder has started; otherwise neither task gets a
        // thread.
        if (started) {
            new Thread(audioRecordTask).start();
            AudioReceiver audioReceiver = this.receiverTask;
            audioReceiver.running = true;
            new Thread(audioReceiver).start();
            service.state = 3;
            return;
        }
        service.state = 4;
    }

    public TalkieBroadcaster(TalkieService talkieService) {
        this.service = talkieService;
        this.recorderTask = new AudioRecordTask(this, talkieService);
        this.receiverTask = new AudioReceiver(this, talkieService);
        this.state = -1;
    }
}
