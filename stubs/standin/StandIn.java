/*
 * Stand-in support, not outside code: the state that the channel SDK stand-ins in stubs/ share.
 * A test or the example hands the stand-ins an account to sign in with, sets whether a pay goes
 * through and which choice an exit dialog makes; stand-ins call their listeners back later,
 * posted to the main Looper, never inside the call.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private static volatile String account;
    private static volatile boolean paid;
    private static volatile boolean exit = true;
    private static volatile String chargedOrder;
    private static volatile String chargedAmount;

    private StandIn() {
    }

    /** The account the sign-in stand-ins answer with; null makes sign-in fail. */
    public static void signIn(String user) {
        account = user;
    }

    public static String account() {
        return account;
    }

    /** A token derived from the signed-in account, as a channel SDK hands one back. */
    public static String token() {
        return account == null ? null : "token-" + account + "-" + Integer.toHexString(account.hashCode());
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean paid() {
        return paid;
    }

    /** What a pay stand-in was handed: the order id and the amount, as the channel SDK got them. */
    public static void charged(String orderId, Object amount) {
        chargedOrder = orderId;
        chargedAmount = String.valueOf(amount);
    }

    public static String chargedOrder() {
        return chargedOrder;
    }

    public static String chargedAmount() {
        return chargedAmount;
    }

    /** The choice the exit-dialog stand-ins make: true exits, false stays. */
    public static void setExit(boolean value) {
        exit = value;
    }

    public static boolean exit() {
        return exit;
    }

    /** Runs the callback later on the main Looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Forgets the account and the choices, for the next session. */
    public static void reset() {
        account = null;
        paid = false;
        exit = true;
        chargedOrder = null;
        chargedAmount = null;
    }
}
