// Stand-in for the ads configuration AdDefaults: the default hook handed to factories.
package adconfig;

import com.google.android.gms.internal.ads.hf0;

public final class AdDefaults {
    public static final hf0 defaultHook = new hf0();

    private AdDefaults() {
    }
}
