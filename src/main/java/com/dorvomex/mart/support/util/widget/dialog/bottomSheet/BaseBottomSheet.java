/*
 * Holds the content shared by the app's message sheets and fills it into the subclass's layout
 * when the view is made. Callers build the sheet with a context and fragment manager, set title,
 * message, icon and flags, then call show(). onCreateView inflates layoutId(), fills the icon,
 * title and message views, asks messageText() for the message so subclasses can reshape it, and
 * hands the root to bindButtons last.
 */
package com.dorvomex.mart.support.util.widget.dialog.bottomSheet;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dorvomex.mart.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the app's message sheets share: an optional icon, a title and a message, set before
 * show().
 */
abstract class BaseBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set only by the two-argument constructor; show() depends on it.
     */
    protected Context mContext;
    protected FragmentManager mFragmentManager;
    private String title;
    private String message;
    private int icon;
    private boolean isShowIcon;
    /**
     * Any Gravity flags can be given; they are applied to the message view in onCreateView.
     */
    private int messageGravity = Gravity.CENTER;

    /**
     * The fragment framework needs a no-argument constructor to recreate the sheet; a sheet made
     * this way has no fragment manager for show().
     */
    BaseBottomSheet() {
    }

    BaseBottomSheet(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    /**
     * The inflated layout must hold ivBottomSheetIcon, tvBottomSheetTitle and
     * tvBottomSheetMessage, which onCreateView looks up without checks.
     */
    protected abstract int layoutId();

    /**
     * Called last in onCreateView, after the shared views are filled.
     */
    protected abstract void bindButtons(View root);

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * A drawable resource; it shows only with setIsShowIcon(true).
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    /**
     * Whether back and a touch outside close the sheet.
     */
    public void setIsCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
    }

    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
    }

    public void show() {
        // Tags the fragment with the concrete class name, e.g. ConfirmationDialogBottomSheet.
        show(mFragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet rebuilt by the system has lost its texts and actions.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId(), container, false);
        ImageView ivIcon = root.findViewById(R.id.ivBottomSheetIcon);
        // Both the flag and a nonzero resource are needed: an icon without setIsShowIcon(true), or
        // the flag with icon 0, hides the view.
        if (isShowIcon && icon != 0) {
            ivIcon.setImageResource(icon);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        TextView tvTitle = root.findViewById(R.id.tvBottomSheetTitle);
        tvTitle.setText(title);
        // A null or empty title is removed from layout rather than left as a blank line.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        TextView tvMessage = root.findViewById(R.id.tvBottomSheetMessage);
        tvMessage.setGravity(messageGravity);
        // The message view stays visible even when the text is null.
        tvMessage.setText(messageText());
        bindButtons(root);
        return root;
    }

    protected CharSequence messageText() {
        return message;
    }

    static void run(Function0<Unit> action) {
        // A null action is skipped, so a button without one only closes the sheet.
        if (action != null) action.invoke();
    }
}
