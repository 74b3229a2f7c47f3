package cn.welmefen.common.plugin;

import android.app.Activity;

import cn.welmefen.common.entry.SdkExtendData;

public interface ExtendDataPlugin extends SdkPlugin {
    void submitCreateRoleData(Activity act, SdkExtendData data);

    void submitLevelChangeData(Activity act, SdkExtendData data);
}
