/*
 * Bridges a Cocos2d-x Lua game and a platform SDK on Android through a lazily created singleton
 * that holds a static SDKInterface and a static Handler. Outgoing requests from script code go
 * through the static send methods, which wrap an integer code and an optional string or int
 * payload in a Message; the handler later turns each code into the matching SDKInterface call on
 * its own thread. Results come back through the instance callback methods, which post Runnables to
 * the GL thread via the interface's activity; there the Runnables look up a Lua function handler
 * by callback name in luaCallback and call it with a string. getInstance must run before any send
 * method, or messages are dropped, and setInterface must run before anything reaches the SDK, or
 * calls are logged and skipped and the getters return fixed fallback values.
 */
package org.cocos2dx.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the singleton and the working state are static, so every call reaches the same handler,
 * interface and callback table, whichever instance is used.
 */
public class SDKHelper {
    /**
     * Created only by the constructor, so it stays null until getInstance is first called; until
     * then each send method drops its message.
     */
    static SDKHelperHandler handler = null;
    /**
     * Stays null until setInterface is called; every forwarding method, the handler and each
     * getter check it and fall back to logging or a default value.
     */
    static SDKInterface interfaceInstance = null;



    private static SDKHelper instance;

    /**
     * Message.what codes, each distinct from 1 to 16; a sender and the handler's switch must use
     * the same constant or the message falls into the default branch.
     */
    private final static  int SDKInit                       = 1;
    private final static  int SDKShowLogin                  = 2;
    private final static  int SDKLogout                     = 3;
    private final static  int SDKShowUserCenter             = 4;
    private final static  int SDKSavePlayerData             = 5;
    private final static  int SDKDoPay                      = 6;
    private final static  int SDKKeyBackClicked             = 7;
    private final static  int SDKShowToolBar                = 8;
    private final static  int SDKExitGame                   = 9;
    private final static int SDKShowExitAlert               = 10;
    private final static int SDKShowReLogin                 = 11;
    private final static int SDKGoGmPage                    = 12;
    private final static int SDKCheckBindPhone              = 13;
    private final static int SDKShowBindPhoneView           = 14;
    private final static  int SDKShowPersonView             = 15;
    private final static  int SDKInvokeOnGLThread           = 16;


    /**
     * Keys into luaCallback; script code must register its handler with callbackLua under exactly
     * these strings for the matching Runnable to find it.
     */
    private final static String  InitCallbackName              = "initCallback";
    private final static String  loginCallbackName             = "loginCallback";
    private final static String  switchCallbackName            = "switchCallback";
    private final static String  payCallbackName               = "payCallback";
    private final static String  logoutCallbackName            = "logoutCallback";
    private final static String  pauseCallbackName             = "pauseCallback";
    private final static String  resumeCallbackName            = "resumeCallback";
    private final static String  backKeyCallbackName           = "backKeyCallback";
    private final static String  pushBindCallbackName          = "pushBindCallback";
    private final static String  adultCallbackName             = "adultCallback";
    private final static String  realNameCallbackName          = "realNameCallback";
    private final static String  bindPhoneCallbackName         = "bindPhoneCallback";
    private final static String  toLuaCallbackName             = "onSDKCallback";



    /**
     * Only set by setInitSuccess; isInitSDKSuccess reports it and nothing in this class sets it by
     * itself.
     */
    static boolean isInitSuccess = false;
    /**
     * Keeps "unknown" until sendPutPlayerDataMsg parses player data that contains roleId, and
     * likewise serverId for mServerId below.
     */
    private static String mRoleId = "unknown";
    private static String mServerId = "unknown";

    /**
     * Maps a callback name to the integer Lua function handler passed to Cocos2dxLuaJavaBridge; a
     * missing key makes the lookup return null, which every Runnable treats as "do not call".
     */
    static Map<String,Integer> luaCallback = new HashMap<String,Integer>();

    /**
     * The first call builds the instance and so also the handler, which fixes the thread that will
     * run every queued SDK request.
     */
    public static SDKHelper getInstance() {

        if (instance == null)
        {
            instance = new SDKHelper();
        }

        return instance;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so this must
     * run on a thread that has one, normally the main UI thread.
     */
    SDKHelper()
    {
        handler = new SDKHelperHandler();
    }

    /**
     * Replaces any earlier interface; the handler and getters read the new one on their next use.
     */
    public  void setInterface(SDKInterface setInterface)
    {
        interfaceInstance = setInterface;
    }




    /**
     * Calls the interface's init at once on the caller's thread, unlike sendInitSDKMsg, which
     * queues a request that later calls initSdk.
     */
    public void init() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.init();
         }
    }

    public void setInitSuccess(boolean isSuccess)
    {
        isInitSuccess  = isSuccess;
    }

    public static  String getRoleId()
    {
        return mRoleId;
    }

    public static  String getServerId()
    {
        return mServerId;
    }

    /**
     * Each lifecycle method below passes the Activity event straight to the interface on the
     * caller's thread and only logs when no interface is set.
     */
    public void onResume() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onResume();
         }
    }
    public void onStop() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onStop();
         }
    }

    public void onPause() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onPause();
         }
    }

    public void onDestroy() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onDestroy();
         }
    }

    public void onRestart() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onRestart();
         }
    }

    public void onStart() {
         if (interfaceInstance == null )
         {
             Log.v("cocos2dx", "sdk interface instance is null ,now return");
         }
        else
         {
             interfaceInstance.onStart();
         }
    }

    /**
     * The three arguments are forwarded unchanged so the SDK can match its own request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (interfaceInstance == null )
        {
            Log.v("cocos2dx", "sdk interface instance is null ,now return");
        }
        else
        {
            interfaceInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void  onNewIntent(Intent intent) {
        if (interfaceInstance == null )
        {
            Log.v("cocos2dx", "sdk interface instance is null ,now return");
        }
        else
        {
            interfaceInstance.onNewIntent(intent);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (interfaceInstance == null )
        {
            Log.v("cocos2dx", "sdk interface instance is null ,now return");
        }
        else
        {
            interfaceInstance.onWindowFocusChanged(hasFocus);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (interfaceInstance == null )
        {
            Log.v("cocos2dx", "sdk interface instance is null ,now return");
        }
        else
        {
            interfaceInstance.onConfigurationChanged(newConfig);
        }
    }




    /**
     * Runs on the Looper thread the handler was created on, so SDK calls queued from other threads
     * run there in the order they were sent.
     */
    class SDKHelperHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
           // The interface is checked when the message is handled, not when it is sent, so a
           // request queued before setInterface is logged and discarded.
           if ( interfaceInstance == null )
           {
               Log.v("cocos2dx", "sdk interface instance is null ,now return");
           }else
           {
               switch (msg.what) {
                   case SDKInit:
                       interfaceInstance.initSdk();
                       Log.v("cocos2dx", "init finish");
                       break;
                   case SDKShowLogin:
                       interfaceInstance.showLogin();
                       break;
                   case SDKLogout:
                       interfaceInstance.logout();
                       break;
                   case SDKShowUserCenter:
                       interfaceInstance.showUserCenter();
                       break;
                   case SDKShowPersonView:
                       interfaceInstance.showPersonView();
                       break;
                   case SDKSavePlayerData:
                       // The sender stores the player JSON string in obj and the put type in arg1;
                       // both are read back here in the same slots.
                       interfaceInstance.putPlayerData((String)msg.obj,msg.arg1);
                       break;
                   case SDKDoPay:
                       String payData = (String)msg.obj;
                       interfaceInstance.doPay(payData);
                       break;
                   case SDKKeyBackClicked:
                       interfaceInstance.onBackKeyClicked();
                       break;
                   case SDKShowToolBar:
                       // arg1 carries the int passed to sendShowToolBar unchanged.
                       interfaceInstance.showToolBar(msg.arg1);
                       break;
                   case SDKExitGame:
                	   interfaceInstance.onExitGame();
                	   break;
                   case SDKShowExitAlert:
                	   interfaceInstance.showExitAlert((String)msg.obj);
                	   break;
                   case SDKShowReLogin:
                	   interfaceInstance.showReLogin();
                	   break;
                   case SDKGoGmPage:
                       interfaceInstance.goGmPage((String)msg.obj);
                       break;
                   case SDKCheckBindPhone:
                       interfaceInstance.checkBindPhone();
                       break;
                   case SDKShowBindPhoneView:
                       interfaceInstance.showBindPhoneView();
                       break;
                   case SDKInvokeOnGLThread:
                       // The string passed to the static invokeOnGLThread arrives here in obj and
                       // is handed to the interface method of the same name.
                       interfaceInstance.invokeOnGLThread((String)msg.obj);
                       break;
                   // Reached only by a what value outside the 16 constants, which none of the
                   // senders in this class produce.
                   default:
                       Log.v("cocos2dx", "unknow msg what : " + msg.what);
                       break;
               }
           }
        }
    }

    /**
     * Each send method follows the same pattern: build a fresh Message, set its code and payload,
     * and queue it if the handler exists; this and the next few log when it does not, and the
     * later ones drop the message silently.
     */
    public static void sendInitSDKMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKInit;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else
        {
            Log.v("cocos2dx", "handler is null");
        }
    }

    public static void sendShowLoginMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKShowLogin;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else
        {
            Log.v("cocos2dx", "handler is null");
        }
    }

    public static void sendShowReLoginMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKShowReLogin;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else
        {
            Log.v("cocos2dx", "handler is null");
        }
    }

    public static void sendLogoutMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKLogout;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else
        {
            Log.v("cocos2dx", "handler is null");
        }
    }

    public static void sendShowUserCenterMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKShowUserCenter;
        if (handler != null) {
            handler.sendMessage(msg);
        }
        else
        {
            Log.v("cocos2dx", "handler is null");
        }
    }

    /**
     * The message is queued first, and then the JSON is parsed on the caller's thread to cache the
     * ids, so getServerId and getRoleId reflect the last data sent even before the SDK handles it.
     */
    public static void sendPutPlayerDataMsg(String playerData,int putType) {
        Message   msg = new Message() ;
        msg.what    = SDKSavePlayerData;
        msg.arg1    = putType;
        msg.obj     = playerData;

        if (handler != null) {
            handler.sendMessage(msg);
        }
        // The cache is updated even when the handler is null, since this block sits outside the
        // handler check.
        try {
            JSONObject jo = new JSONObject(playerData);
            // serverId is read before roleId, so data with a serverId but no roleId updates
            // mServerId and then throws, leaving mRoleId as before; for example
            // {"serverId":"5","roleId":"42"} sets them to "5" and "42".
            mServerId = jo.getString("serverId");
            mRoleId = jo.getString("roleId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The pay string is passed as is in obj; nothing here parses or checks it.
     */
    public static void sendDoPayMsg(String payData) {
        Message   msg = new Message() ;
        msg.what    = SDKDoPay;
        msg.obj     = payData;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void sendBackKeyClickedMsg() {
        Message   msg = new Message() ;
        msg.what    = SDKKeyBackClicked;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * isShow is an int rather than a boolean so it fits in Message.arg1.
     */
    public static void sendShowToolBar(int isShow) {
        Message   msg = new Message() ;
        msg.what    = SDKShowToolBar;
        msg.arg1    = isShow;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void sendExitGame() {
        Message   msg = new Message() ;
        msg.what    = SDKExitGame;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void sendShowExitAlert(String str) {
        Message   msg = new Message() ;
        msg.what    = SDKShowExitAlert;
        msg.obj = str;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * These getters query the interface directly on the caller's thread instead of through the
     * handler, and return a fixed fallback when no interface is set, "0" for this one.
     */
    public static String getKKKChanleId() {
        if (interfaceInstance == null)
        {
            return "0";
        }else
        {
            return interfaceInstance.getKKKChanleId();
        }

    }

    public static String getKKKDispatchId() {
        if (interfaceInstance == null)
        {
            return "0";
        }else
        {
            return interfaceInstance.getKKKDispatchId();
        }

    }

    /**
     * Falls back to "10000" when no interface is set.
     */
    public static String getChannelID() {
        if (interfaceInstance == null)
        {
            return "10000";
        }else
        {
            return interfaceInstance.getChannelID();
        }
    }

    /**
     * Falls back to "jf" when no interface is set.
     */
    public static String getPlatform() {
        if (interfaceInstance == null)
        {
            return "jf";
        }else
        {
            return interfaceInstance.getPlatform();
        }
    }

    /**
     * Without an interface, returns a fixed JSON literal so callers that parse the result still
     * receive an object.
     */
    public static String getGameInfo() {
        if (interfaceInstance == null)
        {
            return "{\"appId\":\"YOUR_APP_ID\",\"appKey\":\"YOUR_APP_KEY\",\"gameId\":\"YOUR_GAME_ID\",\"gameName\":\"cjzza\",\"secret\":\"YOUR_APP_SECRET\"}";
        }else
        {
            return interfaceInstance.getGameInfo();
        }
    }

    public static String getUserAge() {
        if (interfaceInstance == null)
        {
            return "0";
        }else
        {
            return interfaceInstance.getUserAge();
        }
    }

    /**
     * Falls back to an empty JSON object, "{}", so callers can parse the result either way.
     */
    public static String getApiFlag() {
        if (interfaceInstance == null)
        {
            return "{}";
        }else
        {
            return interfaceInstance.getApiFlag();
        }
    }

    /**
     * The link string is carried in obj to the handler, which passes it to goGmPage on the
     * interface.
     */
    public static void goGmPage(String ilink) {
        Message   msg = new Message() ;
        msg.what    = SDKGoGmPage;
        msg.obj = ilink;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void checkBindPhone() {
        Message   msg = new Message() ;
        msg.what    = SDKCheckBindPhone;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void showBindPhoneView() {
        Message   msg = new Message() ;
        msg.what    = SDKShowBindPhoneView;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void showPersonView() {
        Message   msg = new Message() ;
        msg.what    = SDKShowPersonView;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }






    /**
     * Reports only the value last given to setInitSuccess; it stays false until something calls
     * that.
     */
    public static boolean isInitSDKSuccess()
    {
        return  isInitSuccess;
    }

    /**
     * Returns false without an interface, and otherwise whatever the interface reports.
     */
    public static boolean isHasSwitchAccount () {

        if (interfaceInstance == null) {
            return false;
        }else
        {
            return interfaceInstance.isHasSwitchAccount();
        }
    }

    public static boolean isHasPlatform(){
        if (interfaceInstance == null) {
            return false;
        }else
        {
            return interfaceInstance.isHasPlatform();
        }
    }

    // registers a Lua function handler under the given callback name
    public static void callbackLua(String key,int nHandler)
    {
        // put replaces any handler already stored under the same key, so registering a name again
        // keeps only the newest function.
        luaCallback.put(key,nHandler);
    }

    // class call back
    public void initCallback(String result)
    {
        // The result is delivered only when both the interface and its activity are set; otherwise
        // it is dropped with no log, and the Runnable then calls Lua on the GL thread if a handler
        // is registered.
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new InitCallbackRunnable(result));
        }
    }

    /**
     * Same path as initCallback, using the login name and Runnable.
     */
    public  void loginCallback(String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new LoginCallbackRunnable(result));
        }

    }

    public  void switchCallback(String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new switchCallbackRunnable(result));
        }
    }

    public  void payCallback(String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new PayCallbackRunnable(result));
        }
    }

    public  void logoutCallback(String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new LogoutCallbackRunnable(result));
        }
    }

    public  void backKeyClickedCallback()
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            interfaceInstance.activity.runOnGLThread(new BackKeyClickedRunnable());
        }
    }

    /**
     * Unlike the callbacks above, this checks the registration before posting, so no Runnable is
     * queued when no pause handler exists; the Runnable checks again when it runs.
     */
    public  void pauseCallback()
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(pauseCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new PauseCallbackRunnable());
            }
        }
    }

    public  void resumeCallback()
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(resumeCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new ResumeCallbackRunnable());
            }
        }
    }

    public void pushBindCallback(String result) {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(pushBindCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new PushBindCallbackRunnable(result));
            }
        }
    }

    /**
     * The int status is turned into its decimal string, e.g. 1 becomes "1", since the Lua bridge
     * call used here takes a string.
     */
    public  void adultCallback(int status)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(adultCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new AdultCallbackRunnable(String.valueOf(status)));
            }
        }
    }

    /**
     * The age is passed to Lua as a decimal string, e.g. 18 becomes "18".
     */
    public  void realNameCallback(int age)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(realNameCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new RealNameCallbackRunnable(String.valueOf(age)));
            }
        }
    }

    public  void bindPhoneCallback(String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(bindPhoneCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new BindPhoneCallbackRunnable(result));
            }
        }
    }




    // class runnables

    class InitCallbackRunnable implements Runnable {
        /**
         * Holds the result string captured when the callback fired, so the GL thread later sees
         * that value.
         */
        private String mResult ;
        public InitCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            // The handler is looked up again when the Runnable runs on the GL thread, so a
            // registration made after posting is still used.
            if (luaCallback.get(InitCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(InitCallbackName), mResult);
            }
        }
    }

    class LoginCallbackRunnable implements Runnable {
        private String mResult ;
        public LoginCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            if (luaCallback.get(loginCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(loginCallbackName), mResult);
            }
        }
    }
    /**
     * Runs synchronously on the caller's thread and returns the interface's reply, or an empty
     * string when no interface is set.
     */
    public static String invoke(String data)
    {
       if (interfaceInstance == null ){
           return "";
       }else
       {
           return interfaceInstance.invoke(data);
       }
    }

    class switchCallbackRunnable implements Runnable {
        private String mResult ;
        public switchCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            if (luaCallback.get(switchCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(switchCallbackName), mResult);
            }
        }
    }

    class PayCallbackRunnable implements Runnable {
        private String mResult ;
        public PayCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            if (luaCallback.get(payCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(payCallbackName), mResult);
            }
        }
    }

    class LogoutCallbackRunnable implements  Runnable {
        private String mResult ;
        public LogoutCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            if (luaCallback.get(logoutCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(logoutCallbackName), mResult);
            }
        }
    }

    class BackKeyClickedRunnable implements  Runnable {
        @Override
        public void run() {
            if (luaCallback.get(backKeyCallbackName) != null)
            {
                // The back-key callback carries no data from the SDK, so Lua always receives the
                // fixed string "success".
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(backKeyCallbackName), "success");
            }
        }
    }

    class PauseCallbackRunnable implements  Runnable {
        public PauseCallbackRunnable()
        {
        }
        @Override
        public void run() {
            if (luaCallback.get(pauseCallbackName) != null)
            {
                // Pause and resume pass an empty string because the callback has no result to
                // deliver.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(pauseCallbackName), "");
            }
        }
    }

    class ResumeCallbackRunnable implements  Runnable {
        public ResumeCallbackRunnable()
        {
        }
        @Override
        public void run() {
            if (luaCallback.get(resumeCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(resumeCallbackName), "");
            }
        }
    }

    class PushBindCallbackRunnable implements  Runnable {
        private String mResult;
        public PushBindCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            Integer id = 0;
            // The handler is fetched from luaCallback at run time, as in the other Runnables, so
            // only a current registration is called.
            if ((id = luaCallback.get(pushBindCallbackName)) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(pushBindCallbackName), mResult);
            }
        }
    }

    class AdultCallbackRunnable implements  Runnable {
        private String mResult;
        public AdultCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            Integer id = 0;
            if ((id = luaCallback.get(adultCallbackName)) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(adultCallbackName), mResult);
            }
        }
    }

    class RealNameCallbackRunnable implements  Runnable {
        private String mAge;
        public RealNameCallbackRunnable(String age)
        {
            mAge = age;
        }
        @Override
        public void run() {
            Integer id = 0;
            if ((id = luaCallback.get(realNameCallbackName)) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(realNameCallbackName), mAge);
            }
        }
    }

    class BindPhoneCallbackRunnable implements  Runnable {
        private String mResult;
        public BindPhoneCallbackRunnable(String result)
        {
            mResult = result;
        }
        @Override
        public void run() {
            Integer id = 0;
            if ((id = luaCallback.get(bindPhoneCallbackName)) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(bindPhoneCallbackName), mResult);
            }
        }
    }

    /**
     * Despite its name this queues through the same handler as the other send methods, so the
     * interface method runs on the handler's thread with params as a string.
     */
    public static void invokeOnGLThread(String params)
    {
        Message   msg = new Message() ;
        msg.obj = params;
        msg.what    = SDKInvokeOnGLThread;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Single generic channel to Lua: any operation name and result are delivered to the handler
     * registered as onSDKCallback, and nothing is posted when that handler is missing.
     */
    public void callToLua(String op,String result)
    {
        if(interfaceInstance != null && interfaceInstance.activity != null) {
            if (luaCallback.get(toLuaCallbackName) != null) {
                interfaceInstance.activity.runOnGLThread(new ToLuaCallbackRunnable(op,result));
            }
        }
    }

    /**
     * Both strings are captured at construction and wrapped into one JSON object only when the
     * Runnable runs on the GL thread.
     */
    class ToLuaCallbackRunnable implements  Runnable {
        private String mOp;
        private String mResult;
        public ToLuaCallbackRunnable(String op,String result)
        {
            mOp = op;
            mResult = result;
        }
        @Override
        public void run() {
            // result goes in as a JSON string value, so for op "share" and result "ok" Lua
            // receives an object whose event is "share" and whose params is "ok"; a JSON result
            // arrives escaped as text, not as a nested object.
            JSONObject obj  = new JSONObject();
            try {
                obj.put("event",mOp);
                obj.put("params",mResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Checked again at run time because the handler may have been replaced between posting
            // and running.
            if (luaCallback.get(toLuaCallbackName) != null)
            {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback.get(toLuaCallbackName), obj.toString());
            }
        }
    }
}
