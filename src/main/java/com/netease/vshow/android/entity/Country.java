/*
 * Plain, non-serializable holder for one country: its countrycode, phoneregular, isocode and name
 * strings. Each is stored and returned unchanged by a getter and setter, with no checks or
 * defaults, so unset fields read as null.
 */
package com.netease.vshow.android.entity;

public class Country {

    private String countrycode;
    private String phoneregular;
    private String isocode;
    private String name;

    public String getCountrycode() {
        return countrycode;
    }

    public String getIsocode() {
        return isocode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneregular() {
        return phoneregular;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setIsocode(String isocode) {
        this.isocode = isocode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneregular(String phoneregular) {
        this.phoneregular = phoneregular;
    }

}
