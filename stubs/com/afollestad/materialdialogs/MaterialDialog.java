// Stands in for the dialog library; shows a platform AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Collection;

public class MaterialDialog {
    AlertDialog dialog;

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private int titleRes;
        private CharSequence content, positiveText, negativeText;
        private Integer positiveColor, negativeColor;
        private CharSequence[] items;
        private ListCallback listCallback;
        private SingleButtonCallback onPositive, onNegative;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(Collection<?> items) {
            this.items = new CharSequence[items.size()];
            int i = 0;
            for (Object item : items) {
                this.items[i++] = item.toString();
            }
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            final MaterialDialog result = new MaterialDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setOnDismissListener(dismissListener);
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            if (content != null) {
                builder.setMessage(content);
            }
            if (items != null) {
                // Passes null as the item view, where the library passes the tapped row's view.
                builder.setItems(items, (d, which) -> listCallback.onSelection(result, null, which, items[which]));
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (d, w) -> click(onPositive, result, DialogAction.POSITIVE));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, w) -> click(onNegative, result, DialogAction.NEGATIVE));
            }
            result.dialog = builder.show();
            if (positiveColor != null) {
                result.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            if (negativeColor != null) {
                result.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            }
            return result;
        }

        private static void click(SingleButtonCallback callback, MaterialDialog dialog, DialogAction action) {
            if (callback != null) {
                callback.onClick(dialog, action);
            }
        }
    }
}
