// Starts the stand-in servers on loopback, points the app at them, and runs the phone session.
package stubs.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Main {
    public static void main(String[] args) throws Exception {
        Servers.up();
        Result r = JUnitCore.runClasses(PhoneSession.class);
        for (Failure f : r.getFailures()) System.out.println("error: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
