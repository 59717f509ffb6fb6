/*
 * Drives the office launcher as a user would: each test logs in with one of three accounts, opens
 * the launcher, then taps, types and waits for text on screen. Every check goes through see, which
 * waits for the text and fails with the screen dump, so the order of see and tap calls is the
 * order the screens must appear in. Locations come from phone.gps once phone.permit has answered
 * the permission request. Photos come from temporary JPEG files handed over with phone.pick.
 */
package cyvoza.com.langjieoa;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import cyvoza.com.langjieoa.worduser.act.OA_qiandaoActivity;
import stubs.phone.Phone;
import stubs.phone.PhoneTest;

import static org.junit.Assert.assertEquals;

public class OfficeJobsTest extends PhoneTest {
    /** Host login, then the office launcher. */
    private Phone office(String account) {
        login(account, "123456");
        return phone.launch("移动办公");
    }

    @Test
    public void hubTellsAnAccountThatIsNoEmployee() {
        // The message checked says the account is not yet an employee of the company.
        office("13800138002");
        see("您还不是该公司员工");
    }

    @Test
    public void hubShowsCompanyBannerAndModulesThatEachOpen() {
        office("13800138003");
        see("朗杰物业服务有限公司");
        // The module grid is paged, and the first of its two pages must be showing.
        see("page 1 of 2");
        see("mgridview#4] 公告");
        // Each pair holds the label of grid cell i and a text its screen shows, so cells 0 to 4
        // must follow this order.
        String[][] modules = {{"考勤", "OA_qiandaoActivity"}, {"外勤", "外勤签到"}, {"审批", "物品申领"}, {"日志", "月报"}, {"公告", "OA_Notice_Activity"}};
        for (int i = 0; i < modules.length; i++) {
            phone.tap("mgridview#" + i);
            see(modules[i][1]);
            // Back must return to the hub with the grid drawn again, checked through cell 4 before
            // the next tap.
            phone.back();
            see("mgridview#4] 公告");
        }
    }

    @Test
    public void attendanceOfTheDayAnotherDayAndClockingIn() {
        office("13800138001");
        see("考勤").tap("考勤");
        // The attendance screen opens on today's date as yyyy-MM-dd, formatted the same way here.
        see("tv_newTime] " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Granting the permission and then giving a fix makes the screen show the geocoded city,
        // district and street joined together.
        phone.permit(true).gps(22.8170, 108.3665, "南宁市", "青秀区", "民族大道100号");
        see("南宁市青秀区民族大道100号");
        // tv_see opens a date picker, and button1, the dialog's positive button, confirms
        // 2024-06-03.
        phone.tap("tv_see").type("datePicker", "2024-06-03").tap("button1");
        see("2024-06-03");
        see("签到：");
        phone.tap("tv_qiandao");
        see("签到成功");
        // After clocking in, the date shows today again rather than the day that was being viewed.
        see("tv_newTime] " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Test
    public void clockingInWithThePermissionRefusedTellsSo() {
        office("13800138001");
        see("考勤").tap("考勤").permit(false);
        see("获取位置权限失败，请手动开启");
        phone.tap("tv_qiandao").permit(false).back();  // asked again and refused again; back closes the loading dialog
        see("获取位置权限失败，请手动开启");
        // Refusing twice must leave the attendance screen open on top.
        assertEquals(OA_qiandaoActivity.class, phone.top().getClass());
    }

    @Test
    public void monthlyStatisticsByMonthPickerAndASignInOpensItsDay() {
        office("13800138001");
        see("考勤").tap("考勤").permit(false);
        // 09:00 shows the screen has loaded; right_img then opens the monthly statistics.
        see("09:00").tap("right_img");
        see("考勤统计");
        // right_tv opens a month picker, and confirming 2024-06 reloads the statistics for that
        // month.
        phone.tap("right_tv").type("datePicker", "2024-06").tap("button1");
        see("right_tv] 2024-06");
        // The number in brackets counts the account's normal days in June 2024.
        see("正常(2)");
        // Group 0 is expanded first, so row 1 of the list is one of its sign-ins, and it opens the
        // attendance screen on that day.
        phone.tap("exlistView#0").tap("exlistView#1");
        see("OA_qiandaoActivity");
        see("tv_newTime] 2024-06-03");
    }

    @Test
    public void fieldSignInWithNoteAndGalleryPhotosThenHistory() throws Exception {
        office("13800138003");
        see("外勤").tap("外勤");
        see("外勤签到").tap("iv_qiandao");
        // Before any fix, the first tap only says that the location is being fetched.
        see("获取定位中...");
        phone.gps(22.8200, 108.3200, "南宁市", "西乡塘区", "大学东路1号");
        // The fix is given time to reach the screen, so the second tap opens the sign-in form.
        phone.waitMs(1500);
        phone.tap("iv_qiandao");
        see("当前企业：朗杰物业服务有限公司");
        File jpg = File.createTempFile("photo", ".jpg");
        // A real 320 by 240 JPEG, so the app can decode it.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        phone.type("tv_content", "巡查东门").tap("base_tv_add").tap("拍照");
        // The camera request stays open until pick answers it with a file or a cancel.
        see("request waiting for an answer (pick FILE | cancel): android.media.action.IMAGE_CAPTURE");
        phone.pick(jpg);
        phone.tap("base_tv_add").tap("相册").pick(jpg);
        File broken = File.createTempFile("photo", ".jpg");  // a picture that cannot be read is skipped
        Files.write(broken.toPath(), "not a picture".getBytes());
        phone.tap("base_tv_add").tap("相册").pick(broken);
        see("recyclerView] list of 4 shown");
        phone.tap("tv_qiandao");
        see("签到成功");
        // Submitting returns to the field sign-in screen, and right_tv there opens the history
        // with the note and the address.
        see("OA_waiqin_Activity");
        phone.tap("right_tv");
        see("巡查东门");
        see("南宁市西乡塘区大学东路1号");
    }

    @Test
    public void olderAttendanceCopyRunsWhenOpenedDirectly() {
        office("13800138003");
        see("朗杰物业服务有限公司");
        // This attendance screen is opened by its class name, and a tap before any fix shows that
        // the location is being fetched.
        phone.open("cyvoza.com.langjieoa.worduser.act.OA_qiandaoActivity_text").tap("tv_qiandao");
        see("正在获取当前位置");
        phone.permit(true).gps(22.8170, 108.3665, "南宁市", "青秀区", "民族大道100号");
        see("南宁市青秀区民族大道100号");
        phone.tap("tv_qiandao");
        see("签到成功");
    }
}
