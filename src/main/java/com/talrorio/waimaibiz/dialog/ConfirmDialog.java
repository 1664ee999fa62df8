/*
 * A plain Dialog subclass with no behaviour of its own beyond the context constructor.
 */
package com.talrorio.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app-wide dialog that MyApplication.InintConfirmDialog shares.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
