/*
 * Plain holder of id, name, content and status strings, with no logic.
 */
package com.qth.basemodule.bean;

/**
 * 通用的 id/名称/状态 实体，也用作“名称-内容”行
 */
public class BaseBean {
    private String id;
    private String name;
    private String content;
    private String status;

    public BaseBean() {
    }

    /**
     * content has no setter, so this constructor is the only way to fill it. The no-argument
     * constructor leaves all four fields null.
     */
    public BaseBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent() { return content; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
