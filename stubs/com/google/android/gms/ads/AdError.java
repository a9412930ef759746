// Stand-in for Google's ads SDK (not served here): an ad error with its message in b.
package com.google.android.gms.ads;

public class AdError {
    public final String b;

    public AdError(String message) {
        b = message;
    }
}
