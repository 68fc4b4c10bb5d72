/*
 * Looks up configuration values by key in two properties files, then falls back to a caller
 * default. It reads aios.properties in a directory named by a system property first, then
 * config.properties from the app assets. The system property is read by reflection on
 * android.os.SystemProperties. Every readProp call resolves the path and reloads the files again,
 * because nothing is cached.
 */
package com.quavador.integrate.contract.internal.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public class AssetsUtil {
    private static final String TAG = "AssetsUtil";

    /**
     * 播放器音频流配置项
     */
    public static final String P_PLAYER_STREAM = "ro_aios_player_stream";

    /**
     * 宿主包名
     */
    public static final String P_HOST_PACKAGE = "ro_host_package";

    /**
     * Directory that holds aios.properties. It is "/system/etc/aios" when the property is unset or
     * the reflective read fails.
     */
    private static String getAiosConfPath(Context context) {
        return get(context, "ro.quavador.aios.conf_path", "/system/etc/aios");
    }

    /**
     * Calls SystemProperties.get(String, String) by reflection. IllegalArgumentException is
     * rethrown, but any other failure is swallowed (class not found, no such method, invocation
     * error) and defaultValue is returned.
     */
    private static String get(Context context, String key, String defaultValue)
            throws IllegalArgumentException {
        String value = defaultValue;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl
                    .loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[2];
            params[0] = new String(key);
            params[1] = new String(defaultValue);
            value = (String) (get.invoke(SystemProperties, params));
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception e) {
        }
        return value;

    }

    /**
     * Gives "enable" only when the value found is exactly "true", and "disable" otherwise. For
     * example, with defValue "true" and the key absent in both files, the result is "enable".
     */
    public static String readSwitchProp(Context context, String key, String defValue) {
        String value = readProp(context, key, defValue);
        return "true".equals(value) ? "enable" : "disable";
    }

    public static String readProp(Context context, String key) {
        return readProp(context, key, "");
    }

    /**
     * A null context returns defValue without reading any file.
     */
    public static String readProp(Context context, String key, String defValue) {
        if (context == null) {
            AILog.d(TAG, "readProp: context is null");
            return defValue;
        }

        String value = null;
        InputStream inputStream = null;
        String getConfPath = getAiosConfPath(context);
        getConfPath += "/aios.properties";
        AssetManager assetManager = context.getResources().getAssets();

        try {
            //检查etc下面aios配置文件是否存在
            File f = new File(getConfPath);
            // The etc file wins only if it is a readable regular file and contains the key. A key
            // missing there falls through to the assets file.
            if (f.isFile() && f.canRead()) {
                Properties prop = new Properties();
                inputStream = new FileInputStream(f);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
                        "UTF-8");
                prop.load(inputStreamReader);
                value = prop.getProperty(key);
                inputStreamReader.close();
                inputStream.close();
                if (value != null) {
                    Log.i(TAG, "property@etc[" + key + "]: " + value);
                    return value;
                }
            }
            // Also reached when the etc file does not exist. If config.properties cannot be
            // opened, the exception is caught, value stays null, and defValue is returned.
            inputStream = assetManager.open("config.properties");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            Properties prop = new Properties();
            prop.load(inputStreamReader);
            value = prop.getProperty(key);
            inputStream.close();
            inputStreamReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return above, so a stream left open by an
            // exception between open and close still gets closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The log line says "asset" even when the result is the caller's default.
        String result = value != null ? value : defValue;
        AILog.i(TAG, "property@asset[" + key + "]: " + result);
        return result;
    }
}
