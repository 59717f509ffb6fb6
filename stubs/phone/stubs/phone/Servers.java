// Starts the stand-in servers once on loopback (HTTP, and an MQTT broker with the gate locks and lamps on it)
// and points the app's address settings at them.
package stubs.phone;

import io.moquette.broker.Server;
import stubs.server.Devices;
import stubs.server.StubServer;

import java.util.Properties;

public class Servers {
    public static synchronized void up() throws Exception {
        if (System.getProperty("url_lanje_t") != null) return;
        String url = "http://127.0.0.1:" + StubServer.start(0) + "/";
        for (String key : new String[]{"url_lanje_t", "url_lanje", "url_property", "url_text", "url_taichuan"}) {
            System.setProperty(key, url);
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(p);
        for (int i = 0; i < 100 && broker.getPort() == 0; i++) Thread.sleep(20);  // the free port it took is read after binding
        String mqtt = "tcp://127.0.0.1:" + broker.getPort();
        Devices.start(mqtt);
        System.setProperty("mqttHost", mqtt);
    }
}
