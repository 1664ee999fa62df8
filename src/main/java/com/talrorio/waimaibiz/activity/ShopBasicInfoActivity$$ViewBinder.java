/*
 * Wires the activity's views for Butter Knife. bind stores each found view in the activity's
 * matching field and returns an InnerUnbinder. The InnerUnbinder holds the activity and every view
 * that got a click listener. Calling unbind on it clears those fields and listeners. Each
 * InnerUnbinder can be unbound only once; a second call throws.
 */
package com.talrorio.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrorio.waimaibiz.R;
import com.talrorio.waimaibiz.widget.RoundImageView;

/**
 * Binds each annotated view of ShopBasicInfoActivity by id and sends clicks on the seven clickable
 * ids to its onClick. findRequiredView throws if an id is missing from the inflated layout.
 */
public class ShopBasicInfoActivity$$ViewBinder<T extends com.talrorio.waimaibiz.activity.ShopBasicInfoActivity>
    implements ViewBinder<T> {
  /**
   * Fields are assigned in a fixed order, and the lookup description is used only in the error
   * text if a view is missing. Each view that gets a listener is also saved on the unbinder,
   * because the activity may not keep a field for it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    // The same View serves both as the ivShopTag field and as a click source, so it is stored in
    // two places.
    view = finder.findRequiredView(source, R.id.iv_shop_tag, "field 'ivShopTag' and method 'onClick'");
    target.ivShopTag = finder.castView(view, R.id.iv_shop_tag, "field 'ivShopTag'");
    unbinder.ivShopTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_mobile, "field 'tvServiceMobile'");
    target.tvServiceMobile = finder.castView(view, R.id.tv_service_mobile, "field 'tvServiceMobile'");
    // The R.id.tv_shop_cate view is stored in the field tvSystemName, so the id and field names
    // differ here.
    view = finder.findRequiredView(source, R.id.tv_shop_cate, "field 'tvSystemName' and method 'onClick'");
    target.tvSystemName = finder.castView(view, R.id.tv_shop_cate, "field 'tvSystemName'");
    unbinder.tvShopCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.et_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.et_declare, "field 'etDeclare'");
    target.etDeclare = finder.castView(view, R.id.et_declare, "field 'etDeclare'");
    view = finder.findRequiredView(source, R.id.tb_ziti, "field 'tbZiti'");
    target.tbZiti = finder.castView(view, R.id.tb_ziti, "field 'tbZiti'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.ll_order_time, "field 'llOrderTime' and method 'onClick'");
    target.llOrderTime = finder.castView(view, R.id.ll_order_time, "field 'llOrderTime'");
    unbinder.llOrderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_commit, title_back, ll_pay_type and ll_send_time only carry listeners and have no field
    // on the target. The unbinder's reference is the only one this class keeps.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    unbinder.btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_type, "method 'onClick'");
    unbinder.llPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_time, "method 'onClick'");
    unbinder.llSendTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder that clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, plus one reference for each of the seven views that
   * carry a listener.
   */
  protected static class InnerUnbinder<T extends com.talrorio.waimaibiz.activity.ShopBasicInfoActivity> implements Unbinder {
    private T target;

    View ivShopTagView;

    View tvShopCateView;

    View llOrderTimeView;

    View btCommitView;

    View titleBackView;

    View llPayTypeView;

    View llSendTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so unbinding twice fails fast instead
      // of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the twelve view fields on the activity, then detaches all seven click listeners. The
     * view references held by this unbinder are left in place.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.tvShopName = null;
      target.ivShopTag = null;
      target.tvServiceMobile = null;
      target.tvSystemName = null;
      target.tvShopAddress = null;
      target.tvPayType = null;
      target.tvSendTime = null;
      target.etDeclare = null;
      target.tbZiti = null;
      target.tvOrderTime = null;
      target.llOrderTime = null;

      ivShopTagView.setOnClickListener(null);

      tvShopCateView.setOnClickListener(null);

      llOrderTimeView.setOnClickListener(null);

      btCommitView.setOnClickListener(null);

      titleBackView.setOnClickListener(null);

      llPayTypeView.setOnClickListener(null);

      llSendTimeView.setOnClickListener(null);
    }
  }
}
