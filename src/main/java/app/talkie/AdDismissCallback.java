/*
 * Clears the activity's interstitialAd reference once the ad is dismissed or fails to show, so a
 * used ad object is not kept. Only a dismissal also posts message 4 to the activity's handler. The
 * click, impression and shown callbacks do nothing.
 */
package app.talkie;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {

    /**
     * The load callback that built this one; the activity is reached through it.
     */
    public final InterstitialLoadCallback owner;

    public AdDismissCallback(InterstitialLoadCallback adLoadCallback) {
        super();
        owner = adLoadCallback;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.activity.interstitialAd = null;
        owner.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
