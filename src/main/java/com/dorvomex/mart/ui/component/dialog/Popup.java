/*
 * A bottom sheet built from plain public fields. A caller fills them, onCreateView inflates
 * whichever layout that field names, and onViewCreated copies every field into the views once.
 * Each view is looked up by id and skipped when the layout lacks it, so one class serves layouts
 * with fewer parts. Button clicks close the sheet before running the stored action, and singleShow
 * keeps a second sheet under the same tag from stacking.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorvomex.mart.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's message sheet: a logo, a title, a message, a positive and a negative button and a
 * close icon. Fill the public fields (or their setters) before showing it; a button click
 * dismisses the sheet and then runs its action.
 */
public class Popup extends BottomSheetDialogFragment {

    /** Layout inflated in onCreateView; set before the sheet is shown. */
    public int layout = R.layout.dialog_popup;

    public String title;
    public String message;
    /**
     * These are the button labels; null falls back to the button_ok string for the positive button
     * and text_no for the negative one.
     */
    public String positiveButton;
    public String negativeButton;
    /**
     * All three default to false, so every button present in the layout is shown.
     */
    public boolean hideBtnClose = false;
    public boolean hideBtnNegative = false;
    public boolean hideBtnPositive = false;
    /** Drawable shown above the title; 0 hides the logo. */
    public int imagePopupLogo = 0;
    /**
     * Either action may be null, and its button then only closes the sheet.
     */
    public Function0<Unit> positiveAction;
    public Function0<Unit> negativeAction;

    /** The views, set once the sheet's view is created (null before). */
    public Button btnPositiveAction;
    public Button btnNegativeAction;
    public ImageView ivPopupLogo;
    public TextView tvTitle;
    public TextView tvMessage;

    /** Same sheet with the confirmation layout. */
    public static Popup getConfirmDialog(String title, String message) {
        Popup popup = new Popup();
        popup.title = title;
        popup.message = message;
        // Only the layout differs from a plain Popup; every other field keeps its default.
        popup.layout = R.layout.dialog_dynamic_confirm;
        return popup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the bottom sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnPositiveAction = view.findViewById(R.id.btnPositive);
        btnNegativeAction = view.findViewById(R.id.btnNegative);
        ivPopupLogo = view.findViewById(R.id.ivPopupLogo);
        tvTitle = view.findViewById(R.id.tvPopupTitle);
        tvMessage = view.findViewById(R.id.tvPopupDesc);
        View btnClose = view.findViewById(R.id.btnCloseAction);

        // setText(null) leaves the view empty, so an unset title or message shows no text.
        if (tvTitle != null) tvTitle.setText(title);
        if (tvMessage != null) tvMessage.setText(message);
        if (ivPopupLogo != null) {
            // For example, imagePopupLogo = 0 hides the image view, while any other value is
            // loaded as a drawable and shown.
            if (imagePopupLogo != 0) {
                ivPopupLogo.setImageResource(imagePopupLogo);
                ivPopupLogo.setVisibility(View.VISIBLE);
            } else {
                ivPopupLogo.setVisibility(View.GONE);
            }
        }
        if (btnPositiveAction != null) {
            btnPositiveAction.setText(positiveButton != null ? positiveButton : getString(R.string.button_ok));
            btnPositiveAction.setVisibility(hideBtnPositive ? View.GONE : View.VISIBLE);
            btnPositiveAction.setOnClickListener(v -> {
                // Dismissing first means the action runs with the sheet already closing.
                dismiss();
                if (positiveAction != null) positiveAction.invoke();
            });
        }
        if (btnNegativeAction != null) {
            btnNegativeAction.setText(negativeButton != null ? negativeButton : getString(R.string.text_no));
            btnNegativeAction.setVisibility(hideBtnNegative ? View.GONE : View.VISIBLE);
            btnNegativeAction.setOnClickListener(v -> {
                dismiss();
                if (negativeAction != null) negativeAction.invoke();
            });
        }
        if (btnClose != null) {
            btnClose.setVisibility(hideBtnClose ? View.GONE : View.VISIBLE);
            // The close icon only dismisses; no action runs.
            btnClose.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Shows the sheet unless the manager already holds a fragment under this tag.
     */
    public void singleShow(FragmentManager fragmentManager, String tag) {
        // Nothing is shown when the manager already holds any fragment with this tag, even one of
        // another class.
        if (fragmentManager.findFragmentByTag(tag) == null)
            show(fragmentManager, tag);
    }

    /**
     * The setters only store values; called after the view is created they change nothing on
     * screen, since onViewCreated read the fields once.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setHideBtnClose(boolean hideBtnClose) {
        this.hideBtnClose = hideBtnClose;
    }

    public void setHideBtnNegative(boolean hideBtnNegative) {
        this.hideBtnNegative = hideBtnNegative;
    }

    public void setHideBtnPositive(boolean hideBtnPositive) {
        this.hideBtnPositive = hideBtnPositive;
    }

    public void setImagePopupLogo(int imagePopupLogo) {
        this.imagePopupLogo = imagePopupLogo;
    }

    public void setPositiveAction(Function0<Unit> positiveAction) {
        this.positiveAction = positiveAction;
    }

    public void setNegativeAction(Function0<Unit> negativeAction) {
        this.negativeAction = negativeAction;
    }

    /**
     * Both getters return null until onViewCreated has run, and also when the layout has no such
     * button.
     */
    public Button getBtnPositiveAction() {
        return btnPositiveAction;
    }

    public Button getBtnNegativeAction() {
        return btnNegativeAction;
    }
}
