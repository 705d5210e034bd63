/*
 * Holds one server's details in final fields, so an instance never changes after an API answer or
 * a database row builds it. Being Serializable lets it travel as an intent extra between the list
 * and server screens. Speed stays the text the API sent, and quality is the integer that DBHelper
 * filters on.
 */
package com.brivofen.earthvpn.model;

import java.io.Serializable;

/**
 * One VPN server. Quality 3 marks a good server.
 */
public class Server implements Serializable {

    private final String ip;
    private final String city;
    private final String countryShort;
    private final String countryLong;
    private final String speed;
    private final int quality;

    public Server(String ip, String city, String countryShort, String countryLong, String speed, int quality) {
        this.ip = ip;
        this.city = city;
        this.countryShort = countryShort;
        this.countryLong = countryLong;
        this.speed = speed;
        this.quality = quality;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getSpeed() {
        return speed;
    }

    public int getQuality() {
        return quality;
    }
}
