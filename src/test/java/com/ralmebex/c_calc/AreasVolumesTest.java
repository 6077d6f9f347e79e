/*
 * Tests the Areas and Volumes screens: each shape button's formula, the quantity and running
 * totals, the icon, diagram and labels of the chosen shape, the unit warnings, save and help, and
 * what is kept after the screen closes. enter turns short "butDimN=value" specs into keypad steps,
 * and assertShapes runs one shape per row against texVolume. The unit conversion helpers of both
 * screens are checked last.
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
public class AreasVolumesTest {
    private final AppHost host = new AppHost();

    /**
     * Indexed by digit, so each digit maps to its keypad key name, such as 2 to number_2_two.
     */
    private static final String[] DIGITS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    /** Enters each value of "butDimN=value" on the calculator, in feet unless it is butDim4 or marked "n". */
    private void enter(String... values) {
        for (String value : values) {
            // "butDim1=2" becomes "butDim1 number_2_two imperial_1_feet back". The value may hold
            // only digits and an "n"; any other character indexes DIGITS outside its range.
            String[] parts = value.split("=");
            // butDim4 is the quantity, which takes no unit.
            boolean plain = parts[0].equals("butDim4") || parts[1].endsWith("n");
            StringBuilder steps = new StringBuilder(parts[0]);
            for (char digit : parts[1].replace("n", "").toCharArray()) {
                steps.append(" number_").append(digit).append('_').append(DIGITS[digit - '0']);
            }
            host.taps(steps + (plain ? "" : " imperial_1_feet") + " back");
        }
    }

    /** Each row: the shape's button number, the expected single area or volume, its values. */
    private void assertShapes(Object[][] shapes) {
        for (Object[] shape : shapes) {
            // The shape button is tapped first so the values go into that shape's fields.
            host.tap("butMode" + shape[0]);
            enter((String[]) shape[2]);
            assertEquals("shape " + shape[0], shape[1], host.text("texVolume"));
        }
    }

    @Test
    public void rectangleAreaWithQuantityAndRunningTotal() {
        host.taps("mode_2_areas butMode3");
        enter("butDim1=2", "butDim2=3", "butDim4=2");
        // 2' × 3' = 6 ft² for one; with quantity 2 the total is 12 ft².
        assertEquals("6.0 ft²", host.text("texVolume"));
        assertEquals("12.0 ft²", host.text("texVolumeAll"));
        assertEquals("12.0 ft²", host.text("texVolumeCompound"));
        enter("butDim4=1");
        assertEquals("6.0 ft²", host.text("texVolumeAll"));
        // The compound total adds the new total of 6 ft² to the 12 ft² it already held, giving 18.
        assertEquals("18.0 ft²", host.text("texVolumeCompound"));
        // Closing and reopening the screen twice shows that the compound total is stored, not only
        // held on the screen.
        host.taps("back mode_2_areas back mode_2_areas");
        assertEquals("18.0 ft²", host.text("texVolumeCompound"));
        host.tap("butReset");
        assertEquals("0", host.text("texVolumeCompound"));
        assertEquals("0", host.text("butDim1"));
    }

    @Test
    public void eachAreaShapesFormula() {
        host.tap("mode_2_areas");
        // Sample checks: 2 × 3 = 6; ½·3·4·sin 90° = 6; sides 3, 4 and 5 give 6 by Heron's formula;
        // √3/4·2² = 1.73. "90n" and "6n" are typed without a unit.
        Object[][] shapes = {{0, "3.14 ft²", new String[] {"butDim2=1"}}, {1, "6.28 ft²", new String[] {"butDim1=1", "butDim2=2"}},
                {2, "6.0 ft²", new String[] {"butDim1=2", "butDim2=3"}}, {4, "4.0 ft²", new String[] {"butDim1=2", "butDim2=1", "butDim3=3"}},
                {5, "3.0 ft²", new String[] {"butDim1=2", "butDim2=3"}}, {6, "1.73 ft²", new String[] {"butDim1=2"}},
                {7, "6.0 ft²", new String[] {"butDim1=3", "butDim2=4", "butDim3=90n"}}, {8, "6.0 ft²", new String[] {"butDim1=3", "butDim2=4", "butDim3=5"}},
                {9, "3.0 ft²", new String[] {"butDim1=1", "butDim2=1", "butDim3=6n"}}};
        assertShapes(shapes);
    }

    @Test
    public void boxVolumeAndEachVolumeShapesFormula() {
        host.taps("mode_3_volumes butMode0");
        // 2' × 3' × 4' gives 24 ft³ for quantity 1.
        enter("butDim1=2", "butDim2=3", "butDim3=4", "butDim4=1");
        assertEquals("24.0 ft³", host.text("texVolume"));
        host.taps("back mode_3_volumes back mode_3_volumes");
        assertEquals("24.0 ft³", host.text("texVolumeCompound"));
        Object[][] shapes = {{1, "10.47 ft³", new String[] {"butDim1=1", "butDim2=2"}}, {2, "3.14 ft³", new String[] {"butDim1=2", "butDim2=3"}},
                {3, "9.42 ft³", new String[] {"butDim1=1", "butDim2=1", "butDim3=3"}}, {4, "6.28 ft³", new String[] {"butDim1=2", "butDim2=2"}},
                {5, "4.19 ft³", new String[] {"butDim1=1", "butDim2=1", "butDim3=1"}}, {6, "2.0 ft³", new String[] {"butDim1=1", "butDim2=2", "butDim3=3"}},
                {7, "4.19 ft³", new String[] {"butDim1=1"}}, {8, "5.24 ft³", new String[] {"butDim1=2", "butDim2=1"}},
                {9, "10.47 ft³", new String[] {"butDim1=1", "butDim2=1", "butDim3=2"}}};
        assertShapes(shapes);
    }

    @Test
    public void theChosenShapeShowsItsIconDiagramAndLabels() {
        host.taps("mode_2_areas butMode6");
        // The chosen shape's button shows its _selected icon while the others keep their plain
        // ones, and the diagram follows the shape.
        assertEquals("icon_triangle_2_selected", AppHost.drawableName(((android.widget.ImageButton) host.find("butMode6")).getDrawable()));
        assertEquals("icon_circle", AppHost.drawableName(((android.widget.ImageButton) host.find("butMode0")).getDrawable()));
        assertEquals("diagram_area_tri2", AppHost.drawableName(((android.widget.ImageView) host.find("imgDiagram")).getDrawable()));
        assertEquals("SIDE LENGTH", host.text("texDim1"));
        // Read through findViewById because a GONE view is not shown, so find would not see it.
        assertEquals(View.GONE, host.top().findViewById(R.id.butDim2).getVisibility());
    }

    @Test
    public void theScreensWarnAboutUnitsAndNonPositiveValues() {
        host.taps("mode_2_areas butMode3 butDim1 number_2_two back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your distance has no unit of measure."));
        host.taps("butDim4 number_2_two imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your angle/quantity has a unit of measure."));
        // The areas screen is closed first, so the zero is entered on the volumes screen.
        host.taps("back mode_3_volumes butDim1 number_0_zero imperial_1_feet back");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A zero or less is not recommended"));
    }

    @Test
    public void saveHelpAndTheKeptShapeAndValues() {
        host.taps("mode_2_areas butMode3");
        enter("butDim1=2", "butDim2=3", "butDim4=2");
        host.taps("butSave butHelp back mode_3_volumes butMode7");
        enter("butDim1=1");
        host.taps("butHelp back tab_0_history");
        // Help on both screens records the same outside address.
        assertEquals(List.of("https://youtu.be/255nbqeDJLA", "https://youtu.be/255nbqeDJLA"), host.opened);
        assertEquals(List.of("rectangle width 2'", "rectangle height 3'", "rectangle area 6.0 ft²", "rectangle total area 12.0 ft²",
                "compounded area 12.0 ft²"), host.rows("llList"));
        // butClose leaves history; reopening the areas screen shows the rectangle choice and its
        // height kept.
        host.taps("butClose mode_2_areas");
        assertEquals("icon_rectangle_selected", AppHost.drawableName(((android.widget.ImageButton) host.find("butMode3")).getDrawable()));
        assertEquals("3'", host.text("butDim2"));
        host.taps("back mode_3_volumes");
        assertEquals("RADIUS", host.text("texDim1"));
        assertEquals("1'", host.text("butDim1"));
    }

    @Test
    public void areasAndVolumesAreStoredAsACountOfTheUnitTimesItsLength() {
        host.tap("mode_2_areas");
        Areas areas = host.top(Areas.class);
        // One square foot in mm². Areas are divided by one unit length in mm, so feet gives 304.8
        // × 304.8 / 304.8 = 304.8.
        double squareFoot = 304.8 * 304.8;
        assertEquals(304.8, areas.fConvertArea(squareFoot, "feet"), 1e-9);
        assertEquals(squareFoot / 914.4, areas.fConvertArea(squareFoot, "yard"), 1e-9);
        assertEquals(squareFoot / 25.4, areas.fConvertArea(squareFoot, "inch"), 1e-9);
        assertEquals(squareFoot / 1000, areas.fConvertArea(squareFoot, "meter"), 1e-9);
        assertEquals(squareFoot / 10, areas.fConvertArea(squareFoot, "cm"), 1e-9);
        assertEquals(squareFoot, areas.fConvertArea(squareFoot, "mm"), 1e-9);
        host.taps("back mode_3_volumes");
        Volumes volumes = host.top(Volumes.class);
        double cubicFoot = squareFoot * 304.8;
        assertEquals(304.8, volumes.fConvertVolume(cubicFoot, "feet"), 1e-9);
        // Volumes are divided by the unit's square in mm², for example 914.4² = 836,127.36 for
        // yard and 25.4² = 645.16 for inch.
        assertEquals(cubicFoot / 836127.36, volumes.fConvertVolume(cubicFoot, "yard"), 1e-9);
        assertEquals(cubicFoot / 645.16, volumes.fConvertVolume(cubicFoot, "inch"), 1e-9);
        assertEquals(cubicFoot / 1_000_000, volumes.fConvertVolume(cubicFoot, "meter"), 1e-9);
        assertEquals(cubicFoot / 100, volumes.fConvertVolume(cubicFoot, "cm"), 1e-9);
        assertEquals(cubicFoot, volumes.fConvertVolume(cubicFoot, "mm"), 1e-9);
    }
}
