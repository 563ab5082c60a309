/*
 * The helpers the push code shares. Their only state is a Random, two SharedPreferences files and
 * a singleton instance. Icons resolve from drawable names, and bitmaps come from resources or
 * files. Dates use one US-locale pattern and fall back to now. Ids come from the Random or from
 * the collapse-key map. PendingIntent flags gain FLAG_IMMUTABLE, and deep links go out as a
 * broadcast limited to the app's package. A helper with several names keeps its work in one
 * method, and the others forward to it.
 */
package com.pritanor.android.utility;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.pritanor.android.logger.SMTLogger;
import com.pritanor.android.notification.SMTNotificationOptions;

import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The push library's helpers: icons and bitmaps, texts and dates, notification and request ids,
 * PendingIntent flags, deep links and media files. Where callers name one helper in several
 * spellings, the others hand on to the one most of them use.
 */
public final class NotificationUtils {
    /** The app's deep-link broadcast: its receiver opens the "deeplink" extra. */
    public static final String DEEPLINK_ACTION = "com.pritanor.android.DEEPLINK";
    /**
     * Payload and stored dates are read and formatted with this pattern, each time through a fresh
     * SimpleDateFormat in the US locale so the result doesn't depend on the device locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_ICON = "ic_aldelio_logo";
    private static final Random RANDOM = new Random();

    /**
     * Only parseDateToMillis needs an instance; every other helper is static.
     */
    public static final NotificationUtils instance = new NotificationUtils();

    private NotificationUtils() {
    }

    /** The icons the notifications use: the app's logo, and a grey placeholder for images. */
    public static SMTNotificationOptions getNotificationOptions(Context context) {
        // Each call builds a new options object with the same fixed icon names.
        SMTNotificationOptions options = new SMTNotificationOptions(context);
        options.setSmallIcon(DEFAULT_ICON);
        options.setLargeIcon(DEFAULT_ICON);
        options.setBrandLogo(DEFAULT_ICON);
        options.setPlaceHolderIcon("grey_rounded_color");
        return options;
    }

    public static int getResourceId(String name, Context context) {
        // A null or empty name gives 0 without a lookup. getIdentifier also gives 0 for a name
        // that isn't a drawable, and getBitmapFromResource turns 0 into null.
        if (name == null || name.isEmpty()) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int resolveIcon(String name, Context context) {
        return getResourceId(name, context);
    }

    public static int resolveIconResource(String name, Context context) {
        return getResourceId(name, context);
    }

    public static Bitmap getBitmapFromResource(Context context, int resourceId) {
        if (resourceId == 0) return null;
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable == null) return null;
        // Drawables without an intrinsic size, such as colours, report -1, so the 64-pixel floor
        // keeps createBitmap from getting a size of zero or less. A 48x48 icon is drawn stretched
        // to 64x64, and a 128x96 one stays 128x96.
        int width = Math.max(drawable.getIntrinsicWidth(), 64);
        int height = Math.max(drawable.getIntrinsicHeight(), 64);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getIconBitmap(Context context, int resourceId) {
        return getBitmapFromResource(context, resourceId);
    }

    public static Bitmap toBitmap(Context context, int resourceId) {
        return getBitmapFromResource(context, resourceId);
    }

    public static Bitmap getBitmapFromPath(String path) {
        // A null path or missing file gives null before decoding; decodeFile also returns null for
        // a file that isn't an image.
        if (path == null || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromFile(String path) {
        return getBitmapFromPath(path);
    }

    public static Bitmap loadBitmap(String path) {
        return getBitmapFromPath(path);
    }

    /** A published time as the inbox shows it, "dd MMM yyyy, HH:mm"; the raw text if unparsable. */
    public static String formatTimestamp(String timestamp) {
        // Null becomes an empty string, and a text in any other pattern comes back unchanged.
        if (timestamp == null) return "";
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(timestamp);
            return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(date);
        } catch (ParseException e) {
            return timestamp;
        }
    }

    public static String formatTime(String timestamp) {
        return formatTimestamp(timestamp);
    }

    /** A payload text as shown: HTML markup rendered, null as empty. */
    public static CharSequence formatText(String text) {
        if (text == null) return "";
        // The markup is rendered: "<b>Sale</b> now" shows "Sale" in bold followed by " now".
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence getFormattedText(String text) {
        return formatText(text);
    }

    public static CharSequence sanitizeText(String text) {
        return formatText(text);
    }

    /** A date in the payloads' format; the current time when it can't be read. */
    public static Date parseDate(String date) {
        // Null, empty or unreadable text is logged and reads as the current time, so a push with
        // no schedule counts as due now. NotificationProcessor's delay for it comes out at 0 or
        // below, and it shows at once.
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (Exception e) {
            SMTLogger.printStackTrace(e);
            return new Date();
        }
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public long parseDateToMillis(String date) {
        return parseDate(date).getTime();
    }

    public static int generateRequestCode() {
        // nextInt(MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, and the + 1 makes it 1 to MAX_VALUE -
        // 1. An id is therefore never 0, the value that marks an unset notification id and a
        // collapse key with no id yet.
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    public static int generateRandomId() {
        return generateRequestCode();
    }

    public static int getRandomId() {
        return generateRequestCode();
    }

    public static int newNotificationId() {
        return generateRequestCode();
    }

    /** One id per collapse key, kept, so later pushes with that key replace the shown one. */
    public static int getNotificationId(Context context, String collapseKey) {
        // The map lives in a private preferences file, so ids survive restarts. The first push
        // with a key stores a new random id, and each later push with that key gets the same one.
        android.content.SharedPreferences prefs = context.getSharedPreferences("smt_collapse_ids", Context.MODE_PRIVATE);
        int id = prefs.getInt(collapseKey, 0);
        if (id == 0) {
            id = generateRequestCode();
            prefs.edit().putInt(collapseKey, id).apply();
        }
        return id;
    }

    public static int getPendingIntentFlags(int flags) {
        // From Android 6, FLAG_IMMUTABLE is added to the caller's flags, so FLAG_ONE_SHOT becomes
        // FLAG_ONE_SHOT | FLAG_IMMUTABLE; from Android 12 every PendingIntent must state its
        // mutability.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static int pendingFlags(int flags) {
        return getPendingIntentFlags(flags);
    }

    public static int getPendingIntentFlag(int flags) {
        return getPendingIntentFlags(flags);
    }

    /** Hands a clicked push's deep link and custom payload to the app's deep-link receiver. */
    public static void handleDeeplink(Context context, String deeplink, HashMap<String, Object> customPayload) {
        // setPackage limits delivery to the app's own package. The custom payload travels as a
        // JSON string and is absent when the push had none.
        Intent intent = new Intent(DEEPLINK_ACTION).setPackage(context.getPackageName());
        intent.putExtra("deeplink", deeplink);
        if (customPayload != null) {
            intent.putExtra("customPayload", new JSONObject(customPayload).toString());
        }
        context.sendBroadcast(intent);
    }

    public static void handleNotificationClick(Context context, String deeplink, HashMap<String, Object> customPayload) {
        handleDeeplink(context, deeplink, customPayload);
    }

    public static void handleDeepLinkPayload(Context context, String deeplink, HashMap<String, Object> customPayload) {
        handleDeeplink(context, deeplink, customPayload);
    }

    public static void openDeepLink(Context context, String deeplink, HashMap<String, Object> customPayload) {
        handleDeeplink(context, deeplink, customPayload);
    }

    public static boolean deleteFile(String path) {
        // False for a null path as well as for a file that wasn't deleted.
        return path != null && new File(path).delete();
    }

    public static boolean deleteMediaFile(String path) {
        return deleteFile(path);
    }

    public static boolean isNotificationPermissionGranted(Context context) {
        // From Android 13 the runtime POST_NOTIFICATIONS permission must be granted. After that,
        // on every version, the app-level notification switch decides, and a missing
        // NotificationManager counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }

    /** Keeps whether notifications may be shown, as the permission screen and callers left it. */
    public static void savePermissionStatus(Context context) {
        context.getSharedPreferences("smt_permission", Context.MODE_PRIVATE).edit()
                .putBoolean("granted", isNotificationPermissionGranted(context)).apply();
    }

    /** A sound of the app's res/raw by name; null when there is none. */
    public static Uri getSoundUri(Context context, String soundFile) {
        if (soundFile == null || soundFile.isEmpty()) return null;
        // Raw resources are looked up without an extension, so only the last one is cut:
        // "chime.mp3" looks up "chime".
        String name = soundFile.contains(".") ? soundFile.substring(0, soundFile.lastIndexOf('.')) : soundFile;
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        // Id 0 means there is no such raw resource, hence null; otherwise the URI names the
        // resource by its numeric id under the app's package.
        return id == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    public static String getAppName(Context context) {
        // loadLabel gives the application label from the manifest, or the package name when none
        // is set.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static List<String> toStringList(Collection<String> values) {
        return new ArrayList<>(values);
    }
}
