package com.cylezo.mygpslocation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Expected values come from an independent Krueger-series (Karney 2011) transverse Mercator on
 * WGS84, rounded to whole metres.
 */
public class UtmConverterTest {
    @Test
    public void zoneBandEastingAndNorthing() {
        // Eiffel Tower: 448250.58 E, 5411951.59 N.
        assertEquals("31U 448251 5411952", UtmConverter.formatUtm(48.85837, 2.294481));
        // Santiago, west and south: zone from a negative longitude, 10000 km false northing.
        assertEquals("19H 344847 6297700", UtmConverter.formatUtm(-33.4489, -70.6693));
        // The 12-degree X band at the top and band C from -80.
        assertEquals("26X 464424 9317856", UtmConverter.formatUtm(83.9, -30));
        // Zone 32 spans 6 to 12 east around meridian 9, so 10 east gives an easting above 500000.
        // Latitude -80 is the lowest edge, band C.
        assertEquals("32C 519385 1118248", UtmConverter.formatUtm(-80, 10));
    }
}
