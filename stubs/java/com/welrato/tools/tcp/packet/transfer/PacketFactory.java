// Stand-in for the video-intercom SDK's PacketFactory: packets by command id (4000 is a trans message).
package com.welrato.tools.tcp.packet.transfer;

import com.welrato.tools.tcp.packet.common.entity.Packet;
import com.welrato.tools.tcp.packet.common.entity.ResponsePacket;
import com.welrato.tools.tcp.packet.common.entity.TransPacket;

public abstract class PacketFactory {
    public Packet createPacket(int commandId) {
        Packet packet = commandId == 4000 ? new TransPacket() : new Packet();
        packet.commandId = commandId;
        return packet;
    }

    public ResponsePacket createPacketWithData(int commandId, byte[] buffer) {
        ResponsePacket packet = new ResponsePacket();
        packet.commandId = commandId;
        packet.buffer = buffer;
        return packet;
    }
}
