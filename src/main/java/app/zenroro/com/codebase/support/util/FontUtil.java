/*
 * Loads a Typeface from an asset path and sets it on TextViews found by id inside one or more
 * views; the array overloads all go through the single-id version.
 */
package app.zenroro.com.codebase.support.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class FontUtil {

    /**
     * create typeface from asset font
     */
    public static Typeface fontTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * set text view font
     */
    public static void fontFace(int resId, String fontPath, View view) {
        // A missing id, a view that isn't a TextView or a bad font path is swallowed, and the font
        // is simply not applied.
        try {
            ((TextView) view.findViewById(resId)).setTypeface(fontTypeface(view.getContext(),fontPath));
        } catch (Exception e) {

        }
    }

    /**
     * set multiple text view font
     */
    public static void fontFace(int[] resId, String fontPath, View view) {
        // Each id calls createFromAsset again rather than sharing one Typeface.
        for(int id : resId){
            fontFace(id,fontPath,view);
        }
    }

    /**
     * set multiple text view font
     */
    public static void fontFace(int[] resId, String fontPath, View[] views) {
        // Every view is paired with every id, so 2 views and 3 ids give 6 lookups.
        for(View view :views){
            for(int id :resId){
                fontFace(id,fontPath,view);
            }
        }
    }
}
