/*
 * Event payload whose name and code are set only by the constructors and are then read through
 * getters.
 */
package com.qth.basemodule.tool.even;

/**
 * EventBus 消息：content 为消息名，code 默认 -1（0、4 等由发送方指定）
 */
public class EventMessage<T> {
    private int code = -1;
    private String content;

    public EventMessage(String content) {
        this.content = content;
    }

    public EventMessage(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }
}
