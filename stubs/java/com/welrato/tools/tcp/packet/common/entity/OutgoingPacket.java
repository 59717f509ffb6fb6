// Stand-in for the video-intercom SDK's OutgoingPacket: a reply to a pass-through message, carrying a result code.
package com.welrato.tools.tcp.packet.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OutgoingPacket extends TransPacket {
    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    JSONObject body() throws JSONException {
        return super.body().put("code", code);
    }
}
