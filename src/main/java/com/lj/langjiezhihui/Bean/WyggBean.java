/*
 * Holds one text entry with the same fields as NoticeBean plus an int Areaid, each behind a
 * get/set pair with no checks. Unlike NoticeBean it does not implement Serializable, so it cannot
 * be passed where a Serializable is required.
 */
package com.lj.langjiezhihui.Bean;

/**
 * 公告
 */
public class WyggBean {

    /**
     * Id and Areaid are ints, so unset values read as 0 rather than null.
     */
    private int Id;
    /**
     * 标题
     */
    private String Title;

    /**
     * 内容
     */
    private String Content;

    /**
     * 发布人
     */
    private String PublishMen;

    /**
     * 发布时间
     */
    private String PublishTime;

    /**
     * 小区id
     */
    private int Areaid;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPublishMen() {
        return PublishMen;
    }

    public void setPublishMen(String publishMen) {
        PublishMen = publishMen;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public int getAreaid() {
        return Areaid;
    }

    public void setAreaid(int areaid) {
        Areaid = areaid;
    }
}
