/*
 * An interpolator that overshoots and oscillates, then settles at 1.
 */
package com.veldalio.wall;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
   private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        float s = period / 4;
        // At input 0, s = period / 4 makes the sine argument -π/2, so the result starts at 0; at
        // input 1, the 2^-10 factor leaves it very close to 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - s) * (2 * Math.PI) / period) + 1.0);
    }


}
