/*
 * Static helpers for an MD5 hex string, lenient string-to-number parsing with fallback defaults,
 * Java serialization of objects to files, reading a text file, and showing or hiding views.
 * writeObject, readOutPutObj and deleteOutputObj all resolve their file through
 * getObjectOutPutPath, which uses the external "data" files directory while storage is mounted and
 * the internal files directory otherwise. An object written in one state is therefore looked for
 * elsewhere when the other holds.
 */
package com.quamedex.bridge.util;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.quamedex.bases.utils.DFLog;
import com.quamedex.bridge.app.QuameDexApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static String md5(String input) {
        String md5 = "";
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            // Sign 1 keeps the number positive, and toString(16) drops leading zeros. A digest
            // whose first byte is 0x0A prints as 31 hex chars, and the odd-length check below pads
            // it back to 32. getBytes uses the platform charset, and null input throws.
            String result = (new BigInteger(1, e.digest(input.getBytes()))).toString(16);
            md5 = result.length() % 2 != 0 ? "0" + result : result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }


    public static float covertFloat(String str) {
        return covertFloat(str, -1f);
    }

    /**
     * Null or empty input keeps the default without parsing. Text that fails to parse also returns
     * the default, e.g. "abc" gives -1f through the one-argument form.
     */
    public static float covertFloat(String str, float defaultValue) {
        float res = defaultValue;
        try {
            if (!TextUtils.isEmpty(str)) {
                res = Float.valueOf(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static long covertLong(String str) {
        return covertLong(str, -1L);
    }

    public static long covertLong(String str, long defaultValue) {
        long res = defaultValue;
        try {
            // There is no empty check, so null, "" or "12a" throw NumberFormatException, which is
            // swallowed, and the default comes back.
            res = Long.valueOf(str);
        } catch (Exception e) {
        }
        return res;
    }

    public static int covertInt(String str) {
        return covertInt(str, -1);
    }

    public static int covertInt(String str, int defaultValue) {
        int res = defaultValue;
        try {
            // Values outside int range also fail, e.g. "2147483648" gives the default.
            res = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return res;
    }

    public static void writeObject(Object obj, String path) {
        ObjectOutputStream os = null;
        try {

            // mkdir creates only the last directory level. The target file is overwritten, and obj
            // must be Serializable or the write fails and is only logged.
            File file = new File(getObjectOutPutPath());
            if (!file.exists()) {
                file.mkdir();
            }

            os = new ObjectOutputStream(new FileOutputStream(getObjectOutPutPath(path)));
            os.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String readFileByPath(String path) {
        File file = new File(path);
        BufferedReader reader = null;
        StringBuffer sbf = null;
        FileInputStream inputStream =null;
        if (file.exists()) {
            try {
                inputStream =new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String tempStr;
                sbf = new StringBuffer();
                while ((tempStr = reader.readLine()) != null) {
                    // A newline is appended after every line, including the last, so non-empty
                    // output always ends with "\n".
                    sbf.append(tempStr + "\n");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // sbf stays null when the file is missing or the read fails early, and both that and an
        // empty file give "".
        return TextUtils.isEmpty(sbf) ? "" : sbf.toString();
    }

    public static <T> T readOutPutObj(String path) {
        ObjectInputStream is = null;
        FileInputStream fis = null;
        T t = null;
        long start = System.currentTimeMillis();
        try {
            fis = new FileInputStream(getObjectOutPutPath(path));
            is = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of another type surfaces as a
            // ClassCastException at the caller's assignment. Any read failure yields null
            // silently.
            t = (T) is.readObject();
        } catch (Exception e) {
        } finally {
            // Closing the ObjectInputStream also closes fis, so fis is closed directly only when
            // the object stream was never built.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        DFLog.e(TAG, "耗时 ： %s", (System.currentTimeMillis() - start));

        return t;
    }


    public static void deleteOutputObj(String path) {
        // A missing file is a no-op.
        File objFile = getObjectOutPutPath(path);
        if (objFile.exists()) {
            objFile.delete();
        }
    }

    public static File getObjectOutPutPath(String path) {
        return new File(getObjectOutPutPath(), path);
    }

    public static String getObjectOutPutPath() {
        String dirPath = "";
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            dirPath = QuameDexApplication.getAppContext().getExternalFilesDir("data").getPath();
        } else {
            dirPath = QuameDexApplication.getAppContext().getFilesDir().getPath();
        }
        return dirPath;
    }

    public static void setViewVisibility(boolean visible, View view, View view1) {
        if (visible) {
            showViews(view, view1);
        } else {
            hideViews(view, view1);
        }
    }

    /**
     * A null element inside the array throws. INVISIBLE hides the view but keeps its layout space,
     * unlike GONE.
     */
    public static void showViews(View... views) {
        if (views == null || views.length == 0)return;
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        if (views == null || views.length == 0)return;
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
