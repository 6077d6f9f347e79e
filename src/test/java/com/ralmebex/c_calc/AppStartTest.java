/*
 * Taps each mode or action button on the main screen, checks that the expected activity is on top
 * and resumed, and goes back to MainActivity before trying the next.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void theCalculatorOpensAndEachModeButtonStartsItsScreen() {
        AppHost host = new AppHost();
        assertEquals("0", host.text("texDisplay"));
        // Each row pairs a button's tag or id name with the activity class it must start.
        Object[][] screens = {{"mode_0_triangles", Triangles.class}, {"mode_1_arcs", Arcs.class}, {"mode_2_areas", Areas.class},
                {"mode_3_volumes", Volumes.class}, {"mode_7_miter", Miter.class}, {"action_2_settings", Settings.class}};
        for (Object[] screen : screens) {
            host.tap((String) screen[0]);
            Activity top = host.top();
            assertEquals(screen[1], top.getClass());
            assertTrue(top.isResumed());
            // back must finish the screen, so MainActivity is on top again before the next row.
            host.back();
            assertEquals(MainActivity.class, host.top().getClass());
        }
    }
}
