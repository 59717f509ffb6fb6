package com.lj.langjiezhihui.Bean;

/**
 * 报修类型: zdmc is the name shown, id the value sent.
 */
public class BxlxBean {
    private String id;
    private String zdmc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }
}
