package cyvoza.com.langjieoa.worduser.bean;

/**
 * Banner picture of the OA hub; fastjson fills it from the "figure" list.
 */
public class AdvBean {
    private String image;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
