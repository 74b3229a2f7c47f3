/* Stand-in for the Sandglass (Linyou) game SDK's SGGameConfig (outside code): members this project calls only. */
package com.sandglass.game.model;

import android.os.Bundle;

public class SGGameConfig {
    /**
     * Every setter stores its value, but nothing in this stub reads any of them back.
     */
    private boolean debugState;
    private String location;
    private int orientation;
    private String advertiseId;
    private String productId;
    private String signKey;
    private Bundle channelParameter;

    public void setDebugState(boolean debugState) {
        this.debugState = debugState;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setorientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setChannelParameter(Bundle channelParameter) {
        this.channelParameter = channelParameter;
    }
}
