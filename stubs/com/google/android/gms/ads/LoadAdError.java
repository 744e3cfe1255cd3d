// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error a failed interstitial load reports.
package com.google.android.gms.ads;

/**
 * This stub lacks the SDK's getResponseInfo.
 */
public class LoadAdError extends AdError {
}
