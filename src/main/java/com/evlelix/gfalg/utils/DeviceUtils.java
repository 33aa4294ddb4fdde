/*
 * Builds a JSON device profile for the app. getDeviceInfo collects the model, OS release and
 * brand, a per-install UUID sign from getPhoneSign and getUUID, the static oaid field, a channel
 * type and a notch flag. hasNotchInScreen gets that flag by picking a manufacturer-specific probe,
 * which uses reflection, a system property or a package-manager feature. The values are written
 * into the shared static objectMap, which Gson then serializes. oaid must be set before
 * getDeviceInfo runs, or the UUID sign is used as "oaid" instead.
 */
package com.evlelix.gfalg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.quicksdk.Extend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Shared across calls and never cleared; each getDeviceInfo call overwrites the same keys in
     * place.
     */
    public static Map<String, String> objectMap = new HashMap<>();
    /**
     * Only read here; it stays null until code outside this class assigns it.
     */
    public static String oaid;

    /**
     * 将byte[]转换成16进制编码的字符串
     */
    private static String bytesToString(byte[] bytes) {
        // Null or empty input gives null rather than an empty string.
        if (null == bytes || bytes.length == 0) {
            return null;
        }
        // Each byte becomes two uppercase hex digits and a colon, so {0x0A, 0xFF} builds "0A:FF:",
        // and the trailing colon is then removed to give "0A:FF".
        StringBuilder str = new StringBuilder();
        for (byte b : bytes)
            str.append(String.format("%02X:", b));
        if (str.length() > 0)
            str.deleteCharAt(str.length() - 1);
        return str.toString();
    }
    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            // Stops at the first line containing filter or at end of stream; result is then
            // replaced by that last line read, which is null when the stream ended first.
            while ((line = br.readLine()) != null && line.contains(filter) == false) {
                result += line;
            }

            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getPhoneSign(Context context) {
        StringBuilder sb = new StringBuilder();
        // The result always starts with "tab", and "uuid1" plus the stored UUID follows when one
        // is present.
        sb.append("tab");
        String str_uuid = getUUID(context);
        if (!TextUtils.isEmpty(str_uuid)) {
            sb.append("uuid1").append(str_uuid);
        }
        return sb.toString();
    }
    public static String getDeviceInfo(Activity activity) {
        String uuid = DeviceUtils.getPhoneSign(activity);
        String oaid = DeviceUtils.oaid;
        Boolean isNotchInScreen = hasNotchInScreen(activity);
        String dvtp = android.os.Build.MODEL; //设备型号
        String dvos = android.os.Build.VERSION.RELEASE; //安卓系统
        String dv = android.os.Build.BRAND; //硬件名

        // The channel type comes from the Extend singleton and is logged and stored as a decimal
        // string.
        int channelId = Extend.getInstance().getChannelType();
        Log.i("Channel","当前的渠道为:"+Extend.getInstance().getChannelType());

        // These keys are always sent, but with empty values.
        objectMap.put("imei", "");
        objectMap.put("imsi", "");
        objectMap.put("phone", "");
        objectMap.put("1sn", "");
        objectMap.put("mac", "");
        objectMap.put("androidId", "");
        objectMap.put("dvtp", dvtp);
        objectMap.put("dvos", dvos);
        objectMap.put("dv", dv);//硬件名
        objectMap.put("uuid", uuid);
        objectMap.put("oaid1", oaid);
        objectMap.put("channelId",String.valueOf(channelId));

        // A null oaid, one of length 1 or less, or one equal to this literal puts the UUID sign
        // under "oaid"; otherwise the real oaid is used, while "oaid1" always keeps the raw value.
        if (oaid == null || oaid.length() <= 1 || "00000000-0000-0000-0000-000000000000".equals(oaid)) {
            if (uuid != null && uuid.length() > 0) {
                objectMap.put("oaid", uuid);
            }
        } else {
            objectMap.put("oaid", oaid);
        }
        objectMap.put("isNotchInScreen", isNotchInScreen ? "true" : "false");

        return new Gson().toJson(objectMap);
    }
    public static String getUUID(Context context) {
        String uuid = "";
        // Stored in a private preferences file named "uuid".
        SharedPreferences sp = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        if (sp != null) {
            uuid = sp.getString("uuid", "");
        }

        // On the first call a random UUID is generated and committed synchronously, so later calls
        // and restarts return the same value.
        if (TextUtils.isEmpty(uuid)) {
            UUID token = UUID.randomUUID();
            uuid = token.toString();
            sp.edit().putString("uuid", uuid).commit();
        }

        return uuid;
    }
    public static boolean hasNotchInScreen(Activity activity) {
        boolean ret = false;
        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer gives false; matching is case-insensitive, and unlisted
        // manufacturers give false without any probe.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR")) {
            ret = hasNotchHw(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            ret = hasNotchXiaoMi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            ret = hasNotchOPPO(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            ret = hasNotchVIVO(activity);
        }
        return ret;
    }

    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;

        try {
            // Calls a static isFeatureSupport(int) through reflection; any failure, such as the
            // class being absent, prints a trace and gives false.
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }

    private static boolean hasNotchOPPO(Activity activity) {
        // A plain system-feature lookup, so no reflection is needed.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;

        try {
            // Reads an integer system property through reflection with a default of 0; only the
            // value 1 counts as a notch.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            int anInt = (int) getInt.invoke(SystemProperties, "ro.miui.notch", 0);
            ret = anInt == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }

    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            // Exceptions are swallowed silently, so false covers both "no notch" and "probe
            // unavailable".
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }
}
