/*
 * Extends SdkPlugin with two Application hooks; the attach hook also receives a base Context.
 */
package cn.welmefen.common.plugin;

import android.app.Application;
import android.content.Context;

public interface ApplicationPlugin extends SdkPlugin {

    public abstract void initApplication(Application app);

    public abstract void attachApplication(Application app, Context base);
}
