// Stand-in for the IronSource SDK: loading an interstitial just marks one as ready.
package com.ironsource.mediationsdk;

public final class IronSource {
    private static volatile boolean interstitialReady;

    private IronSource() {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        // Ready at once; the real SDK loads asynchronously first.
        interstitialReady = true;
    }
}
