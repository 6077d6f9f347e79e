/*
 * Volume calculator screen: it holds the dimensions and quantity of ten solid shapes, computes the
 * selected shape's single-item and total volume, and keeps a running compound total across
 * entries. Tapping a dimension button stores a field key in sPassed and opens the keypad activity.
 * On return, onResume reads the entered value and unit from the settings_v2 preferences, checks
 * them against the key, writes them into the named field, solves and redraws. sPassed doubles as
 * the state flag between these steps: while it holds a key, onPause skips saving and onResume
 * takes the keypad path instead of reloading. Field values and the shape choice persist in the
 * volumes preferences, and the history list persists in numbered settings_v2 slots.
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
 * The shape index 0 to 9 picks which fields fSolve, fRefresh, fProcessButtons and fSaveToHistory
 * work on. Each of these methods repeats the same ten-way if chain, so a new shape must be added
 * to all of them, to fSetShape, to fSetListeners and to the key lists in fLoadVolumes and
 * fSaveVolumes.
 */
public class Volumes extends Activity {

    /**
     * Assigned at the start of onResume, before any call that reaches fRefresh, which passes it to
     * every SAEngine.fGetDistanceString call.
     */
    Resources myRes;
    /**
     * Empty while the screen is in normal use. Otherwise it holds the key of the field being
     * edited on the keypad, in the form shape_flag_field. Flag 1 requires a unit and flag 0
     * forbids one, and onResume checks this. onResume clears it once the entry is consumed, which
     * lets the next onPause save again.
     */
    private String sPassed="";
    /**
     * Index of the shape in use. fSetShape sets it, and it is read from and written to the volumes
     * preferences; a value outside 0 to 9 matches no branch in the shape-dependent methods.
     */
    private int iSelectedShape=0;
    /**
     * Input fields keep a number in dAbs and its unit text in sUnit. fSolve multiplies the stored
     * dAbs values directly and takes the result's unit from the shape's first field.
     */
    private SANumber sanBoxHeight=new SANumber();
    private SANumber sanBoxWidth=new SANumber();
    private SANumber sanBoxDepth=new SANumber();
    /**
     * Quantity fields multiply the single volume into the total. They are stored with unit none,
     * and onResume does not give them an iDim.
     */
    private SANumber sanBoxQty=new SANumber();
    private SANumber sanCapsuleRad=new SANumber();
    private SANumber sanCapsuleLength=new SANumber();
    private SANumber sanCapsuleQty=new SANumber();
    private SANumber sanConeDiam=new SANumber();
    private SANumber sanConeHeight=new SANumber();
    private SANumber sanConeQty=new SANumber();
    private SANumber sanConeFrustRad1=new SANumber();
    private SANumber sanConeFrustRad2=new SANumber();
    private SANumber sanConeFrustHeight=new SANumber();
    private SANumber sanConeFrustQty=new SANumber();
    private SANumber sanCylinderHeight=new SANumber();
    private SANumber sanCylinderDiam=new SANumber();
    private SANumber sanCylinderQty=new SANumber();
    private SANumber sanEllipsoidRad1=new SANumber();
    private SANumber sanEllipsoidRad2=new SANumber();
    private SANumber sanEllipsoidRad3=new SANumber();
    private SANumber sanEllipsoidQty=new SANumber();
    private SANumber sanPyramidLength=new SANumber();
    private SANumber sanPyramidWidth=new SANumber();
    private SANumber sanPyramidHeight=new SANumber();
    private SANumber sanPyramidQty=new SANumber();
    private SANumber sanSphereRad=new SANumber();
    private SANumber sanSphereQty=new SANumber();
    private SANumber sanSphereCapRad1=new SANumber();
    private SANumber sanSphereCapRad2=new SANumber();
    private SANumber sanSphereCapHeight=new SANumber();
    private SANumber sanSphereCapQty=new SANumber();
    private SANumber sanSphereSegRad1=new SANumber();
    private SANumber sanSphereSegRad2=new SANumber();
    private SANumber sanSphereSegHeight=new SANumber();
    private SANumber sanSphereSegQty=new SANumber();
    /**
     * Volume of one item of the selected shape, after fConvertVolume has been applied.
     */
    private SANumber sanVolume=new SANumber();
    /**
     * sanVolume's raw value times the shape's quantity, converted the same way.
     */
    private SANumber sanVolumeAll=new SANumber();
    private SANumber sanVolumeCompound=new SANumber();
    /**
     * Running sum of the converted totals from every keypad entry since the last fReset. It is
     * saved and restored through the volumes preferences, so it carries across sessions, and it is
     * the value shown in texVolumeCompound.
     */
    private SANumber sanVolumeCompoundAbs=new SANumber();
    /**
     * History entries loaded in onCreate from up to iSaveSlotsHistory slots. fSaveToHistory
     * appends to it through SAEngine.fAddNumberToHistory, and onPause writes it back to the slots.
     */
    private List<SANumber> maHistory = new ArrayList<SANumber>();
    /**
     * Display and history settings filled by fLoadSettings and passed to every formatting and
     * history call in this class.
     */
    private SASettings sasSettings = new SASettings();

    /**
     * Builds the view and loads settings and history once per activity instance. fLoadSettings
     * appends to maHistory, so calling it again, for example from onResume, would add each saved
     * entry a second time. Fields, listeners and the shape display are set up later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumes);

        LinearLayout mainLayout= findViewById(R.id.mainLayout);

        SAEngine.fAdView(mainLayout);

        // Recomputes the diagram's minimum height on each layout change so that it follows the
        // layout's width. right is the right edge in the parent's coordinates, which equals the
        // width when left is 0. For example, right = 1000 px gives (int) 650.0, so the diagram is
        // at least 650 px tall.
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ImageView imgDiagram = findViewById(R.id.imgDiagram);
                imgDiagram.setMinimumHeight((int) (right*0.65));

            }
        });

        // settings load here
        fLoadSettings();

    }

    /**
     * Runs on first display and again on return from the keypad. With sPassed empty, it reloads
     * the saved fields and draws them. Otherwise it takes the keypad's value and unit from
     * settings_v2 and checks them against the key's flag. It stores them in the field the key
     * names, then solves with the key so that the total is added to the compound value, and
     * redraws.
     */
    @Override
    public void onResume(){
        super.onResume();

        // Must be assigned before fLoadVolumes, whose call to fSetShape reaches fRefresh and uses
        // myRes.
        myRes = getResources();

        // iDim is set on each resume because fReset replaces these objects, and the replacements
        // get their iDim again only here. Input dimensions take 1 and the four volume results take
        // 3. Both travel with the number into SAEngine.fGetDistanceString.
        sanBoxHeight.iDim=1;
        sanBoxWidth.iDim=1;
        sanBoxDepth.iDim=1;
        sanCapsuleRad.iDim=1;
        sanCapsuleLength.iDim=1;
        sanConeDiam.iDim=1;
        sanConeHeight.iDim=1;
        sanConeFrustRad1.iDim=1;
        sanConeFrustRad2.iDim=1;
        sanConeFrustHeight.iDim=1;
        sanCylinderHeight.iDim=1;
        sanCylinderDiam.iDim=1;
        sanEllipsoidRad1.iDim=1;
        sanEllipsoidRad2.iDim=1;
        sanEllipsoidRad3.iDim=1;
        sanPyramidLength.iDim=1;
        sanPyramidWidth.iDim=1;
        sanPyramidHeight.iDim=1;
        sanSphereRad.iDim=1;
        sanSphereCapRad1.iDim=1;
        sanSphereCapRad2.iDim=1;
        sanSphereCapHeight.iDim=1;
        sanSphereSegRad1.iDim=1;
        sanSphereSegRad2.iDim=1;
        sanSphereSegHeight.iDim=1;

        sanVolume.iDim=3;
        sanVolumeAll.iDim=3;
        sanVolumeCompound.iDim=3;
        sanVolumeCompoundAbs.iDim=3;



        // The keypad's entry is read from the shared settings_v2 file. sActiveUnit is text, and
        // dAbsActive holds the raw bits of a double stored as a long, so longBitsToDouble restores
        // it exactly. Missing keys give an empty unit and 0.0.
        SharedPreferences shpSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        String sActiveUnit=shpSettings.getString("sActiveUnit","");
        double dAbsIncoming=Double.longBitsToDouble(shpSettings.getLong("dAbsActive",0));


        // sPassed lives only in this instance between fProcessButtons and this resume. A newly
        // created instance starts with it empty and so takes this branch.
        if(sPassed.equalsIgnoreCase("")) { // if pointed here directly and not from distance return


            // Loading comes first so the listeners and buttons work on stored values. fSolve runs
            // after fRefresh on this path, so the result texts show the saved volumes, and it adds
            // nothing into the compound value.
            fLoadVolumes();
            // This replaces the touch listeners with new instances on each direct resume. The
            // keypad path skips it because the listeners set earlier remain attached to the same
            // views.
            fSetListeners();
            fRefresh();
            fSolve("");

        }else{

            // if came back with invalid units show an alert
            String sData[] = sPassed.split("_");
            // Splitting box_1_height gives box, 1 and height, so sData[1] is the unit flag. Flag 1
            // needs a unit and flag 0 forbids one. The flag 42, used for fields a shape lacks,
            // fails neither test.
            if (sData[1].equalsIgnoreCase("1") && sActiveUnit.equalsIgnoreCase("none")) { // non-angle - must have units

                Toast toast = Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG);
                toast.show();
                // The rejected value is not stored: an empty sPassed matches no branch below.
                sPassed="";

            } else if (sData[1].equalsIgnoreCase("0") && !sActiveUnit.equalsIgnoreCase("none")) { // angle - must not have units

                Toast toast = Toast.makeText(this, "Your angle/quantity has a unit of measure.  Please enter it again without a unit of measure.", Toast.LENGTH_LONG);
                toast.show();
                sPassed="";

            } else if (dAbsIncoming <= 0) {
                // fail bc value must be positive

                Toast toast = Toast.makeText(this, "A zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG);
                // This warning leaves sPassed as it is, so the branch chain below still runs for
                // this key.
                toast.show();
                // A zero or negative value is stored as 0.
                dAbsIncoming = 0;   // make zero
            }


            // Each branch writes the keypad value and unit into the field its key names. The keys
            // must match the ones built in fProcessButtons, ignoring case. A key that matches
            // none, such as one with flag 42, changes no field.
            if(sPassed.equalsIgnoreCase("box_1_height")) {

                // Distance fields take the keypad's unit as given. The flag check above has
                // already turned away unit none for them by clearing sPassed.
                sanBoxHeight.sUnit=sActiveUnit;
                sanBoxHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("box_1_width")) {

                sanBoxWidth.sUnit=sActiveUnit;
                sanBoxWidth.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("box_1_depth")) {

                sanBoxDepth.sUnit=sActiveUnit;
                sanBoxDepth.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("box_0_quantity")) {

                // Quantities are always stored with unit "none".
                sanBoxQty.sUnit="none";
                sanBoxQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("capsule_1_radius")) {

                sanCapsuleRad.sUnit=sActiveUnit;
                sanCapsuleRad.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("capsule_1_length")) {

                sanCapsuleLength.sUnit=sActiveUnit;
                sanCapsuleLength.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("capsule_0_quantity")) {

                sanCapsuleQty.sUnit="none";
                sanCapsuleQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cone_1_diameter")) {

                sanConeDiam.sUnit=sActiveUnit;
                sanConeDiam.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cone_1_height")) {

                sanConeHeight.sUnit=sActiveUnit;
                sanConeHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cone_0_quantity")) {

                sanConeQty.sUnit="none";
                sanConeQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("frustrum_1_radius1")) {

                sanConeFrustRad1.sUnit=sActiveUnit;
                sanConeFrustRad1.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("frustrum_1_radius2")) {

                sanConeFrustRad2.sUnit=sActiveUnit;
                sanConeFrustRad2.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("frustrum_1_height")) {

                sanConeFrustHeight.sUnit=sActiveUnit;
                sanConeFrustHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("frustrum_0_quantity")) {

                sanConeFrustQty.sUnit="none";
                sanConeFrustQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cylinder_1_height")) {

                sanCylinderHeight.sUnit=sActiveUnit;
                sanCylinderHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cylinder_1_diameter")) {

                sanCylinderDiam.sUnit=sActiveUnit;
                sanCylinderDiam.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("cylinder_0_quantity")) {

                sanCylinderQty.sUnit="none";
                sanCylinderQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("ellipsoid_1_radius1")) {

                sanEllipsoidRad1.sUnit=sActiveUnit;
                sanEllipsoidRad1.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("ellipsoid_1_radius2")) {

                sanEllipsoidRad2.sUnit=sActiveUnit;
                sanEllipsoidRad2.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("ellipsoid_1_radius3")) {

                sanEllipsoidRad3.sUnit=sActiveUnit;
                sanEllipsoidRad3.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("ellipsoid_0_quantity")) {

                sanEllipsoidQty.sUnit="none";
                sanEllipsoidQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("pyramid_1_length")) {

                sanPyramidLength.sUnit=sActiveUnit;
                sanPyramidLength.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("pyramid_1_width")) {

                sanPyramidWidth.sUnit=sActiveUnit;
                sanPyramidWidth.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("pyramid_1_height")) {

                sanPyramidHeight.sUnit=sActiveUnit;
                sanPyramidHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("pyramid_0_quantity")) {

                sanPyramidQty.sUnit="none";
                sanPyramidQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphere_1_radius")) {

                sanSphereRad.sUnit=sActiveUnit;
                sanSphereRad.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphere_0_quantity")) {

                sanSphereQty.sUnit="none";
                sanSphereQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("spherecap_1_radius1")) {

                sanSphereCapRad1.sUnit=sActiveUnit;
                sanSphereCapRad1.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("spherecap_1_radius2")) {

                sanSphereCapRad2.sUnit=sActiveUnit;
                sanSphereCapRad2.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("spherecap_1_height")) {

                sanSphereCapHeight.sUnit=sActiveUnit;
                sanSphereCapHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("spherecap_0_quantity")) {

                sanSphereCapQty.sUnit="none";
                sanSphereCapQty.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphereseg_1_radius1")) {

                sanSphereSegRad1.sUnit=sActiveUnit;
                sanSphereSegRad1.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphereseg_1_radius2")) {

                sanSphereSegRad2.sUnit=sActiveUnit;
                sanSphereSegRad2.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphereseg_1_height")) {

                sanSphereSegHeight.sUnit=sActiveUnit;
                sanSphereSegHeight.dAbs=dAbsIncoming;

            }else if(sPassed.equalsIgnoreCase("sphereseg_0_quantity")) {

                sanSphereSegQty.sUnit="none";
                sanSphereSegQty.dAbs=dAbsIncoming;

            }



            // Solving comes before refreshing so that the texts show the new volumes. Passing the
            // non-empty key makes fSolve add this total into the compound value. After a unit
            // warning sPassed is already empty, so nothing is added.
            fSolve(sPassed);
            fRefresh();



            // incoming value handled
            sPassed="";


        }


    } // onResume close

    /**
     * Saves only when the screen is not waiting on the keypad. While sPassed holds a key, the
     * edits stay in this instance's fields for onResume to continue from, and the stored copies
     * are left as they were.
     */
    @Override
    public void onPause(){
        super.onPause();

        if(sPassed.equalsIgnoreCase("")) { // if not pointed towards another activity

            // save all numbers here
            fSaveVolumes();

            // Only the history slots are written. The other sasSettings values are read in
            // fLoadSettings but not written by this class.
            fSaveSettings();


        }

    } // end on pause

    /**
     * Computes the single-item volume of the selected shape and the total for its quantity,
     * converts both, then, for a keypad entry, adds the total into the compound value. A shape
     * index outside 0 to 9 leaves the previous volumes in place but still converts them.
     */
    private void fSolve(String sABCPassed){
        // Box volume is depth × height × width. With 2, 3 and 4 this gives 24, and a quantity of 5
        // gives a total of 120 before conversion.
        if(iSelectedShape==0){ // box

            sanVolume.dAbs=(sanBoxDepth.dAbs*sanBoxHeight.dAbs*sanBoxWidth.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanBoxQty.dAbs);
            sanVolume.sUnit=sanBoxHeight.sUnit;

        }else if(iSelectedShape==1){ // capsule

            // Capsule volume is a cylinder of length L plus two hemispheres: π r² (4/3 r + L).
            // With r = 1 and L = 2 this is π × 10/3 ≈ 10.47. The 4/3.0 keeps the division in
            // double.
            sanVolume.dAbs=(Math.PI*Math.pow(sanCapsuleRad.dAbs,2)*((4/3.0)*sanCapsuleRad.dAbs+sanCapsuleLength.dAbs));
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanCapsuleQty.dAbs);
            sanVolume.sUnit=sanCapsuleRad.sUnit;

        }else if(iSelectedShape==2){ // cone

            // Cone volume from its diameter is π (d/2)² h/3. With d = 2 and h = 3 this is π × 1 ×
            // 1 × 1 ≈ 3.14.
            sanVolume.dAbs=(Math.PI*(sanConeDiam.dAbs*.5)*(sanConeDiam.dAbs*.5)*(sanConeHeight.dAbs*(1/3.0)));
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanConeQty.dAbs);
            sanVolume.sUnit=sanConeDiam.sUnit;

        }else if(iSelectedShape==3){ // cone frustrum

            // Frustum volume is π/3 · h · (r1² + r2² + r1·r2). The 3f literal is widened to
            // double, so the factor equals π/3.0. With r1 = 1, r2 = 2 and h = 3 this is π/3 × 3 ×
            // 7 ≈ 21.99.
            sanVolume.dAbs=(Math.PI/3f)*sanConeFrustHeight.dAbs*(Math.pow(sanConeFrustRad1.dAbs,2)+Math.pow(sanConeFrustRad2.dAbs,2)+sanConeFrustRad1.dAbs*sanConeFrustRad2.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanConeFrustQty.dAbs);
            sanVolume.sUnit=sanConeFrustRad1.sUnit;

        }else if(iSelectedShape==4){ // cylinder

            // Cylinder volume is π (d/2)² h. Dividing the double by 2 keeps any fraction of an odd
            // diameter. With d = 2 and h = 5 this is 5π ≈ 15.71.
            sanVolume.dAbs=(Math.PI*(sanCylinderDiam.dAbs/2)*(sanCylinderDiam.dAbs/2)*sanCylinderHeight.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanCylinderQty.dAbs);
            sanVolume.sUnit=sanCylinderHeight.sUnit;

        }else if(iSelectedShape==5){ // ellipsoid

            // Ellipsoid volume is 4/3 π · a · b · c. Writing 4.0/3 keeps the division in double,
            // since 4/3 would be the integer 1. With 1, 2 and 3 this is 8π ≈ 25.13.
            sanVolume.dAbs=((4.0/3)*Math.PI*sanEllipsoidRad1.dAbs*sanEllipsoidRad2.dAbs*sanEllipsoidRad3.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanEllipsoidQty.dAbs);
            sanVolume.sUnit=sanEllipsoidRad1.sUnit;

        }else if(iSelectedShape==6){ // pyramid

            // Pyramid with a rectangular base: l · w · h / 3. With 3, 4 and 5 this gives 20.
            sanVolume.dAbs=((1/3.0)*sanPyramidLength.dAbs*sanPyramidWidth.dAbs*sanPyramidHeight.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanPyramidQty.dAbs);
            sanVolume.sUnit=sanPyramidLength.sUnit;

        }else if(iSelectedShape==7){ // sphere

            // Sphere volume is 4/3 π r³. With r = 3 this is 36π ≈ 113.1.
            sanVolume.dAbs=((4.0/3)*Math.PI*sanSphereRad.dAbs*sanSphereRad.dAbs*sanSphereRad.dAbs);
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanSphereQty.dAbs);
            sanVolume.sUnit=sanSphereRad.sUnit;

        }else if(iSelectedShape==8){ // sphere cap

            // Sphere cap volume from sphere radius r and cap height h is π/3 · h² · (3r − h). With
            // r = 2 and h = 1 this is π/3 × 5 ≈ 5.24. A height above 3r makes the bracket, and so
            // the volume, negative.
            sanVolume.dAbs=((Math.PI/3f)*Math.pow(sanSphereCapHeight.dAbs,2)*(3*sanSphereCapRad1.dAbs-sanSphereCapHeight.dAbs));
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanSphereCapQty.dAbs);
            sanVolume.sUnit=sanSphereCapRad1.sUnit;

        }else if(iSelectedShape==9){ // sphere seg

            // Sphere segment volume from the two end radii a and b and height h is π/6 · h · (3a²
            // + 3b² + h²). With a = 1, b = 2 and h = 3 this is π/6 × 3 × 24 = 12π ≈ 37.70.
            sanVolume.dAbs=(Math.PI/6.0)*sanSphereSegHeight.dAbs*(3*Math.pow(sanSphereSegRad1.dAbs,2)+3*Math.pow(sanSphereSegRad2.dAbs,2)+Math.pow(sanSphereSegHeight.dAbs,2));
            sanVolumeAll.dAbs=(sanVolume.dAbs*sanSphereSegQty.dAbs);
            sanVolume.sUnit=sanSphereSegRad1.sUnit;

        }


        // for all
        sanVolumeAll.sUnit=sanVolume.sUnit;
        sanVolumeCompound.sUnit=sanVolume.sUnit;
        sanVolumeCompoundAbs.sUnit=sanVolume.sUnit;

        // convert individual
        sanVolume.dAbs=fConvertVolume(sanVolume.dAbs,sanVolume.sUnit);
        // Conversion runs after the quantity multiply. It only divides by a fixed number, so
        // converting the product gives the same result as converting the single volume and then
        // multiplying. Both results are recomputed from the inputs on each call, so running fSolve
        // twice never converts a value twice.
        sanVolumeAll.dAbs=fConvertVolume(sanVolumeAll.dAbs,sanVolumeAll.sUnit);

        // Each keypad entry adds the converted total into the compound value instead of replacing
        // it, while a plain resume (an empty sABCPassed) adds nothing. Only fReset starts it over.
        if(!sABCPassed.equalsIgnoreCase("")) {
            // Example: two keypad entries with totals 120 and 30 leave 150 here, and a plain
            // resume between them leaves it unchanged.
            sanVolumeCompoundAbs.dAbs+=sanVolumeAll.dAbs;
        }


    }

    /**
     * Puts the selected shape's input values on the four dimension buttons and the three results
     * into their texts, each formatted by SAEngine.fGetDistanceString with myRes and sasSettings.
     * butDim4 always shows the quantity. butDim2 and butDim3 are set only for shapes that use
     * them, so a hidden button keeps its older text until a shape that uses it is chosen.
     */
    private void fRefresh(){

        Button butDim1=findViewById(R.id.butDim1);
        Button butDim2=findViewById(R.id.butDim2);
        Button butDim3=findViewById(R.id.butDim3);
        Button butDim4=findViewById(R.id.butDim4);

        TextView texVolume=findViewById(R.id.texVolume);
        TextView texVolumeAll=findViewById(R.id.texVolumeAll);
        TextView texVolumeCompound=findViewById(R.id.texVolumeCompound);

        if(iSelectedShape==0){ // box

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanBoxHeight,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanBoxWidth,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes,sanBoxDepth,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanBoxQty,sasSettings));

        }else if(iSelectedShape==1){ // capsule

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanCapsuleRad,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanCapsuleLength,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanCapsuleQty,sasSettings));

        }else if(iSelectedShape==2){ // cone

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanConeDiam,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanConeHeight,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanConeQty,sasSettings));

        }else if(iSelectedShape==3){ // cone frustrum

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanConeFrustRad1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanConeFrustRad2,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes,sanConeFrustHeight,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanConeFrustQty,sasSettings));

        }else if(iSelectedShape==4){ // cylinder

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanCylinderHeight,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanCylinderDiam,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanCylinderQty,sasSettings));

        }else if(iSelectedShape==5){ // ellipsoid

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanEllipsoidRad1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanEllipsoidRad2,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes,sanEllipsoidRad3,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanEllipsoidQty,sasSettings));

        }else if(iSelectedShape==6){ // pyramid

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanPyramidLength,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanPyramidWidth,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes,sanPyramidHeight,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanPyramidQty,sasSettings));

        }else if(iSelectedShape==7){ // sphere

            // A sphere fills only the first button and the quantity button; fSetShape hides the
            // other two.
            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanSphereRad,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanSphereQty,sasSettings));

        }else if(iSelectedShape==8){ // sphere cap

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanSphereCapRad1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanSphereCapHeight,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanSphereCapQty,sasSettings));

        }else if(iSelectedShape==9){ // sphere seg

            butDim1.setText(SAEngine.fGetDistanceString(myRes,sanSphereSegRad1,sasSettings));
            butDim2.setText(SAEngine.fGetDistanceString(myRes,sanSphereSegRad2,sasSettings));
            butDim3.setText(SAEngine.fGetDistanceString(myRes,sanSphereSegHeight,sasSettings));
            butDim4.setText(SAEngine.fGetDistanceString(myRes,sanSphereSegQty,sasSettings));

        }

        // The compound text shows sanVolumeCompoundAbs, the running sum kept by fSolve.
        texVolume.setText(SAEngine.fGetDistanceString(myRes,sanVolume,sasSettings));
        texVolumeAll.setText(SAEngine.fGetDistanceString(myRes,sanVolumeAll,sasSettings));
        texVolumeCompound.setText(SAEngine.fGetDistanceString(myRes,sanVolumeCompoundAbs,sasSettings));


    }


    /**
     * Attaches a touch listener to each function, shape and dimension button. Function and
     * dimension buttons use listButtonTouch, which passes the view's tag to fProcessButtons, so
     * their tags must be the strings matched there. Shape buttons use listModeButtonTouch, which
     * matches the view itself.
     */
    private void fSetListeners(){
        Button butSave = findViewById(R.id.butSave);
        butSave.setOnTouchListener(new listButtonTouch());
        Button butReset = findViewById(R.id.butReset);
        butReset.setOnTouchListener(new listButtonTouch());
        Button butHelp = findViewById(R.id.butHelp);
        butHelp.setOnTouchListener(new listButtonTouch());


        // mode buttons 0-9

        ImageButton butMode0=(ImageButton) findViewById(R.id.butMode0);
        // Each button gets its own listener instance. The listener classes have no fields, so one
        // shared instance would behave the same.
        butMode0.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode1=(ImageButton) findViewById(R.id.butMode1);
        butMode1.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode2=(ImageButton) findViewById(R.id.butMode2);
        butMode2.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode3=(ImageButton) findViewById(R.id.butMode3);
        butMode3.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode4=(ImageButton) findViewById(R.id.butMode4);
        butMode4.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode5=(ImageButton) findViewById(R.id.butMode5);
        butMode5.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode6=(ImageButton) findViewById(R.id.butMode6);
        butMode6.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode7=(ImageButton) findViewById(R.id.butMode7);
        butMode7.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode8=(ImageButton) findViewById(R.id.butMode8);
        butMode8.setOnTouchListener(new listModeButtonTouch());
        ImageButton butMode9=(ImageButton) findViewById(R.id.butMode9);
        butMode9.setOnTouchListener(new listModeButtonTouch());

        // dim buttons

        Button butDim1=(Button)findViewById(R.id.butDim1);
        butDim1.setOnTouchListener(new listButtonTouch());
        Button butDim2=(Button)findViewById(R.id.butDim2);
        butDim2.setOnTouchListener(new listButtonTouch());
        Button butDim3=(Button)findViewById(R.id.butDim3);
        butDim3.setOnTouchListener(new listButtonTouch());
        Button butDim4=(Button)findViewById(R.id.butDim4);
        butDim4.setOnTouchListener(new listButtonTouch());


    }

    /**
     * Routes a button tag. The three func_ tags run help, reset or save to history. Any other tag
     * is treated as a dimension button: it is turned into a field key for the current shape and
     * stored in sPassed, and then the keypad activity opens. sPassed keeps that key so that
     * onPause skips saving and onResume takes the keypad path on return.
     */
    public void fProcessButtons(String sButIn){

        Log.v("EC_Droid_Areas","fProcessButtons");

        if(sButIn.equalsIgnoreCase("func_0_help")){

            fHelp();

        }else if(sButIn.equalsIgnoreCase("func_1_reset")){

            fReset();

        }else if(sButIn.equalsIgnoreCase("func_2_save")){

            fSaveToHistory();

        }else{ // units will pass from click

            // process button pressed

            sPassed=sButIn;

            // Keys follow shape_flag_field. Flag 1 fields are distances and need a unit, while
            // flag 0 fields are quantities and must have none; onResume checks the keypad's unit
            // against this flag. Tags such as butDim1 are compared ignoring case.
            if(iSelectedShape==0){ // box

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "box_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "box_1_width";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "box_1_depth";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "box_0_quantity";

                }

            }else if(iSelectedShape==1){ // capsule

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "capsule_1_radius";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "capsule_1_length";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    // Flag 42 marks a slot the shape does not use, and onResume stores nothing for
                    // such a key. fSetShape hides the capsule's third button.
                    sPassed = "capsule_42_na";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "capsule_0_quantity";

                }

            }else if(iSelectedShape==2){ // cone

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "cone_1_diameter";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "cone_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "cone_42_na";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "cone_0_quantity";

                }

            }else if(iSelectedShape==3){ // cone frustrum

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "frustrum_1_radius1";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "frustrum_1_radius2";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "frustrum_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "frustrum_0_quantity";

                }

            }else if(iSelectedShape==4){ // cylinder

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "cylinder_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "cylinder_1_diameter";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "cylinder_42_na";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "cylinder_0_quantity";

                }

            }else if(iSelectedShape==5){ // ellipsoid

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "ellipsoid_1_radius1";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "ellipsoid_1_radius2";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "ellipsoid_1_radius3";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "ellipsoid_0_quantity";

                }

            }else if(iSelectedShape==6){ // pyramid

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "pyramid_1_length";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "pyramid_1_width";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "pyramid_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "pyramid_0_quantity";

                }

            }else if(iSelectedShape==7){ // sphere

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "sphere_1_radius";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "sphere_42_na";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "sphere_42_na";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "sphere_0_quantity";

                }

            }else if(iSelectedShape==8){ // sphere cap

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "spherecap_1_radius1";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "spherecap_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    // The sphere cap has no butDim3 case; fSetShape hides that button for this
                    // shape.
                    sPassed = "spherecap_0_quantity";

                }

            }else if(iSelectedShape==9){ // sphere seg

                if(sButIn.equalsIgnoreCase("butDim1")) {

                    sPassed = "sphereseg_1_radius1";

                }else if(sButIn.equalsIgnoreCase("butDim2")) {

                    sPassed = "sphereseg_1_radius2";

                }else if(sButIn.equalsIgnoreCase("butDim3")) {

                    sPassed = "sphereseg_1_height";

                }else if(sButIn.equalsIgnoreCase("butDim4")) {

                    sPassed = "sphereseg_0_quantity";

                }

            }


            // start keypad activity here
            startActivity(new Intent(this, MainActivity.class));

        } // end else here for units pass


    } // end fProcessButtons

    /**
     * Shows the chosen shape. It resets all ten mode icons, marks the chosen one as selected and
     * swaps the diagram. It labels the dimension rows and hides rows 2 and 3 where the shape has
     * fewer fields, then records iSelectedShape and redraws. An index outside 0 to 9 leaves every
     * icon unselected and iSelectedShape unchanged. fSolve is not called here, so the volume texts
     * keep their last values until the next solve.
     */
    private void fSetShape(final int iPassed){

        ImageView imgDiagram=(ImageView)findViewById(R.id.imgDiagram);
        ImageButton butMode0=(ImageButton) findViewById(R.id.butMode0);
        ImageButton butMode1=(ImageButton) findViewById(R.id.butMode1);
        ImageButton butMode2=(ImageButton) findViewById(R.id.butMode2);
        ImageButton butMode3=(ImageButton) findViewById(R.id.butMode3);
        ImageButton butMode4=(ImageButton) findViewById(R.id.butMode4);
        ImageButton butMode5=(ImageButton) findViewById(R.id.butMode5);
        ImageButton butMode6=(ImageButton) findViewById(R.id.butMode6);
        ImageButton butMode7=(ImageButton) findViewById(R.id.butMode7);
        ImageButton butMode8=(ImageButton) findViewById(R.id.butMode8);
        ImageButton butMode9=(ImageButton) findViewById(R.id.butMode9);
        TextView texDim1=(TextView) findViewById(R.id.texDim1);
        TextView texDim2=(TextView) findViewById(R.id.texDim2);
        TextView texDim3=(TextView) findViewById(R.id.texDim3);
        Button butDim2=(Button)findViewById(R.id.butDim2);
        Button butDim3=(Button)findViewById(R.id.butDim3);

        // All icons are reset first so that the previously selected shape loses its highlight
        // before the new one is marked.
        butMode0.setImageResource(R.drawable.icon_volume_box);
        butMode1.setImageResource(R.drawable.icon_volume_capsule);
        butMode2.setImageResource(R.drawable.icon_volume_cone);
        butMode3.setImageResource(R.drawable.icon_volume_conical_frustrum);
        butMode4.setImageResource(R.drawable.icon_volume_cylinder);
        butMode5.setImageResource(R.drawable.icon_volume_ellipsoid);
        butMode6.setImageResource(R.drawable.icon_volume_pyramid);
        butMode7.setImageResource(R.drawable.icon_volume_sphere);
        butMode8.setImageResource(R.drawable.icon_volume_sphere_cap);
        butMode9.setImageResource(R.drawable.icon_volume_sphere_segment);

        if(iPassed==0) { // box

            butMode0.setImageResource(R.drawable.icon_volume_box_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_box);
            texDim1.setText("HEIGHT");
            texDim2.setText("WIDTH");
            texDim3.setText("DEPTH");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.VISIBLE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.VISIBLE);
            iSelectedShape=0;

        }
        else if(iPassed==1) { // capsule

            butMode1.setImageResource(R.drawable.icon_volume_capsule_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_capsule);
            texDim1.setText("RADIUS");
            texDim2.setText("LENGTH");
            texDim2.setVisibility(View.VISIBLE);
            // Row 3's label keeps its earlier text while hidden, and any three-field shape sets it
            // again.
            texDim3.setVisibility(View.GONE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.GONE);
            iSelectedShape=1;

        }
        else if(iPassed==2) { // cone

            butMode2.setImageResource(R.drawable.icon_volume_cone_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_cone);
            texDim1.setText("DIAMETER");
            texDim2.setText("HEIGHT");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.GONE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.GONE);
            iSelectedShape=2;

        }
        else if(iPassed==3) { // conical frustrum

            butMode3.setImageResource(R.drawable.icon_volume_conical_frustrum_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_conical_frustrum);
            texDim1.setText("RADIUS 1");
            texDim2.setText("RADIUS 2");
            texDim3.setText("HEIGHT");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.VISIBLE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.VISIBLE);
            iSelectedShape=3;

        }
        else if(iPassed==4) { // cylinder

            butMode4.setImageResource(R.drawable.icon_volume_cylinder_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_cylinder);
            texDim1.setText("HEIGHT");
            texDim2.setText("DIAMETER");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.GONE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.GONE);
            iSelectedShape=4;

        }
        else if(iPassed==5) { // ellipsoid

            butMode5.setImageResource(R.drawable.icon_volume_ellipsoid_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_ellipsoid);
            texDim1.setText("RADIUS 1");
            texDim2.setText("RADIUS 2");
            texDim3.setText("RADIUS 3");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.VISIBLE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.VISIBLE);
            iSelectedShape=5;

        }
        else if(iPassed==6) { // pyramid

            butMode6.setImageResource(R.drawable.icon_volume_pyramid_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_pyramid);
            texDim1.setText("LENGTH");
            texDim2.setText("WIDTH");
            texDim3.setText("HEIGHT");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.VISIBLE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.VISIBLE);
            iSelectedShape=6;

        }
        else if(iPassed==7) { // sphere

            butMode7.setImageResource(R.drawable.icon_volume_sphere_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_sphere);
            texDim1.setText("RADIUS");
            // A sphere hides rows 2 and 3. This method never changes the visibility of row 1 or
            // the quantity row.
            texDim2.setVisibility(View.GONE);
            texDim3.setVisibility(View.GONE);
            butDim2.setVisibility(View.GONE);
            butDim3.setVisibility(View.GONE);
            iSelectedShape=7;

        }
        else if(iPassed==8) { // sphere cap

            butMode8.setImageResource(R.drawable.icon_volume_sphere_cap_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_sphere_cap);
            texDim1.setText("RADIUS");
            texDim2.setText("HEIGHT");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.GONE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.GONE);
            iSelectedShape=8;

        }
        else if(iPassed==9) { // sphere segment

            butMode9.setImageResource(R.drawable.icon_volume_sphere_segment_selected);
            imgDiagram.setImageResource(R.drawable.diagram_volume_sphere_segment);
            texDim1.setText("RADIUS 1");
            texDim2.setText("RADIUS 2");
            texDim3.setText("HEIGHT");
            texDim2.setVisibility(View.VISIBLE);
            texDim3.setVisibility(View.VISIBLE);
            butDim2.setVisibility(View.VISIBLE);
            butDim3.setVisibility(View.VISIBLE);
            iSelectedShape=9;

        }


        // The redraw fills the newly visible buttons from the new shape's fields.
        fRefresh();

    }


    // internal functions

    private void fHelp() { // go to youtube

        // Opens the fixed address through an ACTION_VIEW intent, so the app registered for that
        // kind of address handles it.
        String sTutLink="https://youtu.be/255nbqeDJLA"; // yt link

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sTutLink));  // open a browser and go to sTutLink
        startActivity(intent);



    }
    /**
     * Replaces every input and result object with a new SANumber, which drops the compound sum,
     * then redraws and shows a confirmation toast. The shape choice and the history list stay as
     * they were. The stored volumes keep their old values until onPause saves the new objects. The
     * new objects lack the iDim values that onResume assigns until the next resume.
     */
    private void fReset(){
        sanBoxHeight=new SANumber();
        sanBoxWidth=new SANumber();
        sanBoxDepth=new SANumber();
        sanBoxQty=new SANumber();
        sanCapsuleRad=new SANumber();
        sanCapsuleLength=new SANumber();
        sanCapsuleQty=new SANumber();
        sanConeDiam=new SANumber();
        sanConeHeight=new SANumber();
        sanConeQty=new SANumber();
        sanConeFrustRad1=new SANumber();
        sanConeFrustRad2=new SANumber();
        sanConeFrustHeight=new SANumber();
        sanConeFrustQty=new SANumber();
        sanCylinderHeight=new SANumber();
        sanCylinderDiam=new SANumber();
        sanCylinderQty=new SANumber();
        sanEllipsoidRad1=new SANumber();
        sanEllipsoidRad2=new SANumber();
        sanEllipsoidRad3=new SANumber();
        sanEllipsoidQty=new SANumber();
        sanPyramidLength=new SANumber();
        sanPyramidWidth=new SANumber();
        sanPyramidHeight=new SANumber();
        sanPyramidQty=new SANumber();
        sanSphereRad=new SANumber();
        sanSphereQty=new SANumber();
        sanSphereCapRad1=new SANumber();
        sanSphereCapRad2=new SANumber();
        sanSphereCapHeight=new SANumber();
        sanSphereCapQty=new SANumber();
        sanSphereSegRad1=new SANumber();
        sanSphereSegRad2=new SANumber();
        sanSphereSegHeight=new SANumber();
        sanSphereSegQty=new SANumber();
        sanVolume=new SANumber();
        sanVolumeAll=new SANumber();
        sanVolumeCompound=new SANumber();
        sanVolumeCompoundAbs=new SANumber();

        fRefresh();
        Context context = getApplicationContext();
        CharSequence text = "Reset to default is complete.";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Divides a computed volume by a fixed divisor chosen by unit text, matched ignoring case. For
     * example, with cm a value of 500 becomes 5.0, and with inch 1290.32 becomes 2.0. fSolve
     * passes the unit of the shape's first dimension field.
     */
    public double fConvertVolume(double dDistPassedAbs, String sActiveUnitAbs){
        // unknown units are returned unchanged
        double dDistPassed=dDistPassedAbs;

        Log.v("EC_Droid; ","fConvertVolume");

        // The unit texts must match the ones the keypad reports. mm multiplies by 1.0, so its
        // value passes through unchanged.
        if(sActiveUnitAbs.equalsIgnoreCase("mm")){

            dDistPassed=(dDistPassedAbs*1.0);

        }else if(sActiveUnitAbs.equalsIgnoreCase("cm")){

            dDistPassed=(dDistPassedAbs/100.0);

        }else if(sActiveUnitAbs.equalsIgnoreCase("meter")){

            dDistPassed=(dDistPassedAbs/1000000.0);

        }else if(sActiveUnitAbs.equalsIgnoreCase("inch")){

            dDistPassed=(dDistPassedAbs/645.16);

        }else if(sActiveUnitAbs.equalsIgnoreCase("feet")){

            dDistPassed=(dDistPassedAbs/92903.04);

        }else if(sActiveUnitAbs.equalsIgnoreCase("yard")){

            dDistPassed=(dDistPassedAbs/836127.36);

        }



        return dDistPassed;
    }

    /**
     * Reads display settings and saved history from settings_v2, using defaults for missing keys.
     * An iInchPrecision of 4 gives dInchPrecision = 2^(4+2) = 64. An spDec of 6 gives
     * iDecimalPrecision 8, because 2 is added to the stored value. History is read from
     * iSaveSlotsHistory slots, 40 by default.
     */
    private void fLoadSettings() { // make sure defaults match settings page

        Log.v("EC_Droid_Triangles","fLoadSettings");

        SharedPreferences shpSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);

        sasSettings.iInchPrecision=shpSettings.getInt("spInch",4);
        sasSettings.dInchPrecision=Math.pow(2,(sasSettings.iInchPrecision+2));
        sasSettings.iNumberFormat=shpSettings.getInt("spFormat",0);
        // Of the three slot counts, only iSaveSlotsHistory is read directly in this class, where
        // it bounds the history loops in fLoadSettings and fSaveSettings.
        sasSettings.iSaveSlotsHistory=shpSettings.getInt("spSaveHistory",40);
        sasSettings.iSaveSlotsMemory=shpSettings.getInt("spSaveMemory",10);
        sasSettings.iSaveSlotsScale=shpSettings.getInt("spSaveScale",10);
        sasSettings.iDecimalPrecision=shpSettings.getInt("spDec",6)+2;
        sasSettings.bLockedDen=shpSettings.getBoolean("cbLockedDen",false);
        sasSettings.bIncludeYards=shpSettings.getBoolean("cbIncludeYards",false);
        sasSettings.bKeySound=shpSettings.getBoolean("cbSound",false);
        sasSettings.bKeyVibrate=shpSettings.getBoolean("cbVibe",false);

        // fill history
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) { // load each history slot

            Log.v("Timing; ", "history");
            String suff = String.valueOf(i);
            SANumber sanHistory = new SANumber();

            // assign file values here
            sanHistory.sName = shpSettings.getString("histName" + suff, "empty");
            sanHistory.sUnit = shpSettings.getString("histUnit" + suff, getResources().getString(R.string.sNone));
            // The value is stored as the raw long bits of the double, mirroring fSaveSettings, so
            // the round trip is exact. A missing slot reads as 0.0.
            sanHistory.dAbs = Double.longBitsToDouble(shpSettings.getLong("histAbs" + suff, 0));
            sanHistory.iDim = shpSettings.getInt("histDim" + suff, 0);

            // Slots holding 0 are skipped. This drops empty slots and any entry whose value is
            // exactly zero, and later entries move up, so slot i in the file need not be index i
            // in maHistory.
            if (sanHistory.dAbs != 0) { // if there is a valid value
                maHistory.add(sanHistory);
            }

        }


    }
    /**
     * Writes maHistory back into slots 0 to iSaveSlotsHistory − 1. Slots past the list's end get
     * the empty markers that fLoadSettings skips, so stale entries from a longer earlier list are
     * cleared. Entries past the slot count are not written. For example, a list of 3 with 40 slots
     * fills slots 0 to 2 and blanks slots 3 to 39.
     */
    private void fSaveSettings() {

        SharedPreferences.Editor edtSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE).edit();

        // save history
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) { // save each history slot

            String suff = String.valueOf(i);

            // i <= size − 1 is the same test as i < size; with an empty list, every slot takes the
            // else branch.
            if (i <= (maHistory.size() - 1)) { // if inside the scope of the array then save

                // assign file values to take
                edtSettings.putString("histName" + suff, (maHistory.get(i).sName));
                edtSettings.putString("histUnit" + suff, (maHistory.get(i).sUnit));
                edtSettings.putLong("histAbs" + suff, Double.doubleToRawLongBits(maHistory.get(i).dAbs));
                edtSettings.putInt("histDim" + suff, (maHistory.get(i).iDim));

            } else { // write 0

                // assign file values to empty spots
                edtSettings.putString("histName" + suff, "empty");
                edtSettings.putString("histUnit" + suff, "none");
                edtSettings.putLong("histAbs" + suff, Double.doubleToRawLongBits(0));
                edtSettings.putInt("histDim" + suff, 0);

            }
        }

        edtSettings.apply();


    }

    /**
     * Restores the selected shape and every field from the volumes preferences, which fSaveVolumes
     * writes under the same key names. A missing value reads as 0.0 and a missing unit as none.
     */
    private void fLoadVolumes(){

        Log.v("EC_Droid_Arcs","fLoadArcs");

        SharedPreferences shpVolumes = getSharedPreferences("volumes", Context.MODE_PRIVATE);
        // The default of 0 opens on the box when nothing has been saved.
        iSelectedShape=shpVolumes.getInt("iSelectedShape",0);
        // fSetShape runs before the values below are loaded, so its fRefresh draws the fields
        // still in memory. onResume's own fRefresh, after this method returns, draws the loaded
        // values.
        fSetShape(iSelectedShape);
        sanBoxHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanBoxHeight",0));
        sanBoxWidth.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanBoxWidth",0));
        sanBoxDepth.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanBoxDepth",0));
        sanBoxQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanBoxQty",0));
        sanCapsuleRad.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCapsuleRad",0));
        sanCapsuleLength.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCapsuleLength",0));
        sanCapsuleQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCapsuleQty",0));
        sanConeDiam.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeDiam",0));
        sanConeHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeHeight",0));
        sanConeQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeQty",0));
        sanConeFrustRad1.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeFrustRad1",0));
        sanConeFrustRad2.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeFrustRad2",0));
        sanConeFrustHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeFrustHeight",0));
        sanConeFrustQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanConeFrustQty",0));
        sanCylinderHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCylinderHeight",0));
        sanCylinderDiam.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCylinderDiam",0));
        sanCylinderQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanCylinderQty",0));
        sanEllipsoidRad1.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanEllipsoidRad1",0));
        sanEllipsoidRad2.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanEllipsoidRad2",0));
        sanEllipsoidRad3.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanEllipsoidRad3",0));
        sanEllipsoidQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanEllipsoidQty",0));
        sanPyramidLength.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanPyramidLength",0));
        sanPyramidWidth.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanPyramidWidth",0));
        sanPyramidHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanPyramidHeight",0));
        sanPyramidQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanPyramidQty",0));
        sanSphereRad.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereRad",0));
        sanSphereQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereQty",0));
        sanSphereCapRad1.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereCapRad1",0));
        sanSphereCapRad2.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereCapRad2",0));
        sanSphereCapHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereCapHeight",0));
        sanSphereCapQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereCapQty",0));
        sanSphereSegRad1.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereSegRad1",0));
        sanSphereSegRad2.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereSegRad2",0));
        sanSphereSegHeight.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereSegHeight",0));
        sanSphereSegQty.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanSphereSegQty",0));
        sanVolume.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanVolume",0));
        sanVolumeAll.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanVolumeAll",0));
        sanVolumeCompound.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanVolumeCompound",0));
        // The compound sum is restored along with the fields, so it carries over between sessions
        // until fReset.
        sanVolumeCompoundAbs.dAbs=Double.longBitsToDouble(shpVolumes.getLong("sanVolumeCompoundAbs",0));

        // units
        sanBoxHeight.sUnit=shpVolumes.getString("sanBoxHeightUnit","none");
        sanBoxWidth.sUnit=shpVolumes.getString("sanBoxWidthUnit","none");
        sanBoxDepth.sUnit=shpVolumes.getString("sanBoxDepthUnit","none");
        sanBoxQty.sUnit=shpVolumes.getString("sanBoxQtyUnit","none");
        sanCapsuleRad.sUnit=shpVolumes.getString("sanCapsuleRadUnit","none");
        sanCapsuleLength.sUnit=shpVolumes.getString("sanCapsuleLengthUnit","none");
        sanCapsuleQty.sUnit=shpVolumes.getString("sanCapsuleQtyUnit","none");
        sanConeDiam.sUnit=shpVolumes.getString("sanConeDiamUnit","none");
        sanConeHeight.sUnit=shpVolumes.getString("sanConeHeightUnit","none");
        sanConeQty.sUnit=shpVolumes.getString("sanConeQtyUnit","none");
        sanConeFrustRad1.sUnit=shpVolumes.getString("sanConeFrustRad1Unit","none");
        sanConeFrustRad2.sUnit=shpVolumes.getString("sanConeFrustRad2Unit","none");
        sanConeFrustHeight.sUnit=shpVolumes.getString("sanConeFrustHeightUnit","none");
        sanConeFrustQty.sUnit=shpVolumes.getString("sanConeFrustQtyUnit","none");
        sanCylinderHeight.sUnit=shpVolumes.getString("sanCylinderHeightUnit","none");
        sanCylinderDiam.sUnit=shpVolumes.getString("sanCylinderDiamUnit","none");
        sanCylinderQty.sUnit=shpVolumes.getString("sanCylinderQtyUnit","none");
        sanEllipsoidRad1.sUnit=shpVolumes.getString("sanEllipsoidRad1Unit","none");
        sanEllipsoidRad2.sUnit=shpVolumes.getString("sanEllipsoidRad2Unit","none");
        sanEllipsoidRad3.sUnit=shpVolumes.getString("sanEllipsoidRad3Unit","none");
        sanEllipsoidQty.sUnit=shpVolumes.getString("sanEllipsoidQtyUnit","none");
        sanPyramidLength.sUnit=shpVolumes.getString("sanPyramidLengthUnit","none");
        sanPyramidWidth.sUnit=shpVolumes.getString("sanPyramidWidthUnit","none");
        sanPyramidHeight.sUnit=shpVolumes.getString("sanPyramidHeightUnit","none");
        sanPyramidQty.sUnit=shpVolumes.getString("sanPyramidQtyUnit","none");
        sanSphereRad.sUnit=shpVolumes.getString("sanSphereRadUnit","none");
        sanSphereQty.sUnit=shpVolumes.getString("sanSphereQtyUnit","none");
        sanSphereCapRad1.sUnit=shpVolumes.getString("sanSphereCapRad1Unit","none");
        sanSphereCapRad2.sUnit=shpVolumes.getString("sanSphereCapRad2Unit","none");
        sanSphereCapHeight.sUnit=shpVolumes.getString("sanSphereCapHeightUnit","none");
        sanSphereCapQty.sUnit=shpVolumes.getString("sanSphereCapQtyUnit","none");
        sanSphereSegRad1.sUnit=shpVolumes.getString("sanSphereSegRad1Unit","none");
        sanSphereSegRad2.sUnit=shpVolumes.getString("sanSphereSegRad2Unit","none");
        sanSphereSegHeight.sUnit=shpVolumes.getString("sanSphereSegHeightUnit","none");
        sanSphereSegQty.sUnit=shpVolumes.getString("sanSphereSegQtyUnit","none");
        sanVolume.sUnit=shpVolumes.getString("sanVolumeUnit","none");
        sanVolumeAll.sUnit=shpVolumes.getString("sanVolumeAllUnit","none");
        sanVolumeCompound.sUnit=shpVolumes.getString("sanVolumeCompoundUnit","none");
        sanVolumeCompoundAbs.sUnit=shpVolumes.getString("sanVolumeCompoundAbsUnit","none");

    } // end load volumes

    /**
     * Mirror of fLoadVolumes: each key written here must be read there under the same name.
     * Doubles are stored as raw long bits, so every value, including the compound sum, comes back
     * bit for bit.
     */
    private void fSaveVolumes(){

        Log.v("EC_Droid_Arcs","fSaveArcs");

        SharedPreferences.Editor edtVolumes = getSharedPreferences("volumes", Context.MODE_PRIVATE).edit();
        edtVolumes.putInt("iSelectedShape",iSelectedShape);
        // Changing a key name here without changing it in fLoadVolumes would make the next load
        // fall back to 0.0 or none for that field.
        edtVolumes.putLong("sanBoxHeight",Double.doubleToRawLongBits(sanBoxHeight.dAbs));
        edtVolumes.putLong("sanBoxWidth",Double.doubleToRawLongBits(sanBoxWidth.dAbs));
        edtVolumes.putLong("sanBoxDepth",Double.doubleToRawLongBits(sanBoxDepth.dAbs));
        edtVolumes.putLong("sanBoxQty",Double.doubleToRawLongBits(sanBoxQty.dAbs));
        edtVolumes.putLong("sanCapsuleRad",Double.doubleToRawLongBits(sanCapsuleRad.dAbs));
        edtVolumes.putLong("sanCapsuleLength",Double.doubleToRawLongBits(sanCapsuleLength.dAbs));
        edtVolumes.putLong("sanCapsuleQty",Double.doubleToRawLongBits(sanCapsuleQty.dAbs));
        edtVolumes.putLong("sanConeDiam",Double.doubleToRawLongBits(sanConeDiam.dAbs));
        edtVolumes.putLong("sanConeHeight",Double.doubleToRawLongBits(sanConeHeight.dAbs));
        edtVolumes.putLong("sanConeQty",Double.doubleToRawLongBits(sanConeQty.dAbs));
        edtVolumes.putLong("sanConeFrustRad1",Double.doubleToRawLongBits(sanConeFrustRad1.dAbs));
        edtVolumes.putLong("sanConeFrustRad2",Double.doubleToRawLongBits(sanConeFrustRad2.dAbs));
        edtVolumes.putLong("sanConeFrustHeight",Double.doubleToRawLongBits(sanConeFrustHeight.dAbs));
        edtVolumes.putLong("sanConeFrustQty",Double.doubleToRawLongBits(sanConeFrustQty.dAbs));
        edtVolumes.putLong("sanCylinderHeight",Double.doubleToRawLongBits(sanCylinderHeight.dAbs));
        edtVolumes.putLong("sanCylinderDiam",Double.doubleToRawLongBits(sanCylinderDiam.dAbs));
        edtVolumes.putLong("sanCylinderQty",Double.doubleToRawLongBits(sanCylinderQty.dAbs));
        edtVolumes.putLong("sanEllipsoidRad1",Double.doubleToRawLongBits(sanEllipsoidRad1.dAbs));
        edtVolumes.putLong("sanEllipsoidRad2",Double.doubleToRawLongBits(sanEllipsoidRad2.dAbs));
        edtVolumes.putLong("sanEllipsoidRad3",Double.doubleToRawLongBits(sanEllipsoidRad3.dAbs));
        edtVolumes.putLong("sanEllipsoidQty",Double.doubleToRawLongBits(sanEllipsoidQty.dAbs));
        edtVolumes.putLong("sanPyramidLength",Double.doubleToRawLongBits(sanPyramidLength.dAbs));
        edtVolumes.putLong("sanPyramidWidth",Double.doubleToRawLongBits(sanPyramidWidth.dAbs));
        edtVolumes.putLong("sanPyramidHeight",Double.doubleToRawLongBits(sanPyramidHeight.dAbs));
        edtVolumes.putLong("sanPyramidQty",Double.doubleToRawLongBits(sanPyramidQty.dAbs));
        edtVolumes.putLong("sanSphereRad",Double.doubleToRawLongBits(sanSphereRad.dAbs));
        edtVolumes.putLong("sanSphereQty",Double.doubleToRawLongBits(sanSphereQty.dAbs));
        edtVolumes.putLong("sanSphereCapRad1",Double.doubleToRawLongBits(sanSphereCapRad1.dAbs));
        edtVolumes.putLong("sanSphereCapRad2",Double.doubleToRawLongBits(sanSphereCapRad2.dAbs));
        edtVolumes.putLong("sanSphereCapHeight",Double.doubleToRawLongBits(sanSphereCapHeight.dAbs));
        edtVolumes.putLong("sanSphereCapQty",Double.doubleToRawLongBits(sanSphereCapQty.dAbs));
        edtVolumes.putLong("sanSphereSegRad1",Double.doubleToRawLongBits(sanSphereSegRad1.dAbs));
        edtVolumes.putLong("sanSphereSegRad2",Double.doubleToRawLongBits(sanSphereSegRad2.dAbs));
        edtVolumes.putLong("sanSphereSegHeight",Double.doubleToRawLongBits(sanSphereSegHeight.dAbs));
        edtVolumes.putLong("sanSphereSegQty",Double.doubleToRawLongBits(sanSphereSegQty.dAbs));
        edtVolumes.putLong("sanVolume",Double.doubleToRawLongBits(sanVolume.dAbs));
        edtVolumes.putLong("sanVolumeAll",Double.doubleToRawLongBits(sanVolumeAll.dAbs));
        edtVolumes.putLong("sanVolumeCompound",Double.doubleToRawLongBits(sanVolumeCompound.dAbs));
        edtVolumes.putLong("sanVolumeCompoundAbs",Double.doubleToRawLongBits(sanVolumeCompoundAbs.dAbs));

        // units
        edtVolumes.putString("sanBoxHeightUnit",sanBoxHeight.sUnit);
        edtVolumes.putString("sanBoxWidthUnit",sanBoxWidth.sUnit);
        edtVolumes.putString("sanBoxDepthUnit",sanBoxDepth.sUnit);
        edtVolumes.putString("sanBoxQtyUnit",sanBoxQty.sUnit);
        edtVolumes.putString("sanCapsuleRadUnit",sanCapsuleRad.sUnit);
        edtVolumes.putString("sanCapsuleLengthUnit",sanCapsuleLength.sUnit);
        edtVolumes.putString("sanCapsuleQtyUnit",sanCapsuleQty.sUnit);
        edtVolumes.putString("sanConeDiamUnit",sanConeDiam.sUnit);
        edtVolumes.putString("sanConeHeightUnit",sanConeHeight.sUnit);
        edtVolumes.putString("sanConeQtyUnit",sanConeQty.sUnit);
        edtVolumes.putString("sanConeFrustRad1Unit",sanConeFrustRad1.sUnit);
        edtVolumes.putString("sanConeFrustRad2Unit",sanConeFrustRad2.sUnit);
        edtVolumes.putString("sanConeFrustHeightUnit",sanConeFrustHeight.sUnit);
        edtVolumes.putString("sanConeFrustQtyUnit",sanConeFrustQty.sUnit);
        edtVolumes.putString("sanCylinderHeightUnit",sanCylinderHeight.sUnit);
        edtVolumes.putString("sanCylinderDiamUnit",sanCylinderDiam.sUnit);
        edtVolumes.putString("sanCylinderQtyUnit",sanCylinderQty.sUnit);
        edtVolumes.putString("sanEllipsoidRad1Unit",sanEllipsoidRad1.sUnit);
        edtVolumes.putString("sanEllipsoidRad2Unit",sanEllipsoidRad2.sUnit);
        edtVolumes.putString("sanEllipsoidRad3Unit",sanEllipsoidRad3.sUnit);
        edtVolumes.putString("sanEllipsoidQtyUnit",sanEllipsoidQty.sUnit);
        edtVolumes.putString("sanPyramidLengthUnit",sanPyramidLength.sUnit);
        edtVolumes.putString("sanPyramidWidthUnit",sanPyramidWidth.sUnit);
        edtVolumes.putString("sanPyramidHeightUnit",sanPyramidHeight.sUnit);
        edtVolumes.putString("sanPyramidQtyUnit",sanPyramidQty.sUnit);
        edtVolumes.putString("sanSphereRadUnit",sanSphereRad.sUnit);
        edtVolumes.putString("sanSphereQtyUnit",sanSphereQty.sUnit);
        edtVolumes.putString("sanSphereCapRad1Unit",sanSphereCapRad1.sUnit);
        edtVolumes.putString("sanSphereCapRad2Unit",sanSphereCapRad2.sUnit);
        edtVolumes.putString("sanSphereCapHeightUnit",sanSphereCapHeight.sUnit);
        edtVolumes.putString("sanSphereCapQtyUnit",sanSphereCapQty.sUnit);
        edtVolumes.putString("sanSphereSegRad1Unit",sanSphereSegRad1.sUnit);
        edtVolumes.putString("sanSphereSegRad2Unit",sanSphereSegRad2.sUnit);
        edtVolumes.putString("sanSphereSegHeightUnit",sanSphereSegHeight.sUnit);
        edtVolumes.putString("sanSphereSegQtyUnit",sanSphereSegQty.sUnit);
        edtVolumes.putString("sanVolumeUnit",sanVolume.sUnit);
        edtVolumes.putString("sanVolumeAllUnit",sanVolumeAll.sUnit);
        edtVolumes.putString("sanVolumeCompoundUnit",sanVolumeCompound.sUnit);
        edtVolumes.putString("sanVolumeCompoundAbsUnit",sanVolumeCompoundAbs.sUnit);



        // commit() writes synchronously before onPause returns, unlike the apply() used for
        // history in fSaveSettings.
        edtVolumes.commit();

    } // end save volumes

    /**
     * Gives the current shape's dimension fields descriptive names and appends them to maHistory
     * through SAEngine.fAddNumberToHistory, followed by the single, total and compound volumes.
     * Quantities are not added. Within this class, history reaches storage through fSaveSettings
     * in onPause. An index outside 0 to 9 adds just the three volume entries, named with no
     * object.
     */
    private void fSaveToHistory(){

        String sType;

        if(iSelectedShape==0){ // box

            sanBoxHeight.sName="box height";
            sanBoxWidth.sName="box width";
            sanBoxDepth.sName="box depth";
            SAEngine.fAddNumberToHistory(sanBoxHeight,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanBoxWidth,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanBoxDepth,maHistory,sasSettings);
            sType="box";

        }else if(iSelectedShape==1){ // capsule

            sanCapsuleRad.sName="capsule radius";
            sanCapsuleLength.sName="capsule length";
            SAEngine.fAddNumberToHistory(sanCapsuleRad,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanCapsuleLength,maHistory,sasSettings);
            sType="capsule";

        }else if(iSelectedShape==2){ // cone

            sanConeDiam.sName="cone diameter";
            sanConeHeight.sName="cone height";
            SAEngine.fAddNumberToHistory(sanConeDiam,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanConeHeight,maHistory,sasSettings);
            sType="cone";

        }else if(iSelectedShape==3){ // cone frustrum

            sanConeFrustRad1.sName="conical frustrum radius 1";
            sanConeFrustRad2.sName="conical frustrum radius 2";
            sanConeFrustHeight.sName="conical frustrum height";
            SAEngine.fAddNumberToHistory(sanConeFrustRad1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanConeFrustRad2,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanConeFrustHeight,maHistory,sasSettings);
            sType="conical frustrum";

        }else if(iSelectedShape==4){ // cylinder

            sanCylinderHeight.sName="cylinder height";
            sanCylinderDiam.sName="cylinder diameter";
            SAEngine.fAddNumberToHistory(sanCylinderHeight,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanCylinderDiam,maHistory,sasSettings);
            sType="cylinder";

        }else if(iSelectedShape==5){ // ellipsoid

            sanEllipsoidRad1.sName="ellipsoid radius 1";
            sanEllipsoidRad2.sName="ellipsoid radius 2";
            sanEllipsoidRad3.sName="ellipsoid radius 3";
            SAEngine.fAddNumberToHistory(sanEllipsoidRad1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanEllipsoidRad2,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanEllipsoidRad3,maHistory,sasSettings);
            sType="ellipsoid";

        }else if(iSelectedShape==6){ // pyramid

            sanPyramidLength.sName="pyramid length";
            sanPyramidWidth.sName="pyramid width";
            sanPyramidHeight.sName="pyramid height";
            SAEngine.fAddNumberToHistory(sanPyramidLength,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanPyramidWidth,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanPyramidHeight,maHistory,sasSettings);
            sType="pyramid";

        }else if(iSelectedShape==7){ // sphere

            sanSphereRad.sName="sphere radius";
            SAEngine.fAddNumberToHistory(sanSphereRad,maHistory,sasSettings);
            sType="sphere";

        }else if(iSelectedShape==8){ // sphere cap

            // For the cap, only the radius and height fields are added, which are the two fields
            // fSolve reads for this shape.
            sanSphereCapRad1.sName="sphere cap radius";
            sanSphereCapHeight.sName="sphere cap height";
            SAEngine.fAddNumberToHistory(sanSphereCapRad1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanSphereCapHeight,maHistory,sasSettings);
            sType="sphere cap";

        }else if(iSelectedShape==9){ // sphere seg

            sanSphereSegRad1.sName="sphere segment radius 1";
            sanSphereSegRad2.sName="sphere segment radius 2";
            sanSphereSegHeight.sName="sphere segment height";
            SAEngine.fAddNumberToHistory(sanSphereSegRad1,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanSphereSegRad2,maHistory,sasSettings);
            SAEngine.fAddNumberToHistory(sanSphereSegHeight,maHistory,sasSettings);
            sType="sphere segment";

        }else{

            sType="no object";

        }

        // save volumes
        sanVolume.sName=sType+" volume";
        // sType is used only to build these names, for example box volume and box total volume.
        sanVolumeAll.sName=sType+" total volume";
        sanVolumeCompoundAbs.sName="compounded volume";
        SAEngine.fAddNumberToHistory(sanVolume,maHistory,sasSettings);
        SAEngine.fAddNumberToHistory(sanVolumeAll,maHistory,sasSettings);
        SAEngine.fAddNumberToHistory(sanVolumeCompoundAbs,maHistory,sasSettings);

        Context context = getApplicationContext();
        CharSequence text = "Results saved to history successfully.";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();


    }



    /**
     * Acts only on ACTION_UP and ignores views without a tag. Returning false leaves the event
     * unconsumed, so the button's own touch handling, such as its pressed state and click
     * handling, still runs.
     */
    public class listButtonTouch implements View.OnTouchListener {


        @Override
        public boolean onTouch(View view, MotionEvent event) {

            Log.v("EC_Droid_Arcs","listButtonTouch");

            int iTouchEvent = event.getAction();

            switch (iTouchEvent) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:

                    // The tag string alone decides the action in fProcessButtons, so a dimension
                    // button's tag must be one of butDim1 to butDim4.
                    if(view.getTag()!=null){

                        fProcessButtons(view.getTag().toString()); // returns tag in button xml

                    }

                    break;
            }

            return false;
        }
    }

    /**
     * On ACTION_UP, compares the touched view with the ten mode buttons by identity and selects
     * the matching shape. A view that matches none does nothing.
     */
    public class listModeButtonTouch implements View.OnTouchListener {


        @Override
        public boolean onTouch(View view, MotionEvent event) {

            Log.v("EC_Droid_Arcs","listButtonTouch");

            int iTouchEvent = event.getAction();

            switch (iTouchEvent) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_UP:

                    if(view==findViewById(R.id.butMode0)){ // if pressed butMode0

                        fSetShape(0);

                    }
                    else if(view==findViewById(R.id.butMode1)){ // if pressed butMode1

                        fSetShape(1);

                    }
                    else if(view==findViewById(R.id.butMode2)){ // if pressed butMode2

                        fSetShape(2);

                    }
                    else if(view==findViewById(R.id.butMode3)){ // if pressed butMode3

                        fSetShape(3);

                    }
                    else if(view==findViewById(R.id.butMode4)){ // if pressed butMode4

                        fSetShape(4);

                    }
                    else if(view==findViewById(R.id.butMode5)){ // if pressed butMode5

                        fSetShape(5);

                    }
                    else if(view==findViewById(R.id.butMode6)){ // if pressed butMode6

                        fSetShape(6);

                    }
                    else if(view==findViewById(R.id.butMode7)){ // if pressed butMode7

                        fSetShape(7);

                    }
                    else if(view==findViewById(R.id.butMode8)){ // if pressed butMode8

                        fSetShape(8);

                    }
                    else if(view==findViewById(R.id.butMode9)){ // if pressed butMode9

                        fSetShape(9);

                    }


                    break;
            }

            // Returning true consumes every event, so the ImageButton's own onTouchEvent does not
            // run for these buttons.
            return true;
        }
    }





}
