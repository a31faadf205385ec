/*
 * Connects the views of the order filter layout to fields of OrderFiltrateFragment through
 * ButterKnife's Utils lookups. It sends clicks on six views (order button, start time, end time,
 * length tag, select all and reset) to the fragment's single onClick. The constructor must run on
 * an inflated view that holds every id, because each required lookup throws when an id is missing
 * or its view has the wrong type. unbind undoes the work by nulling every fragment field and
 * detaching the six listeners. It may run only once per binding.
 */
package com.dalranix.three.order;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dalranix.three.R;
import com.dalranix.three.view.MyRadioGroup;
import com.dalranix.three.view.XEditText;

public class OrderFiltrateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to detect a second call.
   */
  private OrderFiltrateFragment target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View viewOrderBtn;

  private View viewStarttime;

  private View viewEndtime;

  private View viewTvLenTag;

  private View viewTvSelectedAll;

  private View viewOrderReset;

  @UiThread
  public OrderFiltrateFragment_ViewBinding(final OrderFiltrateFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast for the fragment field, and
    // then kept untyped for listener removal.
    View view;
    // findRequiredViewAsType throws, using the quoted description, when the id is absent or the
    // view is not a RadioButton. A layout missing any bound id therefore fails here instead of
    // leaving a null field.
    target.orderAll = Utils.findRequiredViewAsType(source, R.id.order_all, "field 'orderAll'", RadioButton.class);
    target.orderPurchase = Utils.findRequiredViewAsType(source, R.id.order_purchase, "field 'orderPurchase'", RadioButton.class);
    target.orderGroup = Utils.findRequiredViewAsType(source, R.id.order_group, "field 'orderGroup'", RadioButton.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.type_rg, "field 'typeRg'", RadioGroup.class);
    // Two steps, findRequiredView then castView, so that one lookup serves both the typed field
    // and the raw view that gets the listener.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'orderBtn' and method 'onClick'");
    target.orderBtn = Utils.castView(view, R.id.order_btn, "field 'orderBtn'", TextView.class);
    viewOrderBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onClick and passes itself as p0. The fragment must
        // tell the six apart from that view.
        target.onClick(p0);
      }
    });
    // The time preset buttons only get fields here. Any checked-state handling is left to the
    // fragment or its radio groups.
    target.timeToday = Utils.findRequiredViewAsType(source, R.id.time_today, "field 'timeToday'", RadioButton.class);
    target.timeYestoday = Utils.findRequiredViewAsType(source, R.id.time_yestoday, "field 'timeYestoday'", RadioButton.class);
    target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", RadioButton.class);
    target.time7 = Utils.findRequiredViewAsType(source, R.id.time7, "field 'time7'", RadioButton.class);
    target.time30 = Utils.findRequiredViewAsType(source, R.id.time30, "field 'time30'", RadioButton.class);
    // The start and end time views are bound to fields named differently from their ids, starttime
    // and endtime.
    view = Utils.findRequiredView(source, R.id.starttime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.starttime, "field 'tvStartTime'", TextView.class);
    viewStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endtime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.endtime, "field 'tvEndTime'", TextView.class);
    viewEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_len_tag, "field 'tvLenTag' and method 'onClick'");
    target.tvLenTag = Utils.castView(view, R.id.tv_len_tag, "field 'tvLenTag'", TextView.class);
    viewTvLenTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_all, "field 'tvSelectedAll' and method 'onClick'");
    target.tvSelectedAll = Utils.castView(view, R.id.tv_selected_all, "field 'tvSelectedAll'", TextView.class);
    viewTvSelectedAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusOrderAll = Utils.findRequiredViewAsType(source, R.id.status_order_all, "field 'statusOrderAll'", RadioButton.class);
    target.statusOrderDfk = Utils.findRequiredViewAsType(source, R.id.status_order_dfk, "field 'statusOrderDfk'", RadioButton.class);
    target.statusOrderDsh = Utils.findRequiredViewAsType(source, R.id.status_order_dsh, "field 'statusOrderDsh'", RadioButton.class);
    target.statusOrderDfh = Utils.findRequiredViewAsType(source, R.id.status_order_dfh, "field 'statusOrderDfh'", RadioButton.class);
    target.statusOrderDjd = Utils.findRequiredViewAsType(source, R.id.status_order_djd, "field 'statusOrderDjd'", RadioButton.class);
    target.statusOrderYwc = Utils.findRequiredViewAsType(source, R.id.status_order_ywc, "field 'statusOrderYwc'", RadioButton.class);
    // The field statusRb comes from the id type_status and must be a MyRadioGroup. A plain
    // RadioGroup in the layout would make the cast throw.
    target.statusRb = Utils.findRequiredViewAsType(source, R.id.type_status, "field 'statusRb'", MyRadioGroup.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The four inputs must be XEditText in the layout, not plain EditText, or the typed lookup
    // fails.
    target.etCutinfo = Utils.findRequiredViewAsType(source, R.id.et_cutinfo, "field 'etCutinfo'", XEditText.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", XEditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", XEditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.order_reset, "field 'orderReset' and method 'onClick'");
    target.orderReset = Utils.castView(view, R.id.order_reset, "field 'orderReset'", TextView.class);
    viewOrderReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // timeRg is a MyRadioGroup, while typeRg above is a plain RadioGroup. Each id has to match its
    // own declared class.
    target.timeRg = Utils.findRequiredViewAsType(source, R.id.time_rg, "field 'timeRg'", MyRadioGroup.class);
    // The label view comes from the third-party LabelsView widget and is looked up like any other
    // view.
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null.
    OrderFiltrateFragment target = this.target;
    // A second unbind hits this check and throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to the old views.
    target.orderAll = null;
    target.orderPurchase = null;
    target.orderGroup = null;
    target.typeRg = null;
    target.orderBtn = null;
    target.timeToday = null;
    target.timeYestoday = null;
    target.time3 = null;
    target.time7 = null;
    target.time30 = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvLenTag = null;
    target.tvSelectedAll = null;
    target.statusOrderAll = null;
    target.statusOrderDfk = null;
    target.statusOrderDsh = null;
    target.statusOrderDfh = null;
    target.statusOrderDjd = null;
    target.statusOrderYwc = null;
    target.statusRb = null;
    target.tvStatus = null;
    target.time = null;
    target.etCutinfo = null;
    target.etWidth = null;
    target.etHeight = null;
    target.etNum = null;
    target.orderReset = null;
    target.timeRg = null;
    target.labelsView = null;

    // Each anonymous listener captures target, so clearing them stops the views from keeping the
    // fragment reachable. The view fields are then dropped as well.
    viewOrderBtn.setOnClickListener(null);
    viewOrderBtn = null;
    viewStarttime.setOnClickListener(null);
    viewStarttime = null;
    viewEndtime.setOnClickListener(null);
    viewEndtime = null;
    viewTvLenTag.setOnClickListener(null);
    viewTvLenTag = null;
    viewTvSelectedAll.setOnClickListener(null);
    viewTvSelectedAll = null;
    viewOrderReset.setOnClickListener(null);
    viewOrderReset = null;
  }
}
