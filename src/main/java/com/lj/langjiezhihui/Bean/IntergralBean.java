package com.lj.langjiezhihui.Bean;

/**
 * 金豆账单: one bill of the month, what it was for, the amount and when.
 */
public class IntergralBean {
    private String title;
    private String money;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
