// Stand-in for the member/device server (Api_Baijuyi_Url.url_lanje_t / url_lanje) and the door maker's IoT unlock server (url_taichuan).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import static stubs.server.StubServer.*;

class MemberApi {

    static JSONObject m(int code, String message, Object data) {
        JSONObject o = obj("code", code, "message", message);
        if (data != null) o.put("data", data);
        return o;
    }

    static Object handle(Req r, String path) throws Exception {
        switch (path) {
            case "member/v1/account/login": return login(r);
            case "member/v1/account/register": return register(r);
            case "other/sms": return sms(r);
            case "member/v1/account/forget_password": return forget(r);
            case "member/v1/account/change_password": return changePassword(r);
            case "other/version": return version(r);
            case "member/v1/account": return account(r);
            case "member/v1/account/info": return info(r);
            case "member/v1/account/avatar": return avatar(r);
            case "member/v1/account/balance": return balance(r);
            case "member/v1/account/pay": return memberPay(r);
            case "other/weather": return weather(r);
            case "device/v1/company/search": return companySearch(r);
            case "device/v1/company": return myCompanies(r);
            case "device/v1/company/bind": return bind(r);
            case "device/v1/company/apply_list": return applyList(r);
            case "device/v1/taichuan_h1": return devices(r, "taichuan_h1");
            case "device/v1/gate_lock": return devices(r, "gate_lock");
            case "device/v1/lamp": return devices(r, "lamp");
            case "device/v1/taichuan_h1/clicks": return click(r, "taichuan_h1");
            case "device/v1/gate_lock/clicks": return click(r, "gate_lock");
            case "device/v1/lamp/clicks": return click(r, "lamp");
            case "device/v1/taichuan_h1/common_use": return commonUse(r, "taichuan_h1");
            case "device/v1/gate_lock/common_use": return commonUse(r, "gate_lock");
            case "device/v1/common_use": return oneTap(r);
            case "device/v1/gate_lock/shuai": return gateState(r);
            case "community/v1/renliancamera/tocamera": return toCamera(r);
            case "device/v1/charging_pile/near": return near(r);
            case "qrcode": return pile(r);
            case "device/v1/charging_pile/time": return chargeTime(r);
            case "device/v1/charging_pile/check_out": return checkOut(r);
            case "device/v1/charging_pile/pay": return chargePay(r);
        }
        return null;
    }

    // ---------- accounts ----------

    static JSONObject user(Req r) {
        return find(table("accounts"), "uid", r.get("uid"));
    }

    static JSONObject accountView(Req r, JSONObject a) {
        String avatar = a.getString("avatar");
        return obj("id", a.getString("id"), "uid", a.getString("uid"), "account", a.getString("account"),
                "nick", a.getString("nick"), "name", a.getString("name"), "sex", a.getString("sex"),
                "id_card", a.getString("id_card"), "verify", a.getString("verify"),
                "avatar", url(r, avatar == null || avatar.isEmpty() ? "img/avatar_default.png" : avatar),
                "vedio_token", a.getString("vedio_token"));
    }

    static Object login(Req r) {
        JSONObject a = find(table("accounts"), "account", r.get("account"));
        if (r.get("account").isEmpty() || r.get("password").isEmpty()) return m(400, "请输入账号和密码", null);
        if (a == null || !a.getString("password").equalsIgnoreCase(r.get("password"))) return m(401, "账号或密码错误", null);
        a.put("os", r.get("os"));
        return m(200, "登录成功", arr(accountView(r, a)));
    }

    static Object sms(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) return m(400, "手机号码格式不正确", null);
        sendSms(phone, r.get("app"));
        return m(200, "验证码已发送", null);
    }

    static Object register(Req r) throws Exception {
        String account = r.get("account"), pwd = r.get("password");
        if (!account.matches("1\\d{10}")) return m(400, "请输入正确的手机号码", null);
        if (pwd.isEmpty()) return m(400, "请输入密码", null);
        JSONArray accounts = table("accounts");
        if (find(accounts, "account", account) != null) return m(409, "该账号已注册", null);
        if (!useSms(account, r.get("code"))) return m(400, "验证码错误", null);
        int id = nextId(accounts, "id");
        JSONObject a = obj("id", "" + id, "uid", "U" + (10000 + id), "account", account, "password", pwd,
                "nick", account, "name", account, "sex", "", "id_card", "", "verify", "0", "avatar", "",
                "vedio_token", md5(account + System.nanoTime()).substring(0, 24));
        accounts.add(a);
        return m(200, "注册成功", accountView(r, a));
    }

    static Object forget(Req r) {
        JSONObject a = find(table("accounts"), "account", r.get("phone"));
        if (a == null) return m(404, "该账号未注册", null);
        if (r.get("password").isEmpty()) return m(400, "请输入新密码", null);
        if (!useSms(r.get("phone"), r.get("code"))) return m(400, "验证码错误", null);
        a.put("password", r.get("password"));
        return m(200, "密码重置成功，请登录", null);
    }

    static Object changePassword(Req r) {
        JSONObject a = user(r);
        if (a == null) return m(404, "用户不存在", null);
        if (!a.getString("password").equalsIgnoreCase(r.get("old_password"))) return m(400, "旧密码错误", null);
        if (r.get("new_password").isEmpty()) return m(400, "请输入新密码", null);
        a.put("password", r.get("new_password"));
        return m(200, "修改成功", null);
    }

    static Object account(Req r) {
        JSONObject a = user(r);
        return a == null ? m(404, "用户不存在", null) : m(200, "ok", arr(accountView(r, a)));
    }

    /** Real-name information: name (required), optional nick, sex, id_card; a real name marks the account verified. */
    static Object info(Req r) {
        JSONObject a = user(r);
        if (a == null) return m(404, "用户不存在", null);
        String name = r.get("name");
        if (name.isEmpty() || name.matches("\\d+")) return m(400, "请输入真实姓名", null);
        a.put("name", name);
        for (String k : new String[]{"nick", "sex", "id_card"}) if (!r.get(k).isEmpty()) a.put(k, r.get(k));
        a.put("verify", "1");
        return m(200, "保存成功", arr(accountView(r, a)));
    }

    static Object avatar(Req r) {
        JSONObject a = user(r);
        byte[] img = r.parts.get("avatar");
        if (a == null) return m(404, "用户不存在", null);
        if (img == null || img.length == 0) return m(400, "请选择头像", null);
        String path = "files/avatar_" + a.getString("uid") + "_" + System.currentTimeMillis() + ".jpg";
        files.put(path, img);
        a.put("avatar", path);
        return m(200, "上传成功", arr(obj("avatar", url(r, path))));
    }

    static Object version(Req r) {
        JSONObject v = db.getJSONObject("version");
        if (!v.getString("app_id").equals(r.get("app_id"))) return obj("code", 404, "message", "未找到该应用", "data", "未找到该应用");
        return m(200, "ok", arr(obj("app_version", v.getIntValue("app_version"), "tips", v.getString("tips"),
                "apk_url", r.base + "files/" + v.getString("apk"))));
    }

    // ---------- gold beans (balance) and billing ----------

    static double balanceOf(String uid) {
        double sum = 0;
        for (JSONObject b : where(table("bills"), "uid", uid)) sum += b.getDoubleValue("money");
        return sum;
    }

    static Object balance(Req r) {
        JSONObject a = user(r);
        if (a == null) return m(404, "用户不存在", null);
        String month = r.get("year") + "-" + r.get("month");
        double in = 0, outSum = 0;
        JSONArray bill = new JSONArray();
        for (JSONObject b : where(table("bills"), "uid", a.getString("uid"))) {
            if (!b.getString("time").startsWith(month)) continue;
            double v = b.getDoubleValue("money");
            if (v >= 0) in += v;
            else outSum -= v;
            bill.add(obj("title", b.getString("title"), "money", (v >= 0 ? "+" : "") + trim(v), "create_time", b.getString("time")));
        }
        return m(200, "ok", arr(obj("balance", trim(balanceOf(a.getString("uid"))), "income", trim(in), "expenditure", trim(outSum), "bill", bill)));
    }

    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** Buying gold beans: an order that stays unpaid, answered with its pay page. */
    static Object memberPay(Req r) {
        JSONObject a = user(r);
        if (a == null) return m(404, "用户不存在", null);
        if (!r.get("count").matches("[1-9]\\d{0,5}")) return m(400, "请输入正确的购买数量", null);
        if (!"alipay".equals(r.get("pay_type"))) return m(400, "不支持的支付方式", null);
        return m(200, "订单已创建", arr(obj("info", newOrder(r, "金豆 x" + r.get("count"), Double.parseDouble(r.get("count")), "alipay"))));
    }

    // ---------- weather (computed from the city and the day) ----------

    static Object weather(Req r) {
        String city = r.get("city");
        if (city.isEmpty() || city.equals("null")) return m(400, "请输入城市", null);
        String[][] kinds = {{"晴", "sunny"}, {"多云", "cloudy"}, {"阴", "overcast"}, {"小雨", "rain"}, {"雷阵雨", "storm"}};
        Calendar c = Calendar.getInstance();
        int h = Math.abs((city + c.get(Calendar.DAY_OF_YEAR)).hashCode());
        String[] k = kinds[h % kinds.length];
        int season = (int) Math.round(12 * Math.cos((c.get(Calendar.MONTH) - 6) * Math.PI / 6));
        return m(200, "ok", arr(obj("city", city, "text", k[0], "temperature", String.valueOf(16 + season + h % 7),
                "image", r.base + "img/weather_" + k[1] + ".png")));
    }

    // ---------- communities (companies) and bindings ----------

    static Object companySearch(Req r) {
        String kw = r.get("keyword");
        JSONArray out = new JSONArray();
        if (!kw.isEmpty()) for (Object o : table("companies")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("name").contains(kw) || c.getString("address").contains(kw)) out.add(obj("id", c.getString("id"), "name", c.getString("name")));
        }
        return out.isEmpty() ? m(404, "没有该关键字的小区", null) : m(200, "ok", out);
    }

    /** Company ids the user's approved bindings give access to. */
    static List<String> approved(String uid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject b : where(table("bindings"), "uid", uid)) if ("1".equals(b.getString("status"))) ids.add(b.getString("company_id"));
        return ids;
    }

    static Object myCompanies(Req r) {
        JSONArray out = new JSONArray();
        for (String id : approved(r.get("uid"))) {
            JSONObject c = find(table("companies"), "id", id);
            out.add(obj("id", id, "name", c.getString("name")));
        }
        return out.isEmpty() ? m(404, "您还未绑定社区", null) : m(200, "ok", out);
    }

    static Object bind(Req r) {
        JSONObject a = user(r);
        JSONObject c = find(table("companies"), "id", r.get("company_id"));
        if (a == null) return m(404, "用户不存在", null);
        if (c == null) return m(404, "小区不存在", null);
        if (r.get("name").isEmpty() || r.get("remark").isEmpty()) return m(400, "请填写姓名和楼栋房号", null);
        for (JSONObject b : where(table("bindings"), "uid", a.getString("uid")))
            if (b.getString("company_id").equals(c.getString("id"))) return m(409, "0".equals(b.getString("status")) ? "您的申请正在审核中" : "您已绑定该小区", null);
        table("bindings").add(obj("uid", a.getString("uid"), "company_id", c.getString("id"), "name", r.get("name"),
                "remark", r.get("remark"), "status", "0", "time", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())));
        return m(200, "申请已提交，请等待物业审核", null);
    }

    static Object applyList(Req r) {
        if (user(r) == null) return m(404, "用户不存在", null);
        JSONArray out = new JSONArray();
        for (JSONObject b : where(table("bindings"), "uid", r.get("uid"))) {
            JSONObject c = find(table("companies"), "id", b.getString("company_id"));
            out.add(obj("id", b.getString("company_id"), "name", c.getString("name"), "status", b.getString("status"), "content", b.getString("remark")));
        }
        return m(200, "ok", out);
    }

    // ---------- devices ----------

    static boolean isCommon(String uid, String kind, String id) {
        for (JSONObject c : where(table("common_use"), "uid", uid))
            if (c.getString("kind").equals(kind) && c.getString("device_id").equals(id)) return true;
        return false;
    }

    static JSONObject deviceView(JSONObject d, String kind, String uid) {
        JSONObject o = new JSONObject(true);
        o.putAll(d);
        o.put("company", find(table("companies"), "id", d.getString("company_id")).getString("name"));
        o.put("common_use", isCommon(uid, kind, d.getString("id")) ? 1 : 0);
        for (String k : new String[]{"topics", "desire", "deviceid", "password", "fuselage_number", "status", "type", "checked"}) o.putIfAbsent(k, "");
        o.putIfAbsent("is_on_line", o.getString("is_online"));
        return o;
    }

    /** A device of this kind the user may use, or null. */
    static JSONObject myDevice(String uid, String kind, String id) {
        JSONObject d = find(table(kind), "id", id);
        return d != null && approved(uid).contains(d.getString("company_id")) ? d : null;
    }

    static Object devices(Req r, String kind) {
        if (user(r) == null) return m(404, "用户不存在", null);
        List<String> companies = approved(r.get("uid"));
        JSONArray out = new JSONArray();
        for (Object o : table(kind)) {
            JSONObject d = (JSONObject) o;
            if (companies.contains(d.getString("company_id"))) out.add(deviceView(d, kind, r.get("uid")));
        }
        return m(200, "ok", out);
    }

    static Object click(Req r, String kind) {
        JSONObject d = myDevice(r.get("uid"), kind, r.get(kind + "_id"));
        if (d == null) return m(404, "设备不存在", null);
        table(db, "clicks").add(obj("uid", r.get("uid"), "kind", kind, "device_id", d.getString("id"), "time", nowSec()));
        return m(200, "记录成功", null);
    }

    static Object commonUse(Req r, String kind) {
        String uid = r.get("uid");
        JSONObject d = myDevice(uid, kind, r.get(kind + "_id"));
        if (d == null) return m(404, "设备不存在", null);
        boolean has = isCommon(uid, kind, d.getString("id"));
        if ("add".equals(r.get("operate"))) {
            if (kind.equals("taichuan_h1") && d.getString("fuselage_number").isEmpty()) return m(400, "人脸门禁不支持一键开锁", null);
            if (has) return m(409, "该设备已在一键开锁中", null);
            table("common_use").add(obj("uid", uid, "kind", kind, "device_id", d.getString("id")));
            return m(200, "已添加到一键开锁", null);
        }
        if ("del".equals(r.get("operate"))) {
            if (!has) return m(404, "该设备不在一键开锁中", null);
            table("common_use").removeIf(o -> uid.equals(((JSONObject) o).getString("uid")) && kind.equals(((JSONObject) o).getString("kind"))
                    && d.getString("id").equals(((JSONObject) o).getString("device_id")));
            return m(200, "已从一键开锁删除", null);
        }
        return m(400, "operate 参数错误", null);
    }

    static Object oneTap(Req r) {
        if (user(r) == null) return m(404, "用户不存在", null);
        JSONObject lists = obj("taichuan_h1", new JSONArray(), "gate_lock", new JSONArray());
        for (JSONObject c : where(table("common_use"), "uid", r.get("uid"))) {
            JSONObject d = myDevice(r.get("uid"), c.getString("kind"), c.getString("device_id"));
            if (d == null) continue;
            boolean gate = c.getString("kind").equals("gate_lock");
            lists.getJSONArray(c.getString("kind")).add(obj("id", d.getString("id"), "name", d.getString("name"),
                    "topics", gate ? d.getString("topics") : "", "fuselage_number", gate ? "" : d.getString("fuselage_number")));
        }
        if (lists.getJSONArray("taichuan_h1").isEmpty() && lists.getJSONArray("gate_lock").isEmpty()) return m(404, "您还未设置一键开锁设备", null);
        return m(200, "ok", arr(lists));
    }

    static Object gateState(Req r) {
        JSONObject g = find(table("gate_lock"), "topics", r.get("topics"));
        if (g == null) return m(404, "设备不存在", null);
        return "1".equals(g.getString("is_online")) ? m(200, g.getString("name") + " 在线", null) : m(400, g.getString("name") + " 不在线", null);
    }

    /** Face-camera door: opens for a known camera when the account is bound to its community. */
    static Object toCamera(Req r) {
        JSONObject a = find(table("accounts"), "account", r.get("name"));
        if (a == null) return m(404, "用户不存在", null);
        for (Object o : table("taichuan_h1")) {
            JSONObject d = (JSONObject) o;
            if (!d.getString("desire").isEmpty() && d.getString("deviceid").equals(r.get("deviceid")) && d.getString("desire").equals(r.get("desire"))) {
                if (!approved(a.getString("uid")).contains(d.getString("company_id"))) return m(403, "无权开启该门", null);
                if (!"1".equals(d.getString("is_online"))) return m(503, "设备不在线", null);
                table(db, "clicks").add(obj("uid", a.getString("uid"), "kind", "taichuan_h1", "device_id", d.getString("id"), "time", nowSec()));
                return m(200, "开门成功", null);
            }
        }
        return m(404, "设备不存在", null);
    }

    /** Door maker's unlock: checks "Basic base64(appId:expir=<s>;md5=md5(token+<s>))", then the door number. */
    static Object unlockEx(Req r) throws Exception {
        JSONObject cfg = db.getJSONObject("taichuan");
        String err = null;
        try {
            String s = new String(Base64.getDecoder().decode(r.auth.substring(6).trim()), StandardCharsets.UTF_8);
            String appId = s.substring(0, s.indexOf(":expir=")), exp = between(s, ":expir=", ";md5="), sum = s.substring(s.indexOf(";md5=") + 5);
            if (!r.auth.startsWith("Basic ") || !appId.equals(cfg.getString("app_id"))) err = "AppId 无效";
            else if (Long.parseLong(exp) < nowSec()) err = "签名已过期";
            else if (!sum.equalsIgnoreCase(md5(cfg.getString("token") + exp))) err = "签名错误";
        } catch (Exception e) {
            err = "缺少或错误的 Authorization";
        }
        if (err != null) return obj("code", 401, "msg", err);
        JSONObject d = find(table("taichuan_h1"), "fuselage_number", r.get("num"));
        if (r.get("num").isEmpty() || d == null) return obj("code", 404, "msg", "设备不存在");
        if (!"1".equals(d.getString("is_online"))) return obj("code", 503, "msg", "设备不在线");
        return obj("code", 0, "msg", "开锁成功", "data", obj("num", r.get("num"), "timeout", r.get("timeout")));
    }

    // ---------- charging piles ----------

    static Object near(Req r) {
        double lat = num(r.get("latitude")), lng = num(r.get("longitude")), radius = num(r.get("radius"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) return m(400, "缺少位置", null);
        if (Double.isNaN(radius)) radius = 5000;
        JSONArray out = new JSONArray();
        for (Object o : table("charging_pile")) {
            JSONObject p = (JSONObject) o;
            double dist = meters(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
            if (dist <= radius) out.add(obj("id", p.getString("id"), "name", p.getString("name"), "topics", p.getString("topics"),
                    "latitude", p.getDoubleValue("latitude"), "longitude", p.getDoubleValue("longitude"),
                    "is_online", p.getIntValue("is_online"), "distance", Math.round(dist)));
        }
        return out.isEmpty() ? m(200, "附近没有充电桩", null) : m(200, "ok", out);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JSONObject pileOf(Req r) {
        return find(table("charging_pile"), "topics", r.get("number"));
    }

    static Object pile(Req r) {
        JSONObject p = pileOf(r);
        if (p == null) return m(404, "该充电桩不存在", null);
        JSONArray sockets = new JSONArray();
        JSONArray st = p.getJSONArray("sockets");
        for (int i = 0; i < st.size(); i++) sockets.add(obj("channel", String.valueOf(i + 1), "status", st.getString(i)));
        return m(200, "ok", arr(obj("name", p.getString("name"), "topics", p.getString("topics"), "socket", sockets)));
    }

    /** Socket index (0-based) from channel "1".."9" or "A" (10), or -1. */
    static int channel(Req r, JSONObject p) {
        String c = r.get("channel");
        int i = c.equals("A") ? 10 : c.matches("[1-9]") ? Integer.parseInt(c) : -1;
        return i >= 1 && i <= p.getJSONArray("sockets").size() ? i - 1 : -1;
    }

    static Object chargeTime(Req r) {
        JSONObject p = pileOf(r);
        if (p == null) return m(404, "该充电桩不存在", null);
        int ch = channel(r, p);
        if (ch < 0) return m(400, "线路不存在", null);
        if (!"0".equals(p.getJSONArray("sockets").getString(ch))) return m(409, "线路已被使用", null);
        return m(200, "ok", arr(obj("name", p.getString("name"), "channel", r.get("channel"), "price", p.getJSONArray("price"))));
    }

    static Object checkOut(Req r) {
        JSONObject p = pileOf(r);
        if (p == null) return m(404, "该充电桩不存在", null);
        return p.getIntValue("is_online") == 1 ? m(200, "设备在线", null) : m(503, "设备已掉线", null);
    }

    /** Charging pay: an order that stays unpaid. alipay answers 200 with its pay page; gbpay (gold beans) answers unpaid. */
    static Object chargePay(Req r) {
        JSONObject p = pileOf(r);
        if (p == null) return m(404, "该充电桩不存在", null);
        int ch = channel(r, p);
        if (ch < 0) return m(400, "线路不存在", null);
        if (!"0".equals(p.getJSONArray("sockets").getString(ch))) return m(409, "线路已被使用", null);
        JSONObject price = null;
        for (Object o : p.getJSONArray("price")) if (((JSONObject) o).getString("yuan").equals(r.get("yuan"))) price = (JSONObject) o;
        if (price == null) return m(400, "请选择充电金额", null);
        String subject = p.getString("name") + " 线路" + r.get("channel") + " 充电" + price.getString("hour") + "小时";
        String pay = newOrder(r, subject, price.getDoubleValue("yuan"), r.get("pay_type"));
        if ("alipay".equals(r.get("pay_type"))) return m(200, "订单已创建", arr(obj("info", pay)));
        if ("gbpay".equals(r.get("pay_type"))) {
            if (find(table("accounts"), "uid", r.get("uid")) == null) return m(404, "用户不存在", null);
            return m(402, balanceOf(r.get("uid")) < price.getDoubleValue("yuan") ? "金豆余额不足" : "支付未完成", arr(obj("info", pay)));
        }
        return m(400, "不支持的支付方式", null);
    }
}
