/*
 * Calculates the area of one of ten plane shapes, a total multiplied by a quantity, and a running
 * compounded sum, keeping one SANumber per dimension and per result and formatting them for
 * display through SAEngine. Values are not typed on this screen: tapping a dimension button stores
 * a token such as circle_1_radius in sPassed and opens MainActivity. The next onResume reads the
 * unit and value that screen left in the settings_v2 preferences, checks them, writes them into
 * the matching field, then solves and refreshes. One shape code in iSelectedShape, from 0 to 9,
 * drives fSolve, fRefresh, fSetShape and fSaveToHistory alike. Dimension values and units persist
 * in the areas preferences and the history list in settings_v2; both are written from onPause only
 * while no dimension request is pending.
 */
package com.ralmebex.c_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that holds every input and result as mutable fields; sPassed links a dimension tap to
 * the value read on the following onResume, and an empty sPassed means no request is pending.
 */
public class Areas extends Activity {
    //SETTINGS, HISTORY, SHARED OBJECTS ----------------------------------------------------------------------
    private String sPassed = "";
    /**
     * Assigned at the top of onResume and read by fRefresh, so no refresh may run before the first
     * onResume; onCreate never refreshes, which keeps that order.
     */
    Resources myRes;
    /**
     * Shape code: 0 circle, 1 ellipse, 2 parallelogram, 3 rectangle, 4 trapezoid, 5 to 8 the four
     * triangle forms (height and base, one equal side, two sides with angle, three sides), 9
     * regular polygon. Set by fLoadAreas and fSetShape.
     */
    private int iSelectedShape = 0;
    /**
     * Radius and diameter are kept in step: entering either one sets the other to half or double
     * with the same unit, and fSolve reads only the radius.
     */
    private SANumber sanCircleRad = new SANumber();
    private SANumber sanCircleDia = new SANumber();
    /**
     * Each Qty field multiplies the single-shape area into sanAreaAll and is stored with the unit
     * none.
     */
    private SANumber sanCircleQty = new SANumber();
    /**
     * The two ellipse radii are independent; unlike the circle pair, neither is derived from the
     * other.
     */
    private SANumber sanEllipseRad1 = new SANumber();
    private SANumber sanEllipseRad2 = new SANumber();
    private SANumber sanEllipseQty = new SANumber();
    private SANumber sanParaHeight = new SANumber();
    private SANumber sanParaWidth = new SANumber();
    private SANumber sanParaQty = new SANumber();
    private SANumber sanRectWidth = new SANumber();
    private SANumber sanRectLength = new SANumber();
    private SANumber sanRectQty = new SANumber();
    private SANumber sanTrapHeight = new SANumber();
    private SANumber sanTrapTop = new SANumber();
    private SANumber sanTrapBase = new SANumber();
    private SANumber sanTrapQty = new SANumber();
    /**
     * Height and base of the first triangle form; fSolve takes the result unit from the base.
     */
    private SANumber sanTri1Height = new SANumber();
    private SANumber sanTri1Base = new SANumber();
    private SANumber sanTri1Qty = new SANumber();
    /**
     * Single side of the equilateral form; it is the only input that shape uses besides its
     * quantity.
     */
    private SANumber sanTri2Side = new SANumber();
    private SANumber sanTri2Qty = new SANumber();
    /**
     * Sides a and c enclose angle B in fSolve's sine formula.
     */
    private SANumber sanTri3Side1 = new SANumber();
    private SANumber sanTri3Side2 = new SANumber();
    /**
     * Angle B in degrees, stored without a unit; fSolve multiplies it by 0.0174532925 before
     * taking the sine.
     */
    private SANumber sanTri3Angle = new SANumber();
    private SANumber sanTri3Qty = new SANumber();
    /**
     * The three sides fed to the half-perimeter formula in fSolve.
     */
    private SANumber sanTri4Side1 = new SANumber();
    private SANumber sanTri4Side2 = new SANumber();
    private SANumber sanTri4Side3 = new SANumber();
    private SANumber sanTri4Qty = new SANumber();
    /**
     * Side length, apothem and side count of the regular polygon are separate inputs; fSolve
     * multiplies them as given without checking that they agree.
     */
    private SANumber sanPolyLength = new SANumber();
    private SANumber sanPolyApothem = new SANumber();
    /**
     * Side count held as a double with the unit none; fSolve uses it directly as a multiplier,
     * fractions included.
     */
    private SANumber sanPolyNumSides = new SANumber();
    private SANumber sanPolyQty = new SANumber();
    /**
     * Single-shape result, scaled by fConvertArea after the formula runs; its unit is copied from
     * one chosen input of the selected shape.
     */
    private SANumber sanArea = new SANumber();
    /**
     * sanArea multiplied by the selected shape's quantity.
     */
    private SANumber sanAreaAll = new SANumber();
    /**
     * fSolve writes only its unit; its value changes only through fLoadAreas and fReset, and it is
     * saved with the other fields.
     */
    private SANumber sanAreaCompound = new SANumber();
    /**
     * Running sum shown in the compound result field and added to history as compounded area;
     * fSolve decides when it grows and fReset sets it back to a fresh object.
     */
    private SANumber sanAreaCompoundAbs = new SANumber();
    /**
     * History entries, rebuilt by fLoadSettings from the numbered hist keys, appended to by
     * fSaveToHistory through SAEngine and written back by fSaveSettings.
     */
    private List<SANumber> maHistory = new ArrayList<>();
    /**
     * Display and storage settings filled by fLoadSettings and handed to every SAEngine formatting
     * and history call.
     */
    private SASettings sasSettings = new SASettings();

    //PRIMARY CORE LOOP ----------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once per activity instance: builds the layout, attaches the diagram sizing listener
        // and loads settings and history. Shape and dimension values are not read here; onResume
        // restores them on an ordinary resume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas);

        //load banner ad
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // SAEngine.fAdView receives the same outer layout that drives the diagram sizing below.
        SAEngine.fAdView(linearLayout);

        //resize diagram area on layout change
        linearLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageView imgDiagram = findViewById(R.id.imgDiagram);
                // right is the layout's right edge in its parent, equal to its width when it
                // starts at x = 0; a 1080-pixel edge gives a minimum diagram height of 702, and
                // the cast drops any fraction.
                imgDiagram.setMinimumHeight((int) (right * 0.65));
            }
        });

        // Loads display settings and the history list; it appends to maHistory without clearing
        // it, so a second call would add the stored history again.
        fLoadSettings();
    }

    /**
     * Every return to the screen passes through here, both after an ordinary pause and after
     * MainActivity closes with a value; sPassed tells the two apart. iDim is set on every resume,
     * which also restores it on the fresh objects fReset creates.
     */
    @Override
    public void onResume() {
        super.onResume();

        //quick load/update default settings
        myRes = getResources();
        // Lengths are marked with 1 and the four result fields with 2; fRefresh hands these
        // objects to SAEngine for formatting. Quantity, side-count and angle fields are not given
        // an iDim here.
        sanCircleRad.iDim = 1;
        sanCircleDia.iDim = 1;
        sanEllipseRad1.iDim = 1;
        sanEllipseRad2.iDim = 1;
        sanParaHeight.iDim = 1;
        sanParaWidth.iDim = 1;
        sanRectWidth.iDim = 1;
        sanRectLength.iDim = 1;
        sanTrapHeight.iDim = 1;
        sanTrapTop.iDim = 1;
        sanTrapBase.iDim = 1;
        sanTri1Height.iDim = 1;
        sanTri1Base.iDim = 1;
        sanTri2Side.iDim = 1;
        sanTri3Side1.iDim = 1;
        sanTri3Side2.iDim = 1;
        sanTri4Side1.iDim = 1;
        sanTri4Side2.iDim = 1;
        sanTri4Side3.iDim = 1;
        sanPolyLength.iDim = 1;
        sanPolyApothem.iDim = 1;
        sanArea.iDim = 2;
        sanAreaAll.iDim = 2;
        sanAreaCompound.iDim = 2;
        sanAreaCompoundAbs.iDim = 2;

        //get measure
        SharedPreferences settings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        // sActiveUnit and dAbsActive are what the calculator screen left in settings_v2. The value
        // is stored as raw long bits because SharedPreferences has no double type, and a missing
        // key reads back as 0.0.
        String sActiveUnit = (settings.getString("sActiveUnit", ""));
        double dAbsActive = Double.longBitsToDouble(settings.getLong("dAbsActive", 0));

        // An empty sPassed means an ordinary resume: restore the stored screen, attach the
        // listeners, then refresh and solve. The refresh runs first, so the result fields show the
        // stored areas until the next refresh. fSolve("") adds nothing to the compounded area.
        if (sPassed.equalsIgnoreCase("")) {
            fLoadAreas();
            // Listeners are attached only on this path; the other branch can only be reached after
            // a tap on a listener that an earlier pass through here set up.
            fSetListeners();
            fRefresh();
            fSolve("");
        } else {

            //distances need a unit, angles/quantities must not have one, values should be >0
            String[] ssPassed = sPassed.split("_");
            // The token has the form shape_flag_field, so circle_1_diameter splits into three
            // parts with ssPassed[1] equal to 1. Flag 1 means the field needs a length unit and 0
            // means it must be unitless; a 42 flag, used for slots a shape does not have, passes
            // both unit checks, matches none of the branches below and stores nothing.
            if (ssPassed[1].equalsIgnoreCase("1") && sActiveUnit.equalsIgnoreCase("none")) {
                CharSequence text = "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.";
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(this, text, duration);
                toast.show();
                // The rejected value is not stored: an empty sPassed matches no branch below.
                sPassed = "";
            } else if (ssPassed[1].equalsIgnoreCase("0") && !sActiveUnit.equalsIgnoreCase("none")) {
                // A unitless field rejects any unit other than none, so a quantity entered as 3
                // feet is discarded the same way a distance without a unit is.
                CharSequence text = "Your angle/quantity has a unit of measure.  Please enter it again without a unit of measure.";
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(this, text, duration);
                toast.show();
                sPassed = "";
            } else if (dAbsActive <= 0) {
                // Non-positive input only triggers a warning: the value is set to 0 and still
                // stored in the requested field, so -3 entered for a radius stores 0. This check
                // runs only when both unit checks passed.
                CharSequence text = "A zero or less is not recommended please enter a positive value.";
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(this, text, duration);
                toast.show();
                dAbsActive = 0;
            }


            // Each branch writes the new value and unit into its field; the two circle branches
            // also derive the partner field. Distance branches take sActiveUnit, while unitless
            // ones write none.
            if (sPassed.equalsIgnoreCase("circle_1_diameter")) {
                sanCircleDia.sUnit = sActiveUnit;
                sanCircleDia.dAbs = dAbsActive;

                sanCircleRad.sUnit = sActiveUnit;
                // A diameter of 10 gives a radius of 5 in the same unit.
                sanCircleRad.dAbs = sanCircleDia.dAbs / 2;
            }
            else if (sPassed.equalsIgnoreCase("circle_1_radius")) {
                sanCircleRad.sUnit = sActiveUnit;
                sanCircleRad.dAbs = dAbsActive;

                sanCircleDia.sUnit = sActiveUnit;
                // A radius of 5 gives a diameter of 10, so the pair agrees whichever one was
                // entered.
                sanCircleDia.dAbs = sanCircleRad.dAbs * 2;
            }
            else if (sPassed.equalsIgnoreCase("circle_0_quantity")) {
                // This always equals sActiveUnit here, since the flag-0 check above already
                // required none.
                sanCircleQty.sUnit = "none";
                sanCircleQty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("ellipse_1_radius1")) {
                sanEllipseRad1.sUnit = sActiveUnit;
                // Only the entered radius changes; the other ellipse radius keeps its value.
                sanEllipseRad1.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("ellipse_1_radius2")) {
                sanEllipseRad2.sUnit = sActiveUnit;
                sanEllipseRad2.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("ellipse_0_quantity")) {
                sanEllipseQty.sUnit = "none";
                sanEllipseQty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("para_1_height")) {
                sanParaHeight.sUnit = sActiveUnit;
                sanParaHeight.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("para_1_width")) {
                sanParaWidth.sUnit = sActiveUnit;
                sanParaWidth.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("para_0_quantity")) {
                sanParaQty.sUnit = "none";
                sanParaQty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("rect_1_width")) {
                sanRectWidth.sUnit = sActiveUnit;
                sanRectWidth.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("rect_1_length")) {
                sanRectLength.sUnit = sActiveUnit;
                sanRectLength.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("rect_0_quantity")) {
                sanRectQty.sUnit = "none";
                sanRectQty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("trap_1_height")) {
                sanTrapHeight.sUnit = sActiveUnit;
                sanTrapHeight.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("trap_1_top")) {
                sanTrapTop.sUnit = sActiveUnit;
                sanTrapTop.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("trap_1_base")) {
                sanTrapBase.sUnit = sActiveUnit;
                sanTrapBase.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("trap_0_quantity")) {
                sanTrapQty.sUnit = "none";
                sanTrapQty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri1_1_height")) {
                sanTri1Height.sUnit = sActiveUnit;
                sanTri1Height.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri1_1_base")) {
                sanTri1Base.sUnit = sActiveUnit;
                sanTri1Base.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri1_0_quantity")) {
                sanTri1Qty.sUnit = "none";
                sanTri1Qty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri2_1_side")) {
                sanTri2Side.sUnit = sActiveUnit;
                sanTri2Side.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri2_0_quantity")) {
                sanTri2Qty.sUnit = "none";
                sanTri2Qty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri3_1_sidea")) {
                sanTri3Side1.sUnit = sActiveUnit;
                sanTri3Side1.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri3_1_sidec")) {
                sanTri3Side2.sUnit = sActiveUnit;
                sanTri3Side2.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri3_0_angleb")) {
                // Degrees are stored as entered with no range check; the sine of 210 degrees is
                // -0.5, so fSolve's area for that angle comes out negative.
                sanTri3Angle.sUnit = "none";
                sanTri3Angle.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri3_0_quantity")) {
                sanTri3Qty.sUnit = "none";
                sanTri3Qty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri4_1_sidea")) {
                sanTri4Side1.sUnit = sActiveUnit;
                sanTri4Side1.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri4_1_sideb")) {
                sanTri4Side2.sUnit = sActiveUnit;
                sanTri4Side2.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri4_1_sidec")) {
                sanTri4Side3.sUnit = sActiveUnit;
                sanTri4Side3.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("tri4_0_quantity")) {
                sanTri4Qty.sUnit = "none";
                sanTri4Qty.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("poly_1_length")) {
                sanPolyLength.sUnit = sActiveUnit;
                sanPolyLength.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("poly_1_apothem")) {
                sanPolyApothem.sUnit = sActiveUnit;
                sanPolyApothem.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("poly_0_sides")) {
                // The side count is stored as entered, fractions included; fSolve multiplies by it
                // directly.
                sanPolyNumSides.sUnit = "none";
                sanPolyNumSides.dAbs = dAbsActive;
            }
            else if (sPassed.equalsIgnoreCase("poly_0_quantity")) {
                sanPolyQty.sUnit = "none";
                sanPolyQty.dAbs = dAbsActive;
            }

            // fSolve runs before fRefresh so the displayed results include the new value, and the
            // non-empty token makes fSolve add the new total to the compounded area. After a
            // rejected value sPassed is already empty, so nothing is added. Clearing sPassed
            // afterwards lets the next onPause save.
            fSolve(sPassed);
            fRefresh();
            sPassed = "";
        }
    }

    /**
     * While sPassed holds a token the activity is pausing on its way to MainActivity, and nothing
     * is written; the fields are saved on the next pause after onResume has cleared sPassed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sPassed.equalsIgnoreCase("")) {
            //do save
            fSaveAreas();
            // fSaveAreas commits synchronously, while fSaveSettings rewrites only the history
            // slots and applies them asynchronously.
            fSaveSettings();
        }
    }

    //BUILD MAIN ACTIVITY -----------------------------------------------------------------------------
    private void fSolve (String sPassed)
    {
        // Recomputes the single area and the total from the selected shape's fields, working on
        // stored values before any unit scaling. The sPassed parameter shadows the field and only
        // decides whether the compounded sum grows. A code outside 0 to 9 runs no formula.
        if (iSelectedShape==0)
        {
            //Circle math: pi*r^2
            sanArea.dAbs= sanCircleRad.dAbs * sanCircleRad.dAbs * 3.1415;
            // Pi is taken as 3.1415, so a radius of 5 gives 78.5375; with a quantity of 3 the
            // total is 235.6125.
            sanAreaAll.dAbs= sanArea.dAbs * sanCircleQty.dAbs;

            // The unit comes from the radius alone; the quantity's unit is not consulted.
            sanArea.sUnit=sanCircleRad.sUnit;

        } else if (iSelectedShape==1) {
            //Ellipse math
            sanArea.dAbs= 3.1415 * sanEllipseRad1.dAbs * sanEllipseRad2.dAbs;
            // Radii 2 and 3 give 3.1415 × 6 = 18.849.
            sanAreaAll.dAbs= sanArea.dAbs * sanEllipseQty.dAbs;

            sanArea.sUnit=sanEllipseRad1.sUnit;

        } else if (iSelectedShape==2 ) {
            //parallelogram math
            sanArea.dAbs= sanParaHeight.dAbs * sanParaWidth.dAbs;
            // Height 4 and width 5 give 20; the unit below is taken from the height.
            sanAreaAll.dAbs= sanArea.dAbs * sanParaQty.dAbs;

            sanArea.sUnit=sanParaHeight.sUnit;

        } else if (iSelectedShape==9) {
            //polygon math
            sanArea.dAbs= sanPolyNumSides.dAbs*0.5*sanPolyApothem.dAbs*sanPolyLength.dAbs;
            // A hexagon with side 2 and apothem 1.732 gives 6 × 0.5 × 1.732 × 2 = 10.392.
            sanAreaAll.dAbs= sanArea.dAbs * sanPolyQty.dAbs;

            sanArea.sUnit=sanPolyApothem.sUnit;

        } else if (iSelectedShape==3 ) {
            //rectangle math
            sanArea.dAbs= sanRectLength.dAbs * sanRectWidth.dAbs;
            // Length 4 and width 2.5 give 10.
            sanAreaAll.dAbs= sanArea.dAbs * sanRectQty.dAbs;

            sanArea.sUnit=sanRectLength.sUnit;

        } else if (iSelectedShape==4 ) {
            //trapezoid math
            sanArea.dAbs= sanTrapHeight.dAbs * ((sanTrapBase.dAbs+sanTrapTop.dAbs)/2);
            // Height 4 with top 2 and base 6 averages the parallel sides to 4, giving 16.
            sanAreaAll.dAbs= sanArea.dAbs * sanTrapQty.dAbs;

            sanArea.sUnit=sanTrapHeight.sUnit;

        } else if (iSelectedShape==5 ) {
            //triangle 1 math
            sanArea.dAbs = .5*sanTri1Height.dAbs*sanTri1Base.dAbs;
            // Height 3 and base 4 give 6; for this form the unit comes from the base, not the
            // height.
            sanAreaAll.dAbs= sanArea.dAbs * sanTri1Qty.dAbs;

            sanArea.sUnit=sanTri1Base.sUnit;
        } else if (iSelectedShape==6 ) {
            //triangle 2 math (equilateral)
            sanArea.dAbs= ((sanTri2Side.dAbs*sanTri2Side.dAbs) * Math.sqrt(3))/4;
            // A side of 2 gives 4 × 1.7320508 / 4 ≈ 1.732.
            sanAreaAll.dAbs= sanArea.dAbs * sanTri2Qty.dAbs;

            sanArea.sUnit=sanTri2Side.sUnit;
        } else if (iSelectedShape==7 ) {
            //triangle 3 math (two sides and included angle)
            sanArea.dAbs= 0.5 * sanTri3Side1.dAbs * sanTri3Side2.dAbs * Math.sin(sanTri3Angle.dAbs * 0.0174532925);
            // 0.0174532925 turns degrees into radians for Math.sin, so sides 4 and 5 with an angle
            // of 30 give 0.5 × 4 × 5 × 0.5 = 5.
            sanAreaAll.dAbs= sanArea.dAbs * sanTri3Qty.dAbs;

            sanArea.sUnit=sanTri3Side1.sUnit;
        } else if (iSelectedShape==8 ) {
            //triangle 4 math (Heron's formula)
            double dS = (sanTri4Side1.dAbs+sanTri4Side2.dAbs+sanTri4Side3.dAbs)*0.5;
            // dS is the half-perimeter: sides 3, 4 and 5 give dS = 6 and sqrt(6 × 3 × 2 × 1) = 6.
            // If one side exceeds the sum of the other two, the product is negative and Math.sqrt
            // returns NaN.
            sanArea.dAbs = Math.sqrt(dS * (dS - sanTri4Side1.dAbs) * (dS - sanTri4Side2.dAbs) * (dS - sanTri4Side3.dAbs));

            sanAreaAll.dAbs= sanArea.dAbs * sanTri4Qty.dAbs;

            sanArea.sUnit=sanTri4Side1.sUnit;
        }

        // All result fields take the one unit chosen above, so the compounded fields carry the
        // unit of the latest solve.
        sanAreaAll.sUnit = sanArea.sUnit;
        sanAreaCompound.sUnit = sanArea.sUnit;
        sanAreaCompoundAbs.sUnit = sanArea.sUnit;

        //normalize base units for unit type...
        sanArea.dAbs = fConvertArea(sanArea.dAbs,sanArea.sUnit);
        // fConvertArea divides by a factor chosen by the unit, so with unit cm an area of 50
        // becomes 5. After each solve the result fields hold scaled values, and those are what
        // fSaveAreas stores.
        sanAreaAll.dAbs = fConvertArea(sanAreaAll.dAbs,sanAreaAll.sUnit);
        // Running sum, not a reset: each entered value adds the current total area, while a plain
        // resume (an empty sPassed) adds nothing. The sum persists through fSaveAreas and
        // fLoadAreas, and goes back to 0 only in fReset.
        if (!sPassed.equalsIgnoreCase("")) {
            sanAreaCompoundAbs.dAbs = sanAreaCompoundAbs.dAbs + sanAreaAll.dAbs;
        }

    }

    /**
     * Writes the selected shape's inputs into the dimension buttons and the three results into the
     * texVolume fields, each formatted by SAEngine.fGetDistanceString with the loaded settings. It
     * only reads state, so it can follow any update, but it needs myRes, which onResume assigns
     * first.
     */
    private void fRefresh() {
        Button butDim1 = (Button) findViewById(R.id.butDim1);
        Button butDim2 = (Button) findViewById(R.id.butDim2);
        Button butDim3 = (Button) findViewById(R.id.butDim3);
        Button butDim4 = (Button) findViewById(R.id.butDim4);


        TextView texVolume = (TextView) findViewById(R.id.texVolume);
        TextView texVolumeAll = (TextView) findViewById(R.id.texVolumeAll);
        TextView texVolumeCompound = (TextView) findViewById(R.id.texVolumeCompound);

        // Only the buttons the shape uses are written: butDim3 keeps its old text for two-input
        // shapes, and shape 6 writes neither butDim2 nor butDim3. fSetShape hides those buttons
        // for those shapes.
        if (iSelectedShape==0)
        {
            // The circle shows its diameter first, matching the DIAMETER label on row 1 and the
            // circle_1_diameter token for butDim1.
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanCircleDia,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanCircleRad,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanCircleQty,sasSettings));

        } else if (iSelectedShape==1) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanEllipseRad1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanEllipseRad2,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanEllipseQty,sasSettings));
        } else if (iSelectedShape==2) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanParaHeight,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanParaWidth,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanParaQty,sasSettings));
        } else if (iSelectedShape==9) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanPolyLength,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanPolyApothem,sasSettings));
            // The side count goes through the same formatter as the lengths; its unit is none.
            butDim3.setText(SAEngine.fGetDistanceString(myRes, sanPolyNumSides,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanPolyQty,sasSettings));
        }else if (iSelectedShape==3) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanRectWidth,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanRectLength,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanRectQty,sasSettings));
        }else if (iSelectedShape==4) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanTrapHeight,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanTrapTop,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes, sanTrapBase,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanTrapQty,sasSettings));
        }else if (iSelectedShape==5) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanTri1Height,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanTri1Base,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanTri1Qty,sasSettings));
        }else if (iSelectedShape==6) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanTri2Side,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanTri2Qty,sasSettings));
        }else if (iSelectedShape==7) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanTri3Side1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanTri3Side2,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes, sanTri3Angle,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanTri3Qty,sasSettings));
        }else if (iSelectedShape==8) {
            butDim1.setText(SAEngine.fGetDistanceString(myRes, sanTri4Side1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes, sanTri4Side2,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes, sanTri4Side3,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes, sanTri4Qty,sasSettings));
        }


        // The result rows show the single area, the quantity total and the compounded sum;
        // sanAreaCompound itself is not displayed.
        texVolume.setText(SAEngine.fGetDistanceString(myRes, sanArea, sasSettings));
        texVolumeAll.setText(SAEngine.fGetDistanceString(myRes, sanAreaAll, sasSettings));
        texVolumeCompound.setText(SAEngine.fGetDistanceString(myRes, sanAreaCompoundAbs, sasSettings));



    }

    // button listener --------------------------------------------------------------
    private void fSetListeners() {

        // Called on every ordinary resume; setOnTouchListener replaces the previous listener, so
        // repeated calls do not stack handlers. Function and dimension buttons get the tag-driven
        // listener, and the shape buttons get the mode listener.
        Button butReset = (Button) findViewById(R.id.butReset);
        butReset.setOnTouchListener(new listButtonTouch());

        Button butHelp = (Button) findViewById(R.id.butHelp);
        butHelp.setOnTouchListener(new listButtonTouch());

        Button butSave = (Button) findViewById(R.id.butSave);
        butSave.setOnTouchListener(new listButtonTouch());

        ImageButton butMode0 = (ImageButton) findViewById(R.id.butMode0);
        butMode0.setOnTouchListener(new listModeButtonTouch());

        ImageButton butMode1 = (ImageButton) findViewById(R.id.butMode1);
        butMode1.setOnTouchListener(new listModeButtonTouch());

        ImageButton butMode2 = (ImageButton) findViewById(R.id.butMode2);
        butMode2.setOnTouchListener(new listModeButtonTouch());

        ImageButton butMode3 = (ImageButton) findViewById(R.id.butMode3);
        butMode3.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode4 = (ImageButton) findViewById(R.id.butMode4);
        butMode4.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode5 = (ImageButton) findViewById(R.id.butMode5);
        butMode5.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode6 = (ImageButton) findViewById(R.id.butMode6);
        butMode6.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode7 = (ImageButton) findViewById(R.id.butMode7);
        butMode7.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode8 = (ImageButton) findViewById(R.id.butMode8);
        butMode8.setOnTouchListener(new listModeButtonTouch());
        
        ImageButton butMode9 = (ImageButton) findViewById(R.id.butMode9);
        butMode9.setOnTouchListener(new listModeButtonTouch());

        // fProcessButtons expects the dimension buttons' tags to read butDim1 to butDim4, which it
        // maps to request tokens for the current shape.
        Button butDim1 = (Button) findViewById(R.id.butDim1);
        butDim1.setOnTouchListener(new listButtonTouch());

        Button butDim2 = (Button) findViewById(R.id.butDim2);
        butDim2.setOnTouchListener(new listButtonTouch());

        Button butDim3 = (Button) findViewById(R.id.butDim3);
        butDim3.setOnTouchListener(new listButtonTouch());

        Button butDim4 = (Button) findViewById(R.id.butDim4);
        butDim4.setOnTouchListener(new listButtonTouch());
    }

    /**
     * Acts on ACTION_UP only, passing the view's tag to fProcessButtons and ignoring views without
     * a tag. Returning false leaves the event to the button's own touch handling as well.
     */
    public class listButtonTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Logged for every touch event, not only the release.
            Log.v("EC_Droid_Arcs", "listButtonTouch");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP reaches the view that received the press even if the finger slid
                    // off it, and the action runs in either case.
                    if (v.getTag() != null) {
                        fProcessButtons(v.getTag().toString());
                    }
            }
            return false;
        }
    }

    /**
     * Maps the touched image button to a shape code by comparing it with each looked-up view, then
     * lets fSetShape update icons, labels and results. Returning true consumes every event, so the
     * button's own touch handling never sees it.
     */
    public class listModeButtonTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.v("EC_Droid_Arcs", "listButtonTouch");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // findViewById runs again for each comparison, so a release on butMode9
                    // performs ten lookups before it matches.
                    if (v==findViewById(R.id.butMode0)) {
                        fSetShape(0);
                    }
                    else if (v==findViewById(R.id.butMode1)) {
                        fSetShape(1);
                    }
                    else if (v==findViewById(R.id.butMode2)) {
                        fSetShape(2);
                    }
                    else if (v==findViewById(R.id.butMode3)) {
                        fSetShape(3);
                    }
                    else if (v==findViewById(R.id.butMode4)) {
                        fSetShape(4);
                    }
                    else if (v==findViewById(R.id.butMode5)) {
                        fSetShape(5);
                    }
                    else if (v==findViewById(R.id.butMode6)) {
                        fSetShape(6);
                    }
                    else if (v==findViewById(R.id.butMode7)) {
                        fSetShape(7);
                    }
                    else if (v==findViewById(R.id.butMode8)) {
                        fSetShape(8);
                    }
                    else if (v==findViewById(R.id.butMode9)) {
                        fSetShape(9);
                    }
            }
            return true;
        }
    }

    /**
     * Public entry for every tagged button. The three func tags run help, reset or save-to-history
     * straight away; any other tag becomes a request token in sPassed and opens MainActivity,
     * whose result onResume reads back. A token has the form shape_flag_field, where flag 1 needs
     * a length unit, 0 must be unitless and 42 marks a slot the shape does not use.
     */
    public void fProcessButtons(String sButtonTag) {
        // menu
        Log.v("EC_Droid_Areas", "fProcessButtons");

        // The function tags are checked before the shape, so they act the same whatever shape is
        // selected.
        if (sButtonTag.equalsIgnoreCase("func_0_help")) {

            fHelp();

        } else if (sButtonTag.equalsIgnoreCase("func_1_reset")) {

            fReset();

        } else if (sButtonTag.equalsIgnoreCase("func_2_save")) {

            fSaveToHistory();

        } else {

            //buttons

            sPassed=sButtonTag;

            // sPassed already holds the raw tag, so a tag matching none of the butDim names below
            // is passed on unchanged.
            if (iSelectedShape==0)
            {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="circle_1_diameter";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="circle_1_radius";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="circle_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="circle_0_quantity";
                }
            } else if (iSelectedShape==1) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="ellipse_1_radius1";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="ellipse_1_radius2";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="ellipse_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="ellipse_0_quantity";
                }
            } else if (iSelectedShape==2) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="para_1_height";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="para_1_width";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="para_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="para_0_quantity";
                }
            } else if (iSelectedShape==3) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="rect_1_width";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="rect_1_length";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="rect_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="rect_0_quantity";
                }
            } else if (iSelectedShape==4) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="trap_1_height";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="trap_1_top";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="trap_1_base";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="trap_0_quantity";
                }
            } else if (iSelectedShape==5) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="tri1_1_height";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="tri1_1_base";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="tri1_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="tri1_0_quantity";
                }
            } else if (iSelectedShape==6) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="tri2_1_side";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    // The equilateral form has one length, so both middle slots map to the same
                    // unused token.
                    sPassed="tri2_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="tri2_42_na";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="tri2_0_quantity";
                }
            } else if (iSelectedShape==7) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="tri3_1_sidea";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="tri3_1_sidec";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    // The angle is unitless, so its token carries flag 0 like the quantities do.
                    sPassed="tri3_0_angleb";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="tri3_0_quantity";
                }
            } else if (iSelectedShape==8) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="tri4_1_sidea";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="tri4_1_sideb";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    sPassed="tri4_1_sidec";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="tri4_0_quantity";
                }
            } else if (iSelectedShape==9) {
                if (sButtonTag.equalsIgnoreCase("butDim1")) {
                    sPassed="poly_1_length";
                } else if (sButtonTag.equalsIgnoreCase("butDim2")) {
                    sPassed="poly_1_apothem";
                } else if (sButtonTag.equalsIgnoreCase("butDim3")) {
                    // The side count is a unitless number, checked like a quantity.
                    sPassed="poly_0_sides";
                } else if (sButtonTag.equalsIgnoreCase("butDim4")) {
                    sPassed="poly_0_quantity";
                }
            }


            //go to calculator; sPassed tells onResume which dimension and type to fill in
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Switches the screen to a shape: every mode icon returns to its plain image before the chosen
     * one gets its selected image, the diagram and labels change, and rows 2 and 3 are shown or
     * hidden to match the shape's input count. It sets iSelectedShape and refreshes but does not
     * solve, so the result fields keep the values from the last fSolve.
     */
    private void fSetShape(int iValue)
    {
        ImageView imgDiagram = findViewById(R.id.imgDiagram);

        ImageButton butMode0 = findViewById(R.id.butMode0);
        ImageButton butMode1 = findViewById(R.id.butMode1);
        ImageButton butMode2 = findViewById(R.id.butMode2);
        ImageButton butMode3 = findViewById(R.id.butMode3);
        ImageButton butMode4 = findViewById(R.id.butMode4);
        ImageButton butMode5 = findViewById(R.id.butMode5);
        ImageButton butMode6 = findViewById(R.id.butMode6);
        ImageButton butMode7 = findViewById(R.id.butMode7);
        ImageButton butMode8 = findViewById(R.id.butMode8);
        ImageButton butMode9 = findViewById(R.id.butMode9);

        TextView texDim1 = (TextView) findViewById(R.id.texDim1);
        TextView texDim2 = findViewById(R.id.texDim2);
        TextView texDim3 = (TextView) findViewById(R.id.texDim3);
        Button butDim2 = findViewById(R.id.butDim2);
        Button butDim3 = findViewById(R.id.butDim3);



        // Resetting all ten icons first leaves only the chosen one marked, whichever was marked
        // before.
        butMode0.setImageResource(R.drawable.icon_circle);
        butMode1.setImageResource(R.drawable.icon_ellipse);
        butMode2.setImageResource(R.drawable.icon_parallelogram);
        butMode3.setImageResource(R.drawable.icon_rectangle);
        butMode4.setImageResource(R.drawable.icon_trapezoid);
        butMode5.setImageResource(R.drawable.icon_triangle_1);
        butMode6.setImageResource(R.drawable.icon_triangle_2);
        butMode7.setImageResource(R.drawable.icon_triangle_3);
        butMode8.setImageResource(R.drawable.icon_triangle_4);
        butMode9.setImageResource(R.drawable.icon_polygon);

        // Row 1 and the quantity row are never hidden here; only rows 2 and 3 are toggled. An
        // iValue outside 0 to 9 only clears the icons and refreshes with the old shape.
        if (iValue==0)
        {

            // Row 1 is the diameter, matching the circle_1_diameter token that fProcessButtons
            // assigns to butDim1.
            butMode0.setImageResource(R.drawable.icon_circle_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_circle);
            iSelectedShape=0;
            texDim1.setText("DIAMETER");
            texDim2.setText("RADIUS");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.GONE);

        }
        else if (iValue==1)
        {
            butMode1.setImageResource(R.drawable.icon_ellipse_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_ellipse);
            iSelectedShape=1;
            texDim1.setText("RADIUS 1");
            texDim2.setText("RADIUS 2");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.GONE);

        }
        else if (iValue==2)
        {
            butMode2.setImageResource(R.drawable.icon_parallelogram_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_para);
            iSelectedShape=2;
            texDim1.setText("HEIGHT");
            texDim2.setText("WIDTH");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.GONE);
        }
        else if (iValue==9)
        {
            butMode9.setImageResource(R.drawable.icon_polygon_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_polygon);
            iSelectedShape=9;
            texDim1.setText("LENGTH");
            texDim2.setText("APOTHEM");
            texDim3.setText("NUMBER OF SIDES");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.VISIBLE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.VISIBLE);
        }
        else if (iValue==3)
        {
            butMode3.setImageResource(R.drawable.icon_rectangle_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_rect);
            iSelectedShape=3;
            texDim1.setText("WIDTH");
            texDim2.setText("LENGTH");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.GONE);
        }
        else if (iValue==4)
        {
            butMode4.setImageResource(R.drawable.icon_trapezoid_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_trap);
            iSelectedShape=4;
            texDim1.setText("HEIGHT");
            texDim2.setText("TOP LENGTH");
            texDim3.setText("BASE LENGTH");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.VISIBLE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.VISIBLE);
        }
        else if (iValue==5)
        {
            butMode5.setImageResource(R.drawable.icon_triangle_1_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_tri1);
            iSelectedShape=5;
            texDim1.setText("HEIGHT");
            texDim2.setText("BASE LENGTH");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.GONE);
        }
        else if (iValue==6)
        {
            butMode6.setImageResource(R.drawable.icon_triangle_2_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_tri2);
            iSelectedShape=6;
            texDim1.setText("SIDE LENGTH");

            // Only row 1 and the quantity row stay for the equilateral form; the texDim2 text is
            // left as it was but hidden.
            texDim2.setVisibility(TextView.GONE);
            texDim3.setVisibility(TextView.GONE);
            butDim2.setVisibility(Button.GONE);
            butDim3.setVisibility(Button.GONE);
        }
        else if (iValue==7)
        {
            butMode7.setImageResource(R.drawable.icon_triangle_3_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_tri3);
            iSelectedShape=7;
            texDim1.setText("SIDE A LENGTH");
            texDim2.setText("SIDE C LENGTH");
            texDim3.setText("ANGLE B");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.VISIBLE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.VISIBLE);
        }
        else if (iValue==8)
        {
            butMode8.setImageResource(R.drawable.icon_triangle_4_selected);
            imgDiagram.setImageResource(R.drawable.diagram_area_tri4);
            iSelectedShape=8;
            texDim1.setText("SIDE A LENGTH");
            texDim2.setText("SIDE B LENGTH");
            texDim3.setText("SIDE C LENGTH");

            texDim2.setVisibility(TextView.VISIBLE);
            texDim3.setVisibility(TextView.VISIBLE);
            butDim2.setVisibility(Button.VISIBLE);
            butDim3.setVisibility(Button.VISIBLE);
        }

        fRefresh();

    }

    // open the help video --------------------------------------------------------------
    private void fHelp() {
        // Opens the help video through an ACTION_VIEW intent, so the system picks the app that
        // handles the link; startActivity throws ActivityNotFoundException if none can.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/255nbqeDJLA"));
        startActivity(intent);
    }

    /**
     * Replaces every input and result object with a fresh SANumber, clearing values, units, names
     * and the compounded sum, then refreshes. The shape selection and history stay, nothing is
     * written until the next onPause, and the new objects carry the SANumber default iDim until
     * onResume sets it again.
     */
    private void fReset() {

            sanCircleRad = new SANumber();
            sanCircleDia = new SANumber();
            sanCircleQty = new SANumber();
            sanEllipseRad1 = new SANumber();
            sanEllipseRad2 = new SANumber();
            sanEllipseQty = new SANumber();
            sanParaHeight = new SANumber();
            sanParaWidth = new SANumber();
            sanParaQty = new SANumber();
            sanRectWidth = new SANumber();
            sanRectLength = new SANumber();
            sanRectQty = new SANumber();
            sanTrapHeight = new SANumber();
            sanTrapTop = new SANumber();
            sanTrapBase = new SANumber();
            sanTrapQty = new SANumber();
            sanTri1Height = new SANumber();
            sanTri1Base = new SANumber();
            sanTri1Qty = new SANumber();
            sanTri2Side = new SANumber();
            sanTri2Qty = new SANumber();
            sanTri3Side1 = new SANumber();
            sanTri3Side2 = new SANumber();
            sanTri3Angle = new SANumber();
            sanTri3Qty = new SANumber();
            sanTri4Side1 = new SANumber();
            sanTri4Side2 = new SANumber();
            sanTri4Side3 = new SANumber();
            sanTri4Qty = new SANumber();
            sanPolyLength = new SANumber();
            sanPolyApothem = new SANumber();
            sanPolyNumSides = new SANumber();
            sanPolyQty = new SANumber();
            sanArea = new SANumber();
            sanAreaAll = new SANumber();
            sanAreaCompound = new SANumber();
            sanAreaCompoundAbs = new SANumber();

            // fSolve is not run, so the result rows show the fresh objects' own values.
            fRefresh();

            CharSequence text = "Reset to default is complete.";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getApplicationContext(), text, duration);
        toast.show();
    }


    /**
     * Public; the divisor is 10 for cm, 1000 for meter, 25.4 for inch, 304.8 for feet and 914.4
     * for yard, so 609.6 in feet returns 2. mm and any unit not listed, including none, return the
     * input unchanged, and matching ignores case.
     */
    public double fConvertArea(double dStart, String sUnit) {
        //only metric and us customary units, scaled from mm
        Log.v("EC_Droid; ", "fConvertArea");

        double dOut;
        dOut = dStart;

        //scale
        if (sUnit.equalsIgnoreCase("mm")) {
        } else if (sUnit.equalsIgnoreCase("cm")) {
            dOut = dOut / 10;
        } else if (sUnit.equalsIgnoreCase("meter")) {
            dOut = dOut / 1000;
        } else if (sUnit.equalsIgnoreCase("inch")) {
            dOut = dOut / 25.4;
        } else if (sUnit.equalsIgnoreCase("feet")) {
            dOut = dOut / (25.4 * 12);
        } else if (sUnit.equalsIgnoreCase("yard")) {
            dOut = dOut / 914.4;
        }
        return dOut;
    }

    // SETTINGS METHODS() ----------------------------------------------------------------------
    private void fLoadSettings() {
        // Reads display, lock and feedback settings from settings_v2 into sasSettings, then
        // rebuilds maHistory from the numbered history keys; a key that was never written yields
        // the default shown beside it.
        Log.v("EC_Droid_Triangles", "fLoadSettings");
        SharedPreferences settings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);

        // display
        sasSettings.iInchPrecision = settings.getInt("spInch", 4);
        // The stored inch setting is an exponent offset: the default 4 gives 2^(2+4) = 64, and 1
        // gives 8.
        sasSettings.dInchPrecision = Math.pow(2, (2 + sasSettings.iInchPrecision));
        sasSettings.iNumberFormat = settings.getInt("spFormat", 0);
        sasSettings.iSaveSlotsHistory = settings.getInt("spSaveHistory", 40);
        sasSettings.iSaveSlotsMemory = settings.getInt("spSaveMemory", 10);
        sasSettings.iSaveSlotsScale = settings.getInt("spSaveScale", 10);

        sasSettings.iDecimalPrecision = settings.getInt("spDec", 6);  // interface precision control
        // Two is added to the stored decimal precision, so the default 6 becomes 8 in sasSettings.
        sasSettings.iDecimalPrecision = sasSettings.iDecimalPrecision+2;

        // locks
        sasSettings.bLockedDen = settings.getBoolean("cbLockedDen", false);  //locked denominator
        sasSettings.bIncludeYards = settings.getBoolean("cbIncludeYards", false);  //include yard toggle

        // other
        sasSettings.bKeySound = settings.getBoolean("cbSound", false);
        sasSettings.bKeyVibrate = settings.getBoolean("cbVibe", false);

        Resources rTemp = getResources();
        // Reads iSaveSlotsHistory slots, 40 by default, under keys histName0, histUnit0 and so on;
        // slots at or past that count are not read.
        for (int i = 0; i < sasSettings.iSaveSlotsHistory ; i++){
            Log.v("Timing; ", "history");
            String sKey = String.valueOf(i);
            SANumber sanTemp = new SANumber();
            sanTemp.sName = (settings.getString("histName" + sKey, "empty"));
            sanTemp.sUnit = (settings.getString("histUnit" + sKey, rTemp.getString(R.string.sNone)));
            // Values come back from raw long bits, so each stored double round-trips exactly.
            sanTemp.dAbs = Double.longBitsToDouble(settings.getLong("histAbs" + sKey, 0));
            sanTemp.iDim = settings.getInt("histDim" + sKey, 0);

            //skip empty slots
            if (sanTemp.dAbs != 0){
                // Slots whose value is 0 are skipped; this drops the placeholders fSaveSettings
                // writes and also any real entry equal to 0, and later entries close the gap in
                // the list.
                maHistory.add(sanTemp);
            }
        }
    }

    /**
     * Writes maHistory back into the same numbered slots fLoadSettings reads. Slots past the end
     * of the list get placeholders with value 0, which overwrite leftovers from a longer earlier
     * list, and entries beyond iSaveSlotsHistory are not written.
     */
    private void fSaveSettings(){
        SharedPreferences settings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGeneral = settings.edit();

        for (int i = 0; i < sasSettings.iSaveSlotsHistory ; i++){
            String sKey = String.valueOf(i);
            // i <= size - 1 is i < size: with 3 entries, slots 0 to 2 hold entries and slots 3
            // onward get placeholders.
            if (i <= maHistory.size()-1) {
                editorGeneral.putString("histName"+sKey,maHistory.get(i).sName);
                editorGeneral.putString("histUnit"+sKey,maHistory.get(i).sUnit);
                editorGeneral.putLong("histAbs"+sKey,Double.doubleToRawLongBits(maHistory.get(i).dAbs));
                editorGeneral.putInt("histDim"+sKey,maHistory.get(i).iDim);
            }
            else
            {
                editorGeneral.putString("histName"+sKey,"empty");
                editorGeneral.putString("histUnit"+sKey,"none");
                editorGeneral.putLong("histAbs"+sKey,Double.doubleToRawLongBits(0));
                editorGeneral.putInt("histDim"+sKey,0);
            }
        }
        // apply queues the write asynchronously, unlike the commit in fSaveAreas.
        editorGeneral.apply();
    }

    // SAVE CALCULATOR COMBO VALUES

    private void fLoadAreas() {
        // Restores the shape and every input and result from the areas preferences; keys never
        // written read back as 0 with the unit none. iDim and sName are not stored, so onResume
        // and fSaveToHistory supply them.
        Log.v("EC_Droid_Arcs", "fLoadArcs");
        SharedPreferences settings = getSharedPreferences("areas", Context.MODE_PRIVATE);

        iSelectedShape = settings.getInt("iSelectedShape", 0);
        // fSetShape refreshes before the values below are loaded, so the caller refreshes again
        // once they are in place.
        fSetShape(iSelectedShape);

        // SANs
        sanCircleRad.dAbs = Double.longBitsToDouble(settings.getLong("sanCircleRad", 0));
        sanCircleDia.dAbs = Double.longBitsToDouble(settings.getLong("sanCircleDia", 0));
        sanCircleQty.dAbs = Double.longBitsToDouble(settings.getLong("sanCircleQty", 0));
        sanEllipseRad1.dAbs = Double.longBitsToDouble(settings.getLong("sanEllipseRad1", 0));
        sanEllipseRad2.dAbs = Double.longBitsToDouble(settings.getLong("sanEllipseRad2", 0));
        sanEllipseQty.dAbs = Double.longBitsToDouble(settings.getLong("sanEllipseQty", 0));
        sanParaHeight.dAbs = Double.longBitsToDouble(settings.getLong("sanParaHeight", 0));
        sanParaWidth.dAbs = Double.longBitsToDouble(settings.getLong("sanParaWidth", 0));
        sanParaQty.dAbs = Double.longBitsToDouble(settings.getLong("sanParaQty", 0));
        sanRectWidth.dAbs = Double.longBitsToDouble(settings.getLong("sanRectWidth", 0));
        sanRectLength.dAbs = Double.longBitsToDouble(settings.getLong("sanRectLength", 0));
        sanRectQty.dAbs = Double.longBitsToDouble(settings.getLong("sanRectQty", 0));
        sanTrapHeight.dAbs = Double.longBitsToDouble(settings.getLong("sanTrapHeight", 0));
        sanTrapTop.dAbs = Double.longBitsToDouble(settings.getLong("sanTrapTop", 0));
        sanTrapBase.dAbs = Double.longBitsToDouble(settings.getLong("sanTrapBase", 0));
        sanTrapQty.dAbs = Double.longBitsToDouble(settings.getLong("sanTrapQty", 0));
        sanTri1Height.dAbs = Double.longBitsToDouble(settings.getLong("sanTri1Height", 0));
        sanTri1Base.dAbs = Double.longBitsToDouble(settings.getLong("sanTri1Base", 0));
        sanTri1Qty.dAbs = Double.longBitsToDouble(settings.getLong("sanTri1Qty", 0));
        sanTri2Side.dAbs = Double.longBitsToDouble(settings.getLong("sanTri2Side", 0));
        sanTri2Qty.dAbs = Double.longBitsToDouble(settings.getLong("sanTri2Qty", 0));
        sanTri3Side1.dAbs = Double.longBitsToDouble(settings.getLong("sanTri3Side1", 0));
        sanTri3Side2.dAbs = Double.longBitsToDouble(settings.getLong("sanTri3Side2", 0));
        sanTri3Angle.dAbs = Double.longBitsToDouble(settings.getLong("sanTri3Angle", 0));
        sanTri3Qty.dAbs = Double.longBitsToDouble(settings.getLong("sanTri3Qty", 0));
        sanTri4Side1.dAbs = Double.longBitsToDouble(settings.getLong("sanTri4Side1", 0));
        sanTri4Side2.dAbs = Double.longBitsToDouble(settings.getLong("sanTri4Side2", 0));
        sanTri4Side3.dAbs = Double.longBitsToDouble(settings.getLong("sanTri4Side3", 0));
        sanTri4Qty.dAbs = Double.longBitsToDouble(settings.getLong("sanTri4Qty", 0));
        sanPolyLength.dAbs = Double.longBitsToDouble(settings.getLong("sanPolyLength", 0));
        sanPolyApothem.dAbs = Double.longBitsToDouble(settings.getLong("sanPolyApothem", 0));
        sanPolyNumSides.dAbs = Double.longBitsToDouble(settings.getLong("sanPolyNumSides", 0));
        sanPolyQty.dAbs = Double.longBitsToDouble(settings.getLong("sanPolyQty", 0));

        // Results come back exactly as last saved; they are not recomputed here.
        sanArea.dAbs = Double.longBitsToDouble(settings.getLong("sanArea", 0));
        sanAreaAll.dAbs = Double.longBitsToDouble(settings.getLong("sanAreaAll", 0));
        sanAreaCompound.dAbs = Double.longBitsToDouble(settings.getLong("sanAreaCompound", 0));
        sanAreaCompoundAbs.dAbs = Double.longBitsToDouble(settings.getLong("sanAreaCompoundAbs", 0));

        // SANs
        sanCircleRad.sUnit = settings.getString("sanCircleRadUnit", "none");
        // Units default to none, which fConvertArea leaves unscaled.
        sanCircleDia.sUnit = settings.getString("sanCircleDiaUnit", "none");
        sanCircleQty.sUnit = settings.getString("sanCircleQtyUnit", "none");
        sanEllipseRad1.sUnit = settings.getString("sanEllipseRad1Unit", "none");
        sanEllipseRad2.sUnit = settings.getString("sanEllipseRad2Unit", "none");
        sanEllipseQty.sUnit = settings.getString("sanEllipseQtyUnit", "none");
        sanParaHeight.sUnit = settings.getString("sanParaHeightUnit", "none");
        sanParaWidth.sUnit = settings.getString("sanParaWidthUnit", "none");
        sanParaQty.sUnit = settings.getString("sanParaQtyUnit", "none");
        sanRectWidth.sUnit = settings.getString("sanRectWidthUnit", "none");
        sanRectLength.sUnit = settings.getString("sanRectLengthUnit", "none");
        sanRectQty.sUnit = settings.getString("sanRectQtyUnit", "none");
        sanTrapHeight.sUnit = settings.getString("sanTrapHeightUnit", "none");
        sanTrapTop.sUnit = settings.getString("sanTrapTopUnit", "none");
        sanTrapBase.sUnit = settings.getString("sanTrapBaseUnit", "none");
        sanTrapQty.sUnit = settings.getString("sanTrapQtyUnit", "none");
        sanTri1Height.sUnit = settings.getString("sanTri1HeightUnit", "none");
        sanTri1Base.sUnit = settings.getString("sanTri1BaseUnit", "none");
        sanTri1Qty.sUnit = settings.getString("sanTri1QtyUnit", "none");
        sanTri2Side.sUnit = settings.getString("sanTri2SideUnit", "none");
        sanTri2Qty.sUnit = settings.getString("sanTri2QtyUnit", "none");
        sanTri3Side1.sUnit = settings.getString("sanTri3Side1Unit", "none");
        sanTri3Side2.sUnit = settings.getString("sanTri3Side2Unit", "none");
        sanTri3Angle.sUnit = settings.getString("sanTri3AngleUnit", "none");
        sanTri3Qty.sUnit = settings.getString("sanTri3QtyUnit", "none");
        sanTri4Side1.sUnit = settings.getString("sanTri4Side1Unit", "none");
        sanTri4Side2.sUnit = settings.getString("sanTri4Side2Unit", "none");
        sanTri4Side3.sUnit = settings.getString("sanTri4Side3Unit", "none");
        sanTri4Qty.sUnit = settings.getString("sanTri4QtyUnit", "none");
        sanPolyLength.sUnit = settings.getString("sanPolyLengthUnit", "none");
        sanPolyApothem.sUnit = settings.getString("sanPolyApothemUnit", "none");
        sanPolyNumSides.sUnit = settings.getString("sanPolyNumSidesUnit", "none");
        sanPolyQty.sUnit = settings.getString("sanPolyQtyUnit", "none");
        sanArea.sUnit = settings.getString("sanAreaUnit", "none");
        sanAreaAll.sUnit = settings.getString("sanAreaAllUnit", "none");
        sanAreaCompound.sUnit = settings.getString("sanAreaCompoundUnit", "none");
        sanAreaCompoundAbs.sUnit = settings.getString("sanAreaCompoundAbsUnit", "none");


    }

    /**
     * Mirror of fLoadAreas, using the same preferences file and keys, doubles as raw long bits and
     * units as strings; a key renamed here must be renamed there too. commit writes synchronously
     * before onPause returns.
     */
    private void fSaveAreas() {
        Log.v("EC_Droid_Arcs", "fSaveArcs");
        SharedPreferences settings = getSharedPreferences("areas", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // combo
        editor.putInt("iSelectedShape", iSelectedShape);

        // SANs
        editor.putLong("sanCircleRad", Double.doubleToRawLongBits(sanCircleRad.dAbs));
        editor.putLong("sanCircleDia", Double.doubleToRawLongBits(sanCircleDia.dAbs));
        editor.putLong("sanCircleQty", Double.doubleToRawLongBits(sanCircleQty.dAbs));
        editor.putLong("sanEllipseRad1", Double.doubleToRawLongBits(sanEllipseRad1.dAbs));
        editor.putLong("sanEllipseRad2", Double.doubleToRawLongBits(sanEllipseRad2.dAbs));
        editor.putLong("sanEllipseQty", Double.doubleToRawLongBits(sanEllipseQty.dAbs));
        editor.putLong("sanParaHeight", Double.doubleToRawLongBits(sanParaHeight.dAbs));
        editor.putLong("sanParaWidth", Double.doubleToRawLongBits(sanParaWidth.dAbs));
        editor.putLong("sanParaQty", Double.doubleToRawLongBits(sanParaQty.dAbs));
        editor.putLong("sanRectWidth", Double.doubleToRawLongBits(sanRectWidth.dAbs));
        editor.putLong("sanRectLength", Double.doubleToRawLongBits(sanRectLength.dAbs));
        editor.putLong("sanRectQty", Double.doubleToRawLongBits(sanRectQty.dAbs));
        editor.putLong("sanTrapHeight", Double.doubleToRawLongBits(sanTrapHeight.dAbs));
        editor.putLong("sanTrapTop", Double.doubleToRawLongBits(sanTrapTop.dAbs));
        editor.putLong("sanTrapBase", Double.doubleToRawLongBits(sanTrapBase.dAbs));
        editor.putLong("sanTrapQty", Double.doubleToRawLongBits(sanTrapQty.dAbs));
        editor.putLong("sanTri1Height", Double.doubleToRawLongBits(sanTri1Height.dAbs));
        editor.putLong("sanTri1Base", Double.doubleToRawLongBits(sanTri1Base.dAbs));
        editor.putLong("sanTri1Qty", Double.doubleToRawLongBits(sanTri1Qty.dAbs));
        editor.putLong("sanTri2Side", Double.doubleToRawLongBits(sanTri2Side.dAbs));
        editor.putLong("sanTri2Qty", Double.doubleToRawLongBits(sanTri2Qty.dAbs));
        editor.putLong("sanTri3Side1", Double.doubleToRawLongBits(sanTri3Side1.dAbs));
        editor.putLong("sanTri3Side2", Double.doubleToRawLongBits(sanTri3Side2.dAbs));
        editor.putLong("sanTri3Angle", Double.doubleToRawLongBits(sanTri3Angle.dAbs));
        editor.putLong("sanTri3Qty", Double.doubleToRawLongBits(sanTri3Qty.dAbs));
        editor.putLong("sanTri4Side1", Double.doubleToRawLongBits(sanTri4Side1.dAbs));
        editor.putLong("sanTri4Side2", Double.doubleToRawLongBits(sanTri4Side2.dAbs));
        editor.putLong("sanTri4Side3", Double.doubleToRawLongBits(sanTri4Side3.dAbs));
        editor.putLong("sanTri4Qty", Double.doubleToRawLongBits(sanTri4Qty.dAbs));
        editor.putLong("sanPolyLength", Double.doubleToRawLongBits(sanPolyLength.dAbs));
        editor.putLong("sanPolyApothem", Double.doubleToRawLongBits(sanPolyApothem.dAbs));
        editor.putLong("sanPolyNumSides", Double.doubleToRawLongBits(sanPolyNumSides.dAbs));
        editor.putLong("sanPolyQty", Double.doubleToRawLongBits(sanPolyQty.dAbs));

        editor.putLong("sanArea", Double.doubleToRawLongBits(sanArea.dAbs));
        editor.putLong("sanAreaAll", Double.doubleToRawLongBits(sanAreaAll.dAbs));
        editor.putLong("sanAreaCompound", Double.doubleToRawLongBits(sanAreaCompound.dAbs));
        editor.putLong("sanAreaCompoundAbs", Double.doubleToRawLongBits(sanAreaCompoundAbs.dAbs));

        // SANs
        editor.putString("sanCircleRadUnit", sanCircleRad.sUnit);
        editor.putString("sanCircleDiaUnit", sanCircleDia.sUnit);
        editor.putString("sanCircleQtyUnit", sanCircleQty.sUnit);
        editor.putString("sanEllipseRad1Unit", sanEllipseRad1.sUnit);
        editor.putString("sanEllipseRad2Unit", sanEllipseRad2.sUnit);
        editor.putString("sanEllipseQtyUnit", sanEllipseQty.sUnit);
        editor.putString("sanParaHeightUnit", sanParaHeight.sUnit);
        editor.putString("sanParaWidthUnit", sanParaWidth.sUnit);
        editor.putString("sanParaQtyUnit", sanParaQty.sUnit);
        editor.putString("sanRectWidthUnit", sanRectWidth.sUnit);
        editor.putString("sanRectLengthUnit", sanRectLength.sUnit);
        editor.putString("sanRectQtyUnit", sanRectQty.sUnit);
        editor.putString("sanTrapHeightUnit", sanTrapHeight.sUnit);
        editor.putString("sanTrapTopUnit", sanTrapTop.sUnit);
        editor.putString("sanTrapBaseUnit", sanTrapBase.sUnit);
        editor.putString("sanTrapQtyUnit", sanTrapQty.sUnit);
        editor.putString("sanTri1HeightUnit", sanTri1Height.sUnit);
        editor.putString("sanTri1BaseUnit", sanTri1Base.sUnit);
        editor.putString("sanTri1QtyUnit", sanTri1Qty.sUnit);
        editor.putString("sanTri2SideUnit", sanTri2Side.sUnit);
        editor.putString("sanTri2QtyUnit", sanTri2Qty.sUnit);
        editor.putString("sanTri3Side1Unit", sanTri3Side1.sUnit);
        editor.putString("sanTri3Side2Unit", sanTri3Side2.sUnit);
        editor.putString("sanTri3AngleUnit", sanTri3Angle.sUnit);
        editor.putString("sanTri3QtyUnit", sanTri3Qty.sUnit);
        editor.putString("sanTri4Side1Unit", sanTri4Side1.sUnit);
        editor.putString("sanTri4Side2Unit", sanTri4Side2.sUnit);
        editor.putString("sanTri4Side3Unit", sanTri4Side3.sUnit);
        editor.putString("sanTri4QtyUnit", sanTri4Qty.sUnit);
        editor.putString("sanPolyLengthUnit", sanPolyLength.sUnit);
        editor.putString("sanPolyApothemUnit", sanPolyApothem.sUnit);
        editor.putString("sanPolyNumSidesUnit", sanPolyNumSides.sUnit);
        editor.putString("sanPolyQtyUnit", sanPolyQty.sUnit);

        editor.putString("sanAreaUnit", sanArea.sUnit);
        editor.putString("sanAreaAllUnit", sanAreaAll.sUnit);
        editor.putString("sanAreaCompoundUnit", sanAreaCompound.sUnit);
        editor.putString("sanAreaCompoundAbsUnit", sanAreaCompoundAbs.sUnit);

        editor.commit();
    }

    // FEATURE METHODS() ----------------------------------------------------------------------
    private void fSaveToHistory() {
        // Names the selected shape's dimension fields and the results, then appends them to
        // maHistory through SAEngine.fAddNumberToHistory: the dimensions in row order, then the
        // single area, the total and the compounded area. Quantities are not added. The names stay
        // on the live objects, and the list reaches storage only through fSaveSettings on the next
        // pause.
        String sName = "no object";

        // For a circle this makes five additions: diameter, radius, then the three results.
        if (iSelectedShape==0) {
            sanCircleDia.sName = "circle diameter";
            sanCircleRad.sName = "circle radius";
            SAEngine.fAddNumberToHistory(sanCircleDia,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanCircleRad,maHistory,sasSettings);
            sName = "circle";
        }
        else if (iSelectedShape==1) {
            sanEllipseRad1.sName = "ellipse radius 1";
            sanEllipseRad2.sName = "ellipse radius 2";
            SAEngine.fAddNumberToHistory(sanEllipseRad1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanEllipseRad2,maHistory,sasSettings);
            sName = "ellipse";
        }
        else if (iSelectedShape==2) {
            sanParaHeight.sName = "parallelogram height";
            sanParaWidth.sName = "parallelogram width";
            SAEngine.fAddNumberToHistory(sanParaHeight,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanParaWidth,maHistory,sasSettings);
            sName = "parallelogram";
        }
        else if (iSelectedShape==3) {
            sanRectWidth.sName = "rectangle width";
            sanRectLength.sName = "rectangle height";
            SAEngine.fAddNumberToHistory(sanRectWidth,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanRectLength,maHistory,sasSettings);
            sName = "rectangle";
        }
        else if (iSelectedShape==4) {
            sanTrapHeight.sName = "trapezoid height";
            sanTrapTop.sName = "trapezoid top";
            sanTrapBase.sName = "trapezoid base";
            SAEngine.fAddNumberToHistory(sanTrapHeight,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTrapTop,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTrapBase,maHistory,sasSettings);
            sName = "trapezoid";
        }
        else if (iSelectedShape==5) {
            sanTri1Height.sName = "triangle 1 height";
            sanTri1Base.sName = "triangle 1 base";
            SAEngine.fAddNumberToHistory(sanTri1Height,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTri1Base,maHistory,sasSettings);
            sName = "triangle 1";
        }
        else if (iSelectedShape==6) {
            sanTri2Side.sName = "triangle 2 side";
            SAEngine.fAddNumberToHistory(sanTri2Side,maHistory,sasSettings);
            sName = "triangle 2";
        }
        else if (iSelectedShape==7) {
            sanTri3Side1.sName = "triangle 3 side 1";
            sanTri3Side2.sName = "triangle 3 side 2";
            sanTri3Angle.sName = "triangle 3 angle";
            SAEngine.fAddNumberToHistory(sanTri3Side1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTri3Side2,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTri3Angle,maHistory,sasSettings);
            sName = "triangle 3";
        }
        else if (iSelectedShape==8) {
            sanTri4Side1.sName = "triangle 4 side 1";
            sanTri4Side2.sName = "triangle 4 side 2";
            sanTri4Side3.sName = "triangle 4 side 3";
            SAEngine.fAddNumberToHistory(sanTri4Side1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTri4Side2,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanTri4Side3,maHistory,sasSettings);
            sName = "triangle 4";
        }
        else if (iSelectedShape==9) {
            sanPolyLength.sName = "polygon length";
            sanPolyApothem.sName = "polygon apothem";
            sanPolyNumSides.sName = "polygon number of sides";
            SAEngine.fAddNumberToHistory(sanPolyLength,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanPolyApothem,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanPolyNumSides,maHistory,sasSettings);
            sName = "polygon";
        }

        // A code outside 0 to 9 leaves sName as no object, giving the names no object area and no
        // object total area.
        sanArea.sName = sName.concat(" area");
        sanAreaAll.sName = sName.concat(" total area");
        sanAreaCompoundAbs.sName = "compounded area";

        // The compounded sum is added with whatever it has reached since the last reset, not just
        // this shape's total.
        SAEngine.fAddNumberToHistory(sanArea,maHistory,sasSettings);
        SAEngine.fAddNumberToHistory(sanAreaAll,maHistory,sasSettings);
        SAEngine.fAddNumberToHistory(sanAreaCompoundAbs,maHistory,sasSettings);

        CharSequence text = "Results saved to history successfully.";
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getApplicationContext(), text, duration);
        toast.show();

        return;
    }

}
