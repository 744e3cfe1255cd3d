package app.talkie.protocol;

/** Receives the messages of a TalkSession. */
public interface MessageListener {
    /** peerId is the sender's id in the session's infos. */
    void onMessage(TalkMessage message, int peerId);

    /** The session's socket failed. */
    void onDisconnect();
}
