/*
 * Static helpers that format stored values, which they treat as millimetres (as the divisors
 * show), as metric or imperial strings by unit and dimension. Also holds locale-aware number
 * formatting, rounding, history insertion and the ad banner setup. fGetDistanceString is the entry
 * point: it compares sUnit with resource strings and uses iDim to choose linear, area or volume.
 * The feet path reduces inch fractions with a remainder loop built on fRemainder.
 */
package com.ralmebex.c_calc;

import android.content.res.Resources;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class SAEngine {


    //Distance string dispatcher
    public static String fGetDistanceString(Resources myRes, SANumber sanPassed, SASettings sasSettings)
    {
        String sReturn = "";
        // iDim below 2 means linear, 2 means area and anything higher means volume. Any unit not
        // matched as none or metric falls through to the imperial formatters.
        if (sanPassed.sUnit.equalsIgnoreCase(myRes.getString(R.string.sNone)))
        {
            sReturn = fFormatDouble(sanPassed.dAbs, 0, 0, sasSettings);
        }
        else if (sanPassed.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sanPassed.sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sanPassed.sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))
        {
            if (sanPassed.iDim < 2) { sReturn = fDoubleToMeter(sanPassed, sasSettings); }
            else
            {
                if (sanPassed.iDim == 2) { sReturn = fDoubleToMeterArea(sanPassed, sasSettings); }
                else { sReturn = fDoubleToMeterVolume(sanPassed, sasSettings); }
            }
        }
        else
        {
            if (sanPassed.iDim < 2) { sReturn = fDoubleToFeet(sanPassed, sasSettings); }
            else
            {
                if (sanPassed.iDim == 2) { sReturn = fDoubleToFeetArea(sanPassed, sasSettings); }
                else { sReturn = fDoubleToFeetVolume(sanPassed, sasSettings); }
            }
        }
        return(sReturn);
    }

    //Metric---------------------------------------------------------------------------------------------------------------------
    public static String fDoubleToMeter(SANumber sanPassed, SASettings sasSettings)
    {
        // Example: 1234.6 mm gives "1m 23cm 5mm", -1234.6 gives "-1m 23cm 5mm", and 0 gives an
        // empty string.
        double dAbsolute = Math.abs(sanPassed.dAbs);
        double dMeters = 0; double dCentimeters = 0; double dMillimeters = 0;
        String sResult = ""; //Make the result string able to hold the value to be guaranteed non null

        // Strips whole metres, then whole centimetres; what remains is rounded to whole
        // millimetres.
        dMeters = Math.floor(dAbsolute / 1000);
        dAbsolute -= (dMeters * 1000);
        dCentimeters = Math.floor(dAbsolute / 10);
        dAbsolute -= (dCentimeters * 10);
        dMillimeters = Math.round(dAbsolute);

        if (dMeters != 0) { sResult = fFormatDouble(dMeters, 0, 0, sasSettings) + "m"; };
        if (dCentimeters !=0) { sResult = sResult + " " +  fFormatDouble(dCentimeters, 0, 0, sasSettings) + "cm"; };
        if (dMillimeters != 0) { sResult = sResult + " " + fFormatDouble(dMillimeters, 0, 0, sasSettings) + "mm"; };
        // trim drops the leading space left when there are no whole metres.
        if (sanPassed.dAbs < 0 && !sResult.isEmpty()) { sResult = "-" + sResult.trim(); };

        return(sResult);
    }

    public static String fDoubleToMeterArea(SANumber sanPassed, SASettings sasSettings)
    {
        double dPassed = sanPassed.dAbs;
        String sAppend = "";
        // "meter" divides by 1000 and uses locale formatting. cm divides by 10 and any other unit
        // stays as is, both rounded to 2 decimals, so 2500 with unit "cm" gives "250.0 cm²".
        if (sanPassed.sUnit.equalsIgnoreCase("meter")) { return (fFormatDouble(dPassed / 1000, 0, 0, sasSettings) + " m\u00b2"); }
        else  if (sanPassed.sUnit.equalsIgnoreCase("cm")) { dPassed = (dPassed / 10); sAppend = " cm\u00b2"; }
        else  { dPassed = (dPassed / 1); sAppend = " mm\u00b2"; }
        return (String.valueOf(fRoundDouble(dPassed, 2)) + sAppend);
    }

    public static String fDoubleToMeterVolume(SANumber sanPassed, SASettings sasSettings)
    {
        double dPassed = sanPassed.dAbs;
        String sAppend = "";
        // Same unit branches and divisors as the area formatter, with cubic suffixes.
        if (sanPassed.sUnit.equalsIgnoreCase("meter")) { return (fFormatDouble(dPassed / 1000, 0, 0, sasSettings) + " m\u00b3"); }
        else  if (sanPassed.sUnit.equalsIgnoreCase("cm")) { dPassed = (dPassed / 10); sAppend = " cm\u00b3"; }
        else  { dPassed = (dPassed / 1); sAppend = " mm\u00b3"; }
        return (String.valueOf(fRoundDouble(dPassed, 2)) + sAppend);
    }

//Line distance----------------------------------------------------------------------------------------------------------------------------------------
    public static String fDoubleToFeet(SANumber sanPassed, SASettings sasSettings)
    {
        // Converts millimetres to feet. Example with dInchPrecision 16: 342.9 gives 1.125 ft,
        // which becomes 1 foot, 1 inch and a remainder of 8/16 that reduces to 1/2, so the output
        // is "1' 1-1/2''".
        double dNumber = sanPassed.dAbs / 304.8;
        boolean bNegate = false;
        double dFeet = 0; double dInches = 0; double dFraction = 0; double dRemainder = 0;
        double dNumerator = 0; double dDenominator = 0;
        // Works on the magnitude; the sign is put back on the leading unit, either yards or feet.
        if (dNumber < 0) { bNegate = true; dNumber = Math.abs(dNumber); }

        dFeet = Math.floor(dNumber);
        dRemainder = dNumber - dFeet;
        double dYards = 0;
        if (sasSettings.bIncludeYards)
        {
            dYards = Math.floor(dFeet / 3);
            dFeet -= (dYards * 3);
            if(bNegate) { dYards = dYards * -1; };
        }
        else { if(bNegate) { dFeet = dFeet * -1; }; }

        dInches = Math.floor(dRemainder * 12);
        dRemainder = dRemainder - (dInches / 12);
        // Remainders of 0.001 ft or less are treated as no fraction.
        if (dRemainder > 0.001)
        {
            // The /100 and *100 cancel, leaving the leftover inches times the denominator, rounded
            // to a whole count of fractional steps.
            dFraction = Math.round(dRemainder * 12 * (sasSettings.dInchPrecision / 100) * 100);
            dDenominator = sasSettings.dInchPrecision;
            dNumerator = dFraction;
            //If not locked, then reduce
            if (!sasSettings.bLockedDen)
            {
                double dA = 0; double dB = 0; double dR = 10;
                // When the numerator is larger, both operands are the denominator, so the loop
                // ends at once and the divisor is the denominator itself.
                if (dDenominator >= dNumerator) { dA = dDenominator; dB = dNumerator; }
                else { dA = dDenominator; dB = dDenominator; }
                // Euclid's algorithm: dB ends as the greatest common divisor. A zero numerator
                // makes fRemainder return NaN, which leaves the loop, and the resulting 0/0 is
                // cleared on the next checks.
                while (dR != 0.0)
                {
                    dR = fRemainder(dA, dB);
                    if (Double.isNaN(dR)) { break; };
                    if (dR == 0.0) { break; };
                    dA = dB; dB = dR;
                }
                dNumerator = dNumerator / dB; dDenominator = dDenominator / dB;
            }
            if (dNumerator == 0 || Double.isNaN(dNumerator) || Double.isInfinite(dNumerator)) { dNumerator = 0; dDenominator = 0; };
            // A fraction that reduces to n/n, such as 16/16 to 1/1, becomes one more whole inch.
            if (dNumerator > 0 & dNumerator == dDenominator) { dInches += 1; dNumerator = 0; dDenominator = 0; };
            // 12 inches carry into a foot. When there are no yards the feet are already negative,
            // so the carry subtracts.
            if (dInches == 12) { dFeet += (bNegate && !sasSettings.bIncludeYards) ? -1 : 1; dInches = 0; };
            // With yards, three feet carry into one more yard.
            if (sasSettings.bIncludeYards && dFeet == 3) { dYards += bNegate ? -1 : 1; dFeet = 0; };
        }
        else { dNumerator = 0; dDenominator = 0; };
        String sReturn = "";
        // Whole inches follow the feet with no space, as in "1'6''". A fractional part adds a
        // leading space, and an input of 0 gives an empty string.
        if (dYards != 0) { sReturn = fFormatDouble(dYards, 0, 0, sasSettings) + "yd";};
        if (dFeet !=0) { sReturn += fFormatDouble(dFeet, 0, 0, sasSettings) + "'";};
        if (dInches != 0 & dNumerator == 0 & dDenominator == 0) { sReturn += fFormatDouble(dInches, 0, 0, sasSettings) + "''"; };
        if (dInches != 0 & (dNumerator !=0 | dDenominator != 0)) 
            { sReturn += " " + fFormatDouble(dInches, 0, 0, sasSettings) + "-" + fFormatDouble(dNumerator, 0, 0, sasSettings) + "/" + fFormatDouble(dDenominator, 0, 0, sasSettings) + "''"; };
        if (dInches == 0 & (dNumerator !=0 | dDenominator != 0)) { sReturn += " "+ fFormatDouble(dNumerator, 0, 0, sasSettings) + "/" + fFormatDouble(dDenominator, 0, 0, sasSettings) + "''"; };
        // With no yards or feet to carry it, such as -3 in, the sign leads the string.
        if (bNegate && !sReturn.isEmpty() && !sReturn.startsWith("-")) { sReturn = "-" + sReturn.trim(); };
        return(sReturn);
    }

    public static String fDoubleToFeetArea(SANumber sanPassed, SASettings sasSettings)
    {
        double dPassed = sanPassed.dAbs;
        String sAppend = "";
        // yard divides by 914.4, feet by 304.8 and any other unit by 25.4, with the result rounded
        // to 2 decimals.
        if (sanPassed.sUnit.equalsIgnoreCase("yard")) { dPassed = (dPassed / 914.4); sAppend = " yd\u00b2"; }
        else if (sanPassed.sUnit.equalsIgnoreCase("feet")) { dPassed = (dPassed / 304.8); sAppend = " ft\u00b2"; }
        else { dPassed = (dPassed / 25.4); sAppend = " in\u00b2"; }
        return(String.valueOf(fRoundDouble(dPassed, 2)) + sAppend); 
    }
    
    public static String fDoubleToFeetVolume(SANumber sanPassed, SASettings sasSettings)
    {
        double dPassed = sanPassed.dAbs;
        String sAppend = "";
        // Same unit branches and divisors as the area formatter, with cubic suffixes.
        if (sanPassed.sUnit.equalsIgnoreCase("yard")) { dPassed = (dPassed / 914.4); sAppend = " yd\u00b3"; }
        else if (sanPassed.sUnit.equalsIgnoreCase("feet")) { dPassed = (dPassed / 304.8); sAppend = " ft\u00b3"; }
        else { dPassed = (dPassed / 25.4); sAppend = " in\u00b3"; }
        return(String.valueOf(fRoundDouble(dPassed, 2)) + sAppend);
    }


//components--------------------------------------------------------------------------------------------------------------
    public static String fFormatDouble(double dPassed, int iPadZeros, int iForceDecimal, SASettings sasSettings)
    {
        DecimalFormat df = null;
        // Codes 1 to 12 pick a fixed locale; any other code, including the default 0, uses the
        // device locale.
        if (sasSettings.iNumberFormat == 1) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA); }
        else if (sasSettings.iNumberFormat == 2) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH); }
        else if (sasSettings.iNumberFormat == 3) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA); }
        else if (sasSettings.iNumberFormat == 4) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH); }
        else if (sasSettings.iNumberFormat == 5) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE); }
        else if (sasSettings.iNumberFormat == 6) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY); }
        else if (sasSettings.iNumberFormat == 7) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY); }
        else if (sasSettings.iNumberFormat == 8) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN); }
        else if (sasSettings.iNumberFormat == 9) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA); }
        else if (sasSettings.iNumberFormat == 10) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN); }
        else if (sasSettings.iNumberFormat == 11) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.UK); }
        else if (sasSettings.iNumberFormat == 12) { df = (DecimalFormat) DecimalFormat.getInstance(Locale.US); }
        else { df = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());  }
//Set decimal limit
        df.setMaximumFractionDigits(10);
        // The locale instance applies grouping, so 1234 prints as "1,234" under Locale.US.
        String sReturn = df.format(dPassed);
        // Adds the separator when forced, or when zeros are requested and no "." appears, so 3
        // with two pad zeros gives "3.00".
        if (iForceDecimal == 1 || (!sReturn.contains(".") && iPadZeros > 0))
        { sReturn = sReturn + df.getDecimalFormatSymbols().getDecimalSeparator(); }
        for (int i = 0; i < iPadZeros; i++) { sReturn = sReturn + "0"; }
        return(sReturn);
    }
    
    public static double fRemainder(double dDividend, double dDivisor)
    { return(dDividend - (dDivisor*(Math.floor(Math.abs(dDividend / dDivisor))))); }
    
    public static boolean fIsMetric(SANumber sanPassed)
    {
        boolean bReturn = false;
        // Matches the literal names "meter", "cm" and "mm", ignoring case.
        if (sanPassed.sUnit.equalsIgnoreCase("meter") || sanPassed.sUnit.equalsIgnoreCase("cm") || sanPassed.sUnit.equalsIgnoreCase("mm"))
        { bReturn = true; }
        return(bReturn);
    }
    
    public static double fRoundDouble(double dPassed, int iDecimals)
    {
        double dPowered = 1; double dProcess = 0;
        // 10 raised to iDecimals; zero or negative counts leave the multiplier at 1.
        for (int i = 1; i < iDecimals + 1; i++) { dPowered = dPowered * 10; }
        dProcess = dPassed * dPowered;
        dProcess = Math.floor(dProcess);
        // Halves round toward positive infinity: 2.5 becomes 3, and -2.5 floors to -3 and then
        // becomes -2.
        if ((dPassed * dPowered) - dProcess >= 0.5) { dProcess += 1; };
        dProcess = dProcess / dPowered;
        return(dProcess);
    }

    public static String fDoubleToString(Double dPassed, SASettings sasSettings)
    {
        return(fFormatDouble(dPassed, 0, 0, sasSettings));
    }
    
    public static void fAddNumberToHistory(SANumber sanPassed, List<SANumber> maPassed, SASettings sasSettings)
    {
        Log.v("EC_Droid; ", "fAddNumberToHistory - SAEngine");
        // Newest entry goes first. When the list then exceeds the cap, the entry at index
        // iSaveSlotsHistory is dropped, so a list of 40 with cap 40 loses its oldest entry.
        maPassed.add(0, sanPassed);
        if (maPassed.size() > sasSettings.iSaveSlotsHistory) { maPassed.remove(sasSettings.iSaveSlotsHistory); };
    }

    public static void fAdView(LinearLayout ldLayout)
    {
        Log.v("EC_Droid_Engine", "fAdView");
        // The banner is created from the layout's context and appended as that layout's last
        // child.
        AdView adView = new AdView(ldLayout.getContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ldLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    
}
