package com.tokopedia.showcase;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the ShowCase tour dialog (com.tokopedia.showcase), which no registry here serves:
 * shows the steps' texts one after another in a dialog, with the next button's label until the
 * last step, which shows the finish label. It highlights no view.
 */
public class ShowCaseDialog {
    private final ShowCaseBuilder builder;
    private Dialog dialog;
    private int step;

    ShowCaseDialog(ShowCaseBuilder builder) {
        this.builder = builder;
    }

    /**
     * Only each step's text is shown here; its title, which the library's tour also displays, is
     * dropped, and there is no previous button.
     */
    public void show(Activity activity, String tag, ArrayList<ShowCaseObject> steps) {
        if (activity == null || activity.isFinishing() || steps.isEmpty())
            return;
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        if (builder.backgroundContentColorRes != 0)
            content.setBackgroundColor(activity.getResources().getColor(builder.backgroundContentColorRes));
        TextView text = new TextView(activity);
        if (builder.textColorRes != 0)
            text.setTextColor(activity.getResources().getColor(builder.textColorRes));
        Button next = new Button(activity);
        content.addView(text);
        content.addView(next);
        dialog.setContentView(content);
        step = 0;
        showStep(activity, steps, text, next);
        next.setOnClickListener(view -> {
            step++;
            if (step >= steps.size())
                dialog.dismiss();
            else
                showStep(activity, steps, text, next);
        });
        dialog.show();
    }

    private void showStep(Activity activity, ArrayList<ShowCaseObject> steps, TextView text, Button next) {
        text.setText(steps.get(step).getText());
        int label = step == steps.size() - 1 ? builder.finishStringRes : builder.nextStringRes;
        if (label != 0)
            next.setText(label);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
