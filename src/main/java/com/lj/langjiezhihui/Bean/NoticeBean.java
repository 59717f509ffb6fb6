/*
 * Holds one text entry as a Serializable record of an int Id and four String fields behind plain
 * get/set pairs. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * any field change stops older serialized copies from reading back.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeBean implements Serializable{

    /**
     * An int, so an unset Id reads as 0 rather than null and cannot be told apart from an explicit
     * 0.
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
}
