package developers.nicotom.ntfut22;

import android.view.animation.Interpolator;

/**
 * A damped spring curve: -1 * e^(-t/amplitude) * cos(frequency * t) + 1. It starts at 0,
 * overshoots 1 and settles on it; a smaller amplitude damps faster and a higher frequency gives
 * more bounces.
 */
public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
