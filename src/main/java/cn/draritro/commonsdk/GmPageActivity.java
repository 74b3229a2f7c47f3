package cn.draritro.commonsdk;

import cn.welmefen.control.WebActivity;

/**
 * The 3K web page: the SDK's WebActivity under the name the 3K side declares.
 */
public class GmPageActivity extends WebActivity {
}
