/*
 * Shows the sound, vibration, shake and orientation options and writes every change straight to
 * the default shared preferences. onCreate must set the layout and fetch prefs before the
 * bindCheckBox calls, because each call reads that field for the initial state and for its
 * listener. Each checkbox is loaded from its own key. The radio group maps the stored strings
 * hori, vert and auto to its three buttons.
 */
package com.calnora.lightmachines;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Sound, vibration, shake and orientation settings. Each change is saved at once; GunActivity
 * reads them again in onResume.
 */
public class SettingsActivity extends BaseActivity {

    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        bindCheckBox(R.id.chkSound, "sound");
        bindCheckBox(R.id.chkVibration, "vib");
        bindCheckBox(R.id.chkShake, "shake");

        RadioGroup radOrientation = (RadioGroup) findViewById(R.id.radOrientation);
        String orientation = prefs.getString("orien", "auto");
        // Any stored value other than hori or vert checks the Auto button, and that includes the
        // default auto.
        if (orientation.equals("hori")) {
            radOrientation.check(R.id.radHorizontal);
        } else if (orientation.equals("vert")) {
            radOrientation.check(R.id.radVertical);
        } else {
            radOrientation.check(R.id.radAuto);
        }
        // The listener is attached only after the saved choice is checked, so restoring that
        // choice does not write it back.
        radOrientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String value = "auto";
                if (checkedId == R.id.radHorizontal) {
                    value = "hori";
                } else if (checkedId == R.id.radVertical) {
                    value = "vert";
                }
                // commit writes synchronously, so the value is stored before this screen can be
                // left.
                prefs.edit().putString("orien", value).commit();
            }
        });
    }

    private void bindCheckBox(int viewId, final String key) {
        CheckBox checkBox = (CheckBox) findViewById(viewId);
        // A key that was never written reads as true, so every option starts switched on.
        checkBox.setChecked(prefs.getBoolean(key, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(key, isChecked).commit();
            }
        });
    }
}
