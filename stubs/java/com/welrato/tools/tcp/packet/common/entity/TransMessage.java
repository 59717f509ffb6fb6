// Stand-in for the video-intercom SDK's TransMessage: a received pass-through message.
package com.welrato.tools.tcp.packet.common.entity;

public class TransMessage extends TransPacket {
    public byte[] body;
    public String url;
    public String callId;
}
