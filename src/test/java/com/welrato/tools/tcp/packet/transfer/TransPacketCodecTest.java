/*
 * Round-trips transfer messages through TransPacketCodec: a UCSTransStock is built into a buffer,
 * which is then unpacked back into a TransMessage. The ids given to UserData.signIn become the
 * sender and app id, and the stock's targetId becomes the receiver. The preview text splits at @@@
 * into url and callId.
 */
package com.welrato.tools.tcp.packet.transfer;

import com.welrato.data.UserData;
import com.welrato.tools.tcp.packet.common.UCSTransStock;
import com.welrato.tools.tcp.packet.common.entity.TransMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransPacketCodecTest {
    private static UCSTransStock stock(final String text, final String preview) {
        // An anonymous stock that returns a fixed text and preview, addressed to door-7.
        UCSTransStock s = new UCSTransStock() {
            public String onTranslate() { return text; }
            public String onPreviewImgData() { return preview; }
        };
        s.targetId = "door-7";
        return s;
    }

    @Test
    public void aTransMessageGoesOutAndComesBackWhole() {
        UserData.signIn("user-1", "app-9");
        TransMessage in = (TransMessage) TransPacketCodec.unpack(TransPacketCodec.getInstance().buildTransStock(stock("开门", "http://x/p.jpg@@@call-3")).buffer);
        assertEquals("user-1", in.fromUserId);
        assertEquals("door-7", in.toUserId);
        assertEquals("app-9", in.appId);
        assertEquals("开门", new String(in.body));
        assertEquals("http://x/p.jpg", in.url);
        assertEquals("call-3", in.callId);
        assertFalse(in.msgId.isEmpty());
    }

    @Test
    public void aPreviewWithoutItsIdAndABrokenBodyAreLeftOut() {
        UserData.signIn("user-1", "app-9");
        TransMessage in = (TransMessage) TransPacketCodec.unpack(TransPacketCodec.getInstance().buildTransStock(stock("hi", "http://x/p.jpg")).buffer);
        // A preview without an @@@ part yields no url. Unpacking bytes that are not JSON still
        // returns a message, but with no msgId.
        assertNull(in.url);
        assertNull(TransPacketCodec.unpack("not json".getBytes()).msgId);
    }
}
