/*
 * Drives the account screens through the Phone driver from PhoneTest. The tests cover login
 * checks, SMS registration, silent login on relaunch, password reset and change, the profile with
 * its avatar upload, logout and the update check. Each step taps or types by view id or visible
 * text and then checks the screen; toast checks go through see with a "toast: " prefix. New
 * accounts come from tel and newUser, and their SMS codes are read from StubServer only after
 * bt_sms has asked for one.
 */
package com.lj.langjiezhihui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.qth.basemodule.tool.BaseTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.phone.Phone;
import stubs.phone.PhoneTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends PhoneTest {
    /**
     * This counter is shared by every test in the run. Because tel increments it, each number it
     * makes gets new last four digits.
     */
    private static int users;

    private void toast(String text) {
        see("toast: " + text);
    }

    /**
     * Builds an 11-digit number from 137, four digits of nanoTime and four of the counter. For
     * example, nanoTime ending in 1234 with the counter at 1 gives 13712340001.
     */
    private static String tel() {
        return String.format("137%04d%04d", System.nanoTime() % 10000, ++users);
    }

    /** A new user registers on the login screen with the code the server sent, and logs in. */
    private String newUser(String pw) {
        String tel = tel();
        phone.tap("tv_register").type("ed_account", tel).tap("bt_sms");
        toast("验证码已发送");
        // The code is read after bt_sms asked the server to send one for this number, so the order
        // of these steps matters.
        phone.type("ed_password", pw).type("ed_code", StubServer.lastSmsCode(tel)).tap("bt_register");
        toast("注册成功,请登录");
        phone.type("ed_account", tel).type("ed_password", pw).tap("tv_login");
        toast("登录成功！");
        mqttUp();
        return tel;
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        start();
        // After start, the not-logged-in prompt is answered with 确定. The following taps check the
        // missing account, then the missing password, then a wrong password, before the right one.
        phone.tap("确定").tap("tv_login");
        toast("请输入账号！");
        phone.type("ed_account", "13800138003").tap("tv_login");
        toast("请输入密码！");
        phone.type("ed_password", "654321").tap("tv_login");
        toast("账号或密码错误");
        phone.type("ed_password", "123456").tap("tv_login");
        toast("登录成功！");
        phone.tap("ll_my");
        see("[tv_login] 王五");
    }

    @Test
    public void registerWithTheSmsCodeAfterTheCountdownStarts() {
        start();
        phone.tap("确定").tap("tv_register").tap("bt_sms");
        toast("请输入账号！");
        String tel = tel();
        phone.type("ed_account", tel).tap("bt_sms");
        toast("验证码已发送");
        // This shows that the countdown on the send button has begun once the code was sent.
        see("(57秒)");
        phone.tap("bt_register");
        toast("请输入密码！");
        phone.type("ed_password", "abc123").tap("bt_register");
        toast("请输入验证码！");
        // A wrong code is tried first, so its error toast is checked before the real code from
        // StubServer is typed.
        phone.type("ed_code", "000000").tap("bt_register");
        toast("验证码错误");
        phone.type("ed_code", StubServer.lastSmsCode(tel)).tap("bt_register");
        toast("注册成功,请登录");
        phone.type("ed_account", tel).type("ed_password", "abc123").tap("tv_login");
        toast("登录成功！");
    }

    @Test
    public void startingLoggedInLogsInSilentlyAndAsksForTheRealName() {
        start();
        phone.tap("确定");
        newUser("abc123");
        see("您还未填写真实姓名").tap("取消");
        assertEquals(MainActivity.class, phone.top().getClass());
        // A new Phone launches again with the stored login. The 2500 ms wait lets the splash
        // screen pass before the real-name prompt is checked.
        phone = new Phone();
        phone.launch().waitMs(2500);
        see("您还未填写真实姓名").tap("前往");
        see("UserDataActivity");
    }

    @Test
    public void resetAForgottenPasswordWithACode() {
        start();
        phone.tap("确定");
        String tel = newUser("old123");
        // Logging out through settings first means the forgot-password flow starts on the login
        // screen with no session.
        phone.tap("取消").tap("ll_my").tap("设置").tap("tv_cancellation").tap("确认");
        mqttUp().tap("确定").tap("tv_forget").tap("bt_sms");
        toast("请输入账号！");
        // Each bt_mext tap checks one step in order: the account, the code, the new password, its
        // repeat, and then that both entries match.
        phone.tap("bt_mext");
        toast("请输入手机号码");
        phone.type("ed_account", tel).tap("bt_mext");
        toast("请输入验证码");
        phone.tap("bt_sms");
        toast("验证码已发送");
        phone.type("ed_code", StubServer.lastSmsCode(tel)).tap("bt_mext");
        toast("请输入新密码");
        phone.type("ed_password", "new123").tap("bt_mext");
        toast("请再次输入新密码");
        phone.type("ed_password2", "new124").tap("bt_mext");
        toast("两次输入密码不一致");
        phone.type("ed_password2", "new123").tap("bt_mext");
        toast("密码重置成功");
        phone.type("ed_account", tel).type("ed_password", "new123").tap("tv_login");
        toast("登录成功！");
    }

    @Test
    public void changeThePasswordFromTheProfileThenLogInWithIt() {
        start();
        phone.tap("确定");
        String tel = newUser("abc123");
        phone.tap("取消").tap("ll_my").tap("my_listview#0").tap("修改密码").tap("bt_next");
        toast("请输入旧密码");
        phone.type("ed_old", "abc123").tap("bt_next");
        toast("请输入新密码");
        phone.type("ed_new1", "xyz789").tap("bt_next");
        toast("请再次输入新密码");
        phone.type("ed_new2", "xyz780").tap("bt_next");
        toast("两次输入密码不一致");
        phone.type("ed_new2", "xyz789").type("ed_old", "bad").tap("bt_next");
        toast("旧密码错误");
        phone.type("ed_old", "abc123").tap("bt_next");
        toast("修改成功");
        // No log line may contain the BaseTools.md5 digest of the new password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(BaseTools.md5("xyz789")));
        see("UserDataActivity");
        phone.back().tap("设置").tap("tv_cancellation").tap("确认");
        mqttUp().tap("确定");
        phone.type("ed_account", tel).type("ed_password", "xyz789").tap("tv_login");
        toast("登录成功！");
    }

    @Test
    public void profileShowsTheAccountTakesTheRealNameAndUploadsTheAvatar() throws Exception {
        start();
        phone.tap("确定");
        String tel = newUser("abc123");
        see("您还未填写真实姓名").tap("前往");
        see("[tv_nick] " + tel);
        see("[tv_save]");
        phone.type("ed_name", "李四").tap("tv_save");
        toast("保存成功");
        phone.waitMs(1000);
        // The save button must be gone once the real name is stored.
        assertFalse(phone.screen().contains("[tv_save]"));
        File face = File.createTempFile("face", ".png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", face);  // the server's own avatar is 64 px
        phone.tap("头像").tap("相册").pick(face);
        toast("上传成功");
        phone.waitMs(1000);
        ImageView iv = phone.top().findViewById(R.id.iv_avatar);
        // A width of 32 can only come from the picked image, so this proves the uploaded avatar is
        // the one shown.
        assertEquals(32, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void logoutFromSettingsLeavesNoTraceOfTheAccount() {
        login("13800138001", "123456");
        see("阳光花园东门");
        // Cancelling the confirm keeps the settings screen open; only 确认 logs out.
        phone.tap("ll_my").tap("设置").tap("tv_cancellation").tap("取消");
        see("SetActivity");
        phone.tap("tv_cancellation").tap("确认");
        see("您还未登录");
        // The device name seen after login must not survive the logout.
        assertFalse(phone.screen().contains("阳光花园东门"));
        phone.tap("取消").tap("ll_my");
        see("[tv_login] 登录/注册");
    }

    @Test
    public void versionCheckFromSettingsAndAtStart() {
        login("13800138001", "123456");
        // Lowers the installed versionCode to 0 through the Robolectric shadow. The server's
        // version then counts as newer, both from settings and at the relaunch below.
        shadowOf(phone.app.getPackageManager()).getInternalMutablePackageInfo(phone.app.getPackageName()).versionCode = 0;
        phone.tap("ll_my").tap("设置").tap("检查更新");
        see("一键开锁更快").tap("取消");
        phone = new Phone();
        phone.launch().waitMs(2500);
        see("一键开锁更快");
        see("[button1] 更新");
    }
}
