/*
 * Blends two colours channel by channel at a fraction set through chainable setters. The result is
 * always opaque, because only red, green and blue go into Color.rgb.
 */
package com.free.vpn.common.tool;

import android.graphics.Color;

public class ColorInterpolator {
    private int startColor;
    private int endColor;
    private float fraction = 0;

    /**
     * Moves from the start colour toward the end colour: red 0 to 200 at fraction 0.25 gives 0 +
     * 50 = 50, and the cast truncates toward zero.
     */
    public int interpolate() {
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);
        startR += (int) ((endR - startR) * fraction);
        startG += (int) ((endG - startG) * fraction);
        startB += (int) ((endB - startB) * fraction);
        return Color.rgb(startR, startG, startB);
    }

    /**
     * Moves back from the end colour toward the start colour: the same red 0 to 200 at 0.25 gives
     * 200 - 50 = 150, so the default fraction 0 yields the end colour.
     */
    public int interpolateBackward() {
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);
        endR -= (int) ((endR - startR) * fraction);
        endG -= (int) ((endG - startG) * fraction);
        endB -= (int) ((endB - startB) * fraction);
        return Color.rgb(endR, endG, endB);
    }

    public ColorInterpolator setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public ColorInterpolator setFraction(float fraction) {
        this.fraction = fraction;
        return this;
    }

    public ColorInterpolator setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }
}
