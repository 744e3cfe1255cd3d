// Stand-in for a remote interface stub: turns a binder into a RemoteObject, local or remote.
package remote;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteObjectStub {
    private static final String DESCRIPTOR = "remote.RemoteObject";

    private RemoteObjectStub() {
    }

    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteObject) return (RemoteObject) local;
        return () -> binder;
    }
}
