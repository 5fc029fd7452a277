/*
 * Static helpers: a short toast, JSON through one Gson, lenient int parsing, and starting
 * LoginByWxActivity for a result.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hh.wallpaper.activity.LoginByWxActivity;

public class AppUtils {
    private static final Gson GSON = new Gson();

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /**
     * Gson reads JSON numbers as Double, so "12", "12.0" and 12.0 all give 12.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // Numbers truncate toward zero, so 12.9 gives 12.
            return ((Number) value).intValue();
        }
        // null becomes the text "null", which fails both parses, so toInt(null) throws
        // NumberFormatException.
        return parseInt(String.valueOf(value));
    }

    /**
     * "" gives 0; "12" and "12.0" give 12.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String s = value.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // The fallback also truncates: "-3.7" gives -3. Out-of-range values clamp, so "1e10"
            // gives Integer.MAX_VALUE. Text that is no number at all throws from parseDouble.
            return (int) Double.parseDouble(s);
        }
    }

    public static void startLoginActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginByWxActivity.class), requestCode);
    }
}
