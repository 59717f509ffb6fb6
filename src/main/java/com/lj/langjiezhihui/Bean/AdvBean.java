package com.lj.langjiezhihui.Bean;

/**
 * 广告: picture is a file name under Advertisement/Images/, url the page it opens.
 */
public class AdvBean {
    private String title;
    private String url;
    private String picture;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
