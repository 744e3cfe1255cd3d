/*
 * Builds TalkMessage objects and turns them into bytes and back for the UDP sockets. encode writes
 * the fixed ints, the nickname, then a count and each peer entry. decode reads them back in the
 * same order, so the two methods must change together. lengthPrefix and readInt write and read a
 * 4-byte big-endian int by hand; for example, 300 becomes 0, 0, 1, 44 and reads back as 300.
 */
package app.messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentSkipListMap;

import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.TalkMessage;

/** Makes messages and their bytes; every number is big-endian. */
public final class MessageFactory {
    /**
     * Every other field keeps its default: the ids and avatar are 0, and letters and peers are
     * null.
     */
    public static TalkMessage create(int type) {
        TalkMessage message = new TalkMessage();
        message.type = type;
        return message;
    }

    public static int readInt(byte[] bytes, int offset) {
        // Each byte is masked with 0xFF so that a negative byte does not sign-extend over the
        // higher bits. The array must hold four bytes from offset.
        return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8 | bytes[offset + 3] & 0xFF;
    }

    /** The 4 bytes that go before a voice packet's samples. */
    public static byte[] lengthPrefix(int length) {
        // The cast keeps only the low byte of each shift, so a negative length goes out as its
        // two's-complement bytes.
        return new byte[] {(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length};
    }

    public static byte[] encode(TalkMessage message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(message.type);
            out.writeInt(message.targetId);
            out.writeInt(message.peerId);
            out.writeInt(message.avatar);
            // A null string goes out as an empty one, so a decoded message never has null letters.
            out.writeUTF(message.letters == null ? "" : message.letters);
            out.writeInt(message.peers == null ? 0 : message.peers.size());
            if (message.peers != null) {
                // The peers go out in key order, since the map is a skip-list map. decode keys
                // them by their id field again, and when two entries share an id the later one
                // wins.
                for (PeerEntry peer : message.peers.values()) {
                    out.writeInt(peer.id);
                    out.writeInt(peer.avatar);
                    out.writeUTF(peer.address == null ? "" : peer.address);
                    out.writeUTF(peer.letters == null ? "" : peer.letters);
                }
            }
        } catch (IOException e) {
            // A byte-array stream does not fail on write, so the IOException left here comes from
            // writeUTF on a string of over 65535 encoded bytes. It surfaces unchecked.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Throws IOException when the bytes are not a whole message. */
    public static TalkMessage decode(byte[] data, int length) throws IOException {
        // Only the first length bytes are read, so the stale tail of a reused receive buffer is
        // ignored. Reading past them throws EOFException, which is an IOException.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 0, length));
        TalkMessage message = create(in.readInt());
        message.targetId = in.readInt();
        message.peerId = in.readInt();
        message.avatar = in.readInt();
        message.letters = in.readUTF();
        message.peers = new ConcurrentSkipListMap<>();
        // A zero or negative count reads no peers. peers is always a new map and never null.
        for (int count = in.readInt(); count > 0; count--) {
            PeerEntry peer = new PeerEntry();
            peer.id = in.readInt();
            peer.avatar = in.readInt();
            peer.address = in.readUTF();
            peer.letters = in.readUTF();
            message.peers.put(peer.id, peer);
        }
        return message;
    }
}
