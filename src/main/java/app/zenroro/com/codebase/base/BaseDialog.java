/*
 * Dialog base that shows its content in an untitled, centered window over a translucent black
 * background. Width and height default to MATCH_PARENT and can be changed through the setters.
 * Changes only apply if they are made before setWindowContentDialogLayout runs, because that
 * method reads them once.
 */
package app.zenroro.com.codebase.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.zenroro.com.codebase.R;

/**
 * Used to define general window dialog features
 */
public class BaseDialog extends Dialog {

    private int widthLayout;
    private int heightLayout;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        widthLayout = ViewGroup.LayoutParams.MATCH_PARENT;
        heightLayout = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getWidthLayout() {
        return widthLayout;
    }

    public void setWidthLayout(int widthLayout) {
        this.widthLayout = widthLayout;
    }

    public int getHeightLayout() {
        return heightLayout;
    }

    public void setHeightLayout(int heightLayout) {
        this.heightLayout = heightLayout;
    }

    /**
     * Used to set the contents of the dialog window
     * @param resLayout layout resource id of the content
     */
    protected void setWindowContentDialogLayout(int resLayout) {
        Window window = getWindow();
        window.setBackgroundDrawable(
                new ColorDrawable(getContext().getResources().getColor(R.color.color_black_transparent80)));
        // Android requires window features to be requested before content is added, so this call
        // has to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are pixel values or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        window.setLayout(widthLayout, heightLayout);
        // The attributes are read after setLayout, so writing them back keeps the new size and
        // adds centering.
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        setContentView(resLayout);
    }

}
