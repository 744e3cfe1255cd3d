/*
 * Stores a loaded interstitial on the activity and attaches an AdDismissCallback, which clears the
 * reference again after use. If loading fails, the field is cleared and an IronSource interstitial
 * is requested as a fallback, unless one is already ready.
 */
package app.talkie;

import com.game.wifitalkie.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
    }
}
