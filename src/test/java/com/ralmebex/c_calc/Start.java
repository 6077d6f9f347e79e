/*
 * Uses native graphics mode so the screenshot comes from real drawing. The property is trimmed, so
 * a value of blanks leaves the app on its first screen.
 */
package com.ralmebex.c_calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test: opens the app under Robolectric, takes the steps given in the
 * "steps" property (see README), prints the top screen and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        String steps = System.getProperty("steps", "").trim();
        if (!steps.isEmpty()) {
            host.taps(steps);
        }
        System.out.print(host.describe());
        host.screenshot("target/screen.png");
    }
}
