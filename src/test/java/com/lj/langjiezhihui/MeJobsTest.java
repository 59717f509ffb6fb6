/*
 * Exercises the 我的 tab and the screens behind it. The tests cover the login gate on its entries,
 * the profile, gold beans and their bills, pushes that open screens, settings, the empty shop, and
 * the update download with its progress, install intent and notification. Tests either start
 * logged out through start or log in a seeded account. They then drive the Phone and check the
 * screen, the toasts and the system intents it records.
 */
package com.lj.langjiezhihui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import java.util.Calendar;

import stubs.phone.PhoneTest;

import static org.junit.Assert.assertEquals;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Intent;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeJobsTest extends PhoneTest {

    @Test
    public void meTabAsksToLogInThenShowsTheAccountAndOpensItsScreens() {
        start();
        phone.tap("取消").tap("ll_my");
        see("[tv_login] 登录/注册");
        // Every entry here needs a login: each must show the toast and open LoginActivity, and
        // back returns to the tab for the next one. 设置 is tried afterwards because it opens
        // without a login.
        for (String item : new String[]{"my_gridview#0", "my_gridview#1", "my_gridview#2", "my_gridview#3", "my_gridview#4", "my_gridview#5", "my_gridview#6", "my_gridview#7", "个人资料", "tv_login", "img_login"}) {
            phone.tap(item);
            see("toast: 请先登录！");
            see("LoginActivity");
            phone.back();
        }
        phone.tap("设置");
        see("SetActivity");
        phone.back().tap("tv_login").type("ed_account", "13800138003").type("ed_password", "123456").tap("tv_login");
        see("MainActivity");
        phone.tap("ll_my");
        see("[tv_login] 王五");
        phone.waitMs(500);
        ImageView avatar = phone.top().findViewById(R.id.img_login);
        assertEquals(64, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());  // the server's avatar; the default head is 32 here
        phone.tap("我的房屋");
        see("「我的房屋」");
        phone.back().tap("我的金豆");
        see("「我的金豆」");
        phone.back().tap("消息中心");
        see("toast: 当前功能开发中...");
        phone.tap("咨询反馈");
        see("toast: 功能维护中");
        phone.tap("个人资料");
        see("UserDataActivity");
        phone.back().tap("img_login");
        see("UserDataActivity");
        phone.back().tap("设置");
        see("SetActivity");
    }

    @Test
    public void goldBeansShowAPickedMonthsBillsAndABuyStaysUnpaid() {
        login("13800138001", "123456");
        phone.tap("ll_my").tap("我的金豆");
        see("[tv_totle] 0");
        // The month field is found by its current text. Since Calendar.MONTH counts from 0, that
        // text is the month from 1 to 12, e.g. 7 in July; setting it to 3 picks 2024-03.
        phone.tap("ll_time").type("numberpicker_input", "2024").type("" + (Calendar.getInstance().get(Calendar.MONTH) + 1), "3").tap("OK");
        see("[tv_time] 2024-03");
        see("收入：20");
        see("支出：20");
        see("购买金豆 | 2024-03-05 10:12:00 | +20");
        see("充电消费 | 2024-03-18 19:40:00 | -20");
        phone.tap("购买").tap("rtv_pay");
        see("toast: 请输入购买数量");
        phone.type("ed_money", "30").tap("rtv_pay").tap("去支付");
        see("「支付宝缴费」");
        see("金豆 x30");
        see("未支付");
        phone.back();
        // A purchase that is still unpaid leaves the balance at 0.
        see("[tv_totle] 0");
    }

    @Test
    public void aPushOpensTheScreenItsTypeNames() {
        login("13800138001", "123456");
        // Each pair holds a pushtype code and the title of the screen its push must open.
        String[][] pushes = {{"1372", "投诉记录"}, {"1452", "报修记录"}, {"102", "我的房屋"}, {"201", "公告"}, {"301", "缴费记录"}};
        for (String[] p : pushes) {
            phone.push("{\"pushtype\":\"" + p[0] + "\"}");
            see("「" + p[1] + "」");
        }
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAppDetails() {
        start();
        phone.tap("取消").tap("ll_my").tap("设置");
        see("[tv_version] 1.0");
        for (String item : new String[]{"add_deng", "add_men", "add_keshi"}) {
            phone.tap(item);
            see("toast: 功能维护中");
        }
        phone.tap("ll_ht").tap("确认");
        // ll_ht asks first and then sends the system intent for this package's details page.
        see("-- system: android.settings.APPLICATION_DETAILS_SETTINGS package:com.lj.langjiezhihui");
    }

    @Test
    public void shopTabShowsTheEmptyShop() {
        start();
        phone.tap("取消").tap("ll_home");
        see("暂无商品");
    }

    @Test
    public void aNewerVersionDownloadsWithProgressThenAsksToInstallAlsoFromItsNotification() throws Exception {
        start();
        phone.tap("取消");
        shadowOf(phone.app.getPackageManager()).getInternalMutablePackageInfo(phone.app.getPackageName()).versionCode = 0;  // the server's 1 is newer
        phone.tap("ll_my").tap("设置").tap("检查更新");
        see("一键开锁更快").tap("更新");
        // The install is requested from the system as a VIEW of the downloaded file, with the
        // package-archive MIME type.
        see("-- system: android.intent.action.VIEW file:");
        Intent install = phone.system.get(phone.system.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file on the device must match the server's update.apk byte for byte.
        try (InputStream in = new URL(System.getProperty("url_lanje_t") + "files/update.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Progress is counted in units of 1024 bytes with integer division, so 5000 bytes give
            // a max of 4.
            if (d instanceof ProgressDialog) assertEquals(apk.length() / 1024, ((ProgressDialog) d).getMax());
        }
        // The download-finished notification must cancel itself when tapped. Sending its intent
        // must raise the same install intent again, as compared by filterEquals.
        for (Notification n : phone.notifications()) {
            if (!"下载完成".equals(n.extras.getString(Notification.EXTRA_TEXT))) continue;
            assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            n.contentIntent.send();
        }
        see("-- system: android.intent.action.VIEW file:");
        assertTrue(install.filterEquals(phone.system.get(phone.system.size() - 1)));
    }
}
