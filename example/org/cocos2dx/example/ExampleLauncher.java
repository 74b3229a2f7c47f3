package org.cocos2dx.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the example: plays one session under Robolectric for the flag and channel code given on
 * the command line (default: KKK 11).
 */
public class ExampleLauncher {

    /**
     * Both arguments are optional: the first must name an SdkFlag constant, the second is the
     * channel code. ExampleSession reads them back from these system properties.
     */
    public static void main(String[] args) {
        System.setProperty("example.flag", args.length > 0 ? args[0] : "KKK");
        System.setProperty("example.channel", args.length > 1 ? args[1] : "11");
        Result result = JUnitCore.runClasses(ExampleSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 1 when any test failed, so a calling script can tell a broken session from a
        // good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
