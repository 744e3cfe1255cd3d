// Stand-in for a remote binder interface: only the binder behind it is available.
package remote;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
