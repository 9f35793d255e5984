/*
 * Drives the splash, home and settings screens under Robolectric. launchSplash starts the launcher
 * activity, checks that it requested storage permission with request code 1, and takes the
 * permission request out of the started-activity queue. answer passes a result back under that
 * code and then drains the main looper so work the splash posts actually runs. The tests cover the
 * grant path, the refusal path and the home menu leading to a settings screen that keeps one
 * fragment across recreation.
 */
package com.galberio.magent.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.WindowManager;

import com.galberio.magent.player.fragment.SettingFragment;
import com.galberio.magent.player.ui.MHDHomeActivity;
import com.galberio.magent.player.ui.SettingActivity;
import com.galberio.magent.player.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The splash, its permission, the home screen and the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launchSplash() {
        // The launch intent comes from the manifest, so this checks that SplashActivity is the
        // launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The code must be 1, because answer returns the result under that same code.
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Removing this entry makes the next getNextStartedActivity return the screen the splash
        // itself opens.
        shadowOf(splash).getNextStartedActivity(); // the platform's permission prompt
        return splash;
    }

    private static void answer(Activity splash, int result) {
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
        // Idling runs anything posted to the main looper, including delayed posts, before the test
        // checks what was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedSplashOpensHomeWhenTheAdFails() {
        Activity splash = launchSplash();
        // The splash window must be fullscreen.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Also granted in the shadow, so any later permission check inside the splash agrees with
        // the result passed below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(splash, PackageManager.PERMISSION_GRANTED);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MHDHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home start must carry FLAG_ACTIVITY_CLEAR_TASK, and the splash must be finishing.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionClosesSplash() {
        Activity splash = launchSplash();
        answer(splash, PackageManager.PERMISSION_DENIED);

        // A refusal shows this toast and closes the splash without opening anything.
        assertEquals("您拒绝了「Magent Player」所需要的相关权限!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeMenuOpensSettings() {
        MHDHomeActivity home = Robolectric.setupActivity(MHDHomeActivity.class);
        // RoboMenu collects the items the activity adds, so the first one can be read and clicked.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        assertEquals("设置", item.getTitle());
        // Selecting the item should queue exactly the SettingActivity start read below.
        home.onOptionsItemSelected(item);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so SettingActivity receives exactly what home sent.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, next).setup();
        assertEquals("设置", controller.get().getTitle());
        // The settings fragment must sit in R.id.setting_frame.
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.setting_frame) instanceof SettingFragment);
        // After recreation the fragment manager restores the old fragment; a count of 1 means the
        // activity doesn't add a second one on restore.
        controller.recreate();
        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
    }
}
