/*
 * Tests the Arcs screen's circle, arc, sector and chord panels, chosen with butMode0 to butMode3.
 * Each value is entered by tapping its button, pressing keypad digit and unit keys, then back,
 * which hands the value to Arcs. The tests also cover unit warnings, reset, save to history, the
 * kept mode and fConvertArea.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArcsTest {
    private final AppHost host = new AppHost();

    /**
     * 10 feet: digits 1 and 0 with the feet key.
     */
    private static final String TEN_FEET = "number_1_one number_0_zero imperial_1_feet back";
    /**
     * No unit key is pressed, because an angle must be a plain number.
     */
    private static final String NINETY = "number_9_nine number_0_zero back";
    /**
     * 78.54 with feet pressed twice, which makes it an area in ft²; this is the area of a 10'
     * sector of 90°, π·10²/4.
     */
    private static final String SECTOR_AREA = "number_7_seven number_8_eight modifier_4_decimal number_5_five number_4_four imperial_1_feet back";

    private List<String> texts(String... ids) {
        List<String> texts = new java.util.ArrayList<>();
        for (String id : ids) {
            texts.add(host.text(id));
        }
        return texts;
    }

    @Test
    public void circlesDeriveTheOtherValuesFromAnyOne() {
        // A 2' diameter gives radius 1' and circumference 2π' = 6.283', which is 6' 3.40'' and
        // shows as 3-25/64''. The area is π ft² = 3.14.
        host.taps("mode_1_arcs butMode0 butCircleDiameter number_2_two imperial_1_feet back");
        assertEquals(List.of("1'", "6' 3-25/64''", "3.14 ft²"), texts("butCircleRadius", "butCircleCirc", "butCircleArea"));
        host.taps("butCircleRadius number_1_one metric_0_meter back");
        assertEquals(List.of("2m", "6m 28cm 3mm", "3.1415 m²"), texts("butCircleDiameter", "butCircleCirc", "butCircleArea"));
        // Feet is pressed twice so 3 is an area; the radius is √(3/π) = 0.977' = 11.73'', shown as
        // 11-47/64''.
        host.taps("butCircleArea number_3_three imperial_1_feet imperial_1_feet back");
        assertEquals(List.of("11-47/64''", "3.0 ft²"), texts("butCircleRadius", "butCircleArea"));
        host.taps("butCircleCirc number_2_two imperial_1_feet back");
        assertEquals(List.of("7-41/64''", "0.32 ft²"), texts("butCircleDiameter", "butCircleArea"));
    }

    @Test
    public void arcLengthFromRadiusAndAngle() {
        host.taps("mode_1_arcs butMode1 butArcRadius " + TEN_FEET + " butArcAngle " + NINETY);
        // The arc length is 10' × π/2 = 15.708' = 15' 8.50''.
        assertEquals(List.of("15' 8-1/2''", "90°"), texts("butArcLength", "butArcAngle"));
    }

    @Test
    public void sectorsSolveFromAnyTwoValues() {
        host.taps("mode_1_arcs butMode2 butSectorRadius " + TEN_FEET + " butSectorAngle " + NINETY);
        assertEquals(List.of("78.54 ft²", "15' 8-1/2''"), texts("butSectorArea", "butSectorLength"));
        host.taps("butReset butSectorArea " + SECTOR_AREA + " butSectorRadius " + TEN_FEET);
        assertEquals(List.of("90°", "15' 8-1/2''"), texts("butSectorAngle", "butSectorLength"));
        // From length 15.708' and area 78.54 ft², the radius is 2A/L = 10' and the angle is L/r =
        // 1.5708 rad = 90°.
        host.taps("butReset butSectorLength number_1_one number_5_five modifier_4_decimal number_7_seven number_0_zero number_8_eight imperial_1_feet back butSectorArea " + SECTOR_AREA);
        assertEquals(List.of("10'", "90°"), texts("butSectorRadius", "butSectorAngle"));
    }

    @Test
    public void chordsFromRadiusAndChordLength() {
        host.taps("mode_1_arcs butMode3 butChordRadius number_5_five imperial_1_feet back butChordLength number_8_eight imperial_1_feet back");
        // For radius 5' and chord 8', half the chord is 4', so 2' is 5' − √(5²−4²) and 3' is 5'
        // minus that 2' rise. The angle is 2·asin(4/5) = 106.26°, and the arc is 5' × 1.8546 =
        // 9.273'. The sector area is 5²·1.8546/2 = 23.18 ft², and the segment area is that less
        // the 12 ft² triangle.
        assertEquals(List.of("10'", "2'", "3'", "106.3°", "9' 3-9/32''", "31' 4-63/64''", "11.18 ft²", "23.18 ft²"),
                texts("butChordDiameter", "butChordSegRise1", "butChordSegRise2", "butChordAngle", "butChordArcLength", "butChordCircum", "butChordSegArea", "butChordSectorArea"));
    }

    @Test
    public void theScreenWarnsAboutUnitsAndNonPositiveValues() {
        host.taps("mode_1_arcs butMode1 butArcRadius number_1_one number_0_zero back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your distance has no unit of measure."));
        host.taps("butArcAngle number_1_one imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your angle has a unit of measure."));
        // Both rejected entries leave their buttons at zero.
        assertEquals(List.of("0", "0°"), List.of(host.text("butArcRadius"), host.text("butArcAngle")));
        host.taps("butArcRadius number_0_zero imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A zero or less is not recommended"));
    }

    @Test
    public void resetSaveHelpAndTheKeptModeAndValues() {
        host.taps("mode_1_arcs butMode1 butArcRadius " + TEN_FEET + " butArcAngle " + NINETY + " butSave");
        assertEquals("Results saved to history successfully.", ShadowToast.getTextOfLatestToast());
        // The Arcs screen is closed and opened again, so the panel and value shown below come from
        // what it stored, not from a live screen.
        host.taps("back mode_1_arcs");
        assertEquals(View.VISIBLE, host.find("llArcs").getVisibility());
        assertEquals("15' 8-1/2''", host.text("butArcLength"));
        assertEquals(1, host.top().getSharedPreferences("arcs", 0).getInt("iModeIndex", -1));
        host.taps("butReset butHelp");
        assertEquals(List.of("0", "0", "0°"), texts("butArcRadius", "butArcLength", "butArcAngle"));
        // Help hands its address to an outside app, which the host records instead of opening.
        assertEquals(List.of("https://youtu.be/XbTGMqGQ8GY"), host.opened);
        host.taps("back tab_0_history");
        assertEquals(List.of("circle radius 10'", "arc length 15' 8-1/2''", "sector angle 90"), host.rows("llList"));
    }

    @Test
    public void arcsTakeTheKnownLengthBeforeTheAngle() {
        // With angle 45° and length 15.708', the radius is L/θ = 15.708/(π/4) = 20'.
        host.taps("mode_1_arcs butMode1 butArcAngle number_4_four number_5_five back butArcLength number_1_one number_5_five modifier_4_decimal number_7_seven number_0_zero number_8_eight imperial_1_feet back");
        assertEquals("20'", host.text("butArcRadius"));
        // Entering the radius now recomputes the angle from the known length, 15.708/10 rad = 90°,
        // instead of recomputing the length from the old angle.
        host.taps("butArcRadius " + TEN_FEET);
        assertEquals("90°", host.text("butArcAngle"));
    }

    @Test
    public void chordsFromASegmentRiseOrTheAngle() {
        // Radius 5' with a 2' rise puts the chord 3' from the centre, so the chord is 2·√(5²−3²) =
        // 8'.
        host.taps("mode_1_arcs butMode3 butChordRadius number_5_five imperial_1_feet back butChordSegRise1 number_2_two imperial_1_feet back");
        assertEquals(List.of("8'", "3'"), texts("butChordLength", "butChordSegRise2"));
        // A 60° angle with a 5' chord gives radius 5/(2·sin 30°) = 5'.
        host.taps("butReset butChordAngle number_6_six number_0_zero back butChordLength number_5_five imperial_1_feet back");
        assertEquals(List.of("5'", "10'"), texts("butChordRadius", "butChordDiameter"));
    }

    @Test
    public void areasAreStoredAsACountOfTheUnitTimesItsLength() {
        host.tap("mode_1_arcs");
        Arcs arcs = host.top(Arcs.class);
        // The input is an area in mm² (1 m² = 1,000,000 mm²), and the result is that area divided
        // by one length of the unit in mm. For example, meter gives 1,000,000/1000 = 1000 and cm
        // gives 100,000; mm and none leave it unchanged.
        double squareMetre = 1_000_000;
        assertEquals(squareMetre, arcs.fConvertArea(squareMetre, "mm"), 1e-6);
        assertEquals(100_000, arcs.fConvertArea(squareMetre, "cm"), 1e-6);
        assertEquals(1000, arcs.fConvertArea(squareMetre, "meter"), 1e-6);
        assertEquals(squareMetre / 25.4, arcs.fConvertArea(squareMetre, "inch"), 1e-6);
        assertEquals(squareMetre / 304.8, arcs.fConvertArea(squareMetre, "feet"), 1e-6);
        assertEquals(squareMetre / 914.4, arcs.fConvertArea(squareMetre, "yard"), 1e-6);
        assertEquals(squareMetre, arcs.fConvertArea(squareMetre, "none"), 1e-6);
    }
}
