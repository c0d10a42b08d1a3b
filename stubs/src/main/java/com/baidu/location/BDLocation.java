// Stand-in for Baidu location's BDLocation: one fix as LocationClient delivers it. A failed fix has
// type 0, coordinates 0, no address text and an Address without city or district.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final Address address;

    BDLocation(int locType, double latitude, double longitude, String addrStr, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }
}
