/*
 * Lists the weapons by pairing the R.array.weapons names with the icon array by position in a
 * SimpleAdapter. Tapping a row starts GunActivity with that row's name in the "gun" extra, which
 * GunActivity matches in loadGunConfig. showAd runs when the screen is created and on each back
 * press, and a failed MMAdView banner adds a fallback AdView.
 */
package com.calnora.lightmachines;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.ads.sdk.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListActivity extends BaseActivity
        implements View.OnClickListener {


    /**
     * Row maps for the adapter, each with an icon resource id under ICONKEY and a name under
     * NAMEKEY.
     */
    private ArrayList<HashMap<String, Object>> gunData;
    private final static String ICONKEY = "gun_icon";
    private final static String NAMEKEY = "gun_name";

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private com.ads.sdk.AdManager adManager;

    /**
     * Unlike the weapon screen, this keeps the MMAdView and adds the new view at index 0 of
     * adLayout, at wrap-content size and aligned to the parent's bottom.
     */
    public void showAdBanner() {
        AdView adVw = new AdView(ListActivity.this, "inappad", "interstitial", false, false, "fade");
        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.adLayout);
        adVw.setLayoutParams(adsParams);
        rl.addView(adVw, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_guns);
        // Logs banner results; only a failure acts, by calling showAdBanner.
        class MillennialAdListener implements MMAdView.MMAdListener {

            @Override
            public void MMAdOverlayLaunched(MMAdView adView) {
            }

            @Override
            public void MMAdRequestIsCaching(MMAdView adView) {
            }

            @Override
            public void MMAdReturned(MMAdView adView) {
                Log.i("success", "Millennial Ad View (" + adView.getId() + ")"
                        + " Loaded");
            }

            @Override
            public void MMAdFailed(MMAdView adView) {
                Log.i("failure", "Millennial Ad View (" + adView.getId() + ")"
                        + " Failed");
                showAdBanner();
            }

            @Override
            public void MMAdClickedToOverlay(MMAdView adView) {
            }

            @Override
            public void MMAdCachingCompleted(MMAdView adView, boolean success) {
            }
        }
        MillennialAdListener millennialAdListener = new MillennialAdListener();
        MMAdView adView = (MMAdView) findViewById(R.id.mmadview);
        adView.setListener(millennialAdListener);
        // showAd runs just after the manager is built, so an ad is shown each time this screen is
        // created.
        if (adManager == null) {
            adManager = new com.ads.sdk.AdManager(this, adListener, false);
        }
        adManager.showAd();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        prefs.getInt("Rated", 0);
        int[] gunImages = getGunIcons();
        final String[] weaponNames = getWeaponNames();

        ListView lv = (ListView) findViewById(android.R.id.list);
        gunData = new ArrayList<HashMap<String, Object>>();

        // The loop is bounded by the names, so the icon array needs at least as many entries, in
        // the same order, or the icons shift or the index runs past the end; 14 icons are listed.
        for (int i = 0; i < weaponNames.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(ICONKEY, gunImages[i]);
            map.put(NAMEKEY, weaponNames[i]);
            gunData.add(map);
        }

        // SimpleAdapter binds the int under ICONKEY to R.id.img as an image resource and the
        // string under NAMEKEY to R.id.name.
        SimpleAdapter gunArr = new SimpleAdapter(this, gunData, R.layout.custom_row_view,
                new String[]{ICONKEY, NAMEKEY},
                new int[]{R.id.img, R.id.name});
        lv.setAdapter(gunArr);

        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent gunIntent = new Intent();
                // position indexes weaponNames directly, since the rows were built in that order.
                gunIntent.putExtra("gun", weaponNames[position]);
                gunIntent.setClass(ListActivity.this, GunActivity.class);
                startActivity(gunIntent);
            }
        });
    }


    private String[] getWeaponNames() {
        return getResources().getStringArray(
                R.array.weapons);
    }

    /**
     * The order must match R.array.weapons, one icon per name.
     */
    private int[] getGunIcons() {
        return new int[]{R.drawable.i_light_l86lsw, R.drawable.i_m240b,
                R.drawable.i_m249, R.drawable.i_m249saw, R.drawable.i_m27,
                R.drawable.i_light_m60, R.drawable.i_m60e4,
                R.drawable.i_light_mg36, R.drawable.i_light_mk46,
                R.drawable.i_negev, R.drawable.i_light_pkp, R.drawable.i_rpk,
                R.drawable.stoner63a, R.drawable.i_type88};

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        // Shows an ad on every back press before closing.
        if (adManager != null) {
            adManager.showAd();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passed to the AdManager in onCreate; every callback is empty.
     */
    com.ads.sdk.AdListener adListener = new com.ads.sdk.AdListener() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdStatus(String result) {

        }

        @Override
        public void onAdResult(String result) {
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdError(com.ads.sdk.AdListener.AdError error) {

        }
    };
}
