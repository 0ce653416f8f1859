/*
 * Compares MagneticModelGrid's geoid heights with the EGM96 quarter-degree grid in PROJ's .gtx
 * file, which must exist at /usr/share/proj. The class-level setup loads both grids once. Grid
 * nodes must match the .gtx value. Between nodes, the test rebuilds a 4x4 Catmull-Rom or bilinear
 * interpolation from .gtx values: first along latitude, then across the four results in longitude.
 * The result must lie within its cell's corner heights.
 */
package geo.magnetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Checks the geoid heights read from res/raw/egm96_delta against the .gtx grid they came from. */
public class MagneticModelGridTest {
    /**
     * 721 rows cover -90..90 at 0.25 degrees (180*4+1); 1440 columns cover 360 degrees once, with
     * no repeated 180 column.
     */
    private static final float[][] gtx = new float[721][1440];

    @BeforeClass
    public static void load() throws IOException {
        // The app grid must load before any test calls getGeoidHeight.
        assertTrue(MagneticModelGrid.load(new FileInputStream("src/main/res/raw/egm96_delta")));
        // DataInputStream reads big-endian values, which is the byte order of .gtx files.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new FileInputStream("/usr/share/proj/egm96_15.gtx")))) {
            for (int i = 0; i < 4; i++) in.readDouble(); // -90, -180, 0.25, 0.25
            assertEquals(721, in.readInt());
            assertEquals(1440, in.readInt());
            for (float[] row : gtx) for (int c = 0; c < 1440; c++) row[c] = in.readFloat();
        }
    }

    /** .gtx height; rows run from -90 north, columns from -180 east. */
    private static double gtx(double lat, double lon) {
        // The row is clamped to 0..720, so latitudes past a pole use the polar row; for example,
        // 45 gives (45+90)*4 = 540.
        int row = (int) Math.max(0, Math.min(720, Math.round((lat + 90) * 4)));
        // floorMod wraps longitude: 180 gives 1440, which wraps to column 0, and 359.9 gives
        // round(2159.6) = 2160, which wraps to 720, the same as longitude 0.
        return gtx[row][Math.floorMod(Math.round((lon + 180) * 4), 1440)];
    }

    /**
     * Catmull-Rom runs from p[1] at t=0 to p[2] at t=1 (the p[0] and p[3] terms cancel there). The
     * linear branch uses only p[1] and p[2].
     */
    private static double interpolate(double[] p, double t, boolean cubic) {
        return cubic ? 0.5 * (2 * p[1] + (p[2] - p[0]) * t + (2 * p[0] - 5 * p[1] + 4 * p[2] - p[3]) * t * t
                + (3 * p[1] - 3 * p[2] + p[3] - p[0]) * t * t * t) : p[1] + (p[2] - p[1]) * t;
    }

    /** The height lies within its .gtx cell's corners and near the Catmull-Rom or bilinear value. */
    private static void assertInterpolated(double lat, double lon, boolean cubic, double tolerance) {
        // These are the lower-left node of the enclosing quarter-degree cell; for example, 45.1
        // gives floor(180.4)/4 = 45.0.
        double lat0 = Math.floor(lat * 4) / 4, lon0 = Math.floor(lon * 4) / 4;
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        double[] alongLatitude = new double[4];
        // i steps through longitude columns lon0-0.25 to lon0+0.5, and j steps through latitude
        // rows in the same pattern.
        for (int i = 0; i < 4; i++) {
            double[] p = new double[4];
            for (int j = 0; j < 4; j++) p[j] = gtx(lat0 + (j - 1) / 4.0, lon0 + (i - 1) / 4.0);
            // t is the fraction across the cell; for example, latitude 45.1 in the cell from 45.0
            // gives 0.4.
            alongLatitude[i] = interpolate(p, (lat - lat0) * 4, cubic);
            // Only the enclosing cell's four corners set the bounds, so the check below rejects
            // any overshoot beyond them.
            if (i == 1 || i == 2) {
                min = Math.min(min, Math.min(p[1], p[2]));
                max = Math.max(max, Math.max(p[1], p[2]));
            }
        }
        double actual = MagneticModelGrid.getGeoidHeight(lat, lon);
        String at = lat + ", " + lon;
        // The tolerance is in metres, like the heights.
        assertEquals(at, interpolate(alongLatitude, (lon - lon0) * 4, cubic), actual, tolerance);
        assertTrue(at + ": " + actual + " outside " + min + ".." + max, actual >= min && actual <= max);
    }

    @Test
    public void gridNodesGiveTheGtxHeight() {
        assertEquals(gtx(45, 10), MagneticModelGrid.getGeoidHeight(45, 10), 0.005);
        assertEquals(gtx(-33, -70.5), MagneticModelGrid.getGeoidHeight(-33, -70.5), 0.005);
        // The stored 89.74 row is the .gtx row at 89.75; the poles are held apart.
        assertEquals(gtx(89.75, 0), MagneticModelGrid.getGeoidHeight(89.74, 0), 0.005);
        // Row 0 of the .gtx is the south pole.
        assertEquals(gtx(-90, 0), MagneticModelGrid.getGeoidHeight(-90, 0), 0.005);
    }

    @Test
    public void betweenNodesFollowsCatmullRomAcrossLongitudeZero() {
        assertInterpolated(45.1, 10.1, true, 0.01);
        // Longitudes 0.1 and -0.1 put the stencil on either side of the zero meridian; at -0.1 it
        // runs from -0.5 to 0.25.
        assertInterpolated(45.1, 0.1, true, 0.01);
        assertInterpolated(45.1, -0.1, true, 0.01);
    }

    @Test
    public void besidePolarRowsUsesTheAdjacentRows() {
        assertInterpolated(89.6, 0, true, 0.01);
        // Latitude -89.4 has lat0 = floor(-357.6)/4 = -89.5, so its stencil spans rows -89.75 to
        // -89.0.
        assertInterpolated(-89.4, 0, true, 0.01);
    }

    @Test
    public void nearPolesWeighsTheNearerRowMore() {
        // The stored rows sit at +-89.74, so the polar cell spans 0.26 degrees: allow 3 cm.
        assertInterpolated(89.8, 359.9, false, 0.03);
        // Longitudes 359.9 and 180.1 put the stencil past 360 and 180, so the .gtx columns wrap
        // through floorMod.
        assertInterpolated(-89.8, 180.1, false, 0.03);
        // At the pole, any longitude, here 200.1, is expected to give the single .gtx pole height.
        assertEquals(gtx(90, 0), MagneticModelGrid.getGeoidHeight(90, 200.1), 0.005);
    }
}
