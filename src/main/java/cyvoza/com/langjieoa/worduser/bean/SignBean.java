/*
 * String holder for one attendance slot; nothing here converts times or codes, so readers get the
 * stored text unchanged.
 */
package cyvoza.com.langjieoa.worduser.bean;

/**
 * Attendance slot: slot time, sign-in time, status code ("0"-"3") and address.
 */
public class SignBean {
    private String morning_time, work_time, desc, address_one;

    public String getMorning_time() { return morning_time; }
    public void setMorning_time(String morning_time) { this.morning_time = morning_time; }
    public String getWork_time() { return work_time; }
    public void setWork_time(String work_time) { this.work_time = work_time; }
    /**
     * desc carries the status code, not free text.
     */
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getAddress_one() { return address_one; }
    public void setAddress_one(String address_one) { this.address_one = address_one; }
}
