// Stand-in for the ads SDK type ab0: only created and stored, nothing of it is used.
package com.google.android.gms.internal.ads;

public class ab0 {
}
