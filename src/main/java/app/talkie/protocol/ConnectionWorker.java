/*
 * Runs the UDP discovery loop on a thread of its own, while the main thread sets it up and stops
 * it. prepare fixes the mode from whether listener is set and requests an immediate send. run then
 * binds the socket and sends on demand or on a one-second beat. It polls receive with a 250 ms
 * time-out so that running and asked are checked often. disconnect only clears running: the loop
 * ends within one time-out and then runs the task given to attach. Running it again with running
 * false sends the closing message when in host mode, then closes the socket.
 */
package app.talkie.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.game.core.GameBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import app.messages.MessageFactory;
import app.talkie.RoomScene;

/**
 * Room discovery over UDP. With a listener (the lobby, mode 0) it asks for rooms (type 7) and
 * hands each announce (6) and close (8) to the listener on the main thread; without one (a host,
 * mode 1) it announces the room every second and when asked, and says it is closed at the end.
 * Handler message 1 asks at once.
 */
public final class ConnectionWorker implements Runnable {
    /**
     * The discovery port, which differs from the session port in TalkSession.
     */
    public static final int PORT = 9890;
    public final GameBean bean;
    public RoomScene listener;
    public int mode;
    public volatile boolean running;
    public final Handler handler;
    public DatagramSocket socket;
    /**
     * Requests one send at the next pass of the loop; the loop clears it once it has sent.
     */
    private boolean asked;
    private Runnable ending;

    public ConnectionWorker(GameBean bean) {
        this.bean = bean;
        // Any message other than 1 clears asked, which cancels a pending send.
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            asked = message.what == 1;
            return true;
        });
    }

    public final void prepare() {
        // Must be called after listener is set or cleared and before the worker thread starts.
        mode = listener != null ? 0 : 1;
        running = true;
        asked = true;
    }

    /** Runs task once the loop has ended; given the worker itself, that closes it. */
    public final void attach(Runnable task) {
        ending = task;
    }

    public final void disconnect() {
        running = false;
    }

    @Override
    public final void run() {
        if (!running) {
            try {
                if (mode == 1) {
                    send(8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket.close();
            return;
        }
        try {
            // The socket is created unbound so that setReuseAddress is applied before bind.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            // The 250 ms time-out keeps receive from blocking long past a stop or a due announce.
            socket.setSoTimeout(250);
            socket.bind(new InetSocketAddress(bean.bindAddress, PORT));
            // A datagram over 1000 bytes is cut to fit. If the message runs past the cut, decode
            // fails and the datagram is dropped.
            byte[] buffer = new byte[1000];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            long announced = 0;
            while (running) {
                // A host sends when asked or once a second has passed since its last send. The
                // lobby sends only when asked, as at the start, since prepare set asked.
                if (asked || mode == 1 && SystemClock.uptimeMillis() - announced >= 1000) {
                    asked = false;
                    announced = SystemClock.uptimeMillis();
                    send(mode == 1 ? 6 : 7);
                }
                TalkMessage message;
                try {
                    socket.receive(packet);
                    message = MessageFactory.decode(buffer, packet.getLength());
                } catch (IOException e) {
                    // A time-out, or a packet that is no message.
                    continue;
                }
                String address = packet.getAddress().getHostAddress();
                // A host answers a query by announcing on the next pass. The lobby passes
                // announces and closes on with the sender's host address.
                if (mode == 1 && message.type == 7) {
                    asked = true;
                } else if (mode == 0 && (message.type == 6 || message.type == 8)) {
                    // message and address are new values on each pass, so the posted lambda keeps
                    // this packet's values even though the buffer is reused.
                    handler.post(() -> listener.handleMessage(message, address));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after a normal stop and after a socket failure alike.
        if (ending != null) {
            ending.run();
        }
    }

    private void send(int type) throws IOException {
        TalkMessage message = MessageFactory.create(type);
        // Every discovery message carries the bean's colour and nickname as they are at send time.
        message.avatar = bean.color;
        message.letters = bean.nickname;
        byte[] data = MessageFactory.encode(message);
        socket.send(new DatagramPacket(data, data.length, new InetSocketAddress(bean.announceAddress, PORT)));
    }
}
