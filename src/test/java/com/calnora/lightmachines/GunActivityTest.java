/*
 * Drives GunActivity under Robolectric, opening it through a real tap on the list, and checks
 * firing by tap, hold, shake and reload. It also checks the bullet counter, sounds, vibration, the
 * wake lock, the menu and the ad fallback. Each test first calls open, which fills controller and
 * gun, and the helpers then read the activity's package-visible fields and Robolectric shadows.
 * Time moves only when idle advances the main looper, so repeating fire and posted callbacks run
 * only inside idle calls. addAccelerometer registers a fake accelerometer before each test, so the
 * activity built afterwards can find one.
 */
package com.calnora.lightmachines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.sdk.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GunActivityTest {

    private ActivityController<GunActivity> controller;
    private GunActivity gun;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    @Before
    public void addAccelerometer() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
    }

    /** The intent that a tap on the gun's row in ListActivity sends. */
    static Intent intentFromList(String name) {
        // A fresh ListActivity is built for each call, so tests get the exact intent the list
        // sends, extras included, instead of writing one by hand.
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView lv = list.findViewById(android.R.id.list);
        // A name that is not in the weapons array gives position -1.
        int position = Arrays.asList(list.getResources().getStringArray(R.array.weapons))
                .indexOf(name);
        lv.performItemClick(null, position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    private void open(String name) {
        controller = Robolectric.buildActivity(GunActivity.class, intentFromList(name)).setup();
        gun = controller.get();
    }

    private String bullets() {
        return gun.bulletsText.getText().toString();
    }

    private void touch(int action) {
        // Every event has down time and event time 0 and sits at point 0,0, so only the action
        // differs between events.
        gun.gunButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void tap() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
    }

    private boolean played(int rawResId) {
        // The check reads the pool's shadow by resource id, so it does not depend on which slot
        // the activity used.
        return shadowOf(gun.soundPlayer.soundPool).wasResourcePlayed(rawResId);
    }

    private long vibratedMillis() {
        // getMilliseconds reports the duration of the latest vibrate call.
        return shadowOf((Vibrator) gun.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds();
    }

    private void idle(long millis) {
        // idleFor runs every main-looper task that falls due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void shake(float x) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{x, 0, 0}).build());
    }

    @Test
    public void showsTheChosenGunWithAFullMagazine() {
        open("M60");

        assertEquals(R.drawable.m60, shadowOf(gun.gunButton.getDrawable()).getCreatedFromResId());
        assertEquals("M60", ((TextView) gun.findViewById(R.id.txtGunName)).getText().toString());
        // 50/50 is the full magazine the test expects for the M60.
        assertEquals("Bullets:50/50", bullets());
        assertEquals("Press the 'Menu' button for settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsHintShowsOnTheFirstFourOpensOnly() {
        // The gun screen is opened and fully torn down five times, and only four hints are
        // expected, so the fifth open must show no hint.
        for (int i = 0; i < 5; i++) {
            open("RPK");
            controller.pause().stop().destroy();
        }
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void tapFiresOneShot() {
        open("M60");

        tap();
        // The idle lets posted work run before the counter, the sound and the 50 ms vibration are
        // checked.
        idle(1000);

        assertTrue(played(R.raw.m60));
        assertEquals("Bullets:49/50", bullets());
        assertEquals(50, vibratedMillis());
    }

    @Test
    public void heldPressFiresEveryFireDelayUntilReleased() {
        open("M60");

        touch(MotionEvent.ACTION_DOWN);
        // Holding for 170 ms expects three shots, one on the press and one at each 85 ms step,
        // which takes the count from 50 to 47.
        idle(85 * 2);
        assertEquals("Bullets:47/50", bullets());
        touch(MotionEvent.ACTION_UP);
        // Idling a full second after the release shows that no further shots are still queued.
        idle(1000);
        assertEquals("Bullets:47/50", bullets());
    }

    @Test
    public void heldPressStopsWhenCancelledOrPaused() {
        open("M60");

        touch(MotionEvent.ACTION_DOWN);
        // A cancel must stop the repeat just as a release does, and the press itself still fires
        // once, from 50 to 49.
        touch(MotionEvent.ACTION_CANCEL);
        idle(1000);
        assertEquals("Bullets:49/50", bullets());

        touch(MotionEvent.ACTION_DOWN);
        // A pause while the button is held also stops the repeat, so the second press fires once,
        // to 48, and nothing more.
        controller.pause();
        idle(1000);
        assertEquals(48, gun.bulletsLeft);
    }

    @Test
    public void heldPressStopsOnEmptyMagazineWithTheEmptySound() {
        open("M60");

        touch(MotionEvent.ACTION_DOWN);
        // After the shot on the press, 49 steps of 85 ms empty all 50 rounds, and the empty sound
        // is expected only on the step after that.
        idle(85 * 49);
        assertEquals("Bullets:0/50", bullets());
        assertFalse(played(R.raw.gun_empty));
        idle(85);
        assertTrue(played(R.raw.gun_empty));
        touch(MotionEvent.ACTION_UP);

        // The played list is cleared, so the checks below see only the tap on an empty gun.
        shadowOf(gun.soundPlayer.soundPool).clearPlayed();
        tap();
        assertTrue(played(R.raw.gun_empty));
        assertFalse(played(R.raw.m60));
        assertEquals("Bullets:0/50", bullets());
    }

    @Test
    public void reloadPlaysTheReloadSoundAndRefills() {
        open("M60");
        tap();
        tap();

        // Two taps leave 48 rounds, and reload is expected to bring the count back to 50.
        gun.reloadButton.performClick();

        assertTrue(played(R.raw.mg_pkp_reload));
        assertEquals("Bullets:50/50", bullets());
    }

    @Test
    public void sharpDropInAccelerationFiresOneShot() {
        open("M60");

        // The second reading is 11.5 below the first and must not fire. The third is 12 below the
        // second and fires exactly one shot.
        shake(10f);
        shake(-1.5f);
        assertEquals("Bullets:50/50", bullets());
        shake(-13.5f);
        assertEquals("Bullets:49/50", bullets());
        assertTrue(played(R.raw.m60));
    }

    @Test
    public void wakeLockIsHeldOnlyWhileInFront() {
        open("M60");
        // The latest wake lock is expected to be held after setup and released on pause.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void countSurvivesPauseButNotBack() {
        open("M60");
        tap();
        tap();
        tap();

        // A pause and resume keep the count at 47, but back finishes the activity, and a new open
        // starts again at 50.
        controller.pause().resume();
        assertEquals("Bullets:47/50", bullets());

        gun.onBackPressed();
        assertTrue(gun.isFinishing());
        // The old controller is driven to destroy, as Android would do after finish, before the
        // screen is opened again.
        controller.pause().stop().destroy();
        open("M60");
        assertEquals("Bullets:50/50", bullets());
    }

    @Test
    public void menuSettingsOpensSettingsScreen() {
        open("M60");
        // The action bar must exist for the menu to appear, and RoboMenu stands in for the menu
        // that Android would pass in.
        assertNotNull(gun.getActionBar());
        Menu menu = new RoboMenu(gun);
        gun.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.findItem(R.id.settings).getTitle().toString());

        gun.onOptionsItemSelected(menu.findItem(R.id.settings));

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(gun).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedBannerIsReplacedByAdView() {
        open("M60");

        // The Millennial stub always fails, so by the end of setup its view is expected to be gone
        // and an AdView to sit at index 0 in its place.
        ViewGroup adLayout = gun.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertNull(gun.findViewById(R.id.mmadview));
    }
}
