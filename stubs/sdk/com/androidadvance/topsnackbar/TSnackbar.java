package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the TopSnackbar library (com.androidadvance:topsnackbar), which no registry here
 * serves: a message bar shown at the top of the given view's window for a while, with its text in
 * a TextView of id R.id.snackbar_text.
 */
public class TSnackbar {
    public static final int LENGTH_LONG = 3500;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView text;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        text = new TextView(parent.getContext());
        text.setId(R.id.snackbar_text);
        text.setText(message);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        view.addView(text);
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view;
        return new TSnackbar(parent, text, duration);
    }

    /**
     * The colour is ignored here and the bar has no action button, whereas TSnackbar applies this
     * colour to the action's text.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, params);
        }
        view.postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
