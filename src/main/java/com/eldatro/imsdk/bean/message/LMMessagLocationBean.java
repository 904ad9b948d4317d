/*
 * A location message's place: address text, longitude and latitude as plain doubles, a map scale
 * and a map picture, with setters for the address, coordinates and scale.
 */
package com.eldatro.imsdk.bean.message;

public class LMMessagLocationBean {
    public String address;
    public double lng;
    public double lat;
    public double scale;
    /** A map picture of the place. */
    public String photo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
