/*
 * Butter Knife binding for AfterSaleDetailsFragment. The constructor finds eleven views in the
 * inflated layout by id and assigns them to the fragment's fields, and unbind nulls those same
 * fields. It installs no click listeners, so target is the only reference it keeps.
 */
package com.dalranix.three.order.afterSale;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class AfterSaleDetailsFragment_ViewBinding implements Unbinder {
  private AfterSaleDetailsFragment target;

  @UiThread
  public AfterSaleDetailsFragment_ViewBinding(AfterSaleDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type. The quoted text names the field in that error.
    target.rvIssuePic = Utils.findRequiredViewAsType(source, R.id.rv_issue_pic, "field 'rvIssuePic'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Field names do not follow the ids. mTxtRecordCode is bound to tv_after_ordernumber,
    // mTxtProcessTime to tv_date_dispose, and notImgVisible to visibleimgtext.
    target.mTxtRecordCode = Utils.findRequiredViewAsType(source, R.id.tv_after_ordernumber, "field 'mTxtRecordCode'", TextView.class);
    target.mTxtOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'mTxtOrderNumber'", TextView.class);
    target.mTxtOrderSource = Utils.findRequiredViewAsType(source, R.id.tv_ordersource, "field 'mTxtOrderSource'", TextView.class);
    target.mTxtCommitData = Utils.findRequiredViewAsType(source, R.id.tv_commit_date, "field 'mTxtCommitData'", TextView.class);
    target.mTxtProcessTime = Utils.findRequiredViewAsType(source, R.id.tv_date_dispose, "field 'mTxtProcessTime'", TextView.class);
    target.mTxtDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTxtDes'", TextView.class);
    target.notImgVisible = Utils.findRequiredViewAsType(source, R.id.visibleimgtext, "field 'notImgVisible'", TextView.class);
    target.tvLogTitle = Utils.findRequiredViewAsType(source, R.id.tv_log_title, "field 'tvLogTitle'", TextView.class);
    target.recyclerViewLog = Utils.findRequiredViewAsType(source, R.id.recycler_view_log, "field 'recyclerViewLog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleDetailsFragment target = this.target;
    // Clearing target first makes a second unbind call throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the released view hierarchy. Any code
    // that reads these fields after unbind must handle null.
    target.rvIssuePic = null;
    target.recyclerView = null;
    target.mTxtRecordCode = null;
    target.mTxtOrderNumber = null;
    target.mTxtOrderSource = null;
    target.mTxtCommitData = null;
    target.mTxtProcessTime = null;
    target.mTxtDes = null;
    target.notImgVisible = null;
    target.tvLogTitle = null;
    target.recyclerViewLog = null;
  }
}
