/* Stand-in for the 360 game SDK's ContainerActivity (outside code): the project names its class only. */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
