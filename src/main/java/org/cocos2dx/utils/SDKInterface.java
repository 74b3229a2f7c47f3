/*
 * Declares what a game-side SDK bridge must provide: abstract hooks for the host activity's
 * lifecycle and results, for account, payment, player-data and exit requests, and for string or
 * boolean queries about channel, platform, game and user. The class has no logic and one piece of
 * state, the public activity field. What each call does, and on which thread, is left to the
 * subclass.
 */
package org.cocos2dx.utils;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * What the game hands to SDKHelper.setInterface: it carries each Lua request to the SDK. The
 * game's activity runs the Lua callbacks on its GL thread.
 */
public abstract class SDKInterface {

    /**
     * Public and never assigned in this class, so it stays null until code outside the class sets
     * it.
     */
    public Cocos2dxActivity activity;

    public abstract void init();

    public abstract void initSdk();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onStart();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void showLogin();

    public abstract void showReLogin();

    public abstract void logout();

    public abstract void showUserCenter();

    public abstract void showPersonView();

    public abstract void putPlayerData(String playerData, int putType);

    public abstract void doPay(String payData);

    public abstract void onBackKeyClicked();

    public abstract void showToolBar(int isShow);

    public abstract void onExitGame();

    public abstract void showExitAlert(String str);

    public abstract void goGmPage(String link);

    public abstract void checkBindPhone();

    public abstract void showBindPhoneView();

    public abstract void invokeOnGLThread(String params);

    /**
     * This is the one general request that hands a string straight back to its caller. The request
     * just above returns nothing.
     */
    public abstract String invoke(String data);

    public abstract String getKKKChanleId();

    public abstract String getKKKDispatchId();

    public abstract String getChannelID();

    public abstract String getPlatform();

    public abstract String getGameInfo();

    public abstract String getUserAge();

    public abstract String getApiFlag();

    public abstract boolean isHasSwitchAccount();

    public abstract boolean isHasPlatform();
}
