/*
 * Tracks whether the fragment is really on screen by combining the pager's user-visible hint with
 * the hidden state, and calls lazyLoad whenever that becomes true. Subclasses put their loading in
 * lazyLoad and guard it with their own ready flags.
 */
package com.talrorio.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A fragment that loads lazily: isVisible follows whether it is shown (its pager page selected, or
 * not hidden), and lazyLoad runs each time it becomes visible.
 */
public abstract class CustomerBaseFragment extends BaseFragment {
    protected boolean isVisible;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only records the state here; the first lazyLoad call is left to the subclass, as
        // OrderPageFragment makes it after its setup.
        isVisible = getUserVisibleHint() && !isHidden();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibility(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both sources must agree: a fragment shown by show() whose pager page is not selected
        // still counts as not visible.
        visibility(!hidden && getUserVisibleHint());
    }

    private void visibility(boolean visible) {
        isVisible = visible;
        if (visible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
