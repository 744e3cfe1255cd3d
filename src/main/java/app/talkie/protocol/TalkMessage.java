/*
 * A mutable wire record whose fields MessageFactory encodes in declaration order, with peers in
 * key order.
 */
package app.talkie.protocol;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * A session or lobby message. Types: 1 join, 2 leave, 3 member list, 4 poke, 6 room announce,
 * 7 room query, 8 room closed.
 */
public final class TalkMessage {
    public int type;
    public int targetId;
    /** In a member list, the receiver's own id. */
    public int peerId;
    public int avatar;
    public String letters;
    public ConcurrentSkipListMap<Integer, PeerEntry> peers;
}
