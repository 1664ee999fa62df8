/*
 * Stand-in for multi-image-selector (not served by any registry): opens
 * MultiImageSelectorActivity, which hands the chosen paths back as "select_result".
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * Has no effect here; the library's multi() turns on multiple selection.
     */
    public MultiImageSelector multi() {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra("max_select_count", count), requestCode);
    }
}
