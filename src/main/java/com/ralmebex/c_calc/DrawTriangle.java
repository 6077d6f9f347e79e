/*
 * Draws a labelled triangle that fits inside the view, from three side lengths and three angles in
 * degrees held in fields. Each draw picks one layout by angle C: obtuse, acute with an obtuse B,
 * acute otherwise, or right. It first works out the unscaled width, height, apex offsets and label
 * distances for that layout. It then scales them all by one factor to fit inside a margin and
 * draws the three edges and six letters in white. Both passes test the same conditions in the same
 * order, so any new case must be added to both.
 */
package com.ralmebex.c_calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

/**
 * The six fields are package-private and this class has no setters for them. A field left at zero
 * sends the next draw down the default-triangle path.
 */
public class DrawTriangle extends View {
    double dAngleA;
    double dAngleB;
    double dAngleC;
    double dSideA;
    double dSideB;
    double dSideC;
    /**
     * One Paint is shared by the edges and the letters; its text size is reset on every draw from
     * the current view width.
     */
    Paint myPaint;

    public DrawTriangle(Context context) {
        super(context);
        this.myPaint = new Paint();
        this.myPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fall back to a default triangle when any side or angle is missing
        if (this.dSideA == 0.0d || this.dAngleA == 0.0d || this.dSideB == 0.0d || this.dAngleB == 0.0d || this.dSideC == 0.0d || this.dAngleC == 0.0d) {
            // All six values are replaced, not only the missing one, so that sides and angles stay
            // consistent. The default is a 1, 1, √2 triangle with C = 90, which takes the
            // right-angle branch in both passes.
            this.dSideA = 1.0d;
            this.dSideB = 1.0d;
            this.dSideC = Math.sqrt(2.0d);
            this.dAngleA = 45.0d;
            this.dAngleB = 45.0d;
            this.dAngleC = 90.0d;
        }
        // The margin is a fifteenth of the width and is also used vertically. For a 1000 x 800
        // view the offset is about 66.67, which leaves a drawing box of about 866.67 x 666.67; the
        // text size is about 38.83.
        double dOffsetX = (float) (getWidth() / 15.0d);
        double dTextSize = (float) (getWidth() / 25.75d);
        double dTextXOffset = dTextSize / 4.0d;
        double dTextYOffset = dTextSize / 2.0d;
        double dOffsetY = dOffsetX;
        double dScaleWidth = getWidth() - (2.0d * dOffsetX);
        double dScaleHeight = getHeight() - (2.0d * dOffsetY);
        this.myPaint.setTextSize((float) dTextSize);
        this.myPaint.setStrokeWidth(2.0f);
        // Unscaled triangle dimensions and label offsets (angles in degrees, 0.01745 ~ pi / 180)
        double dProjection;
        double dHeight;
        double dWidth;
        double dLabel1;
        double dLabel2;
        double dLabel3;
        double dLabel4;
        double dProjection2;
        // For an obtuse C, side B leans back past vertex C. Its horizontal overhang, B·sin(C −
        // 90), is added to A to give the full width, and B·sin(180 − C) gives the height.
        if (this.dAngleC > 90.0d) {
            double dAngle1 = 180.0d - this.dAngleC;
            double dAngle2 = 180.0d - dAngle1 - 90.0d;
            double dRad2 = dAngle2 * 0.01745d;
            dProjection = Math.sin(dRad2) * this.dSideB;
            double dRad1 = dAngle1 * 0.01745d;
            dHeight = Math.sin(dRad1) * this.dSideB;
            dWidth = this.dSideA + dProjection;
            double dAngle3 = 90.0d - this.dAngleA - dAngle2;
            dLabel1 = dWidth * 0.5d;
            double dHyp1 = dLabel1 / Math.sin((180.0d - dAngle3 - 90.0d) * 0.01745d);
            dLabel2 = Math.sin(dAngle3 * 0.01745d) * dHyp1;
            dLabel3 = 0.5d * dHeight;
            double dHyp2 = dLabel3 / Math.sin(dRad1);
            dLabel4 = Math.sin(dRad2) * dHyp2;
            dProjection2 = dHeight;
        } else if (this.dAngleC < 90.0d && this.dAngleB > 90.0d) {
            double dAngle1 = 90.0d - this.dAngleC;
            double dAngle2 = 180.0d - dAngle1 - 90.0d;
            double dRad2 = dAngle2 * 0.01745d;
            dProjection = Math.sin(dRad2) * this.dSideB;
            double dRad1 = dAngle1 * 0.01745d;
            dProjection2 = Math.sin(dRad1) * this.dSideB;
            double dAngle3 = 90.0d - this.dAngleA - dAngle2;
            dLabel4 = dProjection / 2.0d;
            double dHyp1 = dLabel4 / Math.sin((180.0d - dAngle3 - 90.0d) * 0.01745d);
            dLabel3 = Math.sin(dAngle3 * 0.01745d) * dHyp1;
            dLabel2 = dProjection2 / 2.0d;
            double dHyp2 = dLabel2 / Math.sin(dRad1);
            dLabel1 = Math.sin(dRad2) * dHyp2;
            dWidth = dProjection2;
            dHeight = dProjection;
        } else if (this.dAngleC < 90.0d) {
            double dAngle1 = 90.0d - this.dAngleC;
            double dAngle2 = 180.0d - dAngle1 - 90.0d;
            double dRad2 = dAngle2 * 0.01745d;
            dProjection = Math.sin(dRad2) * this.dSideB;
            double dRad1 = dAngle1 * 0.01745d;
            dProjection2 = Math.sin(dRad1) * this.dSideB;
            dWidth = this.dSideA;
            double dAngle3 = 180.0d - this.dAngleA - dAngle2;
            dLabel2 = dProjection / 2.0d;
            double dHyp1 = dLabel2 / Math.sin(dAngle3 * 0.01745d);
            dLabel1 = Math.sin((180.0d - dAngle3 - 90.0d) * 0.01745d) * dHyp1;
            double dHyp2 = dLabel2 / Math.sin(dRad2);
            dLabel3 = Math.sin(dRad1) * dHyp2;
            dLabel4 = dLabel2;
            dHeight = dProjection;
        } else if (this.dAngleC == 90.0d) {
            dWidth = this.dSideA;
            dHeight = this.dSideB;
            dLabel2 = 0.0d;
            dProjection2 = 0.0d;
            dLabel4 = 0.0d;
            dLabel3 = 0.0d;
            dProjection = 0.0d;
            dLabel1 = 0.0d;
        } else {
            dLabel2 = 0.0d;
            dProjection2 = 0.0d;
            dWidth = 0.0d;
            dLabel4 = 0.0d;
            dLabel3 = 0.0d;
            dProjection = 0.0d;
            dHeight = 0.0d;
            dLabel1 = 0.0d;
        }
        // The smaller of the two ratios is used, so the triangle fits both across and down. For
        // the default triangle in a 1000 x 800 view, both ratios come from a 1 x 1 shape, giving
        // 866.67 and 666.67, so the scale is 666.67.
        double dXScale = dScaleWidth / dWidth;
        double dYScale = dScaleHeight / dHeight;
        double dScale = dXScale;
        if (dScale > dYScale) {
            dScale = dYScale;
        }
        Log.v("Triangle Scale = ", String.valueOf(dScale));
        // The side fields are overwritten with their on-screen lengths. After a draw they hold
        // pixels rather than the values that were set.
        this.dSideA *= dScale;
        this.dSideB *= dScale;
        this.dSideC *= dScale;
        dLabel1 *= dScale;
        dLabel2 *= dScale;
        dProjection *= dScale;
        dProjection2 *= dScale;
        dLabel4 *= dScale;
        dLabel3 *= dScale;
        // Vertex and label positions on screen
        double dX1;
        double dY1;
        double dX2;
        double dY2;
        double dX3;
        double dY3;
        double dLabelAX;
        double dLabelAY;
        double dLabelBX;
        double dLabelBY;
        double dLabelCX;
        double dLabelCY;
        // The vertices are numbered 1 to 3, and the lowercase letters are drawn beside them. The
        // uppercase letters are placed from the label distances, nudged by fractions of the text
        // size so they clear the edges.
        if (this.dAngleC > 90.0d) {
            double dStartX = dOffsetX + dProjection;
            dY2 = dOffsetY + dProjection2;
            dLabelAY = dY2 + dOffsetY - dTextXOffset;
            dLabelBX = dOffsetX + dLabel4 - 2.0d * dTextYOffset;
            dLabelCY = dOffsetY + dLabel2 - dTextXOffset;
            dX2 = dStartX + this.dSideA;
            dLabelBY = dOffsetY + dLabel3 + dTextXOffset;
            dLabelCX = dOffsetX + dLabel1;
            dY1 = dOffsetY;
            dX3 = dStartX;
            dX1 = dOffsetX;
            dLabelAX = this.dSideA / 2.0d + dStartX - dTextXOffset;
            dY3 = dY2;
        } else if (this.dAngleC < 90.0d && this.dAngleB > 90.0d) {
            dX1 = dOffsetX + dProjection2;
            dY3 = dOffsetY + dProjection;
            dX2 = dOffsetX + this.dSideA;
            dLabelBY = dOffsetY + dLabel1 - dTextXOffset;
            dLabelCY = dOffsetY + dLabel4 + dTextXOffset;
            dLabelCX = dX1 - dLabel3 + dTextXOffset;
            dLabelAY = dY3 + dTextYOffset + dTextXOffset;
            dLabelBX = dOffsetX + dProjection2 / 2.0d - dTextXOffset;
            dLabelAX = dOffsetX + this.dSideA / 2.0d - dTextXOffset;
            dY2 = dY3;
            dY1 = dOffsetY;
            dX3 = dOffsetX;
        } else if (this.dAngleC < 90.0d) {
            dX1 = dOffsetX + dProjection2;
            dY3 = dOffsetY + dProjection;
            dLabelBY = dY3 - dLabel4 + dTextXOffset;
            dLabelCX = dX1 + dLabel1 - dTextXOffset;
            dLabelCY = dOffsetY + dLabel2 - dTextXOffset;
            dX2 = dOffsetX + this.dSideA;
            dLabelAX = dOffsetX + this.dSideA / 2.0d - dTextXOffset;
            dY2 = dY3;
            dLabelAY = dY3 + dTextYOffset + dTextXOffset;
            dLabelBX = dOffsetX + dLabel3 - dTextYOffset - dTextXOffset;
            dY1 = dOffsetY;
            dX3 = dOffsetX;
        } else if (this.dAngleC == 90.0d) {
            // In the default example, the vertices come out at about (66.67, 66.67), (733.33,
            // 733.33) and (66.67, 733.33), with the right angle at the bottom left.
            dY3 = dOffsetY + this.dSideB;
            double dTextGap = dTextYOffset * 2.0d;
            dLabelBX = dOffsetX - dTextGap;
            double dSin = Math.sin((90.0d - this.dAngleA) * 0.01745d);
            dLabelCY = this.dSideC / 2.0d * dSin + dOffsetY - dTextXOffset;
            dLabelCX = dOffsetX + this.dSideA / 2.0d;
            dY2 = dOffsetY + this.dSideB;
            dLabelBY = dOffsetY + this.dSideB / 2.0d + dTextXOffset;
            dLabelAX = dOffsetX + this.dSideA / 2.0d - dTextXOffset;
            dLabelAY = dOffsetY + this.dSideB + dTextGap;
            dX2 = dOffsetX + this.dSideA;
            dX1 = dOffsetX;
            dY1 = dOffsetY;
            dX3 = dOffsetX;
        } else {
            dX2 = 0.0d;
            dY2 = 0.0d;
            dLabelAX = 0.0d;
            dX1 = 0.0d;
            dLabelAY = 0.0d;
            dLabelBX = 0.0d;
            dY1 = 0.0d;
            dY3 = 0.0d;
            dX3 = 0.0d;
            dLabelBY = 0.0d;
            dLabelCX = 0.0d;
            dLabelCY = 0.0d;
        }
        // The three calls trace the vertices 1 to 2 to 3 and back to 1, which closes the outline.
        canvas.drawLine((float) dX1, (float) dY1, (float) dX2, (float) dY2, this.myPaint);
        canvas.drawLine((float) dX2, (float) dY2, (float) dX3, (float) dY3, this.myPaint);
        canvas.drawLine((float) dX3, (float) dY3, (float) dX1, (float) dY1, this.myPaint);
        // Each lowercase letter is shifted away from its vertex by a quarter or more of the text
        // size, so it does not sit on the line ends.
        canvas.drawText("a", (float) (dX1 - dTextXOffset), (float) (dY1 - dTextXOffset), this.myPaint);
        canvas.drawText("b", (float) (dX2 + dTextXOffset), (float) (dY2 + dTextXOffset), this.myPaint);
        canvas.drawText("c", (float) (dX3 - 1.5d * dTextYOffset), (float) (dY3 + dTextYOffset), this.myPaint);
        canvas.drawText("A", (float) dLabelAX, (float) dLabelAY, this.myPaint);
        canvas.drawText("B", (float) dLabelBX, (float) dLabelBY, this.myPaint);
        canvas.drawText("C", (float) dLabelCX, (float) dLabelCY, this.myPaint);
    }
}
