/*
 * One type holds two kinds of data: a socket uses channel and status, and a price option uses yuan
 * and hour. Whichever pair is not set stays null.
 */
package com.lj.langjiezhihui.Bean;

/**
 * A charging-pile socket (channel, status "0" free) or a price option (yuan, hour).
 */
public class ChargeBean {
    private String channel;
    private String status;
    /**
     * yuan and hour are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String yuan;
    private String hour;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYuan() {
        return yuan;
    }

    public void setYuan(String yuan) {
        this.yuan = yuan;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
