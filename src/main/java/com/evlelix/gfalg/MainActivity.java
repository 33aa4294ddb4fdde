/*
 * Hosts an Egret native game page inside this activity and bridges it to the QuickSDK channel SDK,
 * Bugly crash reporting and Android device services. onCreate builds the Egret player, registers
 * named JavaScript interfaces, loads the game URL, then registers the QuickSDK notifiers and
 * starts SDK initialization. The game sends plain string messages on those interfaces, and they
 * become SDK calls (login, pay, role reports) or device actions (vibration, clipboard,
 * screenshots, browser, group join). SDK results go back to the game through
 * callExternalInterface. The isInit flag, set by the init notifier, gates login, and each
 * overridden lifecycle callback is forwarded to Sdk.getInstance().
 */
package com.evlelix.gfalg;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.cydator.sdk.GameSpeedZhipianSdk;
import com.cydator.sdk.api.GameSpeederSdk;
import com.tencent.bugly.crashreport.CrashReport;
import com.evlelix.gfalg.utils.DeviceUtils;
import com.evlelix.gfalg.utils.TToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * Egret player that owns the root view and the JS bridge. It is created in initEgret and used
     * by the interface handlers, the QuickSDK notifiers and the back-key handler to talk to the
     * game.
     */
    private  EgretNativeAndroid nativeAndroid;
    public static boolean isForeground = false;
    /**
     * Holds the epoch milliseconds at which the game reported state "starting". It is then
     * overwritten with the elapsed milliseconds when "running" arrives.
     */
    private Long timeStamp = null;
    /**
     * Set when the game sends signIn and read by signOut; it stays null until the first signIn.
     */
    private Long beginTime = null;
    private ImageView splashImg;
    /**
     * Fetched in onCreate before the interfaces are registered, so startShock handlers find it
     * already set.
     */
    Vibrator vibrator = null;

    // QuickSDK初始化标志
    private Boolean isInit = false;
    private  String isVideoCompleted = "false";
    /**
     * The order here matters. The keep-screen-on flag and the vibrator come first, then the Egret
     * view is built and shown, and only then is QuickSDK started, so its notifiers can already
     * reach nativeAndroid.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        //创建EgretNativeAndroid实例
        initEgret();



        initQuickSDK();
    }

    /**
     * Builds and configures the player. If OpenGL ES 2.0 is missing or initialize fails, it shows
     * a toast and returns before setContentView, so neither the game view nor the splash is shown.
     */
    private void initEgret() {
        nativeAndroid = new EgretNativeAndroid(this);
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // These config values are assigned before initialize(gameUrl), so the player starts with
        // them.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        nativeAndroid.config.preloadPath="https://cdn001.studio.example/kungfu_2.0_0.1";
        // Handlers are registered before the page loads, so the earliest messages from the game,
        // such as @onState "starting", already have a receiver.
        setExternalInterfaces();
        // Math.random()*1000000000 gives a double in [0, 1e9), so each launch requests the page
        // with a different value query parameter.
        String gameUrl = "https://cdn001.studio.example/kungfu_2.0_0.05/index_android_publish_quicksdk8.html?value="+Math.random()*1000000000;
        if (!nativeAndroid.initialize(gameUrl)) {

            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The splash is added only after the root layout becomes the content view. Being the last
        // child, it draws over the game until removeSplash is called.
        setContentView(nativeAndroid.getRootFrameLayout());
        addSplash();
    }

    private static void enableWebDebug(){
        Log.i("gamehelper","enableWebDebug true called");
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Sdk.onCreate runs first. The init notifier is set before Sdk.init, so the success or failure
     * handler is in place when init starts, and the other notifiers are installed right after.
     */
    void initQuickSDK(){
        // 初始化生命周期回调
        Sdk.getInstance().onCreate(this);

        // Starts the speeder SDK with this activity before QuickSDK init is requested.
        zpInit(this);
        // 设置初始化接口回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            // Setting isInit here is what later lets onLogin call User.login. Until this runs,
            // login requests from the game only show a toast.
            @Override
            public void onSuccess() {
                // 初始化QuickSDK成功后的回调
                // 初始化成功之后才可以调用登录和支付等接口
                isInit = true;
            }

            @Override
            public void onFailed(String code, String message) {
                // 初始化QuickSDK失败后的回调
                TToast.show(MainActivity.this, message);
                // On failure isInit stays false, so each later onLogin only shows the wait
                // message.
                Log.d(TAG, message);
            }
        });

        Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        // 设置登录接口回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            // uid is the channel type followed by the UID, and the message is a comma list.
            // Example: channel 8, UID "123", token "tk" gives "8123,tk,123,8", and the game
            // receives "8123,tk,123,8,3.5" with the constant 3.5 appended.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 登录成功后的回调，把账号信息交给游戏
                String uid = String.valueOf(Extend.getInstance().getChannelType()) + userInfo.getUID();
                String loginMsg = uid + "," + userInfo.getToken() + "," + userInfo.getUID() + "," + Extend.getInstance().getChannelType();
                nativeAndroid.callExternalInterface("loginSuccess", loginMsg + "," + 3.5);
            }

            @Override
            public void onFailed(String code, String message) {
                // 登录失败的回调
            }

            @Override
            public void onCancel() {
                // 登录取消的回调
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            // A successful logout only sends switchAccount to the game; no account data is passed.
            @Override
            public void onSuccess() {
                // 注销成功的回调，通知游戏切换账号
                nativeAndroid.callExternalInterface("switchAccount", "switchAccount");
            }

            @Override
            public void onFailed(String code, String message) {
                // 注销失败的回调
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // Sends the same comma list as login but without the trailing 3.5, then sends
            // switchAccount. The game gets the new account before the switch notice.
            @Override
            public void onSuccess(UserInfo userInfo) {
                // 切换账号成功后的回调


                String uid = String.valueOf(Extend.getInstance().getChannelType()) + userInfo.getUID();
                String loginMsg = uid + "," + userInfo.getToken() + "," + userInfo.getUID() + "," + Extend.getInstance().getChannelType();
                nativeAndroid.callExternalInterface("loginSuccess", loginMsg);

                nativeAndroid.callExternalInterface("switchAccount", "switchAccount");

            }

            @Override
            public void onCancel() {
                // 切换账号取消的回调
            }

            @Override
            public void onFailed(String code, String message) {
                // 切换账号失败后的回调

            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String code, String message, String orderID) {
                // 支付成功后的回调

            }

            @Override
            public void onFailed(String code, String message, String orderID) {
            }



            @Override
            public void onCancel(String message) {
                // 用户取消支付时的回调
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            // An exit confirmed through the SDK ends the process at once with System.exit(0), so
            // onPause, onStop and onDestroy forwarding does not run.
            @Override
            public void onSuccess() {
                // 退出游戏时的回调，直接关闭游戏
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String message) {
                // 取消退出的回调
            }
        });
    }

    // 启动加速器SDK
    private static void zpInit(Activity activity) {
        GameSpeedZhipianSdk.start(activity);

    }
    private static void enableLog() {
        GameSpeederSdk.enableLog();
    }

    /**
     * WRAP_CONTENT with CENTER_CROP sizes the image inside the root frame layout. The second
     * setLayoutParams re-applies the same params object that was set just before.
     */
    private void addSplash(){
        splashImg = new ImageView(this);
        splashImg.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        splashImg.setImageResource(R.drawable.splash);
        ViewGroup.LayoutParams params = splashImg.getLayoutParams();
        splashImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashImg.setLayoutParams(params);
        nativeAndroid.getRootFrameLayout().addView(splashImg);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
        // Egret is paused before the SDK is told; in onResume it is resumed before the SDK, in the
        // same order.
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        Sdk.getInstance().onStop(this);
    }


    /**
     * Binds each bridge name the game may call to a handler that receives the raw string the game
     * sent. Some handlers post their work with runOnUiThread, and the rest run directly inside the
     * callback.
     */
    private void setExternalInterfaces() {

        nativeAndroid.setExternalInterface("register", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                try {
                    // register expects a JSON object. A malformed message is only printed and no
                    // report is sent; code 0 marks the report as role creation in quickReport.
                    JSONObject json = new JSONObject(message);
                    quickReport(json,0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        nativeAndroid.setExternalInterface("exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Shuts down the Egret player, asks the SDK to exit, then kills the process
                // straight away without waiting for the exit notifier.
                nativeAndroid.exitGame();
                Sdk.getInstance().exit(MainActivity.this);
                System.exit(0);

            }
        });


        nativeAndroid.setExternalInterface("upgrade", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    // Level-up report, sent with code 2, so it is not flagged as role creation.
                    quickReport(json,2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.setExternalInterface("signIn", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                try {
                    JSONObject json = new JSONObject(message);
                    // Sign-in report with code 1. beginTime is recorded even when the JSON parse
                    // fails, because the assignment sits after the try block.
                    quickReport(json,1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                beginTime = System.currentTimeMillis();
                String[] arr = message.split("\\|");

            }
        });

        nativeAndroid.setExternalInterface("signOut", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Milliseconds since the last signIn, or null if signIn never arrived.
                Long stayTime = beginTime == null ? null : System.currentTimeMillis() - beginTime;
            }
        });

        nativeAndroid.setExternalInterface("removeSplash", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Detaches the splash from the root layout. A repeated call finds no such child
                // and changes nothing.
                nativeAndroid.getRootFrameLayout().removeView(splashImg);
            }
        });

        nativeAndroid.setExternalInterface("createRewardAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.d(TAG, "Get message: " + message);

                String[] arr = message.split(",");
            }
        });

        nativeAndroid.setExternalInterface("createBannerAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
            }
        });

        nativeAndroid.setExternalInterface("destroyBannerAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                Log.d("destroyBannerAd", value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {



                    }
                });
            }
        });

        nativeAndroid.setExternalInterface("oneKeyShare", new INativePlayer.INativeInterface() {
            @Override

            public void callback(String value) {
                Log.d("oneKeyShare", value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        nativeAndroid.setExternalInterface("startShock", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                Log.d("startShock", value);
                String [] arr1 = new String[]{"100","100"};
                // Example: "300,50" gives the pattern {300,50}: wait 300 ms, then vibrate 50 ms,
                // with repeat index -1 playing it once. Without a comma, as in "300", the default
                // {100,100} is used and the value is ignored. Extra parts such as "1,2,3" are
                // dropped, and non-numeric parts make parseInt throw before any vibration.
                if (value.indexOf(",")>-1) {
                    arr1 = value.split(",");
                }
                final Integer power1 = Integer.parseInt(arr1[0]);
                final Integer power2 = Integer.parseInt(arr1[1]);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vibrator.vibrate(new long[]{power1,power2},-1);

                    }
                });

            }
        });
        nativeAndroid.setExternalInterface("createSplashAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String value) {
                Log.d("createSplashAd", value);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });


        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
                try {

                    JSONObject object = new JSONObject(message);
                    // get("state") throws JSONException when the key is absent, and the catch
                    // below takes that case.
                    String state = object.get("state").toString();
                    if(state.equals("starting")){
                        timeStamp = System.currentTimeMillis();
                    }
                    if(state.equals("running")){
                        // Turns the stored start time into a duration: a "starting" at 1000 and a
                        // "running" at 3500 logs 2500 ms. This needs "starting" to have arrived
                        // first, so that timeStamp holds a value.
                        timeStamp = System.currentTimeMillis() -timeStamp;
                        Log.e(TAG, "加载js耗时:" + timeStamp + "毫秒");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });


        nativeAndroid.setExternalInterface("onLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get onLogin: " + message);
                // Login is started only after QuickSDK init succeeded; otherwise a toast asks the
                // user to wait.
                if (isInit) {
                   User.getInstance().login(MainActivity.this);
                } else {
                    TToast.show(MainActivity.this, "请等待QUICKSDK初始化成功之后再试！");
                }
            }
        });
        nativeAndroid.setExternalInterface("onPay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e(TAG, "Get onPay: " + message);

                try {
                    // Missing keys do not throw here: optString gives "", optInt gives 0 and
                    // optDouble gives NaN. Only a message that is not a JSON object reaches the
                    // catch, and then no payment starts.
                    JSONObject object = new JSONObject(message);
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(object.optString("serverId"));
                    roleInfo.setServerName(object.optString("serverName"));
                    roleInfo.setGameRoleName(object.optString("roleName"));
                    roleInfo.setGameRoleID(object.optString("roleId"));
                    roleInfo.setRoleCreateTime(object.optString("createTime"));
                    roleInfo.setGameUserLevel(object.optString("level"));
                    roleInfo.setVipLevel(object.optString("vipLevel"));
                    roleInfo.setGameBalance(object.optString("gold"));

                    roleInfo.setPartyName(object.optString("gangName"));
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(object.optString("orderId"));
                    orderInfo.setGoodsName(object.optString("productName"));
                    orderInfo.setCount(object.optInt("count"));
                    // The same "amount" key feeds both the order amount and the price.
                    orderInfo.setAmount(object.optDouble("amount"));
                    orderInfo.setGoodsID(object.optString("goodsId"));
                    orderInfo.setGoodsDesc(object.optString("productLabel"));
                    orderInfo.setPrice(object.optDouble("amount"));
                    orderInfo.setExtrasParams(object.optString("attach"));
                    Log.e(TAG, "orderInfo:" + "amount" + object.optDouble("amount"));
                    Payment.getInstance().pay(MainActivity.this, orderInfo, roleInfo);
                    // This log reads amount with optInt, which truncates: an amount of 6.5 logs
                    // 6.0, while the order above carries 6.5.
                    Log.e(TAG, "setOrder orderId:" + object.optString("orderId") + "amount:" + Float.valueOf(object.optInt("amount")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        });

        nativeAndroid.setExternalInterface("initSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get initSDK: " + message);


                // Bugly starts only when the game calls initSDK, not in onCreate. The final false
                // turns off its debug mode.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            }
        });

        nativeAndroid.setExternalInterface("getPhoneSign", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                String sign = DeviceUtils.getDeviceInfo(MainActivity.this);
                // The reply goes back on the same interface name, carrying the device string from
                // DeviceUtils; the incoming message is not used.
                nativeAndroid.callExternalInterface("getPhoneSign", sign);
                Log.e(TAG, "Get getPhoneSign: " + sign);
            }
        });
        nativeAndroid.setExternalInterface("openApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e(TAG, "Get openApp: " + message);
               String[] launch = message.split(",");
            }
        });

        nativeAndroid.setExternalInterface("joinQQGroup", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                Log.e(TAG, "joinQQGroup: " + str);
                joinQQGroup(str);
            }
        });

        nativeAndroid.setExternalInterface("pageTime", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                Log.e(TAG, "pageTime: " + str);
                String [] strings = str.split(",");
            }
        });
        nativeAndroid.setExternalInterface("copyText", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                Log.e(TAG, "copyText: " + str);



                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Builds a plain-text clip with the fixed label "Label", and it replaces the
                // current primary clip.
                ClipData clip = ClipData.newPlainText("Label", str);
                clipboard.setPrimaryClip(clip);
            }
        });

        nativeAndroid.setExternalInterface("screenShot", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                Log.e(TAG, "screenShot: " + str);



                int REQUEST_EXTERNAL_STORAGE = 1;
                String[] PERMISSIONS_STORAGE = {
                        android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // Permission is requested only when none of the three is granted; if any one is
                // held, the screenshot is taken at once. Granting does not take the shot, because
                // this class has no permission-result handler, so a later screenShot call does.
                if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            MainActivity.this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                } else{
                    // captureScreen can return null, and saveImageToGallery then returns without
                    // writing anything.
                    Bitmap bitmap = captureScreen(nativeAndroid);
                    saveImageToGallery(MainActivity.this,bitmap);
                }

            }
        });
        nativeAndroid.setExternalInterface("openBrowser", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                Log.e(TAG, "openBrowser: " + str);
                openBrowser(str);
            }
        });
    }
    /**
     * Maps the game's role JSON onto a GameRoleInfo and reports it to the SDK. Missing keys become
     * "". Gender, profession id and friend list are fixed values; roleId and roleName also fill
     * the party-role fields, and roleName fills profession. The last argument is true only for
     * code 0, so codes 1 and 2 are sent as plain updates.
     */
    void quickReport(JSONObject json,Integer code) {
        GameRoleInfo uploadInfo = new GameRoleInfo();


        uploadInfo.setServerID(json.optString("serverId"));
        uploadInfo.setServerName(json.optString("serverName"));

        uploadInfo.setGameRoleName(json.optString("roleName"));
        uploadInfo.setGameRoleID(json.optString("roleId"));
        // The balance comes from "balance" here, while onPay reads "gold" for the same setter.
        uploadInfo.setGameBalance(json.optString("balance"));
        uploadInfo.setVipLevel(json.optString("vipLevel"));
        uploadInfo.setGameUserLevel(json.optString("level"));
        uploadInfo.setPartyName(json.optString("gangName"));
        uploadInfo.setRoleCreateTime(json.optString("createTime"));
        uploadInfo.setPartyId(json.optString("gangId"));
        uploadInfo.setGameRoleGender("男");
        uploadInfo.setGameRolePower(json.optString("power"));
        uploadInfo.setPartyRoleId(json.optString("roleId"));
        uploadInfo.setPartyRoleName(json.optString("roleName"));
        uploadInfo.setProfessionId("1");
        uploadInfo.setProfession(json.optString("roleName"));
        uploadInfo.setFriendlist("无");

        // code为0（注册）时按创建角色上报
        User.getInstance().setGameRoleInfo(this,uploadInfo, code == 0);

    }

    public void shareUrl(String shareMsg){

    }

    // 打开浏览器
    public void openBrowser(String url){
        // Builds an ACTION_VIEW intent for the parsed URL and shows it in a chooser. The
        // resolveActivity result is only logged and does not decide whether startActivity runs.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        Log.e(TAG, "openBrowser" + intent.resolveActivity(getPackageManager()));
        Log.e(TAG, "openBrowser" + "1");
        startActivity(Intent.createChooser(intent,"请选择浏览器"));
    }

    //截屏
    private Bitmap captureScreen(EgretNativeAndroid nativeAndroid) {
        // Reads the drawing cache of the whole root frame layout, which includes the splash view
        // if it has not been removed yet.
        View view = nativeAndroid.getRootFrameLayout();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        if (bmp == null) {
            return null;
        }

        // Marks the bitmap opaque, which suits the JPEG output that stores no alpha.
        bmp.setHasAlpha(false);
        bmp.prepareToDraw();
        return bmp;
    }
    //保存到sdcard
    public  void saveImageToGallery(Activity activity,Bitmap bmp) {
        // A null bitmap from captureScreen ends here with no file written.
        if (bmp == null) {
            return;
        }
        // 首先保存图片

        String sdCardPath=Environment.getExternalStorageDirectory().getPath();
        // mkdir creates only this last directory level, and its result is not checked.
        File appDir = new File(sdCardPath, "imageok");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the current millisecond count, for example 123456789.jpg, so two shots
        // in the same millisecond share a name.
        String fileName =System.currentTimeMillis()+".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. Try-with-resources closes the stream even
            // when writing fails, and the failure is only printed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        //把文件插入到系统图库

        try {
            // Registers the file with MediaStore using fileName as its title. A missing file
            // raises FileNotFoundException, which is only printed.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }

        String path = file.getAbsolutePath();
        // 最后通知图库更新

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +path)));

    }
    /**
     * Appends the key unencoded to a fixed URI prefix. It returns true once startActivity accepts
     * the intent and false on any exception, for example when no installed app handles the scheme.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on to the SDK, and this activity does no other handling.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK receives results for requests started from this activity.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：需要时显示QuickSDK的退出界面，否则交给游戏处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the SDK wants its own exit dialog, back opens it through exit; otherwise the game
            // gets a backGame message. In both cases super is skipped, so the default back action
            // does not run.
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(this);
            } else {
                nativeAndroid.callExternalInterface("backGame", "backGame");
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
