/*
 * Single-method callback that receives one boolean outcome.
 */
package cn.welmefen.common.plugin;

public interface BooleanCallback {
    void onResult(boolean result);
}
