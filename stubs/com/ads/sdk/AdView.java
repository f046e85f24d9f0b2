// Stand-in for the ad service's banner view: a plain, empty View, as no ad network is reached.
package com.ads.sdk;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placement, String adType, boolean testMode,
            boolean canShowMR, String animation) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // It shows no ad, so it takes no room.
        setMeasuredDimension(0, 0);
    }
}
