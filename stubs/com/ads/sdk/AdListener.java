// Stand-in for the ad service's listener interface: no ad service is rebuilt here.
package com.ads.sdk;

public interface AdListener {

    /** Why no ad could be shown. */
    enum AdError {
        NO_AD
    }

    void onAdClosed();

    void onAdShown();

    void onAdLoaded();

    void onAdStatus(String result);

    void onAdResult(String result);

    void onAdClicked();

    void onAdError(AdError error);
}
