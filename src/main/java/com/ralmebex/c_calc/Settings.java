/*
 * Lets the user view and change calculator preferences kept in the private "settings_v2" shared
 * preferences file. onCreate binds six spinners and six checkboxes and shows build version info.
 * onResume loads each stored value into its widget, and onPause writes every widget back under the
 * same key, so the screen shows on return what was saved on leaving. fHelp maps a tapped label to
 * a help text shown in a dialog, and fHelpMain opens a video link in another app.
 */
package com.ralmebex.c_calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class Settings extends Activity {

	/**
	 * Spinner choices are saved as item positions, so reordering a spinner's entries in the layout
	 * changes the meaning of values already saved.
	 */
	private Spinner					spInch, spDec, spFormat, spSaveMemory, spSaveScale, spSaveHistory;
	/**
	 * Assigned in onResume rather than onCreate; fHelp reads it, so it relies on the activity
	 * having resumed first.
	 */
	Resources						myRes;
	private CheckBox				cbLockedDen, cbIncludeYards, cbVibe, cbSound, cbModeVisible, cbReduceKeys;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Widgets are looked up once here and reused in onResume and onPause; an id absent from
		// activity_settings leaves its field null and fails there.
		spInch 	= (Spinner) findViewById(R.id.Spinner01);
		spDec 	= (Spinner) findViewById(R.id.Spinner02);
		spFormat = (Spinner) findViewById(R.id.Spinner03);
		spSaveHistory = (Spinner) findViewById(R.id.spNumHistory);
		spSaveScale = (Spinner) findViewById(R.id.spNumScale);
		spSaveMemory = (Spinner) findViewById(R.id.spNumMem);
		cbLockedDen = (CheckBox) findViewById(R.id.checkBox01);
		cbIncludeYards = (CheckBox) findViewById(R.id.checkBox02);
		cbVibe = (CheckBox) findViewById(R.id.checkBox03);
		cbSound = (CheckBox) findViewById(R.id.checkBox04);
		cbModeVisible = (CheckBox) findViewById(R.id.cbModeVisible);
		cbReduceKeys = (CheckBox) findViewById(R.id.cbReduceKeys);
			
		TextView 	texVersion = (TextView) findViewById(R.id.texVersion),
					texBuild = (TextView) findViewById(R.id.texBuild);
		
		texVersion.setText("Version: " + BuildConfig.VERSION_NAME);
		texBuild.setText("Build: " + BuildConfig.VERSION_CODE);
		
		//Add in the adView
		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		SAEngine.fAdView(mainLayout);

		Log.v("Keats_log", "Settings loaded...");
	}
	
	@Override
	public void onResume() {
		super.onResume();

        myRes = getResources();
        // Values are read on every resume, so settings saved since the last visit are shown each
        // time the screen returns to the front.
        SharedPreferences preferences = this.getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
        
     	// Defaults are positions, not values: with nothing saved, the inch spinner starts at item
     	// 4 and the decimal spinner at item 6. Key names and defaults here must match those
     	// written in onPause.
     	spInch.setSelection(preferences.getInt("spInch", 4), true);
     	spDec.setSelection(preferences.getInt("spDec", 6), true);
		spFormat.setSelection(preferences.getInt("spFormat", 0), true);
		spSaveMemory.setSelection(preferences.getInt("spSaveMemory", 6), true);
		spSaveScale.setSelection(preferences.getInt("spSaveScale", 6), true);
		// History defaults to position 26, so its spinner needs at least 27 entries for that
		// default to point at an existing item.
		spSaveHistory.setSelection(preferences.getInt("spSaveHistory", 26), true);
     	
     	cbLockedDen.setChecked(preferences.getBoolean("cbLockedDen", false));
     	cbIncludeYards.setChecked(preferences.getBoolean("cbIncludeYards", false));
     	cbVibe.setChecked(preferences.getBoolean("cbVibe", false)); 	
     	cbSound.setChecked(preferences.getBoolean("cbSound", false));
     	// Mode bar visibility is the only checkbox that defaults to checked.
     	cbModeVisible.setChecked(preferences.getBoolean("cbModeVisible", true));
     	cbReduceKeys.setChecked(preferences.getBoolean("cbReduceKeys", false));
	}

	@Override
	public void onPause() {
		super.onPause();
	
	     // Writes to the same file and keys read in onResume, covering all twelve widgets.
	     SharedPreferences preferences = this.getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
	     SharedPreferences.Editor editor = preferences.edit();
	     
	     editor.putInt("spInch", spInch.getSelectedItemPosition());
	     editor.putInt("spDec", spDec.getSelectedItemPosition());
	     editor.putInt("spFormat", spFormat.getSelectedItemPosition());
	     editor.putInt("spSaveMemory", spSaveMemory.getSelectedItemPosition());
	     editor.putInt("spSaveScale", spSaveScale.getSelectedItemPosition());
	     editor.putInt("spSaveHistory", spSaveHistory.getSelectedItemPosition());
	     
	     editor.putBoolean("cbLockedDen", cbLockedDen.isChecked());
	     editor.putBoolean("cbIncludeYards", cbIncludeYards.isChecked());
	     editor.putBoolean("cbSound", cbSound.isChecked());
	     editor.putBoolean("cbVibe", cbVibe.isChecked());
	     editor.putBoolean("cbModeVisible", cbModeVisible.isChecked());
	     editor.putBoolean("cbReduceKeys", cbReduceKeys.isChecked());
	     
	     // commit writes synchronously, so the values are stored by the time this method returns.
	     editor.commit();	
	}

	//User selected help button
	public void fHelp(View v){
		
		//Get the button that was pressed
		Log.v("Keats Help", "Start 1");
		Log.v("ID", "xxx-" + String.valueOf(v.getId()));
		// Starts from the general help text, which stays as the message when the tapped view
		// matches none of the labels below.
		String HelpMessage = myRes.getString(R.string.sHelpMain);
		
		Log.v("Keats Help", "Start 2");	
		//Get the desired help message
		if (v.equals(findViewById(R.id.TextView01))){
			HelpMessage = myRes.getString(R.string.sHelpInchAcc);
	        
		} else if (v.equals(findViewById(R.id.TextView02))){
			HelpMessage = myRes.getString(R.string.sHelpDecAcc);
			
		} else if (v.equals(findViewById(R.id.TextView07))){
			HelpMessage = myRes.getString(R.string.sHelpNumberFormat);
			
		} else if (v.equals(findViewById(R.id.texNumMem))){
			HelpMessage = myRes.getString(R.string.sHelpNumMem); //Save memory
			
		} else if (v.equals(findViewById(R.id.texNumScale))){
			HelpMessage = myRes.getString(R.string.sHelpNumScale); //Save scale
			
		} else if (v.equals(findViewById(R.id.texNumHistory))){
			HelpMessage = myRes.getString(R.string.sHelpNumHistory); //Save history
			
		} else if (v.equals(findViewById(R.id.TextView03))){
			HelpMessage = myRes.getString(R.string.sHelpLockDen); //Lock den
			
		} else if (v.equals(findViewById(R.id.TextView04))){   
			HelpMessage = myRes.getString(R.string.sHelpIncludeYards);
			
		} else if (v.equals(findViewById(R.id.TextView05))){
			HelpMessage = myRes.getString(R.string.sHelpVibe); //vibe
			
		} else if (v.equals(findViewById(R.id.TextView06))){
			HelpMessage = myRes.getString(R.string.sHelpSound); //Sound
			
		} else if (v.equals(findViewById(R.id.tvModeVisible))){
			// These last two messages are written inline rather than taken from string resources.
			HelpMessage =  "If this checkbox is unchecked then the mode bar will be removed from display.";
			
		} else if (v.equals(findViewById(R.id.tvReduceKeys))){
			HelpMessage =  "If this checkbox is checked then less important keys will be removed from the calculator to make more space for the " +
					"visible keys..";			
		}
			
		Log.v("Keats Help", "Stop");
		//Display the help message
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);	    
	    builder.setTitle(myRes.getString(R.string.sHelp));
	    builder.setMessage(HelpMessage);
	    // Back and outside taps cannot close the dialog, so OK is the only way out; its listener
	    // is empty because the button closes the dialog by itself.
	    builder.setCancelable(false);
	    builder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {

	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    
	    builder.show();
	}
	
	/**
	 * Sends a fixed link through an ACTION_VIEW intent to whatever app handles it; startActivity
	 * throws if no app can.
	 */
	public void fHelpMain(View v){
		String url = "https://youtu.be/tvOUZgB5zbY";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
