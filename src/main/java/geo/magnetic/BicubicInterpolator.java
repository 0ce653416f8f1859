package geo.magnetic;

/**
 * Cubic convolution (Catmull-Rom) over a 4x4 block of grid values 0.25 degrees apart. values[i][j]
 * runs along longitude with i and along latitude with j; the point to interpolate lies between
 * nodes [1][1] and [2][2].
 */
public class BicubicInterpolator {
  private static final double STEP = 0.25;

  private final double[][] values;

  public BicubicInterpolator(double[][] values) {
    this.values = values;
  }

  /**
   * @param x latitude offset in degrees from node [0][0]
   * @param y longitude offset in degrees from node [0][0]
   */
  public double interpolate(double x, double y) {
    // Node 1 sits at t = 0 and node 2 at t = 1; for example x = 0.3 gives u = 0.2. Values must be
    // at least 4x4.
    double u = x / STEP - 1;
    double[] alongLongitude = new double[4];
    for (int i = 0; i < 4; i++) {
      // Each longitude row is first interpolated across latitude, then the four results across
      // longitude.
      alongLongitude[i] = cubic(values[i], u);
    }
    return cubic(alongLongitude, y / STEP - 1);
  }

  /**
   * Catmull-Rom spline through p[1] at t = 0 and p[2] at t = 1.
   */
  private static double cubic(double[] p, double t) {
    // At t = 0 this gives p[1], at t = 1 the terms sum to p[2].
    return p[1] + 0.5 * t * (p[2] - p[0]
        + t * (2.0 * p[0] - 5.0 * p[1] + 4.0 * p[2] - p[3]
        + t * (3.0 * (p[1] - p[2]) + p[3] - p[0])));
  }
}
