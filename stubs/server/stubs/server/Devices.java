// Stand-in for the gate locks and lamps on the MQTT broker: each listens on the topic the server's data names for it.
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

public class Devices {
    /**
     * A gate sent "ON" opens and answers "topic,ON,id" on Entrance_Guard; a lamp sent "ON"/"OFF" switches, keeps
     * that state and answers "ON|OFF,id,topic" on lam. A device that is offline or has no power answers nothing.
     */
    public static void start(String broker) throws Exception {
        MqttAsyncClient c = new MqttAsyncClient(broker, "devices" + System.nanoTime(), new MemoryPersistence());
        c.setCallback(new MqttCallback() {
            public void messageArrived(String topic, MqttMessage m) throws Exception {
                String cmd = new String(m.getPayload(), StandardCharsets.UTF_8).trim(), reply = null, to = null;
                synchronized (StubServer.class) {
                    JSONObject gate = StubServer.find(StubServer.table("gate_lock"), "topics", topic);
                    JSONObject lamp = StubServer.find(StubServer.table("lamp"), "topics", topic);
                    JSONObject d = gate != null ? gate : lamp;
                    if (d == null || !"1".equals(d.getString("is_online")) || "0".equals(d.getString("power"))) return;
                    if (gate != null && cmd.equals("ON")) {
                        to = "Entrance_Guard";
                        reply = topic + ",ON," + d.getString("id");
                    } else if (lamp != null && (cmd.equals("ON") || cmd.equals("OFF"))) {
                        lamp.put("status", cmd.equals("ON") ? "1" : "0");
                        to = "lam";
                        reply = cmd + "," + d.getString("id") + "," + topic;
                    }
                }
                if (reply != null) c.publish(to, reply.getBytes(StandardCharsets.UTF_8), 0, false);
            }

            public void connectionLost(Throwable cause) {
                System.out.println("devices: connection to the broker lost: " + cause);
            }

            public void deliveryComplete(IMqttDeliveryToken t) {
            }
        });
        c.connect().waitForCompletion();
        synchronized (StubServer.class) {
            for (String kind : new String[]{"gate_lock", "lamp"})
                for (Object d : StubServer.table(kind)) c.subscribe(((JSONObject) d).getString("topics"), 0).waitForCompletion();
        }
    }
}
