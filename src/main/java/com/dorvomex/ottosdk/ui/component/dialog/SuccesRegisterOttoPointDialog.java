/*
 * Shows a bottom-sheet result dialog with a title, a description and an OK button. It is created
 * only through the static show helpers, each of which picks a private constructor that stores the
 * texts, flags and one callback. onCreate then inflates the layout, applies those fields and wires
 * the clicks. OK dismisses the dialog and then calls submitAction on whichever callback is set;
 * the back view only dismisses; a cancel notifies only an ActionDialogThree callback, through
 * closeDialog. Every helper catches any exception from building or showing the dialog and logs its
 * message under TAG instead of throwing.
 */
package com.dorvomex.ottosdk.ui.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvomex.ottosdk.R;
import com.dorvomex.ottosdk.support.util.LogHelper;
import com.dorvomex.ottosdk.support.util.SystemUtil;
import com.dorvomex.ottosdk.ui.actionView.ActionDialog;
import com.dorvomex.ottosdk.ui.actionView.ActionDialogThree;

public class SuccesRegisterOttoPointDialog extends BaseBottomDialog {
    Button btn_ok;

    /**
     * Every constructor sets exactly one of these two callbacks, so actionSubmit reaches only one
     * of them per dialog.
     */
    private ActionDialog callback;
    private ActionDialogThree callbackThree;
    private boolean hideTitle;
    /**
     * Defaults of "" matter to the first constructor, which sets no texts: onCreate then keeps the
     * layout's title and sets an empty description.
     */
    private String title = "";
    private String description = "";
    private String code = "";
    private static String TAG = "SuccesRegisterOttoPointDialog";
    /**
     * Set only by showDialogActivate; onCreate and the click handlers never read it.
     */
    private boolean isactivate = false;
    /**
     * Set only by showDialogFailed; it makes onCreate apply the title even when it is null or
     * empty.
     */
    private boolean isfailed = false;

    private SuccesRegisterOttoPointDialog(Context context, int theme, ActionDialog callback) {
        super(context, theme);
        this.callback = callback;
    }


    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, ActionDialog callback) {
        super(context, theme);
        this.callback = callback;
        this.title = title;
        this.description = description;
    }


    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, boolean hideTitle, ActionDialog callback) {
        super(context, theme);
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.hideTitle = hideTitle;
    }

    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, boolean hideTitle, ActionDialogThree callbackThree) {
        super(context, theme);
        this.callbackThree = callbackThree;
        this.title = title;
        this.description = description;
        this.hideTitle = hideTitle;
    }

    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, boolean hideTitle, ActionDialogThree callbackThree, boolean isactivate) {
        super(context, theme);
        this.callbackThree = callbackThree;
        this.title = title;
        this.description = description;
        this.hideTitle = hideTitle;
        this.isactivate = isactivate;
    }

    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, boolean hideTitle, boolean isfailed, ActionDialogThree callbackThree) {
        super(context, theme);
        this.isfailed = isfailed;
        this.callbackThree = callbackThree;
        this.title = title;
        this.description = description;
        this.hideTitle = hideTitle;
    }

    private SuccesRegisterOttoPointDialog(Context context, int theme, String title, String description, String code, boolean hideTitle, ActionDialogThree callbackThree) {
        super(context, theme);
        this.callbackThree = callbackThree;
        this.title = title;
        this.description = description;
        this.hideTitle = hideTitle;
        this.code = code;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding_succes);
        ButterKnife.bind(this);
        View view_back = findViewById(R.id.view_back);
        btn_ok = findViewById(R.id.btn_ok);
        // A given title replaces the layout's success text; a failed dialog never keeps that text.
        TextView tvTitle = findViewById(R.id.tv_title);
        // Example: showDialog(c, "", "Done", cb) has an empty title and isfailed false, so the
        // layout's title text stays; showDialogFailed with "" blanks it instead.
        if (isfailed || !SystemUtil.isNullOrEmpty(title)) tvTitle.setText(title);
        // Hiding the title is independent of its text, so a hidden failed title is still set
        // first.
        if (hideTitle) tvTitle.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_description)).setText(description);


        // Tapping the back area dismisses without calling submitAction, and dismiss does not run
        // the cancel listener below, so neither callback hears about it.
        view_back.setOnClickListener(view -> closeDialog());


        btn_ok.setOnClickListener(view -> actionSubmit());

        // Must run after btn_ok is looked up, because checkcode writes to that button.
        checkcode();

        // Only cancels (for example, the system back key) reach this listener; an ActionDialog
        // callback gets no notice of them.
        this.setOnCancelListener(dialog -> {
                if(this.callbackThree != null) this.callbackThree.closeDialog();
        });
    }

    /**
     * Changes the button text only when code is non-empty, which only showDialogWithCode supplies;
     * otherwise the layout's own button text stays.
     */
    public void checkcode() {
        if (SystemUtil.isNullOrEmpty(code))
            return;

        // every known code currently leads to the same button text
        if (code.equalsIgnoreCase("00")) {
        } else if (code.equalsIgnoreCase("174")) {
        } else if (code.equalsIgnoreCase("56")) {
        } else if (code.equalsIgnoreCase("57")) {
        } else if (code.equalsIgnoreCase("05")) {
        } else if (code.equalsIgnoreCase("01")) {
        } else if (code.equalsIgnoreCase("175")) {
        } else if (code.equalsIgnoreCase("09")) {
        } else if (code.equalsIgnoreCase("178")) {
        } else if (code.equalsIgnoreCase("180")) {
        } else if (code.equalsIgnoreCase("181")) {
        }
        // Reached for any non-empty code, known or not: "00", "999" and so on all end here.
        btn_ok.setText(R.string.button_ok);
    }

    public void closeDialog() {
        dismiss();
    }

    public void actionSubmit() {

        // The dialog closes before the callback runs, so a callback that opens another dialog is
        // not stacked under this one.
        dismiss();

        if (callback != null ) {
            // Each callback receives a new, empty Bundle; no data from the dialog goes into it.
            Bundle bundle = new Bundle();
            callback.submitAction(bundle);
        }
        if (callbackThree != null) {
            Bundle bundle = new Bundle();
            callbackThree.submitAction(bundle);
        }
    }

    public static void showDialog(Context c, ActionDialog callback) {
        try {
            // Uses the first constructor, so title and description stay "": the layout title stays
            // visible and the description is cleared.
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    public static void showDialog(Context c, String title, String description, ActionDialog callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    public static void showDialog(Context c, String title, String description, boolean hideTitle, ActionDialog callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, hideTitle, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    /**
     * Passes true for isactivate; the display and button handling match the plain
     * ActionDialogThree overload.
     */
    public static void showDialogActivate(Context c, String title, String description, boolean hideTitle, ActionDialogThree callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, hideTitle, callback, true).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    /**
     * The only helper that sets code, so the only one whose button text checkcode can change.
     */
    public static void showDialogWithCode(Context c, String title, String description, String code, boolean hideTitle, ActionDialogThree callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, code, hideTitle, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    /**
     * Same as the ActionDialog overload with the same arguments, except that a cancel also calls
     * the callback's closeDialog.
     */
    public static void showDialog(Context c, String title, String description, boolean hideTitle, ActionDialogThree callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, hideTitle, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }

    /**
     * The extra true sets isfailed, so the given title replaces the layout text even when it is
     * empty.
     */
    public static void showDialogFailed(Context c, String title, String description, boolean hideTitle, ActionDialogThree callback) {
        try {
            new SuccesRegisterOttoPointDialog(c, R.style.CustomDialog_Clear_FromBottom, title, description, hideTitle, true, callback).show();
        } catch (Exception e) {
            LogHelper.showError(TAG, e.getMessage());
        }
    }
}
