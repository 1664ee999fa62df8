/*
 * Stand-in for TwinklingRefreshLayout (not served by any registry): the refresh header, an arrow
 * beside a word.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SinaRefreshView extends TextView {
    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The text stays fixed here; the library's header changes it while pulling.
        setText("刷新中…");
    }

    public void setArrowResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
