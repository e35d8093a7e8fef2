package app.geo;

import text.StringUtils;

/**
 * GeoPoint: An object representing a single point in a map.
 *
 */
public final class GeoPoint {

    public double latitude, longitude;

    public GeoPoint(){
        this.latitude = 0;
        this.longitude = 0;
    }

    public GeoPoint(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Two points are equal when both coordinates differ by at most 1e-6
    @Override
    public final boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        
        // Only an exact GeoPoint matches; coordinates within 0.000001 count as equal, e.g.
        // latitude 1.0 equals 1.0000005.
        if (obj.getClass() == GeoPoint.class){
            GeoPoint other = (GeoPoint) obj;
            return Math.abs(latitude - other.latitude) <= 0.000001 &&
            Math.abs(longitude - other.longitude) <= 0.000001;
        }
        return false;
    }

    @Override
    public final String toString(){
        return StringUtils.newBuilder("GeoPoint: Latitude: ").append(this.latitude).append(", Longitude: ").append(this.longitude).toString();
    }

    @Override
    public final int hashCode() {
        // Points within 1e-6 of each other are equal, so no hash of the coordinates can agree for
        // every equal pair: all points share one hash, and hashed lookups fall back on equals.
        return GeoPoint.class.hashCode();
    }

}
