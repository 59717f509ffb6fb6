/*
 * Checks launches. The first run goes splash, then guide, then the main screen with its tabs. Back
 * asks before quitting, and later launches go straight to MainActivity.
 */
package com.lj.langjiezhihui;

import org.junit.Test;

import stubs.phone.Phone;
import stubs.phone.PhoneTest;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends PhoneTest {
    @Test
    public void splashThenGuideOnFirstRunThenMainWithItsFourTabs() {
        phone.launch();
        see("StarActivity");
        phone.waitMs(2500);
        see("GuideActivity");
        start();
        see("您还未登录");
        phone.tap("取消").tap("ll_shale");
        see("请先登录");
        phone.tap("ll_my");
        see("登录/注册");
        phone.tap("ll_community");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void backAsksBeforeLeavingAndLaterRunsSkipTheGuide() {
        start();
        phone.tap("取消").back();
        see("是否确定要退出程序").tap("确认");
        phone.launch();
        assertEquals(MainActivity.class, phone.top().getClass());
        // A new Phone is a fresh start; after the 2500 ms splash it must land on MainActivity with
        // the guide skipped.
        phone = new Phone();
        phone.launch().waitMs(2500);
        assertEquals(MainActivity.class, phone.top().getClass());
    }
}
