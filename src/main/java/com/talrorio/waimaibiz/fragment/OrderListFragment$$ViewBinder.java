/*
 * Looks up each view the order-list fragment needs by ID, casts it into the fragment's fields, and
 * wires two views' clicks through a debouncing listener to the fragment's onClick. The returned
 * unbinder keeps those two clickable views so that a later unbind can null the fields and remove
 * the listeners, and unbind may run only once.
 */
package com.talrorio.waimaibiz.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrorio.waimaibiz.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup carries a quoted description of the binding, which the lookup uses when
    // reporting a missing view.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_select_date, "field 'ivSelectDate'");
    target.ivSelectDate = finder.castView(view, R.id.iv_select_date, "field 'ivSelectDate'");
    view = finder.findRequiredView(source, R.id.tableLayout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.tableLayout, "field 'tableLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_select_date, "method 'onClick'");
    // Kept on the unbinder because ll_select_date has no field on the fragment, so this is the
    // only reference left for removing its listener.
    unbinder.llSelectDateView = view;
    // The debouncing wrapper keeps a burst of taps from all reaching onClick; both views share the
    // fragment's single onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_num, "method 'onClick'");
    unbinder.tvOrderNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderListFragment> implements Unbinder {
    private T target;

    View llSelectDateView;

    View tvOrderNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than touching fields that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDate = null;
      target.ivSelectDate = null;
      target.tableLayout = null;
      target.viewPager = null;

      llSelectDateView.setOnClickListener(null);
      tvOrderNumView.setOnClickListener(null);

    }
  }
}
