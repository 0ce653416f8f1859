/*
 * Looks up a value on a global 0.25-degree grid held in static state, and interpolates between
 * nodes for other positions. load must succeed once before lookups return real data; until then
 * every node reads as Short.MIN_VALUE. The stream holds the north-pole value, 719 rows of 1440
 * longitude columns, the south-pole value and a zero end marker, all as running deltas.
 * getGeoidHeight returns a node's value directly. For other positions it builds a neighbor set and
 * interpolates bicubically, or bilinearly on one cell when that cell touches a pole. Stored shorts
 * are hundredths.
 */
package geo.magnetic;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import geo.LatLng2;

public class MagneticModelGrid {

  /**
   * Row 0 is latitude 89.74, rows 1 to 717 run from 89.5 down to -89.5 in 0.25 steps, and row 718
   * is -89.74; column j is longitude j * 0.25. The poles live in the two fields below, not in the
   * array.
   */
  private static final short[][] grid = new short[719][1440];
  private static short northPoleValue = 0;
  private static short southPoleValue = 0;

  /**
   * Set only by load; once it is true, later load calls return at once without reading.
   */
  private static boolean loaded = false;

  private static double interpolateBicubic(LatLng2 latLng2, LatLng2[][] neighbors) {
    double[][] values = new double[4][4];
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        values[i][j] = gridValueAt(neighbors[i][j]);
      }
    }
    double x0 = neighbors[1][1].getLatitude();
    double y0 = neighbors[1][1].getLongitude();
    // Offset of the query from the centre cell plus 0.25, which is its offset from node [0][0].
    double x = (latLng2.getLatitude() - x0) + 0.25;
    double y = (latLng2.getLongitude() - y0) + 0.25;
    BicubicInterpolator interpolator =
            new BicubicInterpolator(values);
    return interpolator.interpolate(x, y);
  }

  /**
   * Weights each corner by the area of the cell opposite it; for example, a point a quarter of the
   * way east and north gives the south-west value a weight of 0.75 * 0.75 = 0.5625. Because it
   * uses the actual cell bounds, the weights stay right on the uneven rows near the poles.
   */
  private static double interpolateBilinear(LatLng2 latLng2, LatLng2 southWest, LatLng2 northWest, LatLng2 southEast, LatLng2 northEast) {
    double southWestValue = gridValueAt(southWest);
    double northWestValue = gridValueAt(northWest);
    double southEastValue = gridValueAt(southEast);
    double northEastValue = gridValueAt(northEast);
    double longitudeWest = southWest.getLongitude();
    double longitudeEast = northEast.getLongitude();
    double latitudeNorth = northEast.getLatitude();
    double latitudeSouth = southWest.getLatitude();

    // The cell that wraps from 359.75 to 0 would otherwise span -359.75 degrees; moving its east
    // edge to 360 gives the true width of 0.25.
    if ((longitudeWest == 359.75) && (longitudeEast == 0)) {
      longitudeEast = 360;
    }

    double x = latLng2.getLongitude();
    double y = latLng2.getLatitude();
    double r = (longitudeEast - x) * (latitudeNorth - y) * southWestValue;
    r += (longitudeEast - x) * (y - latitudeSouth) * northWestValue;
    r += (x - longitudeWest) * (latitudeNorth - y) * southEastValue;
    r += (x - longitudeWest) * (y - latitudeSouth) * northEastValue;
    r /= (longitudeEast - longitudeWest) * (latitudeNorth - latitudeSouth);
    return r;
  }

  private static LatLng2 clampToPole(double latitude, double longitude) {
    LatLng2 r = new LatLng2(latitude, longitude).normalize();
    double clampedLatitude = r.getLatitude();
    // These checks use the raw latitude: [89.74, 90) snaps to 89.74, below -89.74 to -90, and
    // [-89.74, -89.5) to -89.74. Other latitudes and the longitude come from the normalized
    // position.
    if ((latitude >= 89.74) && (latitude < 90.0)) {
      clampedLatitude = 89.74;
    }
    else if (latitude < -89.74) {
      clampedLatitude = -90.0;
    }
    else if (latitude < -89.5) {
      clampedLatitude = -89.74;
    }
    return new LatLng2(clampedLatitude, r.getLongitude());
  }

  private static double gridValue(double latitude, double longitude) {
    short rawGridValue = rawGridValue(latitude, longitude);
    return rawGridValue / 100.0;
  }

  private static double gridValueAt(LatLng2 latLng2) {
    return gridValue(latLng2.getLatitude(), latLng2.getLongitude());
  }

  private static short rawGridValue(double latitude, double longitude) {
    // Short.MIN_VALUE is returned for any position while nothing is loaded or when the position is
    // not exactly a node, and gridValue scales it to -327.68 like real data.
    short value = Short.MIN_VALUE;
    if (!loaded || !isGridLatitude(latitude) || !isGridLongitude(longitude)) {
      return value;
    }
    // The poles pass the node checks but have no array row, so they return the single stored
    // values.
    if (isPole(latitude)) {
      boolean isNorthPole = (latitude == 90.0);
      return (isNorthPole) ? northPoleValue : southPoleValue;
    }
    int i = latitudeRow(latitude);
    int j = longitudeColumn(longitude);
    value = grid[i][j];
    return value;
  }

  /**
   * The longitude shifts by a fixed 0.25 and is not wrapped here.
   */
  private static LatLng2 westNeighbor(LatLng2 latLng2) {
    double latitude = latLng2.getLatitude();
    double longitude = latLng2.getLongitude();
    longitude -= 0.25;
    return new LatLng2(latitude, longitude);
  }

  private static LatLng2 southNeighbor(LatLng2 latLng2) {
    double latitude = latLng2.getLatitude();
    double longitude = latLng2.getLongitude();

    // Follows the same uneven latitude ladder as latitudeRow (90, 89.74, 89.5 at the top and
    // -89.5, -89.74, -90 at the bottom); any other latitude steps by 0.25.
    if (latitude == -89.74) {
      latitude = -90.0;
    } else if (latitude == -89.5) {
      latitude = -89.74;
    } else if (latitude == 90.0) {
      latitude = 89.74;
    } else if (latitude == 89.74) {
      latitude = 89.5;
    } else {
      latitude -= 0.25;
    }
    return new LatLng2(latitude, longitude);
  }

  public static double getGeoidHeight(double latitude, double longitude) {
    LatLng2 latLng2 = new LatLng2(latitude, longitude);
    return getGeoidHeightAt(latLng2);
  }

  private static double getGeoidHeightAt(LatLng2 position) {
    double latitude = position.getLatitude();
    double longitude = position.getLongitude();

    // Exact nodes, including the poles and the ±89.74 rows, skip interpolation.
    if (isGridLatitude(latitude) && isGridLongitude(longitude)) {
      return gridValue(latitude, longitude);
    }

    // The first index moves east and the second moves north from the base at [1][1]; [1][1],
    // [1][2], [2][1] and [2][2] form the central cell.
    LatLng2[][] neighbors = new LatLng2[4][4];
    neighbors[1][1] = clampToPole(latitude, longitude);
    neighbors[1][2] = northNeighbor(neighbors[1][1]);
    neighbors[2][1] = eastNeighbor(neighbors[1][1]);
    neighbors[2][2] = northNeighbor(neighbors[2][1]);

    // A full 4x4 stencil needs one row south of the base and one north of its north neighbor; next
    // to -90 or 90 those rows would lie beyond the pole.
    if ((neighbors[1][1].getLatitude() >= -89.74) && (neighbors[1][2].getLatitude() <= 89.74)) {
      neighbors[0][1] = westNeighbor(neighbors[1][1]);
      neighbors[0][2] = northNeighbor(neighbors[0][1]);

      // The remaining twelve nodes chain out from [0][1]: up the west column, across the top row,
      // then across the bottom row and up the east column.
      neighbors[0][3] = northNeighbor(neighbors[0][2]);
      neighbors[1][3] = eastNeighbor(neighbors[0][3]);
      neighbors[2][3] = eastNeighbor(neighbors[1][3]);
      neighbors[3][3] = eastNeighbor(neighbors[2][3]);

      neighbors[0][0] = southNeighbor(neighbors[0][1]);
      neighbors[1][0] = eastNeighbor(neighbors[0][0]);
      neighbors[2][0] = eastNeighbor(neighbors[1][0]);
      neighbors[3][0] = eastNeighbor(neighbors[2][0]);
      neighbors[3][1] = northNeighbor(neighbors[3][0]);
      neighbors[3][2] = northNeighbor(neighbors[3][1]);

      return interpolateBicubic(position, neighbors);
    }
    else {
      // The corners are passed in south-west, north-west, south-east, north-east order.
      return interpolateBilinear(position, neighbors[1][1], neighbors[1][2],
              neighbors[2][1], neighbors[2][2]);
    }
  }

  private static LatLng2 eastNeighbor(LatLng2 latLng2) {
    double latitude = latLng2.getLatitude();
    double longitude = latLng2.getLongitude();
    longitude += 0.25;
    return new LatLng2(latitude, longitude);
  }

  private static LatLng2 northNeighbor(LatLng2 latLng2) {
    double latitude = latLng2.getLatitude();
    double longitude = latLng2.getLongitude();
    if (latitude == 89.74) {
      latitude = 90.0;
    }
    else if (latitude == 89.5) {
      latitude = 89.74;
    }
    else if (latitude == -90.0) {
      latitude = -89.74;
    }
    else if (latitude == -89.74) {
      latitude = -89.5;
    }
    else {
      latitude += 0.25;
    }
    return new LatLng2(latitude, longitude);
  }

  public static boolean load(InputStream inputStream) {
    // A previous successful load makes this return true at once. An exception while reading leaves
    // loaded false, and so does a stream that ends without the zero end marker. The stream is not
    // closed here.
    if (loaded) {
      return true;
    }
    try {
      BufferedInputStream in = new BufferedInputStream(inputStream);
      loaded = readGridData(in);
    } catch (Exception ex) {
      loaded = false;
    }
    return loaded;
  }

  private static boolean isGridLatitude(double latitude) {
    if (!isLatitudeInRange(latitude)) {
      return false;
    }
    if (isPole(latitude) || (latitude == 89.74) || (latitude == -89.74)) {
      return true;
    }
    // Away from the special rows, a latitude is a node only if it is a whole multiple of 0.25
    // within ±89.5. For example, 45.25 / 0.25 = 181 passes, while 45.3 gives 181.2 and fails;
    // 89.75 is rejected because that row is 89.74.
    return (latitude <= 89.5) && (latitude >= -89.5) && ((latitude / 0.25) == Math.round(latitude / 0.25));
  }

  private static boolean isGridLongitude(double longitude) {
    // Longitudes outside [0, 359.75], such as 360 or negatives, are never nodes.
    return isLongitudeInRange(longitude) && ((longitude / 0.25) == Math.round(longitude / 0.25));
  }

  /**
   * Load the grid data from the input stream. Return true if EOF signaled.
   * Values are stored as running deltas: a byte without the high bit holds a
   * delta offset by 0x40, a byte with the high bit set starts a two-byte delta
   * offset by 0xC000.
   */
  private static boolean readGridData(BufferedInputStream in) throws IOException {
    byte[] gridBuffer = new byte[1000];
    int nBytes = 0;
    byte prevByte = 0;
    // gridNo -1 is the north pole, 0 to 1035359 are the 719 × 1440 cells in row-major order,
    // 1035360 is the south pole and 1035361 is the end marker.
    int gridNo = -1;
    int value = 0;
    boolean eofSignaled = false;
    boolean doubleByte = false;
    // The first pass has nBytes 0 and only fills the buffer. A high-bit byte that ends one buffer
    // keeps doubleByte and prevByte set, so a pair can span two reads.
    do {
      for (int j = 0; j < nBytes; j++) {
        byte b = gridBuffer[j];
        if (doubleByte) {
          // For example, the bytes 0xC0 0x05 read as 0xC005 and add 5, while a single byte 0x3F
          // adds -1.
          value += ((prevByte & 0xFF) << 8) | (b & 0xFF);
          value -= 0xC000;
          doubleByte = false;
        } else if ((b & 0x80) == 0) {
          value += ((b & 0xFF) - 0x40);
        } else {
          doubleByte = true;
        }
        // A value is stored only after a complete delta, so gridNo counts values, not bytes.
        if (!doubleByte) {
          if (gridNo < 0) {
            northPoleValue = (short)value;
          }
          else if (gridNo == 1035360) {
            southPoleValue = (short)value;
          }
          else if (gridNo == 1035361) {
            // The end marker must bring the value back to zero; any value after it clears the flag.
            eofSignaled = (value == 0);
          }
          else if (gridNo > 1035360) {
            eofSignaled = false;
          }
          else {
            // For example, gridNo 1441 lands in row 1, column 1.
            int row = gridNo / 1440;
            int column = gridNo - (row * 1440);
            grid[row][column] = (short)value;
          }
          gridNo++;
        }
        prevByte = b;
      }
      // read returns -1 at the end of the stream, which ends the loop.
      nBytes = in.read(gridBuffer);
    } while (nBytes > 0);
    return eofSignaled;
    }

  private static boolean isPole(double latitude) {
    return (latitude == 90.0) || (latitude == -90.0);
  }

  private static boolean isLatitudeInRange(double latitude) {
    return (latitude >= -90.0) && (latitude <= 90.0);
  }

  private static int latitudeRow(double latitude) {
    if (latitude == 89.74) {
      return 0;
    }
    if (latitude == -89.74) {
      return 718;
    }
    // For example, 89.5 maps to row 1, 0 to row 359 and -89.5 to row 717.
    return 1 + (int)((89.5 - latitude) / 0.25);
  }

  private static boolean isLongitudeInRange(double longitude) {
    return (longitude >= 0.0) && (longitude <= 359.75);
  }

  private static int longitudeColumn(double longitude) {
    // For example, 359.75 gives column 1439.
    return (int)(longitude / 0.25);
  }
}
