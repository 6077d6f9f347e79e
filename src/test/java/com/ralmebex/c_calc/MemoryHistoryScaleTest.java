/*
 * Checks the memory strip, the scale strip and the list page for history, memory and scales by
 * feeding AppHost space-separated steps and reading back view text and list rows. SUM and SCALE
 * are step scripts that several tests share. A restart step is used wherever a test has to show
 * what survives in storage rather than in memory.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoryHistoryScaleTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts from its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Two feet plus three feet and then equals, which leaves the history lines + 2', + 3' and =
     * 5'.
     */
    private static final String SUM = "number_2_two imperial_1_feet operator_1_+ number_3_three imperial_1_feet operator_0_equals";
    /**
     * Sets the scale 1 m to 100 m and then enters 2 cm; 2 cm times 100 is 200 cm, which the strip
     * shows as 2m.
     */
    private static final String SCALE = "number_1_one metric_0_meter scale_0_from number_1_one number_0_zero number_0_zero metric_0_meter scale_1_to number_2_two metric_1_cm";

    @Test
    public void memoryStoreAddAndSubtract() {
        // MS stores the entry 5 and switches the mode label to Memory; each strip button's text is
        // one stored value.
        host.taps("number_5_five memory_0_MS");
        assertEquals("Memory", host.text("texMode"));
        assertEquals(List.of("5"), host.rows("llMemButtons"));
        // M+ adds 3 to the stored 5 in the same slot, giving 8 rather than a second slot.
        host.taps("number_3_three memory_1_M+");
        assertEquals(List.of("8"), host.rows("llMemButtons"));
        // After the clear, M- takes 1 from 8 and leaves 7.
        host.taps("modifier_1_clear number_1_one memory_2_M-");
        assertEquals(List.of("7"), host.rows("llMemButtons"));
    }

    @Test
    public void stripButtonsRecallTheirValue() {
        // The last step, 7, taps the memory button by its text, which puts 7 back in the display.
        host.taps("number_7_seven memory_0_MS 7");
        assertEquals("7", host.text("texDisplay"));
        // Two taps move the label from Memory past Scale to History; after SUM and a new entry of
        // 9, tapping the history button 5' recalls feet in place of the 9.
        host.taps("texMode texMode " + SUM + " number_9_nine 5'");
        assertEquals("5'", host.text("texDispFeet"));
        assertEquals("feet", host.text("texUnit"));
    }

    @Test
    public void scaleStripShowsTheScaleAndTheScaledValue() {
        host.taps(SCALE);
        // The scale button shows both sides in meters, and the result button shows the scaled
        // value.
        assertEquals("1m = 100m", host.text("butScale"));
        assertEquals("2m", host.text("butScaleResult"));
        // Tapping the result copies it into the calculator's meter display.
        host.tap("butScaleResult");
        assertEquals("2m", host.text("texDispMeter"));
    }

    @Test
    public void modeLabelCyclesTheStrips() {
        // Each tap moves one strip along, in the order Memory, Scale, History.
        host.tap("texMode");
        assertEquals("Memory", host.text("texMode"));
        host.tap("texMode");
        assertEquals("Scale", host.text("texMode"));
        assertEquals(View.VISIBLE, host.find("svScale").getVisibility());
        host.tap("texMode");
        assertEquals("History", host.text("texMode"));
    }

    @Test
    public void listPageShowsFiltersAndRecalls() {
        // The 9 after SUM starts a new entry, yet the list holds just the three lines of the
        // finished sum.
        host.taps(SUM + " number_9_nine tab_0_history");
        assertEquals("HISTORY", host.text("texListHeading"));
        assertEquals(List.of("+ 2'", "+ 3'", "= 5'"), host.rows("llList"));
        // Filter position 1 keeps only the = result lines.
        host.choose("spFilter", 1);
        assertEquals(List.of("= 5'"), host.rows("llList"));
        host.tap("5'");
        assertEquals("5'", host.text("texDispFeet"));
        // Two MS presses make two slots, and filter position 0 lists both, oldest first.
        host.taps("number_5_five memory_0_MS number_7_seven memory_0_MS tab_1_memory spFilter@0");
        assertEquals(List.of("Memory 5", "Memory 7"), host.rows("llList"));
        // A second scale, 2' to 3', follows SCALE, and the scale tab lists both in the order they
        // were entered.
        host.taps("butClose " + SCALE + " number_2_two imperial_1_feet scale_0_from number_3_three imperial_1_feet scale_1_to tab_2_scale");
        assertEquals(List.of("1m = 100m", "2' = 3'"), host.rows("llList"));
        // The step 1m_=_100m taps the row 1m = 100m and makes it the active scale; 3 cm then
        // scales to 300 cm, shown as 3m.
        host.taps("1m_=_100m number_3_three metric_1_cm");
        assertEquals("1m = 100m", host.text("butScale"));
        assertEquals("3m", host.text("butScaleResult"));
        // Wipe empties the scale list, so the 4' to 8' scale is entered fresh; 2' at a ratio of
        // two gives 4'.
        host.taps("tab_2_scale butWipe number_4_four imperial_1_feet scale_0_from number_8_eight imperial_1_feet scale_1_to number_2_two imperial_1_feet");
        assertEquals("4' = 8'", host.text("butScale"));
        assertEquals("4'", host.text("butScaleResult"));
    }

    @Test
    public void closeReturnsAndWipeEmptiesTheListShown() {
        host.taps(SUM + " tab_0_history butClose");
        assertEquals(View.VISIBLE, host.find("mainLayout").getVisibility());
        // Each wipe is followed by opening the same tab again, so the list that is read comes from
        // a fresh opening.
        host.taps("tab_0_history butWipe tab_0_history");
        assertEquals(List.of(), host.rows("llList"));
        host.taps("butClose number_5_five memory_0_MS tab_1_memory butWipe tab_1_memory");
        assertEquals(List.of(), host.rows("llList"));
        host.taps("butClose " + SCALE + " tab_2_scale butWipe tab_2_scale");
        assertEquals(List.of(), host.rows("llList"));
    }

    @Test
    public void listsAreKeptAcrossRestartsWithinTheSlotCounts() {
        // SUM, SCALE and a stored 5 are all made before the restart, and each list is then read
        // from what was kept.
        host.taps(SUM + " " + SCALE + " number_5_five memory_0_MS restart tab_1_memory");
        assertEquals(List.of("Memory 5"), host.rows("llList"));
        host.taps("butClose tab_0_history");
        assertEquals(List.of("+ 2'", "+ 3'", "= 5'"), host.rows("llList"));
        host.taps("butClose tab_2_scale");
        assertEquals(List.of("1m = 100m"), host.rows("llList"));
        // After spNumHistory@1, another SUM and a restart, only the last line = 5' is left of the
        // six history lines.
        host.taps("butClose action_2_settings spNumHistory@1 back " + SUM + " restart tab_0_history");
        assertEquals(List.of("= 5'"), host.rows("llList"));
    }

    @Test
    public void memoryAddAndSubtractActOnTheSelectedSlotOrStoreWhenEmpty() {
        // With no slot yet, M- stores the entry as it stands, 4, rather than -4.
        host.taps("number_4_four memory_2_M-");
        assertEquals(List.of("4"), host.rows("llMemButtons"));
        // Tapping 4 selects that slot, so M+ adds 2 to give 6, while the 8 stored later stays; the
        // strip lists the newest slot first.
        host.taps("number_8_eight memory_0_MS 4 modifier_1_clear number_2_two memory_1_M+");
        assertEquals(List.of("8", "6"), host.rows("llMemButtons"));
        // Selecting 8 and subtracting 3 leaves 5 in that slot.
        host.taps("8 modifier_1_clear number_3_three memory_2_M-");
        assertEquals(List.of("5", "6"), host.rows("llMemButtons"));
    }

    @Test
    public void listFilterPositionsPickByKind() {
        // 2' x 3' gives 6 ft², times 2' gives 12 ft³, and then 4 is converted; the list holds
        // seven lines in all.
        host.taps("number_2_two imperial_1_feet operator_3_x number_3_three imperial_1_feet operator_0_equals operator_3_x number_2_two imperial_1_feet operator_0_equals number_4_four action_0_convert tab_0_history");
        assertEquals(7, host.rows("llList").size());
        // Position 1 keeps results, 2 keeps lengths, 3 keeps areas and 4 keeps volumes, so = 6.0
        // ft² appears under both 1 and 3.
        host.choose("spFilter", 1);
        assertEquals(List.of("= 6.0 ft²", "= 12.0 ft³"), host.rows("llList"));
        host.choose("spFilter", 2);
        assertEquals(List.of("+ 2'", "x 3'", "x 2'"), host.rows("llList"));
        host.choose("spFilter", 3);
        assertEquals(List.of("= 6.0 ft²", "+ 6.0 ft²"), host.rows("llList"));
        host.choose("spFilter", 4);
        assertEquals(List.of("= 12.0 ft³"), host.rows("llList"));
    }

    @Test
    public void historyIsTrimmedPastTheSlotCount() {
        host.taps("action_2_settings spNumHistory@1 back");
        // 1 + 2 + 3 + 4 + 5 gives 15, and all five lines of this run are listed.
        host.taps("number_1_one operator_1_+ number_2_two operator_1_+ number_3_three operator_1_+ number_4_four operator_1_+ number_5_five operator_0_equals tab_0_history");
        assertEquals(List.of("+ 1", "+ 2", "+ 3", "+ 4", "= 15"), host.rows("llList"));
    }

    @Test
    public void restoreSkipsEmptySlots() {
        // Storing 0 and then 5 gives two slots, newest first.
        host.taps("number_0_zero memory_0_MS number_5_five memory_0_MS");
        assertEquals(List.of("5", "0"), host.rows("llMemButtons"));
        // After the restart the slot holding 0 counts as empty and is not restored.
        host.taps("restart tab_1_memory");
        assertEquals(List.of("Memory 5"), host.rows("llList"));
    }
}
