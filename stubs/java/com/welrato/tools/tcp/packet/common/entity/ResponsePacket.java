// Stand-in for the video-intercom SDK's ResponsePacket: a received command id and body.
package com.welrato.tools.tcp.packet.common.entity;

public class ResponsePacket extends Packet {
}
