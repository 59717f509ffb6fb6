/*
 * Builds outgoing transfer packets from a UCSTransStock or from a message id and code, and parses
 * incoming JSON bodies back into TransMessage objects. buildTransStock takes a packet from the
 * inherited factory and fills in the message id, sender, target and app id. It then copies the
 * translated payload, adds a preview url and id when they are present, and calls pack. unpack goes
 * the other way and copies only the keys that are present. The instance methods are reached
 * through getInstance, which creates one codec lazily.
 */
package com.welrato.tools.tcp.packet.transfer;

import android.text.TextUtils;

import com.welrato.data.UserData;
import com.welrato.tools.CustomLog;
import com.welrato.tools.DebugLog;
import com.welrato.tools.digest.HashUtil;
import com.welrato.tools.tcp.packet.common.UCSTransStock;
import com.welrato.tools.tcp.packet.common.entity.OutgoingPacket;
import com.welrato.tools.tcp.packet.common.entity.Packet;
import com.welrato.tools.tcp.packet.common.entity.ResponsePacket;
import com.welrato.tools.tcp.packet.common.entity.TransPacket;
import com.welrato.tools.tcp.packet.common.entity.TransMessage;

import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class TransPacketCodec extends PacketFactory{
	
	/**
	 * Holds the lazily created codec and stays null until the first getInstance call.
	 */
	private static TransPacketCodec mInstance;
	private TransPacketCodec(){}
	
	public static TransPacketCodec getInstance() {
		if (mInstance == null) {
			// The second null check inside the class lock stops callers that race on the first
			// call from each constructing a codec.
			synchronized (TransPacketCodec.class) {
				if (mInstance == null) {
					mInstance = new TransPacketCodec();
				}
			}
		}
		return mInstance;
	}

	public static TransPacket buildRequest(String transId,int code){
		final OutgoingPacket requestPacket= new OutgoingPacket();
		requestPacket.msgId = transId;
		requestPacket.setCode(code);
		// pack is called after msgId and code are set, so the packed form includes both.
		requestPacket.pack();
		return requestPacket;
	}

	/**
	 * 组包
	 * @param commandId
	 * @return
	 */
	@Override
	public final Packet createPacket(int commandId) {
		return super.createPacket(commandId);
	}

	/**
	 * 解包
	 *
	 * @param msgBody
	 *            消息体-byte[]
	 * @return
	 */
	public static TransPacket unpack(byte[] msgBody) {
		TransMessage reMsg = new TransMessage();
		try {
			// The bytes are decoded with the platform default charset. A parse failure jumps to
			// the catch, and the message is still returned with whatever fields were set so far,
			// never null.
			JSONObject bodyJson = new JSONObject(new String(msgBody));
			DebugLog.trace("unPack:" + bodyJson.toString());
			if (bodyJson.has("msgid")) {
				reMsg.msgId = bodyJson.getString("msgid");
			}
			if (bodyJson.has("appid")) {
				reMsg.appId = bodyJson.getString("appid");
			}
			if (bodyJson.has("fuserid")) {
				reMsg.fromUserId = bodyJson.getString("fuserid");
			}
			if (bodyJson.has("tuserid")) {
				reMsg.toUserId = bodyJson.getString("tuserid");
			}
			if (bodyJson.has("data")) {
				reMsg.body = bodyJson.getString("data").getBytes();
			}
			if (bodyJson.has("")) {
				JSONObject jsonStatus = bodyJson.getJSONObject("");
				JSONObject jsonStatusUrl = jsonStatus.getJSONObject("previewData");
				reMsg.url = jsonStatusUrl.getString("url");
				reMsg.callId = jsonStatusUrl.getString("callid");
			}

		} catch (Exception e) {
			CustomLog.e("HasUnPackTransRequest onUnPack parser Json fail...");
		}
		return reMsg;
	}

	/**
	 * UCSTransStock转成请求包
	 *
	 * @param stock
	 * @return
	 */
	public final Packet buildTransStock(UCSTransStock stock) {
		// The cast requires the inherited factory to return a TransPacket for command 4000;
		// otherwise this throws ClassCastException.
		TransPacket pkt = (TransPacket) super.createPacket(4000);
		// The random suffix is nextInt(89999) + 10000, so it lies between 10000 and 99998. It is
		// appended to a fresh UUID before hashing.
		String msgId = HashUtil.hash(UUID.randomUUID().toString() + (new Random().nextInt(89999) + 10000));
		pkt.msgId = msgId;
		pkt.fromUserId = UserData.getUserId();
		pkt.toUserId = stock.targetId;
		pkt.appId = UserData.getAppid();
		pkt.data = stock.onTranslate().getBytes();
		DebugLog.debug("previewImgData:"+stock.onPreviewImgData());
		if(!TextUtils.isEmpty(stock.onPreviewImgData())){
			// Preview data is expected as "url@@@id". Any other number of parts leaves previewUrl
			// and previewId unset.
			String[] preImgData=stock.onPreviewImgData().split("@@@");
			if(preImgData.length==2){
				pkt.previewUrl = preImgData[0];
				pkt.previewId = preImgData[1];
			}
		}
		// pack runs last so that it sees every field set above.
		pkt.pack();
		return pkt;
	}

	/**
	 * 由命令号和数据生成packet并返回
	 *
	 * @param commandId
	 * @param buffer
	 * @return
	 */
	@Override
	public final ResponsePacket createPacketWithData(int commandId, byte[] buffer) {
		return  super.createPacketWithData(commandId, buffer);
	}
}
