/*
 * Runs the session's UDP traffic. start binds the socket and starts a receive thread. That thread
 * decodes each datagram, gives a new sender address the lowest id free in both infos and peers,
 * and calls the listener with that id. send encodes on the caller's thread and queues the socket
 * write on a single-thread executor, which keeps sends in order. close queues the socket close
 * behind those sends. The receive loop then ends on the closed socket without reporting a
 * disconnect.
 */
package app.talkie.protocol;

import com.game.wifitalkie.TalkieService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.messages.MessageFactory;

/**
 * The session's messages over UDP. Members are in peers; where each peer is reached is in infos,
 * by the same id. Messages are sent from a thread of their own and received on another, which
 * hands them to the listener.
 */
public final class TalkSession implements Runnable {
    public static final int PORT = 9889;
    public ConcurrentSkipListMap<Integer, PeerEntry> peers = new ConcurrentSkipListMap<>();
    public final ConcurrentSkipListMap<Integer, PeerInfo> infos = new ConcurrentSkipListMap<>();
    /** The socket address of each id in infos, made on its first send. */
    public final ConcurrentSkipListMap<Integer, InetSocketAddress> links = new ConcurrentSkipListMap<>();
    public MessageListener listener;
    public final TalkieService service;
    public DatagramSocket socket;
    public boolean closed;
    /**
     * A single thread, so queued sends and the final close run in the order they were queued.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public TalkSession(TalkieService service) {
        this.service = service;
    }

    public final void start() {
        try {
            // Binds both the port and bindAddress. If that fails, the listener hears onDisconnect
            // at once and no thread starts, so listener must be set before start.
            socket = new DatagramSocket(new InetSocketAddress(service.bean.bindAddress, PORT));
        } catch (IOException e) {
            listener.onDisconnect();
            return;
        }
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // A datagram over 10000 bytes is cut to fit, and decoding fails if the message runs past
        // the cut.
        byte[] buffer = new byte[10000];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!closed) {
            TalkMessage message;
            try {
                socket.receive(packet);
                message = MessageFactory.decode(buffer, packet.getLength());
            } catch (IOException e) {
                // A closed socket ends the thread, and onDisconnect fires only if close was not
                // called first. Other failures, such as an undecodable datagram, are skipped.
                if (socket.isClosed()) {
                    if (!closed) {
                        listener.onDisconnect();
                    }
                    return;
                }
                continue;
            }
            // Senders are matched by host address alone, so datagrams from one address always
            // share one id.
            PeerInfo sender = findByAddress(packet.getAddress().getHostAddress());
            // A new sender gets the next free id before the listener hears of it.
            if (!infos.containsKey(sender.id)) {
                // Ids in peers are skipped as well as ids in infos. For example, with 1 and 3 in
                // infos and 2 in peers, the new sender gets 4.
                sender.id = 1;
                while (infos.containsKey(sender.id) || peers.containsKey(sender.id)) {
                    sender.id++;
                }
                infos.put(sender.id, sender);
            }
            // Called on the receive thread, not on the main thread.
            listener.onMessage(message, sender.id);
        }
    }

    /** Sends to infos' address of message.targetId; an id with no address gets nothing. */
    public final void send(TalkMessage message) {
        byte[] data = MessageFactory.encode(message);
        // targetId and the bytes are taken now, so a later change to message does not alter the
        // queued send.
        int targetId = message.targetId;
        sender.execute(() -> {
            PeerInfo info = infos.get(targetId);
            if (info == null) {
                return;
            }
            try {
                // The socket address is built once per id and cached. A later change to that id's
                // info.address is not seen while links holds the id.
                InetSocketAddress to = links.computeIfAbsent(targetId, id -> new InetSocketAddress(info.address, PORT));
                socket.send(new DatagramPacket(data, data.length, to));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** The peer at that address; an unknown one gets id 0, which no member has. */
    public final PeerInfo findByAddress(String address) {
        // A linear scan by host string. The PeerInfo returned is the stored one, so changing it
        // changes infos.
        for (PeerInfo info : infos.values()) {
            if (address.equals(info.address)) {
                return info;
            }
        }
        // Not stored here; run adds it once it has an id.
        PeerInfo unknown = new PeerInfo();
        unknown.address = address;
        return unknown;
    }

    /** Closes the socket once what is being sent has gone. */
    public final void close() {
        closed = true;
        // The close is queued behind pending sends so they go out first. shutdown then lets the
        // queue finish but accepts no new tasks.
        sender.execute(() -> {
            if (socket != null) {
                socket.close();
            }
        });
        sender.shutdown();
    }
}
