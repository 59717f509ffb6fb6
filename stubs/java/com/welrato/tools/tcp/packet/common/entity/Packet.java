// Stand-in for the video-intercom SDK's Packet: a command id and its packed body (the stand-in's own framing; it talks to no real cloud).
package com.welrato.tools.tcp.packet.common.entity;

public class Packet {
    public int commandId;
    public byte[] buffer;
}
