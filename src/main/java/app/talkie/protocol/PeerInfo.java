/*
 * Links a session id to the host address TalkSession sends to.
 */
package app.talkie.protocol;

/** Where a peer of the session is reached. */
public final class PeerInfo {
    public int id;
    public String address;
}
