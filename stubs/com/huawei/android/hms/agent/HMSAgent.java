/* Stand-in for the Huawei HMS agent's HMSAgent (outside code): members this project calls only. */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import standin.StandIn;

/**
 * Connect and update checks answer 0. Game.login answers with the account handed to StandIn (a
 * verified player, isAuth 1) or fails with -1; Pay.pay answers 0 with a PayResultInfo only when
 * StandIn.paid(), else -1. Every handler is called back later on the main Looper.
 */
public class HMSAgent {
    public static void init(Application application) {
    }

    /**
     * Always answers 0 without reaching HMS, whereas HMSAgent.connect reports the outcome of an
     * actual connection to the service.
     */
    public static void connect(Activity activity, final ConnectHandler handler) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(0);
            }
        });
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(0);
            }
        });
    }

    public static class Game {
        /**
         * forceLogin is ignored and no Huawei sign-in runs: the player comes from StandIn, and
         * gameAuthSign is just a hash, not a signature issued by Huawei.
         */
        public static void login(final LoginHandler handler, int forceLogin) {
            final String account = StandIn.account();
            String ts = String.valueOf(System.currentTimeMillis());
            final GameUserData user = account == null ? null
                    : new GameUserData(account, "hw_" + account, 1, 1, ts,
                    Integer.toHexString((account + ts + StandIn.token()).hashCode()));
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(user == null ? -1 : 0, user);
                }
            });
        }

        public static void savePlayerInfo(GamePlayerInfo info, final SaveInfoHandler handler) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(0);
                }
            });
        }

        public static void showFloatWindow(Activity activity) {
        }

        public static void hideFloatWindow(Activity activity) {
        }
    }

    public static class Pay {
        public static void pay(PayReq request, final PayHandler handler) {
            StandIn.charged(request.getRequestId(), request.getAmount());
            final boolean paid = StandIn.paid();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (paid) {
                        handler.onResult(0, new PayResultInfo());
                    } else {
                        handler.onResult(-1, null);
                    }
                }
            });
        }
    }
}
