package cyvoza.com.langjieoa.worduser.bean;

/**
 * Module grid cell: id picks the screen, title and icon url are shown.
 */
public class ShaleListviewBean {
    private String id, title, stringicon;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStringicon() { return stringicon; }
    public void setStringicon(String stringicon) { this.stringicon = stringicon; }
}
