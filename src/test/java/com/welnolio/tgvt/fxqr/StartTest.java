/*
 * Launching the app should pass the splash screen into MainActivity with the Home tab ("tab0")
 * visible and its title reading "省电助手".
 */
package com.welnolio.tgvt.fxqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welnolio.tgvt.fxqr.fragment.tab.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherPassesSplashAndShowsHomeTabWithAppName() {
        MainActivity main = AppDriver.launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home.isVisible());
        assertEquals("省电助手", ((TextView) home.requireView().findViewById(R.id.tvTitle)).getText().toString());
    }
}
