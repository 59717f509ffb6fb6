/*
 * Holds one record as a flat set of String fields, each with a get/set pair that stores and
 * returns the value unchanged. Nothing is validated and no field is derived from another. Every
 * field is null until set, so readers must handle null for anything the source left out.
 */
package com.lj.langjiezhihui.Bean;

public class HomeBean {
    /**
     * Lymc, Areaid, AreaName and Id keep a capital first letter while their accessors read
     * getLymc, getAreaid and so on. Reflection by field name therefore sees the capitalised names,
     * while JavaBeans introspection sees lymc, areaid, areaName and id.
     */
    private String Lymc;
    private String Areaid;
    private String AreaName;
    private String yzxm;
    private String dyh;
    private String lc;
    private String fjh;
    private String houseNumber;
    /**
     * Held as text rather than a boolean, so any test of it is a string comparison, and a missing
     * value reads as null.
     */
    private String isAudited;

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getLymc() {
        return Lymc;
    }

    public void setLymc(String lymc) {
        Lymc = lymc;
    }

    public String getAreaid() {
        return Areaid;
    }

    public void setAreaid(String areaid) {
        Areaid = areaid;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getIsAudited() {
        return isAudited;
    }

    public void setIsAudited(String isAudited) {
        this.isAudited = isAudited;
    }
}
