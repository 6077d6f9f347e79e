/*
 * Plain settings holder; fields start at these defaults, and Miter.fLoadSettings overwrites most
 * of them from preferences.
 */
package com.ralmebex.c_calc;

public class SASettings {

    /**
     * 16 equals 2^(iInchPrecision+2) for the default iInchPrecision of 2.
     */
    double dInchPrecision = 16.0;
    int iInchPrecision = 2;
    int iDecimalPrecision = 8;
    int iNumberFormat = 0;
    int iSaveSlotsHistory = 50;
    int iSaveSlotsMemory = 10;
    int iSaveSlotsScale = 10;
    boolean bLockedDen = false;
    boolean bIncludeYards = false;
    boolean bKeySound = false;
    boolean bKeyVibrate = false;
    boolean bModeVisible = true;
    boolean bReduceKeys = false;

    public SASettings() {};

}
