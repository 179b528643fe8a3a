package com.welnolio.tgvt.fxqr;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The host's part, for the README's start command: launches the manifest's launcher activity,
 * lets the splash pass, prints the texts the Home tab shows and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.launch();
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").requireView();
        System.out.println("Home tab shows:");
        for (String text : AppDriver.texts(home)) System.out.println("  " + text);
        System.out.println("Tab bar: " + AppDriver.texts((View) main.tvTabHome.getParent()));
        File png = AppDriver.screenshot(main, "home");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
