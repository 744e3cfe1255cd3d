/*
 * A plain record that MessageFactory writes and reads field by field; index and paint never go
 * over the wire.
 */
package app.talkie.protocol;

import sprite.SpritePaint;

/** A member of a session, or a room in the lobby: its colour and nickname. */
public final class PeerEntry {
    public int id;
    public String address;
    public int avatar;
    public String letters;
    /** The row it was last drawn in, and its row paint. */
    public int index;
    public SpritePaint paint;
}
