/*
 * Binds MineFragment's widget fields and click handlers from a layout source, for use with
 * ButterKnife. bind looks up each required id, casts it into the matching fragment field, and
 * attaches one debouncing listener to each of eight clickable views. Every listener forwards to
 * the fragment's single onClick method. The returned InnerUnbinder keeps the clickable views so it
 * can later detach their listeners and clear the fields, and it can be used exactly once.
 */
package com.talrorio.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.widget.RoundImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception if the id is not in the layout, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
    // castView converts the found View to the field's declared type, so a layout widget of a
    // different class fails here rather than later.
    target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
    view = finder.findRequiredView(source, R.id.tb_set, "field 'tbSet'");
    target.tbSet = finder.castView(view, R.id.tb_set, "field 'tbSet'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.iv_message_show, "field 'ivMessageShow'");
    target.ivMessageShow = finder.castView(view, R.id.iv_message_show, "field 'ivMessageShow'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tb_auto_receive, "field 'tbAutoReceive'");
    target.tbAutoReceive = finder.castView(view, R.id.tb_auto_receive, "field 'tbAutoReceive'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    // Clickable views get no field on the fragment; the unbinder holds them only so unbind can
    // remove their listeners.
    view = finder.findRequiredView(source, R.id.ll_base_info, "method 'onClick'");
    unbinder.llBaseInfo = view;
    // The debouncing listener drops clicks that arrive too close together, and doClick hands the
    // view to onClick, which tells the eight rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_print_set, "method 'onClick'");
    unbinder.llPrintSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message_set, "method 'onClick'");
    unbinder.llMessageSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    unbinder.llMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use_desc, "method 'onClick'");
    unbinder.llUseDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    unbinder.llVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    unbinder.btBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_work_status, "method 'onClick'");
    unbinder.llWorkStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass of this binder can supply its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment and the eight clickable views that bind recorded, and releases them
   * when unbind runs.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is how a repeated call is detected.
     */
    private T target;

    View llBaseInfo;

    View llPrintSet;

    View llMessageSet;

    View llMyMessage;

    View llUseDesc;

    View llVersion;

    View btBack;

    View llWorkStatus;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the eight widget fields on the fragment and sets each recorded view's click listener
     * to null, so those views no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.tvConnect = null;
      target.tbSet = null;
      target.ivHead = null;
      target.tvShopName = null;
      target.ivMessageShow = null;
      target.tvStatus = null;
      target.tbAutoReceive = null;
      target.tvVersion = null;

      llBaseInfo.setOnClickListener(null);

      llPrintSet.setOnClickListener(null);

      llMessageSet.setOnClickListener(null);

      llMyMessage.setOnClickListener(null);

      llUseDesc.setOnClickListener(null);

      llVersion.setOnClickListener(null);

      btBack.setOnClickListener(null);

      llWorkStatus.setOnClickListener(null);

    }
  }
}
