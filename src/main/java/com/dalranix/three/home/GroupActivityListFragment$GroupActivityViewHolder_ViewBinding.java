/*
 * Binds the widgets of one group-activity list row: the constructor looks up each view in the
 * row's root by resource id and stores it in the matching holder field, and unbind clears those
 * fields again. The holder's own constructor starts this through ButterKnife.bind, so every field
 * is filled before the holder's bind method runs. The class keeps one piece of state, the target
 * holder, which also marks whether the bindings are still live. Unbind may be called only once per
 * construction.
 */
package com.dalranix.three.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dalranix.three.R;

public class GroupActivityListFragment$GroupActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private GroupActivityListFragment.GroupActivityViewHolder target;

  /**
   * Each lookup throws if the id is absent from the source view or the view has a different type,
   * so the row layout must contain all 22 ids listed here.
   */
  @UiThread
  public GroupActivityListFragment$GroupActivityViewHolder_ViewBinding(
      GroupActivityListFragment.GroupActivityViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message of a failed lookup.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The ids need not match the field names: R.id.title fills corrugatedType and R.id.title2
    // fills supplierName, mirroring the @BindView annotations on the holder.
    target.corrugatedType = Utils.findRequiredViewAsType(source, R.id.title, "field 'corrugatedType'", TextView.class);
    target.supplierName = Utils.findRequiredViewAsType(source, R.id.title2, "field 'supplierName'", TextView.class);
    target.vipPrice = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'vipPrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.tv_aleadybuy_number, "field 'volume'", TextView.class);
    target.volumenew = Utils.findRequiredViewAsType(source, R.id.tv_aleadybuy_numbernew, "field 'volumenew'", TextView.class);
    target.buyNow = Utils.findRequiredViewAsType(source, R.id.buy_now, "field 'buyNow'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.timeSuffix = Utils.findRequiredViewAsType(source, R.id.time_suffix, "field 'timeSuffix'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdownView'", CountdownView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.linVisible1 = Utils.findRequiredViewAsType(source, R.id.lin_visible_badge, "field 'linVisible1'", LinearLayout.class);
    target.tvXgLine = Utils.findRequiredViewAsType(source, R.id.tv_xg_line, "field 'tvXgLine'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_xg_title, "field 'tvTitle'", TextView.class);
    target.ivExclusive = Utils.findRequiredViewAsType(source, R.id.iv_exclusive, "field 'ivExclusive'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_new_customer = Utils.findRequiredViewAsType(source, R.id.iv_new_customer, "field 'iv_new_customer'", ImageView.class);
    target.iv_lowprice = Utils.findRequiredViewAsType(source, R.id.iv_lowprice, "field 'iv_lowprice'", ImageView.class);
    target.tv_cardboard = Utils.findRequiredViewAsType(source, R.id.tv_cardboard, "field 'tv_cardboard'", TextView.class);
  }

  /**
   * Clears the target reference first and then every bound field, so the views are no longer
   * referenced from the holder after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupActivityListFragment.GroupActivityViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.corrugatedType = null;
    target.supplierName = null;
    target.vipPrice = null;
    target.price = null;
    target.volume = null;
    target.volumenew = null;
    target.buyNow = null;
    target.timeLayout = null;
    target.timeSuffix = null;
    target.countdownView = null;
    target.progressLayout = null;
    target.progressBar = null;
    target.progressText = null;
    target.linVisible1 = null;
    target.tvXgLine = null;
    target.tvTitle = null;
    target.ivExclusive = null;
    target.tv_status = null;
    target.iv_new_customer = null;
    target.iv_lowprice = null;
    target.tv_cardboard = null;
  }
}
