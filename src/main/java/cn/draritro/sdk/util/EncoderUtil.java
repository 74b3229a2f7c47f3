package cn.draritro.sdk.util;

import cn.welmefen.common.util.HashUtil;

/**
 * The account SDK's digest: the same hex MD5 as the fusion layer's HashUtil.
 */
public class EncoderUtil {
    public static String encodeByMD5(String source) {
        // This adds nothing of its own, so the two layers agree only while it stays a plain call.
        return HashUtil.hash(source);
    }
}
