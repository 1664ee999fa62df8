/*
 * Binds the reminder-reply screen's views into ReplyReminderActivity's fields. It routes taps on
 * the back and save views to the activity's onClick and returns an unbinder that detaches those
 * listeners and nulls the fields. The unbinder can be used once; a second unbind throws.
 */
package com.talrorio.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrorio.waimaibiz.R;

public class ReplyReminderActivity$$ViewBinder<T extends ReplyReminderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // title_back is both a field and a click target, so its view is also stored in the unbinder
    // for listener removal.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = finder.castView(view, R.id.rb_two, "field 'rbTwo'");
    // The radio group is only bound here; its checked-change listener is set by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.btKeepView = view;
    // Debounced so that one tap on save dispatches a single onClick and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reply_content, "field 'etReplyContent'");
    target.etReplyContent = finder.castView(view, R.id.et_reply_content, "field 'etReplyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the two clickable views until unbind.
   */
  protected static class InnerUnbinder<T extends ReplyReminderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View btKeepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a repeated unbind throw instead of running on
      // cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views before or alongside nulling the matching
     * fields, so no field is needed to reach them.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.rbOne = null;
      target.rbTwo = null;
      target.radioGroup = null;
      btKeepView.setOnClickListener(null);
      target.btKeep = null;
      target.etReplyContent = null;
    }
  }
}
