/*
 * Reaches settings the way a user does: the gun screen is set up, its menu opens settings, and the
 * gun screen is paused before SettingsActivity is built from the intent it started. gunController
 * is kept in a field, so a test can resume the gun screen afterwards and see the saved settings
 * applied in onResume. Preferences written directly before opening show how the screen loads them.
 */
package com.calnora.lightmachines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<GunActivity> gunController;

    /** Opens the gun screen, then the settings screen from its menu, as a user would. */
    private SettingsActivity openSettingsFromGun() {
        gunController = Robolectric.buildActivity(GunActivity.class,
                GunActivityTest.intentFromList("M60")).setup();
        GunActivity gun = gunController.get();
        Menu menu = new RoboMenu(gun);
        gun.onCreateOptionsMenu(menu);
        gun.onOptionsItemSelected(menu.findItem(R.id.settings));
        Intent intent = shadowOf(gun).getNextStartedActivity();
        gunController.pause();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSavedSettings() {
        // Only vib and orien are written, so sound and shake are left unset to show their default
        // of on.
        PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).edit()
                .putBoolean("vib", false).putString("orien", "vert").commit();

        SettingsActivity settings = openSettingsFromGun();

        assertTrue(((CheckBox) settings.findViewById(R.id.chkSound)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.chkVibration)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.chkShake)).isChecked());
        assertEquals(R.id.radVertical,
                ((RadioGroup) settings.findViewById(R.id.radOrientation)).getCheckedRadioButtonId());
    }

    @Test
    public void changesAreSavedAndAppliedWhenTheGunScreenResumes() {
        SettingsActivity settings = openSettingsFromGun();
        SensorManager sensorManager = (SensorManager) settings.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer exists before the gun screen resumes, so the later check that no
        // listener is registered comes from shake being off, not from a missing sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        ((CheckBox) settings.findViewById(R.id.chkSound)).performClick();
        ((CheckBox) settings.findViewById(R.id.chkVibration)).performClick();
        ((CheckBox) settings.findViewById(R.id.chkShake)).performClick();
        // Each checkbox starts checked, so each click turns it off, and the horizontal choice
        // saves hori.
        settings.findViewById(R.id.radHorizontal).performClick();
        // Back finishes the settings screen before the gun screen resumes, in the same order a
        // user would see.
        settings.onBackPressed();
        GunActivity gun = gunController.resume().get();

        // With vibration off a press still fires, from 50 to 49, but it vibrates for 0 ms.
        gun.gunButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Vibrator vibrator = (Vibrator) gun.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertEquals("Bullets:49/50", gun.bulletsText.getText().toString());
        assertFalse(shadowOf(sensorManager).hasListener(gun));
        // hori is expected to lock the gun screen to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, gun.getRequestedOrientation());
        AudioManager audio = (AudioManager) gun.getSystemService(Context.AUDIO_SERVICE);
        // With sound off, the music stream is muted while the gun screen is in front.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        gunController.pause();
        // Pausing the gun screen must unmute the stream again.
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
