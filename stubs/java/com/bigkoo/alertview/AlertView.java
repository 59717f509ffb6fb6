// Stand-in for the AlertView library (com.bigkoo.alertview): a framework AlertDialog in Alert or ActionSheet style.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    private final AlertDialog dialog;
    private final boolean bottom;

    /** Buttons report destructive ones from 0, then the others; cancel reports -1. A null style is Alert. */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        final List<String> items = new ArrayList<>();
        // Destructive items look the same as the others here, while the library draws them in red.
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        final AlertDialog.Builder b = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                int position = which == DialogInterface.BUTTON_NEGATIVE ? -1
                        : which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEUTRAL ? 1 : which;
                d.dismiss();
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
            }
        };
        // With more than two buttons, even the Alert style becomes a list dialog here, while the
        // library keeps its alert and stacks the buttons.
        boolean sheet = style == Style.ActionSheet || items.size() > 2;
        if (sheet) {
            // A list and a message cannot both show, so the message joins the title.
            b.setTitle(msg == null ? title : title == null ? msg : title + "\n" + msg);
            b.setItems(items.toArray(new String[0]), click);
        } else {
            b.setTitle(title).setMessage(msg);
            if (items.size() > 0) b.setPositiveButton(items.get(0), click);
            if (items.size() > 1) b.setNeutralButton(items.get(1), click);
        }
        if (cancel != null) b.setNegativeButton(cancel, click);
        dialog = b.create();
        dialog.setCancelable(false);
        bottom = style == Style.ActionSheet;
    }

    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
        if (bottom && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
