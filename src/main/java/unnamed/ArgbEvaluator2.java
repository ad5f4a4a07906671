package unnamed;

import android.animation.TypeEvaluator;

/**
 * Blends ARGB colours with a gamma of 2.2, so midpoints look brighter than a plain channel
 * average. For example, opaque black to white at 0.5 gives 0.5^(1/2.2) ≈ 0.730, times 255 ≈ 186,
 * so the result is 0xFFBABABA rather than 0xFF808080.
 */
public class ArgbEvaluator2 implements TypeEvaluator<Integer> {
    private static final ArgbEvaluator2 instance = new ArgbEvaluator2();

    /**
     * One shared, stateless instance.
     */
    public static ArgbEvaluator2 getInstance() {
        return instance;
    }

    // This evaluator can be used to perform type interpolation between integer values that represent ARGB colors.
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // Split the start and end colors into their alpha, red, green, and blue channels
        float startA = ((startValue >> 24) & 0xff) / 255.0f;  // Extract alpha channel and normalize to [0, 1]
        // Only the colour channels are raised to 2.2; alpha stays linear.
        float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, 2.2);  // Extract red channel and gamma correct
        float startG = (float) Math.pow(((startValue >> 8) & 0xff) / 255.0f, 2.2);   // Extract green channel and gamma correct
        float startB = (float) Math.pow((startValue & 0xff) / 255.0f, 2.2);          // Extract blue channel and gamma correct
        float endA = ((endValue >> 24) & 0xff) / 255.0f;  // Extract alpha channel and normalize to [0, 1]
        float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, 2.2);  // Extract red channel and gamma correct
        float endG = (float) Math.pow(((endValue >> 8) & 0xff) / 255.0f, 2.2);   // Extract green channel and gamma correct
        float endB = (float) Math.pow((endValue & 0xff) / 255.0f, 2.2);          // Extract blue channel and gamma correct

        // Interpolate each channel between the start and end colors, using the fraction as the interpolation factor
        float a = startA + (fraction * (endA - startA));  // Interpolate alpha channel
        // Alpha and colour are blended with the same fraction. Passing a null start or end colour
        // fails when it is unboxed.
        float r = startR + (fraction * (endR - startR));  // Interpolate red channel
        float g = startG + (fraction * (endG - startG));  // Interpolate green channel
        float b = startB + (fraction * (endB - startB));  // Interpolate blue channel

        // Convert each channel back to gamma-corrected values and scale to [0, 255]
        r = (float) Math.pow(r, 1 / 2.2);  // Apply gamma correction to red channel
        g = (float) Math.pow(g, 1 / 2.2);  // Apply gamma correction to green channel
        b = (float) Math.pow(b, 1 / 2.2);  // Apply gamma correction to blue channel
        r *= 255.0f;  // Scale red channel to [0, 255]
        g *= 255.0f;  // Scale green channel to [0, 255]
        b *= 255.0f;  // Scale blue channel to [0, 255]

        // Round each channel to the nearest integer value and combine them back into a single integer value representing an ARGB color
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
