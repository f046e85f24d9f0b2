// Stand-in for the ad service's full-screen ad manager. There is no ad network here, so no ad is
// ever shown: showAd() tells the listener so through onAdError.
package com.ads.sdk;

import android.content.Context;

public class AdManager {

    private final AdListener listener;

    public AdManager(Context context, AdListener listener, boolean testMode) {
        this.listener = listener;
    }

    public void showAd() {
        listener.onAdError(AdListener.AdError.NO_AD);
    }
}
