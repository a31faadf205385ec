/*
 * Shows a filter panel for one after-sale list and writes the confirmed choice to the
 * activity-scoped ShareAfterSaleModel. onActivityCreated reads the type argument, shows only the
 * section for that type, and in each button group checks the button whose code matches the shared
 * value. Buttons and codes are paired by index, so check maps a stored code to a button and
 * checkedCode maps the checked button back to a code. On confirm, the codes of the shown section
 * are stored first and only then is the type posted, so observers of that signal read the new
 * codes.
 */
package com.dalranix.three.order.afterSale;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.view.MyRadioGroup;

/**
 * Filter panel of one after-sale list. Type 0 shows the after-sale status, type 1 the refund type
 * and refund status, type 2 the return type. Confirming stores the choice in ShareAfterSaleModel
 * and signals the type through mutableLiveDatarefresh.
 */
public class AfterSaleFiltrateDialogFragment extends BaseFragment {

    /**
     * Argument key for the list type; newInstance writes it and onActivityCreated reads it back,
     * with 0 as the default.
     */
    private static final String KEY_TYPE = "type";

    RadioButton radAllAfterSale;
    RadioButton rad1AfterSale;
    RadioButton rad2AfterSale;
    RadioButton rad3AfterSale;
    RadioButton radReturnStatusAll;
    RadioButton radReturnStatus1;
    RadioButton radReturnStatus2;
    RadioButton radReturnStatus3;
    RadioButton radReturnStatus4;
    RadioButton radTypeStatusAll;
    RadioButton radTypeStatus1;
    RadioButton radTypeStatus2;
    RadioButton radTypeStatus3;
    MyRadioGroup typeRg;
    MyRadioGroup rgStatus;
    RadioButton order_afterreturn_all;
    RadioButton orderreturn_qsth;
    RadioButton order_afterreturn_shth;
    RadioGroup typeReturnSaler;
    MyRadioGroup rg_after;
    LinearLayout mLinRefund;
    LinearLayout mLinReturn;
    LinearLayout mLinAfter;

    /**
     * Scoped to the activity, so the values outlive this panel and are seen by the list pages of
     * the same activity.
     */
    private ShareAfterSaleModel shareModel;
    private int type;
    /**
     * Buttons and their codes by group, index 0 being "all" with code "".
     */
    private RadioButton[] afterButtons;
    private RadioButton[] refundTypeButtons;
    private RadioButton[] refundStatusButtons;
    private RadioButton[] returnTypeButtons;

    /**
     * The type travels in the fragment arguments; a type other than 0, 1 or 2 hides all three
     * sections in onActivityCreated.
     */
    public static AfterSaleFiltrateDialogFragment newInstance(int type) {
        AfterSaleFiltrateDialogFragment fragment = new AfterSaleFiltrateDialogFragment();
        FragmentHelper.getArguments(fragment).putInt(KEY_TYPE, type);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.after_sale_filtrate_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareAfterSaleModel.class);
        type = FragmentHelper.getArguments(this).getInt(KEY_TYPE, 0);
        // Each array lists its buttons in the same order as the matching code array, index 0 being
        // all; check and checkedCode rely on buttons[i] pairing with codes[i].
        afterButtons = new RadioButton[]{radAllAfterSale, rad1AfterSale, rad2AfterSale, rad3AfterSale};
        refundTypeButtons = new RadioButton[]{radReturnStatusAll, radReturnStatus1, radReturnStatus2, radReturnStatus3, radReturnStatus4};
        refundStatusButtons = new RadioButton[]{radTypeStatusAll, radTypeStatus1, radTypeStatus2, radTypeStatus3};
        returnTypeButtons = new RadioButton[]{order_afterreturn_all, orderreturn_qsth, order_afterreturn_shth};

        // Exactly one section is visible for types 0 to 2.
        mLinAfter.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mLinRefund.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mLinReturn.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        // All four groups are restored from the shared model whatever the type, so reopening the
        // panel shows the last confirmed choice; for example a stored after-sale code of "3"
        // checks rad2AfterSale and unchecks the rest of that group.
        check(afterButtons, AFTER_CODES, shareModel.aftersaleLiveData.getValue());
        check(refundTypeButtons, REFUND_TYPE_CODES, shareModel.refundTypeLiveData.getValue());
        check(refundStatusButtons, REFUND_STATUS_CODES, shareModel.refundStatusLiveData.getValue());
        check(returnTypeButtons, RETURN_TYPE_CODES, shareModel.returnTypeLiveData.getValue());
    }

    /**
     * After-sale status: all, submitted, refunding, done.
     */
    private static final String[] AFTER_CODES = {"", "0", "3", "2"};
    /**
     * Refund type: all, order, refused order, signed, after-sale.
     */
    private static final String[] REFUND_TYPE_CODES = {"", "1", "2", "3", "4"};
    /**
     * Refund status: all, waiting, refunded, failed.
     */
    private static final String[] REFUND_STATUS_CODES = {"", "0", "1", "2"};
    /**
     * Return type: all, signed, after-sale.
     */
    private static final String[] RETURN_TYPE_CODES = {"", "1", "2"};

    /**
     * Sets every button in the group, checking only the one whose code equals the given code; a
     * null code is read as "", which checks the all button, and a code found in no table leaves
     * the whole group unchecked.
     */
    private void check(RadioButton[] buttons, String[] codes, String code) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setChecked(codes[i].equals(code == null ? "" : code));
        }
    }

    /**
     * Returns the code of the first checked button, or "" (all) when none is checked; with
     * rad3AfterSale checked it returns "2".
     */
    private String checkedCode(RadioButton[] buttons, String[] codes) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].isChecked()) {
                return codes[i];
            }
        }
        return "";
    }

    public void onClick(View view) {
        // Only the confirm button acts; any other id does nothing.
        if (view.getId() == R.id.order_btn) {
            if (type == 0) {
                shareModel.aftersaleLiveData.setValue(checkedCode(afterButtons, AFTER_CODES));
            } else if (type == 1) {
                shareModel.refundTypeLiveData.setValue(checkedCode(refundTypeButtons, REFUND_TYPE_CODES));
                shareModel.refundStatusLiveData.setValue(checkedCode(refundStatusButtons, REFUND_STATUS_CODES));
            } else {
                // Any type other than 0 and 1 lands here, so both type 2 and unexpected values
                // write the return type.
                shareModel.returnTypeLiveData.setValue(checkedCode(returnTypeButtons, RETURN_TYPE_CODES));
            }
            // Posted after the codes are stored, so a page that reloads on this signal already
            // finds the new filter.
            shareModel.mutableLiveDatarefresh.setValue(type);
            // The result carries no data; the choice reaches the lists only through the shared
            // model.
            setResult(Activity.RESULT_OK, null);
            hideDialog();
        }
    }
}
