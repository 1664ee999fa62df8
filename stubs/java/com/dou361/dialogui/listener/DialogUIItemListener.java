/*
 * Stand-in for the DialogUI library (not served by any registry): what a sheet reports.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
