package com.tencent.map.location;

/**
 * One location fix as the navigation engine reads it: degrees, metres, metres per second and a
 * heading in degrees. status 0 is a network fix, 2 a GPS fix; timestamp is in milliseconds.
 */
public class LocationResult {

    public int status;
    public double latitude;
    public double longitude;
    public double altitude;
    public double accuracy;
    public double accuracyRevised;
    public double direction;
    public double speed;
    public long timestamp;
    public int rssi;

    public LocationResult() {
    }

    public LocationResult(LocationResult other) {
        setLocation(other);
    }

    public void setLocation(LocationResult other) {
        status = other.status;
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        accuracy = other.accuracy;
        accuracyRevised = other.accuracyRevised;
        direction = other.direction;
        speed = other.speed;
        timestamp = other.timestamp;
        rssi = other.rssi;
    }
}
