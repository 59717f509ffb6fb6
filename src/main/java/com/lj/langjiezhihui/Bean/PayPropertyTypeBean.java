/*
 * Carries one fee line as a Serializable record: amounts as double, counts, ids and status codes
 * as int, flags as boolean and the rest as String. Each field is exposed through a get/set pair
 * that stores the value unchanged. No method computes one field from another, so total, Number,
 * Price and znj stay consistent only if the caller sets them together. Some fields, isPlay and the
 * qs to houseNumber group, are declared among the accessors, which Java allows anywhere in the
 * class body.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

/**
 * 物业费
 */
public class PayPropertyTypeBean implements Serializable {
    /**
     * 单价
     */
    private double Price;
    /**
     * 时间
     */
    private String JsDate;

    /**
     * 业主名
     */
    private String yzxm;

    /**
     * 手机号码
     */
    private String sjhm;

    private String Lymc;

    private String AreaName;

    private String Remark;

    private String sfzhm;

    private int id;

    /**
     * ChargeId, Roomid and ChargeStandardId are ints, so an unset one reads as 0, which a caller
     * cannot tell apart from a real id of 0.
     */
    private int ChargeId;

    private int Roomid;

    private int ChargeStandardId;

    private String ChargeStandardname;

    /**
     * The getter for this boolean is isChargesType rather than getChargesType, so accessor-based
     * mapping exposes it as chargesType, and it defaults to false.
     */
    private boolean ChargesType;

    private int Number;

    /**
     * A double here, unlike the int total in PropertyFeeBean, so copying a value across needs a
     * cast that truncates; for example, (int) 12.75 gives 12.
     */
    private double total;

    /**
     * znj is an int while Price and total are double, so a fractional value cannot be stored here
     * without the caller rounding it first.
     */
    private int znj;

    /**
     * 计费方式
     */
    private int jffs;

    /**
     * 开卡银行
     */
    private String kkyh;

    /**
     * 开卡账户
     */
    private String kkzh;

    /**
     * 缴费人
     */
    private String jfr;

    /**
     * 缴费手机号码
     */
    private String jfsjhm;

    private int cszt;

    /**
     * 缴费状态
     */
    private int jfzt;

    /**
     * 建筑面积
     */
    private float jzmj;

    /**
     * 是否授权
     */
    private boolean AuditingType;

    public String getChargeStandardname() {
        return ChargeStandardname;
    }

    public void setChargeStandardname(String chargeStandardname) {
        ChargeStandardname = chargeStandardname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChargeId() {
        return ChargeId;
    }

    public void setChargeId(int chargeId) {
        ChargeId = chargeId;
    }

    public int getRoomid() {
        return Roomid;
    }

    public void setRoomid(int roomid) {
        Roomid = roomid;
    }

    public int getChargeStandardId() {
        return ChargeStandardId;
    }

    public void setChargeStandardId(int chargeStandardId) {
        ChargeStandardId = chargeStandardId;
    }

    public boolean isChargesType() {
        return ChargesType;
    }

    public void setChargesType(boolean chargesType) {
        ChargesType = chargesType;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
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

    public int getZnj() {
        return znj;
    }

    public void setZnj(int znj) {
        this.znj = znj;
    }

    public String getJsDate() {
        return JsDate;
    }

    public void setJsDate(String jsDate) {
        JsDate = jsDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * The getter is isIsPlay, so JavaBeans introspection names the property isPlay, matching the
     * field name. The flag stays false until setIsPlay is called.
     */
    private boolean isPlay;

    public boolean isIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * 起数
     */
    private String qs;
    /**
     * 止数
     */
    private String zs;

    /**
     * 开始时间
     */
    private String kssj;

    /**
     * 结束时间
     */
    private String jssj;

    /**
     * 小区id
     */
    private int Areaid;

    /**
     * 楼宇id
     */
    private int LYid;

    private String houseNumber;

    /**
     * qs and zs are Strings, so any arithmetic on them needs parsing first. For example,
     * Double.parseDouble("150") minus Double.parseDouble("120") gives 30.0, while null or
     * non-numeric text throws.
     */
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

    /**
     * Areaid and LYid are ints here while HomeBean and RoomBean hold Areaid as a String, so moving
     * a value between them needs a conversion. For example, Integer.parseInt("12") gives 12, and
     * it throws NumberFormatException on null or non-numeric text.
     */
    public int getAreaid() {
        return Areaid;
    }

    public void setAreaid(int areaid) {
        Areaid = areaid;
    }

    public int getLYid() {
        return LYid;
    }

    public void setLYid(int LYid) {
        this.LYid = LYid;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getYzxm() {
        return yzxm;
    }

    public void setYzxm(String yzxm) {
        this.yzxm = yzxm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getLymc() {
        return Lymc;
    }

    public void setLymc(String lymc) {
        Lymc = lymc;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public int getJffs() {
        return jffs;
    }

    public void setJffs(int jffs) {
        this.jffs = jffs;
    }

    public String getKkyh() {
        return kkyh;
    }

    public void setKkyh(String kkyh) {
        this.kkyh = kkyh;
    }

    public String getKkzh() {
        return kkzh;
    }

    public void setKkzh(String kkzh) {
        this.kkzh = kkzh;
    }

    public String getJfr() {
        return jfr;
    }

    public void setJfr(String jfr) {
        this.jfr = jfr;
    }

    public String getJfsjhm() {
        return jfsjhm;
    }

    public void setJfsjhm(String jfsjhm) {
        this.jfsjhm = jfsjhm;
    }

    public int getCszt() {
        return cszt;
    }

    public void setCszt(int cszt) {
        this.cszt = cszt;
    }

    public int getJfzt() {
        return jfzt;
    }

    public void setJfzt(int jfzt) {
        this.jfzt = jfzt;
    }

    /**
     * jzmj is a float here but an int in PropertyFeeBean, so copying 89.6f into that class with a
     * cast keeps only 89.
     */
    public float getJzmj() {
        return jzmj;
    }

    public void setJzmj(float jzmj) {
        this.jzmj = jzmj;
    }

    public boolean isAuditingType() {
        return AuditingType;
    }

    public void setAuditingType(boolean auditingType) {
        AuditingType = auditingType;
    }
}
