package cn.jcplay.common;

import cn.welmefen.control.WebActivity;

/**
 * The JCPlay web page: the SDK's WebActivity under the name the JCPlay side declares.
 */
public class JCPlayWebActivity extends WebActivity {
}
