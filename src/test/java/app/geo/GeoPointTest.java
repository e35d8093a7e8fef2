/*
 * Checks GeoPoint's value semantics: points within one millionth are equal, farther or swapped
 * coordinates are not, null and strings never match, toString has a fixed format, and hashCode
 * agrees with equals.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class GeoPointTest {
    @Test
    public void equalWithinOneMillionthAlsoAsAKey() {
        GeoPoint point = new GeoPoint(1.0, 2.0);
        assertEquals(point, new GeoPoint(1.0000005, 2.0));
        assertNotEquals(point, new GeoPoint(1.00001, 2.0));
        assertNotEquals(point, new GeoPoint(2.0, 1.0));
        assertFalse(point.equals(null));
        assertFalse(point.equals("GeoPoint: Latitude: 1.0, Longitude: 2.0"));
        assertEquals("GeoPoint: Latitude: 1.0, Longitude: 2.0", point.toString());
        assertEquals(new GeoPoint(1.0, 2.0).hashCode(), point.hashCode());
        // Passes only if the point offset by 0.0000005 lands in the same hash bucket as the
        // original.
        assertTrue(new HashSet<>(Collections.singleton(point)).contains(new GeoPoint(1.0000005, 2.0)));
    }
}
