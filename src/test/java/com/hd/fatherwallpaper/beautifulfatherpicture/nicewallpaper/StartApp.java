/*
 * Resolves the launcher activity from the package manager, starts it fully, waits for background
 * and main-looper work, then prints the view tree under android.R.id.content. It asserts nothing;
 * the printed output is its result.
 */
package com.hd.fatherwallpaper.beautifulfatherpicture.nicewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a phone does, under Robolectric: the manifest's launcher activity is
 * launched and what its screen shows is printed. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no activity carries the launcher category the list is
        // empty and get throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        // settle lets the first preview load, so the printed ImageView reports an image rather
        // than empty.
        AppSteps.settle();

        System.out.println("Launcher activity: " + launcher.activityInfo.name);
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // Prints the id's entry name, such as " #larger" for the thumbnail Gallery.
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof AdapterView) {
            line += " items: " + ((AdapterView<?>) view).getCount();
        }
        if (view instanceof ImageView) {
            line += ((ImageView) view).getDrawable() != null ? " shows an image" : " empty";
        }
        System.out.println(line);
        // AdapterView children are left out because they depend on what the adapter has laid out,
        // so only the item count is printed.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
