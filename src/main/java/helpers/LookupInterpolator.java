/*
 * Maps an input fraction to an output by blending linearly between evenly spaced samples. Inputs
 * at or beyond 0 and 1 return 0 and 1.
 */
package helpers;

import android.view.animation.Interpolator;

// Interpolación lineal por tramos sobre `values`, tomados a intervalos iguales
// (ver MiscUtils.lerp).
public abstract class LookupInterpolator implements Interpolator {
  public final float[] values;
  public final float step;

  public LookupInterpolator(float[] values) {
    this.values = values;
    this.step = 1.0f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float x) {
    if (x >= 1.0f) {
      return 1.0f;
    }
    if (x <= 0.0f) {
      return 0.0f;
    }

    // With 5 samples and x = 0.6: position 2, quantized 0.5, diff 0.4, giving values[2] + 0.4 ×
    // (values[3] - values[2]). The min keeps position + 1 inside the array.
    int position = Math.min((int) ((values.length - 1) * x), values.length - 2);
    float quantized = position * step;
    float diff = (x - quantized) / step;
    return MiscUtils.lerp(values[position + 1], values[position], diff, values[position]);
  }
}
