/*
 * Runs the main screen of a measuring calculator that works in plain numbers and in yard/foot/inch
 * and metre/centimetre/millimetre values, including areas and volumes. Key taps reach
 * listButtonTouch, which reads the tapped view's tag and dispatches to one of the fButtonPress
 * handlers. Each handler edits the active entry (sanActive) and the shared entry state (sasState),
 * then calls fUpdateScreen, which rebuilds the value from its unit parts and draws the plain, feet
 * or metre display. Operators only store a pending step; fEquals later applies it to the saved
 * left operand and the current entry, checks the dimensions of both, and splits the result back
 * into parts through fDoubleToFeet or fDoubleToMeter. History, memory and scale lists live in
 * fields, appear as button strips and a list page, are written to shared preferences in onPause,
 * and are read back in onCreate (memory, scales) and onResume (history).
 */
package com.ralmebex.c_calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Without this annotation, deprecated platform calls used below, such as Vibrator.vibrate(long),
 * Resources.getDrawable(int), Resources.getColor(int) and startActivityForResult, would each raise
 * a warning.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	/**
	 * onResume attaches one instance of this listener to each key, mode button, tab and list
	 * control. It times each press and gives feedback when the finger goes down, and it runs the
	 * key's action only when the finger lifts.
	 */
	public class listButtonTouch implements View.OnTouchListener {
		/**
		 * Holds the time of the last ACTION_DOWN in milliseconds, or -1 before any press. If an
		 * ACTION_UP arrives with no DOWN before it, the gap from -1 is far over the limit, so that
		 * press is treated as a cancelled long press.
		 */
		private double downTime;

		listButtonTouch() {
			downTime = -1.0D;
		}

		public boolean onTouch(final View v, final MotionEvent event) {
			Log.v("EC_Droid; ", "listButtonTouch onTouch.");
			String[] ssTag;
			// Only DOWN and UP are handled. MOVE, CANCEL and all other actions fall through, and
			// the method still returns false.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					// Any exception from the sound or vibration call is swallowed, so a device
					// without a vibrator or sound effects still gets the key's action.
					try {
						if (sasSettings.bKeySound) {
							findViewById(R.id.mainLayout).playSoundEffect(SoundEffectConstants.CLICK);
						}
						if (sasSettings.bKeyVibrate) {
							((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(28L);
						}
					} catch (Exception exception) {
					}
					break;
				case MotionEvent.ACTION_UP:
					// The action runs only when the press lasted under 1500 ms. For example, a
					// finger down at t and up at t+1600 ms shows the toast and does nothing else.
					if (System.currentTimeMillis() - downTime < 1500D) {
						if (v.getTag() != null) {
							// tag format: group_index_name
							ssTag = v.getTag().toString().split("_");
							// The middle part must parse as an int or parseInt throws. Groups that
							// read ssTag[2] (number, imperial, metric, memory, scale, operator,
							// action) need a tag with at least three parts, such as
							// "operator_1_+", which calls fButtonPressOperator(1, "+").
							final int iIndex = Integer.parseInt(ssTag[1]);
							// These are separate ifs rather than an else-if chain, but each
							// compares against a different group name, so at most one handler runs
							// per tag.
							if (ssTag[0].equalsIgnoreCase("number")) {
								fButtonPressNumber(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("imperial")) {
								fButtonPressImperial(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("metric")) {
								fButtonPressMetric(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("memory")) {
								fButtonPressMemory(ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("scale")) {
								fButtonPressScale(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("modifier")) {
								fButtonPressModifier(iIndex);
							}
							if (ssTag[0].equalsIgnoreCase("operator")) {
								fButtonPressOperator(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("action")) {
								fButtonPressAction(iIndex, ssTag[2]);
							}
							if (ssTag[0].equalsIgnoreCase("other")) {
								fButtonPressOther(iIndex);
							}
							if (ssTag[0].equalsIgnoreCase("mode")) {
								fButtonPressMode(iIndex);
							}
							if (ssTag[0].equalsIgnoreCase("tab")) {
								fButtonPressTab(iIndex);
							}
						}
					} else {
						// A hold of 1500 ms or more cancels the key and only shows this notice.
						Toast.makeText(getApplicationContext(), "Long Press Cancel", Toast.LENGTH_LONG).show();
						break;
					}
					break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling, such
			// as its pressed state and any click listener, still runs.
			return false;
		}
	}

	/**
	 * The list page's filter spinner reports changes here. Each change rebuilds the visible list
	 * with the newly selected filter.
	 */
	public class listFilter implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
			Log.v("EC_Droid; ", "listFilter onItemSelected");
			// The "list" tag makes fButtonPressAction read the list type from the mode label
			// instead of from the tag.
			fButtonPressAction(1, "list");
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
		}
	}

	/**
	 * This holds the state of the entry and of the pending operation: unit parts, decimal
	 * position, pending zeros, left operand and flags. fReset replaces the whole object, so code
	 * always reaches it through this field and never keeps a reference to it.
	 */
	private SAState sasState = new SAState();
	/**
	 * This is the value being entered or shown. For lengths dAbs is in millimetres. For areas and
	 * volumes it is the count of square or cubic units times the linear millimetres per unit, so 2
	 * sq ft is held as 2 × 304.8 = 609.6. When the unit is none it is a plain number. fReset and
	 * fCls replace or clear it.
	 */
	private SANumber sanActive = new SANumber();
	/**
	 * Settings are read from preferences in onCreate and again in every onResume. They control
	 * fraction precision, rounding, save-slot counts, yards, key feedback and the reduced keypad.
	 */
	private SASettings sasSettings = new SASettings();
	/**
	 * History is newest first: index 0 is the latest entry. It grows to at most iSaveSlotsHistory
	 * + 4 entries, and onPause saves only the first iSaveSlotsHistory.
	 */
	private List<SANumber> maHistory = new ArrayList<>();
	/**
	 * Memory slots are newest first. sasState.iMemIndex picks the selected slot, and fMemory
	 * numbers each slot's iID in list order.
	 */
	private List<SANumber> maMemory = new ArrayList<>();
	/**
	 * Scale pairs are kept with index 0 as the pair currently being built. sasState.iScaleIndex
	 * picks the pair used to compute the scale result.
	 */
	private List<SAScale> maScale = new ArrayList<>();
	/**
	 * This stays null until the interstitial load succeeds, and is set back to null if the load
	 * fails. Every show call checks for null first.
	 */
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	/**
	 * This is set in onCreate. Almost every method reads unit names through it, so none of them
	 * may run before onCreate.
	 */
	Resources myRes;

	public void onCreate(final Bundle savedInstanceState) {
		Log.v("EC_Droid; ", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myRes = getResources();
		// The same preference file is read here and in onResume, and written in onPause. All keys
		// must therefore stay the same in all three places.
		final SharedPreferences savedSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		sasSettings.iInchPrecision = savedSettings.getInt("spInch", 4);
		// The denominator used for inch fractions is 2 to the power (setting + 2). The default
		// setting 4 gives 2^6 = 64, so fractions are shown to 1/64 inch.
		sasSettings.dInchPrecision = Math.pow(2.0D, sasSettings.iInchPrecision + 2);
		sasSettings.iNumberFormat = savedSettings.getInt("spFormat", 0);
		sasSettings.iSaveSlotsHistory = savedSettings.getInt("spSaveHistory", 40);
		sasSettings.iSaveSlotsMemory = savedSettings.getInt("spSaveMemory", 10);
		sasSettings.iSaveSlotsScale = savedSettings.getInt("spSaveScale", 10);
		// The stored setting is raised by 2 before use. The default 6 gives 8, which is passed to
		// SAEngine.fRoundDouble for results, powers and conversions.
		sasSettings.iDecimalPrecision = savedSettings.getInt("spDec", 6) + 2;
		sasSettings.bLockedDen = savedSettings.getBoolean("cbLockedDen", false);
		sasSettings.bIncludeYards = savedSettings.getBoolean("cbIncludeYards", false);
		sasSettings.bKeySound = savedSettings.getBoolean("cbSound", false);
		sasSettings.bKeyVibrate = savedSettings.getBoolean("cbVibe", false);
		sasSettings.bModeVisible = savedSettings.getBoolean("cbModeVisible", true);
		sasSettings.bReduceKeys = savedSettings.getBoolean("cbReduceKeys", false);
		// Only as many slots as the current setting allows are read. Each value is stored as raw
		// long bits, since preferences have no double type. A slot is kept only when its value is
		// non-zero, so the padding slots that onPause writes drop out; a memory that really held
		// zero is dropped in the same way.
		for (int j = 0; j < sasSettings.iSaveSlotsMemory; j++) {
			Log.v("Timing; ", "memory");
			String strId = String.valueOf(j);
			SANumber sanLocal = new SANumber();
			sanLocal.sName = savedSettings.getString("memName" + strId, "empty");
			sanLocal.sUnit = savedSettings.getString("memUnit" + strId, getResources().getString(R.string.sNone));
			sanLocal.dAbs = Double.longBitsToDouble(savedSettings.getLong("memAbs" + strId, Double.doubleToRawLongBits(0.0D)));
			sanLocal.iDim = savedSettings.getInt("memDim" + strId, 0);
			if (sanLocal.dAbs != 0.0) {
				maMemory.add(sanLocal);
			}
		}
		// A scale pair is restored only when both its from and its to values are non-zero. A
		// half-built pair with one end still zero is not restored.
		for (int j = 0; j < sasSettings.iSaveSlotsScale; j++) {
			Log.v("Timing; ", "scales");
			String strId = String.valueOf(j);
			SAScale sasLocal = new SAScale();
			sasLocal.sFromUnit = savedSettings.getString("scaleFromUnit" + strId, "empty");
			sasLocal.sToUnit = savedSettings.getString("scaleToUnit" + strId, getResources().getString(R.string.sNone));
			sasLocal.dFromAbs = Double.longBitsToDouble(savedSettings.getLong("scaleFromAbs" + strId, Double.doubleToRawLongBits(0.0D)));
			sasLocal.dToAbs = Double.longBitsToDouble(savedSettings.getLong("scaleToAbs" + strId, Double.doubleToRawLongBits(0.0D)));
			sasLocal.iFromDim = savedSettings.getInt("scaleFromDim" + strId, 0);
			sasLocal.iToDim = savedSettings.getInt("scaleToDim" + strId, 0);
			if (sasLocal.dToAbs != 0.0 && sasLocal.dFromAbs != 0.0) {
				maScale.add(sasLocal);
			}
		}
		// The font is loaded from the app's assets and set on the three displays and on the list
		// heading.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.ttf");
		EditText disp = (EditText)findViewById(R.id.texDisplay);
		EditText disp1 = (EditText)findViewById(R.id.texDispFeet);
		EditText disp2 = (EditText)findViewById(R.id.texDispMeter);
		TextView text = (TextView)findViewById(R.id.texListHeading);
		disp.setTypeface(font);
		disp1.setTypeface(font);
		disp2.setTypeface(font);
		text.setTypeface(font);
		// The banner ad and the interstitial load use the same request. The interstitial loads in
		// the background, and its callback fills mInterstitialAd, which stays null until then.
		mAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		InterstitialAd.load(this,
				"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						mInterstitialAd = null;
					}
				});
	}

	public void onResume() {
		Log.v("EC_Droid; ", "onResume");
		super.onResume();
		// When this screen is not the root of its task, the instructions text is shown and the
		// strip of mode buttons is hidden.
		if (!isTaskRoot()) {
			findViewById(R.id.texInstructions).setVisibility(View.VISIBLE);
			findViewById(R.id.svModeButtons).setVisibility(View.GONE);
		}
		LinearLayout llButtons = (LinearLayout)findViewById(R.id.llButtons);
		// Each child of llButtons is cast to LinearLayout, so every key row must be a
		// LinearLayout. Only ImageButton children get a listener. Each resume installs new
		// listeners, which replace the old ones on the same views.
		for (int i = 0; i < llButtons.getChildCount(); i++) {
			LinearLayout llTemp = (LinearLayout)llButtons.getChildAt(i);
			for (int j = 0; j < llTemp.getChildCount(); j++) {
				View keyView = llTemp.getChildAt(j);
				if (keyView instanceof ImageButton) {
					keyView.setOnTouchListener(new listButtonTouch());
				}
			}
		}
		// Mode buttons are direct children of llModeButtons. Only Button children get the touch
		// listener.
		LinearLayout llModeButtons = (LinearLayout)findViewById(R.id.llModeButtons);
		for (int i = 0; i < llModeButtons.getChildCount(); i++) {
			View modeView = llModeButtons.getChildAt(i);
			if (modeView instanceof Button) {
				modeView.setOnTouchListener(new listButtonTouch());
			}
		}
		TextView texMode = (TextView)findViewById(R.id.texMode);
		Button butClose = (Button)findViewById(R.id.butClose);
		Button butWipe = (Button)findViewById(R.id.butWipe);
		Button butScale = (Button)findViewById(R.id.butScale);
		Button butScaleResult = (Button)findViewById(R.id.butScaleResult);
		Button butTabHistory = (Button)findViewById(R.id.butTabHistory);
		Button butTabMemory = (Button)findViewById(R.id.butTabMemory);
		Button butTabScale = (Button)findViewById(R.id.butTabScale);
		texMode.setOnTouchListener(new listButtonTouch());
		butClose.setOnTouchListener(new listButtonTouch());
		butWipe.setOnTouchListener(new listButtonTouch());
		butScale.setOnTouchListener(new listButtonTouch());
		// The scale-result button starts with an empty SANumber as its tag, so tapping it before
		// any scale result exists still finds a value to load. fUpdateScreen replaces this tag
		// with the computed result.
		butScaleResult.setTag(new SANumber());
		butScaleResult.setOnClickListener(fButtonPressHistoryBar(butScaleResult));
		butTabHistory.setOnTouchListener(new listButtonTouch());
		butTabMemory.setOnTouchListener(new listButtonTouch());
		butTabScale.setOnTouchListener(new listButtonTouch());
		Spinner spFilter = (Spinner)findViewById(R.id.spFilter);
		spFilter.setOnItemSelectedListener(new listFilter());
		// Settings are read again here so that changes made in the Settings screen, which is
		// opened with startActivityForResult, apply as soon as this screen returns.
		SharedPreferences savedSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		sasSettings.iInchPrecision = savedSettings.getInt("spInch", 4);
		sasSettings.dInchPrecision = Math.pow(2.0D, sasSettings.iInchPrecision + 2);
		sasSettings.iNumberFormat = savedSettings.getInt("spFormat", 0);
		sasSettings.iSaveSlotsHistory = savedSettings.getInt("spSaveHistory", 40);
		sasSettings.iSaveSlotsMemory = savedSettings.getInt("spSaveMemory", 10);
		sasSettings.iSaveSlotsScale = savedSettings.getInt("spSaveScale", 10);
		sasSettings.iDecimalPrecision = savedSettings.getInt("spDec", 6) + 2;
		sasSettings.bLockedDen = savedSettings.getBoolean("cbLockedDen", false);
		sasSettings.bIncludeYards = savedSettings.getBoolean("cbIncludeYards", false);
		sasSettings.bKeySound = savedSettings.getBoolean("cbSound", false);
		sasSettings.bKeyVibrate = savedSettings.getBoolean("cbVibe", false);
		sasSettings.bModeVisible = savedSettings.getBoolean("cbModeVisible", true);
		sasSettings.bReduceKeys = savedSettings.getBoolean("cbReduceKeys", false);
		HorizontalScrollView svMode = (HorizontalScrollView)findViewById(R.id.svModeButtons);
		// The mode strip is hidden when the setting is off. It is shown only when the setting is
		// on and this screen is the task root. Otherwise it keeps the GONE state set above.
		if (!sasSettings.bModeVisible) {
			svMode.setVisibility(View.GONE);
		}
		else if (isTaskRoot()) {
			svMode.setVisibility(View.VISIBLE);
		}
		// The list is cleared before loading, so each resume replaces history with the saved slots
		// rather than adding them again. Entries with a zero value are skipped, as in onCreate.
		maHistory.clear();
		for (int j = 0; j < sasSettings.iSaveSlotsHistory; j++) {
			Log.v("Timing; ", "history");
			String strId = String.valueOf(j);
			SANumber sanLocal = new SANumber();
			sanLocal.sName = savedSettings.getString("histName" + strId, "empty");
			sanLocal.sUnit = savedSettings.getString("histUnit" + strId, getResources().getString(R.string.sNone));
			sanLocal.dAbs = Double.longBitsToDouble(savedSettings.getLong("histAbs" + strId, Double.doubleToRawLongBits(0.0D)));
			sanLocal.iDim = savedSettings.getInt("histDim" + strId, 0);
			if (sanLocal.dAbs != 0.0D) {
				maHistory.add(sanLocal);
			}
		}
		// The reduced or full keypad is applied on every resume, so a change in settings shows at
		// once.
		fChangeButtonConfig(sasSettings.bReduceKeys);
	}

	public void onPause() {
		Log.v("EC_Droid; ", "onPause");
		super.onPause();
		SharedPreferences savedSettings = getSharedPreferences("settings_v2", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = savedSettings.edit();
		// The active unit and raw value are saved along with the build code. All three share this
		// editor and are written by the single apply call at the end.
		edit.putString("sActiveUnit", sanActive.sUnit);
		edit.putLong("dAbsActive", Double.doubleToRawLongBits(sanActive.dAbs));
		edit.putInt("iBuild", BuildConfig.VERSION_CODE);
		// Every slot up to the current setting is written. Slots past the list's end get a
		// zero-valued padding entry, which the loaders then skip. Entries beyond the slot count
		// are not saved: with 40 slots and 43 entries, the 3 oldest are lost.
		for (int i = 0; i < sasSettings.iSaveSlotsHistory; i++) {
			String str = String.valueOf(i);
			if (i <= maHistory.size() - 1) {
				edit.putString("histName" + str, maHistory.get(i).sName);
				edit.putString("histUnit" + str, maHistory.get(i).sUnit);
				edit.putLong("histAbs" + str, Double.doubleToRawLongBits(maHistory.get(i).dAbs));
				edit.putInt("histDim" + str, maHistory.get(i).iDim);
			}
			else {
				edit.putString("histName" + str, "empty");
				edit.putString("histUnit" + str, myRes.getString(R.string.sNone));
				edit.putLong("histAbs" + str, Double.doubleToRawLongBits(0.0D));
				edit.putInt("histDim" + str, 0);
			}
		}
		for (int i = 0; i < sasSettings.iSaveSlotsMemory; i++) {
			String str = String.valueOf(i);
			if (i <= maMemory.size() - 1) {
				edit.putString("memName" + str, maMemory.get(i).sName);
				edit.putString("memUnit" + str, maMemory.get(i).sUnit);
				edit.putLong("memAbs" + str, Double.doubleToRawLongBits(maMemory.get(i).dAbs));
				edit.putInt("memDim" + str, maMemory.get(i).iDim);
			}
			else {
				edit.putString("memName" + str, "empty");
				edit.putString("memUnit" + str, myRes.getString(R.string.sNone));
				edit.putLong("memAbs" + str, Double.doubleToRawLongBits(0.0D));
				edit.putInt("memDim" + str, 0);
			}
		}
		for (int i = 0; i < sasSettings.iSaveSlotsScale; i++) {
			String str = String.valueOf(i);
			if (i <= maScale.size() - 1) {
				edit.putString("scaleFromUnit" + str, maScale.get(i).sFromUnit);
				edit.putString("scaleToUnit" + str, maScale.get(i).sToUnit);
				edit.putLong("scaleFromAbs" + str, Double.doubleToRawLongBits(maScale.get(i).dFromAbs));
				edit.putLong("scaleToAbs" + str, Double.doubleToRawLongBits(maScale.get(i).dToAbs));
				edit.putInt("scaleFromDim" + str, maScale.get(i).iFromDim);
				edit.putInt("scaleToDim" + str, maScale.get(i).iToDim);
			}
			else {
				edit.putString("scaleFromUnit" + str, myRes.getString(R.string.sNone));
				edit.putString("scaleToUnit" + str, myRes.getString(R.string.sNone));
				edit.putLong("scaleFromAbs" + str, Double.doubleToRawLongBits(0.0D));
				edit.putLong("scaleToAbs" + str, Double.doubleToRawLongBits(0.0D));
				edit.putInt("scaleFromDim" + str, 0);
				edit.putInt("scaleToDim" + str, 0);
			}
		}
		// apply commits the edits to memory at once and writes them to storage in the background.
		edit.apply();
	}

	/**
	 * Builds the click handler for one row of the list page. The row button's tag is the entry's
	 * position in its list; the position counts every entry, including those the filter hid, so it
	 * matches the list index.
	 */
	View.OnClickListener fButtonPressListClose(final Button button) {
		return new View.OnClickListener() {
			public void onClick(final View v) {
				Log.v("EC_Droid; ", "fButtonPressListClose");
				LinearLayout llMain = (LinearLayout)findViewById(R.id.mainLayout);
				LinearLayout llList = (LinearLayout)findViewById(R.id.llHistory);
				TextView texMode = (TextView)findViewById(R.id.texMode);
				llMain.setVisibility(View.VISIBLE);
				llList.setVisibility(View.GONE);
				// The mode label is compared ignoring case, because fButtonPressTab writes it in
				// lower case while other code writes the resource text unchanged.
				if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
					((TextView)findViewById(R.id.texDim)).setTag(button.getTag());
					fReturnHistory();
				}
				else {
					if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
						// The tapped row becomes the selected memory slot. "update" matches none
						// of fMemory's store commands, so the call only rebuilds the memory strip
						// with the new slot highlighted.
						sasState.iMemIndex = (int)button.getTag();
						fMemory("update");
						fReturnHistory();
					}
					else {
						if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
							// The tapped pair becomes the scale in use. fUpdateScreen recomputes
							// the scale result and the pair label from it, but only while the
							// scale strip is visible.
							sasState.iScaleIndex = (int)button.getTag();
							fUpdateScreen("bFrom");
						}
					}
				}
			}
		};
	}

	/**
	 * Builds the click handler for a strip button. The handler loads the SANumber stored in the
	 * button's tag as the active value and sets up the matching display.
	 */
	View.OnClickListener fButtonPressHistoryBar(final Button button) {
		return new View.OnClickListener() {
			public void onClick(final View v) {
				Log.v("EC_Droid; ", "fButtonPressHistoryBar");
				TextView texDim = (TextView)findViewById(R.id.texDim);
				TextView texUnit = (TextView)findViewById(R.id.texUnit);
				EditText texDisp = (EditText)findViewById(R.id.texDisplay);
				EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
				EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
				HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
				// Every strip button and the scale-result button carry an SANumber tag, so this
				// cast holds for every caller shown here.
				SANumber savedNumber = ((SANumber)button.getTag());
				String tempUnit = savedNumber.sUnit;
				int tempDim = savedNumber.iDim;
				double tempAbs = savedNumber.dAbs;
				texDim.setText(String.valueOf(tempDim));
				texUnit.setText(tempUnit);
				// A unitless entry goes back to the plain display, and its dimension label is
				// forced to 0.
				if (tempUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
					sanActive.dAbs = tempAbs;
					sasState.dAbsDisplay = tempAbs;
					sanActive.sUnit = myRes.getString(R.string.sNone);
					texUnit.setText(myRes.getString(R.string.sNone));
					texDim.setText("0");
					texDispFeet.setVisibility(View.GONE);
					texDispMeter.setVisibility(View.GONE);
					texDisp.setVisibility(View.VISIBLE);
				}
				else {
					// The unit must be one of the six named units. Any other unit passes both
					// tests, so only the unit and dimension labels change and the displays stay as
					// they were.
					if (!tempUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) && !tempUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) && !tempUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						if (tempUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || tempUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || tempUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dMeter = 0.0D;
							sasState.dCM = 0.0D;
							sasState.dMM = 0.0D;
							sanActive.dAbs = tempAbs;
							sasState.dAbsMeter = tempAbs;
							sanActive.sUnit = tempUnit;
							texUnit.setText(tempUnit);
							texDim.setText(String.valueOf(tempDim));
							// A length or plain value is split into metres, centimetres and
							// millimetres. An area or volume is kept as one count in its own unit.
							// For example, 2 m² is stored as 2000 and becomes dMeter = 2000 / 1000
							// = 2.
							if (tempDim == 0 || tempDim == 1) {
								fDoubleToMeter(tempAbs);
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
								sasState.dMeter = (sanActive.dAbs / 1000D);
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
								sasState.dCM = (sanActive.dAbs / 10D);
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								sasState.dMM = (sanActive.dAbs / 1.0D);
							}
							texDispFeet.setVisibility(View.GONE);
							texDispMeter.setVisibility(View.VISIBLE);
							texDisp.setVisibility(View.GONE);
						}
					}
					else {
						sasState.dYard = 0.0D;
						sasState.dFeet = 0.0D;
						sasState.dInch = 0.0D;
						sasState.dNum = 0.0D;
						sasState.dDen = 0.0D;
						sanActive.dAbs = tempAbs;
						sasState.dAbsFeet = tempAbs;
						sanActive.sUnit = tempUnit;
						texUnit.setText(tempUnit);
						texDim.setText(String.valueOf(tempDim));
						if (tempDim == 0 || tempDim == 1) {
							// The millimetre value is turned into feet and then split. For
							// example, 1612.9 mm gives 5.2917 ft, which becomes 5' 3-1/2'' with
							// 1/64 precision and yards off.
							fDoubleToFeet(tempAbs / 304.8D);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							sasState.dYard = (sanActive.dAbs / 914.4D);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							sasState.dFeet = (sanActive.dAbs / 304.8D);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dInch = (sanActive.dAbs / 25.4D);
						}
						texDispFeet.setVisibility(View.VISIBLE);
						texDispMeter.setVisibility(View.GONE);
						texDisp.setVisibility(View.GONE);
					}
				}
				// With the memory strip showing, a tap also makes that slot the selected one. Its
				// iID was set by fMemory to its position in maMemory.
				if (svMemory.getVisibility() == View.VISIBLE) {
					sasState.iMemIndex = savedNumber.iID;
					fMemory("update");
				}
				// fUpdateScreen rebuilds dAbs from the parts set above and draws the chosen
				// display.
				fUpdateScreen("return history");
			}
		};
	}

	/**
	 * Adds one digit to the active entry. iIndex is the digit value 0–9, and sTag is used for
	 * press counting and redraw.
	 */
	public void fButtonPressNumber(final int iIndex, final String sTag) {
		Log.v("EC_Droid; ", "fButtonPressNumber");
		// Right after a result is shown, bCls is set, so the first digit starts a new entry
		// instead of adding to the result.
		fCls();
		// A digit 1–9 makes any zeros typed before it part of the value, so the count of pending
		// zeros goes back to 0.
		if (iIndex > 0 && iIndex < 10) {
			sasState.iZero = 0;
		}
		// In whole-number mode each digit shifts the value one place left. For example, 12
		// followed by 3 gives 12 × 10 + 3 = 123.
		if (sasState.iDecimal == 0) {
			sanActive.dAbs = (sanActive.dAbs * 10D + iIndex);
		}
		else {
			// In decimal mode a zero only adds to the pending-zero count, because adding 0 leaves
			// the double unchanged. Trace: 1. then 5 gives 1 + 5/10 = 1.5 with iDecimal 2. Then 0
			// gives iZero 1 with iDecimal 3. Then 2 gives 1.5 + 2/1000 = 1.502 with iZero back to
			// 0.
			if (iIndex == 0) {
				sasState.iZero++;
			}
			else {
				sanActive.dAbs = (sanActive.dAbs + (iIndex / Math.pow(10D, sasState.iDecimal)));
			}
			// iDecimal moves on for zeros too, so a later non-zero digit lands in the right place.
			sasState.iDecimal++;
		}
		fUpdateScreen(sTag);
		fNumButtonPresses(sTag);
	}

	/**
	 * Handles the yard, foot and inch keys (iIndex 0–2) and the fraction numerator and denominator
	 * keys (3 and 4). Typed numbers become unit parts; a shown measurement is converted; repeated
	 * taps of one unit key set the dimension.
	 */
	public void fButtonPressImperial(final int iIndex, final String sTag) {
		Log.v("EC_Droid; ", "fButtonPressImperial");
		EditText texDisp = (EditText)findViewById(R.id.texDisplay);
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		String sCurDim = texDim.getText().toString();
		if (iIndex < 3) {
			// The press is counted before it is examined. A first tap of a key gives a count of 1,
			// and each further tap of the same key adds 1.
			fNumButtonPresses(sTag);
			// Taps 2 and 3 of the same unit key mean area and volume. Tap 4 wraps back to a
			// length: the count is reset to 1 and the dimension passed on becomes "1".
			if (sasState.iButtonCount == 4 || sasState.iButtonCount == 1) {
				if (sasState.iButtonCount == 4) {
					sCurDim = "1";
				}
				texDim.setText("1");
				sasState.iButtonCount = 1;
			}
			// Both unit displays are hidden only while a typed number is on the plain display.
			// That number becomes the chosen part, and the feet display takes over. This is how "5
			// ft 3 in" is entered one part at a time.
			if ((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) {
				if (iIndex == 0) {
					sasState.dYard = sanActive.dAbs;
				}
				else {
					if (iIndex == 1) {
						sasState.dFeet = sanActive.dAbs;
					}
					else {
						if (iIndex == 2) {
							sasState.dInch = sanActive.dAbs;
						}
					}
				}
				texDispMeter.setVisibility(View.GONE);
				texDisp.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.VISIBLE);
			}
			else {
				// A single tap of a unit key while a measurement is shown converts the whole value
				// into that unit. For example, 914.4 mm shown as 1 yd becomes 3' after tapping the
				// foot key.
				if (((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (sasState.iButtonCount == 1)) {
					fConvertDisplay(sTag, "IMPERIAL", sCurDim);
					texDim.setText(sCurDim);
				}
				else {
					// A second tap of the same key marks the value as an area, and a third tap
					// marks it as a volume. Only the dimension label changes here.
					if (sasState.sLastButton.equalsIgnoreCase(sTag) & sasState.iButtonCount == 2) {
						texDim.setText("2");
					}
					else if (sasState.sLastButton.equalsIgnoreCase(sTag) & sasState.iButtonCount == 3) {
						texDim.setText("3");
					}
				}
			}
			// The unit label is the largest part that is non-zero: yards, then feet, and inches
			// when both of the others are zero.
			if ((sasState.dYard == 0.0D) & (sasState.dFeet == 0.0D)) {
				texUnit.setText(myRes.getString(R.string.sInch));
				sanActive.sUnit = myRes.getString(R.string.sInch);
			}
			else if (sasState.dYard == 0.0D) {
				texUnit.setText(myRes.getString(R.string.sFeet));
				sanActive.sUnit = myRes.getString(R.string.sFeet);
			}
			else {
				texUnit.setText(myRes.getString(R.string.sYard));
				sanActive.sUnit = myRes.getString(R.string.sYard);
			}
		}
		else {
			// A fraction key sets the numerator (iIndex 3) or the denominator (any other index)
			// from the typed number and marks the value as a length.
			if ((sasState.dFeet == 0.0D) & (sasState.dYard == 0.0D)) {
				texUnit.setText(myRes.getString(R.string.sInch));
				sanActive.sUnit = myRes.getString(R.string.sInch);
			}
			else if (sasState.dYard == 0.0D) {
				texUnit.setText(myRes.getString(R.string.sFeet));
				sanActive.sUnit = myRes.getString(R.string.sFeet);
			}
			else {
				texUnit.setText(myRes.getString(R.string.sYard));
				sanActive.sUnit = myRes.getString(R.string.sYard);
			}
			texDim.setText("1");
			if (iIndex == 3) {
				sasState.dNum = sanActive.dAbs;
			}
			else {
				sasState.dDen = sanActive.dAbs;
			}
			texDispFeet.setVisibility(View.VISIBLE);
			texDispMeter.setVisibility(View.GONE);
			texDisp.setVisibility(View.GONE);
			// Fraction keys are counted after their part is set. Their count never affects the
			// dimension.
			fNumButtonPresses(sTag);
		}
		fUpdateScreen(sTag);
	}

	/**
	 * Handles the metre, centimetre and millimetre keys with the same scheme as the imperial keys,
	 * but without fraction keys.
	 */
	public void fButtonPressMetric(final int iIndex, final String sTag) {
		Log.v("EC_Droid; ", "fButtonPressMetric");
		EditText texDisp = (EditText)findViewById(R.id.texDisplay);
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		String sCurDim = texDim.getText().toString();
		// For metric keys the press is always counted first. As with imperial keys, taps 2 and 3
		// of one key mean area and volume, and tap 4 wraps back to length.
		fNumButtonPresses(sTag);
		if (sasState.iButtonCount == 4 || sasState.iButtonCount == 1) {
			if (sasState.iButtonCount == 4) {
				sCurDim = "1";
			}
			texDim.setText("1");
			sasState.iButtonCount = 1;
		}
		// A typed number becomes the metre, centimetre or millimetre part, and the metre display
		// is shown.
		if ((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE)) {
			if (iIndex == 0) {
				sasState.dMeter = sanActive.dAbs;
			}
			else {
				if (iIndex == 1) {
					sasState.dCM = sanActive.dAbs;
				}
				else {
					if (iIndex == 2) {
						sasState.dMM = sanActive.dAbs;
					}
				}
			}
			texDispMeter.setVisibility(View.VISIBLE);
			texDisp.setVisibility(View.GONE);
			texDispFeet.setVisibility(View.GONE);
		}
		else {
			if (((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (sasState.iButtonCount == 1)) {
				fConvertDisplay(sTag, "METRIC", sCurDim);
				texDim.setText(sCurDim);
			}
			else {
				if (sasState.sLastButton.equalsIgnoreCase(sTag) & sasState.iButtonCount == 2) {
					texDim.setText("2");
				}
				else if (sasState.sLastButton.equalsIgnoreCase(sTag) & sasState.iButtonCount == 3) {
					texDim.setText("3");
				}
			}
		}
		// The unit label is the largest non-zero part: metres, then centimetres, and millimetres
		// when both are zero.
		if ((sasState.dMeter == 0.0D) & (sasState.dCM == 0.0D)) {
			texUnit.setText(myRes.getString(R.string.sMm));
			sanActive.sUnit = myRes.getString(R.string.sMm);
		}
		else if (sasState.dMeter == 0.0D) {
			texUnit.setText(myRes.getString(R.string.sCm));
			sanActive.sUnit = myRes.getString(R.string.sCm);
		}
		else {
			texUnit.setText(myRes.getString(R.string.sMeter));
			sanActive.sUnit = myRes.getString(R.string.sMeter);
		}
		// The metre unit text is passed as the tag. fUpdateScreen only compares its tag with the
		// operator names and the equals text, so this tag acts like any other non-operator tag.
		fUpdateScreen(myRes.getString(R.string.sMeter));
	}

	public void fButtonPressMemory(final String sTag) {
		Log.v("EC_Droid; ", "fButtonPressMemory");
		// fMemory does the store or change and rebuilds the strip. This call then redraws the
		// displays.
		fMemory(sTag);
		fUpdateScreen("memory");
	}

	/**
	 * Records one end of a scale pair in maScale[0]: iIndex 1 sets the "to" end, anything else the
	 * "from" end. A new pair is started when the list is empty or the end being set is already
	 * filled.
	 */
	public void fButtonPressScale(final int iIndex, final String sTag) {
		// The new pair is always inserted at index 0, and the pair being set is always maScale[0].
		Log.v("EC_Droid; ", "fButtonPressScale");
		HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
		HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
		HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
		TextView texMode = (TextView)findViewById(R.id.texMode);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		if (maScale.size() == 0) {
			maScale.add(0, new SAScale());
		}
		else if (iIndex == 1 && maScale.get(0).dToAbs != 0.0D) {
			maScale.add(0, new SAScale());
		}
		else if (iIndex == 0 && maScale.get(0).dFromAbs != 0.0D) {
			maScale.add(0, new SAScale());
		}
		// Each call removes at most one entry, at the slot count. For example, with 10 slots, a
		// list that reaches 15 entries loses its entry at index 10 and drops to 14.
		if (maScale.size() > sasSettings.iSaveSlotsScale + 4) {
			maScale.remove(sasSettings.iSaveSlotsScale);
		}
		if (iIndex == 1) {
			maScale.get(0).dToAbs = sanActive.dAbs;
			maScale.get(0).sToUnit = sanActive.sUnit;
			// The dimension is read from the label text, so the label must hold a number here or
			// valueOf throws.
			maScale.get(0).iToDim = Integer.valueOf(texDim.getText().toString());
		}
		else {
			maScale.get(0).dFromAbs = sanActive.dAbs;
			maScale.get(0).sFromUnit = sanActive.sUnit;
			maScale.get(0).iFromDim = Integer.valueOf(texDim.getText().toString());
		}
		texMode.setText(myRes.getString(R.string.sScale));
		svMemory.setVisibility(View.GONE);
		svScale.setVisibility(View.VISIBLE);
		svHistory.setVisibility(View.GONE);
		// After one end is recorded, the entry is reset so the next value starts from zero.
		// fUpdateScreen then shows the pair and the scale result on the scale strip.
		fReset();
		fUpdateScreen(sTag);
	}

	/**
	 * iIndex 0 records the current value in history, 1 opens the list page, 2 opens settings.
	 */
	public void fButtonPressAction(final int iIndex, final String sTag) {
		Log.v("EC_Droid; ", "fButtonPressAction");
		if (iIndex == 0) {
			HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
			HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
			HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
			TextView texMode = (TextView)findViewById(R.id.texMode);
			TextView texDim = (TextView)findViewById(R.id.texDim);
			// The current value goes into history under the sDectoFrac name, with the dimension
			// read from the label. The history strip is then brought forward.
			fAddNumberToHistory(myRes.getString(R.string.sDectoFrac), sanActive.dAbs, sanActive.sUnit, Integer.valueOf(texDim.getText().toString()));
			svHistory.setVisibility(View.VISIBLE);
			svMemory.setVisibility(View.GONE);
			svScale.setVisibility(View.GONE);
			texMode.setText(myRes.getString(R.string.sHistory));
			fUpdateScreen("convert");
		}
		else {
			if (iIndex == 1) {
				TextView texMode = (TextView)findViewById(R.id.texMode);
				LinearLayout llMain = (LinearLayout)findViewById(R.id.mainLayout);
				LinearLayout llList = (LinearLayout)findViewById(R.id.llList);
				LinearLayout llHistory = (LinearLayout)findViewById(R.id.llHistory);
				ScrollView svList = (ScrollView)findViewById(R.id.svList);
				Spinner spFilter = (Spinner)findViewById(R.id.spFilter);
				TextView texListHeading = (TextView)findViewById(R.id.texListHeading);
				String sLoad = sTag;
				// When the spinner triggers a rebuild, the list type comes from the mode label.
				// That text must read history, memory or scale, in any case, or no rows are built.
				if (sTag.equalsIgnoreCase("list")) {
					sLoad = texMode.getText().toString();
				}
				llList.removeAllViews();
				// Filter positions: 0 shows all entries, 1 shows entries named with the equals
				// text, and 2, 3 and 4 show dimension 1, 2 and 3.
				int iFilter = spFilter.getSelectedItemPosition();
				if (sLoad.equalsIgnoreCase("history")) {
					texListHeading.setText(myRes.getString(R.string.sHistory).toUpperCase());
					boolean bFill = false;
					int iCount = 0;
					String sLabel;
					// The list runs newest first, and each row is inserted at the top. The newest
					// entry therefore ends at the bottom, and the oldest at the top.
					for (SANumber sanTemp : maHistory) {
						if ((iFilter == 0) || ((iFilter == 1) && (sanTemp.sName.equals(myRes.getString(R.string.sEquals)))) ||
								((iFilter == 2) && (sanTemp.iDim == 1)) || ((iFilter == 3) && (sanTemp.iDim == 2)) || ((iFilter == 4) && (sanTemp.iDim == 3))) {
							bFill = true;
						}
						if (bFill) {
							LinearLayout llTop = new LinearLayout(this);
							llTop.setOrientation(LinearLayout.HORIZONTAL);
							llTop.setGravity(Gravity.END);
							llTop.setPadding(0, 0, 0, 20);
							Button button = new Button(this);
							final String preFormat = SAEngine.fGetDistanceString(myRes, sanTemp, sasSettings);
							button.setText(preFormat);
							button.setOnClickListener(fButtonPressListClose(button));
							// The tag is the entry's index in maHistory. fButtonPressListClose
							// passes it on to fReturnHistory.
							button.setTag(iCount);
							button.setHeight(dpToPx(34));
							button.setTextSize(18);
							button.setPadding(25, 0, 25, 0);
							button.setGravity(Gravity.CENTER);
							if (sanTemp.sName.equals(myRes.getString(R.string.sEquals))) {
								button.setBackground(myRes.getDrawable(R.drawable.button_rounded_green));
							}
							else {
								button.setBackground(myRes.getDrawable(R.drawable.button_rounded_grey));
							}
							TextView textView = new TextView(this);
							textView.setGravity(Gravity.RIGHT);
							// Entries named "equals" show "=", entries named "/" show the division
							// sign, and other names show as they are.
							if (sanTemp.sName.equalsIgnoreCase("equals")) {
								sLabel = "=";
							}
							else {
								if (sanTemp.sName.equalsIgnoreCase("/")) {
									sLabel = "\u00F7";
								}
								else {
									sLabel = sanTemp.sName;
								}
							}
							textView.setText(sLabel);
							textView.setTextColor(Color.BLACK);
							textView.setPadding(0, 0, 20, 0);
							textView.setTextSize(22);
							llTop.addView(textView);
							llTop.addView(button);
							// Each row pairs the name label with its value button. Adding at index
							// 0 puts the row above all rows added so far.
							llList.addView(llTop, 0);
							bFill = false;
						}
						// iCount moves on for filtered-out entries as well, so each tag stays
						// equal to the entry's real index in the list.
						++iCount;
					}
				}
				else {
					if (sLoad.equalsIgnoreCase("memory")) {
						texListHeading.setText((myRes.getString(R.string.sMemory)).toUpperCase());
						boolean bFill = false;
						int iCount = 0;
						for (SANumber sanTemp : maMemory) {
							// The memory filter uses the same five positions as history, written
							// as separate branches.
							if ((iFilter == 0) || ((iFilter == 1) && (sanTemp.sName.equals(myRes.getString(R.string.sEquals)))) || ((iFilter == 2) && (sanTemp.iDim == 1))) {
								bFill = true;
							}
							else {
								if ((iFilter == 3) && (sanTemp.iDim == 2)) {
									bFill = true;
								}
								else if ((iFilter == 4) && (sanTemp.iDim == 3)) {
									bFill = true;
								}
							}
							if (bFill) {
								LinearLayout llTop = new LinearLayout(this);
								llTop.setOrientation(LinearLayout.HORIZONTAL);
								llTop.setGravity(Gravity.END);
								llTop.setPadding(0, 0, 0, 20);
								TextView textView = new TextView(this);
								textView.setGravity(Gravity.RIGHT);
								textView.setText(sanTemp.sName);
								textView.setTextColor(Color.BLACK);
								textView.setPadding(0, 0, 20, 0);
								textView.setTextSize(22);
								Button button = new Button(this);
								button.setText(SAEngine.fGetDistanceString(myRes, sanTemp, sasSettings));
								button.setOnClickListener(fButtonPressListClose(button));
								button.setTag(iCount);
								button.setHeight(dpToPx(34));
								button.setTextSize(18);
								button.setPadding(25, 0, 25, 0);
								button.setGravity(Gravity.CENTER);
								LinearLayout.LayoutParams mlButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								mlButton.setMargins(0, 0, 0, 15);
								button.setLayoutParams(mlButton);
								button.setBackground(myRes.getDrawable(R.drawable.button_rounded_grey));
								llTop.addView(textView);
								llTop.addView(button);
								llList.addView(llTop, 0);
								bFill = false;
							}
							++iCount;
						}
					}
					else {
						if (sLoad.equalsIgnoreCase("scale")) {
							texListHeading.setText(myRes.getString(R.string.sScale).toUpperCase());
							int iCount = 0;
							// Scale pairs are not filtered. Each row shows the from and to values
							// through the sfScale format.
							for (SAScale sasTemp : maScale) {
								Object[] formatArgs = new Object[2];
								SANumber sanConvertTemp = new SANumber();
								sanConvertTemp.sUnit = sasTemp.sFromUnit;
								sanConvertTemp.iDim = sasTemp.iFromDim;
								sanConvertTemp.dAbs = sasTemp.dFromAbs;
								formatArgs[0] = SAEngine.fGetDistanceString(myRes, sanConvertTemp, sasSettings);
								sanConvertTemp = new SANumber();
								sanConvertTemp.sUnit = sasTemp.sToUnit;
								sanConvertTemp.iDim = sasTemp.iToDim;
								sanConvertTemp.dAbs = sasTemp.dToAbs;
								formatArgs[1] = SAEngine.fGetDistanceString(myRes, sanConvertTemp, sasSettings);
								// formatArgs[0] is the from value and formatArgs[1] is the to
								// value, in the order the format string receives them.
								String preFormat = String.format(myRes.getString(R.string.sfScale), formatArgs);
								Button button = new Button(this);
								button.setText(preFormat);
								button.setOnClickListener(fButtonPressListClose(button));
								button.setTag(iCount);
								button.setHeight(dpToPx(34));
								button.setTextSize(18);
								button.setPadding(25, 0, 25, 0);
								button.setGravity(Gravity.CENTER);
								LinearLayout.LayoutParams mlButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								mlButton.setMargins(0, 0, 0, 15);
								button.setLayoutParams(mlButton);
								button.setBackground(myRes.getDrawable(R.drawable.button_rounded_grey));
								llList.addView(button, 0);
								++iCount;
							}
						}
					}
				}
				// Scrolling to the bottom brings the newest entry into view, since it was added
				// last at the top and so ends at the bottom.
				svList.fullScroll(ScrollView.FOCUS_DOWN);
				llMain.setVisibility(View.GONE);
				llHistory.setVisibility(View.VISIBLE);
				// The calculator is hidden and the list page slides in with the sweep-down
				// animation.
				llHistory.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_sweep_down));
			}
			else {
				if (iIndex == 2) {
					// Settings opens with request code 0. Its changes are read back in onResume.
					startActivityForResult(new Intent(this, Settings.class), 0);
				}
			}
		}
	}

	/**
	 * iIndex 0 is backspace, 1 clears the entry, 2 resets everything, 3 changes the sign, and 4 is
	 * the decimal point.
	 */
	public void fButtonPressModifier(final int iIndex) {
		Log.v("EC_Droid; ", "fButtonPressModifier");
		if (iIndex == 0) {
			// The text form of the value is taken before any change, for the decimal-digit removal
			// below.
			String sTemp = String.valueOf(sanActive.dAbs);
			if (sasState.iDecimal == 0) {
				// In whole-number mode the last digit is dropped by an int cast. For example, 123
				// gives 12 and -123 gives -12, because the cast truncates toward zero.
				sanActive.dAbs = (int)(sanActive.dAbs / 10D);
			}
			else if (sasState.iDecimal == 1) {
				sasState.iDecimal = 0;
			}
			else {
				// A typed zero that is not part of the double yet is removed by lowering both
				// counters.
				if (sasState.iZero > 0) {
					sasState.iZero--;
					sasState.iDecimal--;
				}
				else {
					// Otherwise the last character of the text is cut off, and trailing zeros left
					// behind become pending zeros. For example, 1.05 with iDecimal 3 becomes
					// "1.0", with iZero 1, value 1.0 and iDecimal 2.
					sTemp = sTemp.substring(0, sTemp.length() - 1);
					for (int i = sTemp.length() - 1; i > 0; i--) {
						if (sTemp.charAt(i) == '0') {
							sasState.iZero++;
						}
						else {
							break;
						}
					}
					sanActive.dAbs = (Double.parseDouble(sTemp));
					sasState.iDecimal--;
				}
			}
			// Backspace is recorded as a press named "delete", so a later unit key tap counts as a
			// first tap.
			fUpdateScreen("delete");
			fNumButtonPresses("delete");
		}
		else {
			if (iIndex == 1) {
				EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
				EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
				TextView texDim = (TextView)findViewById(R.id.texDim);
				TextView texUnit = (TextView)findViewById(R.id.texUnit);
				EditText texDisp = (EditText)findViewById(R.id.texDisplay);
				// Only the parts of the visible unit display are cleared. The total for the other
				// family is kept.
				if (texDispFeet.getVisibility() == View.VISIBLE) {
					sasState.dAbsFeet = 0.0D;
					sasState.dYard = 0.0D;
					sasState.dFeet = 0.0D;
					sasState.dInch = 0.0D;
					sasState.dNum = 0.0D;
					sasState.dDen = 0.0D;
				}
				else if (texDispMeter.getVisibility() == View.VISIBLE) {
					sasState.dAbsMeter = 0.0D;
					sasState.dMeter = 0.0D;
					sasState.dCM = 0.0D;
					sasState.dMM = 0.0D;
				}
				// The displayed value, its unit and its dimension go back to none and zero, and
				// decimal entry starts over.
				texDisp.setText("0");
				texDim.setText("0");
				texUnit.setText(myRes.getString(R.string.sNone));
				sanActive.dAbs = 0.0D;
				sasState.dAbsDisplay = 0.0D;
				sanActive.sUnit = myRes.getString(R.string.sNone);
				sasState.iDecimal = 0;
				sasState.iZero = 0;
				findViewById(R.id.texDisplay).setVisibility(View.GONE);
				findViewById(R.id.texDisplay).setVisibility(View.VISIBLE);
				fUpdateScreen("clear");
				fNumButtonPresses("clear");
			}
			else {
				if (iIndex == 2) {
					// A full reset also empties the history strip and drops the pending operation.
					// The memory and scale selections are kept.
					fReset();
					sanActive.dAbs = 0.0D;
					fUpdateScreen("clear");
					fNumButtonPresses("clear");
				}
				else {
					if (iIndex == 3) {
						// Zero is left unsigned. Unit parts are handled below, because the display
						// rebuilds dAbs from them.
						if (sanActive.dAbs != 0.0D) {
							sanActive.dAbs = (sanActive.dAbs * -1D);
						}
						// A value shown in parts is rebuilt from them, so the sign goes on the first
						// non-zero part.
						if (findViewById(R.id.texDispFeet).getVisibility() == View.VISIBLE) {
							if (sasState.dYard != 0D) {
								sasState.dYard *= -1D;
							}
							else if (sasState.dFeet != 0D) {
								sasState.dFeet *= -1D;
							}
							else if (sasState.dInch != 0D) {
								sasState.dInch *= -1D;
							}
							else {
								sasState.dNum *= -1D;
							}
						}
						else if (findViewById(R.id.texDispMeter).getVisibility() == View.VISIBLE) {
							if (sasState.dMeter != 0D) {
								sasState.dMeter *= -1D;
							}
							else if (sasState.dCM != 0D) {
								sasState.dCM *= -1D;
							}
							else {
								sasState.dMM *= -1D;
							}
						}
						fUpdateScreen("negative");
						fNumButtonPresses("negative");
					}
					else {
						if (iIndex == 4) {
							fCls();
							sasState.iZero = 0;
							// The first tap starts decimal entry. A later tap moves the point to
							// the end of what was typed, pending zeros included. For example, 1.50
							// (value 1.5, iDecimal 3) gives 1.5 × 1000 / 10 = 150, and digits then
							// continue after 150.
							if (sasState.iDecimal == 0) {
								sasState.iDecimal = 1;
							}
							else {
								sanActive.dAbs = (sanActive.dAbs * Math.pow(10D, sasState.iDecimal) / 10D);
								sasState.iDecimal = 1;
							}
							fUpdateScreen("decimal");
							fNumButtonPresses("decimal");
						}
					}
				}
			}
		}
	}

	/**
	 * iIndex 0 is equals, 1 to 4 are + - x /, and 5 to 8 are powers.
	 */
	public void fButtonPressOperator(final int iIndex, final String opTag) {
		Log.v("EC_Droid; ", "fButtonPressOperator");
		if (iIndex == 0) {
			// If equals comes right after an operator, no calculation runs. The pending operator
			// is set to "+" instead.
			if (sasState.bOperator) {
				sasState.sOldOperand = "+";
			}
			else {
				fEquals("=");
			}
			// This flag makes the next typed number clear the old unit parts before they are
			// reused.
			sasState.bFeetCls = true;
			// The "=" sign gets iID 0, so a following operator does not replace it in the strip.
			fAddOperatorToHistory("=", 0);
			fUpdateScreen(myRes.getString(R.string.sEquals));
		}
		else {
			if (iIndex > 0 && iIndex < 5) {
				TextView texDim = (TextView)findViewById(R.id.texDim);
				TextView texUnit = (TextView)findViewById(R.id.texUnit);
				// Two operators in a row only swap the pending operator, so 5 + × 3 works out as 5
				// × 3.
				if (sasState.bOperator) {
					sasState.sOldOperand = opTag;
				}
				else {
					// Otherwise the pending operator is applied now. After an equals the left
					// operand is 0 with "+", so the next chain starts as 0 + entry.
					fEquals(opTag);
				}
				sasState.bOperator = true;
				sasState.iDecimal = 0;
				// The result just computed becomes the left operand, together with its unit and
				// dimension labels.
				sasState.dLastNumber = sasState.dResultEquals;
				sasState.sLastUnit = texUnit.getText().toString();
				sasState.sLastDim = texDim.getText().toString();
				sasState.bFeetCls = true;
				fUpdateScreen(opTag);
				fNumButtonPresses(opTag);
				// An operator sign gets iID 1 in the strip, so a following operator replaces it
				// rather than adding another.
				fAddOperatorToHistory(opTag, 1);
			}
			else {
				if (iIndex > 4 && iIndex < 9) {
					// A power acts at once on the entry alone. It has no pending step and no left
					// operand.
					fPowers(opTag);
					fUpdateScreen(opTag);
					fNumButtonPresses(opTag);
				}
			}
		}
	}

	/**
	 * iIndex 0 closes the list page, 1 empties the current mode's list, anything else cycles the
	 * strip: history, memory, scale, history.
	 */
	public void fButtonPressOther(final int iIndex) {
		Log.v("EC_Droid; ", "fButtonPressOther");
		if (iIndex == 0) {
			LinearLayout llMain = (LinearLayout)findViewById(R.id.mainLayout);
			LinearLayout llList = (LinearLayout)findViewById(R.id.llHistory);
			llMain.setVisibility(View.VISIBLE);
			llList.setVisibility(View.GONE);
		}
		else {
			if (iIndex == 1) {
				TextView texMode = (TextView)findViewById(R.id.texMode);
				LinearLayout llMain = (LinearLayout)findViewById(R.id.mainLayout);
				LinearLayout llList = (LinearLayout)findViewById(R.id.llHistory);
				if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
					maHistory.clear();
				}
				else {
					if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
						maMemory.clear();
						// "WIPE" matches no store command in fMemory, so the call only rebuilds
						// the memory strip, now empty.
						fMemory("WIPE");
					}
					else {
						if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
							maScale.clear();
							sasState.iScaleIndex = 0;
						}
					}
				}
				llMain.setVisibility(View.VISIBLE);
				llList.setVisibility(View.GONE);
			}
			else {
				HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
				HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
				HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
				TextView texMode = (TextView)findViewById(R.id.texMode);
				if (svHistory.getVisibility() == View.VISIBLE) {
					// "MODE BUTTON" matches no store command, so fMemory just rebuilds the memory
					// strip and shows it in place of the history strip.
					fMemory("MODE BUTTON");
					texMode.setText(myRes.getString(R.string.sMemory));
				}
				else {
					if (svMemory.getVisibility() == View.VISIBLE) {
						svHistory.setVisibility(View.GONE);
						svMemory.setVisibility(View.GONE);
						svScale.setVisibility(View.VISIBLE);
						texMode.setText(myRes.getString(R.string.sScale));
					}
					else {
						if (svScale.getVisibility() == View.VISIBLE) {
							svHistory.setVisibility(View.VISIBLE);
							svMemory.setVisibility(View.GONE);
							svScale.setVisibility(View.GONE);
							texMode.setText(myRes.getString(R.string.sHistory));
						}
					}
				}
			}
		}
	}

	/**
	 * Indexes 0–3 and 7 open other calculator screens with request code 0, and show the
	 * interstitial when one is loaded. Index 5 opens a video link, 6 opens a store listing, and
	 * any other index does nothing.
	 */
	public void fButtonPressMode(final int iIndex) {
		Log.v("EC_Droid; ", "fButtonPressMode");
		if (iIndex == 0) {
			startActivityForResult(new Intent(this, Triangles.class), 0);
			if (mInterstitialAd != null) {
				mInterstitialAd.show(MainActivity.this);
			}
		}
		else {
			if (iIndex == 1) {
				startActivityForResult(new Intent(this, Arcs.class), 0);
				if (mInterstitialAd != null) {
					mInterstitialAd.show(MainActivity.this);
				}
			}
			else {
				if (iIndex == 2) {
					startActivityForResult(new Intent(this, Areas.class), 0);
					if (mInterstitialAd != null) {
						mInterstitialAd.show(MainActivity.this);
					}
				}
				else {
					if (iIndex == 3) {
						startActivityForResult(new Intent(this, Volumes.class), 0);
						if (mInterstitialAd != null) {
							mInterstitialAd.show(MainActivity.this);
						}
					}
					else {
						// The link opens in whatever app handles ACTION_VIEW for it.
						if (iIndex == 5) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/uRT4Qn069vA")));
						}
						else if (iIndex == 6) {
							// The market: scheme is tried first. If no app handles it, the same
							// listing opens as a web page.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralmebex.c_calc_paid")));
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralmebex.c_calc_paid")));
							}
						}
						else if (iIndex == 7) {
							startActivityForResult(new Intent(this, Miter.class), 0);
							if (mInterstitialAd != null) {
								mInterstitialAd.show(MainActivity.this);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows one strip and opens its list page: 0 history, 1 memory, 2 scale.
	 */
	public void fButtonPressTab(final int iIndex) {
		Log.v("EC_Droid; ", "fButtonPressTab");
		HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
		HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
		HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
		TextView texMode = (TextView)findViewById(R.id.texMode);
		// All three strips are hidden first, so only the chosen one ends up visible.
		svHistory.setVisibility(View.GONE);
		svMemory.setVisibility(View.GONE);
		svScale.setVisibility(View.GONE);
		if (iIndex == 0) {
			svHistory.setVisibility(View.VISIBLE);
			// The mode label is set in lower case. Elsewhere it is always compared ignoring case.
			texMode.setText((myRes.getString(R.string.sHistory)).toLowerCase());
			fButtonPressAction(1, "history");
		}
		else {
			if (iIndex == 1) {
				svMemory.setVisibility(View.VISIBLE);
				texMode.setText((myRes.getString(R.string.sMemory)).toLowerCase());
				fButtonPressAction(1, "memory");
			}
			else {
				if (iIndex == 2) {
					// The list is built before the scale strip appears. Setting the mode label
					// first is what chooses the scale list.
					texMode.setText((myRes.getString(R.string.sScale)).toLowerCase());
					fButtonPressAction(1, "scale");
					svScale.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Clears up to two kinds of leftover state before a new digit, and each flag is cleared once
	 * it has been used.
	 */
	public void fCls() {
		Log.v("EC_Droid; ", "fCls");
		// bCls is set after a measurement or result is drawn. The next digit then starts a fresh
		// plain entry instead of adding to the result.
		if (sasState.bCls) {
			EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
			EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
			TextView texDim = (TextView)findViewById(R.id.texDim);
			TextView texUnit = (TextView)findViewById(R.id.texUnit);
			sanActive.dAbs = 0.0D;
			sanActive.sUnit = myRes.getString(R.string.sNone);
			sanActive.iDim = 0;
			texUnit.setText(myRes.getString(R.string.sNone));
			texDim.setText("0");
			findViewById(R.id.texDisplay).setVisibility(View.VISIBLE);
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			sasState.iDecimal = 0;
			sasState.iZero = 0;
			sasState.bCls = false;
		}
		// bFeetCls is set after an operator or equals. Parts from the previous operand are then
		// cleared, so a new "3 in" is not added to old feet.
		if (sasState.bFeetCls) {
			sasState.dYard = 0.0D;
			sasState.dFeet = 0.0D;
			sasState.dInch = 0.0D;
			sasState.dNum = 0.0D;
			sasState.dDen = 0.0D;
			sasState.dMeter = 0.0D;
			sasState.dCM = 0.0D;
			sasState.dMM = 0.0D;
			sasState.bFeetCls = false;
		}
	}

	/**
	 * Starts a new entry and a new operation, and empties the history strip (maHistory itself is
	 * kept).
	 */
	public void fReset() {
		Log.v("EC_Droid; ", "fReset");
		LinearLayout llHistButtons = (LinearLayout)findViewById(R.id.llHistButtons);
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		EditText texDisp = (EditText)findViewById(R.id.texDisplay);
		llHistButtons.removeAllViews();
		// The memory and scale selections are saved before sasState is replaced, so they outlive
		// the reset.
		int iMemIndex = sasState.iMemIndex;
		int iScaleIndex = sasState.iScaleIndex;
		texDisp.setText("0");
		texDim.setText("0");
		texUnit.setText(myRes.getString(R.string.sNone));
		// Fresh objects replace the entry and the state instead of clearing each field, so every
		// field goes back to its default.
		sanActive = new SANumber();
		sasState = new SAState();
		sasState.iMemIndex = iMemIndex;
		sasState.iScaleIndex = iScaleIndex;
		texDisp.setVisibility(View.VISIBLE);
		texDispFeet.setVisibility(View.GONE);
		texDispMeter.setVisibility(View.GONE);
	}

	/**
	 * Central redraw step. It sets or clears the operator flag, rebuilds dAbs from whichever
	 * display is visible, draws that display, sets the dimension label, refreshes the scale strip
	 * and, for equals, records the result.
	 */
	public void fUpdateScreen(final String sTag) {
		Log.v("EC_Droid; ", "fUpdateScreen" + " button ID=" + sTag);
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
		Button butScaleResult = (Button)findViewById(R.id.butScaleResult);
		Button butScale = (Button)findViewById(R.id.butScale);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		EditText texDisp = (EditText)findViewById(R.id.texDisplay);
		// When the text has more than two characters, the caret goes just before the last one.
		if (texDisp.getText().length() > 2) {
			texDisp.setSelection(texDisp.getText().length() - 1);
		}
		if (texDispFeet.getText().length() > 2) {
			texDispFeet.setSelection(texDispFeet.getText().length() - 1);
		}
		if (texDispMeter.getText().length() > 2) {
			texDispMeter.setSelection(texDispMeter.getText().length() - 1);
		}
		// Only these five tags mark the last key as an operator. Every other call clears the flag,
		// and the next operator key then runs fEquals instead of swapping.
		if (sTag.equalsIgnoreCase("+") || sTag.equalsIgnoreCase("-") || sTag.equalsIgnoreCase("x") || sTag.equalsIgnoreCase("/") || sTag.equalsIgnoreCase("exp")) {
			sasState.bOperator = true;
		}
		else {
			sasState.bOperator = false;
		}
		// dAbs is rounded through SAEngine.fRoundDouble with 10 on every redraw.
		sanActive.dAbs = (SAEngine.fRoundDouble(sanActive.dAbs, 10));
		if (findViewById(R.id.texDisplay).getVisibility() == View.VISIBLE) {
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			// On the plain display, a unit label still showing turns the typed count into
			// millimetres. For example, 3 with the Feet label gives 914.4.
			if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sNone))) {
				sasState.dAbsDisplay = sanActive.dAbs;
			}
			else {
				if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sYard))) {
					sasState.dAbsDisplay = (sanActive.dAbs * 914.4D);
				}
				else {
					if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
						sasState.dAbsDisplay = (sanActive.dAbs * 304.8D);
					}
					else {
						if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dAbsDisplay = (sanActive.dAbs * 25.4D);
						}
						else {
							if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
								sasState.dAbsDisplay = (sanActive.dAbs * 1000D);
							}
							else {
								if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sCm))) {
									sasState.dAbsDisplay = (sanActive.dAbs * 10D);
								}
								else {
									if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMm))) {
										sasState.dAbsDisplay = sanActive.dAbs;
									}
								}
							}
						}
					}
				}
			}
			// From here on, dAbs holds the plain or millimetre value that was just worked out.
			sanActive.dAbs = sasState.dAbsDisplay;
			texUnit.setVisibility(View.GONE);
			// The pending-zero count and the decimal position go with the value, since 1.50 and
			// 1.5 are the same double.
			texDisp.setText(SAEngine.fFormatDouble(sanActive.dAbs, sasState.iZero, sasState.iDecimal, sasSettings));
		}
		else {
			if (texDispFeet.getVisibility() == View.VISIBLE) {
				// Only one part carries the sign, and it applies to the whole value: -5' 3'' is
				// -(5 ft + 3 in).
				double dSign = ((sasState.dYard < 0D) | (sasState.dFeet < 0D) | (sasState.dInch < 0D) | (sasState.dNum < 0D)) ? -1D : 1D;
				// The fraction counts only when both its numerator and its denominator are
				// non-zero. For example, 1 yd 2 ft 3-1/2 in gives (36 + 24 + 3 + 0.5) × 25.4 =
				// 1612.9 mm.
				if ((sasState.dNum != 0.0D) & (sasState.dDen != 0.0D)) {
					sasState.dAbsFeet = ((((Math.abs(sasState.dYard) * 36D) + (Math.abs(sasState.dFeet) * 12D)) + Math.abs(sasState.dInch) + Math.abs(sasState.dNum / sasState.dDen)) * 25.4D) * dSign;
				}
				else {
					sasState.dAbsFeet = ((((Math.abs(sasState.dYard) * 36D) + (Math.abs(sasState.dFeet) * 12D)) + Math.abs(sasState.dInch)) * 25.4D) * dSign;
				}
				sanActive.dAbs = sasState.dAbsFeet;
				// The text is rebuilt from the parts in order: yards, feet, then inches with any
				// fraction as whole-num/den.
				texDispFeet.setText("");
				if (sasState.dYard != 0.0D) {
					texDispFeet.setText(SAEngine.fDoubleToString(sasState.dYard, sasSettings));
					texDispFeet.setText(texDispFeet.getText().toString() + myRes.getString(R.string.sYd) + " ");
				}
				if (sasState.dFeet != 0.0D) {
					texDispFeet.setText(texDispFeet.getText().toString() + SAEngine.fDoubleToString(sasState.dFeet, sasSettings) + "' ");
				}
				// Inches without a fraction end in the inch mark. Inches with a fraction, or a
				// fraction alone, take the num/den form.
				if ((sasState.dInch != 0.0D) & (sasState.dNum == 0.0D) & (sasState.dDen == 0.0D)) {
					texDispFeet.setText(texDispFeet.getText().toString() + SAEngine.fDoubleToString(sasState.dInch, sasSettings) + "'' ");
				}
				else {
					if ((sasState.dInch != 0.0D) & ((sasState.dNum != 0.0D) | (sasState.dDen != 0.0D))) {
						texDispFeet.setText(texDispFeet.getText().toString() + SAEngine.fDoubleToString(sasState.dInch, sasSettings) + "-" + SAEngine.fDoubleToString(sasState.dNum, sasSettings) + "/" + SAEngine.fDoubleToString(sasState.dDen, sasSettings) + "''");
					}
					else {
						if ((sasState.dInch == 0.0D) & ((sasState.dNum != 0.0D) | (sasState.dDen != 0.0D))) {
							texDispFeet.setText(texDispFeet.getText().toString() + SAEngine.fDoubleToString(sasState.dNum, sasSettings) + "/" + SAEngine.fDoubleToString(sasState.dDen, sasSettings) + "''");
						}
					}
				}
				// With every part zero the display shows 0'.
				if ((sasState.dYard == 0.0D) & (sasState.dFeet == 0.0D) & (sasState.dInch == 0.0D) & (sasState.dDen == 0.0D) & (sasState.dNum == 0.0D)) {
					texDispFeet.setText("0'");
				}
				texUnit.setVisibility(View.VISIBLE);
				// Once a measurement is drawn, the next digit clears it through fCls.
				sasState.bCls = true;
			}
			else {
				if (texDispMeter.getVisibility() == View.VISIBLE) {
					// The metric total is in millimetres. For example, 1 m 25 cm 4 mm gives 1254, and
					// -1 m 25 cm 4 mm gives -1254.
					double dSign = ((sasState.dMeter < 0D) | (sasState.dCM < 0D) | (sasState.dMM < 0D)) ? -1D : 1D;
					sasState.dAbsMeter = ((Math.abs(sasState.dMeter) * 1000D) + (Math.abs(sasState.dCM) * 10D) + Math.abs(sasState.dMM)) * dSign;
					sanActive.dAbs = sasState.dAbsMeter;
					texDispMeter.setText("");
					if (sasState.dMeter != 0.0D) {
						texDispMeter.setText(SAEngine.fDoubleToString(sasState.dMeter, sasSettings) + "m ");
					}
					if (sasState.dCM != 0.0D) {
						texDispMeter.setText(texDispMeter.getText().toString() + SAEngine.fDoubleToString(sasState.dCM, sasSettings) + "cm ");
					}
					if (sasState.dMM != 0.0D) {
						texDispMeter.setText(texDispMeter.getText().toString() + SAEngine.fDoubleToString(sasState.dMM, sasSettings) + myRes.getString(R.string.sMmLC));
					}
					if ((sasState.dMeter == 0.0D) & (sasState.dCM == 0.0D) & (sasState.dMM == 0.0D)) {
						texDispMeter.setText("0");
					}
					texUnit.setVisibility(View.VISIBLE);
					sasState.bCls = true;
				}
			}
		}
		// A dimension of 0 or 1 hides the label. 2 or 3 shows it, and any other text leaves it as
		// it is.
		if (texDim.getText().toString().equalsIgnoreCase("0")) {
			texDim.setVisibility(View.GONE);
		}
		else if (texDim.getText().toString().equalsIgnoreCase("1")) {
			texDim.setVisibility(View.GONE);
		}
		else if (texDim.getText().toString().equalsIgnoreCase("2")) {
			texDim.setVisibility(View.VISIBLE);
		}
		else if (texDim.getText().toString().equalsIgnoreCase("3")) {
			texDim.setVisibility(View.VISIBLE);
		}
		// sasState.iScaleIndex is used to index maScale directly (wiping the list sets it back to
		// 0), and this step runs only while the scale strip is visible.
		if (svScale.getVisibility() == View.VISIBLE && maScale.size() > 0) {
			SANumber sanLocal = new SANumber();
			SAScale sasLocal = maScale.get(sasState.iScaleIndex);
			sanLocal.sUnit = sasLocal.sToUnit;
			sanLocal.iDim = sasLocal.iToDim;
			// The scale result is the active value times to/from. For example, a pair from 100 to
			// 1000 with 25 active gives 25 × 10 = 250.
			double dResult = sanActive.dAbs * (sasLocal.dToAbs / sasLocal.dFromAbs);
			SANumber sanLocal2 = new SANumber();
			sanLocal2.sUnit = sanLocal.sUnit;
			sanLocal2.iDim = sanLocal.iDim;
			sanLocal2.dAbs = dResult;
			String sNew = SAEngine.fGetDistanceString(myRes, sanLocal2, sasSettings);
			// The result goes onto the button's tag, so tapping it loads the scaled value through
			// fButtonPressHistoryBar in the pair's to unit and dimension.
			butScaleResult.setTag(sanLocal2);
			butScaleResult.setText(sNew);
			Object[] formatArgs = new Object[2];
			sanLocal = new SANumber();
			sanLocal.sUnit = sasLocal.sFromUnit;
			sanLocal.iDim = sasLocal.iFromDim;
			sanLocal.dAbs = sasLocal.dFromAbs;
			formatArgs[0] = SAEngine.fGetDistanceString(myRes, sanLocal, sasSettings);
			sanLocal = new SANumber();
			sanLocal.sUnit = sasLocal.sToUnit;
			sanLocal.iDim = sasLocal.iToDim;
			sanLocal.dAbs = sasLocal.dToAbs;
			formatArgs[1] = SAEngine.fGetDistanceString(myRes, sanLocal, sasSettings);
			// The pair button shows "from" and "to" through the sfScale format, like the scale
			// list rows.
			String preFormat = String.format(myRes.getString(R.string.sfScale), formatArgs);
			butScale.setText(preFormat);
		}
		// An equals redraw records the displayed result in history and clears bEqualsPressed. That
		// lets the later equals redraw in fButtonPressOperator add the result after the "=" sign.
		if (sTag.equals(myRes.getString(R.string.sEquals))) {
			fAddNumberToHistory(myRes.getString(R.string.sEquals), sanActive.dAbs, sanActive.sUnit, Integer.valueOf(texDim.getText().toString()));
			sasState.bEqualsPressed = false;
		}
	}

	/**
	 * Counts repeated taps of the same key. For example, foot, foot, foot gives counts 1, 2, 3,
	 * and any other key brings the count back to 1.
	 */
	public void fNumButtonPresses(final String sTag) {
		Log.v("EC_Droid; ", "fNumButtonPresses");
		if (sasState.sLastButton.equalsIgnoreCase(sTag)) {
			sasState.iButtonCount++;
		}
		else {
			sasState.iButtonCount = 1;
		}
		sasState.sLastButton = sTag;
	}

	/**
	 * Turns dp into pixels with the screen density. For example, 34 dp at density 2.0 gives 68 px.
	 */
	public int dpToPx(final int dp) {
		Log.v("EC_Droid; ", "dpToPx");
		DisplayMetrics displayMetrics = myRes.getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.density));
		return px;
	}

	/**
	 * Applies root, cuberoot, square or cube to the active value. A plain value is changed
	 * directly; a unit value is turned into a count in its unit, changed, then split back into
	 * parts. Other operand names leave the value unchanged.
	 */
	public void fPowers(final String sOperand) {
		Log.v("EC_Droid; ", "fPowers");
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		EditText texDisp = (EditText)findViewById(R.id.texDisplay);
		double dLocal = 0;
		// The value is recorded in history before it is changed, named with the power's name.
		fAddNumberToHistory(sOperand, sanActive.dAbs, sanActive.sUnit, Integer.valueOf(texDim.getText().toString()));
		if (findViewById(R.id.texDisplay).getVisibility() == View.VISIBLE) {
			if (sOperand.equalsIgnoreCase("root")) {
				sanActive.dAbs = (Math.sqrt(sanActive.dAbs));
			}
			else {
				if (sOperand.equalsIgnoreCase("cuberoot")) {
					sanActive.dAbs = (Math.pow(sanActive.dAbs, 1D / 3D));
				}
				else {
					if (sOperand.equalsIgnoreCase("square")) {
						sanActive.dAbs = (Math.pow(sanActive.dAbs, 2D));
					}
					else {
						if (sOperand.equalsIgnoreCase("cube")) {
							sanActive.dAbs = (Math.pow(sanActive.dAbs, 3D));
						}
					}
				}
			}
			// The plain result is rounded to the decimal setting and shown with Double.toString,
			// without the digit-entry formatting.
			sanActive.dAbs = (SAEngine.fRoundDouble(sanActive.dAbs, sasSettings.iDecimalPrecision));
			sasState.dAbsDisplay = sanActive.dAbs;
			texDisp.setText(Double.toString(sanActive.dAbs));
		}
		else {
			if ((texDispFeet.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)))) {
				if (sOperand.equalsIgnoreCase("root")) {
					dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs / 914.4D), sasSettings.iDecimalPrecision));
				}
				else {
					if (sOperand.equalsIgnoreCase("cuberoot")) {
						dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 914.4D, 1D / 3D), sasSettings.iDecimalPrecision));
					}
					else {
						if (sOperand.equalsIgnoreCase("square")) {
							dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 914.4D, 2D), sasSettings.iDecimalPrecision));
						}
						else {
							if (sOperand.equalsIgnoreCase("cube")) {
								dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 914.4D, 3D), sasSettings.iDecimalPrecision));
							}
						}
					}
				}
				// Yards are turned into feet for splitting. For example, 1828.8 mm is 2 yd;
				// squared that gives 4, and fDoubleToFeet(12) shows 12 ft, or 4 yd with yards on.
				// dAbs becomes 4 × 914.4.
				fDoubleToFeet(dLocal * 3D);
				sasState.dAbsFeet = (sanActive.dAbs = dLocal * 914.4D);
			}
			else {
				if ((texDispFeet.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)))) {
					if (sOperand.equalsIgnoreCase("root")) {
						dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs / 304.8D), sasSettings.iDecimalPrecision));
					}
					else {
						if (sOperand.equalsIgnoreCase("cuberoot")) {
							dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 304.8D, 1D / 3D), sasSettings.iDecimalPrecision));
						}
						else {
							if (sOperand.equalsIgnoreCase("square")) {
								dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 304.8D, 2D), sasSettings.iDecimalPrecision));
							}
							else {
								if (sOperand.equalsIgnoreCase("cube")) {
									dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 304.8D, 3D), sasSettings.iDecimalPrecision));
								}
							}
						}
					}
					// For example, 914.4 mm is 3 ft; the square root gives 1.7320508, which splits
					// into 1' 8-25/32'' with 1/64 precision.
					fDoubleToFeet(dLocal);
					sasState.dAbsFeet = (sanActive.dAbs = dLocal * 304.8D);
				}
				else {
					if ((texDispFeet.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
						if (sOperand.equalsIgnoreCase("root")) {
							dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs / 25.4D), sasSettings.iDecimalPrecision));
						}
						else {
							if (sOperand.equalsIgnoreCase("cuberoot")) {
								dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 25.4D, 1D / 3D), sasSettings.iDecimalPrecision));
							}
							else {
								if (sOperand.equalsIgnoreCase("square")) {
									dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 25.4D, 2D), sasSettings.iDecimalPrecision));
								}
								else {
									if (sOperand.equalsIgnoreCase("cube")) {
										dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 25.4D, 3D), sasSettings.iDecimalPrecision));
									}
								}
							}
						}
						// The inch count is passed to fDoubleToFeet as feet, by dividing by 12.
						fDoubleToFeet(dLocal / 12D);
						sasState.dAbsFeet = (sanActive.dAbs = dLocal * 25.4D);
					}
					else {
						if ((texDispMeter.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)))) {
							if (sOperand.equalsIgnoreCase("root")) {
								dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs / 1000D), sasSettings.iDecimalPrecision));
							}
							else {
								if (sOperand.equalsIgnoreCase("cuberoot")) {
									dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 1000D, 1D / 3D), sasSettings.iDecimalPrecision));
								}
								else {
									if (sOperand.equalsIgnoreCase("square")) {
										dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 1000D, 2D), sasSettings.iDecimalPrecision));
									}
									else {
										if (sOperand.equalsIgnoreCase("cube")) {
											dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 1000D, 3D), sasSettings.iDecimalPrecision));
										}
									}
								}
							}
							// The metre count goes back to millimetres before it is split. For
							// example, 2000 mm is 2 m; squared that gives 4, which becomes 4000
							// and shows as 4 m.
							dLocal = dLocal * 1000D;
							fDoubleToMeter(dLocal);
							sanActive.dAbs = dLocal;
							sasState.dAbsMeter = dLocal;
						}
						else {
							if ((texDispMeter.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)))) {
								if (sOperand.equalsIgnoreCase("root")) {
									dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs / 10D), sasSettings.iDecimalPrecision));
								}
								else {
									if (sOperand.equalsIgnoreCase("cuberoot")) {
										dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 10D, 1D / 3D), sasSettings.iDecimalPrecision));
									}
									else {
										if (sOperand.equalsIgnoreCase("square")) {
											dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 10D, 2D), sasSettings.iDecimalPrecision));
										}
										else {
											if (sOperand.equalsIgnoreCase("cube")) {
												dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs / 10D, 3D), sasSettings.iDecimalPrecision));
											}
										}
									}
								}
								dLocal = dLocal * 10D;
								fDoubleToMeter(dLocal);
								sanActive.dAbs = dLocal;
								sasState.dAbsMeter = dLocal;
							}
							else {
								if ((texDispMeter.getVisibility() == View.VISIBLE) & (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))) {
									if (sOperand.equalsIgnoreCase("root")) {
										dLocal = (SAEngine.fRoundDouble(Math.sqrt(sanActive.dAbs), sasSettings.iDecimalPrecision));
									}
									else {
										if (sOperand.equalsIgnoreCase("cuberoot")) {
											dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs, 1D / 3D), sasSettings.iDecimalPrecision));
										}
										else {
											if (sOperand.equalsIgnoreCase("square")) {
												dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs, 2D), sasSettings.iDecimalPrecision));
											}
											else {
												if (sOperand.equalsIgnoreCase("cube")) {
													dLocal = (SAEngine.fRoundDouble(Math.pow(sanActive.dAbs, 3D), sasSettings.iDecimalPrecision));
												}
											}
										}
									}
									// Millimetres need no scaling, so the changed value is split
									// as it is.
									fDoubleToMeter(dLocal);
									sanActive.dAbs = dLocal;
									sasState.dAbsMeter = dLocal;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Splits a value in feet into sasState's yard, foot, inch and fraction parts. Yards are used
	 * only when that setting is on, and the denominator comes from dInchPrecision. The sign goes
	 * on a single part.
	 */
	public void fDoubleToFeet(final double dInput) {
		Log.v("EC_Droid; ", "fDoubleToFeet");
		// The input is rounded to the decimal setting before splitting.
		double dLocal = SAEngine.fRoundDouble(dInput, sasSettings.iDecimalPrecision);
		boolean bNeg = false;
		// The sign is removed here and later put back on the yard or feet component, or, when that
		// is zero, on the first non-zero part after it.
		if (dLocal < 0D) {
			dLocal = (Math.abs(dLocal));
			bNeg = true;
		}
		// Whole feet come first, and dLocal keeps only the part of a foot left over.
		sasState.dFeet = Math.floor(dLocal);
		dLocal -= sasState.dFeet;
		// With yards turned on, whole feet are split into yards and the feet left over. For
		// example, 7 ft becomes 2 yd 1 ft, and the yard count gets the sign.
		if (sasSettings.bIncludeYards) {
			sasState.dYard = Math.floor(sasState.dFeet / 3D);
			sasState.dFeet -= sasState.dYard * 3D;
			if (bNeg) {
				sasState.dYard *= -1D;
			}
		}
		else {
			sasState.dYard = 0.0D;
			if (bNeg) {
				sasState.dFeet *= -1D;
			}
		}
		// Whole inches are taken from the leftover, and dLocal then keeps less than 1/12 ft.
		sasState.dInch = Math.floor(12D * dLocal);
		dLocal -= (sasState.dInch / 12D);
		// Leftovers of 0.001 ft or less are dropped with no fraction.
		if (dLocal > 0.001D) {
			double dPrecisionUp = sasSettings.dInchPrecision;
			// Since (d / 100) × 100 equals d, iNum is the leftover in inches times the
			// denominator. For example, 5.3 ft gives 5 ft, 3 in and a leftover of 0.05 ft, so iNum
			// = round(12 × 0.05 × 64) = round(38.4) = 38.
			int iNum = (int)Math.round(12D * dLocal * (dPrecisionUp / 100D) * 100D);
			if (iNum > 0) {
				if (!sasSettings.bLockedDen) {
					double dGcf = 1D;
					double dLV1;
					double dLV2;
					// Because the leftover is under 1/12 ft, iNum is at most the denominator. When
					// it equals the denominator, the remainder loop ends at once with divisor 64,
					// which gives 1/1 and so an inch carry.
					if (dPrecisionUp >= iNum) {
						dLV2 = iNum;
						dLV1 = dPrecisionUp;
					}
					else {
						dLV2 = dPrecisionUp;
						dLV1 = dLV2;
					}
					// reduce the fraction by the common divisor found with repeated remainders
					while (dGcf != 0D) {
						dGcf = (SAEngine.fRemainder(dLV1, dLV2));
						if (dGcf != 0D) {
							dLV1 = dLV2;
							dLV2 = dGcf;
						}
					}
					// Both terms are divided by the last non-zero remainder. For example, 38/64
					// with divisor 2 gives 19/32, so 5.3 ft shows as 5' 3-19/32''.
					sasState.dNum = (iNum / dLV2);
					sasState.dDen = (dPrecisionUp / dLV2);
				}
				else {
					// With the denominator locked, the fraction is not reduced. For example, 32/64
					// stays as 32/64.
					sasState.dNum = iNum;
					sasState.dDen = (dPrecisionUp);
				}
				// A numerator of zero also zeroes the denominator, so no empty fraction is shown.
				if (sasState.dNum == 0) {
					sasState.dDen = 0.0D;
				}
				// A fraction that rounds up to a whole inch carries into the inches. For example,
				// 0.9999 ft gives 11 in and iNum 64, so 64/64 adds one inch.
				if ((sasState.dNum > 0) & (sasState.dNum == sasState.dDen)) {
					sasState.dInch++;
					sasState.dNum = 0.0D;
					sasState.dDen = 0.0D;
				}
				// An inch carry that reaches 12 becomes one more foot, counted away from zero when
				// the sign is on the feet. This is the only carry into feet.
				if (sasState.dInch == 12D) {
					sasState.dInch = 0.0D;
					sasState.dFeet += (bNeg && !sasSettings.bIncludeYards) ? -1D : 1D;
					// With yards, three feet carry into one more yard, away from zero.
					if (sasSettings.bIncludeYards && sasState.dFeet == 3D) {
						sasState.dFeet = 0.0D;
						sasState.dYard += bNeg ? -1D : 1D;
					}
				}
			}
			else {
				sasState.dNum = 0.0D;
				sasState.dDen = 0.0D;
			}
		}
		else {
			sasState.dNum = 0.0D;
			sasState.dDen = 0.0D;
		}
		// When the part that takes the sign is zero, such as -3 in, the sign goes on the first
		// non-zero part after it.
		if (bNeg && sasState.dYard == 0D && (sasSettings.bIncludeYards || sasState.dFeet == 0D)) {
			if (sasState.dFeet != 0D) {
				sasState.dFeet *= -1D;
			}
			else if (sasState.dInch != 0D) {
				sasState.dInch *= -1D;
			}
			else {
				sasState.dNum *= -1D;
			}
		}
	}

	/**
	 * Splits a millimetre value into whole metres, whole centimetres and rounded millimetres. For
	 * example, 1254.6 becomes 1 m, 25 cm and 5 mm. A negative input puts its sign on the first
	 * non-zero part, so -1254.6 becomes -1 m, 25 cm and 5 mm.
	 */
	public void fDoubleToMeter(final double dInput) {
		Log.v("EC_Droid; ", "fDoubleToMeter");
		// The parts are found from the absolute value, and the sign is put back on one part at the
		// end.
		double dLocal = Math.abs(dInput);
		sasState.dMeter = Math.floor(dLocal / 1000D);
		dLocal -= sasState.dMeter * 1000D;
		sasState.dCM = Math.floor(dLocal / 10D);
		// Millimetres are taken from the whole absolute input, minus the metres and centimetres
		// found, and then rounded.
		sasState.dMM = (Math.round(Math.abs(dInput) - (sasState.dMeter * 1000D) - (sasState.dCM * 10D)));
		if (dInput < 0D) {
			if (sasState.dMeter != 0D) {
				sasState.dMeter *= -1D;
			}
			else if (sasState.dCM != 0D) {
				sasState.dCM *= -1D;
			}
			else {
				sasState.dMM *= -1D;
			}
		}
	}

	/**
	 * Stores, adds to or subtracts from memory according to sTag. Any other tag only rebuilds the
	 * memory strip, selects memory mode and shows its strip.
	 */
	public void fMemory(final String sTag) {
		Log.v("EC_Droid; ", "fMemory");
		HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
		HorizontalScrollView svMemory = (HorizontalScrollView)findViewById(R.id.svMemory);
		HorizontalScrollView svScale = (HorizontalScrollView)findViewById(R.id.svScale);
		TextView texMode = (TextView)findViewById(R.id.texMode);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		LinearLayout llMemButtons = (LinearLayout)findViewById(R.id.llMemButtons);
		// MS puts the current value in a new slot 0 named with the memory text, selects that slot,
		// and starts a new entry.
		if (sTag.equalsIgnoreCase("MS")) {
			SANumber savedNumber = new SANumber();
			savedNumber.sName = myRes.getString(R.string.sMemory);
			savedNumber.dAbs = sanActive.dAbs;
			savedNumber.sUnit = sanActive.sUnit;
			savedNumber.iDim = Integer.valueOf(texDim.getText().toString());
			maMemory.add(0, savedNumber);
			// At most one entry is removed per store, at the slot count, so the list stays at
			// iSaveSlotsMemory + 4 entries or fewer.
			if (maMemory.size() > sasSettings.iSaveSlotsMemory + 4) {
				maMemory.remove(sasSettings.iSaveSlotsMemory);
			}
			sasState.iMemIndex = 0;
			fReset();
			fUpdateScreen("MS");
			fNumButtonPresses("MS");
		}
		else {
			// M+ and M- change the selected slot's value by the current value. With no slots yet
			// they store instead, and return because that store already rebuilt the strip. The
			// current entry is left unchanged.
			if (sTag.equalsIgnoreCase("M+")) {
				if (maMemory.size() == 0) {
					fMemory("MS");
					return;
				}
				else {
					maMemory.get(sasState.iMemIndex).dAbs += sanActive.dAbs;
				}
			}
			else {
				if (sTag.equalsIgnoreCase("M-")) {
					if (maMemory.size() == 0) {
						fMemory("MS");
						return;
					}
					else {
						maMemory.get(sasState.iMemIndex).dAbs -= sanActive.dAbs;
					}
				}
			}
		}
		// The strip is rebuilt from scratch in list order, so the newest slot comes first.
		llMemButtons.removeAllViews();
		int iCount = 0;
		for (SANumber sanTemp : maMemory) {
			// Each slot's iID is set to its list index here. fButtonPressHistoryBar uses it to
			// select a slot when its button is tapped.
			sanTemp.iID = iCount;
			Button button = new Button(this);
			// The selected slot uses the result-style background, and the others use the number
			// background.
			if (iCount == sasState.iMemIndex) {
				button.setBackground(myRes.getDrawable(R.drawable.button_history_result));
			}
			else {
				button.setBackground(myRes.getDrawable(R.drawable.button_history_number));
			}
			button.setText(SAEngine.fGetDistanceString(myRes, sanTemp, sasSettings));
			button.setHeight(dpToPx(28));
			button.setTextSize(10);
			button.setPadding(25, 0, 25, 0);
			LinearLayout.LayoutParams mlButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mlButton.setMargins(10, 0, 10, 0);
			button.setLayoutParams(mlButton);
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(fButtonPressHistoryBar(button));
			button.setTag(sanTemp);
			llMemButtons.addView(button);
			++iCount;
		}
		Runnable r = new Runnable() {
			public void run() {
				((HorizontalScrollView)findViewById(R.id.svHistory)).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		};
		// The scroll of the history strip to its right end is posted with a 100 ms delay, so it
		// runs after this call returns.
		svHistory.postDelayed(r, 100);
		texMode.setText(myRes.getString(R.string.sMemory));
		svMemory.setVisibility(View.VISIBLE);
		svScale.setVisibility(View.GONE);
		svHistory.setVisibility(View.GONE);
	}

	/**
	 * Adds a value to maHistory and appends its button to the history strip. During an equals pass
	 * it may skip the value instead.
	 */
	public void fAddNumberToHistory(final String sName, final double dAbs, final String sUnit, final int iDim) {
		Log.v("EC_Droid; ", "fAddNumberToHistory" + sName);
		LinearLayout llHistButtons = (LinearLayout)findViewById(R.id.llHistButtons);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
		// When bEqualsPressed is set and the strip's last button has iID 0, nothing is added. This
		// keeps the result from being recorded twice during equals; the later redraw adds it once,
		// after the "=" sign.
		if (llHistButtons.getChildCount() > 0 && ((SANumber)llHistButtons.getChildAt(llHistButtons.getChildCount() - 1).getTag()).iID == 0 && sasState.bEqualsPressed) {
			return;
		}
		SANumber sanTemp = new SANumber();
		sanTemp.sName = sName;
		sanTemp.dAbs = dAbs;
		sanTemp.sUnit = sUnit;
		sanTemp.iDim = iDim;
		// The value goes in at index 0 of the list and at the right end of the strip, so the strip
		// reads oldest to newest from left to right.
		maHistory.add(0, sanTemp);
		if (maHistory.size() > sasSettings.iSaveSlotsHistory + 4) {
			maHistory.remove(sasSettings.iSaveSlotsHistory);
		}
		// The tag 0 points fReturnHistory at the newest history entry.
		texDim.setTag(0);
		Button button = new Button(this);
		if (sName.equalsIgnoreCase("equals")) {
			button.setBackground(myRes.getDrawable(R.drawable.button_history_result));
		}
		else {
			button.setBackground(myRes.getDrawable(R.drawable.button_history_number));
		}
		button.setText(SAEngine.fGetDistanceString(myRes, sanTemp, sasSettings));
		button.setHeight(dpToPx(28));
		button.setTextSize(10);
		button.setPadding(25, 0, 25, 0);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(fButtonPressHistoryBar(button));
		button.setTag(sanTemp);
		// Each strip button carries its SANumber as a tag. A tap loads it, and the guard above
		// reads its iID.
		llHistButtons.addView(button);
		Log.v("EC_Droid; ", "...fAddNumberToHistory...button added..." + SAEngine.fGetDistanceString(myRes, sanTemp, sasSettings));
		Runnable r = new Runnable() {
			public void run() {
				((HorizontalScrollView)findViewById(R.id.svHistory)).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		};
		svHistory.postDelayed(r, 100);
	}

	/**
	 * Appends an operator sign to the history strip without adding it to maHistory. iID 1 marks a
	 * sign that the next operator may replace, and 0 marks one that stays.
	 */
	public void fAddOperatorToHistory(final String sName, final int iID) {
		Log.v("EC_Droid; ", "fAddOperatorToHistory..." + sName + "..." + iID);
		LinearLayout llHistButtons = (LinearLayout)findViewById(R.id.llHistButtons);
		HorizontalScrollView svHistory = (HorizontalScrollView)findViewById(R.id.svHistory);
		// A trailing sign with iID 1 is removed first, so a run of operators leaves only the last
		// one shown.
		if (llHistButtons.getChildCount() > 0 && ((SANumber)llHistButtons.getChildAt(llHistButtons.getChildCount() - 1).getTag()).iID == 1) {
			llHistButtons.removeViewAt(llHistButtons.getChildCount() - 1);
		}
		SANumber sanTemp = new SANumber();
		sanTemp.sName = sName;
		sanTemp.iID = iID;
		Button button = new Button(this);
		// The sign's background is the transparent colour resource, so it reads as text between
		// the value buttons.
		button.setBackgroundColor(myRes.getColor(R.color.clear));
		if (sName.equalsIgnoreCase("/")) {
			button.setText("\u00F7");
		}
		else {
			button.setText(sName);
		}
		button.setHeight(dpToPx(28));
		button.setTextSize(16);
		button.setPadding(15, 0, 15, 0);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(fButtonPressHistoryBar(button));
		button.setTag(sanTemp);
		llHistButtons.addView(button);
		Runnable r = new Runnable() {
			public void run() {
				((HorizontalScrollView)findViewById(R.id.svHistory)).fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		};
		svHistory.postDelayed(r, 100);
	}

	/**
	 * Loads an entry chosen on the list page as the active value and sets up its display, using
	 * the same unit rules as fButtonPressHistoryBar.
	 */
	public void fReturnHistory() {
		Log.v("EC_Droid; ", "fReturnHistory");
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texMode = (TextView)findViewById(R.id.texMode);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		SANumber savedNumber = null;
		String tempUnit;
		int tempDim;
		double tempAbs;
		// In history mode the index comes from texDim's tag, as set by fButtonPressListClose or
		// fAddNumberToHistory. In every other mode the selected memory slot is used.
		if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
			savedNumber = maHistory.get((int)texDim.getTag());
		}
		else {
			if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
				savedNumber = maMemory.get(sasState.iMemIndex);
			}
			else {
				savedNumber = maMemory.get(sasState.iMemIndex);
			}
		}
		tempUnit = savedNumber.sUnit;
		tempDim = savedNumber.iDim;
		tempAbs = savedNumber.dAbs;
		texDim.setText(String.valueOf(tempDim));
		texUnit.setText(tempUnit);
		// Unitless entries go to the plain display with dimension 0.
		if (tempUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
			sanActive.dAbs = tempAbs;
			sasState.dAbsDisplay = tempAbs;
			sanActive.sUnit = myRes.getString(R.string.sNone);
			texUnit.setText(myRes.getString(R.string.sNone));
			texDim.setText("0");
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			findViewById(R.id.texDisplay).setVisibility(View.VISIBLE);
		}
		else {
			if (!tempUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) && !tempUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) && !tempUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
				if (tempUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || tempUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || tempUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
					sasState.dMeter = 0.0D;
					sasState.dCM = 0.0D;
					sasState.dMM = 0.0D;
					sanActive.dAbs = tempAbs;
					sasState.dAbsMeter = tempAbs;
					sanActive.sUnit = tempUnit;
					texUnit.setText(tempUnit);
					texDim.setText(String.valueOf(tempDim));
					// A length is split into metric parts, while an area or volume stays as one
					// count in its own unit.
					if (tempDim == 0 || tempDim == 1) {
						fDoubleToMeter(tempAbs);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						sasState.dMeter = (sanActive.dAbs / 1000D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
						sasState.dCM = (sanActive.dAbs / 10D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						sasState.dMM = (sanActive.dAbs / 1.0D);
					}
					texDispFeet.setVisibility(View.GONE);
					texDispMeter.setVisibility(View.VISIBLE);
					findViewById(R.id.texDisplay).setVisibility(View.GONE);
				}
			}
			else {
				sasState.dYard = 0.0D;
				sasState.dFeet = 0.0D;
				sasState.dInch = 0.0D;
				sasState.dNum = 0.0D;
				sasState.dDen = 0.0D;
				sanActive.dAbs = tempAbs;
				sasState.dAbsFeet = tempAbs;
				sanActive.sUnit = tempUnit;
				texUnit.setText(tempUnit);
				texDim.setText(String.valueOf(tempDim));
				// A length is turned into feet and split. An area or volume stays as one count in
				// its own unit.
				if (tempDim == 0 || tempDim == 1) {
					fDoubleToFeet(tempAbs / 304.8D);
				}
				else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
					sasState.dYard = (sanActive.dAbs / 914.4D);
				}
				else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
					sasState.dFeet = (sanActive.dAbs / 304.8D);
				}
				else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
					sasState.dInch = (sanActive.dAbs / 25.4D);
				}
				texDispFeet.setVisibility(View.VISIBLE);
				texDispMeter.setVisibility(View.GONE);
				findViewById(R.id.texDisplay).setVisibility(View.GONE);
			}
		}
		fUpdateScreen("return history");
	}

	/**
	 * Shows the full keypad or the reduced one. The reduced keypad hides backspace, the millimetre
	 * key and the four power keys, and narrows the equals key.
	 */
	public void fChangeButtonConfig(boolean bReduce) {
		if (bReduce) {
			findViewById(R.id.butBackSpace).setVisibility(View.GONE);
			findViewById(R.id.butMM).setVisibility(View.GONE);
			findViewById(R.id.butSquare).setVisibility(View.GONE);
			findViewById(R.id.butCube).setVisibility(View.GONE);
			findViewById(R.id.butRoot).setVisibility(View.GONE);
			findViewById(R.id.butCubeRoot).setVisibility(View.GONE);
			ImageButton butEquals = (ImageButton)findViewById(R.id.butEquals);
			butEquals.setImageResource(R.drawable.button_calc_equals_reduced);
			// The layout params are replaced completely, with zero width and a weight. Equals
			// takes weight 2 when reduced and 3 when full.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2F);
			butEquals.setLayoutParams(params);
		}
		else {
			findViewById(R.id.butBackSpace).setVisibility(View.VISIBLE);
			findViewById(R.id.butMM).setVisibility(View.VISIBLE);
			findViewById(R.id.butSquare).setVisibility(View.VISIBLE);
			findViewById(R.id.butCube).setVisibility(View.VISIBLE);
			findViewById(R.id.butRoot).setVisibility(View.VISIBLE);
			findViewById(R.id.butCubeRoot).setVisibility(View.VISIBLE);
			ImageButton butEquals = (ImageButton)findViewById(R.id.butEquals);
			butEquals.setImageResource(R.drawable.button_calc_equals);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3F);
			butEquals.setLayoutParams(params);
		}
	}

	/**
	 * Applies the pending operator sOldOperand to the left operand (dLastNumber with sLastUnit and
	 * sLastDim) and the current entry. It then sets the result's parts, unit and dimension, stores
	 * sOldOperandMain as the next pending operator, and redraws. Bad dimension pairs reset
	 * everything and show a dialog.
	 */
	public void fEquals(final String sOldOperandMain) {
		Log.v("EC_Droid; ", "fEquals");
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		TextView texDim = (TextView)findViewById(R.id.texDim);
		TextView texUnit = (TextView)findViewById(R.id.texUnit);
		double dNewLocal1;
		double dNewLocal2;
		int iNewDim = 0;
		// The right operand is recorded in history first, named with the pending operator.
		fAddNumberToHistory(sasState.sOldOperand, sanActive.dAbs, sanActive.sUnit, Integer.valueOf(texDim.getText().toString()));
		sasState.dResultEquals = 0.0D;
		dNewLocal1 = sasState.dLastNumber;
		dNewLocal2 = sanActive.dAbs;
		Log.v("EC_Droid; ", "\n" + "***EQUALS FUNCTION START***" + "\n" + "Value1=" + dNewLocal1 + " " + sasState.sLastUnit + " " + sasState.sOldOperand + " " + "Value2=" + dNewLocal2 + " " + sanActive.sUnit + "\n");
		// The result is drawn as a finished value, so the next digit starts a new entry.
		sasState.bCls = true;
		// iNewDim starts as the sum of the two dimensions, with a blank counting as 0.
		// Multiplication uses this sum, and the other operators set their own value.
		if (sasState.sLastDim.equalsIgnoreCase("")) {
			iNewDim = 0;
		}
		else {
			iNewDim = Integer.parseInt(sasState.sLastDim);
		}
		if (!texDim.getText().toString().equalsIgnoreCase("")) {
			iNewDim += Integer.parseInt(texDim.getText().toString());
		}
		if (sasState.sOldOperand.equalsIgnoreCase("+")) {
			// With equal dimensions, areas and volumes are turned into mm² and mm³ before adding.
			// For example, 2 sq ft + 1 sq ft gives 185806.08 + 92903.04 = 278709.12 mm², which is
			// 3 ft².
			if (sasState.sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
				if (sasState.sLastDim.equalsIgnoreCase("2")) {
					dNewLocal1 = (fConvertActiveToArea(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
				}
				else {
					if (sasState.sLastDim.equalsIgnoreCase("3")) {
						dNewLocal1 = (fConvertActiveToVolume(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
					}
				}
				if (texDim.getText().toString().equalsIgnoreCase("2")) {
					dNewLocal2 = (fConvertActiveToArea(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
				}
				else {
					if (texDim.getText().toString().equalsIgnoreCase("3")) {
						dNewLocal2 = (fConvertActiveToVolume(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
					}
				}
				sasState.dResultEquals = (dNewLocal1 + dNewLocal2);
				// The result is split by the right operand's unit. A length is split into parts;
				// an area or volume is held as one count, such as 278709.12 / 92903.04 = 3 ft².
				if (sasState.sLastDim.equalsIgnoreCase("0") || sasState.sLastDim.equalsIgnoreCase("1")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						fDoubleToMeter(sasState.dResultEquals);
					}
				}
				else if (sasState.sLastDim.equalsIgnoreCase("2")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						sasState.dInch = (sasState.dResultEquals / 645.16D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
						sasState.dFeet = (sasState.dResultEquals / 92903.04D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
						sasState.dYard = (sasState.dResultEquals / 836127.36D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						sasState.dMM = (sasState.dResultEquals / 1D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
						sasState.dCM = (sasState.dResultEquals / 100D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						sasState.dMeter = (sasState.dResultEquals / 1000000D);
					}
				}
				else if (sasState.sLastDim.equalsIgnoreCase("3")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						sasState.dInch = (sasState.dResultEquals / 16387.064D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
						sasState.dFeet = (sasState.dResultEquals / 28316846.592D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
						sasState.dYard = (sasState.dResultEquals / 764554857.984D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						sasState.dMM = (sasState.dResultEquals / 1D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
						sasState.dCM = (sasState.dResultEquals / 1000D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						sasState.dMeter = (sasState.dResultEquals / 1000000000D);
					}
				}
				// The sum keeps the shared dimension.
				iNewDim = Integer.parseInt(sasState.sLastDim);
			}
			else {
				// Only a plain number may be mixed with a measurement. The plain number is read in
				// the measurement's unit.
				if (sasState.sLastDim.equalsIgnoreCase("0") | texDim.getText().toString().equalsIgnoreCase("0")) {
					// With the plain number on the right, the left side's unit is the active one.
					if (texDim.getText().toString().equalsIgnoreCase("0")) {
						sanActive.sUnit = sasState.sLastUnit;
					}
					// With the plain number on the left, it is scaled by the unit. For example, 5
					// + 2 ft gives 5 × 304.8 + 609.6 = 2133.6 mm, which is 7 ft.
					if (sasState.sLastDim.equalsIgnoreCase("0")) {
						if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dResultEquals = ((dNewLocal1 * 25.4D) + dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							sasState.dResultEquals = ((dNewLocal1 * 304.8D) + dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							sasState.dResultEquals = ((dNewLocal1 * 914.4D) + dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dResultEquals = ((dNewLocal1 * 1D) + dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							sasState.dResultEquals = ((dNewLocal1 * 10D) + dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
							sasState.dResultEquals = ((dNewLocal1 * 1000D) + dNewLocal2);
						}
						iNewDim = Integer.parseInt(texDim.getText().toString());
					}
					else {
						// With the plain number on the right, it is scaled and added to the left
						// value. The result takes the left dimension.
						if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dResultEquals = ((dNewLocal2 * 25.4D) + dNewLocal1);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							sasState.dResultEquals = ((dNewLocal2 * 304.8D) + dNewLocal1);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							sasState.dResultEquals = ((dNewLocal2 * 914.4D) + dNewLocal1);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dResultEquals = ((dNewLocal2 * 1D) + dNewLocal1);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							sasState.dResultEquals = ((dNewLocal2 * 10D) + dNewLocal1);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
							sasState.dResultEquals = ((dNewLocal2 * 1000D) + dNewLocal1);
						}
						iNewDim = Integer.parseInt(sasState.sLastDim);
					}
					// The result is split into the active unit's components, which fUpdateScreen reads.
					sanActive.dAbs = sasState.dResultEquals;
					// An area or volume result is turned into a single part of the active unit. A
					// length is split into parts as usual.
					if (iNewDim > 1) {
						if (SAEngine.fIsMetric(sanActive)) {
							fConvertDisplay(sanActive.sUnit, "METRIC", String.valueOf(iNewDim));
						}
						else {
							fConvertDisplay(sanActive.sUnit, "IMPERIAL", String.valueOf(iNewDim));
						}
					}
					else if (SAEngine.fIsMetric(sanActive)) {
						fDoubleToMeter(sasState.dResultEquals);
					}
					else {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
					}
				}
				else {
					// Any other mix of dimensions resets the entry and shows the error dialog. The
					// method then returns before the display steps.
					fReset();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(myRes.getString(R.string.sDimError));
					builder.setMessage(myRes.getString(R.string.sDimErrorMess1));
					builder.setCancelable(false);
					builder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
						}
					});
					builder.show();
					return;
				}
			}
		}
		else if (sasState.sOldOperand.equalsIgnoreCase("-")) {
			// Subtraction follows the addition rules, with areas and volumes compared in mm² and
			// mm³.
			if (sasState.sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
				if (sasState.sLastDim.equalsIgnoreCase("2")) {
					dNewLocal1 = (fConvertActiveToArea(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
				}
				else {
					if (sasState.sLastDim.equalsIgnoreCase("3")) {
						dNewLocal1 = (fConvertActiveToVolume(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
					}
				}
				if (texDim.getText().toString().equalsIgnoreCase("2")) {
					dNewLocal2 = (fConvertActiveToArea(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
				}
				else {
					if (texDim.getText().toString().equalsIgnoreCase("3")) {
						dNewLocal2 = (fConvertActiveToVolume(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
					}
				}
				// The order is kept: the left value minus the right value.
				sasState.dResultEquals = (dNewLocal1 - dNewLocal2);
				if (sasState.sLastDim.equalsIgnoreCase("0") || sasState.sLastDim.equalsIgnoreCase("1")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						fDoubleToMeter(sasState.dResultEquals);
					}
				}
				else if (sasState.sLastDim.equalsIgnoreCase("2")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						sasState.dInch = (sasState.dResultEquals / 645.16D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
						sasState.dFeet = (sasState.dResultEquals / 92903.04D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
						sasState.dYard = (sasState.dResultEquals / 836127.36D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						sasState.dMM = (sasState.dResultEquals / 1D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
						sasState.dCM = (sasState.dResultEquals / 100D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						sasState.dMeter = (sasState.dResultEquals / 1000000D);
					}
				}
				else if (sasState.sLastDim.equalsIgnoreCase("3")) {
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						sasState.dInch = (sasState.dResultEquals / 16387.064D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
						sasState.dFeet = (sasState.dResultEquals / 28316846.592D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
						sasState.dYard = (sasState.dResultEquals / 764554857.984D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						sasState.dMM = (sasState.dResultEquals / 1D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
						sasState.dCM = (sasState.dResultEquals / 1000D);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						sasState.dMeter = (sasState.dResultEquals / 1000000000D);
					}
				}
				iNewDim = Integer.parseInt(sasState.sLastDim);
			}
			else {
				if (sasState.sLastDim.equalsIgnoreCase("0") | texDim.getText().toString().equalsIgnoreCase("0")) {
					// With the plain number on the right, the left side's unit is the active one.
					if (texDim.getText().toString().equalsIgnoreCase("0")) {
						sanActive.sUnit = sasState.sLastUnit;
					}
					// With the plain number on the left, it is the one scaled by the unit. For
					// example, 10 - 2 ft gives 3048 - 609.6 = 2438.4 mm, which is 8 ft.
					if (sasState.sLastDim.equalsIgnoreCase("0")) {
						if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dResultEquals = ((dNewLocal1 * 25.4D) - dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							sasState.dResultEquals = ((dNewLocal1 * 304.8D) - dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							sasState.dResultEquals = ((dNewLocal1 * 914.4D) - dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dResultEquals = ((dNewLocal1 * 1D) - dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							sasState.dResultEquals = ((dNewLocal1 * 10D) - dNewLocal2);
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
							sasState.dResultEquals = ((dNewLocal1 * 1000D) - dNewLocal2);
						}
						iNewDim = Integer.parseInt(texDim.getText().toString());
					}
					else {
						// With the plain number on the right, it is scaled before it is taken
						// away. For example, 10 ft - 2 gives 3048 - 609.6 = 2438.4 mm.
						if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 25.4D));
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 304.8D));
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 914.4D));
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 1D));
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 10D));
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
							sasState.dResultEquals = (dNewLocal1 - (dNewLocal2 * 1000D));
						}
						iNewDim = Integer.parseInt(sasState.sLastDim);
					}
					// The result is split into the active unit's components, which fUpdateScreen reads.
					sanActive.dAbs = sasState.dResultEquals;
					if (iNewDim > 1) {
						if (SAEngine.fIsMetric(sanActive)) {
							fConvertDisplay(sanActive.sUnit, "METRIC", String.valueOf(iNewDim));
						}
						else {
							fConvertDisplay(sanActive.sUnit, "IMPERIAL", String.valueOf(iNewDim));
						}
					}
					else if (SAEngine.fIsMetric(sanActive)) {
						fDoubleToMeter(sasState.dResultEquals);
					}
					else {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
					}
				}
				else {
					fReset();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(myRes.getString(R.string.sDimError));
					builder.setMessage(myRes.getString(R.string.sDimErrorMess2));
					builder.setCancelable(false);
					builder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
						}
					});
					builder.show();
					return;
				}
			}
		}
		else if (sasState.sOldOperand.equalsIgnoreCase("x")) {
			// Only one side is turned into mm² or mm³. If both were areas the dimension sum would
			// be 4, which the check below rejects.
			if (sasState.sLastDim.equalsIgnoreCase("2")) {
				dNewLocal1 = (fConvertActiveToArea(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
			}
			else if (texDim.getText().toString().equalsIgnoreCase("2")) {
				dNewLocal2 = (fConvertActiveToArea(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
			}
			if (sasState.sLastDim.equalsIgnoreCase("3")) {
				dNewLocal1 = (fConvertActiveToVolume(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
			}
			else if (texDim.getText().toString().equalsIgnoreCase("3")) {
				dNewLocal2 = (fConvertActiveToVolume(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
			}
			// A product with more than three dimensions is refused with the dimension error, after
			// a reset.
			if (iNewDim > 3) {
				fReset();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(myRes.getString(R.string.sDimError));
				builder.setMessage(myRes.getString(R.string.sDimErrorMess3));
				builder.setCancelable(false);
				builder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
					}
				});
				builder.show();
				return;
			}
			else {
				// A product of plain numbers or a number times a length stays a length. Its unit
				// becomes Feet if either side is imperial, or Meter if either is metric. For
				// example, 3 × 2 ft gives 3 × 609.6 = 1828.8 mm, which is 6 ft.
				if (iNewDim == 0 || iNewDim == 1) {
					sasState.dResultEquals = dNewLocal1 * dNewLocal2;
					if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
						sanActive.sUnit = myRes.getString(R.string.sFeet);
					}
					else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						fDoubleToMeter(sasState.dResultEquals);
						sanActive.sUnit = myRes.getString(R.string.sMeter);
					}
				}
				else {
					// All parts are cleared first, so the result sits in one part only.
					if (iNewDim == 2) {
						sasState.dYard = 0.0D;
						sasState.dFeet = 0.0D;
						sasState.dInch = 0.0D;
						sasState.dNum = 0.0D;
						sasState.dDen = 0.0D;
						sasState.dMeter = 0.0D;
						sasState.dCM = 0.0D;
						sasState.dMM = 0.0D;
						// Two lengths in millimetres multiply to mm². For example, 2 ft × 3 ft
						// gives 609.6 × 914.4 = 557418.24 mm².
						sasState.dResultEquals = (dNewLocal1 * dNewLocal2);
						if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
							// The mm² result becomes a count in the right operand's unit.
							// dResultEquals then holds that count times the linear factor, the
							// form used for areas.
							sasState.dYard = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, "yd"), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dYard * 914.4D;
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
							// For example, 557418.24 mm² / 92903.04 = 6, so dFeet is 6 and the
							// result is 6 × 304.8 = 1828.8.
							sasState.dFeet = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, "ft"), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dFeet * 304.8D;
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
							sasState.dInch = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, "in"), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dInch * 25.4D;
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
							sasState.dMeter = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, "m"), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dMeter * 1000D;
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							sasState.dCM = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, myRes.getString(R.string.sCm)), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dCM * 10D;
						}
						else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
							sasState.dMM = (SAEngine.fRoundDouble(fConvertArea(sasState.dResultEquals, myRes.getString(R.string.sMm)), sasSettings.iDecimalPrecision));
							sasState.dResultEquals = sasState.dMM * 1D;
						}
						texDim.setText("2");
					}
					else {
						if (iNewDim == 3) {
							sasState.dYard = 0.0D;
							sasState.dFeet = 0.0D;
							sasState.dInch = 0.0D;
							sasState.dNum = 0.0D;
							sasState.dDen = 0.0D;
							sasState.dMeter = 0.0D;
							sasState.dCM = 0.0D;
							sasState.dMM = 0.0D;
							// A volume is formed in mm³, from a length times an area or from three
							// lengths in a row, and then becomes a count in the right operand's
							// unit.
							sasState.dResultEquals = (dNewLocal1 * dNewLocal2);
							if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
								sasState.dYard = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, "yd"), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dYard * 914.4D;
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
								sasState.dFeet = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, "ft"), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dFeet * 304.8D;
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
								sasState.dInch = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, "in"), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dInch * 25.4D;
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
								sasState.dMeter = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, "m"), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dMeter * 1000D;
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
								sasState.dCM = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, myRes.getString(R.string.sCm)), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dCM * 10D;
							}
							else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								sasState.dMM = (SAEngine.fRoundDouble(fConvertVolume(sasState.dResultEquals, myRes.getString(R.string.sMm)), sasSettings.iDecimalPrecision));
								sasState.dResultEquals = sasState.dMM * 1D;
							}
							texDim.setText("3");
						}
					}
				}
			}
		}
		else if (sasState.sOldOperand.equalsIgnoreCase("/")) {
			// Dividing like dimensions gives a unitless ratio, of dimension 0.
			if (sasState.sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
				// Equal dimensions divide to a plain ratio. For example, 6 ft / 2 ft gives 1828.8
				// / 609.6 = 3.
				if (texDim.getText().toString().equalsIgnoreCase("2")) {
					dNewLocal2 = (fConvertActiveToArea(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
					dNewLocal1 = (fConvertActiveToArea(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
					sasState.dResultEquals = dNewLocal1 / dNewLocal2;
				}
				else if (texDim.getText().toString().equalsIgnoreCase("3")) {
					dNewLocal2 = (fConvertActiveToVolume(sanActive.sUnit, dNewLocal2, myRes.getString(R.string.sMm)));
					dNewLocal1 = (fConvertActiveToVolume(sasState.sLastUnit, dNewLocal1, myRes.getString(R.string.sMm)));
					sasState.dResultEquals = dNewLocal1 / dNewLocal2;
				}
				else {
					sasState.dResultEquals = dNewLocal1 / dNewLocal2;
				}
				sanActive.sUnit = myRes.getString(R.string.sNone);
				texUnit.setText(myRes.getString(R.string.sNone));
				iNewDim = 0;
			}
			else {
				// The only mixed division allowed is a measurement divided by a plain number.
				// Every other mix resets and shows the error.
				if (!(!sasState.sLastDim.equalsIgnoreCase("0") & texDim.getText().toString().equalsIgnoreCase("0"))) {
					fReset();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(myRes.getString(R.string.sDimError));
					builder.setMessage(myRes.getString(R.string.sDimErrorMess4));
					builder.setCancelable(false);
					builder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
						}
					});
					builder.show();
					return;
				}
				else {
					// The result keeps the left unit and dimension. For example, 6 ft / 4 gives
					// 1828.8 / 4 = 457.2 mm, which is 1' 6''.
					sasState.dResultEquals = dNewLocal1 / dNewLocal2;
					if (sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
						fDoubleToFeet(sasState.dResultEquals / 304.8D);
					}
					else if (sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sasState.sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
						fDoubleToMeter(sasState.dResultEquals);
					}
					texDim.setText(sasState.sLastDim);
					texUnit.setText(sasState.sLastUnit);
					sanActive.sUnit = sasState.sLastUnit;
				}
			}
		}
		else if (sasState.sOldOperand.equalsIgnoreCase("exp")) {
			// For exp the left value is raised to the power of the right value. The unit is left
			// as it is, and iNewDim keeps the dimension sum.
			sasState.dResultEquals = (Math.pow(dNewLocal1, dNewLocal2));
		}
		// The result's dimension becomes the left dimension for the next step, and the label shows
		// it.
		sasState.sLastDim = (Integer.toString(iNewDim));
		texDim.setText(sasState.sLastDim);
		// The operator just pressed becomes the pending one for the next calculation.
		sasState.sOldOperand = sOldOperandMain;
		sasState.dResultEquals = (SAEngine.fRoundDouble(sasState.dResultEquals, sasSettings.iDecimalPrecision));
		// Only a unitless result is copied into dAbs here. For unit results, fUpdateScreen
		// rebuilds dAbs from the parts set above.
		if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
			sanActive.dAbs = (SAEngine.fRoundDouble(sasState.dResultEquals, sasSettings.iDecimalPrecision));
			findViewById(R.id.texDisplay).setVisibility(View.VISIBLE);
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
		}
		else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
			findViewById(R.id.texDisplay).setVisibility(View.GONE);
			texDispFeet.setVisibility(View.VISIBLE);
			texDispMeter.setVisibility(View.GONE);
		}
		else if (sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sanActive.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
			findViewById(R.id.texDisplay).setVisibility(View.GONE);
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.VISIBLE);
		}
		texUnit.setText(sanActive.sUnit);
		// After equals the left operand is 0 with a pending "+", a unit of none and dimension 0,
		// so the next operator starts a new chain.
		if (sOldOperandMain.equalsIgnoreCase("=")) {
			sasState.sOldOperand = "+";
			sasState.dLastNumber = 0.0D;
			sasState.sLastUnit = myRes.getString(R.string.sNone);
			sasState.sLastDim = "0";
			sasState.bEqualsPressed = true;
			fUpdateScreen(myRes.getString(R.string.sEquals));
			Log.v("EC_Droid; ", "fEquals...equals button touched");
		}
		else {
			// Redrawing with an empty tag clears the operator flag. The operator handler then sets
			// it again.
			fUpdateScreen("");
		}
	}

	/**
	 * Turns an area in its stored form (count × linear mm per unit) into a count of sOutputUnit's
	 * square unit. For example, 2 sq ft stored as 609.6 with output mm gives 609.6 / 304.8 ×
	 * 92903.04 = 185806.08 mm².
	 */
	public double fConvertActiveToArea(final String sInputUnit, final double dResult, final String sOutputUnit) {
		Log.v("EC_Droid; ", "fConvertActiveToArea");
		// An input unit that is not one of the six leaves the value unscaled, and an unknown
		// output unit leaves it in mm².
		double dLocal = dResult;
		if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
			dLocal = dResult / 914.4D * 836127.36D;
		}
		else {
			if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
				dLocal = dResult / 304.8D * 92903.04D;
			}
			else {
				if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
					dLocal = dResult / 25.4D * 645.16D;
				}
				else {
					if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						dLocal = dResult / 1000D * 1000000D;
					}
					else {
						if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							dLocal = dResult / 10D * 100D;
						}
						else {
							if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								dLocal = dResult / 1D * 1D;
							}
						}
					}
				}
			}
		}
		// The mm² value is divided by the output unit's square size. For example, 185806.08 /
		// 92903.04 = 2 ft².
		if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
			dLocal = dLocal / 836127.36D;
		}
		else {
			if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
				dLocal = dLocal / 92903.04D;
			}
			else {
				if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
					dLocal = dLocal / 645.16D;
				}
				else {
					if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						dLocal = dLocal / 1000000D;
					}
					else {
						if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							dLocal = dLocal / 100D;
						}
						else {
							if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								dLocal = dLocal / 1D;
							}
						}
					}
				}
			}
		}
		return dLocal;
	}

	/**
	 * Works like fConvertActiveToArea with cubic sizes. For example, 1 cu ft stored as 304.8 gives
	 * 304.8 / 304.8 × 28316846.592 = 28316846.592 mm³.
	 */
	public double fConvertActiveToVolume(final String sInputUnit, final double dResult, final String sOutputUnit) {
		Log.v("EC_Droid; ", "fConvertActiveToVolume");
		double dLocal = dResult;
		if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
			dLocal = dResult / 914.4D * 764554857.984D;
		}
		else {
			if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
				dLocal = dResult / 304.8D * 28316846.592D;
			}
			else {
				if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
					dLocal = dResult / 25.4D * 16387.064D;
				}
				else {
					if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						dLocal = dResult / 1000D * 1000000000D;
					}
					else {
						if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							dLocal = dResult / 10D * 1000D;
						}
						else {
							if (sInputUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								dLocal = dResult / 1D * 1D;
							}
						}
					}
				}
			}
		}
		// The mm³ value is divided by the output unit's cubic size. Any other output unit leaves
		// it in mm³.
		if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
			dLocal = dLocal / 764554857.984D;
		}
		else {
			if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
				dLocal = dLocal / 28316846.592D;
			}
			else {
				if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
					dLocal = dLocal / 16387.064D;
				}
				else {
					if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
						dLocal = dLocal / 1000000000D;
					}
					else {
						if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
							dLocal = dLocal / 1000D;
						}
						else {
							if (sOutputUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
								dLocal = dLocal / 1D;
							}
						}
					}
				}
			}
		}
		return dLocal;
	}

	/**
	 * Turns an area in mm² into a count of square units. Millimetres and centimetres are matched
	 * by their resource text, and "m", "in", "ft" and "yd" by those literals. An unmatched unit
	 * returns the input unchanged.
	 */
	public double fConvertArea(final double dResult, final String sUnit) {
		Log.v("EC_Droid; ", "fConvertArea");
		double dLocal = dResult;
		if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
			dLocal = dResult * 1D;
		}
		else {
			if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
				dLocal = dResult / 100D;
			}
			else {
				// For example, 2,500,000 mm² with "m" gives 2.5 m².
				if (sUnit.equalsIgnoreCase("m")) {
					dLocal = dResult / 1000000D;
				}
				else {
					if (sUnit.equalsIgnoreCase("in")) {
						dLocal = dResult / 645.16D;
					}
					else {
						if (sUnit.equalsIgnoreCase("ft")) {
							dLocal = dResult / 92903.04D;
						}
						else {
							if (sUnit.equalsIgnoreCase("yd")) {
								dLocal = dResult / 836127.36D;
							}
						}
					}
				}
			}
		}
		return dLocal;
	}

	/**
	 * Turns a volume in mm³ into a count of cubic units, matching unit names the same way as
	 * fConvertArea.
	 */
	public double fConvertVolume(final double dResult, final String sUnit) {
		Log.v("EC_Droid; ", "fConvertVolume");
		double dLocal = dResult;
		if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
			dLocal = dResult * 1D;
		}
		else {
			if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
				dLocal = dResult / 1000D;
			}
			else {
				// For example, 28316846.592 mm³ with "ft" gives 1 cu ft.
				if (sUnit.equalsIgnoreCase("m")) {
					dLocal = dResult / 1000000000D;
				}
				else {
					if (sUnit.equalsIgnoreCase("in")) {
						dLocal = dResult / 16387.064D;
					}
					else {
						if (sUnit.equalsIgnoreCase("ft")) {
							dLocal = dResult / 28316846.592D;
						}
						else {
							if (sUnit.equalsIgnoreCase("yd")) {
								dLocal = dResult / 764554857.984D;
							}
						}
					}
				}
			}
		}
		return dLocal;
	}

	/**
	 * Converts the whole active value into a single component of the tapped unit. All components
	 * of that family are zeroed first, so only one is left set. sUnit must be YARD, FEET, INCH,
	 * METER, CM or MM, in any case; any other name leaves every component at zero.
	 */
	public void fConvertDisplay(final String sUnit, final String sFrom, final String sDim) {
		Log.v("EC_Droid; ", "fConvertDisplay");
		EditText texDispFeet = (EditText)findViewById(R.id.texDispFeet);
		EditText texDispMeter = (EditText)findViewById(R.id.texDispMeter);
		// In the imperial family all five parts are cleared, and only the matching part is set
		// again.
		if (sFrom.equalsIgnoreCase("IMPERIAL")) {
			sasState.dYard = 0.0D;
			sasState.dFeet = 0.0D;
			sasState.dInch = 0.0D;
			sasState.dNum = 0.0D;
			sasState.dDen = 0.0D;
			// A length is divided by the unit's millimetres. For example, 914.4 mm with FEET and
			// dimension 1 gives dFeet = 3.
			if (sUnit.equalsIgnoreCase("YARD") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
				sasState.dYard = (SAEngine.fRoundDouble(sanActive.dAbs / 914.4D, sasSettings.iDecimalPrecision));
			}
			else {
				if (sUnit.equalsIgnoreCase("YARD") & sDim.equalsIgnoreCase("2")) {
					// An area is converted from the active unit. For example, 2 sq yd stored as
					// 1828.8 with FEET and dimension 2 gives 1672254.72 mm², which is 18 ft².
					sasState.dYard = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sYard)), sasSettings.iDecimalPrecision));
				}
				else {
					if (sUnit.equalsIgnoreCase("YARD") & sDim.equalsIgnoreCase("3")) {
						sasState.dYard = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sYard)), sasSettings.iDecimalPrecision));
					}
					else {
						if (sUnit.equalsIgnoreCase("FEET") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
							sasState.dFeet = (SAEngine.fRoundDouble(sanActive.dAbs / 304.8D, sasSettings.iDecimalPrecision));
						}
						else {
							if (sUnit.equalsIgnoreCase("FEET") & sDim.equalsIgnoreCase("2")) {
								sasState.dFeet = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sFeet)), sasSettings.iDecimalPrecision));
							}
							else {
								if (sUnit.equalsIgnoreCase("FEET") & sDim.equalsIgnoreCase("3")) {
									sasState.dFeet = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sFeet)), sasSettings.iDecimalPrecision));
								}
								else {
									if (sUnit.equalsIgnoreCase("INCH") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
										sasState.dInch = (SAEngine.fRoundDouble(sanActive.dAbs / 25.4D, sasSettings.iDecimalPrecision));
									}
									else {
										if (sUnit.equalsIgnoreCase("INCH") & sDim.equalsIgnoreCase("2")) {
											sasState.dInch = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sInch)), sasSettings.iDecimalPrecision));
										}
										else {
											if (sUnit.equalsIgnoreCase("INCH") & sDim.equalsIgnoreCase("3")) {
												sasState.dInch = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sInch)), sasSettings.iDecimalPrecision));
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The feet display takes over, and fUpdateScreen rebuilds dAbs from the new part.
			findViewById(R.id.texDisplay).setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			texDispFeet.setVisibility(View.VISIBLE);
		}
		else {
			if (sFrom.equalsIgnoreCase("METRIC")) {
				sasState.dMeter = 0.0D;
				sasState.dCM = 0.0D;
				sasState.dMM = 0.0D;
				Log.d("TEST", myRes.getString(R.string.sMeter));
				// Metric conversion works the same way. For example, 1254 mm with METER and
				// dimension 1 gives dMeter = 1.254.
				if (sUnit.equalsIgnoreCase("METER") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
					sasState.dMeter = (SAEngine.fRoundDouble(sanActive.dAbs / 1000D, sasSettings.iDecimalPrecision));
				}
				else {
					if (sUnit.equalsIgnoreCase("METER") & sDim.equalsIgnoreCase("2")) {
						sasState.dMeter = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sMeter)), sasSettings.iDecimalPrecision));
					}
					else {
						if (sUnit.equalsIgnoreCase("METER") & sDim.equalsIgnoreCase("3")) {
							sasState.dMeter = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sMeter)), sasSettings.iDecimalPrecision));
						}
						else {
							if (sUnit.equalsIgnoreCase("CM") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
								sasState.dCM = (SAEngine.fRoundDouble(sanActive.dAbs / 10D, sasSettings.iDecimalPrecision));
							}
							else {
								if (sUnit.equalsIgnoreCase("CM") & sDim.equalsIgnoreCase("2")) {
									sasState.dCM = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sCm)), sasSettings.iDecimalPrecision));
								}
								else {
									if (sUnit.equalsIgnoreCase("CM") & sDim.equalsIgnoreCase("3")) {
										sasState.dCM = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sCm)), sasSettings.iDecimalPrecision));
									}
									else {
										if (sUnit.equalsIgnoreCase("MM") & (sDim.equalsIgnoreCase("1") || sDim.equalsIgnoreCase("0"))) {
											sasState.dMM = (SAEngine.fRoundDouble(sanActive.dAbs / 1D, sasSettings.iDecimalPrecision));
										}
										else {
											if (sUnit.equalsIgnoreCase("MM") & sDim.equalsIgnoreCase("2")) {
												sasState.dMM = (SAEngine.fRoundDouble(fConvertActiveToArea(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sMm)), sasSettings.iDecimalPrecision));
											}
											else {
												if (sUnit.equalsIgnoreCase("MM") & sDim.equalsIgnoreCase("3")) {
													sasState.dMM = (SAEngine.fRoundDouble(fConvertActiveToVolume(sanActive.sUnit, sanActive.dAbs, myRes.getString(R.string.sMm)), sasSettings.iDecimalPrecision));
												}
											}
										}
									}
								}
							}
						}
					}
				}
				findViewById(R.id.texDisplay).setVisibility(View.GONE);
				texDispMeter.setVisibility(View.VISIBLE);
				texDispFeet.setVisibility(View.GONE);
			}
		}
	}
}
