// Stand-in for the Google Mobile Ads SDK (no fill: every load ends in its failure callback).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
