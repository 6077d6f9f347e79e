/*
 * Checks the miter screen, which every test opens with mode_7_miter. results() reads the miter and
 * bevel text and the names of the two pictures, so one assert covers all four outputs. Tests cover
 * solving from typed angles, the wall-side spinner, reset, saving to history and the help button.
 * They also call the two solver methods and fGetStringAsDouble directly on the Miter instance on
 * top.
 */
package com.ralmebex.c_calc;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiterTest {
    private final AppHost host = new AppHost();

    /**
     * Returns the miter text, the bevel text and the drawable names of the top and front pictures,
     * in that order.
     */
    private List<String> results() {
        return List.of(host.text("texMiter"), host.text("texBevel"),
                AppHost.drawableName(((ImageView) host.find("imgTop")).getDrawable()), AppHost.drawableName(((ImageView) host.find("imgFront")).getDrawable()));
    }

    @Test
    public void defaultAngles() {
        host.tap("mode_7_miter");
        // With the default spring of 45 and wall of 90, both angles are negative and both pictures
        // turn counterclockwise.
        assertEquals(List.of("-35.29°", "-30.01°", "miter_above_ccw", "miter_front_ccw"), results());
    }

    @Test
    public void typedAnglesSolveAgain() {
        host.taps("mode_7_miter texSpring=52");
        assertEquals(List.of("-38.27°", "-25.82°", "miter_above_ccw", "miter_front_ccw"), results());
    }

    @Test
    public void theWallSideTurnsTheMiter() {
        host.taps("mode_7_miter texSpring=52 spinWall@1");
        // Wall side position 1 flips the miter's sign and turns the top picture clockwise; the
        // bevel and the front picture do not change.
        assertEquals(List.of("38.27°", "-25.82°", "miter_above_cw", "miter_front_ccw"), results());
    }

    @Test
    public void anEmptiedFieldKeepsTheLastResults() {
        host.taps("mode_7_miter texSpring=52 texSpring=");
        assertEquals("-38.27°", host.text("texMiter"));
        // A lone minus does solve again, unlike the emptied field, and gives a bevel of -45.03.
        host.type("texSpring", "-");
        assertEquals("-45.03°", host.text("texBevel"));
    }

    @Test
    public void resetRestoresTheDefaults() {
        host.taps("mode_7_miter texSpring=52 texWall=100 spinWall@1 butReset");
        // Reset puts back spring 45, wall 90 and the first wall side, and confirms this in a
        // toast.
        assertEquals(List.of("45", "90"), List.of(host.text("texSpring"), host.text("texWall")));
        assertEquals("Left of the corner", String.valueOf(((android.widget.Spinner) host.find("spinWall")).getSelectedItem()));
        assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAddsMiterAndBevelToHistory() {
        host.taps("mode_7_miter butSave");
        assertEquals("Results saved to history successfully.", ShadowToast.getTextOfLatestToast());
        // back leaves the miter screen so that the calculator's history tab can show the two saved
        // lines.
        host.taps("back tab_0_history");
        assertEquals(List.of(" miter -35.29", " bevel -30.01"), host.rows("llList"));
    }

    @Test
    public void helpOpensTheVideoAndTypedAnglesAreKept() {
        // The angle typed after help opens survives leaving the screen and opening it again.
        host.taps("mode_7_miter butHelp texSpring=52 back mode_7_miter");
        assertEquals(List.of("https://www.youtube.com/watch?v=eeTyG_xE33g"), host.opened);
        assertEquals("52", host.text("texSpring"));
        assertEquals("-38.27°", host.text("texMiter"));
    }

    @Test
    public void miterAndBevelForASecondPairOfAngles() {
        host.tap("mode_7_miter");
        // Takes the screen instance so the solvers can be called without going through the text
        // fields.
        Miter miter = host.top(Miter.class);
        // Spring 38 and wall 135: the code's angle is 90 - 38 and its tilt is -135.
        assertEquals(-14.307, miter.M_calculate_miter(52, -135), 0.05);
        assertEquals(-17.553, miter.M_calculate_bevel(52, -135), 0.05);
    }

    @Test
    public void partialEntriesReadAsZero() {
        host.tap("mode_7_miter");
        Miter miter = host.top(Miter.class);
        // Blank input, whitespace and strings holding only a sign or a point all parse to 0;
        // surrounding spaces are dropped before a real number is read.
        for (String partial : new String[] {"", " ", "-", "-.", "."}) {
            assertEquals(0.0, miter.fGetStringAsDouble(partial), 0);
        }
        assertEquals(-12.5, miter.fGetStringAsDouble(" -12.5 "), 0);
    }
}
