package com.dorvomex.ottosdk.support.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvomex.ottosdk.model.APIModel.ottopoint.shared.UrlPhotoResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Formatting and small screen helpers of the OttoPoint screens.
 */
public class CommonHelper {

    /**
     * The number with "." between thousands, as points are shown (12500 gives "12.500").
     */
    public static String currencyFormat(long value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("in", "ID"));
        symbols.setGroupingSeparator('.');
        return new DecimalFormat("#,##0", symbols).format(value);
    }

    /**
     * The address of the photo at that index (a voucher's photos: 0 the thumbnail, 1 the banner);
     * the first photo when there is none at that index, "" when there are no photos.
     */
    public static String getUrlPhotos(List<UrlPhotoResponse> photos, int index) {
        if (photos == null || photos.isEmpty()) return "";
        UrlPhotoResponse photo = index >= 0 && index < photos.size() ? photos.get(index) : photos.get(0);
        return photo == null || photo.getUrl() == null ? "" : photo.getUrl();
    }

    /**
     * The photo shown on the home banners; the same choice as getUrlPhotos.
     */
    public static String getUrlPhotosHome(List<UrlPhotoResponse> photos, int index) {
        return getUrlPhotos(photos, index);
    }

    /**
     * Closes the soft keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
