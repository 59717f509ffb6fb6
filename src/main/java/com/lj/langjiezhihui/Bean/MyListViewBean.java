package com.lj.langjiezhihui.Bean;

/**
 * 我的 list row: title, a line of content and a mipmap id.
 */
public class MyListViewBean {
    private String title;
    private String content;
    private int img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
