/*
 * Stand-in for TwinklingRefreshLayout (not served by any registry): the load-more footer, a
 * spinning progress bar.
 */
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
    }
}
