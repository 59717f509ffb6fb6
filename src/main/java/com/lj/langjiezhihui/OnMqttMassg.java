package com.lj.langjiezhihui;

/**
 * 说明：MQTT消息接口
 */

public interface OnMqttMassg {
    /**
     * MQTT回调接口
     *
     * @param issuccess 是否链接成功
     */
    void onmqttSuccess(boolean issuccess);

    /**
     * 接受MQTT消息回调
     *
     * @param message message
     *
     */
    void mqttmessageArrived(boolean arrived,String message);
}
