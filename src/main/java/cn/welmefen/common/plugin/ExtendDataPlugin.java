/*
 * Extends SdkPlugin to submit role data and level data, each as SdkExtendData.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;

import cn.welmefen.common.entry.SdkExtendData;

public interface ExtendDataPlugin extends SdkPlugin {
    void submitRoleData(Activity act, SdkExtendData data);

    void submitLevelData(Activity act, SdkExtendData data);
}
