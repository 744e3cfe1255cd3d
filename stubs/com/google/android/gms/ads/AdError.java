// Stand-in for the Google Mobile Ads SDK's AdError: nothing of it is read, so it carries no fields.
package com.google.android.gms.ads;

/**
 * The SDK's AdError also has getCode, getMessage and getDomain, which this stub lacks.
 */
public class AdError {
}
