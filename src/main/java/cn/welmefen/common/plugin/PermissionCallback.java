/*
 * Receives the outcome of a permission request as two string arrays.
 */
package cn.welmefen.common.plugin;

public interface PermissionCallback {
    public abstract void onPermissionResult(String[] arg0, String[] arg1);
}
