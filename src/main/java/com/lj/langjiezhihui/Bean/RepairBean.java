/*
 * Holds one entry as a Serializable record made entirely of String fields, each with a get/set
 * pair that stores the value unchanged and does no parsing. Times, ids and status values therefore
 * stay as text and start as null. The fields from lfnr to fj are declared after the accessors that
 * use them, which Java allows. Several names come in pairs with and without a leading s, such as
 * lffs and slffs, and each member of a pair is stored independently.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

public class RepairBean implements Serializable {
    /**
     * id and Areaid are Strings here, so using them alongside beans that hold int ids needs
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    private String id;
    private String bslx;
    private String Areaid;
    private String bsdy;
    private String roomid;
    private String bsr;
    private String bssj;
    private String lxdh;
    private String lffs;
    /**
     * slffs is set and read on its own; setting lffs does not change it, so code that needs both
     * must set both.
     */
    private String slffs;


    /** 房屋类型 */
    private  String fwlx;

    private  String sfwlx;
    private String sjjcd;
    private  String sbxlx;


    public String getSlffs() {
        return slffs;
    }

    public void setSlffs(String slffs) {
        this.slffs = slffs;
    }

    public String getSfwlx() {
        return sfwlx;
    }

    public void setSfwlx(String sfwlx) {
        this.sfwlx = sfwlx;
    }

    public String getSjjcd() {
        return sjjcd;
    }

    public void setSjjcd(String sjjcd) {
        this.sjjcd = sjjcd;
    }

    public String getSbxlx() {
        return sbxlx;
    }

    public void setSbxlx(String sbxlx) {
        this.sbxlx = sbxlx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBslx() {
        return bslx;
    }

    public void setBslx(String bslx) {
        this.bslx = bslx;
    }

    public String getAreaid() {
        return Areaid;
    }

    public void setAreaid(String areaid) {
        Areaid = areaid;
    }

    public String getBsdy() {
        return bsdy;
    }

    public void setBsdy(String bsdy) {
        this.bsdy = bsdy;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getBsr() {
        return bsr;
    }

    public void setBsr(String bsr) {
        this.bsr = bsr;
    }

    /**
     * bssj is plain text with no format check, so comparing two values orders them by characters,
     * which matches time order only if every value uses the same fixed-width layout.
     */
    public String getBssj() {
        return bssj;
    }

    public void setBssj(String bssj) {
        this.bssj = bssj;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getLffs() {
        return lffs;
    }

    public void setLffs(String lffs) {
        this.lffs = lffs;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    /**
     * Reads lfnr, which is declared near the end of the class; moving field declarations within
     * the class does not change behaviour.
     */
    public String getLfnr() {
        return lfnr;
    }

    public void setLfnr(String lfnr) {
        this.lfnr = lfnr;
    }

    public String getJjcd() {
        return jjcd;
    }

    public void setJjcd(String jjcd) {
        this.jjcd = jjcd;
    }

    public String getJfr() {
        return jfr;
    }

    public void setJfr(String jfr) {
        this.jfr = jfr;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }

    public String getGdsj() {
        return gdsj;
    }

    public void setGdsj(String gdsj) {
        this.gdsj = gdsj;
    }

    public String getGdr() {
        return gdr;
    }

    public void setGdr(String gdr) {
        this.gdr = gdr;
    }

    public String getKhmyd() {
        return khmyd;
    }

    public void setKhmyd(String khmyd) {
        this.khmyd = khmyd;
    }

    public String getClzt() {
        return clzt;
    }

    public void setClzt(String clzt) {
        this.clzt = clzt;
    }

    public String getGdbz() {
        return gdbz;
    }

    public void setGdbz(String gdbz) {
        this.gdbz = gdbz;
    }

    public String getSlr() {
        return slr;
    }

    public void setSlr(String slr) {
        this.slr = slr;
    }

    public String getSlsj() {
        return slsj;
    }

    public void setSlsj(String slsj) {
        this.slsj = slsj;
    }

    /**
     * imglist is one String, not a collection, and this class does no splitting or joining of it.
     */
    public String getImglist() {
        return imglist;
    }

    public void setImglist(String imglist) {
        this.imglist = imglist;
    }

    public String getXswgsj() {
        return xswgsj;
    }

    public void setXswgsj(String xswgsj) {
        this.xswgsj = xswgsj;
    }

    public String getBxlx() {
        return bxlx;
    }

    public void setBxlx(String bxlx) {
        this.bxlx = bxlx;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    private  String lfnr;
    private String jjcd;
    private  String jfr;
    private  String gd;
    private  String gdsj;
    private String gdr;

    private  String khmyd;
    private  String clzt;
    private  String gdbz;
    private String slr;
    private String slsj;
    private String imglist;
    private String xswgsj;
    private  String bxlx;
    private  String fj;

}
