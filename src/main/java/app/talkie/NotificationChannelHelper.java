/*
 * Static helpers over the platform notification-channel API: two build channels with fixed ids and
 * importance levels, and the others set a builder's channel id, set a channel's badge or
 * lockscreen visibility, or fetch the channel with the fixed id.
 */
package app.talkie;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannelHelper {

    /**
     * Importance 2 is the platform's low level; createGmsChannel uses 4, the high level.
     */
    public static NotificationChannel createTalkieChannel() {
        return new NotificationChannel(
                "com.game.wifitalkie2",
                "channelName",
                2);
    }

    public static void setNotificationChannelOnBuilder(Notification.Builder builder) {
        builder.setChannelId("com.game.wifitalkie2");
    }

    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static NotificationChannel findGmsChannel(NotificationManager manager) {
        return manager.getNotificationChannel(
                "com.google.android.gms.availability");
    }

    public static void setLockscreenVisibility(NotificationChannel channel) {
        // 1 is the public lockscreen visibility.
        channel.setLockscreenVisibility(1);
    }

    public static NotificationChannel createGmsChannel(String name) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                name,
                4);
    }

    public static void noop() { }

}
