// Stand-in for the Play services client ConnectionCallbacks: told when a client connects or is suspended.
package app.ads.client;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
