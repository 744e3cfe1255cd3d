/*
 * Works as one of two helpers, depending on which constructor built it, because its three Object
 * fields are cast to different types in each role. Built with a slot count, the fields hold
 * per-slot counts, last-seen flags and a result array, and collectChanges compares them to report
 * which slots turned positive or cleared. Built with a Context and Looper, it creates a k01 that
 * gets this instance as a callback. onConnected then writes an i01 into a parcel for the eb
 * obtained from that k01 and disconnects, all under the lock monitor.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.internal.ads.eb;
import com.google.android.gms.internal.ads.f01;
import com.google.android.gms.internal.ads.gb;
import com.google.android.gms.internal.ads.i01;
import com.google.android.gms.internal.ads.k01;

import java.util.Arrays;

import app.ads.client.ConnectionCallbacks;
import app.ads.client.ConnectionFailedListener;
import connection.ConnectionRequest;

public final class AdConnection implements ConnectionCallbacks, ConnectionFailedListener {
    /**
     * Holds a k01 under the Context constructor and a long[] of per-slot counts under the int
     * constructor; each use casts it to the type that constructor stored.
     */
    public final Object client;
    /**
     * An f01, or a boolean[] of each slot's positive state as of the previous collectChanges,
     * depending on the constructor.
     */
    public final Object listener;
    /**
     * A plain monitor, or the int[] that collectChanges fills and returns; onConnected and
     * disconnectClient synchronize on it in either role.
     */
    public final Object lock;
    /**
     * collectChanges produces a result only while this is true and clears it afterwards, so it
     * must be set again before each further result.
     */
    public boolean connected;
    /**
     * Set when onConnected starts its send and after collectChanges produces a result; while set,
     * both return early, and nothing in this class clears it.
     */
    public boolean connecting;

    /**
     * Counts start at 0 and flags at false, so the first result reports 1 for each slot whose
     * count is already positive; the int[] starts at zero by default.
     */
    public AdConnection(int i) {
        this.client = new long[i];
        this.listener = new boolean[i];
        this.lock = new int[i];
        Arrays.fill((long[]) this.client, 0L);
        Arrays.fill((boolean[]) this.listener, false);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            if (this.connecting) {
                return;
            }
            this.connecting = true;
            // Any exception from this sequence is swallowed, and the finally block disconnects
            // whether or not the send got through.
            try {
                eb ebVar = ((k01) this.client).o();
                i01 i01Var = new i01(((f01) this.listener).e(), 1);
                Parcel m = ebVar.m();
                gb.c(m, i01Var);
                ebVar.Z(m, 2);
            } catch (Exception e) {
            } finally {
                // disconnectClient locks the same monitor again, which Java allows because
                // monitors are reentrant.
                disconnectClient();
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    public AdConnection(Context context, Looper looper, f01 f01Var) {
        this.lock = new Object();
        this.connected = false;
        this.connecting = false;
        this.listener = f01Var;
        this.client = new k01(context, looper, this, this, 12800000);
    }

    /*
     * Returns the per-slot transitions since the last call (1 = became positive,
     * 2 = cleared, 0 = unchanged), or null when nothing is pending.
     */
    public final int[] collectChanges() {
        // Locks this rather than lock, so it does not exclude onConnected or disconnectClient.
        synchronized (this) {
            if (!this.connected || this.connecting) {
                return null;
            }
            int length = ((long[]) this.client).length;
            for (int i2 = 0; i2 < length; i2++) {
                boolean z = ((long[]) this.client)[i2] > 0;
                // Example: counts {3, 0, 0} with flags {false, true, false} give {1, 2, 0}, and
                // the flags become {true, false, false}.
                if (z != ((boolean[]) this.listener)[i2]) {
                    ((int[]) this.lock)[i2] = z ? 1 : 2;
                } else {
                    ((int[]) this.lock)[i2] = 0;
                }
                ((boolean[]) this.listener)[i2] = z;
            }
            this.connecting = true;
            this.connected = false;
            // The same array is returned each time and overwritten by the next call.
            return (int[]) this.lock;
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionRequest connectionRequest) {
    }

    public final void disconnectClient() {
        synchronized (this.lock) {
            if (((k01) this.client).isConnected() || ((k01) this.client).isConnecting()) {
                ((k01) this.client).disconnect();
            }
            // Runs even when the client was neither connected nor connecting.
            Binder.flushPendingCommands();
        }
    }
}
