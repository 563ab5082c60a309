package otto.biller.billerModule.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identifier the biller web page asks for ("identifier" in a request command).
 */
public class IndentifierUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
