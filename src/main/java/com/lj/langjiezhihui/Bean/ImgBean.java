package com.lj.langjiezhihui.Bean;

/**
 * Left menu entry of the device tab: img is the selected icon, img2 the normal one.
 */
public class ImgBean {
    private int img;
    private int img2;
    private String name;

    public ImgBean(int img, int img2, String name) {
        this.img = img;
        this.img2 = img2;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public int getImg2() {
        return img2;
    }

    public String getName() {
        return name;
    }
}
