// Stand-in for the video-intercom SDK's HashUtil: MD5 as lower-case hex.
package com.welrato.tools.digest;

import java.security.MessageDigest;

public class HashUtil {
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
