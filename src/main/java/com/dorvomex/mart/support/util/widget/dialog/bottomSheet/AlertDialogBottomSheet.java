/*
 * The sheet is set up through setters for the button label, the two actions and the inverse style,
 * and bindButtons reads these when it wires the button. The closedByButton flag tells the two
 * exits apart. The button sets it before dismissing, so onDismiss runs on every close but skips
 * actionOnDismiss on that path.
 */
package com.dorvomex.mart.support.util.widget.dialog.bottomSheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.dorvomex.mart.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A bottom sheet that tells the user something, with one button. The button runs actionButton
 * and closes the sheet; closing it any other way runs actionOnDismiss.
 */
public class AlertDialogBottomSheet extends BaseBottomSheet {
    private String button;
    private Function0<Unit> actionButton;
    private Function0<Unit> actionOnDismiss;
    private boolean inverse;
    private boolean closedByButton;

    public AlertDialogBottomSheet() {
    }

    public AlertDialogBottomSheet(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public Function0<Unit> getActionButton() {
        return actionButton;
    }

    public void setActionButton(Function0<Unit> actionButton) {
        this.actionButton = actionButton;
    }

    public Function0<Unit> getActionOnDismiss() {
        return actionOnDismiss;
    }

    public void setActionOnDismiss(Function0<Unit> actionOnDismiss) {
        this.actionOnDismiss = actionOnDismiss;
    }

    /**
     * An outlined button instead of a filled one.
     */
    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_alert_bottom_sheet;
    }

    @Override
    protected void bindButtons(View root) {
        Button btn = root.findViewById(R.id.btnBottomSheetAction);
        btn.setText(button);
        // False keeps the layout's own button look; true swaps in a white bordered background and
        // primary-colour text.
        if (inverse) {
            btn.setBackgroundResource(R.drawable.white_grey_border_rounded_5_bg);
            btn.setTextColor(ContextCompat.getColor(root.getContext(), R.color.colorPrimary));
        }
        btn.setOnClickListener(v -> {
            // Set before dismiss so the onDismiss that follows sees it and skips actionOnDismiss.
            closedByButton = true;
            dismiss();
            // The action runs after the dismiss is requested, so whatever it opens appears over
            // the screen beneath, not over the sheet.
            run(actionButton);
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every close, the button's included; any close other than the button arrives
        // with closedByButton false and runs actionOnDismiss.
        if (!closedByButton) run(actionOnDismiss);
    }
}
