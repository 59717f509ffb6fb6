// Stand-in for the video-intercom SDK's TransPacket: a pass-through message; pack() writes the JSON body TransPacketCodec.unpack reads.
package com.welrato.tools.tcp.packet.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class TransPacket extends Packet {
    /** The key TransPacketCodec.unpack reads the preview object under. */
    static final String PREVIEW_KEY = "";
    public String msgId;
    public String fromUserId;
    public String toUserId;
    public String appId;
    public String previewUrl;
    public String previewId;
    public byte[] data;

    /** Null fields are left out; text uses the platform charset, as TransPacketCodec does. */
    public void pack() {
        try {
            buffer = body().toString().getBytes();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject body() throws JSONException {
        JSONObject json = new JSONObject().put("msgid", msgId).put("appid", appId).put("fuserid", fromUserId)
                .put("tuserid", toUserId).put("data", data == null ? null : new String(data));
        if (previewUrl != null) {
            json.put(PREVIEW_KEY, new JSONObject().put("previewData", new JSONObject().put("url", previewUrl).put("callid", previewId)));
        }
        return json;
    }
}
