/*
 * Binds the order manager fragment's header, its five status tabs and its pager. Each view is
 * found by ID and cast into the fragment's field, and the seven clickable ones get a debouncing
 * listener that calls the fragment's single onClick. The unbinder it returns holds those seven
 * views so that unbind can null all ten fields and clear the listeners, and it may run only once.
 */
package com.talrorio.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.widget.NoSlideViewPager;

public class OrderMangerFragment$$ViewBinder<T extends OrderMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // One lookup serves both the field and the click binding, so the description names both.
    view = finder.findRequiredView(source, R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
    target.llReceiveOrder = finder.castView(view, R.id.ll_receive_order, "field 'llReceiveOrder'");
    // Stored so that unbind can clear the listener from this exact view.
    unbinder.llReceiveOrderView = view;
    // Every listener forwards to the same onClick, which tells the views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_order, "field 'llSendOrder' and method 'onClick'");
    target.llSendOrder = finder.castView(view, R.id.ll_send_order, "field 'llSendOrder'");
    unbinder.llSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_order, "field 'llTakeOrder' and method 'onClick'");
    target.llTakeOrder = finder.castView(view, R.id.ll_take_order, "field 'llTakeOrder'");
    unbinder.llTakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reminder_order, "field 'llReminderOrder' and method 'onClick'");
    target.llReminderOrder = finder.castView(view, R.id.ll_reminder_order, "field 'llReminderOrder'");
    unbinder.llReminderOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back_order, "field 'llBackOrder' and method 'onClick'");
    target.llBackOrder = finder.castView(view, R.id.ll_back_order, "field 'llBackOrder'");
    unbinder.llBackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager, the title and right_tv get fields only; none of them receives a listener here.
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
    // The title_back view is bound into the ivScan field and also listens for clicks.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.title_back, "field 'ivScan'");
    unbinder.ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
    target.rightSecondTv = finder.castView(view, R.id.right_second_tv, "field 'rightSecondTv'");
    unbinder.rightSecondTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound views stay referenced from the fragment until unbind runs.
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind then fills in.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderMangerFragment> implements Unbinder {
    private T target;

    View llReceiveOrderView;

    View llSendOrderView;

    View llTakeOrderView;

    View llReminderOrderView;

    View llBackOrderView;

    View ivScanView;

    View rightSecondTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second call throws instead of reaching
      // fields that were nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field reset so that the next call hits the guard above.
      target = null;
    }

    /**
     * Fields are nulled first, then listeners are removed through the views kept on the unbinder,
     * since the fragment fields no longer reach them.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.llReceiveOrder = null;
      target.llSendOrder = null;
      target.llTakeOrder = null;
      target.llReminderOrder = null;
      target.llBackOrder = null;
      target.viewPage = null;
      target.ivScan = null;
      target.rightTv = null;
      target.rightSecondTv = null;

      // Removing the listeners drops the references that tie each view back to the fragment
      // through onClick.
      llReceiveOrderView.setOnClickListener(null);
      llSendOrderView.setOnClickListener(null);
      llTakeOrderView.setOnClickListener(null);
      llReminderOrderView.setOnClickListener(null);
      llBackOrderView.setOnClickListener(null);
      ivScanView.setOnClickListener(null);
      rightSecondTvView.setOnClickListener(null);
    }
  }
}
