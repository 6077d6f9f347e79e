package com.ralmebex.c_calc;

import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Solves a triangle from known sides and angles, draws it, and shows its perimeter, height and
 * area. Values are entered in MainActivity, which this activity starts, and are read back from
 * settings_v2 on resume.
 */
public class Triangles extends Activity{

	private DrawTriangle drawView;
	private String sPassed = "";
	Resources myRes;
	private boolean bFirstTime = false;
	
	/**
	 * Throughout this class, a dAbs of 0 marks a side or angle as unknown. Angles are in degrees.
	 */
	private SANumber sanSideA = new SANumber();
	private SANumber sanSideB = new SANumber();
	private SANumber sanSideC = new SANumber();
	private SANumber sanAngleA = new SANumber();
	private SANumber sanAngleB = new SANumber();
	private SANumber sanAngleC = new SANumber();
	
	private SANumber sanPerimeter = new SANumber();
	private SANumber sanHeight = new SANumber();
	private SANumber sanArea = new SANumber();
	
	/**
	 * Loaded from settings_v2 and written back whole in fSaveSettings. The save button appends the
	 * triangle's values here.
	 */
	private List<SANumber> maHistory = new ArrayList<SANumber>();
	private SASettings sasSettings = new SASettings();
	
	@Override	
    public void onCreate(Bundle savedInstanceState) {
    	Log.v("EC_Droid_Triangles", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triangles);
       
        LinearLayout llRoot = (LinearLayout) findViewById(R.id.mainLayout);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
		myRes = getResources();
		
		SAEngine.fAdView(llRoot);
        
        // Create the draw view
        drawView = new DrawTriangle(this);
        drawView.setBackgroundColor(myRes.getColor(R.color.display_blue));
        llMain.addView(drawView,0);
        
        // on layout change estimate draw space width and height
        llRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
          @Override
          public void onLayoutChange(View v,
              int left, int top, int right, int bottom,
              int oldLeft, int oldTop, int oldRight, int oldBottom)
          {
              // Sizes the drawing area once, from the first layout with a nonzero right edge. For
              // right = 800 the minimum height is 800/1.6 - 10 = 490 and the minimum width is 780.
              // bFirstTime keeps later layout changes from resizing it.
              if (!bFirstTime && (right>0)) {
        		  drawView.setMinimumHeight((int)((right/1.6)-10));
            	  drawView.setMinimumWidth(right-20);
            	  bFirstTime = true;
              }
          }
        });
                
		// fLoadSettings appends to maHistory without clearing it, so it runs once per creation and
		// not on every resume.
		fLoadSettings();
    }
     
	public void onResume(){
    	Log.v("EC_Droid_Triangles", "onResume");
    	super.onResume();
    	
		// Load app settings, and get the last trig function and its output.
		SharedPreferences myPrefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		String sActiveUnit = myPrefs.getString("sActiveUnit", "");
		// The value is read as raw long bits, like every stored double here. A missing entry reads
		// as 0L, which decodes to 0.0.
		double dAbsActive = Double.longBitsToDouble(myPrefs.getLong("dAbsActive", 0));
		
		// An empty sPassed means this resume is not a return from entering a value, so the saved
		// triangle is restored and the listeners are attached. Otherwise the value left in
		// settings_v2 is applied to the slot that sPassed names.
		if (sPassed.equalsIgnoreCase("")){
			fLoadTriangle();
			fSetListeners();
			fGetDistanceStrings();
			fSolve(null);
		}
		else{
			// Only the first warning that matches is shown. A value with the wrong kind of unit is
			// not stored (an empty sPassed matches no branch below), and a non-positive value is
			// stored as 0.
			if (sPassed.startsWith("s") && sActiveUnit.equalsIgnoreCase("none")){
				Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
				sPassed = "";
			}
			else if (sPassed.startsWith("a") && !sActiveUnit.equalsIgnoreCase("none")){
				Toast.makeText(this, "Your angle has a unit of measure.  Please enter it again without a unit of measure.", Toast.LENGTH_LONG).show();
				sPassed = "";
			}
			else if (dAbsActive <= 0){
				Toast.makeText(this, "A zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
				// fSolve treats 0 as unknown, so a rejected value leaves that slot to be solved.
				dAbsActive = 0;
			}
		
			// A newly entered side sets the unit of all three sides. Perimeter, area and height
			// take side A's unit, so the sides must share one.
			if (sPassed.equalsIgnoreCase("sidea")){
				sanSideA.sUnit = sActiveUnit;
				sanSideB.sUnit = sActiveUnit;
				sanSideC.sUnit = sActiveUnit;
				sanSideA.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butSideA));
			}
			else if (sPassed.equalsIgnoreCase("sideb")){
				sanSideA.sUnit = sActiveUnit;
				sanSideB.sUnit = sActiveUnit;
				sanSideC.sUnit = sActiveUnit;
				sanSideB.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butSideB));
			}
			else if (sPassed.equalsIgnoreCase("sidec")){
				sanSideA.sUnit = sActiveUnit;
				sanSideB.sUnit = sActiveUnit;
				sanSideC.sUnit = sActiveUnit;
				sanSideC.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butSideC));
			}
			else if (sPassed.equalsIgnoreCase("anglea")){
				sanAngleA.sUnit = "none";
				sanAngleA.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butAngleA));
			}	
			else if (sPassed.equalsIgnoreCase("angleb")){
				sanAngleB.sUnit = "none";
				sanAngleB.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butAngleB));		
			}
			else if (sPassed.equalsIgnoreCase("anglec")){
				sanAngleC.sUnit = "none";
				sanAngleC.dAbs = dAbsActive;
				fSolve(findViewById(R.id.butAngleC));										
			}

			// Clearing sPassed lets the next onPause save the triangle and the history again.
			sPassed = "";
			fGetDistanceStrings();
		}
		
		// Keep the soft keyboard hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
        
    public void onPause(){
    	Log.v("EC_Droid_Triangles", "onPause");
    	super.onPause();
    	
    	// Saving is skipped while sPassed is set, which is during the trip to MainActivity to
    	// enter a value, so this activity writes nothing to preferences then.
    	if (sPassed.equalsIgnoreCase("")){
			fSaveTriangle();
			fSaveSettings();
		}
    }
    
	/**
	 * A dAbs of 0 means "unknown" for every side and angle. The first matching case below wins and
	 * overwrites the unknowns. Only a matching case calls fRefresh, which locks the inputs, so
	 * with too little data nothing is solved and the inputs stay open.
	 */
	public void fSolve(View vButton){
		Log.v("EC_Droid_Triangles", "fSolve");

		// Right-angle mode depends only on the lock for angle C. Locking A or B alone does not
		// enter it.
		ToggleButton rightAngle = (ToggleButton)findViewById(R.id.butLockAngleC);
		Button sideA = (Button) findViewById(R.id.butSideA);
		// If the right angle checkbox is checked we know that
		// angle C is 90 degrees and we know the length of any
		// two sides to solve for the third side.  Or any angle
		// and side (w/ 90 degs).
		if (rightAngle.isChecked()){
			// Check if two sides are known.
			if (((sanSideA.dAbs != 0)&&(sanSideB.dAbs != 0))
					||((sanSideB.dAbs != 0)&&(sanSideC.dAbs != 0))
					||((sanSideA.dAbs != 0)&&(sanSideC.dAbs != 0))){
				// These formulas treat C as the hypotenuse. When all three sides are nonzero, the
				// final else below still recomputes C from A and B.
				Log.v("EC_Droid_Triangles", "Two sides are given.");
				// If the UNKNOWN side is side A.
				if (sanSideA.dAbs == 0){
					// a^2 = c^2 - b^2
					sanSideA.dAbs = sqrt((sanSideC.dAbs*sanSideC.dAbs)-
							(sanSideB.dAbs*sanSideB.dAbs));
				}
				// If the UNKNOWN side is side B.
				else if (sanSideB.dAbs == 0){
					// b^2 = c^2 - a^ 2
					sanSideB.dAbs = sqrt((sanSideC.dAbs*sanSideC.dAbs)-
							(sanSideA.dAbs*sanSideA.dAbs));
				}
				// If the UNKNOWN side is side C.
				else{
					// c^2 = a^2 + b^2
					sanSideC.dAbs = sqrt((sanSideA.dAbs*sanSideA.dAbs)+
							(sanSideB.dAbs*sanSideB.dAbs));
				}
				// These two angles are for fSolveAngles,
				// but fSolveAngles uses the Law of Cosines
				// to solve and that test is not performed.
				// Instead we find these two angles now
				// using Sines because everything is right
				// triangle.
				sanAngleB.dAbs = (asin((sanSideB.dAbs)/(sanSideC.dAbs)));
				// 57.2974 turns radians into degrees. With sides a=3, b=4, c=5, asin(4/5) = 0.9273
				// rad, and times 57.2974 that is about 53.13.
				sanAngleB.dAbs = sanAngleB.dAbs *57.2974;
				sanAngleA.dAbs = (asin((sanSideA.dAbs)/(sanSideC.dAbs)));
				sanAngleA.dAbs = sanAngleA.dAbs *57.2974;
				fRefresh();
			}
			// Check if one angle (not C) and one side are known.
			else if (((sanAngleA.dAbs !=0)||(sanAngleB.dAbs != 0))
					&&((sanSideA.dAbs != 0)||(sanSideB.dAbs !=0)
							||(sanSideC.dAbs != 0))){
				// If angle A is nonzero, B is overwritten as 90 - A even when B was given. The
				// side used is the first nonzero one of A, B, C, and the other two sides are
				// recomputed from it.
				Log.v("EC_Droid_Triangles", "One angle and one side are given (plus 90 by default).");
				// If the UNKNOWN ANGLE is angle A.
				if (sanAngleA.dAbs == 0){
					sanAngleA.dAbs = 90 - sanAngleB.dAbs;
				}
				// If the UNKNOWN ANGLE is angle B.
				else {
					sanAngleB.dAbs = 90 - sanAngleA.dAbs;
				}
				// If side A is given, we can solve for B and C using Sines.
				if (sanSideA.dAbs != 0){
					//    ( a           )
					// c = (  --------   )
					//    (    sin(A)    )
					sanSideC.dAbs = sanSideA.dAbs / sin(sanAngleA.dAbs*.01745);
					//       (           )
					// b = ( sin(B)*(c)  )
					//       (           )
					sanSideB.dAbs = sin(sanAngleB.dAbs*.01745)*sanSideC.dAbs;
				}
				// Else if side B is given, we can solve for A and C using the sines.
				else if (sanSideB.dAbs != 0){
					//    ( b           )
					// c = (  --------   )
					//    (    sin(B)    )
					sanSideC.dAbs = sanSideB.dAbs / sin(sanAngleB.dAbs*.01745);
					//       (           )
					// a = ( sin(A)*(c)  )
					//       (           )
					sanSideA.dAbs = sin(sanAngleA.dAbs*.01745)*sanSideC.dAbs;
				}
				// Else solve for A and B using the sines now that C is known 
				else{
					//       (           )
					// a = ( sin(A)*(c)  )
					//       (           )
					sanSideA.dAbs = sin(sanAngleA.dAbs*.01745)*sanSideC.dAbs;
					//       (           )
					// b = ( sin(B)*(c)  )
					//       (           )
					sanSideB.dAbs = sin(sanAngleB.dAbs*.01745)*sanSideC.dAbs;
				}
				fRefresh();
			}
		}
		// Else we know that we don't have a 90 degree angle and we
		// have less restrictions to play with to find our solution.
		else{
			// Checks run in order and the first match wins. The order is three sides, then two
			// sides with the angle between them, then two angles and a side, then two sides with
			// an angle not between them.
			Log.v("EC_Droid_Triangles", "Right Anlge False");
			// If three sides are known.
			if ((sanSideA.dAbs != 0)&&(sanSideB.dAbs != 0)&&(sanSideC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 1");
				// Solve for the three angles using the 3 sides.
				fSolveAngles(sanSideA.dAbs, sanSideB.dAbs, sanSideC.dAbs);
				fRefresh();
			}
			// Else if two sides and the included angle are known.
			else if ((sanSideB.dAbs != 0)&&(sanAngleA.dAbs != 0)
					&&(sanSideC.dAbs != 0)){
				// The .01745 factor converts degrees to radians for Math.cos and Math.sin, so 60
				// degrees becomes 1.047.
				Log.v("EC_Droid_Triangles", "Solved 2");
				// a^2 = b^2 + c^2 - 2bc*cos(A)
				sanSideA.dAbs = sqrt((sanSideB.dAbs*sanSideB.dAbs)
						+(sanSideC.dAbs*sanSideC.dAbs)-(sanSideB.dAbs*2*sanSideC.dAbs)
						*cos(sanAngleA.dAbs*.01745));
				// Solve for the three angles using the 3 sides.
				fSolveAngles(sanSideA.dAbs, sanSideB.dAbs, sanSideC.dAbs);
				fRefresh();
			}
			// Else if two sides and the included angle are known.
			else if ((sanSideC.dAbs != 0)&&(sanAngleB.dAbs != 0)
					&&(sanSideA.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 3");
				// b^2 = a^2 + c^2 - 2ac*cos(B)
				sanSideB.dAbs = sqrt((sanSideA.dAbs*sanSideA.dAbs)
						+(sanSideC.dAbs*sanSideC.dAbs)-(sanSideA.dAbs*2*sanSideC.dAbs)
						*cos(sanAngleB.dAbs*.01745));
				// Solve for the three angles using the 3 sides.
				fSolveAngles(sanSideA.dAbs, sanSideB.dAbs, sanSideC.dAbs);
				fRefresh();
			}
			// Else if two sides and the included angle are known.
			else if ((sanSideA.dAbs != 0)&&(sanAngleC.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 4");
				// c^2 = b^2 + a^2 - 2ab*cos(C)
				sanSideC.dAbs = sqrt((sanSideB.dAbs*sanSideB.dAbs)
						+(sanSideA.dAbs*sanSideA.dAbs)-(sanSideB.dAbs*2*sanSideA.dAbs)
						*cos(sanAngleC.dAbs*.01745));
				// Solve for the three angles using the 3 sides.
				fSolveAngles(sanSideA.dAbs, sanSideB.dAbs, sanSideC.dAbs);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleC.dAbs != 0)&&(sanSideB.dAbs != 0)
					&&(sanAngleA.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 5");
				// The third angle is 180 minus the two known ones. If those already reach 180 or
				// more, it comes out 0 or negative and the sine ratios below follow that value.
				sanAngleB.dAbs = 180 - sanAngleA.dAbs - sanAngleC.dAbs;
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleA.dAbs != 0)&&(sanSideC.dAbs != 0)
					&&(sanAngleB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 6");
				sanAngleC.dAbs = 180 - sanAngleA.dAbs - sanAngleB.dAbs;
				// b = c(sin(B)/sin(C)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideC.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleB.dAbs != 0)&&(sanSideA.dAbs != 0)
					&&(sanAngleC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 7");
				sanAngleA.dAbs = 180 - sanAngleB.dAbs - sanAngleC.dAbs;
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleA.dAbs != 0)&&(sanAngleB.dAbs != 0)
					&&(sanSideA.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 8");
				sanAngleC.dAbs = 180 - sanAngleA.dAbs - sanAngleB.dAbs;
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleA.dAbs != 0)&&(sanAngleB.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 9");
				sanAngleC.dAbs = 180 - sanAngleA.dAbs - sanAngleB.dAbs;
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleC.dAbs != 0)&&(sanAngleB.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 10");
				sanAngleA.dAbs = 180 - sanAngleC.dAbs - sanAngleB.dAbs;
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleC.dAbs != 0)&&(sanAngleB.dAbs != 0)
					&&(sanSideC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 11");
				sanAngleA.dAbs = 180 - sanAngleC.dAbs - sanAngleB.dAbs;
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleA.dAbs != 0)&&(sanAngleC.dAbs != 0)
					&&(sanSideA.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 12");
				sanAngleB.dAbs = 180 - sanAngleA.dAbs - sanAngleC.dAbs;
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				fRefresh();
			}
			// Else if two angles and a side are known.
			else if ((sanAngleA.dAbs != 0)&&(sanAngleC.dAbs != 0)
					&&(sanSideC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 13");
				sanAngleB.dAbs = 180 - sanAngleA.dAbs - sanAngleC.dAbs;
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleA.dAbs != 0)&&(sanSideA.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 14");
				// Math.asin only returns angles from -90 to 90 degrees, so where two triangles fit
				// the given sides and angle, only the one with the acute B is produced. When
				// b*sin(A)/a exceeds 1 no triangle exists, asin returns NaN, and that NaN spreads
				// into angle C and side C.
				sanAngleB.dAbs = asin((sanSideB.dAbs)*(sin(sanAngleA.dAbs*.01745))
						/(sanSideA.dAbs));
				sanAngleB.dAbs = sanAngleB.dAbs *57.2974;
				sanAngleC.dAbs = 180 - sanAngleA.dAbs - sanAngleB.dAbs;
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleB.dAbs != 0)&&(sanSideA.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 15");
				sanAngleA.dAbs = asin((sanSideA.dAbs)*(sin(sanAngleB.dAbs*.01745))
						/(sanSideB.dAbs));
				sanAngleA.dAbs = sanAngleA.dAbs *57.2974;
				sanAngleC.dAbs = 180 - sanAngleA.dAbs - sanAngleB.dAbs;
				// c = b(sin(C)/sin(B)) and it will carry the unit of the known side.
				sanSideC.dAbs = sanSideB.dAbs*sin(sanAngleC.dAbs*.01745)
						/sin(sanAngleB.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleB.dAbs != 0)&&(sanSideC.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 16");
				sanAngleC.dAbs = asin((sanSideC.dAbs)*(sin(sanAngleB.dAbs*.01745))
						/(sanSideB.dAbs));
				sanAngleC.dAbs = sanAngleC.dAbs *57.2974;
				sanAngleA.dAbs = 180 - sanAngleC.dAbs - sanAngleB.dAbs;
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleC.dAbs != 0)&&(sanSideC.dAbs != 0)
					&&(sanSideB.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 17");
				sanAngleB.dAbs = asin((sanSideB.dAbs)*(sin(sanAngleC.dAbs*.01745))
						/(sanSideC.dAbs));
				sanAngleB.dAbs = sanAngleB.dAbs *57.2974;
				sanAngleA.dAbs = 180 - sanAngleC.dAbs - sanAngleB.dAbs;
				// a = c(sin(A)/sin(C)) and it will carry the unit of the known side.
				sanSideA.dAbs = sanSideC.dAbs*sin(sanAngleA.dAbs*.01745)
						/sin(sanAngleC.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleA.dAbs != 0)&&(sanSideA.dAbs != 0)
					&&(sanSideC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 18");
				sanAngleC.dAbs = asin((sanSideC.dAbs)*(sin(sanAngleA.dAbs*.01745))
						/(sanSideA.dAbs));
				sanAngleC.dAbs = sanAngleC.dAbs *57.2974;
				sanAngleB.dAbs = 180 - sanAngleC.dAbs - sanAngleA.dAbs;
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				fRefresh();
			}
			// Else if two sides and an non-included angle are known.
			else if ((sanAngleC.dAbs != 0)&&(sanSideA.dAbs != 0)
					&&(sanSideC.dAbs != 0)){
				Log.v("EC_Droid_Triangles", "Solved 19");
				sanAngleA.dAbs = asin((sanSideA.dAbs)*(sin(sanAngleC.dAbs*.01745))
						/(sanSideC.dAbs));
				sanAngleA.dAbs = sanAngleA.dAbs *57.2974;
				sanAngleB.dAbs = 180 - sanAngleC.dAbs - sanAngleA.dAbs;
				// b = a(sin(B)/sin(A)) and it will carry the unit of the known side.
				sanSideB.dAbs = sanSideA.dAbs*sin(sanAngleB.dAbs*.01745)
						/sin(sanAngleA.dAbs*.01745);
				fRefresh();
			}
		}
		
		// Once the triangle is solved (inputs locked) compute
		// perimeter, area and height.
		if (!sideA.isEnabled()){
			// Side A's button is disabled only by fRefresh, so this block runs only after some
			// case above has solved the triangle, on this call or an earlier one.
			double dS = (sanSideA.dAbs+sanSideB.dAbs+sanSideC.dAbs);
			
			double dSemiPerimeter = (dS)*.5;
			double dA = sanSideA.dAbs;
			double dB = sanSideB.dAbs;
			double dC = sanSideC.dAbs;
			
			sanPerimeter.sName = "triangle perimeter";
			sanPerimeter.dAbs = dS;
			sanPerimeter.sUnit = sanSideA.sUnit;
			
			// Heron's Formula.
			// Area = sqrt(s * (s-a) * (s-b) * (s-c))
			// where s is the semi-perimeter
			sanArea.sName = "triangle area";
			// For sides 3, 4, 5: s = 6, and area = sqrt(6*3*2*1) = 6.
			sanArea.dAbs = Math.sqrt(dSemiPerimeter*(dSemiPerimeter-dA)*
					(dSemiPerimeter-dB)*(dSemiPerimeter-dC));
			sanArea.sUnit = sanSideA.sUnit;
			sanArea.iDim = 2;
			
			// Area = .5(base*height) and height is measured from side A.
			sanHeight.sName = "triangle height";
			// The height above side A is 2*area/a, so for 3, 4, 5 it is 6/1.5 = 4. It has to be
			// taken here, before fConvertArea rescales the area.
			sanHeight.dAbs = sanArea.dAbs/(0.5*dA);
			sanHeight.dAbs = SAEngine.fRoundDouble(sanHeight.dAbs,1);
			sanHeight.sUnit = sanSideA.sUnit;
			
			// -----------  convert area  ----------------------
			sanArea.dAbs = fConvertArea(sanArea.dAbs, sanArea.sUnit);
			sanArea.dAbs = SAEngine.fRoundDouble(sanArea.dAbs,2);
			
			// -----------  round degrees ----------------------
			sanAngleA.dAbs = SAEngine.fRoundDouble(sanAngleA.dAbs,1);
			sanAngleB.dAbs = SAEngine.fRoundDouble(sanAngleB.dAbs,1);
			sanAngleC.dAbs = SAEngine.fRoundDouble(sanAngleC.dAbs,1);
			
			fGetDistanceStrings();
		}
		// Redraw the triangle.
		drawView.invalidate();
	}
    
	/**
	 * Runs after every successful solve. It hands the values to the drawing and locks all inputs,
	 * the angle lock toggles included.
	 */
	public void fRefresh(){
		Log.v("EC_Droid_Triangles", "fRefresh");

		Button angleA = (Button) findViewById(R.id.butAngleA);
		Button angleB = (Button) findViewById(R.id.butAngleB);
		Button angleC = (Button) findViewById(R.id.butAngleC);
		Button sideA = (Button) findViewById(R.id.butSideA);
		Button sideB = (Button) findViewById(R.id.butSideB);
		Button sideC = (Button) findViewById(R.id.butSideC);

		ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
		ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
		ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
		
		TextView status = (TextView)findViewById(R.id.texStatus);

		// Pass the solved values to the DrawTriangle view.
		drawView.dAngleA = sanAngleA.dAbs;
		// drawView reads these when it redraws, and fSolve calls invalidate after the solve.
		drawView.dAngleB = sanAngleB.dAbs;
		drawView.dAngleC = sanAngleC.dAbs;
		drawView.dSideA = sanSideA.dAbs;
		drawView.dSideB = sanSideB.dAbs;
		drawView.dSideC = sanSideC.dAbs;
		
		// Disable all inputs and alert the user that the
		// triangle should be solved at this point.
		sideA.setEnabled(false);
		// Only fReset re-enables these, so a solved triangle stays fixed until reset. Android does
		// not deliver touch callbacks to disabled views, so the locked buttons ignore presses.
		sideB.setEnabled(false);
		sideC.setEnabled(false);
		angleA.setEnabled(false);
		angleB.setEnabled(false);
		angleC.setEnabled(false);
		rightA.setEnabled(false);
		rightB.setEnabled(false);
		rightC.setEnabled(false);
		sideA.setBackground(myRes.getDrawable(R.drawable.button_locked));
		sideB.setBackground(myRes.getDrawable(R.drawable.button_locked));
		sideC.setBackground(myRes.getDrawable(R.drawable.button_locked));
		angleA.setBackground(myRes.getDrawable(R.drawable.button_locked));
		angleB.setBackground(myRes.getDrawable(R.drawable.button_locked));
		angleC.setBackground(myRes.getDrawable(R.drawable.button_locked));
		String sMsg = "Triangle solved.  Press reset to solve another.";
		Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_SHORT).show();
		status.setText(sMsg);
	}
	
	/**
	 * Fills only the angles still at 0, so a locked or given angle is kept even if it disagrees
	 * with the sides. If the sides break the triangle inequality, the acos argument leaves -1..1
	 * and the angle becomes NaN.
	 */
	public void fSolveAngles(double dA, double dB, double dC){
		Log.v("EC_Droid_Triangles", "fSolveAngles");
		
		// cos A = (b^2 + c^2 - a^2)/(2bc)
		if (sanAngleA.dAbs == 0){
			sanAngleA.dAbs = acos((sanSideB.dAbs*sanSideB.dAbs+
					sanSideC.dAbs*sanSideC.dAbs-
					sanSideA.dAbs*sanSideA.dAbs)/
					(sanSideB.dAbs*2*sanSideC.dAbs));
			sanAngleA.dAbs = (sanAngleA.dAbs *57.2974);
		}
		// cos B = (a^2 + c^2 - b^2)/(2ac)
		if (sanAngleB.dAbs == 0){
			sanAngleB.dAbs = acos((sanSideA.dAbs*sanSideA.dAbs+
					sanSideC.dAbs*sanSideC.dAbs-
					sanSideB.dAbs*sanSideB.dAbs)/
					(sanSideA.dAbs*2*sanSideC.dAbs));
			sanAngleB.dAbs = (sanAngleB.dAbs *57.2974);
		}
		// cos C = (a^2 + b^2 - c^2)/(2ab)
		if (sanAngleC.dAbs == 0){
			sanAngleC.dAbs = acos((sanSideA.dAbs*sanSideA.dAbs+
					sanSideB.dAbs*sanSideB.dAbs-
					sanSideC.dAbs*sanSideC.dAbs)/
					(sanSideA.dAbs*2*sanSideB.dAbs));
			// For sides 3, 4, 5 this is acos((9+16-25)/24) = acos(0) = 1.5708 rad, about 90.0
			// degrees.
			sanAngleC.dAbs = (sanAngleC.dAbs *57.2974);
		}
	}
		
	// Get a formatted string for all side, angle, or area areas.
	public void fGetDistanceStrings(){
		// Only values greater than 0 are written, so an unknown or NaN value leaves the widget's
		// previous text in place.
		Log.v("EC_Droid_Triangles", "fGetDistanceStrings");

		// Hook up the side and angle text/Buttons so we can write text to them.
		Button butSideA = (Button) findViewById(R.id.butSideA);
		Button butSideB = (Button) findViewById(R.id.butSideB);
		Button butSideC = (Button) findViewById(R.id.butSideC);
		Button butAngleA = (Button) findViewById(R.id.butAngleA);
		Button butAngleB = (Button) findViewById(R.id.butAngleB);
		Button butAngleC = (Button) findViewById(R.id.butAngleC);

		TextView texPerimeter = (TextView) findViewById(R.id.texPerimeter);
		TextView texHeight = (TextView) findViewById(R.id.texHeight);
		TextView texVolume = (TextView) findViewById(R.id.texVolume);
		
		// Now that the solving is complete attach a set format of units and angle symbol
		// to the angle numbers calculated by the solving function.
		if (sanAngleA.dAbs>0){
			// Shows one decimal, so 53.1347 becomes round(531.347)/10.0 = 53.1.
			butAngleA.setText(String.valueOf(Math.round((sanAngleA.dAbs)*10)/10.0) + "\u00B0");
		}
		if (sanAngleB.dAbs>0){
			butAngleB.setText(String.valueOf(Math.round((sanAngleB.dAbs)*10)/10.0) + "\u00B0");
		}
		if (sanAngleC.dAbs>0){
			butAngleC.setText(String.valueOf(Math.round((sanAngleC.dAbs)*10)/10.0) + "\u00B0");
		}
		if (sanSideA.dAbs>0){
			butSideA.setText(SAEngine.fGetDistanceString(myRes, sanSideA, sasSettings));
		}
		if (sanSideB.dAbs>0){
			butSideB.setText(SAEngine.fGetDistanceString(myRes, sanSideB, sasSettings));
		}
		if (sanSideC.dAbs>0){
			butSideC.setText(SAEngine.fGetDistanceString(myRes, sanSideC, sasSettings));
		}
		if (sanPerimeter.dAbs>0){
			texPerimeter.setText(SAEngine.fGetDistanceString(myRes, sanPerimeter, sasSettings));
		}
		if (sanHeight.dAbs>0){
			texHeight.setText(SAEngine.fGetDistanceString(myRes, sanHeight, sasSettings));
		}
		if (sanArea.dAbs>0){
			texVolume.setText(SAEngine.fGetDistanceString(myRes, sanArea, sasSettings));
		}
	}
	
	// Reset (restore) all buttons and text fields to their original state.  Clear
	// any locks so user is free to solve for their next problem.
	public void fReset(){
		Log.v("EC_Droid_Triangles", "fReset");
		TextView status = (TextView)findViewById(R.id.texStatus);
		Button butSideA = (Button) findViewById(R.id.butSideA);
		Button butSideB = (Button) findViewById(R.id.butSideB);
		Button butSideC = (Button) findViewById(R.id.butSideC);
		Button butAngleA = (Button) findViewById(R.id.butAngleA);
		Button butAngleB = (Button) findViewById(R.id.butAngleB);
		Button butAngleC = (Button) findViewById(R.id.butAngleC);
		ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
		ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
		ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
		
		TextView texPerimeter = (TextView) findViewById(R.id.texPerimeter);
		TextView texHeight = (TextView) findViewById(R.id.texHeight);
		TextView texVolume = (TextView) findViewById(R.id.texVolume);
		
		butSideA.setText("0");
		butSideB.setText("0");
		butSideC.setText("0");
		butAngleA.setText("0" + "\u00B0");
		butAngleB.setText("0" + "\u00B0");
		butAngleC.setText("0" + "\u00B0");

		texPerimeter.setText("0");
		texHeight.setText("0");
		texVolume.setText("0");
		
		// Zeroing marks every side and angle unknown for fSolve. The side units go back to "none",
		// so the next side entered sets them.
		sanAngleA.dAbs = 0;
		sanAngleB.dAbs = 0;
		sanAngleC.dAbs = 0;
		sanSideA.dAbs = 0;
		sanSideB.dAbs = 0;
		sanSideC.dAbs = 0;
		sanSideA.sUnit = "none";
		sanSideB.sUnit = "none";
		sanSideC.sUnit = "none";

		sanPerimeter.dAbs = 0;
		sanHeight.dAbs = 0;
		sanArea.dAbs = 0;
		
		butSideA.setEnabled(true);
		butSideB.setEnabled(true);
		butSideC.setEnabled(true);
		butAngleA.setEnabled(true);
		butAngleB.setEnabled(true);
		butAngleC.setEnabled(true);
		rightA.setEnabled(true);
		rightB.setEnabled(true);
		rightC.setEnabled(true);
		// setChecked does not fire the toggle's OnClickListener, so clearing the locks here does
		// not start fSolve.
		rightA.setChecked(false);
		rightB.setChecked(false);
		rightC.setChecked(false);
		butSideA.setBackground(myRes.getDrawable(R.drawable.button_distance));
		butSideB.setBackground(myRes.getDrawable(R.drawable.button_distance));
		butSideC.setBackground(myRes.getDrawable(R.drawable.button_distance));
		butAngleA.setBackground(myRes.getDrawable(R.drawable.button_distance));
		butAngleB.setBackground(myRes.getDrawable(R.drawable.button_distance));
		butAngleC.setBackground(myRes.getDrawable(R.drawable.button_distance));
		
		status.setText("Enter known values to solve a triangle.");
		
		String sMsg = "Reset to default is complete.";
		Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the help video through an ACTION_VIEW intent, shown by whichever app handles the link.
	 */
	private void fHelp()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/r5yLmdgikQ4")));
	}

    // convert the area value according to the unit
    public double fConvertArea(double dValue,String sUnit){
    	// Divides by the square of the unit's size in millimetres (645.16 = 25.4^2) and then
    	// multiplies by dFactor. For "feet" that gives dValue * 304.8 / 92903.04 = dValue / 304.8.
    	// Millimetre and centimetre names come from string resources, and the others are fixed
    	// words matched ignoring case. Any other unit, including "none", returns dValue unchanged.
    	Log.v("EC_Droid; ", "fConvertArea");

    	double dTemp = 0, dFactor = 1;
 
    	if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))){
    		dFactor = 1;
    		dTemp = dValue * dFactor;
    	}
    	else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))){
    		dFactor = 10;
    		dTemp = (dValue) / (100d);
    	}
    	else if (sUnit.equalsIgnoreCase("meter")){
    		dFactor = 1000;
    		dTemp = (dValue)/(1000000d);
        }
    	else if (sUnit.equalsIgnoreCase("inch")){
    		dFactor = 25.4;
    		dTemp = (dValue)/(645.16d);
    	}
    	else if (sUnit.equalsIgnoreCase("feet")){
    		dFactor = 304.8;
    		dTemp = (dValue)/(92903.04d);
    	}
    	else if (sUnit.equalsIgnoreCase("yard")){
    		dFactor = 914.4;
    		dTemp = (dValue)/(836127.36d);
    	}
    	else{
    		dTemp = dValue;
    	}

    	return dTemp* dFactor;
	}
    
	// load calculator settings (newly created if not previously saved)
	private void fLoadSettings(){
    	Log.v("EC_Droid_Triangles", "fLoadSettings");

		SharedPreferences myPrefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		
		sasSettings.iInchPrecision = myPrefs.getInt("spInch", 4);
		// The default iInchPrecision of 4 gives 2^(4+2) = 64.
		sasSettings.dInchPrecision = Math.pow(2.0, sasSettings.iInchPrecision+2);
		sasSettings.iNumberFormat = myPrefs.getInt("spFormat", 0);
		sasSettings.iSaveSlotsHistory = myPrefs.getInt("spSaveHistory", 40);
		sasSettings.iSaveSlotsMemory = myPrefs.getInt("spSaveMemory", 10);
		sasSettings.iSaveSlotsScale = myPrefs.getInt("spSaveScale", 10);
		// A stored 6, the default, gives 8.
		sasSettings.iDecimalPrecision =2+ myPrefs.getInt("spDec", 6);
		sasSettings.bLockedDen = myPrefs.getBoolean("cbLockedDen", false);
		sasSettings.bIncludeYards = myPrefs.getBoolean("cbIncludeYards", false);
		sasSettings.bKeySound = myPrefs.getBoolean("cbSound", false);
		sasSettings.bKeyVibrate = myPrefs.getBoolean("cbVibe", false);

		// Only slots 0 to iSaveSlotsHistory-1 are read. Slots holding 0 are skipped, so empty
		// slots drop out and the list is packed in slot order.
		for (int i=0; i< sasSettings.iSaveSlotsHistory; i++){
			Log.v("Timing; ","history");
			String sSlot = String.valueOf(i);
			SANumber san = new SANumber();
			san.sName = myPrefs.getString("histName"+sSlot, "empty");
			san.sUnit = myPrefs.getString("histUnit"+sSlot, getResources().getString(R.string.sNone));
			san.dAbs = Double.longBitsToDouble(myPrefs.getLong("histAbs"+sSlot, 0));
			san.iDim = myPrefs.getInt("histDim"+sSlot, 0);	
			
			if (san.dAbs!=0){
				maHistory.add(san);
			}
		}
	}
	
	// Load the Triangle functions buttons and text.
	private void fLoadTriangle(){
    	Log.v("EC_Droid_Triangles", "fLoadTriangle");

		ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
		ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
		ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
		
		SharedPreferences myPrefs = getSharedPreferences("triangles", Context.MODE_PRIVATE);
		
		rightA.setChecked(myPrefs.getBoolean("cbAngleA", false));
		rightB.setChecked(myPrefs.getBoolean("cbAngleB", false));
		rightC.setChecked(myPrefs.getBoolean("cbAngleC", false));
		
		// SharedPreferences has no double type, so doubles are stored as raw long bits. A missing
		// entry decodes to 0.0, which marks that value unknown.
		sanSideA.dAbs = Double.longBitsToDouble(myPrefs.getLong("disSideAAbs", 0));
		sanSideB.dAbs = Double.longBitsToDouble(myPrefs.getLong("disSideBAbs", 0));
		sanSideC.dAbs = Double.longBitsToDouble(myPrefs.getLong("disSideCAbs", 0));
		sanSideA.sUnit = myPrefs.getString("disSideAUnit", "none");
		sanSideB.sUnit = myPrefs.getString("disSideBUnit", "none");
		sanSideC.sUnit = myPrefs.getString("disSideCUnit", "none");

		sanAngleA.dAbs = Double.longBitsToDouble(myPrefs.getLong("disAngleAAbs", 0));
		sanAngleB.dAbs = Double.longBitsToDouble(myPrefs.getLong("disAngleBAbs", 0));
		sanAngleC.dAbs = Double.longBitsToDouble(myPrefs.getLong("disAngleCAbs", 0));
	}
	
	// Save Triangles history slots
	private void fSaveSettings(){
		SharedPreferences myPrefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = myPrefs.edit();
		
    	for (int i=0; i< sasSettings.iSaveSlotsHistory; i++){
    		String sSlot = String.valueOf(i);
    		
    		// Slots past the end of the list are cleared so that entries left by a longer earlier
    		// list do not load again. Entries beyond iSaveSlotsHistory are not written.
    		if (i<=maHistory.size()-1){
	    		prefEdit.putString("histName"+sSlot,maHistory.get(i).sName);
	    		prefEdit.putString("histUnit"+sSlot,maHistory.get(i).sUnit);
	    		prefEdit.putLong("histAbs"+sSlot,Double.doubleToRawLongBits(maHistory.get(i).dAbs));
	    		prefEdit.putInt("histDim"+sSlot, maHistory.get(i).iDim);
    		}
    		else{
    			prefEdit.putString("histName"+sSlot,"empty");
	    		prefEdit.putString("histUnit"+sSlot,"none");
	    		prefEdit.putLong("histAbs"+sSlot,Double.doubleToRawLongBits(0));
	    		prefEdit.putInt("histDim"+sSlot, 0);
    		}
    	}

    	prefEdit.apply();
	}
	
	// Save Angle and Side text and buttons.
	private void fSaveTriangle(){
    	Log.v("EC_Droid_Triangles", "fSaveTriangle");

		ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
		ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
		ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
		
		SharedPreferences myPrefs = getSharedPreferences("triangles", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = myPrefs.edit();
		
		prefEdit.putBoolean("cbAngleA", rightA.isChecked());
		prefEdit.putBoolean("cbAngleB", rightB.isChecked());
		prefEdit.putBoolean("cbAngleC", rightC.isChecked());
		
		prefEdit.putLong("disSideAAbs", Double.doubleToRawLongBits(sanSideA.dAbs));
		prefEdit.putLong("disSideBAbs", Double.doubleToRawLongBits(sanSideB.dAbs));
		prefEdit.putLong("disSideCAbs", Double.doubleToRawLongBits(sanSideC.dAbs));

		prefEdit.putLong("disAngleAAbs", Double.doubleToRawLongBits(sanAngleA.dAbs));
		prefEdit.putLong("disAngleBAbs", Double.doubleToRawLongBits(sanAngleB.dAbs));
		prefEdit.putLong("disAngleCAbs", Double.doubleToRawLongBits(sanAngleC.dAbs));

		prefEdit.putString("disSideAUnit", sanSideA.sUnit);
		prefEdit.putString("disSideBUnit", sanSideB.sUnit);
		prefEdit.putString("disSideCUnit", sanSideC.sUnit);
		
		// commit writes synchronously on the calling thread, unlike apply in fSaveSettings, which
		// writes in the background.
		prefEdit.commit();
	}

	// Attach the touch and click listeners to the buttons.
	private void fSetListeners()
	{
		Log.v("EC_Droid_Triangles", "fSetListeners");
		
		Button sideA = (Button) findViewById(R.id.butSideA);
		Button sideB = (Button) findViewById(R.id.butSideB);
		Button sideC = (Button) findViewById(R.id.butSideC);
		Button angleA = (Button) findViewById(R.id.butAngleA);
		Button angleB = (Button) findViewById(R.id.butAngleB);
		Button angleC = (Button) findViewById(R.id.butAngleC);
		
		ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
		ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
		ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
		
		Button help = (Button) findViewById(R.id.butHelp);
		Button reset = (Button) findViewById(R.id.butReset);
		Button save = (Button) findViewById(R.id.butSave);
	
		sideA.setOnTouchListener(new listButtonTouch());
		sideB.setOnTouchListener(new listButtonTouch());
		sideC.setOnTouchListener(new listButtonTouch());
		angleA.setOnTouchListener(new listButtonTouch());
		angleB.setOnTouchListener(new listButtonTouch());
		angleC.setOnTouchListener(new listButtonTouch());
		
		rightA.setOnClickListener(new listToggleClick());
		rightB.setOnClickListener(new listToggleClick());
		rightC.setOnClickListener(new listToggleClick());

		reset.setOnTouchListener(new listButtonTouch());
		help.setOnTouchListener(new listButtonTouch());
		save.setOnTouchListener(new listButtonTouch());
	}
	
	// process button press
    public void fProcessButtons(String sTag){
    	Log.v("EC_Droid_Triangles", "fProcessButtons");

    	String[] sSplit;
    	String sType;
    	int iId = 0;

    	sSplit = sTag.split("_");
    	sType = sSplit[0];
    	// sTag has the form type_id_description. A second part that is not an integer throws
    	// NumberFormatException. Side and angle tags need a third part, and it must match one of
    	// the names onResume checks, such as "sidea".
    	iId = Integer.parseInt(sSplit[1]);
    	//  sTag has the format: type_id_description
    	if (sType.equalsIgnoreCase("side")){
			// click side or angle to enter new value.
    		sPassed = sSplit[2];
			startActivity(new Intent(this, MainActivity.class));
    	}
    	else if (sType.equalsIgnoreCase("angle")){
			// click side or angle to enter new value.
    		sPassed = sSplit[2];
			startActivity(new Intent(this, MainActivity.class));
    	}
    	else if (sType.equalsIgnoreCase("func")){
    		// For func tags, 0 is help, 1 is reset and 2 is save. Other ids do nothing.
    		if (iId ==0)//help
    		{
    			fHelp();
    		}
    		else if (iId ==1){
    			fReset();
    		}
    		else if (iId ==2){//save
				// Names are set first so each history entry carries a label. Area, height and
				// perimeter were named when they were computed.
				sanSideA.sName = "triangle side A";
				sanSideB.sName = "triangle side B";
				sanSideC.sName = "triangle side C";
				sanAngleA.sName = "triangle angle a";
				sanAngleB.sName = "triangle angle b";
				sanAngleC.sName = "triangle angle c";

				// Send each of these new Triangle numbers to the history
				// list so they can be reloaded into the calculator later.
				SAEngine.fAddNumberToHistory(sanSideA, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanSideB, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanSideC, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanAngleA, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanAngleB, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanAngleC, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanArea, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanHeight, maHistory, sasSettings);
				SAEngine.fAddNumberToHistory(sanPerimeter, maHistory, sasSettings);
				
				Toast.makeText(this, "Triangle saved to calculator history.", Toast.LENGTH_LONG).show();
    		}
    	}
    }		
	 
	//listener
	public class listButtonTouch implements View.OnTouchListener{
		
		@Override
		public boolean onTouch(View vButton, MotionEvent motionEvent) {
	    	Log.v("EC_Droid_Triangles", "listButtonTouch");

			switch(motionEvent.getAction()) 
			{
				case MotionEvent.ACTION_DOWN:
					break;    	    		

				case MotionEvent.ACTION_UP: 
					// Acts only on release, and views without a tag are ignored.
					if (vButton.getTag() != null){
						String sTag = vButton.getTag().toString();
						fProcessButtons(sTag);
					}
					break;
				
				default:	
					break;
			}
			// Returning false leaves the event unconsumed, so the button's own pressed state and
			// click handling still run.
			return false;
		}
	}
	
	//listener.
	public class listToggleClick implements View.OnClickListener{

		/**
		 * Locking A or B fixes that angle at 45 degrees, and locking C at 90 turns on the
		 * right-angle mode that fSolve checks. Unlocking only re-enables the angle button, and the
		 * stored angle keeps its value.
		 */
		@Override
		public void onClick(View v) {
			// Cache ToggleButtons so we can set them true or false. 
			ToggleButton rightA = (ToggleButton)findViewById(R.id.butLockAngleA);
			ToggleButton rightB = (ToggleButton)findViewById(R.id.butLockAngleB);
			ToggleButton rightC = (ToggleButton)findViewById(R.id.butLockAngleC);
			
			Button angleA = (Button) findViewById(R.id.butAngleA);
			Button angleB = (Button) findViewById(R.id.butAngleB);
			Button angleC = (Button) findViewById(R.id.butAngleC);
			
			// If angle A's ToggleButton is clicked and it is ON...
			if (v == rightA){
				// lock the angle at 45 degrees.
				if (rightA.isChecked()){
					angleA.setText("45" + "\u00B0");
					angleA.setEnabled(false);
					angleA.setBackground(myRes.getDrawable(R.drawable.button_locked));
					
					// Set before fSolve runs so that the solver sees this angle as known.
					sanAngleA.dAbs = 45;
					
					// Solve and let fSolve know that the user pressed a lock button.
					fSolve((Button)angleA);
				}
				// Else the user un-clicked the button and...
				else{
					// unlock the text button for editing.
					angleA.setEnabled(true);
					angleA.setBackground(myRes.getDrawable(R.drawable.button_distance));
				}
			}
			// If angle B's ToggleButton is clicked and it is ON...
			else if (v == rightB){
				// lock the angle at 45 degrees.
				if (rightB.isChecked()){
					angleB.setText("45" + "\u00B0");
					angleB.setEnabled(false);
					angleB.setBackground(myRes.getDrawable(R.drawable.button_locked));
					
					sanAngleB.dAbs = 45;

					// Solve and let fSolve know that the user pressed a lock button.
					fSolve((Button)angleB);
				}
				// Else the user un-clicked the button and...
				else{
					// unlock the text button for editing.
					angleB.setEnabled(true);
					angleB.setBackground(myRes.getDrawable(R.drawable.button_distance));
				}
			}
			// If angle C's ToggleButton is clicked and it is ON...
			else if (v == rightC){
				// lock the angle at 90 degrees.
				if (rightC.isChecked()){
					angleC.setText("90" + "\u00B0");
					angleC.setEnabled(false);
					angleC.setBackground(myRes.getDrawable(R.drawable.button_locked));
					
					sanAngleC.dAbs = 90;

					// Solve and let fSolve know that the user pressed a lock button.
					fSolve((Button)angleC);
				}
				// Else the user un-clicked the button and...
				else{
					// unlock the text button for editing.
					angleC.setEnabled(true);
					angleC.setBackground(myRes.getDrawable(R.drawable.button_distance));
				}
			}
		}
	}
}
