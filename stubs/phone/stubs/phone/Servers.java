// Starts the stand-in servers once on loopback and points the app's address settings at them.
package stubs.phone;

import stubs.server.StubServer;

public class Servers {
    public static synchronized void up() throws Exception {
        if (System.getProperty("url_lanje_t") != null) return;
        String url = "http://127.0.0.1:" + StubServer.start(0) + "/";
        for (String key : new String[]{"url_lanje_t", "url_lanje", "url_property", "url_text", "url_taichuan"}) {
            System.setProperty(key, url);
        }
    }
}
