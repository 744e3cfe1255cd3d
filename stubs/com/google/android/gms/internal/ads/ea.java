// Stand-in for the ads SDK type ea: only stored, nothing of it is used.
package com.google.android.gms.internal.ads;

public class ea {
}
