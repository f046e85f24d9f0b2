/*
 * Finds the launcher activity by querying the package manager instead of naming a class. It then
 * takes that activity through its full setup, so the list and the window are laid out. The rows
 * are rebuilt from the list's adapter and their name fields are printed. The decor view is then
 * drawn into a bitmap of its own size.
 */
package com.calnora.lightmachines;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's launcher activity, under Robolectric. Prints
 * the list's rows and saves a screenshot to target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launch intent is given the resolved component, so the activity receives the same
        // intent that Android would send.
        Activity activity = Robolectric.buildActivity(launcher,
                launch.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get();

        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // With a null convertView the adapter inflates a fresh row each time, so rows that are
            // off screen are printed too.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.name)).getText());
        }

        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must be fully set up
        // before this point.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets this call draw real pixels.
        window.draw(new Canvas(bitmap));
        // FileOutputStream does not create the target folder, so that folder must already exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
