/* Stand-in for the Sogou game SDK's FloatMenu (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.views;

import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

public class FloatMenu {

    public void setParamsXY(int x, int y) {
    }

    public void setSwitchUserListener(SwitchUserListener listener) {
    }

    public void show() {
    }

    public void hide() {
    }
}
