package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the Nammu permission library (pl.tajchert.nammu, served only by JitPack, which no
 * registry here reaches): checks runtime permissions and asks for them through the activity's
 * result registry; a permission whose request was refused counts as ignored until it is granted.
 */
public final class Nammu {
    private static SharedPreferences refused;
    private static int requests;

    private Nammu() {
    }

    public static void init(Context context) {
        refused = context.getSharedPreferences("nammu_refused", Context.MODE_PRIVATE);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions)
            if (!hasPermission(activity, permission))
                return false;
        return true;
    }

    public static boolean isIgnoredPermission(String permission) {
        return refused.getBoolean(permission, false);
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        askForPermission(activity, new String[]{permission}, callback);
    }

    @SuppressWarnings("unchecked")
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast means only a ComponentActivity works here, since the request goes through its
        // result registry, unlike Nammu, which accepts any Activity.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("nammu" + ++requests,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    boolean granted = !result.isEmpty() && !result.containsValue(false);
                    SharedPreferences.Editor editor = refused.edit();
                    for (String permission : permissions)
                        editor.putBoolean(permission, !granted);
                    editor.apply();
                    if (granted)
                        callback.permissionGranted();
                    else
                        callback.permissionRefused();
                });
        launcher[0].launch(permissions);
    }
}
