/*
 * Plain serializable holder for one property-fee payment record: fee standard name, area,
 * building, house number, period strings, owner, floor area, unit price and total. It has no
 * logic; each value is stored and returned as set, and Serializable lets the whole record travel
 * in an Intent or Bundle extra.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

/**
 * 缴费记录. Same fee fields as PayPropertyTypeBean, but the server spells Areaname and Housenumber
 * in lower case here.
 */
public class PayPropertyRecordBean implements Serializable {
    /**
     * Capitalised fields keep their case while the accessors use bean names such as
     * getChargeStandardname. Anything that maps by field name sees ChargeStandardname, Areaname,
     * Lymc, Housenumber and Price.
     */
    private String ChargeStandardname;
    private String Areaname;
    private String Lymc;
    private String Housenumber;
    private String kssj;
    private String jssj;
    /**
     * 业主名
     */
    private String yzxm;
    /**
     * 建筑面积
     */
    private float jzmj;
    private String qs;
    private String zs;
    /**
     * 单价
     */
    private double Price;
    /**
     * total is kept as set; nothing here derives it from Price and jzmj.
     */
    private double total;

    public String getChargeStandardname() {
        return ChargeStandardname;
    }

    public void setChargeStandardname(String chargeStandardname) {
        // No this. is needed because the parameter starts lower case. Renaming it to match the
        // field exactly would turn this into a self-assignment, and the same holds for the other
        // capitalised setters.
        ChargeStandardname = chargeStandardname;
    }

    public String getAreaname() {
        return Areaname;
    }

    public void setAreaname(String areaname) {
        Areaname = areaname;
    }

    public String getLymc() {
        return Lymc;
    }

    public void setLymc(String lymc) {
        Lymc = lymc;
    }

    public String getHousenumber() {
        return Housenumber;
    }

    public void setHousenumber(String housenumber) {
        Housenumber = housenumber;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }

    public float getJzmj() {
        return jzmj;
    }

    public void setJzmj(float jzmj) {
        this.jzmj = jzmj;
    }

    public String getQs() {
        return qs;
    }

    public void setQs(String qs) {
        this.qs = qs;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
