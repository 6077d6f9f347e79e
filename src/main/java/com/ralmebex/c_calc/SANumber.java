/*
 * Mutable value record holding a name, unit, dimension and stored value.
 */
package com.ralmebex.c_calc;

public class SANumber {
    String sTag = "";
    String sName = "";
    String sUnit = "none";
    double dAbs = 0.0;
    int iDim = 0;
    int iID = 0;
    double dNum = 0.0;
    double dDen = 0.0;

    public SANumber() {}
}
