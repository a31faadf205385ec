/*
 * ButterKnife binder for EditAddressFragment. Its constructor looks up the seven edit fields, the
 * vehicle length text, the default checkbox and the delete text in the inflated view. It also
 * sends clicks on the length text, the delete text and the save button to onViewClicked. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.dalranix.three.mine.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class EditAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditAddressFragment target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View tvMaxCarTypeView;
  private View tvDeleteView;
  private View teBtnSaveView;

  @UiThread
  public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type. The quoted text names the field in that
    // error.
    target.edContactsName = Utils.findRequiredViewAsType(source, R.id.ed_contacts_name, "field 'edContactsName'", EditText.class);
    target.edContactsTel = Utils.findRequiredViewAsType(source, R.id.ed_contacts_tel, "field 'edContactsTel'", EditText.class);
    target.edProvince = Utils.findRequiredViewAsType(source, R.id.ed_province, "field 'edProvince'", EditText.class);
    target.edCity = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'edCity'", EditText.class);
    target.edDistrict = Utils.findRequiredViewAsType(source, R.id.ed_district, "field 'edDistrict'", EditText.class);
    target.edStreet = Utils.findRequiredViewAsType(source, R.id.ed_street, "field 'edStreet'", EditText.class);
    target.edDetail = Utils.findRequiredViewAsType(source, R.id.ed_detail, "field 'edDetail'", EditText.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so the same instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_max_car_type, "field 'tvMaxCarType' and method 'onViewClicked'");
    target.tvMaxCarType = Utils.castView(view, R.id.tv_max_car_type, "field 'tvMaxCarType'", TextView.class);
    tvMaxCarTypeView = view;
    // All three listeners call the same onViewClicked with the clicked view, which picks its
    // action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button gets only a listener and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.te_btn_save, "method 'onViewClicked'");
    teBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressFragment target = this.target;
    // A second call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContactsName = null;
    target.edContactsTel = null;
    target.edProvince = null;
    target.edCity = null;
    target.edDistrict = null;
    target.edStreet = null;
    target.edDetail = null;
    target.tvMaxCarType = null;
    target.cbDefault = null;
    target.tvDelete = null;

    // Detaching the listeners stops the views from calling into the fragment after unbinding.
    tvMaxCarTypeView.setOnClickListener(null);
    tvMaxCarTypeView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    teBtnSaveView.setOnClickListener(null);
    teBtnSaveView = null;
  }
}
