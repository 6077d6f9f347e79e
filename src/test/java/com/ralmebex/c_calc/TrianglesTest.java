/*
 * Checks the triangle screen. A side or angle button opens the calculator in an entry mode, back
 * carries the keyed value home, and the triangle solves once enough is known. THREE_FOUR enters
 * sides of 3' and 4' this way. Tests cover each solving case, the angle locks, warnings, reset,
 * saving to history and keeping the solved triangle after leaving.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrianglesTest {
    private final AppHost host = new AppHost();

    private static final String THREE_FOUR = "mode_0_triangles butSideA number_3_three imperial_1_feet back butSideB number_4_four imperial_1_feet back";

    private void assertAngles(String a, String b, String c) {
        assertEquals(List.of(a, b, c), List.of(host.text("butAngleA"), host.text("butAngleB"), host.text("butAngleC")));
    }

    @Test
    public void aValueIsEnteredOnTheCalculatorAndComesBack() {
        host.taps("mode_0_triangles butSideA");
        // The side button hands over to MainActivity, which shows instructions and hides the mode
        // bar.
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.texInstructions).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.svModeButtons).getVisibility());
        host.taps("number_3_three imperial_1_feet back");
        SharedPreferences stored = host.top().getSharedPreferences("settings_v2", 0);
        // The value returns through settings_v2: the unit by name and the length in millimeters as
        // a double stored in long bits, so 3 ft is 914.4 mm.
        assertEquals("feet", stored.getString("sActiveUnit", ""));
        assertEquals(914.4, Double.longBitsToDouble(stored.getLong("dAbsActive", 0)), 1e-9);
        assertEquals(Triangles.class, host.top().getClass());
        assertEquals("3'", host.text("butSideA"));
    }

    @Test
    public void aRightTriangleFromTwoSides() {
        // Locking C at 90° makes a right triangle: hypotenuse 5', angles 36.9° and 53.1°,
        // perimeter 12' and area 3 × 4 / 2 = 6 ft².
        host.taps(THREE_FOUR + " butLockAngleC");
        assertEquals("5'", host.text("butSideC"));
        assertAngles("36.9°", "53.1°", "90.0°");
        assertEquals("12'", host.text("texPerimeter"));
        assertEquals("4'", host.text("texHeight"));
        assertEquals("6.0 ft²", host.text("texVolume"));
        assertEquals("Triangle solved.  Press reset to solve another.", host.text("texStatus"));
        // Solved sides are disabled, and locked angles show the locked background until reset.
        assertFalse(host.find("butSideA").isEnabled());
        assertEquals("button_locked", AppHost.drawableName(host.find("butAngleB").getBackground()));
    }

    @Test
    public void anyTriangleFromThreeSides() {
        // Sides 3, 4 and 5 solve without any lock and give the same right triangle.
        host.taps(THREE_FOUR + " butSideC number_5_five imperial_1_feet back");
        assertAngles("36.9°", "53.1°", "90.0°");
        assertEquals("12'", host.text("texPerimeter"));
        assertEquals("6.0 ft²", host.text("texVolume"));
    }

    @Test
    public void rightAngleModeFromASideAndAnAngle() {
        // With C at 90°, side a 3' and angle A 30°, the hypotenuse is 3 / sin 30° = 6 ft.
        host.taps("mode_0_triangles butLockAngleC butSideA number_3_three imperial_1_feet back butAngleA number_3_three number_0_zero back");
        assertAngles("30.0°", "60.0°", "90.0°");
        assertEquals("6' 1/64''", host.text("butSideC"));
    }

    @Test
    public void twoSidesAndTheIncludedAngle() {
        // Law of cosines: c² = 9 + 16 − 24 cos 60° = 13, so c is about 3.606 ft, which is 7.27 in
        // over 3 ft, shown as 7-17/64''.
        host.taps(THREE_FOUR + " butAngleC number_6_six number_0_zero back");
        assertAngles("46.1°", "73.9°", "60.0°");
        assertEquals("3' 7-17/64''", host.text("butSideC"));
    }

    @Test
    public void twoAnglesAndASide() {
        // C is 180 − 40 − 60 = 80°, and a = 5 sin 40° / sin 80° is about 3.2635 ft, or 3' 3.16'',
        // shown as 3-5/32''.
        host.taps("mode_0_triangles butAngleA number_4_four number_0_zero back butAngleB number_6_six number_0_zero back butSideC number_5_five imperial_1_feet back");
        assertAngles("40.0°", "60.0°", "80.0°");
        assertEquals("3' 3-5/32''", host.text("butSideA"));
    }

    @Test
    public void twoSidesAndAnAngleNotBetweenThem() {
        // sin B = 4 sin 30° / 3 ≈ 0.667 gives B = 41.8° and C = 180 − 30 − 41.8 = 108.2°.
        host.taps("mode_0_triangles butAngleA number_3_three number_0_zero back butSideA number_3_three imperial_1_feet back butSideB number_4_four imperial_1_feet back");
        assertAngles("30.0°", "41.8°", "108.2°");
    }

    @Test
    public void locksFixTheirAngleAndUnlock() {
        // Each lock sets its angle to 45° and disables the angle button.
        host.taps("mode_0_triangles butLockAngleA butLockAngleB");
        assertEquals("45°", host.text("butAngleA"));
        assertEquals("45°", host.text("butAngleB"));
        assertFalse(host.find("butAngleA").isEnabled());
        // Unlocking enables the button again and restores the distance background.
        host.tap("butLockAngleA");
        assertTrue(host.find("butAngleA").isEnabled());
        assertEquals("button_distance", AppHost.drawableName(host.find("butAngleA").getBackground()));
        host.tap("butLockAngleC");
        assertEquals("90°", host.text("butAngleC"));
    }

    @Test
    public void theScreenWarnsAboutUnitsAndNonPositiveValues() {
        // A side with no unit and an angle with a unit are each refused with a warning and stay at
        // 0 and 0°.
        host.taps("mode_0_triangles butSideA number_3_three back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your distance has no unit of measure."));
        host.taps("butAngleA number_3_three imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your angle has a unit of measure."));
        assertEquals(List.of("0", "0°"), List.of(host.text("butSideA"), host.text("butAngleA")));
        // A zero side brings its own warning and stays 0.
        host.taps("butSideB number_0_zero imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A zero or less is not recommended"));
        assertEquals("0", host.text("butSideB"));
    }

    @Test
    public void resetClearsAndUnlocks() {
        // Reset clears the values and the status and lets sides and locks be used again.
        host.taps(THREE_FOUR + " butLockAngleC butReset");
        assertEquals("0", host.text("butSideA"));
        assertAngles("0°", "0°", "0°");
        assertEquals("Enter known values to solve a triangle.", host.text("texStatus"));
        assertTrue(host.find("butSideA").isEnabled());
        assertTrue(host.find("butLockAngleC").isEnabled());
    }

    @Test
    public void saveAddsTheTriangleToTheCalculatorsHistory() {
        host.taps(THREE_FOUR + " butLockAngleC butSave");
        assertEquals("Triangle saved to calculator history.", ShadowToast.getTextOfLatestToast());
        host.taps("back tab_0_history");
        // Nine lines in a fixed order: sides, angles without the degree sign, area, height and
        // perimeter.
        assertEquals(List.of("triangle side A 3'", "triangle side B 4'", "triangle side C 5'", "triangle angle a 36.9", "triangle angle b 53.1",
                "triangle angle c 90", "triangle area 6.0 ft²", "triangle height 4'", "triangle perimeter 12'"), host.rows("llList"));
    }

    @Test
    public void helpOpensTheVideo() {
        host.taps("mode_0_triangles butHelp");
        assertEquals(List.of("https://youtu.be/r5yLmdgikQ4"), host.opened);
    }

    @Test
    public void theSolvedTriangleIsKept() {
        // Leaving with back and returning keeps the sides, the angles and the lock.
        host.taps(THREE_FOUR + " butLockAngleC back mode_0_triangles");
        assertEquals("5'", host.text("butSideC"));
        assertAngles("36.9°", "53.1°", "90.0°");
        assertTrue(((android.widget.ToggleButton) host.find("butLockAngleC")).isChecked());
    }
}
