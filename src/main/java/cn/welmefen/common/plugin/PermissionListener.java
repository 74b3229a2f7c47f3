/*
 * Listener for permission requests. Separate calls report raw grant results, the permissions
 * granted, denied, ignored or requested, and boolean allowed or denied signals.
 */
package cn.welmefen.common.plugin;

public interface PermissionListener {

    public abstract void onGrantResults(int[] arg0);

    public abstract void onPermissionsGranted(String[] arg0);

    public abstract void onPermissionsDenied(String[] arg0);

    public abstract void onPermissionsIgnored(String[] arg0);

    public abstract void onPermissionsRequested(String[] arg0);

    public abstract void onAllowed(boolean arg0);

    public abstract void onDenied(boolean arg0);

}
