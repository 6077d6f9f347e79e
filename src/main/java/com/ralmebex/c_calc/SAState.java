/*
 * Holds the calculator's working memory as plain mutable fields with their start defaults, such as
 * a cleared display and a "+" pending operand.
 */
package com.ralmebex.c_calc;

public class SAState {
	//Calculator memory
	double	dAbsDisplay, dResultEquals, dCM, dInch, dFeet, dMeter, dYard, dMM, dNum, dDen, dAbsFeet, dAbsMeter, dLastNumber;
	String  sLastUnit = "NONE", sLastDim = "0", sLastButton = "", sOldOperand = "+";
	boolean bCls = true, bFeetCls = true, bOperator = false, bEqualsPressed = false;
	int		iButtonCount = 1, iDecimal = 0, iZero = 0, iMemIndex = 0, iScaleIndex = 0;
}
