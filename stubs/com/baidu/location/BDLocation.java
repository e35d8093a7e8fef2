/* Stand-in for the Baidu location SDK's BDLocation: one location fix with its address parts. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    public String time, locTypeDescription, countryCode, province, country, cityCode, city, district,
            town, street, addrStr, streetNumber, locationDescribe;
    public int locType, userIndoorState;
    public double latitude, longitude;
    public float radius, direction;

    public String getTime() { return time; }
    public int getLocType() { return locType; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getCountryCode() { return countryCode; }
    public String getProvince() { return province; }
    public String getCountry() { return country; }
    public String getCityCode() { return cityCode; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getAddrStr() { return addrStr; }
    public String getStreetNumber() { return streetNumber; }
    public int getUserIndoorState() { return userIndoorState; }
    public float getDirection() { return direction; }
    public String getLocationDescribe() { return locationDescribe; }
}
