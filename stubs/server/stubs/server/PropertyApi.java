// Stand-in for the property server (Api_Baijuyi_Url.url_property, API/*.aspx; replies carry code and msg).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StubServer.*;

class PropertyApi {

    static JSONObject p(int code, String msg, Object data) {
        JSONObject o = obj("code", code, "msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONArray t(String name) {
        return table(db.getJSONObject("property"), name);
    }

    static Object handle(Req r, String page) {
        switch (page) {
            case "zh_getroominfo.aspx": return rooms(r);
            case "public_get.aspx": return publicGet(r);
            case "get_areainfo.aspx": return areas(r);
            case "registe.aspx": return register(r);
            case "post_addservice.aspx": return addService(r);
            case "zh_getdata.aspx": return services(r);
            case "post_servicegd.aspx": return rate(r);
            case "zhget_notice.aspx": return notices(r);
            case "get_notice.aspx": return noticePage(r);
            case "get_advertisementlist.aspx": return adverts(r);
            case "zh_getcharge.aspx": return charges(r);
            case "post_zhpayment.aspx": return pay(r);
            case "get_paymentrecords.aspx": return records(r);
            case "post_updateregid.aspx": return regid(r);
        }
        return null;
    }

    // ---------- rooms and residents ----------

    static JSONObject roomView(JSONObject room) {
        JSONObject b = find(t("buildings"), "Id", room.getString("LYid"));
        JSONObject a = find(t("areas"), "Id", room.getString("Areaid"));
        return obj("Id", room.getString("roomid"), "roomid", room.getString("roomid"), "Areaid", room.getString("Areaid"),
                "AreaName", a.getString("AreaName"), "Lymc", b.getString("Lymc"), "houseNumber", room.getString("houseNumber"),
                "dyh", room.getString("dyh"), "lc", room.getString("lc"), "fjh", room.getString("fjh"), "yzxm", owner(room));
    }

    static String owner(JSONObject room) {
        for (JSONObject res : where(t("residents"), "roomid", room.getString("roomid")))
            if ("yz".equals(res.getString("zhtype")) && "1".equals(res.getString("isAudited"))) return res.getString("name");
        return room.getString("yzxm");
    }

    /** The room if this user is an audited resident of it (or one awaiting audit, when that is enough), else null. */
    static JSONObject myRoom(Req r, boolean pendingToo) {
        for (JSONObject res : where(t("residents"), "tockenid", r.get("tockenid")))
            if (res.getString("roomid").equals(r.get("roomid")) && (pendingToo || "1".equals(res.getString("isAudited")))) return find(t("rooms"), "roomid", r.get("roomid"));
        return null;
    }

    static final String NOT_MINE = "您还未绑定该房屋或房屋尚在审核中";

    static Object rooms(Req r) {
        if (r.get("tockenid").isEmpty()) return p(400, "请先登录", null);
        boolean all = "get_allrooms".equals(r.get("gettype"));
        if (!all && !"get_roomlist".equals(r.get("gettype"))) return p(400, "gettype 参数错误", null);
        JSONArray out = new JSONArray();
        for (JSONObject res : where(t("residents"), "tockenid", r.get("tockenid"))) {
            JSONObject v = roomView(find(t("rooms"), "roomid", res.getString("roomid")));
            v.put("isAudited", res.getString("isAudited"));
            out.add(v);
        }
        return p(200, "ok", out.isEmpty() && !all ? "" : out);
    }

    static Object areas(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : t("areas")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("AreaName").contains(r.get("areaname"))) out.add(a);
        }
        return p(200, "ok", out);
    }

    static Object publicGet(Req r) {
        String type = r.get("gettype");
        JSONArray out = new JSONArray();
        if (type.equals("get_servicetypelist")) return p(200, "ok", t("servicetypes"));
        if (type.equals("get_buildinglist")) {
            for (JSONObject b : where(t("buildings"), "Areaid", r.get("areaid"))) out.add(obj("Id", b.getString("Id"), "Lymc", b.getString("Lymc"), "Areaid", b.getString("Areaid")));
            return p(200, "ok", out);
        }
        if (type.equals("get_roomlist")) {
            for (JSONObject room : where(t("rooms"), "LYid", r.get("buildingid")))
                if (room.getString("Areaid").equals(r.get("areaid")) && room.getString("houseNumber").contains(r.get("housenumber"))) {
                    JSONObject v = roomView(room);
                    out.add(obj("roomid", v.getString("roomid"), "Id", v.getString("Id"), "houseNumber", v.getString("houseNumber"), "fjh", v.getString("fjh"), "Lymc", v.getString("Lymc")));
                }
            return p(200, "ok", out);
        }
        return p(400, "gettype 参数错误", null);
    }

    /** Registration for a house: stays unaudited until the property office approves it. */
    static Object register(Req r) {
        JSONObject room = find(t("rooms"), "roomid", r.get("fjh"));
        if (r.get("tockenid").isEmpty()) return p(400, "请先登录", null);
        if (room == null) return p(404, "房屋不存在", null);
        if (r.get("name").isEmpty() || !r.get("phone").matches("1\\d{10}")) return p(400, "请填写姓名和正确的手机号码", null);
        if (!Arrays.asList("yz", "zh").contains(r.get("zhtype")) || !Arrays.asList("男", "女").contains(r.get("sex"))) return p(400, "请选择关系和性别", null);
        for (JSONObject res : where(t("residents"), "tockenid", r.get("tockenid")))
            if (res.getString("roomid").equals(room.getString("roomid"))) return p(409, "1".equals(res.getString("isAudited")) ? "您已绑定该房屋" : "该房屋已提交绑定，请等待审核", null);
        t("residents").add(obj("tockenid", r.get("tockenid"), "roomid", room.getString("roomid"), "name", r.get("name"), "phone", r.get("phone"),
                "sex", r.get("sex"), "zhtype", r.get("zhtype"), "gxlx", r.get("gxlx"), "regid", r.get("regid"), "isAudited", "0"));
        return p(200, "提交成功，请等待物业审核", null);
    }

    static Object regid(Req r) {
        if (r.get("tockenid").isEmpty()) return p(400, "请先登录", null);
        db.getJSONObject("property").getJSONObject("regids").put(r.get("tockenid"), r.get("regid"));
        return p(200, "ok", null);
    }

    // ---------- repairs (145) and complaints (137) ----------

    static Object addService(Req r) {
        JSONObject room = myRoom(r, false);
        JSONObject type = find(t("servicetypes"), "id", r.get("bxlx"));
        String fwlx = r.get("fwlx");
        if (room == null) return p(403, NOT_MINE, null);
        if (!fwlx.equals("145") && !fwlx.equals("137")) return p(400, "fwlx 参数错误", null);
        if (type == null) return p(400, "请选择类型", null);
        if (r.get("lfnr").isEmpty() || r.get("bsr").isEmpty() || r.get("phone").isEmpty()) return p(400, "请填写内容、联系人和电话", null);
        String day = r.get("bssj").isEmpty() ? fmt("yyyy-MM-dd", System.currentTimeMillis()) : r.get("bssj");
        JSONObject jj = db.getJSONObject("property").getJSONObject("jjcd");
        JSONArray all = t("services");
        all.add(obj("id", "" + nextId(all, "id"), "tockenid", r.get("tockenid"), "state", "djz", "bslx", r.get("bslx"),
                "Areaid", room.getString("Areaid"), "roomid", room.getString("roomid"), "bsdy", r.get("bsdy"), "bsr", r.get("bsr"),
                "lxdh", r.get("phone"), "bssj", day, "lfnr", r.get("lfnr"), "fwlx", fwlx, "sfwlx", fwlx.equals("145") ? "报修" : "投诉",
                "jjcd", r.get("jjcd"), "sjjcd", jj.getString(r.get("jjcd")) == null ? "一般" : jj.getString(r.get("jjcd")),
                "yqwgsj", r.get("yqwgsj"), "bxlx", type.getString("id"), "sbxlx", type.getString("zdmc"), "jfr", r.get("jfr"),
                "lffs", "APP", "slffs", "APP", "slr", "", "slsj", "", "gd", "", "gdr", "", "gdsj", day, "gdbz", "", "khmyd", "", "clzt", "0", "imglist", "", "fj", ""));
        return p(200, "提交成功", null);
    }

    static final Pattern LIST = Pattern.compile("get_servicelist(Bx|Ts)(djz|slz|ywc)");

    static Object services(Req r) {
        Matcher mt = LIST.matcher(r.get("gettype"));
        if (!mt.matches()) return p(400, "gettype 参数错误", null);
        if (r.get("tockenid").isEmpty()) return p(400, "请先登录", null);
        String fwlx = mt.group(1).equals("Bx") ? "145" : "137";
        JSONArray out = new JSONArray();
        List<JSONObject> mine = where(t("services"), "tockenid", r.get("tockenid"));
        for (int i = mine.size() - 1; i >= 0; i--)
            if (mine.get(i).getString("fwlx").equals(fwlx) && mine.get(i).getString("state").equals(mt.group(2))) out.add(mine.get(i));
        return p(200, "ok", out);
    }

    /** Closing a work order in progress with the resident's rating (149..153). */
    static Object rate(Req r) {
        JSONObject s = find(t("services"), "id", r.get("id"));
        if (s == null || !s.getString("tockenid").equals(r.get("tockenid"))) return p(404, "工单不存在", null);
        if (!s.getString("state").equals("slz")) return p(409, s.getString("state").equals("djz") ? "该工单尚未受理" : "该工单已完成", null);
        if (!r.get("khmyd").matches("149|15[0-3]")) return p(400, "请选择评价等级", null);
        if (r.get("gdbz").isEmpty()) return p(400, "请填写评论", null);
        s.put("state", "ywc");
        s.put("clzt", "2");
        s.put("khmyd", r.get("khmyd"));
        s.put("gdbz", r.get("gdbz"));
        s.put("gdr", r.get("gdr"));
        s.put("gdsj", r.get("gdsj").isEmpty() ? fmt("yyyy-MM-dd", System.currentTimeMillis()) : r.get("gdsj"));
        return p(200, "提交成功", null);
    }

    // ---------- notices and adverts ----------

    static Object notices(Req r) {
        JSONObject room = myRoom(r, true);
        if (room == null) return p(403, "您还未绑定该房屋", null);
        JSONArray out = new JSONArray();
        List<JSONObject> l = where(t("notices"), "Areaid", room.getString("Areaid"));
        l.sort((a, b) -> b.getString("PublishTime").compareTo(a.getString("PublishTime")));
        out.addAll(l);
        return p(200, "ok", out);
    }

    static Object noticePage(Req r) {
        JSONObject n = find(t("notices"), "Id", r.get("id"));
        if (n == null) return html(404, "公告不存在", "<p>该公告不存在或已删除</p>");
        return html(200, n.getString("Title"), "<p style=\"color:#888\">" + escape(n.getString("PublishMen")) + "　" + escape(n.getString("PublishTime"))
                + "</p><div>" + escape(n.getString("Content")).replace("\n", "<br>") + "</div>");
    }

    static Object adverts(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : t("adverts")) {
            JSONObject a = (JSONObject) o;
            out.add(obj("title", a.getString("title"), "url", url(r, a.getString("url")), "picture", a.getString("picture")));
        }
        return p(200, "ok", out);
    }

    // ---------- fees, payment (billing: stays unpaid) and records ----------

    static JSONObject chargeView(JSONObject c, JSONObject room) {
        JSONObject v = roomView(room);
        return obj("id", c.getIntValue("id"), "ChargeId", c.getIntValue("id"), "Roomid", room.getIntValue("roomid"), "Areaid", room.getIntValue("Areaid"),
                "LYid", room.getIntValue("LYid"), "ChargeStandardname", c.getString("ChargeStandardname"), "AreaName", v.getString("AreaName"),
                "Areaname", v.getString("AreaName"), "Lymc", v.getString("Lymc"), "houseNumber", v.getString("houseNumber"), "Housenumber", v.getString("houseNumber"),
                "kssj", c.getString("kssj"), "jssj", c.getString("jssj"), "yzxm", v.getString("yzxm"), "jzmj", room.getFloatValue("jzmj"),
                "qs", c.getString("qs"), "zs", c.getString("zs"), "Price", c.getDoubleValue("Price"), "total", c.getDoubleValue("total"),
                "jfzt", c.getIntValue("jfzt"), "JsDate", c.getString("JsDate"));
    }

    static Object charges(Req r) {
        JSONObject room = myRoom(r, false);
        String type = r.get("chargetype");
        if (room == null) return p(403, NOT_MINE, null);
        if (!Arrays.asList("water", "power", "property", "pool", "other", "all").contains(type)) return p(400, "chargetype 参数错误", null);
        JSONArray out = new JSONArray();
        for (JSONObject c : where(t("charges"), "roomid", room.getString("roomid")))
            if (c.getIntValue("jfzt") == 0 && (type.equals("all") || type.equals(c.getString("chargetype")))) out.add(chargeView(c, room));
        return p(200, "ok", out);
    }

    static Object pay(Req r) {
        JSONObject room = myRoom(r, false);
        JSONObject c = find(t("charges"), "id", r.get("chargeid"));
        if (room == null) return p(403, NOT_MINE, null);
        if (c == null || !c.getString("roomid").equals(room.getString("roomid"))) return p(404, "费用项目不存在", null);
        if (c.getIntValue("jfzt") != 0) return p(409, "该费用已缴清", null);
        String subject = roomView(room).getString("AreaName") + room.getString("houseNumber") + " " + c.getString("ChargeStandardname");
        return p(200, "ok", obj("qrCodeUrl", newOrder(r, subject, c.getDoubleValue("total"), r.get("paytype"))));
    }

    static Object records(Req r) {
        JSONObject room = myRoom(r, false);
        if (room == null) return p(403, NOT_MINE, null);
        JSONArray out = new JSONArray();
        for (JSONObject c : where(t("charges"), "roomid", room.getString("roomid"))) if (c.getIntValue("jfzt") == 1) out.add(chargeView(c, room));
        return p(200, "ok", out);
    }
}
