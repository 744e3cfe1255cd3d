/*
 * Keeps the talk session alive as a service that is both bound and started. MainActivity binds it,
 * hands it the bean and sets state 1. The broadcaster and the session are built once in onCreate.
 * onStartCommand enters the foreground with a notification only when microphone permission is
 * granted. Handler message 1 tears everything down once, and message 2 sends a leave message to
 * every member except this one.
 */
package com.game.wifitalkie;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.game.core.GameBean;

import app.messages.MessageFactory;
import app.talkie.NotificationChannelHelper;
import app.talkie.ScreenReceiver;
import app.talkie.TalkieBroadcaster;
import app.talkie.protocol.ConnectionWorker;
import app.talkie.protocol.PeerEntry;
import app.talkie.protocol.TalkMessage;
import app.talkie.protocol.TalkSession;

/**
 * Holds a talk session in the foreground. state: 1 bound, 2 to 4 set by the broadcaster (3 voice
 * runs, 4 the socket or the recorder failed), 5 the session runs, 0 ended. Handler message 1 ends
 * the session, 2 tells every other member that this host leaves.
 */
public final class TalkieService extends Service {
    /**
     * Checked by message 1, so a second request to end does nothing.
     */
    public int state;
    public GameBean bean;
    public TalkieBroadcaster broadcaster;
    public TalkSession socketManager;
    public ScreenReceiver screenReceiver;
    public boolean followScreen;
    public ConnectionWorker worker;
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public final class LocalBinder extends Binder {
        public TalkieService getService() {
            return TalkieService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service, and they live until message 1 closes them.
        broadcaster = new TalkieBroadcaster(this);
        socketManager = new TalkSession(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the microphone a foreground service for it may not start; the scene then shows why.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Creating a channel that already exists does not make a second one, so this can run
            // on every start.
            getSystemService(NotificationManager.class).createNotificationChannel(NotificationChannelHelper.createTalkieChannel());
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.f4)
                    .setContentTitle(getString(R.string.app_name));
            NotificationChannelHelper.setNotificationChannelOnBuilder(builder);
            // Uses notification id 1, which stays shown until stopForeground removes it.
            startForeground(1, builder.build());
        }
        // Not sticky: if the process is killed, the system does not restart the service by itself.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder leads to this same service.
        return new LocalBinder();
    }

    private boolean handleMessage(Message message) {
        if (message.what == 1 && state != 0) {
            state = 0;
            // Both loops' flags are cleared before the broadcaster's socket closes; the null check
            // covers a socket not yet made.
            broadcaster.recorderTask.running = false;
            broadcaster.receiverTask.running = false;
            if (broadcaster.socket != null) {
                broadcaster.socket.close();
            }
            // Queues the session socket's close behind any pending sends, including leave messages
            // queued earlier by message 2.
            socketManager.close();
            // Unregisters only when a receiver is set, since unregistering an unknown receiver
            // throws.
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
            if (worker != null) {
                // Only stops the discovery loop. Its attached ending task, if any, runs afterwards
                // on the worker thread.
                worker.disconnect();
            }
            stopForeground(STOP_FOREGROUND_REMOVE);
            // Stops the started part; the service is destroyed once it is also unbound.
            stopSelf();
        } else if (message.what == 2) {
            for (PeerEntry peer : socketManager.peers.values()) {
                if (peer.id != broadcaster.ownId) {
                    // One leave message per member; a member with no address in infos gets
                    // nothing.
                    TalkMessage leave = MessageFactory.create(2);
                    leave.targetId = peer.id;
                    socketManager.send(leave);
                }
            }
        }
        return true;
    }
}
