/*
 * Converts latitude and longitude in degrees into a UTM string made of zone, band letter, easting
 * and northing. formatUtm derives the zone from the longitude; utmCoordinates projects with a
 * transverse Mercator series around that zone's central meridian, and projectToUtm applies scale
 * and false offsets. Formatting zero-pads easting to 6 digits and northing to 7.
 */
package com.cylezo.mygpslocation;

public class UtmConverter {
    /**
     * Semi-major and semi-minor ellipsoid axes in metres, with the WGS84 values.
     */
    private static double a = 6378137.0;
    private static double b = 6356752.314;
    /**
     * The UTM scale factor on the central meridian.
     */
    private static double k0 = 0.9996;

    /**
     * Distance in metres along the meridian from the equator to latitude phi in radians, as a
     * series in n = (a - b) / (a + b).
     */
    private static double meridianArc(double phi) {
        double n = (a - b) / (a + b);
        double a0 = (a + b) / 2 * (1 + Math.pow(n, 2) / 4 + Math.pow(n, 4) / 64);
        double a2 = -3.0 / 2 * n + 9.0 / 16 * Math.pow(n, 3) - 3.0 / 32 * Math.pow(n, 5);
        double a4 = 15.0 / 16 * Math.pow(n, 2) - 15.0 / 32 * Math.pow(n, 4);
        double a6 = -35.0 / 48 * Math.pow(n, 3) + 105.0 / 256 * Math.pow(n, 5);
        double a8 = 315.0 / 512 * Math.pow(n, 4);

        return a0 * (phi + a2 * Math.sin(2 * phi) + a4 * Math.sin(4 * phi) + a6 *
                Math.sin(6 * phi) + a8 * Math.sin(8 * phi));
    }

    /**
     * Applies the UTM offsets: easting is scaled and shifted by 500,000 m, and a negative
     * (southern) northing is shifted by 10,000,000 m. The given zone is returned unchanged.
     */
    private static int projectToUtm(double phi, double lambda, int zone, double[] coordinates) {
        double lambda0 = zoneCentralMeridian(zone);
        projectTransverseMercator(phi, lambda, lambda0, coordinates);

        coordinates[0] = coordinates[0] * k0 + 500000;
        coordinates[1] *= k0;
        if (coordinates[1] < 0) {
            coordinates[1] += 10000000;
        }

        return zone;
    }

    /**
     * Writes the unscaled easting into coordinates[0] and northing into coordinates[1] as power
     * series in the longitude offset from lambda0, with all angles in radians.
     */
    private static void projectTransverseMercator(double phi, double lambda, double lambda0,
                                                 double[] coordinates) {

        // c is the second eccentricity squared times cos²(phi), and v the prime-vertical radius of
        // curvature, a² / (b·sqrt(1 + c)).
        double c = (Math.pow(a, 2) - Math.pow(b, 2)) / Math.pow(b, 2) * Math.pow(Math.cos(phi), 2);
        double v = Math.pow(a, 2) / (b * Math.sqrt(1 + c));
        double z = Math.tan(phi);

        // Longitude offset from the central meridian; the series terms shrink as powers of it.
        double x1 = lambda - lambda0;
        double x2 = v / 6 * Math.pow(Math.cos(phi), 3) * (1 - Math.pow(z, 2) + c) *
                Math.pow(x1, 3);
        double x3 = v / 120 * Math.pow(Math.cos(phi), 5) * (5 - 18 * Math.pow(z, 2) +
                Math.pow(z, 4) + 14 * c - 58 * Math.pow(z, 2) * c) * Math.pow(x1, 5);
        double x4 = v / 5040 * Math.pow(Math.cos(phi), 7) * (61 - 479 *
                Math.pow(z, 2) + 179 * Math.pow(z, 4) - Math.pow(z, 6)) * Math.pow(x1, 7);
        coordinates[0] = v * Math.cos(phi) * x1 + x2 + x3 + x4;

        // Northing corrections, in even powers of the offset, added to the meridian arc.
        double p1 = z / 2 * v * Math.pow(Math.cos(phi), 2) * Math.pow(x1, 2);
        double p2 = z / 24 * v * Math.pow(Math.cos(phi), 4) * (5 - Math.pow(z, 2) + 9 * c + 4 *
                Math.pow(c, 2)) * Math.pow(x1, 4);
        double p3 = z / 720 * v * Math.pow(Math.cos(phi), 6) * (61 - 58 * Math.pow(z, 2) +
                Math.pow(z, 4) + 270 * c - 330 * Math.pow(z, 2) * c) * Math.pow(x1, 6);
        double p4 = z / 40320 * v * Math.pow(Math.cos(phi), 8) * (1385 - 3111 *
                Math.pow(z, 2) + 543 * Math.pow(z, 4) - Math.pow(z, 6)) * Math.pow(x1, 8);
        coordinates[1] = meridianArc(phi) + p1 + p2 + p3 + p4;
    }

    /**
     * Central meridian in radians: zone 30 gives (0)·6 - 3 = -3°, and zone 31 gives 3°.
     */
    private static double  zoneCentralMeridian(int zone) {
        return toRadians((zone - 30) * 6 - 3);
    }

    private static String latitudeBand(double latitude) {
        String[] bands = {"C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R",
                "S", "T", "U", "V", "W"};

        // Latitudes outside [-80, 72), and NaN, return "X".
        if (!(latitude >= -80 && latitude < 72)) {
            return "X";
        }
        // Each band spans 8°; for example, 51.5 gives (int) 131.5 = 131, then 131 / 8 = 16, which
        // is "U".
        int bandIndex = (int) (latitude + 80) / 8;
        return bands[bandIndex];
    }

    static String formatUtm(double latitude, double longitude) {
        double[] coordinates = utmCoordinates(longitude, latitude);
        // Six-degree zones counted from -180°; for example, longitude -0.1 gives floor(179.9 / 6)
        // + 1 = 30.
        int zone = (int) Math.floor((longitude + 180) / 6) + 1;
        // Left-pads with spaces and then turns them into zeros; for example, 45321 becomes
        // "045321".
        String utmE = String.format("%6s", String.valueOf(Math.round(coordinates[0]))).replaceAll(
                " ", "0");
        String utmN = String.format("%7s", String.valueOf(Math.round(coordinates[1]))).replaceAll(
                " ", "0");

        return zone + latitudeBand(latitude) + " " + utmE + " " + utmN;
    }

    /**
     * Takes longitude first, the reverse of formatUtm's parameter order.
     */
    private static double[] utmCoordinates(double longitude, double latitude) {
        double[] coordinates = new double[]{0, 0};
        int zone = (int) Math.floor((longitude + 180) / 6) + 1;
        projectToUtm(toRadians(latitude), toRadians(longitude), zone, coordinates);

        return coordinates;
    }

    /**
     * Converts degrees to radians by dividing by 180 and multiplying by π.
     */
    private static double  toRadians(double angle) {
        return angle / 180 * Math.PI;
    }
}
