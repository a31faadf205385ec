/*
 * Wires a GroupSpecificationViewHolder to its layout. The constructor finds each view by id,
 * stores it in the holder's field, and attaches listeners that forward focus changes, clicks and
 * text edits to holder methods. Views that get listeners are also kept in this object's own
 * fields, together with their TextWatchers, so that unbind() can remove exactly those listeners
 * later. unbind() nulls the holder's view fields and detaches the listeners. It can run once per
 * binding: a second call throws.
 */
package com.dalranix.three.home.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

/**
 * Binds GroupSpecificationViewHolder's views by id; each required view must be in the layout.
 */
public class GroupSpecificationViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the binding as cleared.
   */
  private GroupSpecificationViewHolder target;

  /**
   * These view references exist only so that unbind() can reach the views after the holder's
   * fields are null.
   */
  private View sizeXView;
  private View sizeYView;
  private View linClickZbView;
  private View linClickZxView;
  private View etPoNoView;
  /**
   * The watcher is kept so that unbind() removes this same instance. A new watcher would not match
   * the one that was added.
   */
  private TextWatcher etPoNoTextWatcher;
  private View articleNumberView;
  private TextWatcher articleNumberTextWatcher;
  private View deliveryRequirementView;
  private TextWatcher deliveryRequirementTextWatcher;
  private View etCountView;
  private TextWatcher etCountTextWatcher;
  private View inputTextView;
  private TextWatcher inputTextTextWatcher;
  private View deleteView;

  /**
   * Listeners and text watchers must be attached on the main thread.
   */
  @UiThread
  public GroupSpecificationViewHolder_ViewBinding(final GroupSpecificationViewHolder target, View source) {
    this.target = target;

    // Reused as the lookup result for each view that needs a listener before it is cast into the
    // holder's field.
    View view;
    target.sizeTitle = Utils.findRequiredViewAsType(source, R.id.size_title, "field 'sizeTitle'", TextView.class);
    target.singleArea = Utils.findRequiredViewAsType(source, R.id.single_area_title, "field 'singleArea'", TextView.class);
    target.totalArea = Utils.findRequiredViewAsType(source, R.id.total_area_title, "field 'totalArea'", TextView.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.size_info, "field 'sizeInfo'", TextView.class);
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.size_X, "field 'sizeX' and method 'onFocusChanged'");
    target.sizeX = Utils.castView(view, R.id.size_X, "field 'sizeX'", EditText.class);
    sizeXView = view;
    // The focus listeners on sizeX, sizeY and quantity all call the same onFocusChanged with only
    // the focus flag, so the holder cannot tell which field lost focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.size_Y, "field 'sizeY' and method 'onFocusChanged'");
    target.sizeY = Utils.castView(view, R.id.size_Y, "field 'sizeY'", EditText.class);
    sizeYView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    target.mTxtZb = Utils.findRequiredViewAsType(source, R.id.tv_tab_zb, "field 'mTxtZb'", TextView.class);
    target.mTxtZx = Utils.findRequiredViewAsType(source, R.id.tv_tab_zx, "field 'mTxtZx'", TextView.class);
    target.expectedTime = Utils.findRequiredViewAsType(source, R.id.te_expect_time, "field 'expectedTime'", TextView.class);
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap runs textColorSet() once.
    view = Utils.findRequiredView(source, R.id.lin_click_zb, "field 'llZb' and method 'textColorSet'");
    target.llZb = Utils.castView(view, R.id.lin_click_zb, "field 'llZb'", LinearLayout.class);
    linClickZbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textColorSet();
      }
    });
    // The carton tab uses its own handler, textColorSetzx(), instead of the one for the board tab.
    view = Utils.findRequiredView(source, R.id.lin_click_zx, "field 'llZx' and method 'textColorSetzx'");
    target.llZx = Utils.castView(view, R.id.lin_click_zx, "field 'llZx'", LinearLayout.class);
    linClickZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textColorSetzx();
      }
    });
    // Bound as a plain View, since only its visibility or background is needed.
    target.mViewZb = Utils.findRequiredView(source, R.id.view_id_zb, "field 'mViewZb'");
    target.mViewZx = Utils.findRequiredView(source, R.id.view_tab_zx, "field 'mViewZx'");
    target.relIncludeZb = Utils.findRequiredViewAsType(source, R.id.pager_include_intention, "field 'relIncludeZb'", RelativeLayout.class);
    target.mLinZx = Utils.findRequiredViewAsType(source, R.id.ics_zx, "field 'mLinZx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_po_no, "field 'etPoNo' and method 'onPoNoChanged'");
    target.etPoNo = Utils.castView(view, R.id.et_po_no, "field 'etPoNo'", EditText.class);
    etPoNoView = view;
    // Only onTextChanged forwards anything. It fires for typed edits and also for setText calls
    // from code, so filling the field when the row is bound also reaches onPoNoChanged.
    etPoNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPoNoChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPoNoTextWatcher);
    // Same pattern as the PO field: each edit forwards the current text to onArticleNumberChanged.
    view = Utils.findRequiredView(source, R.id.article_number, "field 'articleNumber' and method 'onArticleNumberChanged'");
    target.articleNumber = Utils.castView(view, R.id.article_number, "field 'articleNumber'", EditText.class);
    articleNumberView = view;
    articleNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onArticleNumberChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(articleNumberTextWatcher);
    // Same pattern again: each edit forwards the current text to onDeliveryRequirementChanged.
    view = Utils.findRequiredView(source, R.id.delivery_requirement, "field 'deliveryRequirement' and method 'onDeliveryRequirementChanged'");
    target.deliveryRequirement = Utils.castView(view, R.id.delivery_requirement, "field 'deliveryRequirement'", EditText.class);
    deliveryRequirementView = view;
    deliveryRequirementTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDeliveryRequirementChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(deliveryRequirementTextWatcher);
    // The quantity field is the only one with both a text watcher and a focus listener.
    view = Utils.findRequiredView(source, R.id.et_count, "field 'quantity' and method 'onQuantityChanged' and method 'onFocusChanged'");
    target.quantity = Utils.castView(view, R.id.et_count, "field 'quantity'", EditText.class);
    etCountView = view;
    etCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQuantityChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etCountTextWatcher);
    // The same view gets the focus listener after the watcher, and unbind() removes both.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    // The note field forwards each edit to onNoteChanged.
    view = Utils.findRequiredView(source, R.id.input_text, "field 'note' and method 'onNoteChanged'");
    target.note = Utils.castView(view, R.id.input_text, "field 'note'", EditText.class);
    inputTextView = view;
    inputTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNoteChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(inputTextTextWatcher);
    // Delete uses the debounced click, so a double tap does not call deleteSpecification() twice.
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'deleteSpecification'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSpecification();
      }
    });
    // The rest are lookups only, with no listeners, so unbind() just nulls their fields.
    target.cutInfo = Utils.findRequiredViewAsType(source, R.id.tv_cut_info, "field 'cutInfo'", TextView.class);
    target.rlArticleNumber = Utils.findRequiredViewAsType(source, R.id.rl_article_number, "field 'rlArticleNumber'", LinearLayout.class);
    target.rlLineNote = Utils.findRequiredViewAsType(source, R.id.rl_line_note, "field 'rlLineNote'", RelativeLayout.class);
    target.rlPono = Utils.findRequiredViewAsType(source, R.id.rl_pono, "field 'rlPono'", LinearLayout.class);
    target.rlDeliveryRequirement = Utils.findRequiredViewAsType(source, R.id.rl_delivery_requirement, "field 'rlDeliveryRequirement'", LinearLayout.class);
    target.rlCutInfo = Utils.findRequiredViewAsType(source, R.id.rl_cut_info, "field 'rlCutInfo'", RelativeLayout.class);
    target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_zb_estimate_date, "field 'tvEstimate'", TextView.class);
    target.rlBottomTime = Utils.findRequiredViewAsType(source, R.id.rl_bottom_time, "field 'rlBottomTime'", RelativeLayout.class);
    target.rlEstimate = Utils.findRequiredViewAsType(source, R.id.rl_estimate, "field 'rlEstimate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSpecificationViewHolder target = this.target;
    // A second unbind() fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Releasing the holder's views lets the layout be collected when the holder outlives it.
    target.sizeTitle = null;
    target.singleArea = null;
    target.totalArea = null;
    target.sizeInfo = null;
    target.sizeX = null;
    target.sizeY = null;
    target.mTxtZb = null;
    target.mTxtZx = null;
    target.expectedTime = null;
    target.llZb = null;
    target.llZx = null;
    target.mViewZb = null;
    target.mViewZx = null;
    target.relIncludeZb = null;
    target.mLinZx = null;
    target.etPoNo = null;
    target.articleNumber = null;
    target.deliveryRequirement = null;
    target.quantity = null;
    target.note = null;
    target.deleteButton = null;
    target.cutInfo = null;
    target.rlArticleNumber = null;
    target.rlLineNote = null;
    target.rlPono = null;
    target.rlDeliveryRequirement = null;
    target.rlCutInfo = null;
    target.tvEstimate = null;
    target.rlBottomTime = null;
    target.rlEstimate = null;

    // Listeners are detached through this object's own view fields, because the holder's fields
    // were nulled above.
    sizeXView.setOnFocusChangeListener(null);
    sizeXView = null;
    sizeYView.setOnFocusChangeListener(null);
    sizeYView = null;
    linClickZbView.setOnClickListener(null);
    linClickZbView = null;
    linClickZxView.setOnClickListener(null);
    linClickZxView = null;
    ((TextView) etPoNoView).removeTextChangedListener(etPoNoTextWatcher);
    // The watcher reference is dropped only after removeTextChangedListener has used it.
    etPoNoTextWatcher = null;
    etPoNoView = null;
    ((TextView) articleNumberView).removeTextChangedListener(articleNumberTextWatcher);
    articleNumberTextWatcher = null;
    articleNumberView = null;
    ((TextView) deliveryRequirementView).removeTextChangedListener(deliveryRequirementTextWatcher);
    deliveryRequirementTextWatcher = null;
    deliveryRequirementView = null;
    ((TextView) etCountView).removeTextChangedListener(etCountTextWatcher);
    etCountTextWatcher = null;
    // Both of the quantity field's listeners are removed, matching the two added in the
    // constructor.
    etCountView.setOnFocusChangeListener(null);
    etCountView = null;
    ((TextView) inputTextView).removeTextChangedListener(inputTextTextWatcher);
    inputTextTextWatcher = null;
    inputTextView = null;
    // The delete button's click listener is detached last.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
