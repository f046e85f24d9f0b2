/*
 * Checks the gun list under Robolectric, with a new ListActivity fully set up before each test.
 * Rows are rebuilt from the list's adapter, and a row tap is read back as the intent it started.
 * Back is checked by swapping the private ad manager, through reflection, for one that counts
 * showAd calls.
 */
package com.calnora.lightmachines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    private ListActivity activity;
    private ListView list;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        list = activity.findViewById(android.R.id.list);
    }

    @Test
    public void showsTheFourteenGunsWithTheirIcons() {
        // There are fourteen rows. Rows 0 and 13 use icons with an i_ prefix and row 12 does not,
        // so each icon is checked by its own resource id.
        assertEquals(14, list.getCount());
        assertRow(0, "L86LSW", R.drawable.i_light_l86lsw);
        assertRow(12, "STONER63A", R.drawable.stoner63a);
        assertRow(13, "TYPE88", R.drawable.i_type88);
    }

    private void assertRow(int position, String name, int icon) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        ImageView img = row.findViewById(R.id.img);
        assertEquals(icon, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOnRowOpensThatGun() {
        // Position 5 is expected to be M60, and the name must be passed as the gun extra.
        list.performItemClick(null, 5, 5);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GunActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("M60", started.getStringExtra("gun"));
    }

    @Test
    public void failedBannerIsReplacedByAdView() {
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void backShowsAnAdAndFinishes() throws Exception {
        final int[] shown = {0};
        // adManager is private, so reflection swaps it. The subclass keeps the activity's own
        // adListener but only counts calls and never reports back.
        Field adManager = ListActivity.class.getDeclaredField("adManager");
        adManager.setAccessible(true);
        adManager.set(activity, new AdManager(activity, activity.adListener, false) {
            @Override
            public void showAd() {
                shown[0]++;
            }
        });

        activity.onBackPressed();

        // Exactly one showAd call is expected, and the activity must finish even though the
        // counting manager never calls the listener.
        assertEquals(1, shown[0]);
        assertTrue(activity.isFinishing());
    }
}
