/*
 * Wraps a Paho Android MQTT client for one broker host, reached through a lazily created shared
 * instance or through the public constructors. init builds the client and options;
 * doClientConnection connects and installs mqttCallback, which sends incoming messages and lost
 * connections to the Ipublish listener. publish sends a QoS 0 message and starts a 3-second timer.
 * If no message of any kind arrives in that time, the listener gets messageArrived(false, topic).
 * The flags isLogin and ispub are shared between these paths, and the listener must be set before
 * connecting, because the callbacks call it without a null check.
 */
package com.lj.langjiezhihui.Tools.mqtt;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.lj.langjiezhihui.Api_Baijuyi_Url;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttToolText {
    Context context;
    private String host = Api_Baijuyi_Url.mqttHost;
    private static String myTopic = "5ccf7f44f27e";
    private String clientId ="";
    private MqttAndroidClient client;
    public MqttConnectOptions conOpt;
    public Ipublish ipublish;
    private static MqttToolText mqttTool=null;
    /**
     * The context from the first call is kept; later calls ignore their argument and return the
     * same instance.
     */
    public static MqttToolText getInstance(Context context){
        if (mqttTool == null) {
            synchronized (MqttToolText.class){
                if (mqttTool == null) {
                    mqttTool=new MqttToolText(context);
                }
            }
        }
        return mqttTool;
    }
    public void setIpublish(Ipublish ipublish){
        this.ipublish=ipublish;
    }
    public Ipublish getIpublish(){
        return ipublish;
    }
    String TAG="qth";
    /**
     * Both constructors are public, so separate instances with their own clients can exist beside
     * the shared one.
     */
    public MqttToolText(Context context) {
        this.context=context;
        init();
    }
    public MqttToolText(Context context, Ipublish ipublish) {
        this.context=context;
        this.ipublish=ipublish;
        init();
    }
    public interface Ipublish{
        public void messageArrived(boolean isok, final String data);
        public void onSuccess(boolean isok);
    }
    private void init() {
        // The client id is "lj" plus the current epoch milliseconds, so two instances get
        // different ids only if they are created in different milliseconds.
        clientId = String.valueOf(System.currentTimeMillis());
        client = new MqttAndroidClient(context, host, "lj" + clientId);
        conOpt= new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connections, so
        // setSubscribe must be called again after each connect.
        conOpt.setCleanSession(true);
        // The connection timeout (10) and keep-alive (20) are in seconds.
        conOpt.setConnectionTimeout(10);
        conOpt.setKeepAliveInterval(20);
    }
    /**
     * disconnect clears it and any incoming message sets it again; it decides whether
     * connectionLost is reported.
     */
    public boolean isLogin=true;
    /**
     * True while a publish is waiting for an incoming message; messageArrived clears it.
     */
    boolean ispub=true;
    /**
     * Bound to the Looper of the thread that constructs the object, so the publish timeout runs
     * there.
     */
    private Handler timer = new Handler();
    /**
     * Only logs the connect result and the stack trace; it takes no other action.
     */
    private IMqttActionListener iMqttActionListener=new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.i(TAG, "连接成功 ");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Log.i(TAG, "连接失败 ");
            throwable.printStackTrace();
        }
    };
    public void doClientConnection(IMqttActionListener iMqttActionListener){
        // Does nothing if the client is already connected or no network is active, and the passed
        // listener then gets no call.
        if (!client.isConnected() && isConnectIsNomarl()) {
            try {
                Log.e("qth","--连接MQTT服务器");
                // The callback is set before connect so that messages and lost connections from
                // this connection reach mqttCallback.
                client.setCallback(mqttCallback);
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }
    public boolean isConnected(){
        return  client.isConnected();
    }
    public void disconnect(){
        try {
            isLogin=false;
            client.disconnect();
            // Stopping MqttService ends the Paho background service that the Android client runs
            // on.
            Intent intent=new Intent(context, MqttService.class);
            context.stopService(intent);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    public void setSubscribe(String topic){
        // QoS 0 means at-most-once delivery with no broker acknowledgement.
        Integer qos = 0;
        try {
            client.subscribe(topic, qos.intValue());
            Log.w("qth","订阅了--"+topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    public void publish(final String topic, String msg){
        Integer qos = 0;
        Boolean retained = false;
        try {
            ispub=true;
            client.publish(topic, msg.getBytes(), qos.intValue(), retained.booleanValue());
            timer.removeCallbacksAndMessages(null);  // a newer publish is the one waited for
            // If a publish happens at 0 s and any message arrives at 1 s, ispub becomes false and
            // the timer does nothing at 3 s; with no message by 3 s, the failure is reported. A
            // message on any topic counts, not only a reply to this one.
            timer.postDelayed(new Runnable() {
                public void run() {
                    if(ispub){
                        ipublish.messageArrived(false, topic);
                        Log.i(TAG, "操作失败 ");
                    }
                }
            }, 3000);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    public MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            if(isLogin){
                Log.e("qth","connectionLost=重连");
                // Tells the listener through onSuccess(true) and does not reconnect here; a
                // disconnect call clears isLogin first, so a deliberate disconnect is not
                // reported.
                ipublish.onSuccess(true);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Any incoming message marks the session as logged in and ends the wait started by
            // publish.
            isLogin=true;
            ispub=false;
            ipublish.messageArrived(true,message.toString());
        }
        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            try {
                // token.getMessage can throw MqttException, which is caught and printed.
                Log.e("qth","deliveryComplete="+token.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A network counts as usable only if one is active and reports itself available; its type
        // name is only logged.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i(TAG, "MQTT当前网络名称：" + name);
            return true;
        } else {
            Log.i(TAG, "MQTT 没有可用网络");
            return false;
        }
    }
}
