// Stands in for the ad service's listener, under its renamed callbacks.
package com.google.android.gms.ads;

public class AdListener {
    /** Loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Closed. */
    public void c() {
    }
}
