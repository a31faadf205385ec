/*
 * Ties one quotation-specification row's views to the holder's fields and routes their events to
 * its methods. Focus changes on the two size inputs and the count input all go to onFocusChanged
 * with the new focus state. Text changes on the count, note, PO number, art number and requirement
 * inputs go to the matching on…Changed method with the full new text. Taps on the delete view and
 * the two tab areas go to deleteSpecification, textColorSetzx and textColorSet. Every listener or
 * watcher added in the constructor is kept in a field, so that unbind can remove that exact
 * instance before it clears the holder's fields.
 */
package com.dalranix.three.home.fixationquoation;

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
 * Binds FixationQuotationsSpecificationViewHolder's views by id; each required view must be in the layout.
 */
public class FixationQuotationsSpecificationViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to refuse a second call.
   */
  private FixationQuotationsSpecificationViewHolder target;

  /**
   * Views with listeners are stored apart from the holder's fields because unbind nulls the
   * holder's references before it detaches the listeners.
   */
  private View sizeXView;
  private View sizeYView;
  private View etCountView;
  /**
   * removeTextChangedListener needs the same watcher instance that was added, so each watcher is
   * stored next to its view.
   */
  private TextWatcher etCountTextWatcher;
  private View deleteView;
  private View linClickZxView;
  private View linClickZbView;
  private View inputTextView;
  private TextWatcher inputTextTextWatcher;
  private View etPoNoView;
  private TextWatcher etPoNoTextWatcher;
  private View etArtNoView;
  private TextWatcher etArtNoTextWatcher;
  private View etRequireView;
  private TextWatcher etRequireTextWatcher;

  /**
   * Runs every lookup in one pass on the UI thread, so any missing id or wrong view type fails at
   * construction and not later in use.
   */
  @UiThread
  public FixationQuotationsSpecificationViewHolder_ViewBinding(final FixationQuotationsSpecificationViewHolder target, View source) {
    this.target = target;

    View view;
    target.sizeTitle = Utils.findRequiredViewAsType(source, R.id.size_title, "field 'sizeTitle'", TextView.class);
    // One lookup serves both the field and the focus handler, so one view gets the field value and
    // the listener.
    view = Utils.findRequiredView(source, R.id.size_X, "field 'sizeX' and method 'onFocusChanged'");
    // castView fails with an error naming the field if the view with this id is not an EditText.
    target.sizeX = Utils.castView(view, R.id.size_X, "field 'sizeX'", EditText.class);
    sizeXView = view;
    // Only the focus flag is passed on, so onFocusChanged cannot tell whether sizeX, sizeY or the
    // count input changed focus.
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
    // The et_count view is bound to the field quantity and gets both a text watcher and a focus
    // listener, so unbind must remove both.
    view = Utils.findRequiredView(source, R.id.et_count, "field 'quantity' and method 'onQuantityChanged' and method 'onFocusChanged'");
    target.quantity = Utils.castView(view, R.id.et_count, "field 'quantity'", EditText.class);
    etCountView = view;
    // Only onTextChanged forwards anything; the before and after hooks stay empty.
    etCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit, including text set from code, because TextView calls its watchers
        // for programmatic setText too; p0 is the whole new text, not just the changed part.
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
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p1);
      }
    });
    // The id te_cut feeds the field tvCut; ids and field names do not always match, so look up by
    // the id.
    target.tvCut = Utils.findRequiredViewAsType(source, R.id.te_cut, "field 'tvCut'", TextView.class);
    // The delete view is bound as a LinearLayout; a layout that gives this id to another view type
    // fails in castView.
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'deleteSpecification'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", LinearLayout.class);
    deleteView = view;
    // Debouncing keeps a quick double tap from calling deleteSpecification twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSpecification();
      }
    });
    target.mTxtZx = Utils.findRequiredViewAsType(source, R.id.tv_tab_zx, "field 'mTxtZx'", TextView.class);
    target.mTxtZb = Utils.findRequiredViewAsType(source, R.id.tv_tab_zb, "field 'mTxtZb'", TextView.class);
    // mViewZb and mViewZx are looked up without a type, so any view type is accepted.
    target.mViewZb = Utils.findRequiredView(source, R.id.view_id_zb, "field 'mViewZb'");
    target.mViewZx = Utils.findRequiredView(source, R.id.view_tab_zx, "field 'mViewZx'");
    target.llWidthCut = Utils.findRequiredViewAsType(source, R.id.ll_width_cut, "field 'llWidthCut'", LinearLayout.class);
    // The field mLinZx is also bound as a plain View, with no type cast.
    target.mLinZx = Utils.findRequiredView(source, R.id.ics_zx, "field 'mLinZx'");
    target.relIncludeZb = Utils.findRequiredViewAsType(source, R.id.pager_include_intention, "field 'relIncludeZb'", RelativeLayout.class);
    // Tapping the lin_click_zx area calls textColorSetzx, and the lin_click_zb area calls
    // textColorSet.
    view = Utils.findRequiredView(source, R.id.lin_click_zx, "field 'llClickZx' and method 'textColorSetzx'");
    target.llClickZx = Utils.castView(view, R.id.lin_click_zx, "field 'llClickZx'", LinearLayout.class);
    linClickZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textColorSetzx();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_click_zb, "field 'llClickZb' and method 'textColorSet'");
    target.llClickZb = Utils.castView(view, R.id.lin_click_zb, "field 'llClickZb'", LinearLayout.class);
    linClickZbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textColorSet();
      }
    });
    target.tvWireSize = Utils.findRequiredViewAsType(source, R.id.tv_wire_size, "field 'tvWireSize'", TextView.class);
    target.cutInfo = Utils.findRequiredViewAsType(source, R.id.tv_cut_info, "field 'cutInfo'", TextView.class);
    target.rlCutInfo = Utils.findRequiredViewAsType(source, R.id.rl_cut_info, "field 'rlCutInfo'", RelativeLayout.class);
    target.sizeInfo = Utils.findRequiredViewAsType(source, R.id.size_info, "field 'sizeInfo'", TextView.class);
    // The input_text view fills the field note; its edits reach onNoteChanged.
    view = Utils.findRequiredView(source, R.id.input_text, "field 'note' and method 'onNoteChanged'");
    target.note = Utils.castView(view, R.id.input_text, "field 'note'", EditText.class);
    inputTextView = view;
    // The note watcher follows the same pattern as the count watcher: only onTextChanged forwards
    // the text.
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
    // These are plain field lookups with no listeners, so unbind only has to null them.
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_bottom_time, "field 'rlTime'", RelativeLayout.class);
    target.expectedTime = Utils.findRequiredViewAsType(source, R.id.te_expect_time, "field 'expectedTime'", TextView.class);
    target.singleArea = Utils.findRequiredViewAsType(source, R.id.single_area_title, "field 'singleArea'", TextView.class);
    target.totalArea = Utils.findRequiredViewAsType(source, R.id.total_area_title, "field 'totalArea'", TextView.class);
    target.rlParents = Utils.findRequiredViewAsType(source, R.id.rl_line_parents, "field 'rlParents'", RelativeLayout.class);
    target.llPoNo = Utils.findRequiredViewAsType(source, R.id.ll_po_no, "field 'llPoNo'", LinearLayout.class);
    target.llArtNo = Utils.findRequiredViewAsType(source, R.id.ll_art_no, "field 'llArtNo'", LinearLayout.class);
    target.llRequire = Utils.findRequiredViewAsType(source, R.id.ll_require, "field 'llRequire'", LinearLayout.class);
    target.rlEstimate = Utils.findRequiredViewAsType(source, R.id.rl_estimate, "field 'rlEstimate'", RelativeLayout.class);
    target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.tv_zb_estimate_date, "field 'tvEstimate'", TextView.class);
    // The PO number, art number and requirement inputs each get their own watcher instance, which
    // unbind removes one by one.
    view = Utils.findRequiredView(source, R.id.et_po_no, "field 'etPoNo' and method 'onPoNoChanged'");
    target.etPoNo = Utils.castView(view, R.id.et_po_no, "field 'etPoNo'", EditText.class);
    etPoNoView = view;
    // onPoNoChanged gets the whole PO number text after each change.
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
    // onArtNoChanged receives the full art number text on each edit.
    view = Utils.findRequiredView(source, R.id.et_art_no, "field 'etArtNo' and method 'onArtNoChanged'");
    target.etArtNo = Utils.castView(view, R.id.et_art_no, "field 'etArtNo'", EditText.class);
    etArtNoView = view;
    etArtNoTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onArtNoChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etArtNoTextWatcher);
    // onRequireChanged receives the full requirement text on each edit.
    view = Utils.findRequiredView(source, R.id.et_require, "field 'etRequire' and method 'onRequireChanged'");
    target.etRequire = Utils.castView(view, R.id.et_require, "field 'etRequire'", EditText.class);
    etRequireView = view;
    etRequireTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRequireChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etRequireTextWatcher);
    // widthTv and tvWidth are separate fields bound to the ids width_tv and tv_width.
    target.widthTv = Utils.findRequiredViewAsType(source, R.id.width_tv, "field 'widthTv'", TextView.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
  }

  /**
   * Must be called at most once; it clears the target first so that a repeat call fails at once.
   */
  @Override
  @CallSuper
  public void unbind() {
    FixationQuotationsSpecificationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's references are cleared first; the listener views are still held in this
    // object's own fields for the step below.
    target.sizeTitle = null;
    target.sizeX = null;
    target.sizeY = null;
    target.quantity = null;
    target.tvCut = null;
    target.deleteButton = null;
    target.mTxtZx = null;
    target.mTxtZb = null;
    target.mViewZb = null;
    target.mViewZx = null;
    target.llWidthCut = null;
    target.mLinZx = null;
    target.relIncludeZb = null;
    target.llClickZx = null;
    target.llClickZb = null;
    target.tvWireSize = null;
    target.cutInfo = null;
    target.rlCutInfo = null;
    target.sizeInfo = null;
    target.note = null;
    target.rlTime = null;
    target.expectedTime = null;
    target.singleArea = null;
    target.totalArea = null;
    target.rlParents = null;
    target.llPoNo = null;
    target.llArtNo = null;
    target.llRequire = null;
    target.rlEstimate = null;
    target.tvEstimate = null;
    target.etPoNo = null;
    target.etArtNo = null;
    target.etRequire = null;
    target.widthTv = null;
    target.tvWidth = null;

    // Focus listeners are cleared by setting null; text watchers are removed as the stored
    // instances.
    sizeXView.setOnFocusChangeListener(null);
    sizeXView = null;
    sizeYView.setOnFocusChangeListener(null);
    sizeYView = null;
    ((TextView) etCountView).removeTextChangedListener(etCountTextWatcher);
    // The count view had both a watcher and a focus listener, so both are removed before the view
    // reference is dropped.
    etCountTextWatcher = null;
    etCountView.setOnFocusChangeListener(null);
    etCountView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    linClickZxView.setOnClickListener(null);
    linClickZxView = null;
    linClickZbView.setOnClickListener(null);
    linClickZbView = null;
    ((TextView) inputTextView).removeTextChangedListener(inputTextTextWatcher);
    inputTextTextWatcher = null;
    inputTextView = null;
    ((TextView) etPoNoView).removeTextChangedListener(etPoNoTextWatcher);
    etPoNoTextWatcher = null;
    etPoNoView = null;
    ((TextView) etArtNoView).removeTextChangedListener(etArtNoTextWatcher);
    etArtNoTextWatcher = null;
    etArtNoView = null;
    ((TextView) etRequireView).removeTextChangedListener(etRequireTextWatcher);
    etRequireTextWatcher = null;
    etRequireView = null;
  }
}
