// Stand-in for Google Mobile Ads: the listener is never called, since no ad is ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
