// Stand-in for the office (OA) server (cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp.url_text, api/v1/*; replies carry code and msg, times in seconds).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StubServer.*;

class OfficeApi {

    static JSONObject o(int code, String msg, Object data) {
        JSONObject j = obj("code", code, "msg", msg);
        if (data != null) j.put("data", data);
        return j;
    }

    static JSONArray t(String name) {
        return table(db.getJSONObject("oa"), name);
    }

    static Object handle(Req r, String path) throws Exception {
        switch (path) {
            case "platform/index": return platform(r);
            case "iconcompany/index": return icons(r, "0");
            case "iconcompany/iconchild": return icons(r, r.get("icon_id"));
            case "figure/index": return figures(r);
            case "sign/index": return signDay(r);
            case "sign/add": return signAdd(r);
            case "sign/lockmonthsign": return signMonth(r);
            case "signout/addsignout": return fieldAdd(r);
            case "signout/index": return fieldList(r);
            case "leavecategory/leave": return leaveTypes(r);
            case "user": return staffList(r);
            case "summary/add": return request(r, r.get("case"));
            case "andriod/add": return request(r, "1");
            case "summary/index": return myRequests(r);
            case "apply/index": return toApprove(r);
            case "apply/lockdetails": return detail(r);
            case "apply/update": return approve(r);
            case "reportwork/add": return reportAdd(r);
            case "reportwork/index": return reports(r);
            case "reportwork/lock": return reportRead(r);
            case "notice/index": return notices(r);
            case "notice/detail": return notice(r);
        }
        return null;
    }

    // ---------- company, staff, modules ----------

    static JSONObject staff(String adminId) {
        return find(t("staff"), "admin_id", adminId);
    }

    /** The staff member from_id if they work for company_id (when given), else null. */
    static JSONObject me(Req r) {
        JSONObject s = staff(r.get("from_id"));
        return s == null || (!r.get("company_id").isEmpty() && !s.getString("company_id").equals(r.get("company_id"))) ? null : s;
    }

    static String image(Req r, JSONObject s) {
        return url(r, "img/staff_" + s.getString("admin_id") + ".png");
    }

    static Object platform(Req r) {
        JSONObject s = find(t("staff"), "account", r.get("account_name"));
        if (r.get("account_name").isEmpty() || s == null) return o(404, "您还不是该公司员工", null);
        JSONObject c = find(t("companies"), "id", s.getString("company_id"));
        return o(200, "ok", obj("company_id", c.getString("id"), "company_name", c.getString("name"),
                "admin_id", s.getString("admin_id"), "username", s.getString("username")));
    }

    static Object icons(Req r, String parent) {
        if (parent.equals("0") && find(t("companies"), "id", r.get("company_id")) == null) return o(404, "公司不存在", null);
        JSONArray out = new JSONArray();
        for (JSONObject i : where(t("icons"), "parent", parent))
            out.add(obj("id", i.getString("id"), "title", i.getString("title"), "image", url(r, "img/oa_icon_" + i.getString("id") + ".png")));
        return out.isEmpty() ? o(404, "没有该模块", null) : o(200, "ok", out);
    }

    static Object figures(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject f : where(t("figures"), "company_id", r.get("company_id"))) out.add(obj("image", url(r, f.getString("image"))));
        return o(200, "ok", out);
    }

    static Object leaveTypes(Req r) {
        if (find(t("companies"), "id", r.get("company_id")) == null) return o(404, "公司不存在", "公司不存在");
        JSONArray out = new JSONArray();
        for (JSONObject c : where(t("leave_categories"), "company_id", r.get("company_id"))) out.add(obj("id", c.getString("id"), "title", c.getString("title")));
        return o(200, "ok", out);
    }

    static Object staffList(Req r) {
        if (find(t("companies"), "id", r.get("company_id")) == null) return o(404, "公司不存在", null);
        JSONArray out = new JSONArray();
        for (JSONObject d : where(t("departments"), "company_id", r.get("company_id"))) {
            JSONArray users = new JSONArray();
            for (JSONObject s : where(t("staff"), "dept_id", d.getString("id")))
                users.add(obj("username", s.getString("username"), "admin_id", s.getString("admin_id"), "image", image(r, s), "post_name", s.getString("post_name")));
            out.add(obj("group_title", d.getString("title"), "user", users));
        }
        return o(200, "ok", out);
    }

    // ---------- attendance ----------

    static List<String> slots(JSONObject company) {
        JSONObject st = company.getJSONObject("signtime");
        return "2".equals(st.getString("number")) ? Arrays.asList(st.getString("morning_time"), st.getString("out_time"))
                : Arrays.asList(st.getString("morning_time"), st.getString("noon_time"), st.getString("after_time"), st.getString("out_time"));
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static Object signDay(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        if (!r.get("datetime").matches("\\d{8}")) return o(400, "日期格式错误", null);
        JSONObject c = find(t("companies"), "id", s.getString("company_id"));
        JSONArray sign = new JSONArray();
        for (int i = 0; i < slots(c).size(); i++) sign.add(obj("work_time", null, "desc", "0", "address_one", ""));
        for (JSONObject rec : where(t("signs"), "admin_id", s.getString("admin_id")))
            if (rec.getString("date").equals(r.get("datetime")) && rec.getIntValue("slot") < sign.size())
                sign.set(rec.getIntValue("slot"), obj("work_time", rec.getLong("work_time"), "desc", rec.getString("desc"), "address_one", rec.getString("address")));
        return o(200, "ok", obj("oasigntime", c.getJSONObject("signtime"), "sign", sign));
    }

    /** Clock in/out: the slot is the one whose half-way window holds the current time; start slots judge late, end slots early. */
    static Object signAdd(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        String address = r.get("address");
        if (address.isEmpty() || address.equals("null")) return o(400, "未获取到位置信息，请开启定位权限", null);
        List<String> times = slots(find(t("companies"), "id", s.getString("company_id")));
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int min = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE), slot = 0;
        for (int i = 1; i < times.size(); i++) if (min >= (minutes(times.get(i - 1)) + minutes(times.get(i))) / 2) slot = i;
        boolean start = slot % 2 == 0;
        String date = fmt("yyyyMMdd", now);
        JSONObject rec = null;
        for (JSONObject x : where(t("signs"), "admin_id", s.getString("admin_id")))
            if (x.getString("date").equals(date) && x.getIntValue("slot") == slot) rec = x;
        if (rec != null && start) return o(409, "您已签到，无需重复签到", null);
        if (rec == null) t("signs").add(rec = obj("admin_id", s.getString("admin_id"), "company_id", s.getString("company_id"), "date", date, "slot", slot));
        String desc = start ? (min <= minutes(times.get(slot)) ? "1" : "2") : (min >= minutes(times.get(slot)) ? "1" : "3");
        rec.put("work_time", now / 1000);
        rec.put("desc", desc);
        rec.put("address", address);
        rec.put("jingdu", r.get("jingdu"));
        rec.put("weidu", r.get("weidu"));
        return o(200, "ok", (start ? "上班" : "下班") + "签到成功" + (desc.equals("2") ? "（迟到）" : desc.equals("3") ? "（早退）" : ""));
    }

    static Object signMonth(Req r) throws Exception {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        if (!r.get("year_month").matches("\\d{4}-\\d{2}")) return o(400, "月份格式错误", null);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM").parse(r.get("year_month")));
        int workdays = 0, days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            cal.set(Calendar.DAY_OF_MONTH, d);
            int w = cal.get(Calendar.DAY_OF_WEEK);
            if (w != Calendar.SATURDAY && w != Calendar.SUNDAY) workdays++;
        }
        String prefix = r.get("year_month").replace("-", "");
        JSONArray[] groups = {new JSONArray(), new JSONArray(), new JSONArray()};
        Set<String> signedDays = new LinkedHashSet<>();
        List<JSONObject> recs = new ArrayList<>();
        for (JSONObject x : where(t("signs"), "admin_id", s.getString("admin_id"))) if (x.getString("date").startsWith(prefix)) recs.add(x);
        recs.sort((a, b) -> Long.compare(a.getLongValue("work_time"), b.getLongValue("work_time")));
        for (JSONObject x : recs) {
            signedDays.add(x.getString("date"));
            groups[Integer.parseInt(x.getString("desc")) - 1].add(obj("work_time", x.getLong("work_time")));
        }
        return o(200, "ok", obj("workday_days", workdays, "count_days", signedDays.size(), "sum", recs.size(),
                "arr_res", arr(obj("name", "正常", "data", groups[0]), obj("name", "迟到", "data", groups[1]), obj("name", "早退", "data", groups[2]))));
    }

    /** Field sign-in with photos sent as img[0..n] Base64 JPEG; the photos are served back from this server. */
    static Object fieldAdd(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        if (r.get("address").isEmpty() || r.get("address").equals("null")) return o(400, "未获取到位置信息", null);
        JSONArray all = t("signouts");
        int id = nextId(all, "id");
        JSONArray pics = new JSONArray();
        for (int i = 0; r.p.containsKey("img[" + i + "]"); i++) {
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(r.get("img[" + i + "]"));
            } catch (IllegalArgumentException e) {
                return o(400, "图片格式错误", null);
            }
            String path = "files/signout_" + id + "_" + i + ".jpg";
            files.put(path, img);
            pics.add(path);
        }
        all.add(obj("id", "" + id, "admin_id", s.getString("admin_id"), "company_id", s.getString("company_id"), "address", r.get("address"),
                "desc", r.get("desc"), "addtime", nowSec(), "pic", pics));
        return o(200, "ok", "签到成功");
    }

    static Object fieldList(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        JSONArray out = new JSONArray();
        List<JSONObject> l = where(t("signouts"), "admin_id", s.getString("admin_id"));
        for (int i = l.size() - 1; i >= 0; i--) {
            JSONArray pics = new JSONArray();
            for (Object p : l.get(i).getJSONArray("pic")) pics.add(url(r, (String) p));
            out.add(obj("address", l.get(i).getString("address"), "addtime", l.get(i).getLong("addtime"), "desc", l.get(i).getString("desc"), "pic", pics));
        }
        return o(200, "ok", out);
    }

    // ---------- requests (1 goods, 2 expense, 3 leave) and approval ----------

    static Object request(Req r, String kind) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        JSONArray approvers = new JSONArray();
        for (String id : r.get("to_id").split(",")) {
            JSONObject a = staff(id.trim());
            if (id.trim().isEmpty()) continue;
            if (a == null || !a.getString("company_id").equals(s.getString("company_id"))) return o(400, "审批人不存在", null);
            approvers.add(obj("admin_id", a.getString("admin_id"), "status", "0", "add_time", null));
        }
        if (approvers.isEmpty()) return o(400, "请选择审批人", null);
        JSONObject q = obj("case", kind, "from_id", s.getString("admin_id"), "company_id", s.getString("company_id"), "content", r.get("content"));
        if (kind.equals("3")) {
            JSONObject c = find(t("leave_categories"), "id", r.get("leave_category_id"));
            if (c == null) return o(400, "请选择请假类型", null);
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (!f.parse(r.get("endtime")).after(f.parse(r.get("begintime")))) return o(400, "结束时间必须晚于开始时间", null);
            } catch (Exception e) {
                return o(400, "请选择开始和结束时间", null);
            }
            if (r.get("duration").isEmpty()) return o(400, "请输入请假时长", null);
            q.fluentPut("title", c.getString("title")).fluentPut("leave_category_id", c.getString("id")).fluentPut("begintime", r.get("begintime"))
                    .fluentPut("endtime", r.get("endtime")).fluentPut("duration", r.get("duration"));
        } else if (kind.equals("2")) {
            if (r.get("purpose").isEmpty() || !(num(r.get("amount")) > 0)) return o(400, "请输入用途和金额", null);
            q.fluentPut("title", "费用").fluentPut("purpose", r.get("purpose")).fluentPut("amount", r.get("amount"))
                    .fluentPut("settlement", r.get("settlement")).fluentPut("remarks", r.get("remarks"));
        } else if (kind.equals("1")) {
            if (r.get("content").isEmpty()) return o(400, "请输入领用详情", null);
            JSONArray res = new JSONArray();
            for (int i = 0; r.p.containsKey("aa[" + i + "]"); i++) {
                JSONObject item = new JSONObject(true);
                // key:value pairs joined by commas; a backslash keeps the comma or backslash after it in the value
                Matcher m = Pattern.compile("(?:\\\\.|[^,\\\\])+").matcher(r.get("aa[" + i + "]"));
                while (m.find()) {
                    String kv = m.group().replaceAll("\\\\(.)", "$1");
                    int c = kv.indexOf(':');
                    if (c > 0) item.put(kv.substring(0, c).trim(), kv.substring(c + 1).trim());
                }
                double amount = num(item.getString("amount")), each = num(item.getString("univalent"));
                item.put("price", Double.isNaN(amount * each) ? "" : MemberApi.trim(amount * each));
                for (String k : new String[]{"name", "specification", "amount", "univalent"}) item.putIfAbsent(k, "");
                res.add(item);
            }
            if (res.isEmpty()) return o(400, "请添加物品", null);
            q.fluentPut("title", "物品领用").fluentPut("res", res);
        } else return o(400, "case 参数错误", null);
        JSONArray all = t("summaries");
        q.fluentPut("id", "" + nextId(all, "id")).fluentPut("add_time", nowSec()).fluentPut("approvers", approvers).fluentPut("status", "0");
        all.add(q);
        return o(200, "提交成功", "提交成功");
    }

    static JSONObject mine(JSONObject q, String adminId) {
        for (Object a : q.getJSONArray("approvers")) if (((JSONObject) a).getString("admin_id").equals(adminId)) return (JSONObject) a;
        return null;
    }

    static JSONObject listItem(Req r, JSONObject q) {
        JSONObject s = staff(q.getString("from_id"));
        return obj("id", q.getString("id"), "username", s.getString("username"), "title", q.getString("title"), "status", q.getString("status"),
                "image", image(r, s), "add_time", q.getLong("add_time"), "icon_type", q.getString("case"));
    }

    static boolean done(JSONObject q) {
        return q.getString("status").equals("2") || q.getString("status").equals("3");
    }

    static Object myRequests(Req r) {
        if (me(r) == null) return o(403, "您还不是该公司员工", null);
        boolean finished = "2".equals(r.get("state"));
        JSONArray out = new JSONArray();
        List<JSONObject> l = where(t("summaries"), "from_id", r.get("from_id"));
        for (int i = l.size() - 1; i >= 0; i--) if (done(l.get(i)) == finished) out.add(listItem(r, l.get(i)));
        return o(200, "ok", out);
    }

    static Object toApprove(Req r) {
        if (me(r) == null) return o(403, "您还不是该公司员工", null);
        boolean handled = "2".equals(r.get("state"));
        JSONArray out = new JSONArray();
        JSONArray all = t("summaries");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject q = all.getJSONObject(i), a = mine(q, r.get("from_id"));
            if (a != null && (!a.getString("status").equals("0") || done(q)) == handled) out.add(listItem(r, q));
        }
        return o(200, "ok", out);
    }

    /** The request of this kind (case 1 goods, 2 expense, 3 leave) with this id. */
    static Object detail(Req r) {
        JSONObject q = find(t("summaries"), "id", r.get("oasummary_id"));
        if (q == null || !q.getString("case").equals(r.get("case"))) return o(404, "申请不存在", null);
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "title", "begintime", "endtime", "duration", "content", "purpose", "amount", "settlement", "remarks", "status"})
            d.put(k, q.getString(k) == null ? "" : q.getString(k));
        d.put("add_time", q.getLong("add_time"));
        d.put("username", staff(q.getString("from_id")).getString("username"));
        d.put("res", q.getJSONArray("res") == null ? new JSONArray() : q.getJSONArray("res"));
        JSONArray users = new JSONArray();
        for (Object x : q.getJSONArray("approvers")) {
            JSONObject a = (JSONObject) x;
            users.add(obj("username", staff(a.getString("admin_id")).getString("username"), "status", a.getString("status"), "add_time", a.getLong("add_time")));
        }
        d.put("user", users);
        return o(200, "ok", d);
    }

    /** status 1 agrees, 2 rejects; the request is rejected by any reject and passed when all agree. */
    static Object approve(Req r) {
        JSONObject q = find(t("summaries"), "id", r.get("oasummary_id"));
        if (q == null) return o(404, "申请不存在", null);
        JSONObject a = mine(q, r.get("from_id"));
        if (a == null) return o(403, "您不是该申请的审批人", null);
        if (!r.get("status").matches("[12]")) return o(400, "status 参数错误", null);
        if (done(q)) return o(409, "该申请已结束", null);
        if (!a.getString("status").equals("0")) return o(409, "您已审批过", null);
        a.put("status", r.get("status"));
        a.put("add_time", nowSec());
        boolean all = true, any = false, reject = false;
        for (Object x : q.getJSONArray("approvers")) {
            String st = ((JSONObject) x).getString("status");
            all &= st.equals("1");
            any |= !st.equals("0");
            reject |= st.equals("2");
        }
        q.put("status", reject ? "3" : all ? "2" : any ? "1" : "0");
        return o(200, "已审批", "已审批");
    }

    // ---------- work reports ----------

    static Object reportAdd(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        if (r.get("complete").isEmpty() || r.get("summary").isEmpty() || r.get("plan").isEmpty()) return o(400, "请填写完成工作、工作总结和工作计划", null);
        JSONArray to = new JSONArray();
        for (String id : r.get("to_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (staff(id.trim()) == null) return o(400, "接收人不存在", null);
            to.add(id.trim());
        }
        if (to.isEmpty()) return o(400, "请选择接收人", null);
        JSONArray all = t("reports");
        all.add(obj("id", "" + nextId(all, "id"), "from_id", s.getString("admin_id"), "company_id", s.getString("company_id"),
                "type", r.get("type").isEmpty() ? "0" : r.get("type"), "complete", r.get("complete"), "summary", r.get("summary"),
                "plan", r.get("plan"), "coordinate", r.get("coordinate"), "remarks", r.get("remarks"), "to", to, "readers", new JSONArray(), "addtime", nowSec()));
        return o(200, "提交成功", "提交成功");
    }

    /** case=1: reports sent to me; otherwise reports I wrote. */
    static Object reports(Req r) {
        if (me(r) == null) return o(403, "您还不是该公司员工", null);
        boolean received = "1".equals(r.get("case"));
        JSONArray out = new JSONArray(), all = t("reports");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject x = all.getJSONObject(i);
            if (received ? x.getJSONArray("to").contains(r.get("from_id")) : x.getString("from_id").equals(r.get("from_id"))) {
                JSONObject s = staff(x.getString("from_id"));
                out.add(obj("id", x.getString("id"), "username", s.getString("username"), "image", image(r, s), "complete", x.getString("complete"),
                        "summary", x.getString("summary"), "plan", x.getString("plan"), "coordinate", x.getString("coordinate"),
                        "addtime", x.getLong("addtime"), "type", x.getString("type")));
            }
        }
        return o(200, "ok", out);
    }

    static Object reportRead(Req r) {
        JSONObject x = find(t("reports"), "id", r.get("report_id"));
        if (x == null) return o(404, "日志不存在", null);
        String me = r.get("from_id");
        boolean recipient = x.getJSONArray("to").contains(me);
        if (!recipient && !x.getString("from_id").equals(me)) return o(403, "无权查看该日志", null);
        if (recipient && !x.getJSONArray("readers").contains(me)) x.getJSONArray("readers").add(me);
        JSONArray users = new JSONArray();
        for (Object id : x.getJSONArray("readers")) {
            JSONObject s = staff((String) id);
            users.add(obj("username", s.getString("username"), "image", image(r, s)));
        }
        return o(200, "ok", obj("complete", x.getString("complete"), "summary", x.getString("summary"), "plan", x.getString("plan"),
                "coordinate", x.getString("coordinate"), "remarks", x.getString("remarks"), "type", x.getString("type"), "addtime", x.getLong("addtime"), "user", users));
    }

    // ---------- notices ----------

    static boolean isFor(JSONObject n, String adminId) {
        Object to = n.get("to");
        return "all".equals(to) || (to instanceof JSONArray && ((JSONArray) to).contains(adminId));
    }

    /** status 1: inbox, 2: outbox. */
    static Object notices(Req r) {
        JSONObject s = me(r);
        if (s == null) return o(403, "您还不是该公司员工", null);
        boolean outbox = "2".equals(r.get("status"));
        JSONArray out = new JSONArray(), all = t("notices");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject n = all.getJSONObject(i);
            if (!n.getString("company_id").equals(s.getString("company_id"))) continue;
            if (outbox ? n.getString("from_id").equals(s.getString("admin_id")) : isFor(n, s.getString("admin_id")))
                out.add(obj("id", n.getString("id"), "title", n.getString("title"), "desc", n.getString("desc"), "addtime", n.getLong("addtime")));
        }
        return o(200, "ok", out);
    }

    /** The notice as an HTML page for a browser (Accept: text/html), else as JSON ({error, data}); a recipient's read is counted. */
    static Object notice(Req r) {
        JSONObject n = find(t("notices"), "id", r.get("id"));
        JSONObject s = staff(r.get("from_id"));
        boolean page = r.accept != null && r.accept.contains("text/html");
        if (n == null || s == null || !s.getString("company_id").equals(n.getString("company_id")))
            return page ? html(404, "公告不存在", "<p>该公告不存在或您无权查看</p>") : obj("error", 1, "msg", "公告不存在");
        JSONArray readers = table(n, "readers");
        if (isFor(n, s.getString("admin_id")) && !readers.contains(s.getString("admin_id"))) readers.add(s.getString("admin_id"));
        String time = fmt("yyyy-MM-dd HH:mm", n.getLongValue("addtime") * 1000);
        if (!page) return obj("error", 0, "msg", "ok", "data", obj("addtime", time, "title", n.getString("title"), "content", n.getString("content"), "num", readers.size()));
        return html(200, n.getString("title"), "<p style=\"color:#888\">" + escape(staff(n.getString("from_id")).getString("username")) + "　" + time
                + "　阅读（" + readers.size() + "）</p><div>" + escape(n.getString("content")).replace("\n", "<br>") + "</div>");
    }
}
