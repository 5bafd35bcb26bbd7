/*
 * Shows a content view full-screen in a Dialog on the current activity, wrapped in a ClosableView.
 * Showing the dialog, tapping close and releasing the back key each report to the ExpandListener.
 * The dialog field is the only shared state: expand sets it and dismiss closes it and clears it.
 */
package com.smaato.sdk.richmedia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.lifecycle.ActivityProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.ViewUtils;
import com.smaato.sdk.richmedia.R;

final class ExpandableDialogController {

    /**
     * onCloseButtonShown fires when the dialog appears, onCloseClicked on a close tap or back
     * release, and onFailedToExpand when no activity is available.
     */
    interface ExpandListener {
        void onCloseButtonShown(@NonNull ImageButton imageButton);

        void onCloseClicked(@NonNull ImageButton imageButton);

        void onFailedToExpand();
    }

    /**
     * Null when this controller shows no dialog; dismiss relies on this.
     */
    @Nullable
    private Dialog dialog;

    private void notifyCloseClicked(@NonNull ExpandListener expandListener,
                                    @NonNull ClosableView closableView) {
        expandListener.onCloseClicked(closableView.getCloseButton());
    }

    void expand(@NonNull final View contentView, @NonNull final ExpandListener expandListener) {
        final Activity activity = ActivityProvider.get().getCurrentActivity();
        // Without a current activity there is no window to host the dialog, so expansion fails at
        // once.
        if (activity == null) {
            expandListener.onFailedToExpand();
            return;
        }
        final ClosableView closableView = new ClosableView(activity);
        closableView.setOnCloseClickListener(() -> notifyCloseClicked(expandListener, closableView));
        // A view can have only one parent, so the content is detached first; adding it while still
        // attached would throw.
        ViewUtils.removeFromParent(contentView);
        closableView.addContent(contentView);
        dialog = new Dialog(activity, R.style.smaato_sdk_richmedia_expandable_dialog);
        dialog.setContentView(closableView);
        // Outside touches do not close the dialog, leaving close to the button and back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(di -> expandListener.onCloseButtonShown(closableView.getCloseButton()));
        // Back key release acts like a click on the close button
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                notifyCloseClicked(expandListener, closableView);
            }
            // Returning false leaves the key unconsumed, so the dialog's own back handling still
            // runs.
            return false;
        });
        dialog.show();
    }

    void dismiss() {
        // Does nothing when no dialog is open, so calling dismiss twice is harmless.
        Objects.onNotNull(dialog, openDialog -> {
            openDialog.dismiss();
            dialog = null;
        });
    }

}
