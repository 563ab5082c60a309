/*
 * Builds and shows a two-button warning popup with a title and a message. The constructors differ
 * only in the host they take: AppCompatActivity, AppFragment or FragmentActivity. "Tutup" finishes
 * the host activity and "Bantuan" starts ContactActivity from the given context. No reference to
 * the Popup is kept; it is handed to the host's fragment manager and the ErrorDialog object serves
 * only as a launcher.
 */
package com.dorvomex.mart.ui.component.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dorvomex.mart.R;
import com.dorvomex.mart.ui.activity.contact.ContactActivity;
import com.dorvomex.mart.ui.fragment.AppFragment;

public class ErrorDialog {
    /**
     * The popup is shown from inside the constructor, so creating the object is the whole call;
     * the class has no fields or methods to use afterwards.
     */
    public ErrorDialog(Context context, AppCompatActivity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        // Both the close button and the negative "Bantuan" button are shown.
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        // Finishes the activity hosting the popup, so "Tutup" leaves that screen as well as the
        // popup.
        popUp.setPositiveAction(() -> {
            activity.finish();
            // The action type needs a return value, so each lambda returns null.
            return null;
        });
        popUp.setNegativeAction(() -> {
            // Starts the contact screen from the context argument, not the host; the host is not
            // finished on this path.
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        // The popup is made non-cancelable, so it is left through its buttons.
        popUp.setCancelable(false);
        // Skipped when the host is destroyed or finishing, because its fragment manager should not
        // take a new dialog then; the popup is dropped without being shown.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            popUp.singleShow(activity.getSupportFragmentManager(), "ErrorDialog");
        }
    }

    /**
     * Builds the same popup as the constructor above.
     */
    public ErrorDialog(Context context, AppCompatActivity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text, Boolean isfinish) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        popUp.setPositiveAction(() -> {
            activity.finish();
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            popUp.singleShow(activity.getSupportFragmentManager(), "ErrorDialog");
        }
    }


    public ErrorDialog(Context context, AppFragment activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text, Boolean isfinish) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        FragmentActivity host = activity.getActivity();
        popUp.setPositiveAction(() -> {
            // Runs when tapped, possibly long after construction, so the host captured above is
            // used instead of getActivity(), which is null if the fragment has detached by then.
            host.finish();
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        // The host is fetched again here for the liveness check and the fragment manager, so the
        // fragment must be attached when this constructor runs.
        if (!activity.getActivity().isDestroyed() && !activity.getActivity().isFinishing()) {
            popUp.singleShow(activity.getActivity().getSupportFragmentManager(), "ErrorDialog");
        }
    }

    public ErrorDialog(Context context, AppFragment activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        // The host is taken before the lambda is built, as in the isfinish overload, so the
        // positive action does not depend on the fragment's state at tap time.
        FragmentActivity host = activity.getActivity();
        popUp.setPositiveAction(() -> {
            host.finish();
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        // getActivity() is called at construction time here, so the fragment must be attached now.
        if (!activity.getActivity().isDestroyed() && !activity.getActivity().isFinishing()) {
            popUp.singleShow(activity.getActivity().getSupportFragmentManager(), "ErrorDialog");
        }
    }

    /**
     * Follows the AppCompatActivity path, since AppCompatActivity is itself a FragmentActivity and
     * the same fragment-manager calls apply.
     */
    public ErrorDialog(Context context, FragmentActivity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text, Boolean isfinish) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        popUp.setPositiveAction(() -> {
            activity.finish();
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            popUp.singleShow(activity.getSupportFragmentManager(), "ErrorDialog");
        }
    }

    public ErrorDialog(Context context, FragmentActivity activity, Boolean isHideToolbar, Boolean isHideCloseBtn, String title, String text) {
        Popup popUp = new Popup();

        popUp.title = title;
        popUp.setMessage(text);
        popUp.setHideBtnClose(false);
        popUp.setHideBtnNegative(false);
        popUp.setPositiveButton("Tutup");
        popUp.setNegativeButton("Bantuan");
        popUp.setPositiveAction(() -> {
            activity.finish();
            return null;
        });
        popUp.setNegativeAction(() -> {
            Intent contactIntent = new Intent(context, ContactActivity.class);
            context.startActivity(contactIntent);
            return null;
        });
        popUp.setImagePopupLogo(R.drawable.warning_orange);
        popUp.setCancelable(false);
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // The tag "ErrorDialog" is shared by every overload here and by
            // ErrorDialogForConfirmation.
            popUp.singleShow(activity.getSupportFragmentManager(), "ErrorDialog");
        }
    }
}
