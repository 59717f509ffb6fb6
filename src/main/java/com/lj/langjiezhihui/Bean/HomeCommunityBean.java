/*
 * Holds one record as String fields with plain get/set pairs that store and return values
 * unchanged. Nothing is validated or computed, and each field stays null until set. The setters
 * can be called in any order because no field depends on another.
 */
package com.lj.langjiezhihui.Bean;

public class HomeCommunityBean {

    /**
     * 小区名称
     */
    private String AreaName;
    /**
     * 区域地址
     */
    private String Address;

    /**
     * CompanyId, Phone, AreaName, Address, Lymc and Id keep a capital first letter in the field
     * while the accessors use the usual form. As a result, field-based mapping and accessor-based
     * mapping see different names, for example AreaName versus areaName.
     */
    private String CompanyId;

    private String Phone;

    /**
     * houseNumber, roomid and fjh are independent strings, and nothing in this class keeps them
     * consistent with one another.
     */
    private String houseNumber;
    private String roomid;
    private String fjh;

    private String Lymc;
    private String Id;

    private String kfs;


    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getLymc() {
        return Lymc;
    }

    public void setLymc(String lymc) {
        Lymc = lymc;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }
}
