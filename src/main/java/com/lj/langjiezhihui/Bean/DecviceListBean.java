package com.lj.langjiezhihui.Bean;

/**
 * One device row (intercom, gate, lamp or charging pile). The flags are compared with equals, so
 * they start non-null: a device whose online flags are both missing counts as offline.
 */
public class DecviceListBean {
    private String id;
    private String name;
    private String topics = "";
    private String deviceid;
    /**
     * "" for a Taichuan intercom; a value for a face camera.
     */
    private String desire = "";
    /**
     * is_on_line and is_online are two separate flags sent by the server, "1" online.
     */
    private String is_on_line = "0";
    private String is_online = "0";
    /**
     * Lamp state, "1" on.
     */
    private String status = "0";
    private String password;
    private String fuselage_number = "";
    private String company;
    private String type = "";
    private String checked = "0";
    /**
     * 0 means not yet a one-tap unlock shortcut.
     */
    private int common_use;
    /**
     * A drawable resource id, set in code.
     */
    private int img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDesire() {
        return desire;
    }

    public void setDesire(String desire) {
        this.desire = desire;
    }

    public String getIs_on_line() {
        return is_on_line;
    }

    public void setIs_on_line(String is_on_line) {
        this.is_on_line = is_on_line;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFuselage_number() {
        return fuselage_number;
    }

    public void setFuselage_number(String fuselage_number) {
        this.fuselage_number = fuselage_number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getCommon_use() {
        return common_use;
    }

    public void setCommon_use(int common_use) {
        this.common_use = common_use;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
