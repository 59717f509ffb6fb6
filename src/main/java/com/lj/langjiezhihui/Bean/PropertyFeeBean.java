/*
 * Carries the same set of fee fields as PayPropertyTypeBean, as a Serializable record of get/set
 * pairs that store values unchanged. Here, though, total and jzmj are ints instead of double and
 * float. Nothing keeps total in step with Price and Number, and nothing links this class to the
 * other one, so the caller must copy and convert values between them.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

/**
 * 物业费
 */
public class PropertyFeeBean implements Serializable {

    //"总价"
    private int total;
    //"价格"
    private double Price;
    //单位数据
    private int Number;
    //id
    private int id;
    //缴费id
    private int ChargeId;
    //房id
    private int Roomid;
    //收费项目id
    private int ChargeStandardId;
    //true 代表着有欠费 false 没有
    private boolean ChargesType;

    /**
     * znj, like total, is an int while Price is a double, so the caller must convert any
     * fractional amount before storing it here.
     */
    private int znj;

    private String JsDate;

    private String Remark;

    //表示是否开始选中 true 选中
    private boolean isPlay;
    /**
     * qs, zs, kssj and jssj are raw Strings with no parsing or format check, so callers that
     * compare or subtract them must parse first and handle null.
     */
    private String qs;
    private String zs;
    private String kssj;
    private String jssj;
    /**
     * Areaid and LYid default to 0 when never set, which callers cannot tell apart from a real id
     * of 0.
     */
    private int Areaid;
    private int LYid;
    private String houseNumber;
    private String yzxm;
    private String sjhm;
    private String AreaName;
    private String Lymc;
    private String sfzhm;
    /**
     * jffs, cszt and jfzt are int codes with no range check, so any int is accepted, including 0
     * for an unset value.
     */
    private int jffs;
    private String kkyh;
    private String kkzh;
    private String jfr;
    private String jfsjhm;
    private int cszt;
    private int jfzt;
    //计租面积
    private int jzmj;
    //是否是业主授权给租客
    private boolean AuditingType;

    /**
     * Unlike the capitalised fields, id is lower-case, so field-based and accessor-based mapping
     * both use the name id.
     */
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

    /**
     * Returns an int, so a fractional amount such as 125.5 cannot be held; an (int) cast before
     * setTotal stores 125.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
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
     * Named isIsPlay, so JavaBeans introspection reports the property as isPlay, and the flag
     * defaults to false.
     */
    public boolean isIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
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
     * An int here but a float in PayPropertyTypeBean, so a value like 89.6 loses its fraction when
     * cast to fit and becomes 89.
     */
    public int getJzmj() {
        return jzmj;
    }

    public void setJzmj(int jzmj) {
        this.jzmj = jzmj;
    }

    public boolean isAuditingType() {
        return AuditingType;
    }

    public void setAuditingType(boolean auditingType) {
        AuditingType = auditingType;
    }
}
