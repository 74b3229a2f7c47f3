/* Stand-in for the Ewan super SDK's SuperLogoutListener (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

public interface SuperLogoutListener {
    void onGamePopExitDialog();

    void onGameExit();
}
