/*
 * Launches the app's launcher activity under Robolectric and prints its toolbar title and the
 * entries of its list, asserting nothing. The launch intent resolved by the package manager names
 * the activity class, which is loaded by reflection and then driven through its lifecycle up to
 * visible.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host: resolves the launcher intent from the
 * manifest, builds that activity through create, start and resume, and prints what its screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).create().start().resume().visible().get();

        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Each entry is printed through its string form, indented under the title.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
    }
}
