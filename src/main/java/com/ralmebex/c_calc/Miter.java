/*
 * Screen that turns a spring angle and a wall angle into miter and bevel saw settings and shows
 * them with matching rotation images. onCreate adds an ad banner and loads settings plus the saved
 * history list. Each onResume restores the last inputs from the "miter" preferences, attaches
 * listeners and solves. Any non-empty edit or spinner change reruns fSolve, and tagged buttons
 * route through the touch listener to help, reset or save-to-history. onPause writes the inputs
 * back and rewrites every history slot in "settings_v2".
 */
package com.ralmebex.c_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Miter extends Activity
{
    /**
     * onPause saves inputs and history only while this is empty; it is private and keeps its
     * initial empty value in this class.
     */
    private String          sPassed = "";
    /**
     * Filled by fLoadSettings with stored entries whose dAbs is nonzero. New results are pushed to
     * the front by fSaveToHistory, and the list is written back slot by slot in fSaveSettings.
     */
    private List<SANumber>  maHistory = new ArrayList<SANumber>();
    /**
     * Starts at the class defaults, and fLoadSettings overwrites most fields. Its
     * iSaveSlotsHistory bounds the load loop, the save loop and the history cap.
     */
    private SASettings      sasSettings = new SASettings();
    Resources myRes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miter);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.mainLayout);
        // fLoadSettings stays in onCreate rather than onResume because it appends to maHistory
        // without clearing it, so running it on every resume would duplicate the entries.
        SAEngine.fAdView(llMain);
//Load settings for this mode
        fLoadSettings();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        EditText texSpring      = (EditText) findViewById(R.id.texSpring);
        EditText texWall        = (EditText) findViewById(R.id.texWall);
        Spinner spinWall        = (Spinner) findViewById(R.id.spinWall);
        myRes 					= getResources();
        SharedPreferences prefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        String sActiveUnit      = prefs.getString("sActiveUnit", "");
        double dAbsActive       = Double.longBitsToDouble(prefs.getLong("dAbsActive", 0L));

        // Keeps the soft keyboard hidden when the screen comes back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Button butReset 	= (Button) findViewById(R.id.butReset);
        // Each button gets a fresh listener on every resume, and the tag of the touched view
        // decides the action.
        butReset.setOnTouchListener(new listButtonTouch());
        Button butHelp 	= (Button) findViewById(R.id.butHelp);
        butHelp.setOnTouchListener(new listButtonTouch());
        Button butSave 	= (Button) findViewById(R.id.butSave);
        butSave.setOnTouchListener(new listButtonTouch());

        // Inputs must be restored before fSolve so the shown results match them.
        fLoadMiters();
        fSolve();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Inputs go to the "miter" file and history goes to "settings_v2". The two writes are
        // independent.
        if(sPassed.equalsIgnoreCase(""))
        {
            fSaveMiters();
            fSaveSettings();
        }
    }

	/**
	 * Solves only when the field has text, so clearing a field leaves the previous results on
	 * screen.
	 */
	public TextWatcher watcherTextChanged = new TextWatcher() {
		 
		        public void afterTextChanged(Editable s)
                { 
                    Log.v("Keats_log", "listTextEditChange...");
                    if(s.length()>0)
                    	fSolve();
		        } 
		 
		        public void  beforeTextChanged(CharSequence s, int start, int count, int after ) {}
		 
		        public void  onTextChanged (CharSequence s, int start, int before, int count) {} 
		    }; 
	
	
    /**
     * Reads both inputs and turns the spring angle into its complement and the wall angle into a
     * negated tilt. Example: spring 45 and wall 90 give angle 45 and tilt -90, which yield a miter
     * of about -35.29° and a bevel of about -30.01°.
     */
    private void fSolve()
    {
        EditText texSpring  = (EditText) findViewById(R.id.texSpring);
        EditText texWall    = (EditText) findViewById(R.id.texWall);
        Spinner spinWall    = (Spinner) findViewById(R.id.spinWall);
        ImageView imgTop    = (ImageView) findViewById(R.id.imgTop);
        ImageView imgFront  = (ImageView) findViewById(R.id.imgFront);
        TextView texMiter   = (TextView) findViewById(R.id.texMiter);
        TextView texBevel   = (TextView) findViewById(R.id.texBevel);

        double dSpring      = fGetStringAsDouble(texSpring.getText().toString());
        double dWall        = fGetStringAsDouble(texWall.getText().toString());
        double dAngle       = 90 - dSpring;
        dWall               = dWall * -1;
        double dMiter       = M_calculate_miter(dAngle, dWall);
        double dBevel       = M_calculate_bevel(dAngle, dWall);

        // Spinner position 1 mirrors the miter direction only; the bevel sign is left as computed.
        if(spinWall.getSelectedItemPosition()==1)
            dMiter = dMiter * -1;

        // The sign picks the clockwise or counterclockwise picture, and zero counts as clockwise.
        if(dMiter<0)
            imgTop.setImageResource(R.drawable.miter_above_ccw);
        else
            imgTop.setImageResource(R.drawable.miter_above_cw);


        if(dBevel<0)
            imgFront.setImageResource(R.drawable.miter_front_ccw);
        else
            imgFront.setImageResource(R.drawable.miter_front_cw);

        // Rounds to two decimals for display, so -35.293 becomes -35.29.
        dMiter = Math.round(dMiter*100.0)/100.0;
        dBevel = Math.round(dBevel*100.0)/100.0;

        texMiter.setText(String.valueOf(dMiter) + "\u00B0");
        texBevel.setText(String.valueOf(dBevel) + "\u00B0");
    }


    /**
     * Rotation is half of (180 - tilt), and the miter is atan(tan(rotation)·cos(angle)). The
     * factors 0.01745 and 57.2974 convert degrees to radians and back. A tilt of 0 gives a
     * rotation of 90, where tan grows huge and the miter approaches ±90.
     */
    public double M_calculate_miter(double pdAngle, double pdTilt)
    {
        double dSine,dRotation;
        dRotation = (180-pdTilt)/2;
        dSine = Math.tan(dRotation*0.01745) * Math.cos(pdAngle*0.01745);
        dSine = Math.atan(dSine);
        dSine = dSine *57.2974;
        return(dSine);
    }

    /**
     * Uses the same rotation as the miter; the bevel is the negated
     * asin(sin(rotation)·sin(angle)). The product of two sines stays within [-1, 1], so asin never
     * gets an out-of-range argument.
     */
    public double M_calculate_bevel(double pdAngle, double pdTilt)
    {
        double dSine,dRotation;
        dRotation = (180-pdTilt)/2;
        dSine = Math.sin(dRotation*0.01745) * Math.sin(pdAngle*0.01745);
        dSine = Math.asin(dSine);
        dSine = dSine *57.2974 * -1;
        return(dSine);
    }


    /**
     * Empty input and the partial entries "-", "-." and "." count as 0, so typing a number
     * character by character does not throw. Any other text that Double.valueOf cannot parse
     * throws NumberFormatException.
     */
    public double fGetStringAsDouble(String psPassed)
    {
        if(psPassed.trim().length()==0)
            return(0.0);
        else if(psPassed.trim().equalsIgnoreCase("-"))
            return(0.0);
        else if(psPassed.trim().equalsIgnoreCase("-."))
            return(0.0);
        else if(psPassed.trim().equalsIgnoreCase("."))
            return(0.0);
        else
            return(Double.valueOf(psPassed.trim()));
    }



    /**
     * The defaults 45, 90 and position 0 match the fallbacks used in fLoadMiters.
     */
    public void fReset()
    {
        EditText texSpring  = (EditText) findViewById(R.id.texSpring);
        EditText texWall    = (EditText) findViewById(R.id.texWall);
        Spinner spinWall    = (Spinner) findViewById(R.id.spinWall);
        texSpring.setText("45");
        texWall.setText("90");
        spinWall.setSelection(0);
        fSolve();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tags come from the button views; an unknown tag does nothing.
     */
    public void fProcessButtons(String psPassed)
    {
        Log.v("EC_Droid_Areas", "fProcessButtons");
        if (psPassed.equalsIgnoreCase("func_0_help")) { fHelp(); }
        else if (psPassed.equalsIgnoreCase("func_1_reset")) { fReset(); }
        else if (psPassed.equalsIgnoreCase("func_2_save")) { fSaveToHistory(); }
    }

    private void fLoadSettings()
    {
        Log.v("EC_Droid_Triangles", "fLoadSettings");
        SharedPreferences prefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        sasSettings.iInchPrecision = prefs.getInt("spInch", 4);
        // Denominator is 2^(iInchPrecision+2), so the stored default of 4 gives 64.
        sasSettings.dInchPrecision = Math.pow(2, (sasSettings.iInchPrecision + 2));
        sasSettings.iNumberFormat = prefs.getInt("spFormat", 0);
        sasSettings.iSaveSlotsHistory = prefs.getInt("spSaveHistory", 40);
        sasSettings.iSaveSlotsMemory = prefs.getInt("spSaveMemory", 10);
        sasSettings.iSaveSlotsScale = prefs.getInt("spSaveScale", 10);
        // The stored value is offset by 2, so the default 6 becomes 8.
        sasSettings.iDecimalPrecision = prefs.getInt("spDec", 6) + 2;
        sasSettings.bLockedDen = prefs.getBoolean("cbLockedDen", false);
        sasSettings.bIncludeYards = prefs.getBoolean("cbIncludeYards", false);
        sasSettings.bKeySound = prefs.getBoolean("cbSound", false);
        sasSettings.bKeyVibrate = prefs.getBoolean("cbVibe", false);

        // Reads slots 0 to iSaveSlotsHistory-1. A slot whose value is 0 is skipped, so a saved
        // zero result is lost on reload and later entries move up.
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++)
        {
            Log.v("Timing; ", "history");
            String sCount = String.valueOf(i);
            SANumber sanTemp = new SANumber();
            sanTemp.sName = prefs.getString("histName" + sCount, "empty");
            sanTemp.sUnit = prefs.getString("histUnit" + sCount, getResources().getString(R.string.sNone));
            // Doubles are stored as raw long bits; this decodes what fSaveSettings encodes.
            sanTemp.dAbs = Double.longBitsToDouble(prefs.getLong("histAbs" + sCount, 0L));
            sanTemp.iDim = prefs.getInt("histDim" + sCount, 0);
            if (sanTemp.dAbs != 0) {
                maHistory.add(sanTemp);
            }
        }
    }

    private void fSaveSettings()
    {
        SharedPreferences prefs = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Writes every slot, not just the used ones, so slots past the list end are reset. This
        // stops stale entries from an earlier, longer list from coming back.
        for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) {
            String sCount = String.valueOf(i);
            if (i <= (maHistory.size() - 1)) {
                editor.putString("histName" + sCount, maHistory.get(i).sName);
                editor.putString("histUnit" + sCount, maHistory.get(i).sUnit);
                editor.putLong("histAbs" + sCount, Double.doubleToRawLongBits(maHistory.get(i).dAbs));
                editor.putInt("histDim" + sCount, maHistory.get(i).iDim);
            } else {
                editor.putString("histName" + sCount, "empty");
                editor.putString("histUnit" + sCount, "none");
                editor.putLong("histAbs" + sCount, Double.doubleToRawLongBits(0));
                editor.putInt("histDim" + sCount, 0);
            }
        }
        // apply writes in the background, while fSaveMiters uses commit, which blocks until
        // written.
        editor.apply();
    }

    private void fSaveMiters()
    {
        EditText texSpring      = (EditText) findViewById(R.id.texSpring);
        EditText texWall        = (EditText) findViewById(R.id.texWall);
        Spinner spinWall        = (Spinner) findViewById(R.id.spinWall);

        SharedPreferences prefs = getSharedPreferences("miter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Raw field text is stored, so a partial entry such as "-" is restored exactly as typed.
        editor.putInt("spWallSide", spinWall.getSelectedItemPosition());
        editor.putString("texWallAngle", texWall.getText().toString());
        editor.putString("texSpringAngle", texSpring.getText().toString());
        editor.commit();

    }

    private void fLoadMiters()
    {
        EditText texSpring      = (EditText) findViewById(R.id.texSpring);
        EditText texWall        = (EditText) findViewById(R.id.texWall);
        Spinner spinWall        = (Spinner) findViewById(R.id.spinWall);

        SharedPreferences prefs = getSharedPreferences("miter", Context.MODE_PRIVATE);
        // Values are set before the text watchers are attached in this call; onResume then solves
        // explicitly.
        texSpring.setText(prefs.getString("texSpringAngle", "45"));
        texWall.setText(prefs.getString("texWallAngle", "90"));
        spinWall.setSelection(prefs.getInt("spWallSide", 0));
        spinWall.setOnItemSelectedListener(new listSolve());
        texSpring.addTextChangedListener(watcherTextChanged);
        texWall.addTextChangedListener(watcherTextChanged);
    }

    private void fHelp()
    {
        String sURL = "https://www.youtube.com/watch?v=eeTyG_xE33g";
        // Opens the help video in whatever app handles ACTION_VIEW for that address.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
        startActivity(browserIntent);
    }

    private void fSaveToHistory()
    {
        TextView texMiter   = (TextView) findViewById(R.id.texMiter);
        TextView texBevel   = (TextView) findViewById(R.id.texBevel);
        SANumber sanMiter   = new SANumber();
        SANumber sanBevel   = new SANumber();
        sanMiter.sName      = " miter";
        // Parses the displayed text after removing the degree sign, so the stored value is the
        // two-decimal rounded result.
        sanMiter.dAbs       = fGetStringAsDouble(texMiter.getText().toString().replace("°",""));
        sanBevel.sName      = " bevel";
        sanBevel.dAbs       = fGetStringAsDouble(texBevel.getText().toString().replace("°",""));

        // Miter is pushed first and bevel second, so the bevel ends up at index 0 of the history.
        SAEngine.fAddNumberToHistory(sanMiter, maHistory, sasSettings);
        SAEngine.fAddNumberToHistory(sanBevel, maHistory, sasSettings);
        Toast.makeText(getApplicationContext(), "Results saved to history successfully.", Toast.LENGTH_SHORT).show();
    }

    //Classes---------------------------------------------------------------------------------------------------------
    public class listButtonTouch implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            Log.v("EC_Droid_Arcs", "listButtonTouch");
            final int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    break;
                // Acts only when the finger lifts, and only on views that carry a tag.
                case MotionEvent.ACTION_UP:
                    if (v.getTag() != null)
                    {
                        fProcessButtons(v.getTag().toString());
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // press handling.
            return false;
        }
    }

    /**
     * Recomputes whenever the wall-side spinner changes.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener
    {
        public listSolve() {}
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
        {
            fSolve();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }
}
