/*
 * Covers the property tab: the login gate, switching houses, binding a house, repair and complaint
 * records, paying fees, payment records and notices. Most tests begin with tab, which logs in a
 * seeded account that has an approved house. The binding test first registers a new account on the
 * stub server, so that account has no house.
 */
package com.lj.langjiezhihui;

import org.junit.Test;

import java.net.URL;

import stubs.phone.Phone;
import stubs.phone.PhoneTest;
import stubs.server.StubServer;

public class PropertyJobsTest extends PhoneTest {
    /** Logs in with the seeded account that has an approved house and opens the property tab. */
    private Phone tab() {
        login("13800138003", "123456").tap("ll_shale");
        return see("阳光花园1-101");
    }

    @Test
    public void propertyTabAsksToLogInThenShowsTheFirstHouseAndSwitches() {
        start().tap("取消").tap("ll_shale");
        see("请先登录").tap("缴费");
        see("LoginActivity");
        phone.type("ed_account", "13800138003").type("ed_password", "123456").tap("tv_login");
        see("MainActivity").tap("ll_shale");
        see("阳光花园1-101");
        // Only the year of the shown date is checked.
        see("[tv_time1] 2024-");
        see("[my_listview#0] 端午节安全提示").waitMs(1000);
        phone.tap("banner");
        see("阳光花园物业服务中心").back().tap("rll_address");
        // Choosing the other house reloads the notice list for its estate.
        see("翠湖苑A-101").tap("翠湖苑A-101");
        see("[my_listview#0] 翠湖苑电梯年检通知");
    }

    @Test
    public void bindAHouseEachChoiceRequiredThenListedUnauditedAndOnTheTab() throws Exception {
        // A new number, 139 plus the clock's last eight digits, is registered through the stub
        // server's URLs so no UI is needed.
        String account = String.format("139%08d", System.currentTimeMillis() % 100000000L), base = System.getProperty("url_lanje_t");
        new URL(base + "other/sms?phone=" + account).openStream().close();
        new URL(base + "member/v1/account/register?account=" + account + "&password=e14fcd72fc01736928c70c08a0328de5&code="
                + StubServer.lastSmsCode(account)).openStream().close();
        login(account, "123456");
        see("您还未填写真实姓名").tap("取消").tap("ll_shale");
        see("绑定房屋").tap("缴费");
        see("您还未绑定房屋").tap("确定");
        see("我的房屋").tap("添加绑定").tap("tv_next");
        // Opening a picker before its parent is chosen names the missing choice: rooms need an
        // estate and building first. An empty search asks for a keyword.
        see("请选择房屋").tap("ll_roomnumber");
        see("请选择小区").tap("ll_room");
        see("请选择楼栋").tap("ll_tourist").tap("tv_get");
        see("请输入关键字查询").type("ed_content", "阳光").tap("tv_get");
        see("南宁市青秀区").tap("阳光花园").tap("ll_roomnumber");
        see("2栋").tap("2栋").tap("ll_room");
        see("2-101").tap("2-101").tap("tv_next");
        // After the house, each tv_next names the next empty field in form order: phone, name,
        // relation, then sex.
        see("请输入电话号码").type("ed_phone", account).tap("tv_next");
        see("请输入姓名").type("ed_personal", "李四").tap("tv_next");
        see("请选择关系").tap("ll_identity").tap("业主").tap("tv_next");
        see("请选择性别").tap("ll_sex").tap("女").tap("tv_next");
        // The new binding is listed as under review, and the tab then shows it as the current
        // house.
        see("[home_listview#0] 小区： | 阳光花园 | 房屋： | 2-101 | 审核中").back();
        see("[tv_tourist_name] 阳光花园2-101");
    }

    @Test
    public void repairEachFieldRequiredSentAsShownListedWithDetailAndAnInProgressOneRated() {
        tab().tap("报修").tap("rtv_next");
        // Each rtv_next tap reports the first empty field, in form order.
        see("请选择所在小区").tap("tv_name");
        see("翠湖苑A-101").tap("翠湖苑A-101").tap("tv_name");
        see("选择您的地点").tap("取消").tap("rtv_next");
        see("请输入报修内容").type("ed_content", "卫生间灯不亮").tap("rtv_next");
        see("请输入联系人姓名").type("ed_name", "王五").tap("rtv_next");
        see("请输入联系人电话").type("ed_phome", "13800138003").tap("rtv_next");
        see("请选择类型").tap("tv_bxlx");
        see("水电维修").tap("水电维修").tap("rb2").tap("rtv_next");
        see("报修成功");
        see("卫生间灯不亮").tap("卫生间灯不亮");
        see("[tv_room] 1栋 1-101");
        see("[tv_jjcd] 紧急").back().tap("tv_clz");
        // The in-progress repair is confirmed as finished. Rating it then needs both a comment and
        // a level, and level 5 shows as 非常满意 in the finished list.
        see("厨房水管漏水").tap("厨房水管漏水").tap("确认完成").tap("tv_next");
        see("请填写评论").type("ed_content", "修得很好").tap("tv_next");
        see("请选择评价等级").type("ratingBar", "5").tap("tv_next");
        see("提交成功").tap("tv_ywc");
        see("厨房水管漏水").tap("厨房水管漏水");
        see("[tv_khmyd] 非常满意");
    }

    @Test
    public void complaintListedAsWaiting() {
        tab().tap("投诉").tap("tv_name");
        see("阳光花园1-101").tap("阳光花园1-101").type("ed_content", "楼道垃圾无人清运").type("ed_name", "王五").type("ed_phome", "13800138003").tap("tv_bxlx");
        see("环境卫生").tap("环境卫生").tap("rtv_next");
        see("投诉记录");
        see("楼道垃圾无人清运");
        // Recreating the top activity checks that the record list survives a configuration change.
        phone.stack.get(phone.stack.size() - 1).recreate();  // as after a rotation
        see("楼道垃圾无人清运").tap("楼道垃圾无人清运");
        see("RepairContentActivity");
    }

    @Test
    public void payAFeeByTypeDetailThenThePayPageSaysUnpaid() {
        tab().tap("缴费").tap("水费");
        // Each fee type opens its own detail, and a type with no bills shows the empty text.
        see("48.0元").back().tap("其他费用");
        see("暂无数据").back().tap("全部");
        see("[listView#2] 物业费").tap("电费");
        see("¥120.0元").tap("tv_pay").tap("去支付");
        see("支付宝缴费");
        see("未支付");
    }

    @Test
    public void paymentRecordsAndTheirDetail() {
        tab().tap("缴费").tap("缴费记录");
        // A payment record opens its detail, which shows the billing period.
        see("51.2元").tap("51.2元");
        see("开始时间 | 2024-04-01");
    }

    @Test
    public void noticesAndANoticePage() {
        tab().tap("小区头条");
        see("关于小区停水的通知").tap("关于小区停水的通知");
        see("6月1日8:00-18:00小区停水");
    }
}
