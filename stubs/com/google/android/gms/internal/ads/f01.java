// Stand-in for the ads SDK request source f01: supplies the payload AdConnection sends.
package com.google.android.gms.internal.ads;

public interface f01 {
    byte[] e();
}
