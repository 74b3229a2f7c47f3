/* Stand-in for the Gionee (jinli) SDK's StringUtil (outside code): members this project calls only. */
package com.jinli.util;

import java.util.UUID;

public class StringUtil {
    /** A random string of 32 hex characters. */
    public static String randomStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
