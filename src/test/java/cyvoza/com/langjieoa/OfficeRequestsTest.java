/*
 * Drives the approval, report and notice modules of the office launcher, one scenario per test.
 * Forms are checked by submitting with fields empty: each tap of tv_tijiao must name the next
 * missing field, so the loops fill fields in the order the form checks them. The helpers pick
 * people from the staff picker, wait out loading dialogs when a list screen comes back, match a
 * list row by name and status, and fill goods lines. Account 13800138001 files requests, and
 * 13800138003 approves them.
 */
package cyvoza.com.langjieoa;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;

import cyvoza.com.langjieoa.worduser.act.OA_RZ_Activity;
import cyvoza.com.langjieoa.worduser.act.OA_SPActivity;
import stubs.phone.Phone;
import stubs.phone.PhoneTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OfficeRequestsTest extends PhoneTest {
    /** Host login, then the office launcher with its modules loaded. */
    private Phone office(String account) {
        login(account, "123456");
        phone.launch("移动办公");
        // Waiting for the notices label makes sure the module grid has loaded before any module is
        // tapped.
        return see("公告");
    }

    /** The trailing "添加" cell of a person grid, then a person from the staff picker. */
    private void choose(String department, String person) {
        phone.tap("添加");
        // The department must be tapped before its people are listed.
        see(department).tap(department).tap(person);
    }

    /** Lets the loading dialog close (lists reload as their screen comes back). */
    private Phone loaded() {
        // Polls at most 80 times at 100 ms, about 8 s, and returns as soon as no dialog shows,
        // without failing on timeout.
        for (int i = 0; i < 80 && phone.dialog() != null; i++) phone.waitMs(100);
        return phone;
    }

    /** Waits for a list row showing name and ending in status. */
    private void seeRow(String name, String status) {
        see(name);
        String s = phone.screen();
        // (?s) lets .* span lines; the row must be one screen line holding "] " and the name, then
        // " |", text without a newline, and "| " with the status at its end. The name goes into
        // the pattern unescaped.
        assertTrue(s, s.matches("(?s).*] " + name + " \\|[^\\n]*\\| " + status + "\n.*"));
    }

    /** Types name, spec, quantity and price into a goods line. */
    private void line(int row, String... values) {
        View r = phone.find("mylistView#" + row);
        // These ids take values in order (name, spec, quantity, price), so values needs at least
        // four entries.
        int[] ids = {R.id.ed_name, R.id.ed_guige, R.id.ed_num, R.id.ed_rmb};
        for (int i = 0; i < ids.length; i++) ((TextView) r.findViewById(ids[i])).setText(values[i]);
        phone.settle();
    }

    @Test
    public void leaveRequestRefusesEachMissingFieldAndAPersonChosenTwice() {
        office("13800138001").tap("审批");
        // Each submit names the first field still missing, in the order type, start, end,
        // duration, approver.
        see("请假").tap("请假").tap("tv_tijiao");
        see("请选择请假类型");
        phone.tap("ll_type");
        see("调休").tap("病假").tap("tv_tijiao");
        see("请选择开始时间");
        phone.tap("ll_startime").tap("button1").tap("tv_tijiao");
        see("请选择结束时间");
        phone.tap("ll_endtime");
        // The parent of the first numberpicker_input found is its NumberPicker, and moving it up
        // one step makes the end later than the start.
        NumberPicker year = (NumberPicker) phone.find("numberpicker_input").getParent();
        year.setValue(year.getValue() + 1);
        phone.tap("button1").tap("tv_tijiao");
        see("请输入请假时长");
        phone.type("ed_time", "8").tap("tv_tijiao");
        see("请选择审批人");
        choose("财务部", "李会计");
        // The second choice of the same person is refused with a message; back closes the picker,
        // and the grid keeps a single entry.
        choose("财务部", "李会计");
        see("已添加过该联系人");
        phone.back();
        see("gridview#0] 李会计");
        phone.type("ed_content", "看病").tap("tv_tijiao");
        see("提交成功");
        assertEquals(OA_SPActivity.class, phone.top().getClass());
    }

    @Test
    public void expenseRequestChecksItsFieldsAndTakesASettlement() {
        office("13800138001").tap("审批");
        see("费用").tap("费用").tap("tv_tijiao");
        see("请选择审批人");
        choose("财务部", "李会计");
        // Each triple holds a field id, its value and the message shown while it is empty. The
        // loop submits, expects that message and then fills the field.
        String[][] fields = {{"ed_username", "张三", "请输入申请人"}, {"ed_department", "行政部", "请输入部门"},
                {"ed_y", "购买硒鼓", "请输入用途"}, {"ed_conten", "打印机用", "请输入备注内容"}, {"ed_money", "450", "请输入金额"}};
        for (String[] f : fields) {
            phone.tap("tv_tijiao");
            see(f[2]);
            phone.type(f[0], f[1]);
        }
        phone.tap("tv_type");
        see("转账").tap("电汇");
        see("tv_type] 电汇").tap("tv_tijiao");
        see("提交成功");
        assertEquals(OA_SPActivity.class, phone.top().getClass());
    }

    @Test
    public void goodsRequisitionSendsItsLinesAfterOneIsRemoved() {
        office("13800138001").tap("审批");
        // left_img leaves the form without submitting and returns to the approval hub.
        see("物品申领").tap("物品申领").tap("left_img");
        assertEquals(OA_SPActivity.class, phone.top().getClass());
        phone.tap("物品申领");
        line(0, "订书机", "中号", "2", "15");
        phone.tap("tv_add");
        line(1, "废纸", "", "1", "0");
        phone.tap("tv_add");
        line(2, "文件夹", "A4", "5", "3");
        // Deleting row 1 moves the third line up to index 1.
        phone.find("mylistView#1").findViewById(R.id.tv_delect).performClick();
        phone.settle();
        see("mylistView#1] 文件夹").tap("tv_tijiao");
        see("请输入领用详情");
        phone.type("ed_content", "部门日常办公").tap("tv_tijiao");
        see("请选择审批人");
        choose("财务部", "李会计");
        phone.tap("tv_tijiao");
        see("提交成功");
        phone.tap("我发起的");
        see("张三的物品领用申请").tap("张三的物品领用申请");
        // Amount is quantity times price: 2 × 15 = 30 here, and 5 × 3 = 15 below.
        see("物品 1 | 名称 | 订书机 | 规格 | 中号 | 数量 | 2 | 单价 | 15 | 金额 | 30");
        see("物品 2 | 名称 | 文件夹 | 规格 | A4 | 数量 | 5 | 单价 | 3 | 金额 | 15");
        assertFalse(phone.screen().contains("废纸"));
    }

    @Test
    public void goodsLineKeepsACommaAndASlashTypedInIt() {
        office("13800138001").tap("审批");
        see("物品申领").tap("物品申领");
        // The spec holds a comma and a slash, and the detail must show it whole after submitting.
        line(0, "订书机", "中号,黑色/蓝色", "2", "15");
        phone.type("ed_content", "部门日常办公");
        choose("财务部", "李会计");
        phone.tap("tv_tijiao");
        see("提交成功");
        phone.tap("我发起的");
        see("张三的物品领用申请").tap("张三的物品领用申请");
        see("物品 1 | 名称 | 订书机 | 规格 | 中号,黑色/蓝色 | 数量 | 2 | 单价 | 15 | 金额 | 30");
    }

    @Test
    public void myRequestsPendingAndDone() {
        office("13800138001").tap("审批");
        see("我发起的").tap("我发起的");
        seeRow("张三的物品领用申请", "未审批");
        phone.tap("tv_ysp");
        seeRow("张三的年假申请", "通过");
        phone.tap("张三的年假申请");
        see("tv_type] 年假");
        see("tv_endTime] 2024-05-07 18:00");
        see("王五 | 已同意");
        // The filer's own finished request offers no agree button.
        assertNull(phone.find("tv_agree"));
    }

    @Test
    public void approverReadsEachKindThenApprovesOneAndRejectsAnother() {
        office("13800138003").tap("审批");
        see("我审批的").tap("我审批的");
        see("张三的物品领用").tap("张三的物品领用");
        see("签字笔 | 规格 | 0.5mm | 数量 | 10 | 单价 | 2 | 金额 | 20");
        see("新员工入职");
        phone.back();
        // The list reloads under a loading dialog when it comes back, so taps wait for the dialog
        // to close.
        loaded().tap("张三的事假");
        see("tv_conten] 家中有事");
        see("tv_shichang] 8");
        // tv_agree approves here and tv_no rejects below; each shows a confirmation and returns to
        // the list.
        phone.tap("tv_agree");
        see("已审批");
        loaded().tap("张三的费用");
        see("tv_apply_yongtu] 采购打印纸");
        see("tv_apply_money] 260");
        phone.tap("tv_no");
        see("已审批");
        // Only the goods request stays pending, and the done tab then shows one request passed and
        // one refused.
        seeRow("张三的物品领用", "未审批");
        loaded().tap("tv_ysp");
        seeRow("张三的事假", "通过");
        seeRow("张三的费用", "未通过");
    }

    @Test
    public void dailyReportChecksItsFieldsThenWeeklyAndMonthlyAreSent() {
        office("13800138001").tap("日志");
        see("日报").tap("日报");
        see("今日完成工作").tap("tv_tijiao");
        see("请选择审批人");
        choose("总经办", "王五");
        String[][] fields = {{"ed_wanchen", "请输入完成工作"}, {"ed_zongjie", "请输入工作总结"}, {"ed_jihua", "请输入工作计划"}};
        for (String[] f : fields) {
            phone.tap("tv_tijiao");
            see(f[1]);
            phone.type(f[0], "内容");
        }
        phone.tap("tv_tijiao");
        see("提交成功");
        // The weekly and monthly forms reuse the three field ids, fill them with the tab's name
        // and must submit without leaving the report screen.
        for (String[] t : new String[][]{{"周报", "下周工作计划"}, {"月报", "下月工作计划"}}) {
            phone.tap(t[0]);
            see(t[1]);
            choose("总经办", "王五");
            for (String[] f : fields) phone.type(f[0], t[0]);
            phone.tap("tv_tijiao");
            see("提交成功");
            assertEquals(OA_RZ_Activity.class, phone.top().getClass());
        }
    }

    @Test
    public void reportsInBothTabsAndOneReadListsItsReaders() {
        office("13800138001").tap("日志");
        see("查看日志").tap("查看日志");
        see("完成物业费季度核算");
        phone.tap("tv_ysp");
        see("整理5月份考勤");
        phone.tap("tv_dsp");
        see("王五 |").tap("完成物业费季度核算");
        see("日志详情");
        see("tv_banzhu] 财务部配合对账");
        // The read count with its readers listed below it: one reader, in row 0.
        see("已读（1）");
        see("mylistView#0] 张三");
    }

    @Test
    public void noticesInboxOutboxAndANoticePage() {
        office("13800138001").tap("公告");
        see("端午节放假通知").tap("端午节放假通知");
        see("根据国家规定，6月10日（端午节）放假一天");
        phone.back();
        loaded().tap("tv_ysp");
        see("办公用品申领说明");
    }

    @Test
    public void noticeDetailScreenShowsANoticeOpenedDirectly() {
        office("13800138001");
        // The detail screen takes the notice id as an extra, and notice 2 shows a reading count of
        // 0.
        phone.open("cyvoza.com.langjieoa.worduser.act.OA_Notice_Conten_Activity", "notice_id=2");
        see("tv_title] 办公用品申领说明");
        see("tv_content] 办公用品请于每月5日前");
        see("tv_reading] 阅读（0）");
    }

    @Test
    public void noticePageOpenedWithoutAnAddressCloses() {
        office("13800138001");
        Class<?> hub = phone.top().getClass();
        phone.open("cyvoza.com.langjieoa.worduser.act.OA_MyWebviewActivity");
        // Opened without an address, the page finishes at once, so the hub is on top again.
        assertEquals(hub, phone.top().getClass());
    }
}
