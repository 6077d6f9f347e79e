/*
 * Runs a circle calculator screen with four modes (circles, arcs, sectors and chords), each with
 * its own group of SANumber fields that pair a number with a unit name. Tapping a value button
 * stores its tag in sPassed and opens MainActivity. On return, onResume reads the active value and
 * unit from the "settings_v2" preferences, stores them in the field that the tag names, then runs
 * fSolve with that tag to derive the rest of the visible mode, and fRefresh redraws every button.
 * The mode is whichever layout group is visible: fGetMode reads it, fSetMode changes it, and
 * fSaveArcs writes it, with every field, to the "arcs" preferences on pause, where fLoadArcs finds
 * it on the next clean resume. A history list is loaded once in onCreate, grows when the save
 * button is used, and is written back on pause.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding all calculator state in memory between lifecycle calls; no field survives
 * recreation except through the "arcs" and "settings_v2" preference stores.
 */
public class Arcs extends Activity {
    //Hint: tag format = type_index_value

    Resources myRes;
    /**
     * Tag of the value button whose new value is awaited from MainActivity; empty means nothing is
     * pending. While it is non-empty, onPause skips saving and onResume takes the store-and-solve
     * path, which clears it again at the end.
     */
    private String sPassed = "";

    /**
     * One SANumber per displayed quantity, grouped by mode. dAbs holds the number and sUnit its
     * unit name. Lengths are kept as entered, angles in degrees, and areas in the encoded form
     * produced by fConvertArea.
     */
    private SANumber sanCirclesDiameter = new SANumber();
    private SANumber sanCirclesCirc = new SANumber();
    private SANumber sanCirclesRadius = new SANumber();
    private SANumber sanCirclesArea = new SANumber();
    private SANumber sanArcsRadius = new SANumber();
    private SANumber sanArcsArcLength = new SANumber();
    private SANumber sanArcsSectorAngle = new SANumber();
    private SANumber sanSectorsRadius = new SANumber();
    private SANumber sanSectorsArea = new SANumber();
    private SANumber sanSectorsArcLength = new SANumber();
    private SANumber sanSectorsSectorAngle = new SANumber();
    private SANumber sanChordsRadius = new SANumber();
    private SANumber sanChordsDiameter = new SANumber();
    private SANumber sanChordsSegRise1 = new SANumber();
    private SANumber sanChordsSegRise2 = new SANumber();
    private SANumber sanChordsChordLength = new SANumber();
    private SANumber sanChordsSectorAngle = new SANumber();
    private SANumber sanChordsSegmentArea = new SANumber();
    private SANumber sanChordsArcLength = new SANumber();
    private SANumber sanChordsCircumference = new SANumber();
    private SANumber sanChordsSectorArea = new SANumber();

    /**
     * Saved results: filled from the settings store in onCreate, appended to by fSaveToHistory and
     * written back by fSaveSettings on pause.
     */
    private List<SANumber> maHistory = new ArrayList<SANumber>();
    /**
     * Display and history options read by fLoadSettings; fRefresh hands them to
     * SAEngine.fGetDistanceString, and the history helpers use the slot counts.
     */
    private SASettings sasSettings = new SASettings();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arcs);
        Log.v("EC_Droid_Arcs", "onCreate");

        LinearLayout llMain = findViewById(R.id.mainLayout);
        // Hands the main layout to SAEngine.fAdView before the size listener is attached.
        SAEngine.fAdView(llMain);

        // After each layout pass the diagram's minimum height is reset to 65% of the layout's
        // right edge, so it tracks the screen width; with right at 1080 the minimum becomes 702
        // pixels, after the cast truncates toward zero.
        llMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageView iv = findViewById(R.id.imgDiagram);
                iv.setMinimumHeight((int) (right * .65));
            }});

        // Runs once per instance. It appends to maHistory without clearing it, so calling it again
        // would add the stored entries a second time.
        fLoadSettings();
    }

    /**
     * Two paths: with no pending tag it restores everything from storage, and with a pending tag
     * it keeps the in-memory fields and applies the single new value to them.
     */
    public void onResume() {
        super.onResume();
        Log.v("EC_Droid_Arcs", "onResume");

        //set units of abstraction
        myRes = getResources();

        // Dimension 1 marks a length and 2 an area; the angle fields are left untouched. These
        // assignments repeat on every resume because fReset swaps in new SANumber objects that do
        // not carry them.
        sanCirclesDiameter.iDim = 1;
        sanCirclesCirc.iDim = 1;
        sanCirclesRadius.iDim = 1;
        sanCirclesArea.iDim = 2;
        sanArcsRadius.iDim = 1;
        sanArcsArcLength.iDim = 1;
        sanSectorsRadius.iDim = 1;
        sanSectorsArea.iDim = 2;
        sanSectorsArcLength.iDim = 1;
        sanChordsRadius.iDim = 1;
        sanChordsDiameter.iDim = 1;
        sanChordsSegRise1.iDim = 1;
        sanChordsSegRise2.iDim = 1;
        sanChordsChordLength.iDim = 1;
        sanChordsSegmentArea.iDim = 2;
        sanChordsArcLength.iDim = 1;
        sanChordsCircumference.iDim = 1;
        sanChordsSectorArea.iDim = 2;

        String sUnit;
        double dAbsActive;

        // Reads the value and unit last written under these keys in the shared settings. The
        // double is kept as raw long bits, so a missing key decodes to 0.0 and a missing unit to
        // an empty string.
        SharedPreferences spSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        sUnit = spSettings.getString("sActiveUnit", "");
        dAbsActive = Double.longBitsToDouble(spSettings.getLong("dAbsActive", 0));

        //if sPassed has no value, get settings from spinner and memory
        if (sPassed.equalsIgnoreCase("")) {
            // Clean start: restore saved fields and mode, attach the touch listeners, draw, then
            // call fSolve with an empty tag, which selects no input branch and only recomputes and
            // re-encodes what each mode derives without one.
            fLoadArcs();
            fSetListeners();
            fRefresh();
            // fSolve runs after fRefresh on this path, so anything it recomputes appears on the
            // buttons at the next redraw.
            fSolve("");
        }
        //if sPassed has a value, load settings from memory then add passed settings and calculate
        else {
            // A tag containing "angle" must arrive with unit "none", and any other tag with a real
            // unit. A value that fails either check is not stored: an empty sPassed matches no
            // branch below. The clamp to zero applies only when both unit checks pass.
            if ((!sPassed.contains("angle")) && (sUnit.equalsIgnoreCase("none"))) {
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
                sPassed = "";
            } else if ((sPassed.contains("angle")) && (!sUnit.equalsIgnoreCase("none"))) {
                Toast.makeText(this, "Your angle has a unit of measure.  Please enter it again without a unit of measure.", Toast.LENGTH_LONG).show();
                sPassed = "";
            } else if (dAbsActive <= 0) {
                dAbsActive = 0;
                Toast.makeText(this, "A zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // Each recognised tag writes the pending value and unit into exactly one field. A tag
            // outside this list, or an sPassed cleared above, changes no field before solving.
            if (sPassed.equalsIgnoreCase("circles_0_diameter")) {
                sanCirclesDiameter.sUnit = sUnit;
                sanCirclesDiameter.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("circles_1_circ")) {
                sanCirclesCirc.sUnit = sUnit;
                sanCirclesCirc.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("circles_2_radius")) {
                sanCirclesRadius.sUnit = sUnit;
                sanCirclesRadius.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("circles_3_area")) {
                sanCirclesArea.sUnit = sUnit;
                sanCirclesArea.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("arc_0_radius")) {
                sanArcsRadius.sUnit = sUnit;
                sanArcsRadius.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("arc_1_length")) {
                sanArcsArcLength.sUnit = sUnit;
                sanArcsArcLength.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("arc_2_angle")) {
                // The arc angle is always stored unitless.
                sanArcsSectorAngle.sUnit = "none";
                sanArcsSectorAngle.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("sector_0_radius")) {
                sanSectorsRadius.sUnit = sUnit;
                sanSectorsRadius.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("sector_1_area")) {
                sanSectorsArea.sUnit = sUnit;
                sanSectorsArea.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("sector_2_length")) {
                sanSectorsArcLength.sUnit = sUnit;
                sanSectorsArcLength.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("sector_3_angle")) {
                // The unit checks above only let an angle tag through with unit "none", so the
                // sector angle stored here is unitless too.
                sanSectorsSectorAngle.sUnit = sUnit;
                sanSectorsSectorAngle.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_0_radius")) {
                sanChordsRadius.sUnit = sUnit;
                sanChordsRadius.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_1_diameter")) {
                sanChordsDiameter.sUnit = sUnit;
                sanChordsDiameter.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_2_segrise1")) {
                sanChordsSegRise1.sUnit = sUnit;
                sanChordsSegRise1.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_3_segrise2")) {
                sanChordsSegRise2.sUnit = sUnit;
                sanChordsSegRise2.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_4_length")) {
                sanChordsChordLength.sUnit = sUnit;
                sanChordsChordLength.dAbs = dAbsActive;
            } else if (sPassed.equalsIgnoreCase("chord_5_angle")) {
                // Same as the sector angle: any chord angle reaching this line carries unit
                // "none".
                sanChordsSectorAngle.sUnit = sUnit;
                sanChordsSectorAngle.dAbs = dAbsActive;
            }

            // Re-applies the visible mode so that its mode button shows as pressed again;
            // fSaveArcs works out which mode to save from that pressed state.
            fSetMode(fGetMode());   //set mode to last mode
            // Solving happens before the redraw so the buttons show the derived values. The field
            // is cleared afterwards, so the next pause saves normally.
            fSolve(sPassed);
            fRefresh();
            sPassed = "";
        }
    }

    public void onPause() {
        Log.v("EC_Droid_Arcs", "onPause");
        super.onPause();

        // Nothing is saved while a tag is pending, that is, while MainActivity was opened to
        // collect a value. The in-memory fields carry over to onResume instead.
        if (sPassed.equalsIgnoreCase("")) {
            fSaveArcs();
            fSaveSettings();
        }
    }

    /**
     * Derives the other quantities of the visible mode from the one named by the tag argument,
     * which shadows the sPassed field. Angles are read in degrees, worked in radians and written
     * back in degrees, rounded to hundredths. Areas are decoded to mm² before the formulas and
     * re-encoded into their unit afterwards.
     */
    private void fSolve(String sPassed) {
        Log.v("EC_Droid_Arcs", "fSolve");
        int iMode = fGetMode();
        // Marker meaning "no input unit" in chord mode; the unit copy near the end is skipped when
        // sUnit equals it.
        String sNone = "no unit";
        //modes: 0 = circles, 1 = arcs, 2= sectors, 3 = chords

        if (iMode == 0) {
            double dRadius;
            double dDiameter;
            double dCirc;
            double dArea;

            dDiameter = sanCirclesDiameter.dAbs;
            dCirc = sanCirclesCirc.dAbs;
            dRadius = sanCirclesRadius.dAbs;
            // A stored area is a count of its unit times the unit's length; the formulas take mm².
            dArea = sanCirclesArea.dAbs / fConvertArea(1, sanCirclesArea.sUnit);


            if (sPassed.equalsIgnoreCase("circles_0_diameter")) {
                // 6.283 and 3.1415 approximate 2π and π, and results carry that rounding. A
                // diameter of 20 gives radius 10, circumference 62.83 and area 314.15.
                dRadius = dDiameter / 2.0;
                dCirc = dRadius * 6.283;
                dArea = 3.1415 * dRadius * dRadius;

                // The other fields take the input's unit. This runs before the area is re-encoded
                // below, so the area is written in that same unit.
                sanCirclesCirc.sUnit = sanCirclesDiameter.sUnit;
                sanCirclesRadius.sUnit = sanCirclesDiameter.sUnit;
                sanCirclesArea.sUnit = sanCirclesDiameter.sUnit;
            }
            else if (sPassed.equalsIgnoreCase("circles_1_circ")) {
                // From circumference: radius = C / 6.283, so 62.83 gives 10, then area 314.15 and
                // diameter 20.
                dRadius = dCirc / 6.283;
                dArea = dRadius * dRadius * 3.1415;
                dDiameter = dRadius * 2.0;

                sanCirclesDiameter.sUnit = sanCirclesCirc.sUnit;
                sanCirclesRadius.sUnit = sanCirclesCirc.sUnit;
                sanCirclesArea.sUnit = sanCirclesCirc.sUnit;
            }
            else if (sPassed.equalsIgnoreCase("circles_2_radius")) {
                // From radius: diameter, circumference and area follow directly, the same way as
                // the diameter case.
                dDiameter = dRadius * 2.0;
                dCirc = dRadius * 6.283;
                dArea = 3.1415 * dRadius * dRadius;

                sanCirclesCirc.sUnit = sanCirclesRadius.sUnit;
                sanCirclesDiameter.sUnit = sanCirclesRadius.sUnit;
                sanCirclesArea.sUnit = sanCirclesRadius.sUnit;
            }
            else if (sPassed.equalsIgnoreCase("circles_3_area")) {
                // Area to circumference uses C = 2√(πA). With A = 314.15, √(3.1415 × 314.15) ≈
                // 31.415, so C ≈ 62.83 and the radius is 10.
                dCirc = Math.sqrt(3.1415 * dArea) * 2.0;
                dRadius = dCirc / 6.283;
                dDiameter = dRadius * 2;

                sanCirclesCirc.sUnit = sanCirclesArea.sUnit;
                sanCirclesDiameter.sUnit = sanCirclesArea.sUnit;
                sanCirclesRadius.sUnit = sanCirclesArea.sUnit;
            }


            sanCirclesDiameter.dAbs = dDiameter;
            sanCirclesCirc.dAbs = dCirc;
            sanCirclesRadius.dAbs = dRadius;

            // Areas are stored through fConvertArea, only when the value changed.
            if (sanCirclesArea.dAbs != dArea) {
                // When the value was decoded and never changed, re-encoding it gives back the
                // stored figure up to rounding. With an mm or unmatched unit the two are equal and
                // nothing is written.
                sanCirclesArea.dAbs = fConvertArea(dArea, sanCirclesArea.sUnit);
            }

        } else if (iMode == 1) {
            double dRadius;
            double dAngle;  //cached in radians not degrees
            double dArcLen;

            dRadius = sanArcsRadius.dAbs;
            dArcLen = sanArcsArcLength.dAbs;
            // 0.0174532925 is π/180, turning the stored degrees into radians.
            dAngle = (sanArcsSectorAngle.dAbs * 0.0174532925);

            // A new radius keeps a nonzero arc length and recomputes the angle; otherwise it keeps
            // a nonzero angle and recomputes the length. With both zero, only the radius changes.
            // Example: radius 10 with arc length 5 gives 0.5 rad.
            if (sPassed.equalsIgnoreCase("arc_0_radius")) {
                if (dArcLen != 0) {
                    dAngle = (dArcLen / dRadius);
                }
                else if (dAngle != 0) {
                    dArcLen = (dRadius * dAngle);
                }
                // The arc length adopts the radius unit whichever branch above ran, even if
                // neither did.
                sanArcsArcLength.sUnit = sanArcsRadius.sUnit;
            } else if (sPassed.equalsIgnoreCase("arc_1_length")) {
                // A new arc length keeps a nonzero radius and recomputes the angle; otherwise it
                // derives the radius as L/θ from a nonzero angle.
                if (dRadius != 0) {
                dAngle = (dArcLen / dRadius);
                }
                else if (dAngle != 0){
                    dRadius = (dArcLen / dAngle);
                }
                sanArcsRadius.sUnit = sanArcsArcLength.sUnit;
            } else {
                // The angle input and the empty tag both land here: a nonzero radius fixes the arc
                // length, otherwise a nonzero arc length fixes the radius.
                if (dRadius != 0) {
                    dArcLen = (dRadius * dAngle);
                }
                else if (dArcLen != 0) {
                   dRadius = (dArcLen / dAngle);
                }
            }

            // 57.2957795 is 180/π. For 0.5 rad: 28.6478… × 100 rounds to 2865, giving 28.65
            // degrees before SAEngine.fRoundDouble is applied with 1.
            dAngle = ((Math.round(dAngle * 57.2957795 * 100.0) / 100.0));

            sanArcsRadius.dAbs = dRadius;
            sanArcsArcLength.dAbs = dArcLen;
            sanArcsSectorAngle.dAbs = (SAEngine.fRoundDouble(dAngle, 1));

        } else if (iMode == 2) {
            double dRadius;
            double dAngle;
            double dArcLen;
            double dArea;

            dRadius = sanSectorsRadius.dAbs;
            // The area is decoded to mm² the same way as in circle mode, by dividing by
            // fConvertArea(1, unit).
            dArea = sanSectorsArea.dAbs / fConvertArea(1, sanSectorsArea.sUnit);
            dArcLen = sanSectorsArcLength.dAbs;
            dAngle = (sanSectorsSectorAngle.dAbs * 0.0174532925);

            //solve sector area and arc length
            if ((sPassed.equalsIgnoreCase("sector_0_radius")) && (dRadius != 0) && (dArea != 0)) {
                dAngle = ((2 * dArea) / (dRadius * dRadius));
                dArcLen = (dRadius * dAngle);
                // Only the arc length unit follows the radius here; the area keeps its own unit.
                sanSectorsArcLength.sUnit = sanSectorsRadius.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_0_radius")) &&  (dRadius != 0) && (dArcLen != 0)) {
                dAngle = (dArcLen / dRadius);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsArea.sUnit = sanSectorsRadius.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_0_radius")) &&  (dRadius != 0) && (dAngle != 0)) {
                dArcLen = (dRadius * dAngle);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsArea.sUnit = sanSectorsRadius.sUnit;
                sanSectorsArcLength.sUnit = sanSectorsRadius.sUnit;
            }

            // Area input. In this first branch the arc length takes the radius unit, not the area
            // unit.
            if ((sPassed.equalsIgnoreCase("sector_1_area")) && (dArea != 0) && (dRadius != 0)) {
                dAngle = ((2 * dArea) / (dRadius * dRadius));
                dArcLen = (dRadius * dAngle);
                sanSectorsArcLength.sUnit = sanSectorsRadius.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_1_area")) && (dArea != 0) && (dArcLen != 0)) {
                // r = 2A/L; A = 52.36 with L = 10.472 gives r = 10 and θ = 1.0472 rad.
                dRadius = ((2 * dArea) / dArcLen);
                dAngle = (dArcLen / dRadius);
                sanSectorsRadius.sUnit = sanSectorsArea.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_1_area")) && (dArea != 0) && (dAngle != 0)) {
                // r = √(2A/θ); A = 52.36 with θ = 1.0472 gives r = 10 and L = 10.472.
                dRadius = Math.sqrt((2 * dArea) / dAngle);
                dArcLen = (dRadius * dAngle);
                sanSectorsRadius.sUnit = sanSectorsArea.sUnit;
                sanSectorsArcLength.sUnit = sanSectorsArea.sUnit;
            }

            // Arc length input, using the same partner order: radius, then area, then angle.
            if ((sPassed.equalsIgnoreCase("sector_2_length")) && (dArcLen != 0) && (dRadius != 0)) {
                dAngle = (dArcLen / dRadius);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsArea.sUnit = sanSectorsRadius.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_2_length")) && (dArcLen != 0) && (dArea != 0)) {
                dRadius = ((2 * dArea) / dArcLen);
                dAngle = (dArcLen / dRadius);
                sanSectorsRadius.sUnit = sanSectorsArea.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_2_length")) && (dArcLen != 0) && (dAngle != 0)) {
                dRadius = (dArcLen / dAngle);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsRadius.sUnit = sanSectorsArcLength.sUnit;
                sanSectorsArea.sUnit = sanSectorsArcLength.sUnit;
            }


            // Angle input. The angle has no unit, so derived fields take the unit of the partner
            // value that was used.
            if ((sPassed.equalsIgnoreCase("sector_3_angle")) && (dAngle != 0) && (dRadius != 0)) {
                dArcLen = (dRadius * dAngle);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsArea.sUnit = sanSectorsRadius.sUnit;
                sanSectorsArcLength.sUnit = sanSectorsRadius.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_3_angle")) && (dAngle != 0)  && (dArea != 0)) {
                dRadius = (Math.sqrt((2 * dArea) / dAngle));
                dArcLen = (dRadius * dAngle);
                sanSectorsRadius.sUnit = sanSectorsArea.sUnit;
                sanSectorsArcLength.sUnit = sanSectorsArea.sUnit;
            } else if ((sPassed.equalsIgnoreCase("sector_3_angle")) && (dAngle != 0)  && (dArcLen != 0)) {
                dRadius = (dArcLen / dAngle);
                dArea = ((dRadius * dArcLen) / 2);
                sanSectorsRadius.sUnit = sanSectorsArcLength.sUnit;
                sanSectorsArea.sUnit = sanSectorsArcLength.sUnit;
            }

            // Back to degrees, rounded to hundredths, as in arc mode.
            dAngle = ((Math.round(dAngle * 57.2957795 * 100.0) / 100.0));

            sanSectorsRadius.dAbs = dRadius;

            // The area is encoded into its possibly new unit only when the decoded figure differs
            // from the stored one.
            if (sanSectorsArea.dAbs != dArea) {
                sanSectorsArea.dAbs = (fConvertArea(dArea, sanSectorsArea.sUnit));
            }


            sanSectorsArcLength.dAbs = dArcLen;
            sanSectorsSectorAngle.dAbs = (SAEngine.fRoundDouble(dAngle, 1));
        } else if (iMode == 3) {    //chords
            double dRadius;
            double dAngle;
            double dArcLen;
            double dDiameter;
            double dChordLength;
            double dSegRise1;
            double dSegRise2;
            double dSectorArea;
            // Stays 0 unless the chord and rise2 are both nonzero when the derived values are
            // computed below.
            double dSegmentArea = 0;
            double dCircumference;
            String sUnit;

            // Arc length, circumference and both areas are not read from storage; they are always
            // recomputed from the radius and angle further down.
            dRadius = sanChordsRadius.dAbs;
            dDiameter = sanChordsDiameter.dAbs;
            dSegRise1 = sanChordsSegRise1.dAbs;
            dSegRise2 = sanChordsSegRise2.dAbs;
            dChordLength = sanChordsChordLength.dAbs;
            dAngle = (sanChordsSectorAngle.dAbs * 0.0174532925);

            // Radius and diameter inputs share one path: the other is derived first. A zero input
            // returns at once, leaving every chord field and unit as it was.
            if ((sPassed.equalsIgnoreCase("chord_0_radius")) ||
                    (sPassed.equalsIgnoreCase("chord_1_diameter"))) {
                if (sPassed.equalsIgnoreCase("chord_0_radius")) {
                    if (dRadius == 0) {
                        return;
                    }
                    else {
                        sUnit = sanChordsRadius.sUnit;
                        dDiameter = (2.0 * dRadius);
                    }
                } else {
                    if (dDiameter == 0) {
                        return;
                    }
                    else {
                        sUnit = sanChordsDiameter.sUnit;
                        dRadius = (dDiameter/2.0);
                    }
                }

                // The first available partner then fixes the chord, in this order: the angle alone
                // (when rise1, rise2 and chord are all zero), rise1, rise2, chord length. rise2 =
                // √(r² − (c/2)²) and rise1 = r − rise2. Example r = 10, 60°: chord = 20·sin 30° =
                // 10, rise2 = √(100 − 25) = 8.660, rise1 = 1.340.
                if ((dSegRise1 == 0) && (dSegRise2 == 0) && (dChordLength == 0)) {
                    if (dAngle != 0) {
                        dChordLength = (dDiameter * Math.sin((0.5 * dAngle)));
                        dSegRise2 = Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow((0.5 * dChordLength), 2.0));
                        dSegRise1 = (dRadius - dSegRise2);
                    }
                } else if (dSegRise1 != 0) {
                    // From rise1: rise2 = r − rise1, chord = 2√(r² − rise2²), and the angle is
                    // 2·asin(chord/D).
                    dSegRise2 = (dRadius - dSegRise1);
                    dChordLength = 2 * Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow(dSegRise2, 2.0));
                    dAngle = (2 * Math.asin(dChordLength / dDiameter) / 1.0);
                } else if (dSegRise2 != 0) {
                    dChordLength = 2 * Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow(dSegRise2, 2.0));
                    dAngle = (2 * Math.asin(dChordLength / dDiameter) / 1.0);
                    dSegRise1 = (dRadius - dSegRise2);
                } else {
                    // Only the chord is nonzero here, so rise2 comes from the half chord and the
                    // angle from asin.
                    dSegRise2 = Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow((0.5 * dChordLength), 2.0));
                    dAngle = (2 * Math.asin(dChordLength / dDiameter) / 1.0);
                    dSegRise1 = (dRadius - dSegRise2);
                }
            } else if (sPassed.equalsIgnoreCase("chord_2_segrise1")) {
                sUnit = sanChordsSegRise1.sUnit;
                // With no radius and no diameter, a rise1 input needs a nonzero chord and a zero
                // angle, then uses r = c²/(8h) + h/2. For c = 10 and h = 1.340: 100/10.72 + 0.67 ≈
                // 10.0.
                if ((dRadius == 0) && (dDiameter == 0)) {
                    if ((dAngle == 0) && (dChordLength != 0)) { //condition if starting blank chord length and segment rise
                        dRadius = (Math.pow(dChordLength, 2.0) / (8.0 * dSegRise1)) + (0.5 * dSegRise1);
                        dSegRise2 = (dRadius - dSegRise1);
                        dDiameter = dRadius * 2;
                        dAngle = (2 * Math.asin((dChordLength / dDiameter)) / 1.0);
                    }
                } else {    //condition if from the results screen and radius is known, or all chord segment dimensions available
                    // A radius or diameter is already present, so the stored radius and diameter
                    // drive the result.
                    dSegRise2 = (dRadius - dSegRise1);
                    dChordLength = 2 * Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow(dSegRise2, 2.0));
                    dAngle = (2 * Math.asin(dChordLength / dDiameter) / 1.0);
                }
            } else if (sPassed.equalsIgnoreCase("chord_3_segrise2")) {
                sUnit = sanChordsSegRise2.sUnit;
                if ((dRadius == 0) && (dDiameter == 0)) {
                    if (dAngle != 0) {  //condition if starting blank seg rise and angle
                        // r = rise2 / cos(θ/2); rise2 = 8.660 with 60° gives r = 10, then chord 10
                        // and rise1 1.340.
                        dRadius = dSegRise2 / Math.cos(dAngle / 2);
                        dDiameter = 2 * dRadius;
                        dSegRise1 = dRadius - dSegRise2;
                        dChordLength = 2 * Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow(dSegRise2, 2.0));
                    }
                } else {    //condition if from the results screen and radius is known, or all chord segment dimensions available
                    dSegRise1 = (dRadius - dSegRise2);
                    dChordLength = 2 * Math.sqrt(Math.pow(dRadius, 2.0) - Math.pow(dSegRise2, 2.0));
                    dAngle = (2 * Math.asin(dChordLength / dDiameter) / 1.0);
                }
            } else if (sPassed.equalsIgnoreCase("chord_4_length")) {
                sUnit = sanChordsChordLength.sUnit;
                if ((dRadius == 0) && (dDiameter == 0)) {
                    if (dAngle != 0) { //condition if starting blank chord length and angle
                        // r = (c/2) / sin(θ/2); chord 10 with 60° gives r = 10 and rise2 = 10·cos
                        // 30° = 8.660.
                        dRadius = (0.5 * dChordLength) / Math.sin(0.5 * dAngle);
                        dSegRise2 = dRadius * Math.cos(0.5 * dAngle);
                        dDiameter = 2 * dRadius;
                        dSegRise1 = dRadius - dSegRise2;
                    } else if (dSegRise1 != 0) {
                        // Without an angle, rise1 and the chord fix the radius by the same formula
                        // as the rise1 input.
                        dRadius = (Math.pow(dChordLength, 2.0) / (8.0 * dSegRise1)) + (0.5 * dSegRise1);
                        dSegRise2 = (dRadius - dSegRise1);
                        dDiameter = dRadius * 2;
                        dAngle = (2 * Math.asin((dChordLength / dDiameter)) / 1.0);
                    }
                } else {    //condition if from the results screen and radius is known, or all chord segment dimensions available
                    // With a known radius, the chord fixes the angle: 2·asin(5/10) is 60° for
                    // chord 10 and radius 10.
                    dAngle = (2 * Math.asin((0.5 * dChordLength) / dRadius));
                    dSegRise2 = dRadius * Math.cos(0.5 * dAngle);
                    dSegRise1 = (dRadius - dSegRise2);
                }
            } else if (sPassed.equalsIgnoreCase("chord_5_angle")) {
                // The angle carries no unit, so the unit later copied to every field is the stored
                // radius unit.
                sUnit = sanChordsRadius.sUnit;
                if ((dRadius == 0) && (dDiameter == 0)) { //condition if starting blank with angle
                    // Seeds only from rise2 or the chord, and only while rise1 is zero, so a lone
                    // rise1 leaves everything unchanged. The chord is used when rise2 is zero;
                    // otherwise rise2 is.
                    if (((dSegRise1 != 0) || (dSegRise2 != 0) || (dChordLength != 0)) && (dSegRise1 == 0)) {
                        if (dSegRise2 == 0) {  //rise 1 & rise 2 not available
                            dRadius = ((0.5 * dChordLength) / Math.sin(0.5 * dAngle));
                            dDiameter = (dRadius * 2);
                            dSegRise2 = (dRadius * Math.cos(0.5 * dAngle));
                            dSegRise1 = (dRadius - dSegRise2);
                        } else {    //rise 1 not available
                            dRadius = (dSegRise2 / Math.cos(0.5 * dAngle));
                            dDiameter = 2 * dRadius;
                            dSegRise1 = dRadius - dSegRise2;
                            dChordLength = dDiameter * Math.sin(0.5 * dAngle);
                        }
                    }
                } else {    //condition if from the results screen and radius is known
                    // Known radius: rise2 = r·cos(θ/2), rise1 = r − rise2, chord = D·sin(θ/2).
                    dSegRise2 = (dRadius * Math.cos((0.5 * dAngle)));
                    dSegRise1 = (dRadius - dSegRise2);
                    dChordLength = dDiameter * Math.sin(0.5 * dAngle);
                }
            }
            else {
                // Empty or unmatched tag: there is no input unit, so the unit copy below is
                // skipped.
                sUnit = sNone;
            }

            // Derived quantities need a nonzero radius, and a zero angle sets arc length and
            // sector area to 0. Example r = 10, θ = 60°: arc 10.472, sector area 52.36, segment
            // area 100·(1.0472 − 0.8660)/2 ≈ 9.06.
            if (dRadius != 0) {
                if (dAngle != 0) {
                    dArcLen = (dRadius * dAngle);
                    dSectorArea = ((dRadius * dArcLen) / 2);

                    if ((dChordLength != 0) && (dSegRise2 != 0)) {
                        dSegmentArea = ((dRadius * dRadius * (dAngle - Math.sin(dAngle))) / 2);
                    }
                } else {
                    dArcLen = 0;
                    dSectorArea = 0;
                }

                Math.pow(dRadius, 2.0);
                // Uses Math.PI, unlike the 6.283 used in circle mode, so the two modes can differ
                // in later digits.
                dCircumference = (2 * Math.PI * dRadius);

            } else {
                dCircumference = 0;
                dSegmentArea = 0;
                dArcLen = 0;
                dSectorArea = 0;
            }


            // Every chord field except the angle takes the input's unit. This happens before the
            // areas are encoded, so the areas end up in that unit.
            if (!sUnit.equalsIgnoreCase(sNone)) {
                sanChordsRadius.sUnit = sUnit;
                sanChordsDiameter.sUnit = sUnit;
                sanChordsSegRise1.sUnit = sUnit;
                sanChordsSegRise2.sUnit = sUnit;
                sanChordsChordLength.sUnit = sUnit;
                sanChordsSegmentArea.sUnit = sUnit;
                sanChordsArcLength.sUnit = sUnit;
                sanChordsCircumference.sUnit = sUnit;
                sanChordsSectorArea.sUnit = sUnit;
            }

            // Back to degrees, rounded to hundredths, as in the other modes.
            dAngle = ((Math.round(dAngle * 57.2957795 * 100.0) / 100.0));

            sanChordsRadius.dAbs = dRadius;
            sanChordsDiameter.dAbs = dDiameter;
            sanChordsSegRise1.dAbs = dSegRise1;
            sanChordsSegRise2.dAbs = dSegRise2;
            sanChordsChordLength.dAbs = dChordLength;
            // Areas are encoded only when the figure changed, as in the other modes.
            if (sanChordsSegmentArea.dAbs != dSegmentArea) {
                sanChordsSegmentArea.dAbs = (fConvertArea(dSegmentArea, sanChordsSegmentArea.sUnit));
            }
            sanChordsArcLength.dAbs = dArcLen;
            sanChordsCircumference.dAbs = dCircumference;
            if (sanChordsSectorArea.dAbs != dSectorArea) {
                sanChordsSectorArea.dAbs = (fConvertArea(dSectorArea, sanChordsSectorArea.sUnit));
            }
            sanChordsSectorAngle.dAbs = (SAEngine.fRoundDouble(dAngle, 1));
        }
    }

    /**
     * Relabels every mode's buttons from the current fields, not just the visible mode's, and
     * depends on myRes having been set in onResume. Angle labels get a degree sign appended.
     */
    private void fRefresh() {
        Log.v("EC_Droid_Arcs", "fRefresh");
        Button butLevel = findViewById(R.id.butCircleDiameter);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanCirclesDiameter, sasSettings));

        butLevel = findViewById(R.id.butCircleCirc);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanCirclesCirc, sasSettings));

        butLevel = findViewById(R.id.butCircleRadius);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanCirclesRadius, sasSettings));

        butLevel = findViewById(R.id.butCircleArea);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanCirclesArea, sasSettings));

        butLevel = findViewById(R.id.butArcRadius);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanArcsRadius, sasSettings));

        butLevel = findViewById(R.id.butArcLength);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanArcsArcLength, sasSettings));

        butLevel = findViewById(R.id.butArcAngle);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanArcsSectorAngle, sasSettings) + "\u00B0");

        butLevel = findViewById(R.id.butSectorRadius);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanSectorsRadius, sasSettings));

        butLevel = findViewById(R.id.butSectorArea);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanSectorsArea, sasSettings));

        butLevel = findViewById(R.id.butSectorLength);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanSectorsArcLength, sasSettings));

        butLevel = findViewById(R.id.butSectorAngle);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanSectorsSectorAngle, sasSettings) + "\u00B0");

        butLevel = findViewById(R.id.butChordRadius);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsRadius, sasSettings));

        butLevel = findViewById(R.id.butChordDiameter);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsDiameter, sasSettings));

        butLevel = findViewById(R.id.butChordSegRise1);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsSegRise1, sasSettings));

        butLevel = findViewById(R.id.butChordSegRise2);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsSegRise2, sasSettings));

        butLevel = findViewById(R.id.butChordLength);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsChordLength, sasSettings));

        butLevel = findViewById(R.id.butChordAngle);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsSectorAngle, sasSettings) + "\u00B0" );

        butLevel = findViewById(R.id.butChordSegArea);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsSegmentArea, sasSettings));

        butLevel = findViewById(R.id.butChordArcLength);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsArcLength, sasSettings));

        butLevel = findViewById(R.id.butChordCircum);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsCircumference, sasSettings));

        butLevel = findViewById(R.id.butChordSectorArea);
        butLevel.setText(SAEngine.fGetDistanceString(myRes, sanChordsSectorArea, sasSettings));
    }

    /**
     * Swaps in new SANumber objects for every field, so values, units, names and the iDim set in
     * onResume are lost until the next resume. The mode stays as it is, and storage changes only
     * when onPause saves these fields.
     */
    private void fReset() {
        Log.v("EC_Droid_Arcs", "fReset");
        sanCirclesDiameter = new SANumber();
        sanCirclesCirc = new SANumber();
        sanCirclesRadius = new SANumber();
        sanCirclesArea = new SANumber();
        sanArcsRadius = new SANumber();
        sanArcsArcLength = new SANumber();
        sanArcsSectorAngle = new SANumber();
        sanSectorsRadius = new SANumber();
        sanSectorsArea = new SANumber();
        sanSectorsArcLength = new SANumber();
        sanSectorsSectorAngle = new SANumber();
        sanChordsRadius = new SANumber();
        sanChordsDiameter = new SANumber();
        sanChordsSegRise1 = new SANumber();
        sanChordsSegRise2 = new SANumber();
        sanChordsChordLength = new SANumber();
        sanChordsSectorAngle = new SANumber();
        sanChordsSegmentArea = new SANumber();
        sanChordsArcLength = new SANumber();
        sanChordsCircumference = new SANumber();
        sanChordsSectorArea = new SANumber();

        fRefresh();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
}

    /**
     * Opens a fixed web address in whichever app handles ACTION_VIEW for it.
     */
    private void fHelp() {
        Log.v("EC_Droid_Arcs", "fHelp");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://youtu.be/XbTGMqGQ8GY"));
        startActivity(intent);
    }

    /**
     * All four groups are hidden and all four pressed states cleared first, so at most one mode
     * shows. A number outside 0 to 3 leaves all groups hidden, and fGetMode then reports 3.
     */
    private void fSetMode(int iModeNumber) {
        Log.v("EC_Droid_Arcs", "fSetMode");
        Button butModeCircles = findViewById(R.id.butMode0);
        Button butModeArcs = findViewById(R.id.butMode1);
        Button butModeSectors = findViewById(R.id.butMode2);
        Button butModeChords = findViewById(R.id.butMode3);
        ImageView ivDiagram = findViewById(R.id.imgDiagram);

        butModeCircles.setPressed(false);
        butModeArcs.setPressed(false);
        butModeSectors.setPressed(false);
        butModeChords.setPressed(false);

        View llLevelCircles = findViewById(R.id.llCircles);
        View llLevelArcs = findViewById(R.id.llArcs);
        View llLevelSectors = findViewById(R.id.llSectors);
        View llLevelChords = findViewById(R.id.llChords);

        llLevelCircles.setVisibility(View.GONE);
        llLevelArcs.setVisibility(View.GONE);
        llLevelSectors.setVisibility(View.GONE);
        llLevelChords.setVisibility(View.GONE);

        if (iModeNumber == 0) {  //circles
            butModeCircles.setPressed(true);
            llLevelCircles.setVisibility(View.VISIBLE);
            ivDiagram.setImageResource(R.drawable.diagram_circle);
        } else if (iModeNumber == 1) {  //arcs
            butModeArcs.setPressed(true);
            llLevelArcs.setVisibility(View.VISIBLE);
            ivDiagram.setImageResource(R.drawable.diagram_arc);
        } else if (iModeNumber == 2) {    //sectors
            butModeSectors.setPressed(true);
            llLevelSectors.setVisibility(View.VISIBLE);
            ivDiagram.setImageResource(R.drawable.diagram_sector);
        } else if (iModeNumber == 3) {    //chords
            butModeChords.setPressed(true);
            llLevelChords.setVisibility(View.VISIBLE);
            ivDiagram.setImageResource(R.drawable.diagram_chord);
        }
    }

    /**
     * The mode is read from group visibility, checking circles, then arcs, then sectors. Anything
     * else, including no visible group, counts as chords (3). The button lookups do not affect the
     * result.
     */
    private int fGetMode() {
        Log.v("EC_Droid_Arcs", "fGetMode");
        Button butModeCircles = findViewById(R.id.butMode0);
        Button butModeArcs = findViewById(R.id.butMode1);
        Button butModeSectors = findViewById(R.id.butMode2);

        View llLevelCircles = findViewById(R.id.llCircles);
        View llLevelArcs = findViewById(R.id.llArcs);
        View llLevelSectors = findViewById(R.id.llSectors);


        if (llLevelCircles.getVisibility() == View.VISIBLE) {  //circles
            return 0;
        } else if (llLevelArcs.getVisibility() == View.VISIBLE) {  //arcs
            return 1;
        } else if (llLevelSectors.getVisibility() == View.VISIBLE) {  //sectors
            return 2;
        } else { //chords
            return 3;
        }
    }

    /**
     * Turns an area in mm² into the stored form for a unit: the count of square units times the
     * unit length in mm, which nets out to dividing by that length. For cm, 1000 mm² gives 10 cm²
     * and then 100; for feet, 92903.04 gives 1 and then 304.8. So fConvertArea(1, unit) is one
     * over the unit length, which fSolve divides by to decode. Matching ignores case, and an
     * unmatched unit returns the input unchanged.
     */
    public double fConvertArea(double dAreaAbs, String sUnit) {
        Log.v("EC_Droid_Arcs", "fConvertArea");
        double dArea = dAreaAbs;
        double dConversion;

        // The mm and cm names come from string resources, while the other unit names are fixed
        // literals.
        if (sUnit.equalsIgnoreCase(getResources().getString(R.string.sMm))) {
            dConversion = 1;
        } else if (sUnit.equalsIgnoreCase(getResources().getString(R.string.sCm))) {
            dArea /= 100;
            dConversion = 10;
        } else if (sUnit.equalsIgnoreCase("meter")) {
            dArea /= 1000000;
            dConversion = 1000;
        } else if (sUnit.equalsIgnoreCase("inch")) {
            dArea /= 645.16;
            dConversion = 25.4;
        } else if (sUnit.equalsIgnoreCase("feet")) {
            dArea /= 92903.04;
            dConversion = 304.8;
        } else if (sUnit.equalsIgnoreCase("yard")) {
            dArea /= 836127.36;
            dConversion = 914.4;
        } else {
            return dAreaAbs;    //in case unit is unidentified
        }

        return dArea *= dConversion;
    }

    /**
     * Function and value buttons get listButtonTouch, and the four mode buttons get
     * listModeButtonTouch. The computed chord buttons (segment area, arc length, circumference,
     * sector area) get no listener here.
     */
    private void fSetListeners() {
        Log.v("EC_Droid_Arcs", "fSetListeners");
        Button butLevel = findViewById(R.id.butReset);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butHelp);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butSave);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butMode0);
        butLevel.setOnTouchListener(new Arcs.listModeButtonTouch());

        butLevel = findViewById(R.id.butMode1);
        butLevel.setOnTouchListener(new Arcs.listModeButtonTouch());

        butLevel = findViewById(R.id.butMode2);
        butLevel.setOnTouchListener(new Arcs.listModeButtonTouch());

        butLevel = findViewById(R.id.butMode3);
        butLevel.setOnTouchListener(new Arcs.listModeButtonTouch());

        butLevel = findViewById(R.id.butCircleDiameter);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butCircleCirc);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butCircleRadius);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butCircleArea);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butArcRadius);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butArcLength);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butArcAngle);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butSectorRadius);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butSectorArea);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butSectorLength);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butSectorAngle);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordRadius);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordDiameter);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordSegRise1);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordSegRise2);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordLength);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());

        butLevel = findViewById(R.id.butChordAngle);
        butLevel.setOnTouchListener(new Arcs.listButtonTouch());
    }

    /**
     * Acts on ACTION_UP only and returns false, so the event is not consumed and the button's own
     * touch handling still runs and shows normal press feedback.
     */
    public class listButtonTouch implements View.OnTouchListener {
            public boolean onTouch(View view, MotionEvent event) {
                Log.v("EC_Droid_Arcs", "listButtonTouch");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //nothing
                        break;

                    case MotionEvent.ACTION_UP:
                        // Views without a tag are ignored; every tag must follow the underscore
                        // format that fProcessButtons parses.
                        if (view.getTag() != null) {
                            fProcessButtons(view.getTag().toString());
                        }
                        break;
                }
                return false;
            }
        }

        /**
         * Returns true, so the touch is consumed and the view's default handling never changes its
         * pressed state. The pressed look set by fSetMode therefore persists, and fSaveArcs reads
         * it.
         */
        public class listModeButtonTouch implements View.OnTouchListener {
            public boolean onTouch(View view, MotionEvent event) {
                Log.v("EC_Droid_Arcs", "listModeButtonTouch");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //nothing
                        break;

                    case MotionEvent.ACTION_UP:
                        if (view.getTag() != null) {
                            fProcessButtons(view.getTag().toString());
                        }
                        break;
                }
                return true;
            }
        }

    /**
     * Splits the tag on underscores and parses the second part as an int before any branch. Every
     * tag needs a numeric second part, or the parse throws. A "type" tag with 2, for example,
     * selects sector mode.
     */
    public void fProcessButtons(String sPassedLocal) {
        Log.v("EC_Droid_Arcs", "fProcessButtons");

        String[] sTags = sPassedLocal.split("_");
        int iPassedNumber = Integer.parseInt(sTags[1]);

        if (sPassedLocal.equalsIgnoreCase("func_0_help")) {
            fHelp();
        } else if (sPassedLocal.equalsIgnoreCase("func_1_reset")) {
            fReset();
        } else if (sPassedLocal.equalsIgnoreCase("func_2_save")) {

            fSaveToHistory();
        } else if (sTags[0].equalsIgnoreCase("type")) {
            fSetMode(iPassedNumber);
        }
        else { //go to main all other buttons
            // Any other tag is remembered in the field, so onResume knows which value to store
            // when this screen returns, and onPause skips saving meanwhile.
            sPassed = sPassedLocal;
            //go to main
            Intent myInt = new Intent(this, MainActivity.class);
            startActivity(myInt);
        }
    }

    /**
     * Restores the mode first, then every field from the "arcs" store, reading doubles back from
     * raw long bits. Missing values read as 0.0 and missing units as "none".
     */
    private void fLoadArcs() {
        Log.v("EC_Droid_Arcs", "fLoadArcs");
        SharedPreferences spArcs = getSharedPreferences("arcs", Context.MODE_PRIVATE);

        fSetMode(spArcs.getInt("iModeIndex", 0));

        sanCirclesDiameter.dAbs = Double.longBitsToDouble(spArcs.getLong("sanCirclesDiameterAbs", 0));
        sanCirclesCirc.dAbs = Double.longBitsToDouble(spArcs.getLong("sanCirclesCircAbs", 0));
        sanCirclesRadius.dAbs = Double.longBitsToDouble(spArcs.getLong("sanCirclesRadiusAbs", 0));
        sanCirclesArea.dAbs = Double.longBitsToDouble(spArcs.getLong("sanCirclesAreaAbs", 0));
        sanArcsRadius.dAbs = Double.longBitsToDouble(spArcs.getLong("sanArcsRadiusAbs", 0));
        sanArcsArcLength.dAbs = Double.longBitsToDouble(spArcs.getLong("sanArcsArcLengthAbs", 0));
        sanArcsSectorAngle.dAbs = Double.longBitsToDouble(spArcs.getLong("sanArcsSectorAngleAbs", 0));
        sanSectorsRadius.dAbs = Double.longBitsToDouble(spArcs.getLong("sanSectorsRadiusAbs", 0));
        sanSectorsArea.dAbs = Double.longBitsToDouble(spArcs.getLong("sanSectorsAreaAbs", 0));
        sanSectorsArcLength.dAbs = Double.longBitsToDouble(spArcs.getLong("sanSectorsArcLengthAbs", 0));
        sanSectorsSectorAngle.dAbs = Double.longBitsToDouble(spArcs.getLong("sanSectorsSectorAngleAbs", 0));
        sanChordsRadius.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsRadiusAbs", 0));
        sanChordsDiameter.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsDiameterAbs", 0));
        sanChordsSegRise1.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsSegRise1Abs", 0));
        sanChordsSegRise2.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsSegRise2Abs", 0));
        sanChordsChordLength.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsChordLengthAbs", 0));
        sanChordsSectorAngle.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsSectorAngleAbs", 0));
        sanChordsSegmentArea.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsSegmentAreaAbs", 0));
        sanChordsArcLength.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsArcLengthAbs", 0));
        sanChordsCircumference.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsCircumferenceAbs", 0));
        sanChordsSectorArea.dAbs = Double.longBitsToDouble(spArcs.getLong("sanChordsSectorAreaAbs", 0));

        sanCirclesDiameter.sUnit = spArcs.getString("sanCirclesDiameterUnit", "none");
        sanCirclesCirc.sUnit = spArcs.getString("sanCirclesCircUnit", "none");
        sanCirclesRadius.sUnit = spArcs.getString("sanCirclesRadiusUnit", "none");
        sanCirclesArea.sUnit = spArcs.getString("sanCirclesAreaUnit", "none");
        sanArcsRadius.sUnit = spArcs.getString("sanArcsRadiusUnit", "none");
        sanArcsArcLength.sUnit = spArcs.getString("sanArcsArcLengthUnit", "none");
        sanArcsSectorAngle.sUnit = spArcs.getString("sanArcsSectorAngleUnit", "none");
        sanSectorsRadius.sUnit = spArcs.getString("sanSectorsRadiusUnit", "none");
        sanSectorsArea.sUnit = spArcs.getString("sanSectorsAreaUnit", "none");
        sanSectorsArcLength.sUnit = spArcs.getString("sanSectorsArcLengthUnit", "none");
        sanSectorsSectorAngle.sUnit = spArcs.getString("sanSectorsSectorAngleUnit", "none");
        sanChordsRadius.sUnit = spArcs.getString("sanChordsRadiusUnit", "none");
        sanChordsDiameter.sUnit = spArcs.getString("sanChordsDiameterUnit", "none");
        sanChordsSegRise1.sUnit = spArcs.getString("sanChordsSegRise1Unit", "none");
        sanChordsSegRise2.sUnit = spArcs.getString("sanChordsSegRise2Unit", "none");
        sanChordsChordLength.sUnit = spArcs.getString("sanChordsChordLengthUnit", "none");
        sanChordsSectorAngle.sUnit = spArcs.getString("sanChordsSectorAngleUnit", "none");
        sanChordsSegmentArea.sUnit = spArcs.getString("sanChordsSegmentAreaUnit", "none");
        sanChordsArcLength.sUnit = spArcs.getString("sanChordsArcLengthUnit", "none");
        sanChordsCircumference.sUnit = spArcs.getString("sanChordsCircumferenceUnit", "none");
        sanChordsSectorArea.sUnit = spArcs.getString("sanChordsSectorAreaUnit", "none");
    }

    private void fSaveArcs() {
        Log.v("EC_Droid_Arcs", "fSaveArcs");
        SharedPreferences spArcs = getSharedPreferences("arcs", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = spArcs.edit();

        // The mode index comes from whichever mode button is pressed. If none is, the index
        // already in the store is left as it was.
        Button butLevel = findViewById(R.id.butMode0);
        Button butLevel1 = findViewById(R.id.butMode1);
        Button butLevel2 = findViewById(R.id.butMode2);
        Button butLevel3 = findViewById(R.id.butMode3);

        //find mode and save
        if (butLevel.isPressed()) {
            spEditor.putInt("iModeIndex", 0);
        }
        else if (butLevel1.isPressed()) {
            spEditor.putInt("iModeIndex", 1);
        }
        else if (butLevel2.isPressed()) {
            spEditor.putInt("iModeIndex", 2);
        }
        else if (butLevel3.isPressed()) {
            spEditor.putInt("iModeIndex", 3);
        }

        spEditor.putLong("sanCirclesDiameterAbs", Double.doubleToRawLongBits(sanCirclesDiameter.dAbs));
        spEditor.putLong("sanCirclesCircAbs", Double.doubleToRawLongBits(sanCirclesCirc.dAbs));
        spEditor.putLong("sanCirclesRadiusAbs", Double.doubleToRawLongBits(sanCirclesRadius.dAbs));
        spEditor.putLong("sanCirclesAreaAbs", Double.doubleToRawLongBits(sanCirclesArea.dAbs));
        spEditor.putLong("sanArcsRadiusAbs", Double.doubleToRawLongBits(sanArcsRadius.dAbs));
        spEditor.putLong("sanArcsArcLengthAbs", Double.doubleToRawLongBits(sanArcsArcLength.dAbs));
        spEditor.putLong("sanArcsSectorAngleAbs", Double.doubleToRawLongBits(sanArcsSectorAngle.dAbs));
        spEditor.putLong("sanSectorsRadiusAbs", Double.doubleToRawLongBits(sanSectorsRadius.dAbs));
        spEditor.putLong("sanSectorsAreaAbs", Double.doubleToRawLongBits(sanSectorsArea.dAbs));
        spEditor.putLong("sanSectorsArcLengthAbs", Double.doubleToRawLongBits(sanSectorsArcLength.dAbs));
        spEditor.putLong("sanSectorsSectorAngleAbs", Double.doubleToRawLongBits(sanSectorsSectorAngle.dAbs));
        spEditor.putLong("sanChordsRadiusAbs", Double.doubleToRawLongBits(sanChordsRadius.dAbs));
        spEditor.putLong("sanChordsDiameterAbs", Double.doubleToRawLongBits(sanChordsDiameter.dAbs));
        spEditor.putLong("sanChordsSegRise1Abs", Double.doubleToRawLongBits(sanChordsSegRise1.dAbs));
        spEditor.putLong("sanChordsSegRise2Abs", Double.doubleToRawLongBits(sanChordsSegRise2.dAbs));
        spEditor.putLong("sanChordsChordLengthAbs", Double.doubleToRawLongBits(sanChordsChordLength.dAbs));
        spEditor.putLong("sanChordsSectorAngleAbs", Double.doubleToRawLongBits(sanChordsSectorAngle.dAbs));
        spEditor.putLong("sanChordsSegmentAreaAbs", Double.doubleToRawLongBits(sanChordsSegmentArea.dAbs));
        spEditor.putLong("sanChordsArcLengthAbs", Double.doubleToRawLongBits(sanChordsArcLength.dAbs));
        spEditor.putLong("sanChordsCircumferenceAbs", Double.doubleToRawLongBits(sanChordsCircumference.dAbs));
        spEditor.putLong("sanChordsSectorAreaAbs", Double.doubleToRawLongBits(sanChordsSectorArea.dAbs));

        spEditor.putString("sanCirclesDiameterUnit", sanCirclesDiameter.sUnit);
        spEditor.putString("sanCirclesCircUnit", sanCirclesCirc.sUnit);
        spEditor.putString("sanCirclesRadiusUnit", sanCirclesRadius.sUnit);
        spEditor.putString("sanCirclesAreaUnit", sanCirclesArea.sUnit);
        spEditor.putString("sanArcsRadiusUnit", sanArcsRadius.sUnit);
        spEditor.putString("sanArcsArcLengthUnit", sanArcsArcLength.sUnit);
        spEditor.putString("sanArcsSectorAngleUnit", sanArcsSectorAngle.sUnit);
        spEditor.putString("sanSectorsRadiusUnit", sanSectorsRadius.sUnit);
        spEditor.putString("sanSectorsAreaUnit", sanSectorsArea.sUnit);
        spEditor.putString("sanSectorsArcLengthUnit", sanSectorsArcLength.sUnit);
        spEditor.putString("sanSectorsSectorAngleUnit", sanSectorsSectorAngle.sUnit);
        spEditor.putString("sanChordsRadiusUnit", sanChordsRadius.sUnit);
        spEditor.putString("sanChordsDiameterUnit", sanChordsDiameter.sUnit);
        spEditor.putString("sanChordsSegRise1Unit", sanChordsSegRise1.sUnit);
        spEditor.putString("sanChordsSegRise2Unit", sanChordsSegRise2.sUnit);
        spEditor.putString("sanChordsChordLengthUnit", sanChordsChordLength.sUnit);
        spEditor.putString("sanChordsSectorAngleUnit", sanChordsSectorAngle.sUnit);
        spEditor.putString("sanChordsSegmentAreaUnit", sanChordsSegmentArea.sUnit);
        spEditor.putString("sanChordsArcLengthUnit", sanChordsArcLength.sUnit);
        spEditor.putString("sanChordsCircumferenceUnit", sanChordsCircumference.sUnit);
        spEditor.putString("sanChordsSectorAreaUnit", sanChordsSectorArea.sUnit);

        // commit writes synchronously before onPause returns, unlike apply in fSaveSettings.
        spEditor.commit();
    }

    private void fLoadSettings() {
        Log.v("EC_Droid_Arcs", "fLoadSettings");
        SharedPreferences spSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);

        sasSettings.iInchPrecision = spSettings.getInt("spInch", 4);
        // Precision is a power of two: the default 4 gives 2^6 = 64.
        sasSettings.dInchPrecision = Math.pow(2.0, (sasSettings.iInchPrecision + 2));

        sasSettings.iNumberFormat = spSettings.getInt("spFormat", 0);

        sasSettings.iSaveSlotsHistory = spSettings.getInt("spSaveHistory", 40);
        sasSettings.iSaveSlotsMemory = spSettings.getInt("spSaveMemory", 10);
        sasSettings.iSaveSlotsScale = spSettings.getInt("spSaveScale", 10);

        // The stored setting plus 2, so the default 6 gives 8.
        sasSettings.iDecimalPrecision = (2 + (spSettings.getInt("spDec", 6)));

        sasSettings.bLockedDen = spSettings.getBoolean("cbLockedDen" , false);
        sasSettings.bIncludeYards = spSettings.getBoolean("cbIncludeYards" , false);

        sasSettings.bKeySound = spSettings.getBoolean("cbSound" , false);
        sasSettings.bKeyVibrate = spSettings.getBoolean("cbVibe" , false);

        //load history into memory
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) {
            // Reads each history slot up to the slot count. Slots holding 0.0, the blank value
            // that fSaveSettings writes, are skipped, so the list holds only nonzero entries in
            // slot order.
            SANumber sanNew = new SANumber();
            Log.v("Timing; ", "history");
            String sIndex = String.valueOf(i);
            sanNew.sName = spSettings.getString("histName" + sIndex, "empty");
            sanNew.sUnit = spSettings.getString("histUnit" + sIndex, (getResources().getString(R.string.sNone)));
            sanNew.dAbs = Double.longBitsToDouble(spSettings.getLong("histAbs" + sIndex, 0));
            sanNew.iDim = spSettings.getInt("histDim" + sIndex, 0);

            if (sanNew.dAbs != 0) {
                maHistory.add(sanNew);
            }
        }
    }

    private void fSaveSettings() {
        Log.v("EC_Droid_Arcs", "fSaveSettings");
        SharedPreferences spSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = spSettings.edit();

        //save history to memory
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) {
            String sIndex = String.valueOf(i);

            // Slot i takes list item i while one exists, and the remaining slots are blanked. List
            // items past the slot count are not written. Example: 3 items and 40 slots leave slots
            // 3 to 39 as "empty" with 0.
            if (i <= (maHistory.size() - 1)) {
                spEditor.putString("histName" + sIndex, maHistory.get(i).sName);
                spEditor.putString("histUnit" + sIndex, maHistory.get(i).sUnit);
                spEditor.putLong("histAbs" + sIndex, Double.doubleToRawLongBits(maHistory.get(i).dAbs));
                spEditor.putInt("histDim" + sIndex, maHistory.get(i).iDim);
            } else {
                spEditor.putString("histName" + sIndex, "empty");
                spEditor.putString("histUnit" + sIndex, "none");
                spEditor.putLong("histAbs" + sIndex, Double.doubleToRawLongBits(0));
                spEditor.putInt("histDim" + sIndex, 0);
            }
        }
        spEditor.apply();
    }

    /**
     * Names each field of the visible mode on the live object and passes it to
     * SAEngine.fAddNumberToHistory in display order. The list reaches storage only when onPause
     * runs fSaveSettings.
     */
    private void fSaveToHistory() {
        Log.v("EC_Droid_Arcs", "fSaveToHistory");
        int iMode = fGetMode();
//modes: 0 = circles, 1 = arcs, 2= sectors, 3 = chords

        if (iMode == 0) { //circles
            sanCirclesDiameter.sName = "circle diameter";
            sanCirclesCirc.sName = "circle circumference";
            sanCirclesRadius.sName = "circle radius";
            sanCirclesArea.sName = "circle area";

            SAEngine.fAddNumberToHistory(sanCirclesDiameter, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanCirclesCirc, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanCirclesRadius, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanCirclesArea, maHistory, sasSettings);
        } else if (iMode == 1) {    //arcs
            sanArcsRadius.sName = "circle radius";
            sanArcsArcLength.sName = "arc length";
            sanArcsSectorAngle.sName = "sector angle";

            SAEngine.fAddNumberToHistory(sanArcsRadius, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanArcsArcLength, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanArcsSectorAngle, maHistory, sasSettings);
        } else if (iMode == 2) {    //sectors
            sanSectorsRadius.sName = "circle radius";
            sanSectorsArea.sName = "sector area";
            sanSectorsArcLength.sName = "arc length";
            sanSectorsSectorAngle.sName = "sector angle";

            SAEngine.fAddNumberToHistory(sanSectorsRadius, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanSectorsArea, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanSectorsArcLength, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanSectorsSectorAngle, maHistory, sasSettings);
        } else {    //chords
            sanChordsRadius.sName = "circle radius";
            sanChordsDiameter.sName = "circle diameter";
            sanChordsSegRise1.sName = "segment rise 1";
            sanChordsSegRise2.sName = "segment rise 2";
            sanChordsChordLength.sName = "chord length";
            sanChordsSectorAngle.sName = "sector angle";
            sanChordsSegmentArea.sName = "segment area";
            sanChordsArcLength.sName = "arc length";
            sanChordsCircumference.sName = "circle circumference";
            sanChordsSectorArea.sName = "sector area";

            SAEngine.fAddNumberToHistory(sanChordsRadius, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsDiameter, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsSegRise1, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsSegRise2, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsChordLength, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsSectorAngle, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsSegmentArea, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsArcLength, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsCircumference, maHistory, sasSettings);
            SAEngine.fAddNumberToHistory(sanChordsSectorArea, maHistory, sasSettings);
        }
        Toast.makeText(getApplicationContext(), "Results saved to history successfully.", Toast.LENGTH_SHORT).show();
    }
}
