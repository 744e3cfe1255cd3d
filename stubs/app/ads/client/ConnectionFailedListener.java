// Stand-in for the Play services client OnConnectionFailedListener: told when a connection fails.
package app.ads.client;

import connection.ConnectionRequest;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionRequest request);
}
