/*
 * Static logging facade over android.util.Log with a switch per level; by default only w and e
 * print. initClientLog can read a control string from a content provider and widen the levels
 * through setDebugLog, which also puts the class into control mode and locks out setOpenLog. Each
 * message is tagged from the caller's stack frame, with file and line by default or class, method
 * and line in control mode. A null message is replaced by a fixed placeholder.
 */
package com.elvano.bcore.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class BCoreLog {


    /**
     * Flags start with v, d and i off and w and e on.
     */
    private static boolean allowV = false;
    private static boolean allowD = false;
    private static boolean allowI = false;
    private static boolean allowW = true;
    private static boolean allowE = true;

    /**
     * 打开后v/d日志改为以i级别输出
     */
    private static boolean isLogUp = false;

    /**
     * log是否控制，如果打开可以输出类名和方法名。默认关闭，输出filename(line)
     */
    private static boolean isControl = false;

    private final static String TAG = "bcore";

    /**
     * initClientLog reads only the first row's bcore_log column from this provider.
     */
    private static final String PROVIDER_URI = "content://com.elvano.bcore.control/info/1";
    private static final String PROVIDER_COL = "bcore_log";

    /**
     * 通过client端日志动态设置
     *
     * @param context
     */
    public static void initClientLog(Context context) {
        // A failed query is logged at warning level and treated as if no control were set. The
        // cursor is closed on every path where it exists.
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            cursor = resolver.query(Uri.parse(PROVIDER_URI), null, null, null, null);
        } catch (Exception e) {
            w("init client log Exception: " + e.toString());
        }

        if (cursor != null && cursor.getCount() > 0) {
            String logControl = null;
            if (cursor.moveToNext()) {
                logControl = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
            }
            cursor.close();

            i("client logcontrol info: " + logControl);
            // An absent or empty value leaves the levels and control mode unchanged.
            if (TextUtils.isEmpty(logControl)) {
                return;
            }

            setDebugLog(logControl);
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 按包含的all/v/d/i/w/e/up打开对应的日志级别
     *
     * @param log
     */
    private static void setDebugLog(String log) {
        // Flags are only ever turned on here, never off. Matching is by substring, so, for
        // example, "debug" enables d and e. "all" takes precedence over the single letters.
        if (log.contains("all")) {
            allowV = true;
            allowD = true;
            allowI = true;
            allowW = true;
            allowE = true;
        } else {
            if (log.contains("v")) {
                allowV = true;
            }
            if (log.contains("d")) {
                allowD = true;
            }
            if (log.contains("i")) {
                allowI = true;
            }
            if (log.contains("w")) {
                allowW = true;
            }
            if (log.contains("e")) {
                allowE = true;
            }
        }

        if (log.contains("up")) {
            isLogUp = true;
        }
        // Set regardless of the string's contents, which switches tags to the class and method
        // form and makes setOpenLog a no-op from then on.
        isControl = true;
    }

    /**
     * Toggles only the info level, and only while client control has not been applied.
     */
    public static void setOpenLog(boolean open) {
        if (isControl) {
            return;
        }
        allowI = open;
    }


    public static void v(String msg) {
        // In up mode, v output goes to info level gated by allowI alone, so allowV is ignored. For
        // example, the control string "vup" prints nothing from v unless i is also enabled.
        if (isLogUp) {
            if (allowI) {
                Log.i(genTag(), msg == null ? "msg is empty" : msg);
            }
            return;
        }
        if (allowV) {
            Log.v(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void d(String msg) {
        if (isLogUp) {
            if (allowI) {
                Log.i(genTag(), msg == null ? "msg is empty" : msg);
            }
            return;
        }
        if (allowD) {
            Log.d(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void i(String msg) {
        if (allowI) {
            Log.i(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void w(String msg) {
        if (allowW) {
            Log.w(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(genTag(), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void v(String tag, String msg) {
        if (isLogUp) {
            if (allowI) {
                Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
            }
            return;
        }
        if (allowV) {
            Log.v(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void d(String tag, String msg) {
        if (isLogUp) {
            if (allowI) {
                Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
            }
            return;
        }
        if (allowD) {
            Log.d(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void i(String tag, String msg) {
        if (allowI) {
            Log.i(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void w(String tag, String msg) {
        if (allowW) {
            Log.w(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }

    @Deprecated
    public static void e(String tag, String msg) {
        if (allowE) {
            Log.e(genTag(tag), msg == null ? "msg is empty" : msg);
        }
    }


    private static String genTag() {
        // The fixed frame index depends on call depth. Adding a helper layer between the public
        // level method and genTag would shift which frame is reported.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuffer sb = new StringBuffer(TAG);

        control(sb, ste);

        return sb.toString();
    }

    private static String genTag(String tag) {
        // Same depth as genTag(): the two-argument overloads call it directly too.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuffer sb = new StringBuffer(TAG);

        control(sb, ste);

        // The two-argument overloads append ": tag" after the location part.
        return sb.append(": " + tag).toString();
    }

    /**
     * Example tags: by default "bcore: Foo.java(L:42)"; in control mode "bcore:
     * com.x.Foo.bar(L:42)".
     */
    private static void control(StringBuffer sb, StackTraceElement ste) {
        if (isControl) {
            sb.append(": " + ste.getClassName());
            sb.append("." + ste.getMethodName());
            sb.append("(L:" + ste.getLineNumber() + ")");
        } else {
            sb.append(": " + ste.getFileName());
            sb.append("(L:" + ste.getLineNumber() + ")");
        }
    }

}
