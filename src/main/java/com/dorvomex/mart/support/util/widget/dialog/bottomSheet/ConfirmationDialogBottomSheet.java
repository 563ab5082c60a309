/*
 * Builds a two-button confirmation sheet on top of BaseBottomSheet. Callers set the button labels,
 * the actions and optionally an HTML message before show(). The base class's onCreateView fills
 * icon, title and message, asking messageText() here, then calls bindButtons, which labels both
 * buttons and wires their clicks. Each click dismisses the sheet first, then runs its action
 * through run.
 */
package com.dorvomex.mart.support.util.widget.dialog.bottomSheet;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentManager;

import com.dorvomex.mart.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A bottom sheet that asks the user to confirm: either button closes it, then runs its action.
 */
public class ConfirmationDialogBottomSheet extends BaseBottomSheet {
    private String htmlMessage;
    private String positiveButton;
    private String negativeButton;
    /**
     * Lambdas from Kotlin callers; left null, the matching button only closes the sheet.
     */
    private Function0<Unit> positiveAction;
    private Function0<Unit> negativeAction;

    public ConfirmationDialogBottomSheet() {
    }

    public ConfirmationDialogBottomSheet(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    public String getHtmlMessage() {
        return htmlMessage;
    }

    /**
     * A message in HTML; it takes the place of the plain message.
     */
    public void setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public Function0<Unit> getPositiveAction() {
        return positiveAction;
    }

    public void setPositiveAction(Function0<Unit> positiveAction) {
        this.positiveAction = positiveAction;
    }

    public Function0<Unit> getNegativeAction() {
        return negativeAction;
    }

    public void setNegativeAction(Function0<Unit> negativeAction) {
        this.negativeAction = negativeAction;
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_confirmation_bottom_sheet;
    }

    @Override
    protected CharSequence messageText() {
        // Any non-null htmlMessage wins, so a sheet given both shows only the HTML.
        if (htmlMessage != null) {
            // Legacy mode separates block elements such as paragraphs with blank lines.
            return HtmlCompat.fromHtml(htmlMessage, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        return super.messageText();
    }

    @Override
    protected void bindButtons(View root) {
        Button btnPositive = root.findViewById(R.id.btnBottomSheetPositive);
        btnPositive.setText(positiveButton);
        btnPositive.setOnClickListener(v -> {
            // Dismissal comes before the action, so an action that opens another sheet runs while
            // this one is already closing.
            dismiss();
            run(positiveAction);
        });
        Button btnNegative = root.findViewById(R.id.btnBottomSheetNegative);
        // A label never set is null, which leaves the button with empty text.
        btnNegative.setText(negativeButton);
        btnNegative.setOnClickListener(v -> {
            dismiss();
            run(negativeAction);
        });
    }
}
