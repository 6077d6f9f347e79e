/*
 * Tests the main calculator's keys: digits, feet-inch-fraction and metric entry, unit change, the
 * dimension count, the four operators with their dimension rules and error dialogs, powers and
 * roots, editing keys, convert, and a cancelled long press. The history strip and the history
 * screen are read back as rows. SAEngine.fDoubleToFeet is also called directly with SASettings to
 * check how feet values are rounded and signed.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorKeysTest {
    private final AppHost host = new AppHost();

    /**
     * Enters 5 feet, 3 inches, then the fraction 1 over 2.
     */
    private static final String FEET_INCH = "number_5_five imperial_1_feet number_3_three imperial_2_inch number_1_one imperial_3_numerator number_2_two imperial_4_denominator";

    private List<String> strip() {
        return host.rows("llHistButtons");
    }

    /**
     * The dialog's title and message must be the given strings, the display must be back at 0, and
     * ok must dismiss the dialog.
     */
    private void assertDimensionError(String steps, int message) {
        host.taps(steps);
        ShadowAlertDialog dialog = shadowOf(host.dialog());
        assertEquals(host.top().getString(R.string.sDimError), dialog.getTitle().toString());
        assertEquals(host.top().getString(message), dialog.getMessage().toString());
        assertEquals("0", host.text("texDisplay"));
        host.ok();
        assertNull(host.dialog());
    }

    @Test
    public void numberEntry() {
        host.taps("number_1_one number_2_two modifier_4_decimal number_5_five");
        assertEquals("12.5", host.text("texDisplay"));
    }

    @Test
    public void feetInchEntryWithAFraction() {
        host.taps(FEET_INCH);
        assertEquals("5' 3-1/2''", host.text("texDispFeet"));
        assertEquals("feet", host.text("texUnit"));
    }

    @Test
    public void metricEntry() {
        host.taps("number_1_one metric_0_meter number_2_two number_5_five metric_1_cm");
        assertEquals("1m 25cm", host.text("texDispMeter"));
    }

    @Test
    public void unitChangeConvertsTheWholeValue() {
        host.taps(FEET_INCH + " metric_2_mm");
        // 5' 3-1/2'' is 63.5'', and 63.5 × 25.4 = 1612.9 mm.
        assertEquals("1,612.9mm", host.text("texDispMeter"));
        assertEquals("mm", host.text("texUnit"));
    }

    @Test
    public void repeatedUnitKeyCyclesTheDimension() {
        // The first feet tap sets the unit and the second makes it an area (2).
        host.taps("number_2_two imperial_1_feet imperial_1_feet");
        assertEquals("2", host.text("texDim"));
        host.tap("imperial_1_feet");
        assertEquals("3", host.text("texDim"));
        host.tap("imperial_1_feet");
        // A fourth tap wraps back to 1, which is hidden, so the text is read through findViewById.
        assertEquals(View.GONE, host.top().findViewById(R.id.texDim).getVisibility());
        assertEquals("1", ((TextView) host.top().findViewById(R.id.texDim)).getText().toString());
        assertEquals("2'", host.text("texDispFeet"));
    }

    @Test
    public void lengthsAddAndSubtractWithTheStripInOrder() {
        host.taps("number_2_two imperial_1_feet operator_1_+ number_3_three imperial_1_feet operator_0_equals");
        assertEquals("5'", host.text("texDispFeet"));
        assertEquals(List.of("2'", "+", "3'", "=", "5'"), strip());
        host.taps("modifier_2_allclear number_2_two imperial_1_feet operator_2_- number_3_three imperial_1_feet operator_0_equals");
        assertEquals("-1'", host.text("texDispFeet"));
        assertEquals(List.of("2'", "-", "3'", "=", "-1'"), strip());
    }

    @Test
    public void negativeLengthsKeepTheirSignAndSize() {
        // 2' − 7' 3'' = −5' 3''; adding 1'' then gives −5' 2'', so the size shrinks while the sign
        // stays.
        host.taps("number_2_two imperial_1_feet operator_2_- number_7_seven imperial_1_feet number_3_three imperial_2_inch operator_0_equals operator_1_+ number_1_one imperial_2_inch operator_0_equals");
        assertEquals("-5' 2''", host.text("texDispFeet"));
        host.taps("modifier_2_allclear number_2_two imperial_2_inch operator_2_- number_5_five imperial_2_inch operator_0_equals");
        assertEquals("-3''", host.text("texDispFeet"));
        assertEquals("-3''", strip().get(strip().size() - 1));
        host.taps("modifier_2_allclear number_2_two metric_1_cm operator_2_- number_5_five metric_1_cm operator_0_equals");
        assertEquals("-3cm", host.text("texDispMeter"));
        assertEquals("-3cm", strip().get(strip().size() - 1));
        // Negating 5' 3'' and adding 1'' must match the subtraction above.
        host.taps("modifier_2_allclear number_5_five imperial_1_feet number_3_three imperial_2_inch modifier_3_negative operator_1_+ number_1_one imperial_2_inch operator_0_equals");
        assertEquals("-5' 2''", host.text("texDispFeet"));
    }

    @Test
    public void lengthTimesLengthIsAnArea() {
        host.taps("number_2_two imperial_1_feet operator_3_x number_3_three imperial_1_feet operator_0_equals");
        // 2' × 3' gives 6 with dimension 2, and the strip shows it as an area.
        assertEquals("6'", host.text("texDispFeet"));
        assertEquals("2", host.text("texDim"));
        assertEquals("6.0 ft²", strip().get(strip().size() - 1));
        // 3' × 1yd 2' is 3' × 5' = 15 ft², which in yards is 15/9 = 1.67 yd².
        host.taps("modifier_2_allclear number_3_three imperial_1_feet operator_3_x number_1_one imperial_0_yard number_2_two imperial_1_feet operator_0_equals");
        assertEquals("1.66666667yd", host.text("texDispFeet"));
        assertEquals("1.67 yd²", strip().get(strip().size() - 1));
    }

    @Test
    public void lengthDividedByANumberKeepsTheLength() {
        host.taps("number_6_six imperial_1_feet operator_4_/ number_2_two operator_0_equals");
        assertEquals("3'", host.text("texDispFeet"));
    }

    @Test
    public void unlikeDimensionsGiveTheirErrorAndClear() {
        String area = "number_3_three imperial_1_feet imperial_1_feet";
        // Each operator gives its own message when the dimensions do not fit: a length plus or
        // minus an area, an area times an area, and a length divided by an area.
        assertDimensionError("number_2_two imperial_1_feet operator_1_+ " + area + " operator_0_equals", R.string.sDimErrorMess1);
        assertDimensionError("number_2_two imperial_1_feet operator_2_- " + area + " operator_0_equals", R.string.sDimErrorMess2);
        assertDimensionError("number_2_two imperial_1_feet imperial_1_feet operator_3_x " + area + " operator_0_equals", R.string.sDimErrorMess3);
        assertDimensionError("number_2_two imperial_1_feet operator_4_/ " + area + " operator_0_equals", R.string.sDimErrorMess4);
    }

    @Test
    public void powersOfNumbersAndLengths() {
        host.taps("number_9_nine operator_5_root");
        assertEquals("3", host.text("texDisplay"));
        host.taps("modifier_2_allclear number_2_two imperial_1_feet operator_7_square");
        assertEquals("4'", host.text("texDispFeet"));
        host.taps("modifier_2_allclear number_2_two imperial_1_feet operator_8_cube");
        assertEquals("8'", host.text("texDispFeet"));
        // The cube root of 8' gives 2' and keeps the feet unit.
        host.taps("modifier_2_allclear number_8_eight imperial_1_feet operator_6_cuberoot");
        assertEquals("2'", host.text("texDispFeet"));
    }

    @Test
    public void editingKeys() {
        host.taps("number_1_one number_2_two number_3_three modifier_0_backspace");
        assertEquals("12", host.text("texDisplay"));
        host.tap("modifier_3_negative");
        assertEquals("-12", host.text("texDisplay"));
        host.tap("modifier_1_clear");
        assertEquals("0", host.text("texDisplay"));
        host.taps("number_2_two imperial_1_feet operator_1_+ number_3_three imperial_1_feet operator_0_equals modifier_2_allclear");
        assertEquals("0", host.text("texDisplay"));
        // All clear also empties the history strip.
        assertEquals(List.of(), strip());
    }

    @Test
    public void convertRecordsTheValueInHistory() {
        host.taps("number_5_five imperial_1_feet action_0_convert");
        assertEquals(List.of("5'"), strip());
        host.tap("tab_0_history");
        assertEquals(List.of("dec to frac 5'"), host.rows("llList"));
    }

    @Test
    public void aLongPressIsCancelled() {
        // The key is held 1.5 s of wall time; the long press is cancelled with a toast, and the
        // digit is not entered.
        host.tap("number_7_seven", 1500);
        assertEquals("Long Press Cancel", ShadowToast.getTextOfLatestToast());
        assertEquals("0", host.text("texDisplay"));
    }

    @Test
    public void aPlainNumberCountsInTheOtherSidesUnit() {
        // A plain 2 takes the feet of the other side, so 2 + 3' = 5'.
        host.taps("number_2_two operator_1_+ number_3_three imperial_1_feet operator_0_equals");
        assertEquals("5'", host.text("texDispFeet"));
        host.taps("modifier_2_allclear number_3_three imperial_1_feet operator_2_- number_2_two operator_0_equals");
        assertEquals("1'", host.text("texDispFeet"));
        // A plain number added to an area counts as that area's unit, so 3 ft² + 2 = 5 ft².
        host.taps("modifier_2_allclear number_3_three imperial_1_feet imperial_1_feet operator_1_+ number_2_two operator_0_equals");
        assertEquals("5.0 ft²", strip().get(strip().size() - 1));
    }

    @Test
    public void feetFormattingReducesFractionsAndCarriesOnTheSignedSide() {
        SASettings sixteenths = new SASettings();
        // 365.125 mm is 14.375'', which is 1' 2-3/8'', with 6/16 reduced to 3/8.
        assertEquals("1' 2-3/8''", SAEngine.fDoubleToFeet(feet(365.125), sixteenths));
        // 609.5 mm is 23.996''; rounded to the nearest sixteenth this is 24'', which carries to
        // 2'.
        assertEquals("2'", SAEngine.fDoubleToFeet(feet(609.5), sixteenths));
        // −304.7 mm is −11.996''; it rounds and carries on the negative side to −1'.
        assertEquals("-1'", SAEngine.fDoubleToFeet(feet(-304.7), sixteenths));
        sixteenths.bIncludeYards = true;
        assertEquals("-1yd", SAEngine.fDoubleToFeet(feet(-914.3), sixteenths));
        sixteenths.bIncludeYards = false;
        sixteenths.bLockedDen = true;
        // With bLockedDen set, the fraction keeps sixteenths and shows 6/16.
        assertEquals("1' 2-6/16''", SAEngine.fDoubleToFeet(feet(365.125), sixteenths));
        // 0' − 0.9999' rounds to −1' in the same way on the keypad.
        host.taps("number_0_zero imperial_1_feet operator_2_- number_0_zero modifier_4_decimal number_9_nine number_9_nine number_9_nine number_9_nine imperial_1_feet operator_0_equals");
        assertEquals("-1'", host.text("texDispFeet"));
    }

    private static SANumber feet(double millimetres) {
        SANumber number = new SANumber();
        number.sUnit = "feet";
        // dAbs takes the value in millimetres; the cases above are built on that.
        number.dAbs = millimetres;
        return number;
    }

    @Test
    public void areasAddAcrossUnitsInTheUnitEnteredLast() {
        // 1 yd² + 9 ft² = 18 ft²; the result is shown in feet, the unit entered last.
        host.taps("number_1_one imperial_0_yard imperial_0_yard operator_1_+ number_9_nine imperial_1_feet imperial_1_feet operator_0_equals");
        assertEquals("18'", host.text("texDispFeet"));
        assertEquals("18.0 ft²", strip().get(strip().size() - 1));
        // 1 yd³ + 1 ft³ = 27 + 1 = 28 ft³.
        host.taps("modifier_2_allclear number_1_one imperial_0_yard imperial_0_yard imperial_0_yard operator_1_+ number_1_one imperial_1_feet imperial_1_feet imperial_1_feet operator_0_equals");
        assertEquals("28.0 ft³", strip().get(strip().size() - 1));
    }

    @Test
    public void likeDimensionsDivideToAPlainNumber() {
        // Like lengths divide to a plain 3, with unit none and dimension 0.
        host.taps("number_6_six imperial_1_feet operator_4_/ number_2_two imperial_1_feet operator_0_equals");
        assertEquals("3", host.text("texDisplay"));
        assertEquals("none", ((TextView) host.top().findViewById(R.id.texUnit)).getText().toString());
        assertEquals("0", ((TextView) host.top().findViewById(R.id.texDim)).getText().toString());
        // The plain result then adds as a number: 3 + 1 = 4.
        host.taps("operator_1_+ number_1_one operator_0_equals");
        assertEquals("4", host.text("texDisplay"));
    }
}
