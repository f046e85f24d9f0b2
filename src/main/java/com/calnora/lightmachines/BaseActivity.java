package com.calnora.lightmachines;

import android.app.Activity;

/**
 * Base class of the app's screens.
 */
public class BaseActivity extends Activity {
}
