package geo;

/**
 * A position on the 0.25 degree geoid grid; longitudes are kept in 0 (inclusive) to 360
 * (exclusive), so stepping east of 359.75 lands on 0.
 */
public class LatLng2 {
  private static final double STEP = 0.25;

  private final double latitude;
  private final double longitude;

  public LatLng2(double latitude, double longitude) {
    this.latitude = latitude;
    // Java's % keeps the dividend's sign, so -90 % 360 is -90, which the next line shifts to 270.
    double wrapped = longitude % 360.0;
    this.longitude = wrapped < 0 ? wrapped + 360.0 : wrapped;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * The grid node at or below this position in both latitude and longitude.
   */
  public LatLng2 normalize() {
    // Floor rounds negatives down too: latitude -0.1 gives -0.25, and longitude 359.9 gives
    // 359.75.
    return new LatLng2(Math.floor(latitude / STEP) * STEP, Math.floor(longitude / STEP) * STEP);
  }
}
