/*
 * Checks the settings screen, which each test opens with action_2_settings; it sets spinners and
 * check boxes by name, leaves with back and then checks the calculator or what was stored.
 * REFERENCE, 1 m plus 1 inch, is the yardstick for inch precision, the locked denominator and
 * yards. A Robolectric shadow counts click sounds, and the settings_v2 preferences are read to
 * prove what was kept.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppHost host = new AppHost();

    private static final String REFERENCE = "number_1_one metric_0_meter operator_1_+ number_1_one imperial_2_inch operator_0_equals";

    /** Counts the click sounds that reach the window, where Robolectric drops them. */
    @Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
    public static class CountingViewRootImpl extends ShadowViewRootImpl {
        /**
         * Static so the test can reset and read it even though Robolectric creates the shadow
         * instance.
         */
        static int clicks;

        @Implementation
        @Override
        public void playSoundEffect(int effectId) {
            // Only counts and plays nothing.
            clicks++;
        }
    }

    /**
     * Settings from earlier calls in the same test stay in force, so the calls build on one
     * another; the all-clear makes each REFERENCE sum start from zero.
     */
    private String reference(String settings) {
        host.taps("action_2_settings " + settings + " back modifier_2_allclear " + REFERENCE);
        return host.text("texDispFeet");
    }

    @Test
    public void inchPrecisionLockedDenominatorAndYards() {
        // 1 m is about 39.37 in, so the sum is 3' 4.37''; at 1/64, 0.37 in rounds to 24/64, which
        // is reduced to 3/8.
        assertEquals("3' 4-3/8''", reference(""));
        // Position 0 rounds to the nearest quarter, so 0.37 in becomes 1/4.
        assertEquals("3' 4-1/4''", reference("Spinner01@0"));
        // checkBox01 keeps the denominator at 64, giving 24/64 unreduced.
        assertEquals("3' 4-24/64''", reference("Spinner01@4 checkBox01"));
        // checkBox02 turns on yards, so 2' + 5' = 7' shows as 2yd 1'.
        host.taps("action_2_settings checkBox02 back number_2_two imperial_1_feet operator_1_+ number_5_five imperial_1_feet operator_0_equals");
        assertEquals("2yd 1'", host.text("texDispFeet"));
        // 914.3 mm is about 35.996 in, within 1/64 inch of 36, so 0' minus it shows as -1yd.
        host.taps("modifier_2_allclear number_0_zero imperial_1_feet operator_2_- number_9_nine number_1_one number_4_four modifier_4_decimal number_3_three metric_2_mm imperial_1_feet operator_0_equals");
        assertEquals("-1yd", host.text("texDispFeet"));
    }

    @Test
    public void decimalPlacesAndNumberFormat() {
        host.taps("number_1_one operator_4_/ number_3_three operator_0_equals");
        // Eight decimal places by default.
        assertEquals("0.33333333", host.text("texDisplay"));
        // Spinner02 position 0 gives two places.
        host.taps("action_2_settings Spinner02@0 back number_1_one operator_4_/ number_3_three operator_0_equals");
        assertEquals("0.33", host.text("texDisplay"));
        // Format position 6 groups thousands with a dot and uses a comma for decimals, so 1234.5
        // shows as 1.234,5.
        host.taps("action_2_settings Spinner03@6 back number_1_one number_2_two number_3_three number_4_four modifier_4_decimal number_5_five");
        assertEquals("1.234,5", host.text("texDisplay"));
    }

    @Test
    public void modeBarAndFewerKeys() {
        // cbModeVisible starts checked, so this tap hides the mode bar.
        host.taps("action_2_settings cbModeVisible back");
        assertEquals(View.GONE, host.top().findViewById(R.id.svModeButtons).getVisibility());
        // The second tap shows the bar again, and cbReduceKeys hides six keys and swaps the equals
        // picture.
        host.taps("action_2_settings cbModeVisible cbReduceKeys back");
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.svModeButtons).getVisibility());
        for (int id : new int[] {R.id.butBackSpace, R.id.butMM, R.id.butSquare, R.id.butCube, R.id.butRoot, R.id.butCubeRoot}) {
            assertEquals(View.GONE, host.top().findViewById(id).getVisibility());
        }
        assertEquals("button_calc_equals_reduced", AppHost.drawableName(((android.widget.ImageButton) host.find("butEquals")).getDrawable()));
        host.taps("action_2_settings cbReduceKeys back");
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.butCubeRoot).getVisibility());
        assertEquals("button_calc_equals", AppHost.drawableName(((android.widget.ImageButton) host.find("butEquals")).getDrawable()));
    }

    @Test
    @Config(shadows = CountingViewRootImpl.class)
    public void keyVibrationAndSound() {
        Vibrator vibrator = (Vibrator) host.top().getSystemService(Context.VIBRATOR_SERVICE);
        // Reset because the count is static and would carry over from other tests.
        CountingViewRootImpl.clicks = 0;
        host.tap("number_1_one");
        // Both options are off by default, so a key press neither vibrates nor clicks.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, CountingViewRootImpl.clicks);
        host.taps("action_2_settings checkBox03 checkBox04 back");
        // Read after the settings taps, so only the next key press is counted.
        int clicks = CountingViewRootImpl.clicks;
        host.tap("number_1_one");
        // checkBox03 gives a 28 ms vibration and checkBox04 one click per key.
        assertEquals(28, shadowOf(vibrator).getMilliseconds());
        assertEquals(clicks + 1, CountingViewRootImpl.clicks);
    }

    @Test
    public void slotCountsBoundWhatIsKept() {
        host.taps("action_2_settings spNumMem@2 spNumScale@1 back number_1_one memory_0_MS number_2_two memory_0_MS number_3_three memory_0_MS");
        host.taps("number_1_one metric_0_meter scale_0_from number_2_two metric_0_meter scale_1_to number_3_three metric_0_meter scale_0_from number_4_four metric_0_meter scale_1_to");
        host.taps("restart tab_1_memory");
        // Three values are stored, and after the restart memory keeps the two newest, listed
        // oldest first.
        assertEquals(List.of("Memory 2", "Memory 3"), host.rows("llList"));
        host.taps("butClose tab_2_scale");
        // Of the two scales only the newest, 3m = 4m, is kept.
        assertEquals(List.of("3m = 4m"), host.rows("llList"));
    }

    @Test
    public void helpLabelsShowTheirTextAndTheVideoOpens() {
        host.tap("action_2_settings");
        // Pairs each label with the string resource its help dialog must show; the resource is
        // looked up at run time, so the test follows the text.
        String[][] labels = {{"TextView01", "sHelpInchAcc"}, {"TextView02", "sHelpDecAcc"}, {"TextView07", "sHelpNumberFormat"},
                {"texNumMem", "sHelpNumMem"}, {"texNumScale", "sHelpNumScale"}, {"texNumHistory", "sHelpNumHistory"},
                {"TextView03", "sHelpLockDen"}, {"TextView04", "sHelpIncludeYards"}, {"TextView05", "sHelpVibe"}, {"TextView06", "sHelpSound"}};
        for (String[] label : labels) {
            host.tap(label[0]);
            int id = host.top().getResources().getIdentifier(label[1], "string", host.top().getPackageName());
            assertEquals(host.top().getString(id), shadowOf(host.dialog()).getMessage().toString());
            assertEquals("Help", shadowOf(host.dialog()).getTitle().toString());
            // Closes the dialog before the next label is tapped.
            host.ok();
        }
        host.tap("tvModeVisible");
        assertTrue(shadowOf(host.dialog()).getMessage().toString().contains("mode bar"));
        host.ok();
        host.tap("Help_video");
        assertEquals(List.of("https://youtu.be/tvOUZgB5zbY"), host.opened);
    }

    @Test
    public void versionAndStoredPositionsAreShownAgain() {
        host.taps("action_2_settings Spinner01@1 Spinner03@6 spNumHistory@30 checkBox02 back action_2_settings");
        assertEquals("Version: 3.3.12", host.text("texVersion"));
        assertEquals("Build: 44", host.text("texBuild"));
        assertEquals("1/8", String.valueOf(((android.widget.Spinner) host.find("Spinner01")).getSelectedItem()));
        // The positions are stored under spFormat and spSaveHistory, not under the spinner names,
        // and spNumHistory@30 is kept as 30.
        SharedPreferences stored = host.top().getSharedPreferences("settings_v2", 0);
        assertEquals(6, stored.getInt("spFormat", -1));
        assertEquals(30, stored.getInt("spSaveHistory", -1));
        assertTrue(((android.widget.CheckBox) host.find("checkBox02")).isChecked());
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        host.tap("action_2_settings");
        // With nothing stored: inch precision 1/64, eight decimal places, 26 history slots and a
        // visible mode bar.
        assertEquals("1/64", String.valueOf(((android.widget.Spinner) host.find("Spinner01")).getSelectedItem()));
        assertEquals("8", String.valueOf(((android.widget.Spinner) host.find("Spinner02")).getSelectedItem()));
        assertEquals("26", String.valueOf(((android.widget.Spinner) host.find("spNumHistory")).getSelectedItem()));
        assertTrue(((android.widget.CheckBox) host.find("cbModeVisible")).isChecked());
    }
}
