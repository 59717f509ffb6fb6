/*
 * Central table of server endpoint URLs, plus helpers that turn a map into a GET query string, a
 * form body or a multipart body. Three base addresses come from JVM system properties with
 * fallback defaults. Each endpoint field is concatenated from one of them when the class
 * initializes, so changing a base afterwards does not update endpoints already built. Endpoints
 * ending in "?" take getParams output directly. A few end in a parameter such as "keyword=",
 * "topics=" or "number=" and expect a raw value appended. Every field is public, static and
 * reassignable.
 */
package com.lj.langjiezhihui;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Api_Baijuyi_Url {
    /**
     * Base for the member, device and other endpoints below.
     */
    public static String url_lanje_t=System.getProperty("url_lanje_t", "http://api.example/");
    public static String url_lanje=System.getProperty("url_lanje", "http://api.example/");
    /**
     * Base for the property-management ".aspx" endpoints.
     */
    public static String url_property=System.getProperty("url_property", "http://property.example:8089/");
    //用户登录URL
    public static String login =url_lanje_t+"member/v1/account/login?";
    //用户注册URL
    public static String registers = url_lanje_t+"member/v1/account/register?";
    //短信验证码接口
    public static String smses = url_lanje_t+"other/sms?";
    //忘记秘密URL
    public static String reset_passwords = url_lanje_t+"member/v1/account/forget_password";
    //智能门禁可视对讲门禁接口
    public static String visual_entrance_guardV2 = url_lanje_t+"device/v1/taichuan_h1?";
    //电子门禁接口
    public static String entrance_guardV2 = url_lanje_t+"device/v1/gate_lock?";
    //智能灯光家居接口
    public static String lamp_room = url_lanje_t+"device/v1/lamp?";
    //获取系统天气url
    public static String weather = url_lanje_t+"other/weather?";
    /**
     * Nearby charging piles, built on url_lanje_t, while the other charging pile endpoints use
     * url_lanje.
     */
    public static String charging_pile_near = url_lanje_t+"device/v1/charging_pile/near?";
    //可视对讲
    public static String clicks_taichuan_h1 = url_lanje_t+"device/v1/taichuan_h1/clicks?";
    //电子门禁
    public static String clicks_gate_lock = url_lanje_t+"device/v1/gate_lock/clicks?";
    //智能家居
    public static String clicks_lamp = url_lanje_t+"device/v1/lamp/clicks?";
    //常用设备
    public static String common_use = url_lanje_t+"device/v1/taichuan_h1/common_use?";
    //常用设备
    public static String common_use_gate_lock = url_lanje_t+"device/v1/gate_lock/common_use?";
    //常用设备v2
    public static String my_equipmentV2 = url_lanje_t+"device/v1/common_use?";
    public static String appId ="YOUR_APP_ID";
    public static String token = "YOUR_TOKEN";
    //获取账户信息
    public static String account = url_lanje_t+"member/v1/account?";
    //完善认证信息
    public static String info = url_lanje_t+"member/v1/account/info?";
    //上传头像信息
    public static String avatar = url_lanje_t+"member/v1/account/avatar";
    //小区信息
    public static String company = url_lanje_t+"device/v1/company?";
    //小区信息搜索
    public static String companySearch = url_lanje_t+"device/v1/company/search?keyword=";
    //绑定小区
    public static String bind = url_lanje_t+"device/v1/company/bind?";
    //申请列表
    public static String apply_list = url_lanje_t+"device/v1/company/apply_list?";
    //修改密码
    public static String change_password =url_lanje_t+"member/v1/account/change_password?";
    //版本更新
    public static String version =url_lanje_t+"other/version?app_id=2017998";
    //获取指定数据
    public static String zhihuizhe =url_lanje_t+"device/v1/gate_lock/shuai?topics=";
    //查询余额
    public static String balance = url_lanje_t+ "member/v1/account/balance?";

    //太川开门接口
    public static String url_taichuan = System.getProperty("url_taichuan", "https://iot.taichuan.net/");
    //MQTT链接地址
    public static String mqttHost = System.getProperty("mqttHost", "tcp://203.0.113.10:8883");
    //微信
    public static String WX_api = "YOUR_WX_APP_ID";
    //用户支付接口
    public static String memberpay = url_lanje_t+ "member/v1/account/pay?";


    //用户登录接口
    public static String zh_getdata = url_property+ "API/zh_getdata.aspx";
    //获取房间信息接口（订单列表接口）
    public static String zh_getroominfo = url_property+ "API/zh_getroominfo.aspx";
    //获取可见小区
    public static String public_get = url_property+ "API/public_get.aspx?";
    //获取附近小区
    public static String get_areainfo = url_property+ "API/get_areainfo.aspx?";
    //注册接口
    public static String registe = url_property+ "API/registe.aspx";
    //报修接口
    public static String post_addservice = url_property+ "API/post_addservice.aspx";
    //获取住户信息接口
    public static String getdata = url_property+ "API/getdata.aspx";
    //获取报事操作列表接口
    public static String zhget_notice = url_property+ "API/zhget_notice.aspx";
    //报事回复接口
    public static String post_servicegd = url_property+ "API/post_servicegd.aspx";
    //更新注册ID接口
    public static String post_updateregid = url_property+ "API/post_updateregid.aspx";
    //获取广告接口
    public static String get_advertisementlist = url_property+ "API/get_advertisementlist.aspx";
    //获取公告列表接口
    public static String get_notice = url_property+ "API/get_notice.aspx?";
    //获取费用项目接口
    public static String zh_getcharge = url_property+ "API/zh_getcharge.aspx";
    //提交缴费信息接口
    public static String post_zhpayment = url_property+ "API/post_zhpayment.aspx";
    //缴费记录接口
    public static String get_paymentrecords = url_property+ "API/get_paymentrecords.aspx";








    //获取人脸认证地址
    public static String tocamera = url_lanje+ "community/v1/renliancamera/tocamera";
    //充电桩
    public static String charging_pile_app = url_lanje+ "community/v2/charging_pile_app?";

    //充电桩功能
    public static String qrcode = url_lanje+ "qrcode?";
    //充电桩工作
    public static String charging_time = url_lanje+ "device/v1/charging_pile/time?";
    //充电桩结算
    public static String charging_pile_check = url_lanje+ "device/v1/charging_pile/check_out?number=";
    //充电桩支付,返回
    public static String charging_pile_pay = url_lanje+ "device/v1/charging_pile/pay?";


    /**
     * get方式拼接url
     */
    public static String getParams(Map<String, String> map) {
        // Builds "k1=v1&k2=v2" by prefixing each pair with "&". Values are passed through
        // Uri.encode, but keys are not. Pair order follows the map's iteration order, which for a
        // HashMap is unspecified.
        String params = "";
        // A null or empty map yields "", so the endpoint keeps its trailing "?" with nothing after
        // it.
        if (map != null) {
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                //先取出key值
                String key = it.next();
                //再通过key值取出对应的value。
                params += "&" + key + "=" + Uri.encode(map.get(key));
            }
        }
        // Drops the leading "&", e.g. "&uid=7&name=a%20b" becomes "uid=7&name=a%20b".
        if (!params.isEmpty()) params = params.substring(1);
        return params;
    }

    /**
     * post方式上传数据到服务器
     */
    public static RequestBody postParams(Map<String, String> map) {

        //使用FormBody构建
        FormBody.Builder build = new FormBody.Builder();
        // The map must not be null. Each entry becomes one form field, and its key is logged.
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            //先取出key值
            String key = it.next();
            String value = map.get(key);
            build.add(key, value);
            Log.e("qth", key);
        }

        return build.build();
    }
    /**
     * 获取Map集合
     */
    public static Map<String, String> getMap() {
        // A new empty HashMap on every call, so callers never share parameters.
        return new HashMap<String, String>();
    }

    /**
     * Builds a multipart form body. File values become file parts and all other values become text
     * parts.
     */
    public static RequestBody postParamsFile(Map<String, Object> map) {
        MultipartBody.Builder build = new MultipartBody.Builder();
        //表单类型
        build.setType(MultipartBody.FORM);
        //file文件
        MediaType type = MediaType.parse("image/JPEG");
        //添加文件和参数
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Object o = map.get(key);
            // Every File part gets the filename "avatar.jpg" and the image/JPEG type, whatever the
            // file's real name or format.
            if(o instanceof File){
                File file = (File)o;
                build.addFormDataPart(key, "avatar.jpg", RequestBody.create(type, file));//上传图片
                Log.e("qth", key + "=" + file.getName());
            }else{
                // Uses toString on the value, so a null value throws NullPointerException here.
                build.addFormDataPart(key, o.toString());
                Log.e("qth", key + "=" + o.toString());
            }
        }
        return build.build();
    }
}
