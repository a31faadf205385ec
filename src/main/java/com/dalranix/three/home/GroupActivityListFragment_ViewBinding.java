/*
 * Binds the refresh layout, list, search field, search app bar, empty-state layout and search
 * label of a GroupActivityListFragment by id. Each lookup is required, so a layout missing any of
 * these ids fails in the constructor. unbind sets all six fields back to null and may run only
 * once, because it clears target first.
 */
package com.dalranix.three.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class GroupActivityListFragment_ViewBinding implements Unbinder {
  private GroupActivityListFragment target;

  @UiThread
  public GroupActivityListFragment_ViewBinding(GroupActivityListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The search_input id fills the fragment field named editText, so the layout id and the field
    // name differ.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'editText'", EditText.class);
    target.barSearchTitle = Utils.findRequiredViewAsType(source, R.id.bar_search_title, "field 'barSearchTitle'", AppBarLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.editText = null;
    target.barSearchTitle = null;
    target.llEmpty = null;
    target.tv_search = null;
  }
}
