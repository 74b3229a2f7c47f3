package org.cocos2dx.example;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.SDKHelper;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.SdkEntry;

/**
 * The game's Activity: it builds the SDK for the flag in its Intent and hands SDKHelper the
 * interface that carries the Lua requests to it.
 */
public class GameActivity extends Cocos2dxActivity {

    public static final String EXTRA_FLAG = "sdkFlag";

    SdkEntry sdk;
    GameSdkInterface sdkInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to KKK, the same default the session uses.
        SdkFlag flag = (SdkFlag) getIntent().getSerializableExtra(EXTRA_FLAG);
        sdk = new SdkEntry(this, flag == null ? SdkFlag.KKK : flag);
        sdk.initApplication(getApplication());
        sdkInterface = new GameSdkInterface(this, sdk);
        // Handed to SDKHelper only after the SdkEntry is built, so the first Lua request already
        // finds it.
        SDKHelper.getInstance().setInterface(sdkInterface);
    }
}
