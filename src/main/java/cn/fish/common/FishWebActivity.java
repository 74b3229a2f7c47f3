package cn.fish.common;

import cn.welmefen.control.WebActivity;

/**
 * The Fish web page: the SDK's WebActivity under the name the Fish side declares.
 */
public class FishWebActivity extends WebActivity {
}
