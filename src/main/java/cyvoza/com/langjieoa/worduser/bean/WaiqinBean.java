/*
 * Holder for one field sign-in record: the three texts are strings, and pic, the list of photo
 * urls, stays null until it is set.
 */
package cyvoza.com.langjieoa.worduser.bean;

import java.util.List;

/**
 * A field sign-in record: address, formatted time, note and photo urls.
 */
public class WaiqinBean {
    private String address, addtime, desc;
    private List<String> pic;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    /**
     * The stored list itself is returned, not a copy.
     */
    public List<String> getPic() { return pic; }
    public void setPic(List<String> pic) { this.pic = pic; }
}
