/*
 * Checks the device features of the main screen against the stub server. The tests cover offline
 * devices, door and gate unlocking, lamp switching, one-tap shortcuts, the GPS-based weather
 * header, chargers found on the map or by number, place or QR code, estate binding and a video
 * intercom call. Most tests begin with home, which logs in the seeded account and sets a GPS fix.
 * QR pictures are drawn by qr, so scanning reads real images.
 */
package com.lj.langjiezhihui;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import stubs.phone.Phone;
import stubs.phone.PhoneTest;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DeviceJobsTest extends PhoneTest {
    /** Logs in with the seeded account that has devices, at a GPS fix on 民族大道 in 南宁. */
    private Phone home() {
        login("13800138001", "123456");
        phone.gps(22.8830, 108.2890, "南宁市", "青秀区", "民族大道100号");
        return see("阳光花园东门");
    }

    /** A picture of a QR code holding the text. */
    private static File qr(String text) throws Exception {
        // The matrix has the same size as the image, 240 by 240, so each pixel maps to one cell.
        // Set cells become black (0) and the rest white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void devicesPerTypeAnOfflineOneSaysSo() {
        home().tap("设备不在线");
        // Each device-type tab lists its own devices. An offline lamp switch and an offline
        // charger on the map must both report that they are offline.
        see("toast: 该设备不在线").tap("云门禁");
        see("地库门禁").tap("云照明");
        see("车库照明").tap("sw#2");
        see("toast: 设备不在线").tap("充电桩");
        see("marker").tap("marker#1").tap("民族广场充电站");
        see("toast: 设备不在线");
    }

    @Test
    public void unlockAnIntercomDoorAndAFaceCameraDoor() {
        home().tap("开锁#0");
        see("toast: 开锁成功").tap("开锁#2");
        see("toast: 开锁成功");
    }

    @Test
    public void openAGateOverMqttAndShowItsPassword() {
        home().tap("云门禁");
        see("北门道闸").tap("开锁#0");
        see("toast: 开门成功").tap("iv_ks#1");
        // The dialog opened by iv_ks#1 shows the gate password, and 复制并关闭 must put exactly that
        // text on the clipboard.
        see("门禁密码为：135790").tap("复制并关闭");
        assertEquals("135790", ((ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void switchALampOnAndOffItsStateKeptAndAMuteOneFails() {
        home().tap("云照明");
        see("1栋楼道灯 | 阳光花园 | [ ]").tap("sw#0");
        see("toast: 1栋楼道灯 - 开灯").tap("云门禁");
        see("北门道闸").tap("云照明");
        // Leaving the tab and coming back reloads the list, so this row proves the lamp's on state
        // was kept.
        see("1栋楼道灯 | 阳光花园 | [x]").tap("sw#0");
        see("toast: 1栋楼道灯 - 关灯").tap("sw#3");
        // sw#3 shows on at once. The failure toast follows, and after the 4 s wait the row must be
        // back to off.
        see("地库照明 | 阳光花园 | [x]");
        see("toast: 操作失败").waitMs(4000);
        assertTrue(phone.screen(), phone.screen().contains("地库照明 | 阳光花园 | [ ]"));
    }

    @Test
    public void oneTapShortcutsAddedAndRemovedByLongPressAndTheButton() {
        login("13800138003", "123456").tap("btn_unclock");
        // This seeded account starts with no shortcuts, so btn_unclock first asks for one.
        // Long-pressing a row offers 添加 or 删除.
        see("您还未设置一键开锁设备").tap("确定").longPress("right_listview#0").tap("添加");
        see("toast: 已添加到一键开锁").tap("btn_unclock");
        see("toast: 开锁成功").tap("云门禁");
        see("北门道闸").longPress("right_listview#0").tap("添加");
        see("toast: 已添加到一键开锁").waitMs(1000);  // the gate list reloads
        phone.tap("btn_unclock");
        // With two shortcuts, btn_unclock asks which device to use instead of unlocking at once.
        see("请选择设备").tap("北门道闸");
        see("toast: 开锁成功").longPress("right_listview#0").tap("删除");
        see("toast: 已从一键开锁删除").tap("可视对讲");
        see("阳光花园东门").longPress("right_listview#0").tap("删除");
        see("toast: 已从一键开锁删除").tap("btn_unclock");
        // Once both shortcuts are removed, the empty-shortcut prompt comes back.
        see("您还未设置一键开锁设备");
    }

    @Test
    public void weatherHeaderFromTheGpsFix() {
        home();
        see("[tv_address] 南宁市 青秀区");
        see("[tv_tq_type] ");
        // The temperature must be an integer with an optional minus sign and a degree sign, such
        // as -3° or 28°. The weather type must not be empty.
        assertTrue(((TextView) phone.find("tv_wd")).getText().toString().matches("-?\\d+°"));
        assertTrue(((TextView) phone.find("tv_tq_type")).getText().length() > 0);
    }

    @Test
    public void chargerNearTheFixOpensItsSocketsAndAFreeOneIsPaidUnpaid() {
        home().tap("充电桩");
        see("marker").tap("marker#0").tap("阳光花园充电站");
        see("名称：阳光花园充电站").tap("my_listview#1");
        see("toast: 线路已被使用").tap("my_listview#2");
        see("充值2元 | 时长4小时").tap("gridview#1").tap("tv_zf");
        see("商品：阳光花园充电站 线路3 充电4小时 金额：¥2.00 支付状态： 未支付");
    }

    @Test
    public void chargerSearchByNumberAndByPlaceAndByQrCode() throws Exception {
        home().gps(22.7800, 108.2500, "南宁市", "江南区", "星光大道66号");  // a place the map is not at
        phone.tap("充电桩").type("ed_ss", "18060003").tap("iv_ss");
        // A number search opens the station directly, while a place search asks for a location and
        // moves the map there.
        see("名称：江南充电站").back().type("ed_ss", "星光大道").tap("iv_ss");
        see("请选择位置").tap("南宁市江南区星光大道66号");
        see("marker").tap("marker#2").tap("江南充电站");
        see("名称：江南充电站").back().tap("iv_sys").tap("从相册选择").pick(qr("http://other.example/qrcode?number=18060001"));
        see("toast: 该二维码不能用于充电").tap("iv_sys").tap("拍照").pick(qr("http://api.charge.example/qrcode?number=18060001&channel=3"));
        see("编号:18060001   线路 3").back().tap("iv_sys").tap("拍照").pick(qr("http://api.charge.example/qrcode?number=18060001&channel=B"));
        see("toast: 该二维码不能用于充电");
    }

    @Test
    public void bindAnEstateSearchApplyAndListedUnderReview() throws Exception {
        // Registers a new account straight on the stub server at the url_lanje_t base, with no UI.
        // The number is 137 plus the clock's last eight digits, e.g. ...12345678 gives
        // 13712345678.
        String account = String.format("137%08d", System.currentTimeMillis() % 100000000L), base = System.getProperty("url_lanje_t");
        new URL(base + "other/sms?phone=" + account).openStream().close();
        new URL(base + "member/v1/account/register?account=" + account + "&password=e14fcd72fc01736928c70c08a0328de5&code="
                + StubServer.lastSmsCode(account)).openStream().close();
        login(account, "123456");
        see("您还未填写真实姓名").tap("取消").tap("iv_add");
        see("绑定的小区").tap("添加绑定");
        see("绑定小区").tap("ll_tourist").type("ed_content", "翠湖").tap("tv_get");
        see("翠湖苑").tap("翠湖苑").type("ed_name", "赵六").type("ed_bz", "A座102").tap("tv_cancellation");
        see("toast: 申请已提交，请等待物业审核");
        see("[listView#0] 翠湖苑 | 待审 | 审核中");
    }

    @Test
    public void videoIntercomCallUnlocksAndHangsUp() {
        // iv_ks#0 calls the first intercom. Unlocking during the call and then hanging up must
        // return to MainActivity.
        home().tap("iv_ks#0");
        see("VideoConverseActivity  「阳光花园东门」");
        see("通话中").tap("btn_unlock");
        see("toast: 开锁成功").tap("btn_hangup");
        see("MainActivity");
    }
}
