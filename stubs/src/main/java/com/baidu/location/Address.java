// Stand-in for Baidu location's Address: the city and district of a fix (null when the fix has none).
package com.baidu.location;

public class Address {
    public final String city;
    public final String district;

    Address(String city, String district) {
        this.city = city;
        this.district = district;
    }
}
