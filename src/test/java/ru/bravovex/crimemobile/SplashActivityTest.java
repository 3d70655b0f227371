package ru.bravovex.crimemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.bravovex.crimemobile.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherActivityShowsTheSplashScreen() throws Exception {
        System.setProperty("content.url", "http://127.0.0.1:9/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View name = splash.findViewById(R.id.splashscreen_name);
        assertTrue(name.isShown());
        assertTrue(splash.findViewById(R.id.splashscreen_ellipse_0).isShown());
    }
}
