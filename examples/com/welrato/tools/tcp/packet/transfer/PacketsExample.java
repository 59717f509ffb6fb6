// Example: packs a message with TransPacketCodec, as the intercom SDK does, and reads it back.
// Run: MAIN=com.welrato.tools.tcp.packet.transfer.PacketsExample bash build/start.sh USER APP TARGET TEXT [URL@@@CALLID]
package com.welrato.tools.tcp.packet.transfer;

import com.welrato.data.UserData;
import com.welrato.tools.tcp.packet.common.UCSTransStock;
import com.welrato.tools.tcp.packet.common.entity.TransMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketsExample {
    /**
     * Passes the command-line arguments to the test through a system property, joined by newlines,
     * because JUnitCore runs the class with no arguments of its own; the process exits with 0 only
     * if the test passed.
     */
    public static void main(String[] args) {
        System.setProperty("example.args", String.join("\n", args));
        System.exit(JUnitCore.runClasses(PacketsExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // Splitting on newlines restores the arguments, so an argument that itself holds a newline
        // would become several; a[0] and a[1] sign in, a[2] is the target, a[3] the text and a[4]
        // the optional URL and call id.
        final String[] a = System.getProperty("example.args").split("\n");
        UserData.signIn(a[0], a[1]);
        UCSTransStock stock = new UCSTransStock() {
            public String onTranslate() { return a[3]; }
            // With only four arguments the preview returns null.
            public String onPreviewImgData() { return a.length > 4 ? a[4] : null; }
        };
        stock.targetId = a[2];
        byte[] packed = TransPacketCodec.getInstance().buildTransStock(stock).buffer;
        System.out.println("packed " + packed.length + " bytes: " + Arrays.toString(packed));
        // new String uses the platform's default charset, so non-text bytes in the packet print as
        // replacement characters.
        System.out.println("as text: " + new String(packed));
        // The cast throws ClassCastException if the bytes decode to something other than a
        // TransMessage.
        TransMessage m = (TransMessage) TransPacketCodec.unpack(packed);
        System.out.println("read back: msgId=" + m.msgId + " appId=" + m.appId + " from=" + m.fromUserId + " to=" + m.toUserId
                + " text=" + new String(m.body) + " url=" + m.url + " callId=" + m.callId);
    }
}
