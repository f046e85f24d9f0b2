/*
 * Runs one weapon screen. onCreate reads the "gun" extra, and loadGunConfig turns that name into
 * an image, sounds, a full magazine size and a repeat delay. Shots come from a touch on the gun
 * image, where a held press repeats through autoFireRunnable on the shared handler, and from a
 * sharp accelerometer jolt; both lower bulletsLeft and refresh the same "Bullets:n/max" label, and
 * the reload label refills it. onResume reads the settings and takes the wake lock, the sensor
 * listener and the mute. onPause gives each back and saves or drops the count for this gun.
 */
package com.calnora.lightmachines;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.sdk.AdView;
import com.millennialmedia.android.MMAdView;

import java.util.Random;

public class GunActivity extends BaseActivity implements SensorEventListener,
        View.OnClickListener, View.OnTouchListener {

    /**
     * Default preferences, with one editor shared by the settings hint counter and the per-gun
     * "curBullets" entries; each write in this class is followed by commit().
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Fetched in onResume only when vibration is on, and every vibrate() call is guarded by
     * vibrateEnabled, so calls happen only after it has been fetched.
     */
    private Vibrator vibrator;
    private SensorManager sensorManager;

    private Runnable autoFireRunnable;
    private Handler handler = new Handler();

    private Sensor accelerometer;
    /**
     * Screen-horizontal acceleration from the previous reading, compared with the next one in
     * onSensorChanged; hasLastSensorValue stays false until the first reading after each onResume,
     * which only primes this value.
     */
    private float lastSensorValue;
    /**
     * Multiplied by 6 in onSensorChanged, so a shot needs a drop of at least 12 between two
     * readings.
     */
    private final float shakeScale = 2;
    private boolean hasLastSensorValue;
    private Display display;
    private WindowManager windowManager;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * These flags change only in onResume, so when onPause checks shakeEnabled and soundEnabled it
     * undoes exactly what the previous onResume set up, even if the settings were changed in
     * between.
     */
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private boolean shakeEnabled;
    private String orientation;

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    /**
     * Full magazine size, captured in onCreate from the count loadGunConfig sets; reload refills
     * to it.
     */
    private int maxBullets;
    /**
     * Rounds remaining. Each shot takes one, or three when fireDelay is -1, and each loadGunConfig
     * call resets it to full.
     */
    int bulletsLeft;
    /**
     * Milliseconds between repeated shots while the button is held; -1 makes a press a single
     * three-round burst with no repeat.
     */
    int fireDelay;
    String type;
    String gunName;
    SoundPlayer soundPlayer;
    ImageButton gunButton;
    TextView bulletsText;
    TextView reloadButton;
    TextView gunNameText;


    private com.ads.sdk.AdManager adManager;

    /**
     * Called when the MMAdView banner fails: it removes that banner from adLayout and puts an
     * AdView in its place at the first position.
     */
    public void showInterstitialAd() {
        AdView adInterstitial = new AdView(GunActivity.this, "inappad", "interstitial", false, false, "fade");
        MMAdView adVw = (MMAdView) findViewById(R.id.mmadview);
        LinearLayout ll = (LinearLayout) findViewById(R.id.adLayout);
        ll.removeView(adVw);
        ll.addView(adInterstitial, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gun_layout);
        if (adManager == null) {
            adManager = new com.ads.sdk.AdManager(this, adListener, false);
        }
        // Logs banner results; only a failure acts, by swapping in the fallback view through
        // showInterstitialAd.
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
                showInterstitialAd();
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
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        int settingsMsg = prefs.getInt("SettingsMsg", 0);
        // The hint shows while the stored counter is at most 3, so it appears on the first four
        // opens (counter 0 to 3) and stops once the counter reaches 4.
        if (settingsMsg <= 3) {
            Toast.makeText(this, "Press the 'Menu' button for settings.",
                    Toast.LENGTH_SHORT).show();
            prefsEditor.putInt("SettingsMsg", settingsMsg + 1);
            prefsEditor.commit();
        }
        // The button must be looked up before loadGunConfig, which sets its image; its touches go
        // to onTouch.
        gunButton = (ImageButton) findViewById(R.id.gun);
        gunButton.setOnTouchListener(this);
        // =============================================================================
        // Get our power manager and wake lock.
        // =============================================================================

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A screen-bright lock keeps the display on while this screen is in front; onResume
        // acquires it and onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

        // The "gun" name read here picks the branch in loadGunConfig and keys the saved bullet
        // count, so it must be set before either runs.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        gunName = extras.getString("gun");

        bulletsText = (TextView) findViewById(R.id.bullets);
        reloadButton = (TextView) findViewById(R.id.reload);

        Typeface font = Typeface.createFromAsset(getAssets(), "dirtybag.ttf");
        reloadButton.setTypeface(font);
        bulletsText.setTypeface(font);

        Typeface font2 = Typeface.createFromAsset(getAssets(), "Age.otf");

        // Taps on the reload label go to onClick.
        reloadButton.setOnClickListener(this);
        // The name label is only looked up and filled in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gunNameText = (TextView) findViewById(R.id.txtGunName);
            gunNameText.setTypeface(font2);
            gunNameText.setText(gunName);
        }
        // A held press repeats through this runnable: each run fires one shot and posts itself
        // again after fireDelay ms. Firing stops on an empty magazine, or when ACTION_UP,
        // ACTION_CANCEL or onPause removes the callback. For example, M240B at 82 ms fires about
        // 12 shots a second.
        autoFireRunnable = new Runnable() {
            @Override
            public void run() {

                if (bulletsLeft > 0) {
                    soundPlayer.playSound(1);
                    bulletsLeft--;
                    bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft)
                            + "/" + String.valueOf(maxBullets));
                    if (vibrateEnabled) {
                        vibrator.vibrate(50);
                    }
                    // Reposting from inside run keeps the chain going one shot at a time until the
                    // magazine is empty or the callback is removed.
                    handler.postDelayed(autoFireRunnable, fireDelay);
                } else {
                    soundPlayer.playSound(3);
                    handler.removeCallbacks(this);
                }
            }
        };
        // Sets bulletsLeft to this gun's full magazine, which the next step captures as
        // maxBullets; for M60 both become 50.
        loadGunConfig();

        maxBullets = bulletsLeft;
        // onResume builds the player that plays, so this one is only needed for the size.
        soundPlayer.release();

        bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft) + "/"
                + String.valueOf(maxBullets));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN makes this listener receive the rest of the gesture,
        // including the ACTION_UP or ACTION_CANCEL that stops repeat fire; other actions such as
        // moves return false.
        boolean eventHandled = true;
        switch (event.getAction()) {
            // The first shot fires at once and the runnable takes over after fireDelay. For M240B
            // with 85 rounds at 82 ms, a held press empties the magazine 84 × 82 = 6888 ms after
            // the first shot.
            case MotionEvent.ACTION_DOWN:
                if (bulletsLeft > 0) {
                    soundPlayer.playSound(1);
                    if (vibrateEnabled) {
                        vibrator.vibrate(50);
                    }
                    // A value of -1 takes three rounds per press and posts no repeat.
                    if (fireDelay == -1) {
                        bulletsLeft--;
                        bulletsLeft--;
                        bulletsLeft--;
                    } else {
                        bulletsLeft--;
                    }
                    bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft) + "/" + String.valueOf(maxBullets));
                    if (fireDelay > -1) {
                        handler.postDelayed(autoFireRunnable, fireDelay);
                    }
                } else {
                    // A press on an empty magazine only plays the empty sound in slot 3.
                    soundPlayer.playSound(3);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(autoFireRunnable);
                break;
            default:
                eventHandled = false;
                break;
        }
        return eventHandled;
    }

    /**
     * Refills to maxBullets and plays the reload sound in slot 2; clicks on any other view are
     * ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.reload) {
            soundPlayer.playSound(2);
            bulletsLeft = maxBullets;
            bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft) + "/" + String.valueOf(maxBullets));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping repeat fire first keeps a queued shot from playing on the sound player released
        // just after.
        handler.removeCallbacks(autoFireRunnable);
        if (mediaPlayer != null)
            mediaPlayer.release();
        // Releases the player loadGunConfig built in onResume; the next onResume builds a new one.
        soundPlayer.release();
        // Pairs with acquire() in onResume.
        wakeLock.release();
        // The listener is unregistered only when onResume registered it, which the same flag
        // records.
        if (shakeEnabled)
            sensorManager.unregisterListener(this);
        // With sound off, onResume muted the music stream; unmuting here keeps that mute from
        // outlasting this screen.
        if (!soundEnabled)
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        // The count is kept, per gun, only if the screen may come back. On a real exit it is
        // dropped, so the next open starts full.
        if (!isFinishing()) {
            prefsEditor.putInt("curBullets" + gunName, bulletsLeft);
        } else {
            prefsEditor.remove("curBullets" + gunName);
        }
        prefsEditor.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs again here, building the sound player used while resumed and resetting bulletsLeft
        // to full, so the saved count below must be applied after it.
        loadGunConfig();
        wakeLock.acquire();
        // Each setting defaults to on, and orientation to "auto", when nothing is stored.
        vibrateEnabled = prefs.getBoolean("vib", true);
        shakeEnabled = prefs.getBoolean("shake", true);
        soundEnabled = prefs.getBoolean("sound", true);
        orientation = prefs.getString("orien", "auto");
        if (vibrateEnabled)
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (shakeEnabled) {
            hasLastSensorValue = false;
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        if (soundEnabled) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

        } else {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

        // Values other than "auto", "hori" and "vert" leave the requested orientation unchanged.
        if (orientation.equals("auto")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (orientation.equals("hori")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation.equals("vert")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The default is the full count, so with nothing saved nothing changes, and a saved count
        // is used only when it is lower. For M60, full 50 and saved 12 gives 12, and a saved 50
        // after a reload stays 50.
        int previousBullets = prefs.getInt("curBullets" + gunName, bulletsLeft);
        if (previousBullets < bulletsLeft) {
            bulletsLeft = prefs.getInt("curBullets" + gunName, bulletsLeft);
        }
        bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft) + "/" + String.valueOf(maxBullets));
    }


    // Sound slots: 1 = shot, 2 = reload, 3 = empty magazine.
    private void loadGunConfig() {
        // Each call makes a new player, so the caller must release the previous one: onCreate
        // releases its own at once, and onPause releases the one from onResume.
        soundPlayer = new SoundPlayer();
        soundPlayer.init(getBaseContext());

        // Names are matched ignoring case. When none matches, the image, fireDelay and bulletsLeft
        // keep their previous values (0 for the two numbers on the first call), and only the empty
        // sound is loaded.
        if (gunName.equalsIgnoreCase("L86LSW")) {
            gunButton.setImageResource(R.drawable.l86lsw);
            soundPlayer.addSound(1, R.raw.mg_m60e4_shot);
            soundPlayer.addSound(2, R.raw.light_pkp_reload);
            fireDelay = 102;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("M240B")) {
            gunButton.setImageResource(R.drawable.m240b);
            soundPlayer.addSound(1, R.raw.mg_m240b_shot);
            soundPlayer.addSound(2, R.raw.mg_m60e4_reload);
            fireDelay = 82;
            bulletsLeft = 85;
        } else if (gunName.equalsIgnoreCase("M249")) {
            gunButton.setImageResource(R.drawable.m249);
            soundPlayer.addSound(1, R.raw.m249_shot);
            soundPlayer.addSound(2, R.raw.m249_reload);
            fireDelay = 92;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("M249SAW")) {
            gunButton.setImageResource(R.drawable.m249saw);
            soundPlayer.addSound(1, R.raw.mg_m249_shot);
            soundPlayer.addSound(2, R.raw.mg_m249_reload);
            fireDelay = 92;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("M27")) {
            gunButton.setImageResource(R.drawable.m27);
            soundPlayer.addSound(1, R.raw.mg_m27iar_shot);
            soundPlayer.addSound(2, R.raw.mg_m27iar_reload);
            fireDelay = 92;
            bulletsLeft = 200;
        } else if (gunName.equalsIgnoreCase("M60")) {
            gunButton.setImageResource(R.drawable.m60);
            soundPlayer.addSound(1, R.raw.m60);
            soundPlayer.addSound(2, R.raw.mg_pkp_reload);
            fireDelay = 85;
            bulletsLeft = 50;
        } else if (gunName.equalsIgnoreCase("M60E4")) {
            gunButton.setImageResource(R.drawable.m60e4);
            soundPlayer.addSound(1, R.raw.mg_m60e4_shot);
            soundPlayer.addSound(2, R.raw.mg_m60e4_reload);
            fireDelay = 110;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("MG36")) {
            gunButton.setImageResource(R.drawable.mg36);
            soundPlayer.addSound(1, R.raw.light_mg36_shot);
            soundPlayer.addSound(2, R.raw.light_mg36_reload);
            fireDelay = 96;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("MK46")) {
            gunButton.setImageResource(R.drawable.mk46);
            soundPlayer.addSound(1, R.raw.light_mk46_shot);
            soundPlayer.addSound(2, R.raw.light_mk46_reload);
            fireDelay = 78;
            bulletsLeft = 50;
        } else if (gunName.equalsIgnoreCase("NEGEV")) {
            gunButton.setImageResource(R.drawable.negev);
            soundPlayer.addSound(1, R.raw.negev_shot);
            soundPlayer.addSound(2, R.raw.negev_reload);
            fireDelay = 85;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("PKP PECHENEG")) {
            gunButton.setImageResource(R.drawable.pkp);
            soundPlayer.addSound(1, R.raw.mg_pkp_shot);
            soundPlayer.addSound(2, R.raw.mg_pkp_reload);
            fireDelay = 95;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("RPK")) {
            gunButton.setImageResource(R.drawable.rpk);
            soundPlayer.addSound(1, R.raw.light_pkp_shot);
            soundPlayer.addSound(2, R.raw.light_pkp_reload);
            fireDelay = 84;
            bulletsLeft = 200;
        } else if (gunName.equalsIgnoreCase("STONER63A")) {
            gunButton.setImageResource(R.drawable.stoner63a);
            soundPlayer.addSound(1, R.raw.stoner);
            soundPlayer.addSound(2, R.raw.light_mk46_reload);
            fireDelay = 86;
            bulletsLeft = 100;
        } else if (gunName.equalsIgnoreCase("TYPE88")) {
            gunButton.setImageResource(R.drawable.type88);
            soundPlayer.addSound(1, R.raw.mg_pkp_shot);
            soundPlayer.addSound(2, R.raw.light_mg36_reload);
            fireDelay = 73;
            bulletsLeft = 100;
        }
        // Added after the chain, so every gun gets the empty sound.
        soundPlayer.addSound(3, R.raw.gun_empty);
    }

    @Override
    public void onBackPressed() {

        // nextInt(8) returns 0 to 7, so the ad shows on about one back press in eight. finish then
        // runs, and onPause, seeing isFinishing, drops the saved count.
        Random r = new Random();
        int exitRandom = r.nextInt(8);
        if (exitRandom == 3) {
            adManager.showAd();
        }
        finish();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Only accelerometer readings count; any other sensor returns at once.
     */
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        float sensorValue = 0f;
        // Picks the device axis that lies along the screen's horizontal in the current rotation
        // and flips its sign where needed, so the same side-to-side jolt reads the same way in
        // every rotation.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                sensorValue = event.values[0];
                break;
            case Surface.ROTATION_90:
                sensorValue = -event.values[1];
                break;
            case Surface.ROTATION_180:
                sensorValue = -event.values[0];
                break;
            case Surface.ROTATION_270:
                sensorValue = event.values[1];
                break;
        }
        if (!hasLastSensorValue) {
            lastSensorValue = sensorValue;
            hasLastSensorValue = true;
        } else {
            // A drop from 5 to -8 gives 13, which reaches 12 and fires; a rise never fires because
            // the delta is then negative.
            float deltaY = lastSensorValue - sensorValue;
            lastSensorValue = sensorValue;
            // A sharp jolt between two readings fires a single shot.
            if (deltaY >= shakeScale * 6f) {

                // Rounds are spent as for a touch press, but repeat fire never starts.
                if (bulletsLeft > 0) {
                    soundPlayer.playSound(1);
                    if (vibrateEnabled) {
                        vibrator.vibrate(50);
                    }
                    if (fireDelay == -1) {
                        bulletsLeft--;
                        bulletsLeft--;
                        bulletsLeft--;
                    } else {
                        bulletsLeft--;
                    }
                    bulletsText.setText("Bullets:" + String.valueOf(bulletsLeft)
                            + "/" + String.valueOf(maxBullets));
                } else {
                    soundPlayer.playSound(3);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gun_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        // Opening settings pauses this screen, and coming back runs onResume, which reads every
        // setting again.
        switch (item.getItemId()) {
            case R.id.settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    /**
     * The field initializer runs before onCreate, so this listener exists when the AdManager is
     * built there; all its callbacks are empty.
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
