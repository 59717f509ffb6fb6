package stubs.phone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** Base of the job tests: the stand-in servers on loopback, and the app on the phone, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public abstract class PhoneTest {
    protected Phone phone;

    @Before
    public void startPhone() throws Exception {
        Servers.up();
        phone = new Phone();
    }

    /** Waits until the screen shows the text; fails with the screen otherwise. */
    protected Phone see(String text) {
        assertTrue("expected \"" + text + "\" on\n" + phone.screen(), phone.waitFor(text, 8000));
        return phone;
    }

    /** Starts the app from the launcher through the splash and the guide to the main screen. */
    protected Phone start() {
        phone.launch().waitMs(2500);
        phone.swipe("viewpage", true).swipe("viewpage", true).tap("guideTv");
        return see("MainActivity").permit(true);
    }

    /** Starts the app and logs in through the Me tab and the login screen. */
    protected Phone login(String account, String password) {
        start();
        phone.tap("确定");
        phone.type("ed_account", account).type("ed_password", password).tap("tv_login");
        return see("MainActivity");
    }
}
