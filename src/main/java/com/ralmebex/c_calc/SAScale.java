/*
 * Plain holder pairing source and target units, values and dimensions.
 */
package com.ralmebex.c_calc;

public class SAScale {
    
    public SAScale() {};
    
    String sFromUnit = "meter";
    String sToUnit = "meter";
    double dFromAbs = 0.0;
    double dToAbs = 0.0;
    int    iFromDim = 0;
    int    iToDim = 0;

}
