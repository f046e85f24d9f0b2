// Stand-in for the Millennial banner view. There is no ad network here, so its request always
// fails: once a listener is set, MMAdFailed is posted to the UI thread, and the screen's own
// fallback runs.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MMAdView extends View {

    public interface MMAdListener {
        void MMAdOverlayLaunched(MMAdView adView);

        void MMAdRequestIsCaching(MMAdView adView);

        void MMAdReturned(MMAdView adView);

        void MMAdFailed(MMAdView adView);

        void MMAdClickedToOverlay(MMAdView adView);

        void MMAdCachingCompleted(MMAdView adView, boolean success);
    }

    public MMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(final MMAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.MMAdFailed(MMAdView.this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // It shows no ad, so it takes no room.
        setMeasuredDimension(0, 0);
    }
}
