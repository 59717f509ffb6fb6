package stubs.phone;

import com.lj.langjiezhihui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** Base of the job tests: the stand-in servers on loopback, and the app on the phone, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // as the start command; also a sandbox of its own, so no other test loads the app's address settings before the servers are up
public abstract class PhoneTest {
    protected Phone phone;

    @Before
    public void startPhone() throws Exception {
        Servers.up();
        phone = new Phone();
    }

    @After
    public void closePhone() {
        phone.close();
    }

    /** Waits until the screen shows the text; fails with the screen otherwise. */
    protected Phone see(String text) {
        boolean shown = phone.waitFor(text, 8000);  // before the message's screen(), which would take a new toast
        assertTrue("expected \"" + text + "\" on\n" + phone.screen(), shown);
        return phone;
    }

    /** Starts the app from the launcher through the splash and the guide to the main screen. */
    protected Phone start() {
        phone.launch().waitMs(2500);
        phone.swipe("viewpage", true).swipe("viewpage", true).tap("guideTv");
        see("MainActivity").permit(true);
        return mqttUp();
    }

    /** Lets the app's MQTT connection come up, as it does while a person reads the screen. */
    protected Phone mqttUp() {
        for (int i = 0; i < 50 && !MainActivity.mqttTool.isConnected(); i++) phone.waitMs(100);
        phone.waitMs(100);
        return phone;
    }

    /** Starts the app and logs in through the Me tab and the login screen. */
    protected Phone login(String account, String password) {
        start();
        phone.tap("确定");
        phone.type("ed_account", account).type("ed_password", password).tap("tv_login");
        see("MainActivity");
        return mqttUp();
    }
}
