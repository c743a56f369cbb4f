/*
 * Keyboard helpers for views and edits. hideKeyboardOnFocusLoss gives every edit one shared
 * listener, which hides the keyboard only when none of the edits still has focus. It then posts a
 * ViewRunnable on the first edit 100 ms later.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

public abstract class FocusUtils {

    public static void requestFocus(View view) {
        ViewUtils.requestFocusAndShowKeyboard(view, false);
    }

    public static void hideKeyboardOnFocusLoss(EditText... edits) {
        // With no edits there is no first edit to post to, so the method returns at once.
        if (edits.length == 0) return;
        // Handle focus change
        final View.OnFocusChangeListener listener = (view, hasFocus) -> {
            for (EditText edit : edits) {
                if (edit.hasFocus()) {
                    // another edit still has the focus
                    return;
                }
            }
            // hide input keyboard
            ViewUtils.hideKeyboard(view, false);
        };
        for (EditText edit : edits) {
            edit.setOnFocusChangeListener(listener);
        }

        View view = edits[0];
        view.postDelayed(new ViewRunnable(1, view), 100);
    }
}
