/*
 * Places the bubble with Android's PopupWindow.showAsDropDown, which puts the popup's top-left at
 * the anchor's bottom-left plus the offsets. TOP lifts the bubble by the anchor's height plus its
 * own measured height. START and END lift it by the anchor's height, then shift it left by its
 * width or right by the anchor's width. BOTTOM uses no offset.
 */
package cl.jesualex.stooltip;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the sTooltip library (cl.jesualex.stooltip, served only by JitPack, which no
 * registry here reaches): a text bubble in a PopupWindow beside an anchor view, built with
 * {@code Tooltip.on(view)...show(duration)}; it closes after the duration, on a tap when
 * clickToHide is set, or with closeNow().
 */
public class Tooltip {
    private final PopupWindow window;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tooltip(PopupWindow window) {
        this.window = window;
    }

    public static Builder on(View anchor) {
        return new Builder(anchor);
    }

    /** Closes the tooltip at once. */
    public void closeNow() {
        handler.removeCallbacksAndMessages(null);
        if (window.isShowing()) window.dismiss();
    }

    public boolean isShown() {
        return window.isShowing();
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text = "";
        private int color = 0xFF607D8B;
        private float textSize = 14f;
        private int borderColor = 0;
        private float borderWidth = 0f;
        private boolean clickToHide;
        private int corner;
        private Position position = Position.BOTTOM;

        Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder text(CharSequence text) { this.text = text; return this; }

        public Builder color(int color) { this.color = color; return this; }

        public Builder textSize(float sp) { this.textSize = sp; return this; }

        public Builder border(int color, float width) { this.borderColor = color; this.borderWidth = width; return this; }

        public Builder clickToHide(boolean clickToHide) { this.clickToHide = clickToHide; return this; }

        public Builder corner(int radius) { this.corner = radius; return this; }

        public Builder position(Position position) { this.position = position; return this; }

        /** Shows the tooltip; it closes by itself after the given milliseconds (0: stays). */
        public Tooltip show(long duration) {
            TextView view = new TextView(anchor.getContext());
            view.setText(text);
            view.setTextColor(0xFFFFFFFF);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            float density = anchor.getResources().getDisplayMetrics().density;
            int pad = (int) (8 * density);
            view.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(corner * density);
            if (borderWidth > 0) background.setStroke((int) Math.max(1, borderWidth * density), borderColor);
            view.setBackground(background);

            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            window.setOutsideTouchable(true);
            Tooltip tooltip = new Tooltip(window);
            if (clickToHide) view.setOnClickListener(v -> tooltip.closeNow());
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x;
            int y;
            switch (position) {
                case TOP:
                    x = 0;
                    y = -(anchor.getHeight() + view.getMeasuredHeight());
                    break;
                case START:
                    x = -view.getMeasuredWidth();
                    y = -anchor.getHeight();
                    break;
                case END:
                    x = anchor.getWidth();
                    y = -anchor.getHeight();
                    break;
                default:
                    x = 0;
                    y = 0;
            }
            window.showAsDropDown(anchor, x, y, Gravity.START);
            if (duration > 0) tooltip.handler.postDelayed(tooltip::closeNow, duration);
            return tooltip;
        }
    }
}
