package com.lj.langjiezhihui.Bean;

/**
 * A one-tap unlock device: a gate has topics, an intercom has fuselage_number. Both start as ""
 * because their length is checked.
 */
public class MyequipmentBean {
    private String name;
    private String topics = "";
    private String fuselage_number = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getFuselage_number() {
        return fuselage_number;
    }

    public void setFuselage_number(String fuselage_number) {
        this.fuselage_number = fuselage_number;
    }
}
