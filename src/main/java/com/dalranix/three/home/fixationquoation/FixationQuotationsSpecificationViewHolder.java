/*
 * Renders one specification row of a fixed-quotation purchase form, with a board tab (ZB) and a
 * carton tab (ZX), and writes what the user types back into the row's data objects. bind hands the
 * row to initTab, which reads the purchaseSpecification setting to decide which tabs appear and
 * then fills the board views (setItemSpecification), the carton views (setZx) or both. In the
 * carton tab, the length and breadth rows are built at runtime from configured expressions by
 * addLongAndWidthCode. Edits to carton sizes or configured fields go through notifyCalculation,
 * which copies the typed values into the shared configuration Fields before recomputing the
 * displayed size and wire size. setZx must run before notifyCalculation, because it assigns
 * mTxtSizex, mTxtSizeY, mTxtSizeH and tvtext, which the calculation reads.
 */
package com.dalranix.three.home.fixationquoation;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.R;
import com.dalranix.three.adapter.BaseSpecificationViewHolder;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceViewModel;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.CutInfoFragment;
import com.dalranix.three.home.order.DatetimePickerFragment;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.home.order.SpecificationItem;
import com.dalranix.three.repo.api.Filed;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.utils.DensityUtils;
import com.dalranix.three.utils.SoftKeyBoardListener;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.TextViewUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.SelectCartonDialog;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FixationQuotationsSpecificationViewHolder extends BaseSpecificationViewHolder {


    /**
     * Snapshot of the board length field taken in beforeTextChanged, so afterTextChanged can put
     * the previous text back when it rejects a keystroke; discountStrY plays the same role for the
     * width field.
     */
    String discountStr;
    String discountStrY;
    /**
     * The fields from here down to tvWidth are injected by ButterKnife.bind in the constructor and
     * belong to the board tab. Several of the same ids also exist inside the carton include
     * mLinZx, and setZx looks those up with findViewById into local variables, so these fields
     * never point at carton views.
     */
    @BindView(R.id.size_title)
    TextView sizeTitle;
    @BindView(R.id.size_X)
    EditText sizeX;
    @BindView(R.id.size_Y)
    EditText sizeY;
    @BindView(R.id.et_count)
    EditText quantity;
    @BindView(R.id.te_cut)
    TextView tvCut;
    @BindView(R.id.delete)
    LinearLayout deleteButton;
    @BindView(R.id.tv_tab_zx)
    TextView mTxtZx;
    @BindView(R.id.tv_tab_zb)
    TextView mTxtZb;
    @BindView(R.id.view_id_zb)
    View mViewZb;
    @BindView(R.id.view_tab_zx)
    View mViewZx;
    @BindView(R.id.ll_width_cut)
    LinearLayout llWidthCut;
    @BindView(R.id.ics_zx)
    View mLinZx;
    @BindView(R.id.pager_include_intention)
    RelativeLayout relIncludeZb;
    @BindView(R.id.lin_click_zx)
    LinearLayout llClickZx;
    @BindView(R.id.lin_click_zb)
    LinearLayout llClickZb;
    @BindView(R.id.tv_wire_size)
    TextView tvWireSize;
    @BindView(R.id.tv_cut_info)
    TextView cutInfo;
    @BindView(R.id.rl_cut_info)
    RelativeLayout rlCutInfo;
    @BindView(R.id.size_info)
    TextView sizeInfo;
    @BindView(R.id.input_text)
    EditText note;
    @BindView(R.id.rl_bottom_time)
    RelativeLayout rlTime;
    @BindView(R.id.te_expect_time)
    TextView expectedTime;
    @BindView(R.id.single_area_title)
    TextView singleArea;
    @BindView(R.id.total_area_title)
    TextView totalArea;
    @BindView(R.id.rl_line_parents)
    RelativeLayout rlParents;
    @BindView(R.id.ll_po_no)
    LinearLayout llPoNo;
    @BindView(R.id.ll_art_no)
    LinearLayout llArtNo;
    @BindView(R.id.ll_require)
    LinearLayout llRequire;
    @BindView(R.id.rl_estimate)
    RelativeLayout rlEstimate;
    @BindView(R.id.tv_zb_estimate_date)
    TextView tvEstimate;
    @BindView(R.id.et_po_no)
    EditText etPoNo;
    @BindView(R.id.et_art_no)
    EditText etArtNo;
    @BindView(R.id.et_require)
    EditText etRequire;
    @BindView(R.id.width_tv)
    TextView widthTv;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    /**
     * Carton-tab size inputs and spec text, looked up inside mLinZx on every setZx call;
     * notifyCalculation and the field watchers read them, so they stay null until setZx has run at
     * least once.
     */
    EditText mTxtSizex;
    EditText mTxtSizeY;
    TextView tvtext;
    EditText mTxtSizeH;
    /**
     * Host fragment, used for context, activity, dialogs, error and info toasts, and pushing
     * CutInfoFragment.
     */
    private BaseFragment baseFragment;
    /**
     * Kept as a field so the OK button listener inside the help layout can hide the dialog that is
     * created only after that listener is attached.
     */
    private CommDialogUtils.CommDialog dialogBoxCommon;
    private CommDialogUtils.CommDialog dialogBoxCover;
    /**
     * Board data of the bound row, taken from specificationAddBoxItem.specificationItem in
     * setItemSpecification and read by the board cut-info and date listeners.
     */
    private SpecificationItem specificationItem;
    ShareModel shareModel;
    /**
     * The row currently bound. Listeners registered on long-lived views read this field when they
     * run rather than capturing a value, so after a rebind they act on the new row.
     */
    SpecificationAddBoxItem specificationAddBoxItem;
    FixationQuotationsPurchaseViewModel viewModel;
    private SpecificationItem currentItem;

    /**
     * Shared keyboard watcher; on focus gain a field registers a callback through
     * setOnSoftKeyBoardChangeListener so that hiding the keyboard reports this row's group and
     * child position to the view model.
     */
    private SoftKeyBoardListener softKeyBoardListener;

    /**
     * Watchers on the carton and board size inputs are kept in fields so the next bind can remove
     * the old one before adding a new one; addTextChangedListener adds rather than replaces, so
     * without removal a recycled EditText would run one more watcher per bind.
     */
    private TextWatcher cartonSizeXWatcher;
    private TextWatcher cartonSizeYWatcher;
    private TextWatcher cartonSizeHWatcher;
    private TextWatcher boardSizeXWatcher;
    private TextWatcher boardSizeYWatcher;

    /**
     * Stores the collaborators and binds the annotated views; no row data is shown until bind is
     * called.
     */
    public FixationQuotationsSpecificationViewHolder(@NonNull View itemView, ShareModel shareModel, FixationQuotationsPurchaseViewModel viewModel, BaseFragment baseFragment, SoftKeyBoardListener softKeyBoardListener) {
        super(itemView);
        this.shareModel = shareModel;
        ButterKnife.bind(this, itemView);
        this.viewModel = viewModel;
        this.baseFragment = baseFragment;
        this.softKeyBoardListener = softKeyBoardListener;
    }

    @Override
    public void bind(OrderItem item) {
        // The cast throws ClassCastException if the adapter passes any other OrderItem subtype;
        // the same object is then handed to initTab both as OrderItem and as
        // SpecificationAddBoxItem, together with its board item.
        specificationAddBoxItem = (SpecificationAddBoxItem) item;
        initTab(item, specificationAddBoxItem.specificationItem, (SpecificationAddBoxItem) item);

    }

    /**
     * Fills the carton tab: size label, estimate row, carton config lookup, dynamic length and
     * breadth rows, text inputs with their limits, piece selector, click and focus listeners, and
     * finally the saved values. Saved sizes and quantity are restored after their watchers are
     * attached, so restoring them also stores the values again and triggers a recalculation of the
     * displayed spec.
     */
    private void setZx(SpecificationItem item) {

        TextView sizeInfo = mLinZx.findViewById(R.id.size_info);
        // Child position is zero-based, so the first spec in a group is labelled with 1.
        sizeInfo.setText("规格" + (specificationAddBoxItem.getChildPosition() + 1) + "(mm)");
        TextView tvWireSize = mLinZx.findViewById(R.id.tv_wire_size);

        TextView tvEstimate = mLinZx.findViewById(R.id.tv_estimate_date);
        RelativeLayout rlEstimate = mLinZx.findViewById(R.id.rl_estimate);

        // Only the last entry of the order parameter list is inspected. When its field is
        // estimateDeliveryTime it sets isEstimate and shows the estimate row if a date is present;
        // otherwise the row's visibility is left unchanged. An empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        int index = shareModel.getPaperboardConfig().getOrderParamConfig().size();
        PaperboardConfigBean.OrderParamConfigBean orderParamConfigBean = shareModel.getPaperboardConfig().getOrderParamConfig().get(index - 1);
        if ("estimateDeliveryTime".equals(orderParamConfigBean.getField())) {
            specificationAddBoxItem.carTonItem.isEstimate = orderParamConfigBean.isEnabled();
            if (orderParamConfigBean.isEnabled() && !TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(2))) {
                rlEstimate.setVisibility(View.VISIBLE);
                tvEstimate.setText(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(2));
            } else {
                rlEstimate.setVisibility(View.GONE);
            }
        }

        // The layer count from StringUtils.getLayerNum is turned into text, for example 3 becomes
        // "3", and that text is the key into a carton config's layerConfigs map.
        String mCorrugatedType = String.valueOf(StringUtils.getLayerNum(specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType()));
        List<PaperboardConfigBean.CartonConfigs> cartonConfigs1 = shareModel.getPaperboardConfig().cartonConfigs;

        // Resolves cartonPosition from the saved carton type text. When several configs share the
        // text, the last match wins; with no match, cartonPosition keeps whatever value it already
        // had.
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.typeText)) {
            for (int i = 0; i < cartonConfigs1.size(); i++) {
                if (cartonConfigs1.get(i).typeText.equals(specificationAddBoxItem.carTonItem.typeText)) {
                    specificationAddBoxItem.carTonItem.cartonPosition = i;
                }
            }
        }
        // Null when the chosen carton has no entry for this layer key; in that case the length and
        // breadth rows are not rebuilt and the piece selector setup below is skipped.
        PaperboardConfigBean.LayerConfigs layerConfigs = shareModel.getPaperboardConfig().cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(mCorrugatedType);

        List<PaperboardConfigBean.CartonConfigs> cartonConfigs = shareModel.getPaperboardConfig().cartonConfigs;

        LinearLayout llLong = mLinZx.findViewById(R.id.ll_long);
        LinearLayout llWidth = mLinZx.findViewById(R.id.ll_width);

        if (layerConfigs != null) {
            String lengthExpression;
            String breadthExpression;
            // When the carton defines pieces, the expressions come from the piece at pagePosition.
            // piece and pieceText are seeded from that piece only if piece is still empty, so a
            // choice made earlier survives rebinding.
            if (layerConfigs.pieces != null && layerConfigs.pieces.size() != 0) {
                lengthExpression = layerConfigs.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).lengthExpression;
                breadthExpression = layerConfigs.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).breadthExpression;
                if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.piece)) {
                    specificationAddBoxItem.carTonItem.piece = layerConfigs.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).piece;
                    specificationAddBoxItem.carTonItem.pieceText = layerConfigs.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).pieceText;
                }
            } else {
                lengthExpression = layerConfigs.lengthExpression;
                breadthExpression = layerConfigs.breadthExpression;
            }

            // A row with no carton type yet takes the type and its text from the config at
            // cartonPosition.
            if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.typeText)) {
                specificationAddBoxItem.carTonItem.typeText = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).typeText;
                specificationAddBoxItem.carTonItem.type = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).type;
            }
            // The last argument picks the layout: 1 builds the length row with 70dp inputs, 2
            // builds the breadth row with 35dp inputs.
            addLongAndWidthCode(layerConfigs.fields, cartonConfigs, llLong, lengthExpression, mCorrugatedType, tvWireSize, 1);
            addLongAndWidthCode(layerConfigs.fields, cartonConfigs, llWidth, breadthExpression, mCorrugatedType, tvWireSize, 2);
        }


        // Re-assigned on every bind because the carton views belong to this holder's current
        // layout; notifyCalculation reads these fields directly.
        this.tvtext = mLinZx.findViewById(R.id.tv_specification);
        this.mTxtSizex = mLinZx.findViewById(R.id.size_X);
        this.mTxtSizeH = mLinZx.findViewById(R.id.size_h);
        this.mTxtSizeY = mLinZx.findViewById(R.id.size_Y);
        RelativeLayout rlCarton = mLinZx.findViewById(R.id.rl_carton);
        TextView tvCartonType = mLinZx.findViewById(R.id.tv_carton_type);
        LinearLayout rlParents = mLinZx.findViewById(R.id.rl_line_parents);
        LinearLayout llPoNo = mLinZx.findViewById(R.id.ll_po_no);
        LinearLayout llArtNo = mLinZx.findViewById(R.id.ll_art_no);
        LinearLayout llStructure = mLinZx.findViewById(R.id.ll_carton_structure);
        LinearLayout llRequire = mLinZx.findViewById(R.id.ll_require);
        RelativeLayout rlTime = mLinZx.findViewById(R.id.rl_bottom_time);

        EditText tvet_po_no = mLinZx.findViewById(R.id.et_po_no);
        int poNoLengthLimit = shareModel.getPoNoLengthLimit();
        //0不限制
        if (poNoLengthLimit != 0) {
            tvet_po_no.setFilters(new InputFilter[]{new InputFilter.LengthFilter(poNoLengthLimit)});
        }
        tvet_po_no.setHint(StringUtils.getOrderRemarkStringHint(poNoLengthLimit));
        EditText tvet_art_no = mLinZx.findViewById(R.id.et_art_no);
        EditText tvet_require = mLinZx.findViewById(R.id.et_require);
        int requirementLengthLimit = shareModel.getRequirementLengthLimit();
        //0不限制
        if (requirementLengthLimit != 0) {
            tvet_require.setFilters(new InputFilter[]{new InputFilter.LengthFilter(requirementLengthLimit)});
        }
        tvet_require.setHint(StringUtils.getOrderRemarkStringHint(requirementLengthLimit));

        // These three inputs are filled before their watchers are added below, so restoring saved
        // text does not write it back or show the length-limit tip.
        tvet_po_no.setText(specificationAddBoxItem.carTonItem.getPoNo());
        tvet_art_no.setText(specificationAddBoxItem.carTonItem.getArtNo());
        tvet_require.setText(specificationAddBoxItem.carTonItem.getDeliveryRequire());
        tvCartonType.setText(specificationAddBoxItem.carTonItem.typeText);

        TextView rbOnePage = mLinZx.findViewById(R.id.rb_one_page);
        TextView rbTwoPage = mLinZx.findViewById(R.id.rb_two_page);
        TextView tvContent = mLinZx.findViewById(R.id.tv_number_content);

        TextView tvSingleArea = mLinZx.findViewById(R.id.pager_tv_single_area);
        TextView tvTotalArea = mLinZx.findViewById(R.id.pager_tv_total_area);
        // BigDecimalUtils.getFinalData is called with scale 2. Double.valueOf throws
        // NumberFormatException for non-numeric text and NullPointerException for null, so the
        // area getters must return numeric text.
        tvSingleArea.setText(BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.carTonItem.getPieceArea()), 2) + "m²");
        tvTotalArea.setText(BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.carTonItem.getTotalArea()), 2) + "m²");

        boolean lwReversion = specificationAddBoxItem.carTonItem.isLwReversion();
        tvtext.setTag(lwReversion);
        // With two or more pieces, both options are shown, labelled from pieces 0 and 1, and piece
        // "1" selects the first, any other code the second. With one piece, the first option is
        // forced. isHide is false here, so binding does not send a keyboard-hidden notification.
        if (layerConfigs != null) {
            if (layerConfigs.pieces != null && layerConfigs.pieces.size() != 0) {
                llStructure.setVisibility(View.VISIBLE);
                if (layerConfigs.pieces.size() >= 2) {  //2个张片面组合边框
                    rbOnePage.setVisibility(View.VISIBLE);
                    rbTwoPage.setVisibility(View.VISIBLE);
                    rbOnePage.setText(layerConfigs.pieces.get(0).pieceText);
                    rbTwoPage.setText(layerConfigs.pieces.get(1).pieceText);
                    if ("1".equals(specificationAddBoxItem.carTonItem.piece)) {
                        rbOnePage.setSelected(true);
                        rbTwoPage.setSelected(false);
                        notifyPieceChanged(true, false, mCorrugatedType, layerConfigs, cartonConfigs, llLong, llWidth, tvContent);
                    } else {
                        rbOnePage.setSelected(false);
                        rbTwoPage.setSelected(true);
                        notifyPieceChanged(false, false, mCorrugatedType, layerConfigs, cartonConfigs, llLong, llWidth, tvContent);
                    }
                } else {
                    rbOnePage.setVisibility(View.VISIBLE);
                    rbTwoPage.setVisibility(View.GONE);
                    rbOnePage.setSelected(true);
                    rbTwoPage.setSelected(false);
                    rbOnePage.setText(layerConfigs.pieces.get(0).pieceText);
                    notifyPieceChanged(true, false, mCorrugatedType, layerConfigs, cartonConfigs, llLong, llWidth, tvContent);
                }
            } else {
                llStructure.setVisibility(View.GONE);
            }
        }

        // Returning true marks the IME action as handled, so pressing the action key does not run
        // the framework's default handling, such as moving focus to the next field.
        tvet_po_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        tvet_require.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        tvet_art_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        tvet_art_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                specificationAddBoxItem.carTonItem.setArtNo(s.toString());
            }
        });

        tvet_require.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The LengthFilter stops input at the limit, so reaching exactly that length means
                // the user hit the cap; the hasFocus check keeps programmatic setText calls from
                // showing the tip. A limit of 0 disables both the filter and the tip.
                if(requirementLengthLimit != 0 && s.toString().length() == requirementLengthLimit && tvet_require.hasFocus()){
                    baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                }
                specificationAddBoxItem.carTonItem.setDeliveryRequire(s.toString());
            }
        });


        tvet_po_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(poNoLengthLimit != 0 && s.toString().length() == poNoLengthLimit && tvet_po_no.hasFocus()){
                    baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                }
                specificationAddBoxItem.carTonItem.setPoNo(s.toString());
            }
        });

        PaperboardConfigBean paperboardConfigBean = shareModel.getPaperboardConfig();

        // The dialog receives a CartonSelectListener carrying the views and configs it needs to
        // rebuild this tab after a new carton type is chosen; layerConfigs passed here is the one
        // resolved at bind time.
        rlCarton.setOnClickListener(v -> {
            SelectCartonDialog selectCartonDialog = new SelectCartonDialog(baseFragment.requireActivity(), cartonConfigs, specificationAddBoxItem,new CartonSelectListener(this, paperboardConfigBean, mCorrugatedType, tvCartonType, rbTwoPage, rbOnePage, layerConfigs, cartonConfigs,llLong, llWidth, tvContent, tvWireSize, llStructure));
            selectCartonDialog.show();
        });
        // Clicking the option that is already selected returns early, so the rows are not rebuilt.
        // Otherwise isHide is true, and the switch is reported to the view model.
        rbOnePage.setOnClickListener(view -> {
            if (rbOnePage.isSelected()) {
                return;
            }
            rbOnePage.setSelected(true);
            rbTwoPage.setSelected(false);

            notifyPieceChanged(true, true, mCorrugatedType, layerConfigs, cartonConfigs, llLong, llWidth, tvContent);
        });
        rbTwoPage.setOnClickListener(view -> {

            if (rbTwoPage.isSelected()) {
                return;
            }
            rbTwoPage.setSelected(true);
            rbOnePage.setSelected(false);
            notifyPieceChanged(false, true, mCorrugatedType, layerConfigs, cartonConfigs, llLong, llWidth, tvContent);
        });

        // These ShareModel switches decide which optional carton rows are hidden.
        if (!shareModel.showExpectedDeliveryTime()) {
            rlTime.setVisibility(View.GONE);
        }
        if (!shareModel.showPoNo()) {
            llPoNo.setVisibility(View.GONE);
        }
        if (!shareModel.showArticleNumber()) {
            llArtNo.setVisibility(View.GONE);
        }
        if (!shareModel.showDeliveryRequirement()) {
            llRequire.setVisibility(View.GONE);
        }
        if (!shareModel.showProductRemark()) {
            rlParents.setVisibility(View.GONE);
        }

        View ivQuestion = mLinZx.findViewById(R.id.iv_question);
        // The help layout is chosen by the carton config's type value 1 to 7; any other value
        // falls back to the layout used for type 1. The OK listener refers to dialogBoxCommon,
        // which is assigned a few lines later, before the dialog is shown and can be clicked.
        ivQuestion.setOnClickListener(view -> {
            View notificationCardBoxLayout;
            switch (cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).type) {
                case 1:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee1, null);
                    break;
                case 2:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee2, null);
                    break;
                case 3:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type7, null);
                    break;
                case 4:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type5, null);
                    break;
                case 5:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type6, null);
                    break;
                case 6:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type3, null);
                    break;
                case 7:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type4, null);
                    break;
                default:
                    notificationCardBoxLayout = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee1, null);
                    break;
            }
            notificationCardBoxLayout.findViewById(R.id.ok_finish).setOnClickListener(view1 -> {
                dialogBoxCommon.hide();
            });
            dialogBoxCommon = CommDialogUtils.showCommDialog(baseFragment.requireActivity(), notificationCardBoxLayout);
            dialogBoxCommon.show();

        });


        // The previous bind's watcher is removed first so one edit updates the carton data once.
        if (cartonSizeXWatcher != null) {
            mTxtSizex.removeTextChangedListener(cartonSizeXWatcher);
        }
        mTxtSizex.addTextChangedListener(cartonSizeXWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is cleared, so a size cannot begin with zero: typing 0 empties the
                // field, while 10 is accepted. The setText("") re-enters this method with empty
                // text, which takes the else branch and stores "" as the size.
                if ((s.toString().startsWith("0") && s.toString().length() == 1)) {
                    mTxtSizex.setText("");
                } else {   //成功情况
                    // Records which group and child are being edited before the value is stored
                    // and the calculation runs.
                    viewModel.groupPositionData.setValue(specificationAddBoxItem.getGroupPosition());
                    viewModel.childPositionData.setValue(specificationAddBoxItem.getChildPosition());
                    specificationAddBoxItem.carTonItem.setBoxSizeX(s.toString());
                    // Recalculation needs the carton product's corrugated type. Both rows are
                    // recalculated because length and breadth expressions can each use the length,
                    // width and height inputs.
                    if (sizeY != null && specificationAddBoxItem.carTonItem.cartProduct != null && specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() != null) {
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong, specificationAddBoxItem);
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llWidth, specificationAddBoxItem);
                    }
                }
            }

        });

        // On focus gain, a keyboard listener is registered so that closing the keyboard notifies
        // the view model with this row's positions.
        mTxtSizex.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                });
                if (sizeY != null && specificationAddBoxItem.carTonItem != null && specificationAddBoxItem.carTonItem.getCorrugatedType() != null) {
                    softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                        if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                    });
                }
            }
        });

        mTxtSizeY.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                });
            }
        });

        if (cartonSizeYWatcher != null) {
            mTxtSizeY.removeTextChangedListener(cartonSizeYWatcher);
        }
        mTxtSizeY.addTextChangedListener(cartonSizeYWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.toString().startsWith("0") && s.toString().length() == 1)) {
                    mTxtSizeY.setText("");
                } else {   //成功情况
                    viewModel.groupPositionData.setValue(specificationAddBoxItem.getGroupPosition());
                    viewModel.childPositionData.setValue(specificationAddBoxItem.getChildPosition());
                    specificationAddBoxItem.carTonItem.setBoxSizeY(s.toString());
                    if (sizeY != null && specificationAddBoxItem.carTonItem.cartProduct != null && specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() != null) {
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong, specificationAddBoxItem);
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llWidth, specificationAddBoxItem);
                    }
                }
            }
        });


        if (cartonSizeHWatcher != null) {
            mTxtSizeH.removeTextChangedListener(cartonSizeHWatcher);
        }
        mTxtSizeH.addTextChangedListener(cartonSizeHWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if ((s.toString().startsWith("0") && s.toString().length() == 1)) {
                    mTxtSizeH.setText("");
                } else {   //成功情况
                    viewModel.groupPositionData.setValue(specificationAddBoxItem.getGroupPosition());
                    viewModel.childPositionData.setValue(specificationAddBoxItem.getChildPosition());
                    specificationAddBoxItem.carTonItem.setSizeH(s.toString());
                    if (sizeY != null && specificationAddBoxItem.carTonItem.cartProduct != null && specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() != null) {
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong, specificationAddBoxItem);
                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llWidth, specificationAddBoxItem);
                    }
                }

            }
        });

        mTxtSizeH.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                });
                if (sizeY != null && specificationAddBoxItem.carTonItem != null && specificationAddBoxItem.carTonItem.getCorrugatedType() != null) {
                    softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                        if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                    });
                }
            }
        });

        // This local carton quantity input shadows the board quantity field bound by ButterKnife.
        EditText quantity = mLinZx.findViewById(R.id.eit_number_input);
        quantity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                });
            }
        });
        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same lone-zero rule as the size inputs. For a two-piece carton the displayed
                // count is doubled: a quantity of 150 shows 300. Integer.parseInt throws
                // NumberFormatException if the saved quantity is not an integer.
                if ((s.toString().startsWith("0") && s.toString().length() == 1)) {
                    quantity.setText("");
                } else {   //成功情况
                    viewModel.groupPositionData.setValue(specificationAddBoxItem.getGroupPosition());
                    viewModel.childPositionData.setValue(specificationAddBoxItem.getChildPosition());
                    specificationAddBoxItem.carTonItem.setQuantity(s.toString());
                    if ("2".equals(specificationAddBoxItem.carTonItem.piece)) {
                        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                            int quantityI = Integer.parseInt(specificationAddBoxItem.carTonItem.getQuantity()) * 2;
                            tvContent.setText(quantityI + "");
                        } else {
                            tvContent.setText("0");
                        }
                    } else {
                        tvContent.setText(!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity()) ? specificationAddBoxItem.carTonItem.getQuantity() : "0");
                    }
                }
            }
        });

        // Opening carton cutting info requires a delivery address. The existing CutInfo is copied
        // with the type text "materialCode (corrugatedType)" and widthAstrict false, then placed
        // in ShareModel for the dialog to read.
        TextView cutInfo = mLinZx.findViewById(R.id.tv_cut_info_ics);
        cutInfo.setOnClickListener(c -> {
            if (viewModel.getAddress() == null) {
                baseFragment.showText("请选择收货地址");
                return;
            }
            viewModel.setGroupPosition(specificationAddBoxItem.getGroupPosition());
            viewModel.setCutPosition(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition());
            CutInfo cutInfoData = specificationAddBoxItem.carTonItem.getCutInfo();
            CutInfo.Builder builder = new CutInfo.Builder(cutInfoData);
            builder.setType(specificationAddBoxItem.carTonItem.cartProduct.getMaterialCode() + " (" + specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() + ")");
            builder.widthAstrict(false);
            shareModel.setCutInfo(builder.build());

            int layerNum = StringUtils.getLayerNum(item.cartProduct.getCorrugatedType());
            String size = tvtext.getText().toString().trim();
            // Takes the second number of the displayed spec: all "m" characters and a fixed label
            // prefix are removed, then the text is split on "*". For example, a spec text ending
            // in 1200*800mm leaves "1200*800" and gives a length of "800". Without a "*", the
            // length stays "0".
            String[] replace = size.replaceAll("m", "").replaceAll("纸板规格      ", "").trim().split("\\*");
            String length = "0";
            if (replace.length > 1) {
                length = replace[1];
            }
            // The dialog opens, with request code 1000, only when ShareModel has a cutting config
            // for this layer count.
            if (shareModel.getCuttingConfig(layerNum) != null) {
                baseFragment.showDialog(CutFixationquoFiltrateDialogFragment.newInstance(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), SpecificationAddBoxItem.TAG_TAB_ZX, layerNum, length), 1000);
            }
        });

        TextView expectedTime = mLinZx.findViewById(R.id.te_expect_time);
        // Opens the date picker for the carton tab with request code 1, passing the positions and
        // tab type so the result can be routed back to this row.
        rlTime.setOnClickListener(view -> {
            String expectedDeliveryTimeConfirm = specificationAddBoxItem.carTonItem.getExpectedDeliveryTimeConfirm();
            DatetimePickerFragment datetimePickerFragment = DatetimePickerFragment.newInstance(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), expectedDeliveryTimeConfirm, specificationAddBoxItem.type);
            baseFragment.showDialog(datetimePickerFragment, 1);
        });

        EditText note = mLinZx.findViewById(R.id.eit_remark);
        int remarkLengthLimit = shareModel.getRemarkLengthLimit();
        //0不限制
        if (remarkLengthLimit != 0) {
            note.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remarkLengthLimit)});
        }
        note.setHint(StringUtils.getOrderRemarkStringHint(remarkLengthLimit));
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(remarkLengthLimit != 0 && s.toString().length() == remarkLengthLimit && note.hasFocus()){
                    baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                }
                specificationAddBoxItem.carTonItem.setNote(s.toString());
            }
        });
        note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });


        // Saved values are restored after the watchers are attached, so these setText calls also
        // store the values and, for the sizes, trigger the recalculation of the displayed spec.
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
            quantity.setText(specificationAddBoxItem.carTonItem.getQuantity());
        } else {
            quantity.setText("");
        }
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getBoxSizeY())) {
            mTxtSizeY.setText(specificationAddBoxItem.carTonItem.getBoxSizeY());
        } else {
            mTxtSizeY.setText("");
        }

        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getSizeH())) {
            mTxtSizeH.setText(specificationAddBoxItem.carTonItem.getSizeH());
        } else {
            mTxtSizeH.setText("");
        }

        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getBoxSizeX())) {
            mTxtSizex.setText(specificationAddBoxItem.carTonItem.getBoxSizeX());
        } else {
            mTxtSizex.setText("");
        }

        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getNote())) {
            note.setText(specificationAddBoxItem.carTonItem.getNote());
        } else {
            note.setText("");
        }

        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getNote())) {
            note.setText(specificationAddBoxItem.carTonItem.getNote());
        } else {
            note.setText("");
        }

        // The expected time is shown dark only when it holds a real date; an empty value or the
        // placeholder text stays grey.
        cutInfo.setText(specificationAddBoxItem.carTonItem.getCutInfoText());
        expectedTime.setText(specificationAddBoxItem.carTonItem.getExpectedDeliveryTimeConfirm());
        if (!TextUtils.isEmpty(expectedTime.getText().toString()) && !expectedTime.getText().toString().equals("选择日期")) {
            expectedTime.setTextColor(Color.parseColor("#333333"));
        } else {
            expectedTime.setTextColor(Color.parseColor("#999999"));
        }
        int type = specificationAddBoxItem.carTonItem.type;

    }

    private void setItemSpecification(OrderItem item) {
        this.specificationAddBoxItem = (SpecificationAddBoxItem) item;
        this.specificationItem = specificationAddBoxItem.specificationItem;

        if (!shareModel.showExpectedDeliveryTime()) {
            rlTime.setVisibility(View.GONE);
        }
        if (!shareModel.showPoNo()) {
            llPoNo.setVisibility(View.GONE);
        }
        if (!shareModel.showArticleNumber()) {
            llArtNo.setVisibility(View.GONE);
        }
        if (!shareModel.showDeliveryRequirement()) {
            llRequire.setVisibility(View.GONE);
        }
        if (!shareModel.showProductRemark()) {
            rlParents.setVisibility(View.GONE);
        }

        // The cutting row is visible only when ShareModel has a cutting config for this product's
        // layer count.
        if (shareModel.getCuttingConfig(StringUtils.getLayerNum(specificationItem.cartProduct.getCorrugatedType())) == null) {
            rlCutInfo.setVisibility(View.GONE);
        } else {
            rlCutInfo.setVisibility(View.VISIBLE);
        }

        int childPosition = specificationAddBoxItem.getChildPosition() + 1;
        sizeInfo.setText("规格" + childPosition + "(mm)");

        int index = shareModel.getPaperboardConfig().getOrderParamConfig().size();
        PaperboardConfigBean.OrderParamConfigBean orderParamConfigBean = shareModel.getPaperboardConfig().getOrderParamConfig().get(index - 1);
        if ("estimateDeliveryTime".equals(orderParamConfigBean.getField())) {
            specificationAddBoxItem.isEstimate = orderParamConfigBean.isEnabled();
            if (orderParamConfigBean.isEnabled() && !TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(2))) {
                rlEstimate.setVisibility(View.VISIBLE);
                tvEstimate.setText(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(2));
            } else {
                rlEstimate.setVisibility(View.GONE);
            }
        }

        currentItem = specificationItem;
        // The delete button is shown only when the group has more than one spec, so the last spec
        // in a group cannot be deleted from this row.
        deleteButton.setVisibility(viewModel.getProduct(specificationAddBoxItem.getGroupPosition()).getSpecificationItemList().size() > 1 ? View.VISIBLE : View.GONE);

        boolean lwReversion = specificationAddBoxItem.carTonItem.isLwReversion();

        // Board size watchers are removed before the fields are filled, so restoring values does
        // not run the reject-and-store logic; fresh watchers are added further down.
        if (boardSizeXWatcher != null) {
            sizeX.removeTextChangedListener(boardSizeXWatcher);
        }
        if (boardSizeYWatcher != null) {
            sizeY.removeTextChangedListener(boardSizeYWatcher);
        }
        // When lwReversion is set, the two inputs swap roles: with sizeX 1000 and sizeY 600, the
        // first field shows 600, the second shows 1000, and the title and hints swap.
        sizeTitle.setText(lwReversion ? "宽*长" : "长*宽");
        sizeX.setText(lwReversion ? specificationItem.getSizeY() : specificationItem.getSizeX());
        sizeY.setText(lwReversion ? specificationItem.getSizeX() : specificationItem.getSizeY());
        sizeX.setHint(lwReversion ? "输入宽" : "输入长");
        sizeY.setHint(lwReversion ? "输入长" : "输入宽");

        quantity.setText(specificationItem.getQuantity());
        int remarkLengthLimit = shareModel.getRemarkLengthLimit();
        //0不限制
        if (remarkLengthLimit != 0) {
            note.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remarkLengthLimit)});
        }
        note.setHint(StringUtils.getOrderRemarkStringHint(remarkLengthLimit));
        note.setText(specificationItem.getNote());
        int poNoLengthLimit = shareModel.getPoNoLengthLimit();
        //0不限制
        if (poNoLengthLimit != 0) {
            etPoNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(poNoLengthLimit)});
        }
        etPoNo.setHint(StringUtils.getOrderRemarkStringHint(poNoLengthLimit));
        etPoNo.setText(specificationItem.getPoNo());
        etArtNo.setText(specificationItem.getArtNo());
        int requirementLengthLimit = shareModel.getRequirementLengthLimit();
        //0不限制
        if (requirementLengthLimit != 0) {
            etRequire.setFilters(new InputFilter[]{new InputFilter.LengthFilter(requirementLengthLimit)});
        }
        etRequire.setHint(StringUtils.getOrderRemarkStringHint(requirementLengthLimit));
        etRequire.setText(specificationItem.getDeliveryRequire());
        singleArea.setText("单片面积    " + BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.specificationItem.getPieceArea()), 2) + "m²");
        totalArea.setText("总面积    " + BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.specificationItem.getTotalArea()), 2) + "m²");
        // Board cutting info requires an address and a passing viewModel.validate call. The
        // CutInfo gets the width and code from sizeY; Double.valueOf throws on non-numeric text.
        cutInfo.setOnClickListener(v -> {
            if (viewModel.getAddress() == null) {
                baseFragment.showText("请选择收货地址");
                return;
            }
            if (!viewModel.validate(specificationAddBoxItem.specificationItem, false, true)) {
                return;
            }

            viewModel.setGroupPosition(specificationAddBoxItem.getGroupPosition());
            CutInfo cutInfoData = specificationItem.getCutInfo();
            CutInfo.Builder builder = new CutInfo.Builder(cutInfoData);
            builder.width(Double.valueOf(specificationItem.getSizeY()));
            builder.setCode(specificationItem.getSizeY());
            builder.setType(specificationItem.cartProduct.getMaterialCode() + " (" + specificationItem.cartProduct.getCorrugatedType() + ")");

            int layerNum = 0;
            boolean widthAstrict = false;

            // widthAstrict is computed only when the config, cutting config, basic configs and
            // corrugated type are all present. Layers 2 to 7 read their own cutting edge width
            // list, while layer 1 and other values leave it false.
            if (specificationItem.paperboardConfig != null && specificationItem.paperboardConfig.getCuttingConfig() != null
                    && specificationItem.paperboardConfig.getBasicConfigs() != null
                    && specificationItem.cartProduct != null && !TextUtils.isEmpty(specificationItem.cartProduct.getCorrugatedType())) {
                layerNum = StringUtils.getLayerNum(specificationItem.cartProduct.getCorrugatedType());
                switch (layerNum) {
                    case 2:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer2 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList().size() > 0) {
                            // With a width list of [1000, 1200], a sizeY of "1200" gives false and
                            // "1150" gives true; the comparison is on text, so "1200.0" also gives
                            // true.
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 3:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer3 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList().size() > 0) {
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 4:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer4 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList().size() > 0) {
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 5:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer5 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList().size() > 0) {
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 6:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer6 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList().size() > 0) {
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 7:
                        if (specificationItem.paperboardConfig.getBasicConfigs().layer7 != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList() != null
                                && specificationItem.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList().size() > 0) {
                            widthAstrict = LimitTheBurrs(specificationItem.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList(), specificationItem);
                        }
                        break;
                    case 1:
                    default:
                        break;
                }
            }

            builder.widthAstrict(widthAstrict);

            shareModel.setCutInfo(builder.build());
            // The value passed to CutInfoFragment is sizeY as a double, or 0.0 when empty.
            // layerNum stays 0 if the guard above failed, and then the fragment opens only if
            // ShareModel has a cutting config for 0.
            double value = 0.0;
            if (!TextUtils.isEmpty(specificationAddBoxItem.specificationItem.getSizeY())) {
                value = Double.parseDouble(specificationAddBoxItem.specificationItem.getSizeY());
            }
            if (shareModel.getCuttingConfig(layerNum) != null) {
                baseFragment.requireNavigationFragment().pushFragment(CutInfoFragment.newInstance(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem.type, value, layerNum));
            }

        });

        // TextViewUtils.autoSplitText formats the text for display. The colour test uses the
        // unsplit text, which stays grey while it equals the placeholder.
        String cutInfoText = TextViewUtils.autoSplitText(specificationItem.getCutInfoText());
        cutInfo.setText(cutInfoText);
        if (currentItem.getCutInfoText().equals("请填写")) {
            cutInfo.setTextColor(Color.parseColor("#999999"));
        } else {
            cutInfo.setTextColor(Color.parseColor("#333333"));
        }

        String expectedTimeConfirm = specificationItem.getExpectedDeliveryTimeConfirm();
        expectedTime.setText(expectedTimeConfirm);
        if (!TextUtils.isEmpty(expectedTime.getText().toString()) && !expectedTime.getText().toString().equals("选择日期")) {
            expectedTime.setTextColor(Color.parseColor("#333333"));
        } else {
            expectedTime.setTextColor(Color.parseColor("#999999"));
        }
        expectedTime.setOnClickListener(view -> {
            String estimateDeliveryTimeConfirm = specificationItem.getExpectedDeliveryTimeConfirm();
            DatetimePickerFragment datetimePickerFragment = DatetimePickerFragment.newInstance(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), estimateDeliveryTimeConfirm, specificationAddBoxItem.type);
            baseFragment.showDialog(datetimePickerFragment, 1);
        });

        PaperboardConfigBean paperboardConfig = shareModel.getPaperboardConfig();

        // If the cutting config rejects decimals, both board size inputs accept digits only;
        // otherwise they keep the input type from the layout.
        if (paperboardConfig != null && paperboardConfig.getCuttingConfig() != null
                && !paperboardConfig.getCuttingConfig().isSupportDecimal()) {
            sizeX.setInputType(InputType.TYPE_CLASS_NUMBER);
            sizeY.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        sizeX.addTextChangedListener(boardSizeXWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                discountStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" or "." is cleared; the cleared field re-enters this watcher with
                // empty text and stores it.
                if ((s.toString().startsWith("0") && s.toString().length() == 1) || (s.toString().startsWith(".") && s.toString().length() == 1)) {
                    sizeX.setText("");
                    return;
                }
                String amount = s.toString().trim();
                // a second decimal digit restores the previous text
                if (!TextUtils.isEmpty(amount)) {
                    Double moneyAmount = 0.00;
                    if (amount.contains(".")) {
                        String[] strings = amount.split("\\.");
                        if (strings.length > 1) {
                            String decimalString = strings[1];
                            if (!TextUtils.isEmpty(decimalString) && decimalString.length() == 2) {
                                // For example, "12.5" plus a typed 3 gives "12.53": the text is
                                // set back to "12.5" and the cursor moves to the end. That setText
                                // re-enters this watcher, which accepts "12.5" and stores it
                                // before this call returns.
                                sizeX.setText(discountStr);
                                try {
                                    String restored = sizeX.getText().toString().trim();
                                    sizeX.setSelection(restored.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }
                }
                // With lwReversion the first input edits the item's sizeY, matching the swapped
                // display above.
                if (lwReversion) {
                    currentItem.setSizeY(s.toString());
                } else {
                    currentItem.setSizeX(s.toString());
                }

            }
        });

        sizeY.addTextChangedListener(boardSizeYWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                discountStrY = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Double moneyAmount = 0.00;

                if ((s.toString().startsWith("0") && s.toString().length() == 1) || (s.toString().startsWith(".") && s.toString().length() == 1)) {
                    sizeY.setText("");
                    return;
                }

                String amount = s.toString().trim();
                // a second decimal digit restores the previous text
                if (!TextUtils.isEmpty(amount)) {
                    if (amount.contains(".")) {
                        String[] strings = amount.split("\\.");
                        if (strings.length > 1) {
                            String decimalString = strings[1];
                            if (!TextUtils.isEmpty(decimalString) && decimalString.length() == 2) {
                                sizeY.setText(discountStrY);
                                try {
                                    String restored = sizeY.getText().toString().trim();
                                    sizeY.setSelection(restored.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                    }
                }

                if (lwReversion) {
                    currentItem.setSizeX(s.toString());
                } else {
                    currentItem.setSizeY(s.toString());
                }

            }
        });

        note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Returns false when sizeY, as text, equals one of the listed cutting edge widths, and true
     * otherwise. Callers invoke it only with a non-empty list.
     */
    private boolean LimitTheBurrs(List<Integer> cuttingEdgeWidthList, SpecificationItem specificationItem) {

        for (int i = 0; i < cuttingEdgeWidthList.size(); i++) {
            String s = cuttingEdgeWidthList.get(i) + "";
            if (s.equals(specificationItem.getSizeY())) {
                return false;
            }
        }
        return true;
    }


    /**
     * ButterKnife text handlers copy each board input into currentItem as it changes; they are not
     * removed on rebind, so they also fire for the setText calls in setItemSpecification.
     */
    @OnTextChanged(R.id.et_count)
    public void onQuantityChanged(CharSequence s) {
        currentItem.setQuantity(s.toString());
    }

    @OnTextChanged(R.id.et_po_no)
    public void onPoNoChanged(CharSequence s) {
        // Same length-limit tip as in the carton tab: shown when the text reaches exactly the
        // limit while the field has focus, skipped when the limit is 0.
        int poNoLengthLimit = shareModel.getPoNoLengthLimit();
        if(poNoLengthLimit != 0 && s.toString().length() == poNoLengthLimit && etPoNo.hasFocus()){
            baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
        }
        currentItem.setPoNo(s.toString());
    }

    @OnTextChanged(R.id.et_art_no)
    public void onArtNoChanged(CharSequence s) {
        currentItem.setArtNo(s.toString());
    }

    @OnTextChanged(R.id.et_require)
    public void onRequireChanged(CharSequence s) {
        int requirementLengthLimit = shareModel.getRequirementLengthLimit();
        if(requirementLengthLimit != 0 && s.toString().length() == requirementLengthLimit && etRequire.hasFocus()){
            baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
        }
        currentItem.setDeliveryRequire(s.toString());
    }

    @OnTextChanged(R.id.input_text)
    public void onNoteChanged(CharSequence s) {
        int remarkLengthLimit = shareModel.getRemarkLengthLimit();
        if(remarkLengthLimit != 0 && s.toString().length() == remarkLengthLimit && note.hasFocus()){
            baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
        }
        currentItem.setNote(s.toString());
    }

    /**
     * Board size and quantity inputs register the keyboard-hidden callback on focus gain, like the
     * carton inputs.
     */
    @OnFocusChange({R.id.size_X, R.id.size_Y, R.id.et_count})
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
            });
        }
    }

    @OnClick(R.id.delete)
    public void deleteSpecification() {
        // Removal goes through the view model by group and child position, and only after the user
        // confirms.
        CommDialogUtils.showCommDialog(baseFragment.requireActivity(), "提示", "确定要删除该尺寸规格吗？",
                "取消", "确定",
                (v) -> viewModel.removeSpecification(specificationAddBoxItem.getGroupPosition(),
                        specificationAddBoxItem.getChildPosition())).show();

    }

    /**
     * Switches to the board tab. The tab type is stored on the item so the next bind, through
     * initTab, shows the same tab, and the keyboard-hidden notification lets the view model react
     * to the switch.
     */
    @OnClick(R.id.lin_click_zb)
    public void textColorSet() {
        mTxtZb.setTextColor(Color.parseColor("#FFBD15"));
        mViewZb.setBackgroundColor(Color.parseColor("#FFBD15"));
        mTxtZx.setTextColor(Color.parseColor("#777777"));
        mViewZx.setBackgroundColor(Color.parseColor("#f7f7f7"));
        relIncludeZb.setVisibility(View.VISIBLE);
        mLinZx.setVisibility(View.GONE);
        specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZB;
        mTxtZb.getPaint().setFakeBoldText(true);
        mTxtZx.getPaint().setFakeBoldText(false);
        viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
    }

    /**
     * Mirror of textColorSet for the carton tab.
     */
    @OnClick(R.id.lin_click_zx)
    public void textColorSetzx() {

        mTxtZx.setTextColor(Color.parseColor("#FFBD15"));
        mViewZx.setBackgroundColor(Color.parseColor("#FFBD15"));
        mTxtZb.setTextColor(Color.parseColor("#777777"));
        mViewZb.setBackgroundColor(Color.parseColor("#FFFFFF"));
        relIncludeZb.setVisibility(View.GONE);
        mLinZx.setVisibility(View.VISIBLE);
        specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZX;
        mTxtZb.getPaint().setFakeBoldText(false);
        mTxtZx.getPaint().setFakeBoldText(true);
        viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);

    }

    /**
     * A purchaseSpecification containing ";" enables both tabs: both are filled so either can be
     * shown at once, then the stored type decides which is visible, and the carton tab is filled a
     * second time when it is the visible one. "CARTON" shows only the carton tab, and any other
     * value shows only the board tab; both of those cases force the item's type. A null
     * purchaseSpecification throws at contains.
     */
    public void initTab(OrderItem item, SpecificationItem specificationItems, SpecificationAddBoxItem specificationAddBoxItem) {
        String purchaseSpecification = viewModel.getPaperboardConfig().getPurchaseSpecification().purchaseSpecification;
        if (purchaseSpecification.contains(";")) {
            llClickZx.setVisibility(View.VISIBLE);
            llClickZb.setVisibility(View.VISIBLE);
            setItemSpecification(item);
            setZx(specificationItems);
            if (specificationAddBoxItem.type == SpecificationAddBoxItem.TAG_TAB_ZX) {
                mTxtZx.setTextColor(Color.parseColor("#FFBD15"));
                mViewZx.setBackgroundColor(Color.parseColor("#FFBD15"));
                mTxtZb.setTextColor(Color.parseColor("#777777"));
                mViewZb.setBackgroundColor(Color.parseColor("#ffffff"));
                relIncludeZb.setVisibility(View.GONE);
                mLinZx.setVisibility(View.VISIBLE);
                mTxtZx.getPaint().setFakeBoldText(true);
                mTxtZb.getPaint().setFakeBoldText(false);
                setZx(specificationItems);
            } else {
                mTxtZb.setTextColor(Color.parseColor("#FFBD15"));
                mViewZb.setBackgroundColor(Color.parseColor("#FFBD15"));
                mTxtZx.setTextColor(Color.parseColor("#666666"));
                mViewZx.setBackgroundColor(Color.parseColor("#ffffff"));
                relIncludeZb.setVisibility(View.VISIBLE);
                mLinZx.setVisibility(View.GONE);
                mTxtZb.getPaint().setFakeBoldText(true);
                mTxtZx.getPaint().setFakeBoldText(false);
                setItemSpecification(item);

            }
        } else if ("CARTON".equals(purchaseSpecification)) {
            llClickZx.setVisibility(View.VISIBLE);
            llClickZb.setVisibility(View.GONE);
            setZx(specificationItems);
            mTxtZx.setTextColor(Color.parseColor("#FFBD15"));
            mViewZx.setBackgroundColor(Color.parseColor("#FFBD15"));
            mTxtZb.setTextColor(Color.parseColor("#666666"));
            mViewZb.setBackgroundColor(Color.parseColor("#ffffff"));
            relIncludeZb.setVisibility(View.GONE);
            mLinZx.setVisibility(View.VISIBLE);
            mTxtZx.getPaint().setFakeBoldText(true);
            mTxtZb.getPaint().setFakeBoldText(false);
            specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZX;
        } else {

            llClickZb.setVisibility(View.VISIBLE);
            llClickZx.setVisibility(View.GONE);
            setItemSpecification(item);
            mTxtZb.setTextColor(Color.parseColor("#FFBD15"));
            mViewZb.setBackgroundColor(Color.parseColor("#FFBD15"));
            mTxtZx.setTextColor(Color.parseColor("#666666"));
            mViewZx.setBackgroundColor(Color.parseColor("#ffffff"));
            relIncludeZb.setVisibility(View.VISIBLE);
            mLinZx.setVisibility(View.GONE);
            mTxtZb.getPaint().setFakeBoldText(true);
            mTxtZx.getPaint().setFakeBoldText(false);
            specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZB;

        }
    }

    /**
     * Parses the expression into tokens with StringUtils.getEditTextContent and rebuilds the row
     * from scratch. A letter token with an "input" field becomes an EditText, a letter with
     * another field type becomes a grey label, a letter with no field is skipped, and a non-letter
     * token becomes a grey label of its text.
     */
    final void addLongAndWidthCode(Map<String, PaperboardConfigBean.Fields> fieldsMap, final List<PaperboardConfigBean.CartonConfigs> cartonConfigs, LinearLayout llLong, String widthExpression, String mCorrugatedType, TextView tvWireSize, int type) {
        List<Filed> viewList = StringUtils.getEditTextContent(widthExpression);
        llLong.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            if ("letter".equals(viewList.get(i).filedType)) {
                String finalLetter = viewList.get(i).filedText;
                PaperboardConfigBean.Fields fields = fieldsMap.get(finalLetter);
                if (fields != null) {
                    if ("input".equals(fields.fieldType)) {
                        LinearLayout.LayoutParams layoutParams;
                        if (type == 1) {
                            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(baseFragment.requireContext(), 70), DensityUtils.dp2px(baseFragment.requireContext(), 36));
                        } else {
                            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(baseFragment.requireContext(), 35), DensityUtils.dp2px(baseFragment.requireContext(), 36));
                        }
                        layoutParams.setMargins(DensityUtils.dp2px(baseFragment.requireContext(), 6), 0, 0, 0);
                        EditText editText = new EditText(baseFragment.requireActivity());
                        editText.setLayoutParams(layoutParams);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setGravity(Gravity.CENTER_VERTICAL);
                        editText.setMaxLines(1);
                        // The tag holds the field name; notifyCalculation uses it to find the
                        // field, and mapDefaultValue uses it as the key for the last valid entry.
                        editText.setTag(fields.fieldName);
                        editText.setHintTextColor(Color.parseColor("#999999"));
                        editText.setHint(fields.fieldText);
                        editText.setPadding(DensityUtils.dp2px(baseFragment.requireContext(), 6), 0, 0, 0);
                        editText.setBackgroundResource(R.drawable.shape_ics_inputx);
                        editText.setSingleLine(true);
                        editText.setTextSize(14);
                        // An error recorded earlier in mapError makes the restored field red.
                        Boolean error = specificationAddBoxItem.carTonItem.mapError.get(fields.fieldName);
                        if (error != null && error) {
                            editText.setTextColor(Color.parseColor("#FF4646"));
                        } else {
                            editText.setTextColor(Color.parseColor("#333333"));
                        }
                        TextWatcher textWatcher;
                        PaperboardConfigBean.LayerConfigs layerConfigs = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(mCorrugatedType);
                        // A value saved in mapFileName wins over the config default, and the text
                        // "null" is shown as empty. The initial value is also committed through
                        // setCommitData. Because setText runs before the watcher is added, it does
                        // not trigger validation.
                        String fieldName = specificationAddBoxItem.carTonItem.mapFileName.get(fields.fieldName);
                        if (TextUtils.isEmpty(fieldName)) {
                            if (layerConfigs != null) {
                                // Objects.requireNonNull throws if the current layer config lacks
                                // this field name.
                                String defaultValue = Objects.requireNonNull(layerConfigs.fields.get(fields.fieldName)).defaultValue;
                                editText.setText(defaultValue);
                                setCommitData(defaultValue, finalLetter);
                            }
                        } else {
                            if ("null".equals(fieldName)) {
                                fieldName = "";
                            }
                            editText.setText(fieldName);
                            setCommitData(fieldName, finalLetter);
                        }
                        editText.addTextChangedListener(textWatcher = new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The layer config is looked up again at edit time, so a carton
                                // type changed after the row was built is honoured.
                                PaperboardConfigBean.LayerConfigs layerConfigs = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(mCorrugatedType);
                                if (layerConfigs != null) {
                                    if (layerConfigs.pieces != null && layerConfigs.pieces.size() != 0) {
                                        PaperboardConfigBean.LayerConfigs.PiecesBean piecesBean = layerConfigs.pieces.get(specificationAddBoxItem.carTonItem.pagePosition);
                                        PaperboardConfigBean.Fields fields = piecesBean.fields.get(finalLetter);
                                        if (fields != null) {
                                            // Field A must not exceed half the carton width: with
                                            // a width of 500 the bound is 250, so 260 turns red
                                            // and is flagged, while 200 is accepted and triggers
                                            // recalculation. Nothing is checked while either text
                                            // is empty.
                                            if ("A".equals(finalLetter)) {
                                                String lWidth = mTxtSizeY.getText().toString();
                                                if (!TextUtils.isEmpty(lWidth) && !TextUtils.isEmpty(s.toString())) {
                                                    int width = Integer.parseInt(lWidth) / 2;
                                                    int af = Integer.parseInt(s.toString());
                                                    if (af > width || af < 0) {
                                                        editText.setTextColor(Color.parseColor("#FF4646"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, true);
                                                    } else {
                                                        editText.setTextColor(Color.parseColor("#333333"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, false);
                                                        specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), editText.getText().toString());
                                                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
                                                    }
                                                }
                                            } else {
                                                // Other fields must lie between min and max
                                                // inclusive. With min "2" and max "10", 12 is
                                                // flagged and 5 is accepted; empty input counts as
                                                // 0. A blank max counts as 0, so any positive entry
                                                // is flagged.
                                                int effectiveMaxValue = !TextUtils.isEmpty(fields.maxValue) ? Integer.parseInt(fields.maxValue) : 0;
                                                int minValue = !TextUtils.isEmpty(fields.minValue) ? Integer.parseInt(fields.minValue) : 0;
                                                int value = 0;
                                                if (!TextUtils.isEmpty(s.toString())) {
                                                    value = Integer.parseInt(s.toString());
                                                }
                                                if (value > effectiveMaxValue || value < minValue) {
                                                    editText.setTextColor(Color.parseColor("#FF4646"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, true);
                                                } else {
                                                    editText.setTextColor(Color.parseColor("#333333"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, false);
                                                    specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), editText.getText().toString());
                                                    notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
                                                }
                                            }

                                            // Whether or not the value was flagged, it becomes the
                                            // field's default, is stored in paperData, is reported
                                            // to the view model with this holder's adapter
                                            // position, and is committed to the carton item.
                                            fields.defaultValue = s.toString();
                                            specificationAddBoxItem.carTonItem.paperData.put(fields.fieldName, fields);
                                            viewModel.notifyFieldChange(fields.fieldName, s.toString(), FixationQuotationsSpecificationViewHolder.this.getAdapterPosition());
                                            setCommitData(s.toString(), finalLetter);

                                        }
                                    } else {
                                        // Without pieces, the field definition comes from the
                                        // layer-level map; validation and commit follow the same
                                        // rules as the piece path.
                                        PaperboardConfigBean.Fields fields = layerConfigs.fields.get(finalLetter);
                                        if (fields != null) {
                                            if ("A".equals(finalLetter)) {
                                                String lWidth = mTxtSizeY.getText().toString();
                                                if (!TextUtils.isEmpty(lWidth) && !TextUtils.isEmpty(s.toString())) {
                                                    int width = Integer.parseInt(lWidth) / 2;
                                                    int af = Integer.parseInt(s.toString());
                                                    if (af > width || af < 0) {
                                                        editText.setTextColor(Color.parseColor("#FF4646"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, true);
                                                    } else {
                                                        editText.setTextColor(Color.parseColor("#333333"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, false);
                                                        specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), editText.getText().toString());
                                                        notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
                                                    }
                                                }
                                            } else {
                                                // In the flat path a blank max or min also counts
                                                // as 0.
                                                int effectiveMaxValue = !TextUtils.isEmpty(fields.maxValue) ? Integer.parseInt(fields.maxValue) : 0;
                                                int minValue = !TextUtils.isEmpty(fields.minValue) ? Integer.parseInt(fields.minValue) : 0;
                                                int value = 0;
                                                if (!TextUtils.isEmpty(s.toString())) {
                                                    value = Integer.parseInt(s.toString());
                                                }
                                                if (value > effectiveMaxValue || value < minValue) {
                                                    editText.setTextColor(Color.parseColor("#FF4646"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, true);
                                                } else {
                                                    editText.setTextColor(Color.parseColor("#333333"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(fields.fieldName, false);
                                                    specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), editText.getText().toString());
                                                    notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
                                                }
                                            }

                                            fields.defaultValue = s.toString();
                                            specificationAddBoxItem.carTonItem.paperData.put(fields.fieldName, fields);
                                            viewModel.notifyFieldChange(fields.fieldName, s.toString(), FixationQuotationsSpecificationViewHolder.this.getAdapterPosition());
                                            setCommitData(s.toString(), finalLetter);

                                        }
                                    }
                                }
                            }
                        });
                        // Dynamic inputs register the same keyboard-hidden callback on focus gain
                        // as the fixed inputs.
                        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                                        if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
                                    });
                                }
                            }
                        });
                        llLong.addView(editText);
                    } else {
                        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsText.setMargins(DensityUtils.dp2px(baseFragment.requireContext(), 4), 0, 0, 0);
                        TextView textView = new TextView(baseFragment.requireContext());
                        textView.setLayoutParams(layoutParamsText);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setTextSize(14);
                        textView.setText(fields.fieldText);
                        llLong.addView(textView);
                    }
                }
            } else {
                Filed filed = viewList.get(i);
                LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsText.setMargins(DensityUtils.dp2px(baseFragment.requireContext(), 4), 0, 0, 0);
                TextView textView = new TextView(baseFragment.requireContext());
                textView.setLayoutParams(layoutParamsText);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(14);
                textView.setText(filed.filedText);
                llLong.addView(textView);
            }
        }
    }


    /**
     * Copies the carton inputs into the fields named B (from sizeY), L (from sizeX) and H, using
     * "0" for empty text. Each EditText in the given row then takes its last valid entry from
     * mapDefaultValue. Finally, the expressions are evaluated to update tvtext and tvWireSize.
     * These Fields objects belong to the configuration held by ShareModel, so the written values
     * stay in them for other rows using the same carton and layer.
     */
    public void notifyCalculation(List<PaperboardConfigBean.CartonConfigs> cartonConfigs, String mCorrugatedType, TextView tvWireSize, LinearLayout llLong, SpecificationAddBoxItem specificationAddBoxItem) {
        PaperboardConfigBean.LayerConfigs layerConfigs = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(mCorrugatedType);
        String sizeX = mTxtSizex.getText().toString();
        String sizeY = mTxtSizeY.getText().toString();
        String sizeH = mTxtSizeH.getText().toString();
        if (layerConfigs != null) {
            String lengthExpression;
            String breadthExpression;
            Map<String, PaperboardConfigBean.Fields> fields;
            String lineSizeExpression;
            if (layerConfigs.pieces == null || layerConfigs.pieces.isEmpty()) {
                lengthExpression = layerConfigs.lengthExpression;
                breadthExpression = layerConfigs.breadthExpression;

                //宽
                PaperboardConfigBean.Fields lines = layerConfigs.fields.get("B");

                if (lines != null) {
                    if (TextUtils.isEmpty(sizeY)) {
                        lines.defaultValue = "0";
                    } else {
                        lines.defaultValue = sizeY;
                    }
                }
                // 长
                PaperboardConfigBean.Fields linesy = layerConfigs.fields.get("L");
                if (linesy != null) {
                    if (TextUtils.isEmpty(sizeX)) {
                        linesy.defaultValue = "0";
                    } else {
                        linesy.defaultValue = sizeX;
                    }
                }

                // 高度
                PaperboardConfigBean.Fields linesh = layerConfigs.fields.get("H");


                for (int i = 0; i < llLong.getChildCount(); i++) {
                    View view = llLong.getChildAt(i);
                    if (view instanceof EditText) {
                        Object tag = ((EditText) view).getTag();
                        PaperboardConfigBean.Fields fileds = layerConfigs.fields.get(tag.toString());
                        if (fileds != null) {
                            if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString()))) {
                                fileds.defaultValue = specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString());
                            } else {
                                // With no saved entry, the field keeps its current default.
                                fileds.defaultValue = Objects.requireNonNull(layerConfigs.fields.get(tag.toString())).defaultValue;
                            }
                        }
                    }
                }

                if (linesh != null) {
                    if (TextUtils.isEmpty(sizeH)) {
                        linesh.defaultValue = "0";
                    } else {
                        linesh.defaultValue = sizeH;
                    }
                }

                fields = layerConfigs.fields;
                lineSizeExpression = layerConfigs.lineSizeExpression;
            } else {
                // The piece code decides which piece is used: "2" picks index 1, and any other
                // code, including empty, picks index 0.
                int pageIndex = 0;
                if ("2".equals(specificationAddBoxItem.carTonItem.piece)) {
                    pageIndex = 1;
                }
                lengthExpression = layerConfigs.pieces.get(pageIndex).lengthExpression;
                breadthExpression = layerConfigs.pieces.get(pageIndex).breadthExpression;

                //片面宽
                PaperboardConfigBean.Fields lines = layerConfigs.pieces.get(pageIndex).fields.get("B");
                if (lines != null) {
                    if (TextUtils.isEmpty(sizeY)) {
                        lines.defaultValue = "0";
                    } else {
                        lines.defaultValue = sizeY;
                    }
                }

                // 片面长
                PaperboardConfigBean.Fields linesy = layerConfigs.pieces.get(pageIndex).fields.get("L");
                if (linesy != null) {
                    if (TextUtils.isEmpty(sizeX)) {
                        linesy.defaultValue = "0";
                    } else {
                        linesy.defaultValue = sizeX;
                    }
                }

                // 片面高度
                PaperboardConfigBean.Fields linesh = layerConfigs.pieces.get(pageIndex).fields.get("H");
                if (linesh != null) {
                    if (TextUtils.isEmpty(sizeH)) {
                        linesh.defaultValue = "0";
                    } else {
                        linesh.defaultValue = sizeH;
                    }
                }

                for (int i = 0; i < llLong.getChildCount(); i++) {
                    View view = llLong.getChildAt(i);
                    if (view instanceof EditText) {
                        Object tag = ((EditText) view).getTag();
                        PaperboardConfigBean.Fields fileds = layerConfigs.pieces.get(pageIndex).fields.get(tag.toString());
                        if (fileds != null) {
                            if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString()))) {
                                fileds.defaultValue = specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString());
                            } else {
                                fileds.defaultValue = Objects.requireNonNull(layerConfigs.pieces.get(pageIndex).fields.get(tag.toString())).defaultValue;
                            }
                        }
                    }
                }

                fields = layerConfigs.pieces.get(pageIndex).fields;
                lineSizeExpression = layerConfigs.pieces.get(pageIndex).lineSizeExpression;
            }
            // Both results are produced from the same fields map, so the spec text and the wire
            // size reflect the values just written.
            BasicsQuoationPurchaceViewModel.notifyLengthAndWidth(lengthExpression, breadthExpression, tvtext, fields);
            BasicsQuoationPurchaceViewModel.notifyWireSize(lineSizeExpression, tvWireSize, fields);
        }
    }

    /**
     * Maps expression letters to carton item properties: J, S and A are stored as given, W stores
     * "0" for empty text, and other letters are ignored.
     */
    public void setCommitData(String afterText, String fieldName) {
        if ("J".equals(fieldName)) {
            specificationAddBoxItem.carTonItem.setTongue(afterText);
        } else if ("S".equals(fieldName)) {
            specificationAddBoxItem.carTonItem.setShrinkage(afterText);
        } else if ("W".equals(fieldName)) {
            String value = TextUtils.isEmpty(afterText) ? "0" : afterText;
            specificationAddBoxItem.carTonItem.setWiden(value);
        } else if ("A".equals(fieldName)) {
            specificationAddBoxItem.carTonItem.setAttribute(afterText);
        }

    }


    /**
     * Sets up the piece selector the same way setZx does, but always with isHide true, so the view
     * model is notified. The options are labelled after notifyPieceChanged has rebuilt the rows.
     */
    public void hideShowPage(PaperboardConfigBean.LayerConfigs layerConfigs, LinearLayout radioGroup, TextView rbOnePage, TextView rbTwoPage, String mCorrugatedType, PaperboardConfigBean.LayerConfigs paperboardConfigBean, List<PaperboardConfigBean.CartonConfigs> cartonConfigs, LinearLayout llLong, LinearLayout llWidth, TextView tvContent) {
        if (layerConfigs.pieces == null || layerConfigs.pieces.size() == 0) {
            radioGroup.setVisibility(View.GONE);
        } else {
            String piece = specificationAddBoxItem.carTonItem.getPiece();
            boolean selectBool = false;
            if (!TextUtils.isEmpty(piece) && "1".equals(piece)) {
                selectBool = true;
            }
            radioGroup.setVisibility(View.VISIBLE);
            if (layerConfigs.pieces.size() >= 2) { //2个张片面组合边框
                rbOnePage.setVisibility(View.VISIBLE);
                rbTwoPage.setVisibility(View.VISIBLE);
                if (selectBool) {
                    rbOnePage.setSelected(true);
                    rbTwoPage.setSelected(false);
                } else {
                    rbTwoPage.setSelected(true);
                    rbOnePage.setSelected(false);
                }
                notifyPieceChanged(selectBool, true, mCorrugatedType, paperboardConfigBean, cartonConfigs, llLong, llWidth, tvContent);
                rbOnePage.setText(layerConfigs.pieces.get(0).pieceText);
                rbTwoPage.setText(layerConfigs.pieces.get(1).pieceText);
            } else {
                rbOnePage.setVisibility(View.VISIBLE);
                rbTwoPage.setVisibility(View.GONE);
                rbOnePage.setSelected(true);
                rbTwoPage.setSelected(false);
                notifyPieceChanged(true, true, mCorrugatedType, paperboardConfigBean, cartonConfigs, llLong, llWidth, tvContent);
                rbOnePage.setText(layerConfigs.pieces.get(0).pieceText);
            }
        }
    }

    /**
     * Re-reads the layer config for the current cartonPosition from ShareModel. When that config
     * has no pieces, the expressions and fields come from the layerConfigs argument instead.
     * pagePosition is set before the rows are rebuilt, and piece before notifyCalculation runs,
     * because notifyCalculation chooses the piece from the piece code.
     */
    final void notifyPieceChanged(boolean checkedId, boolean isHide, String mCorrugatedType, PaperboardConfigBean.LayerConfigs layerConfigs, List<PaperboardConfigBean.CartonConfigs> cartonConfigs, LinearLayout llLong, LinearLayout llWidth, TextView tvContent) {
        List<PaperboardConfigBean.CartonConfigs> cartonConfigs1 = shareModel.getPaperboardConfig().cartonConfigs;
        PaperboardConfigBean.LayerConfigs layerConfigs1 = cartonConfigs1.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(mCorrugatedType);
        boolean layerConfigsBool = layerConfigs1 == null || layerConfigs1.pieces == null || layerConfigs1.pieces.size() == 0;

        if (checkedId) {
            specificationAddBoxItem.carTonItem.pagePosition = 0;
            String lengthExpression = layerConfigsBool ? layerConfigs.lengthExpression : layerConfigs1.pieces.get(0).lengthExpression;
            String breadthExpression = layerConfigsBool ? layerConfigs.breadthExpression : layerConfigs1.pieces.get(0).breadthExpression;
            // Both rows use the layer-level field map for their definitions, while the expressions
            // come from piece 0.
            addLongAndWidthCode(layerConfigsBool ? layerConfigs.fields : layerConfigs1.fields, cartonConfigs1, llLong, lengthExpression, mCorrugatedType, tvWireSize, 1);
            addLongAndWidthCode(layerConfigsBool ? layerConfigs.fields : layerConfigs1.fields, cartonConfigs1, llWidth, breadthExpression, mCorrugatedType, tvWireSize, 2);


            specificationAddBoxItem.carTonItem.setPiece("1");
            specificationAddBoxItem.carTonItem.setPieceText("一片式");
            notifyCalculation(cartonConfigs1, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
            notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llWidth,specificationAddBoxItem);
            if (isHide) {
                viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
            }

            // A one-piece carton displays the quantity as entered, or "0" when empty.
            if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                tvContent.setText("0");
            } else {
                tvContent.setText(specificationAddBoxItem.carTonItem.getQuantity());
            }

        } else {

            // Two-piece selection uses piece 1's expressions; the count shown is doubled, so a
            // quantity of 40 displays 80, and Integer.parseInt throws on a non-integer quantity.
            specificationAddBoxItem.carTonItem.pagePosition = 1;
            String lengthExpression = layerConfigsBool ? layerConfigs.lengthExpression : layerConfigs1.pieces.get(1).lengthExpression;
            String breadthExpression = layerConfigsBool ? layerConfigs.breadthExpression : layerConfigs1.pieces.get(1).breadthExpression;
            addLongAndWidthCode(layerConfigsBool ? layerConfigs.fields : layerConfigs1.fields, cartonConfigs1, llLong, lengthExpression, mCorrugatedType, tvWireSize, 1);
            addLongAndWidthCode(layerConfigsBool ? layerConfigs.fields : layerConfigs1.fields, cartonConfigs1, llWidth, breadthExpression, mCorrugatedType, tvWireSize, 2);
            specificationAddBoxItem.carTonItem.setPiece("2");
            specificationAddBoxItem.carTonItem.setPieceText("二片式");
            notifyCalculation(cartonConfigs1, mCorrugatedType, tvWireSize, llLong,specificationAddBoxItem);
            notifyCalculation(cartonConfigs, mCorrugatedType, tvWireSize, llWidth,specificationAddBoxItem);

            if (isHide) {
                viewModel.notifyKeyboardHidden(specificationAddBoxItem.getGroupPosition(), specificationAddBoxItem.getChildPosition(), specificationAddBoxItem);
            }

            if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                int quantity = Integer.parseInt(specificationAddBoxItem.carTonItem.getQuantity()) * 2;
                tvContent.setText(quantity + "");
            } else {
                tvContent.setText("0");
            }
        }

    }

}
