/*
 * Holds a titled coordinate pair with a creation time in milliseconds and an id. Equality and
 * hashing cover the title, latitude, longitude and timestamp but not the id. A stored copy and an
 * unsaved copy with the same data therefore compare equal and hash alike.
 */
package com.cylezo.mygpslocation;

import java.util.Objects;

public class Waypoint {
  long id;
  String title;
  double latitude;
  double longitude;
  final long timestamp;

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Waypoint waypoint = (Waypoint) o;

    // Double.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches the
    // bit patterns hashed in hashCode.
    if (Double.compare(waypoint.latitude, latitude) != 0) {
      return false;
    }
    if (Double.compare(waypoint.longitude, longitude) != 0) {
      return false;
    }
    if (timestamp != waypoint.timestamp) {
      return false;
    }
    return Objects.equals(title, waypoint.title);
  }

  @Override public int hashCode() {
    int result;
    long temp;
    result = (title != null ? title.hashCode() : 0);
    temp = Double.doubleToLongBits(latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(longitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }

  Waypoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    // Stamped with the wall-clock time of construction; the title stays null and the id stays 0.
    this.timestamp = System.currentTimeMillis();
  }

  Waypoint(String title, double latitude, double longitude, long timestamp) {
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.timestamp = timestamp;
  }

  Waypoint(long id, String title, double latitude, double longitude, long timestamp) {
    this.id = id;
    this.title = title;
    this.latitude = latitude;
    this.longitude = longitude;
    this.timestamp = timestamp;
  }
}
