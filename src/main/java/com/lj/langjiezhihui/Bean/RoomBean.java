/*
 * Holds one record as String fields under two naming schemes. One is snake_case (community_id,
 * floor_id, community_name); the other uses the capitalised or abbreviated names also found in
 * HomeBean. Get/set pairs store values unchanged, and no accessor copies or reconciles values
 * between the schemes, such as community_name and AreaName, so callers must read whichever one
 * their source filled.
 */
package com.lj.langjiezhihui.Bean;

public class RoomBean {


    private String id;

    private String community_id;

    private String number;

    private String floor_id;

    /**
     * 小区名称
     */
    private String community_name;

    private String Lymc;
    private String Areaid;
    private String AreaName;
    private String yzxm;
    private String dyh;
    private String lc;
    private String fjh;

    private String houseNumber;

    private String Id;


    /**
     * Accessors for the snake_case fields keep the underscore, so accessor-based mapping names
     * this property floor_id.
     */
    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    /**
     * Reads and writes the capital Id field, not the lower-case id declared at the top. A value
     * mapped into id by field name is therefore not returned here.
     */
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
}
