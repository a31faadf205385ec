/*
 * Draws one specification row of the group purchase order list and copies every edit back into the
 * row's SpecificationAddBoxItem. bind casts the item and calls initTab. initTab reads the purchase
 * specification setting and shows the Zb panel, the carton (Zx) panel or both behind two tab
 * headers, then fills each shown panel through setZb or setZx. In the carton panel,
 * addLongAndWidthCode turns the configured length and breadth formulas into rows of inputs and
 * labels. Size and formula-input edits then go through notifyCalculation, which writes the values
 * into the config's Fields and has BasicsQuoationPurchaceViewModel compute the sheet size and wire
 * size. Piece choices go through notifyPieceChanged, and the size, quantity and formula inputs
 * register a keyboard callback on focus so that a keyboard hide reports this row to the view
 * model.
 */
package com.dalranix.three.home.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceViewModel;
import com.dalranix.three.home.fixationquoation.CutFixationquoFiltrateDialogFragment;
import com.dalranix.three.repo.api.Filed;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.utils.DensityUtils;
import com.dalranix.three.utils.SoftKeyBoardListener;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.TextViewUtils;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.SelectCartonDialog;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A holder can be bound more than once. Each bind therefore rewrites the view state and removes
 * the size watchers kept from the last bind before adding new ones. Edits are stored on the item
 * (currentItem or carTonItem), not in the holder, so a rebind draws from whatever the item holds.
 */
public class GroupSpecificationViewHolder extends GroupPurchaseOrdersFragment.ViewHolder {
    @BindView(R.id.size_title)
    TextView sizeTitle;
    @BindView(R.id.single_area_title)
    TextView singleArea;
    @BindView(R.id.total_area_title)
    TextView totalArea;
    @BindView(R.id.size_info)
    TextView sizeInfo;
    /**
     * Length-or-width input of the Zb panel. When carTonItem.isLwReversion() is true it shows and
     * stores the item's sizeY instead of sizeX (see setZb).
     */
    @BindView(R.id.size_X)
    EditText sizeX;
    /**
     * Second size input of the Zb panel. The carton size watchers also test this field for null
     * before they recalculate.
     */
    @BindView(R.id.size_Y)
    EditText sizeY;
    /**
     * Tab header label. The selected header gets the highlight color, a matching underline view
     * and fake bold text, and the other header gets a plain color, a white underline and normal
     * weight.
     */
    @BindView(R.id.tv_tab_zb)
    TextView mTxtZb;
    @BindView(R.id.tv_tab_zx)
    TextView mTxtZx;
    @BindView(R.id.te_expect_time)
    TextView expectedTime;

    @BindView(R.id.lin_click_zb)
    LinearLayout llZb;

    @BindView(R.id.lin_click_zx)
    LinearLayout llZx;

    @BindView(R.id.view_id_zb)
    View mViewZb;

    @BindView(R.id.view_tab_zx)
    View mViewZx;

    /**
     * Container of the Zb panel. It is hidden whenever the carton tab is active.
     */
    @BindView(R.id.pager_include_intention)
    RelativeLayout relIncludeZb;

    @BindView(R.id.ics_zx)
    LinearLayout mLinZx;

    /**
     * PO number input bound for the Zb panel. Its edits reach currentItem through onPoNoChanged.
     * setZx declares a local with the same name that refers to the carton panel's own field.
     */
    @BindView(R.id.et_po_no)
    EditText etPoNo;

    @BindView(R.id.article_number)
    EditText articleNumber;

    @BindView(R.id.delivery_requirement)
    EditText deliveryRequirement;
    /**
     * Zb quantity input. Each change is stored on currentItem by onQuantityChanged.
     */
    @BindView(R.id.et_count)
    EditText quantity;
    @BindView(R.id.input_text)
    EditText note;
    /**
     * Delete control. It is shown only when the item's shouldShowDeleteButton() is true, and a tap
     * asks for confirmation before the row is removed.
     */
    @BindView(R.id.delete)
    LinearLayout deleteButton;
    /**
     * Cut-info text of the Zb panel. A tap opens the cut screen, and its color marks whether the
     * text is still the placeholder.
     */
    @BindView(R.id.tv_cut_info)
    TextView cutInfo;
    @BindView(R.id.rl_article_number)
    LinearLayout rlArticleNumber;

    @BindView(R.id.rl_line_note)
    RelativeLayout rlLineNote;
    @BindView(R.id.rl_pono)
    LinearLayout rlPono;
    @BindView(R.id.rl_delivery_requirement)
    LinearLayout rlDeliveryRequirement;
    @BindView(R.id.rl_cut_info)
    RelativeLayout rlCutInfo;
    /**
     * Estimate-date views used only by setZb. setZx looks up its own estimate row inside mLinZx.
     */
    @BindView(R.id.tv_zb_estimate_date)
    TextView tvEstimate;
    @BindView(R.id.rl_bottom_time)
    RelativeLayout rlBottomTime;
    @BindView(R.id.rl_estimate)
    RelativeLayout rlEstimate;

    /**
     * Context of the item view, used for color resources when tinting the date and cut-info texts.
     */
    Context context;
    ShareModel shareModel;
    GroupPurchaseOrdersViewModel viewModel;
    /**
     * SpecificationItem last passed to setZb or setZx. The ButterKnife text handlers and the Zb
     * size watchers write into it, so it has to be set before those inputs are filled.
     */
    private SpecificationItem currentItem;
    /**
     * Help dialog for the carton type. A new one is created on each tap of the question icon, and
     * the dialog's confirm view hides it.
     */
    private CommDialogUtils.CommDialog dialogBoxCommon;
    private CommDialogUtils.CommDialog dialogBoxCover;
    private BaseFragment baseFragment;
    /**
     * Item of the current bind. Listeners read this field when an event fires, so after a rebind
     * they act on the new item.
     */
    SpecificationAddBoxItem specificationAddBoxItem;
    /**
     * Text of sizeX just before its latest change. The sizeX watcher saves it in beforeTextChanged
     * so that afterTextChanged can restore it when a second decimal digit is typed.
     */
    String discountStr;
    /**
     * Same as discountStr, but for sizeY.
     */
    String discountStrY;
    /**
     * L, B and H inputs of the carton panel, assigned in setZx. notifyCalculation reads them
     * directly, so setZx must have run before any calculation.
     */
    EditText mTxtSizex;
    EditText mTxtSizeY;
    EditText mTxtSizeH;
    /**
     * Carton panel text that receives the computed sheet size. Its tag holds the length/width
     * reversal flag, and the carton cut-info tap parses the size back out of its text.
     */
    TextView tvtext;
    /**
     * Keyboard listener passed in by the owner. Each focus handler here registers a new callback
     * on it for this row when its input gains focus.
     */
    SoftKeyBoardListener softKeyBoardListener;
    /**
     * Watchers added by the previous bind, kept so they can be removed before new ones are added.
     * Without this, a rebound holder would push each edit into both the old item and the new one.
     */
    private TextWatcher sizeXWatcher;
    private TextWatcher sizeYWatcher;
    /**
     * Watchers on the carton L, B and H inputs, kept for removal on rebind like the Zb size
     * watchers.
     */
    private TextWatcher cartonSizeXWatcher;
    private TextWatcher cartonSizeYWatcher;
    private TextWatcher cartonSizeHWatcher;
    public GroupSpecificationViewHolder(@NonNull View itemView, ShareModel shareModel, GroupPurchaseOrdersViewModel viewModel, BaseFragment baseFragment, SoftKeyBoardListener softKeyBoardListener) {
        super(itemView);
        this.shareModel = shareModel;
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.viewModel = viewModel;
        this.baseFragment = baseFragment;
        itemView.setBackground(baseFragment.getResources().getDrawable(R.drawable.home_order_specification_item));
        this.softKeyBoardListener = softKeyBoardListener;
    }

    /**
     * The item must be a SpecificationAddBoxItem, or the cast throws ClassCastException. The panel
     * shown comes from the config and item.type, so every bind redraws the whole row.
     */
    @Override
    void bind(OrderItem item) {
        specificationAddBoxItem = (SpecificationAddBoxItem) item;
        initTab(specificationAddBoxItem.specificationItem, specificationAddBoxItem);
    }


    /**
     * Chooses the tabs from the config's purchaseSpecification string. A value containing ';'
     * shows both headers, exactly "CARTON" shows only the carton header, and anything else shows
     * only the Zb header. Only the single-tab cases force item.type. With both tabs, the stored
     * type decides which panel is visible. The string must be non-null, because contains is called
     * on it.
     */
    private void initTab(final SpecificationItem item, final SpecificationAddBoxItem specificationAddBoxItem) {

        String purchaseSpecification = viewModel.getPaperboardConfig().getPurchaseSpecification().purchaseSpecification;
        // With both tabs, both panels are filled up front. textColorSet and textColorSetzx then
        // only toggle visibility, and the selected panel is filled a second time after its colors
        // are applied.
        if (purchaseSpecification.contains(";")) {
            llZx.setVisibility(View.VISIBLE);
            llZb.setVisibility(View.VISIBLE);
            setZb(item);
            setZx(item);
            // Any type other than TAG_TAB_ZX, including one never set, selects the Zb tab.
            if (specificationAddBoxItem.type == SpecificationAddBoxItem.TAG_TAB_ZX) {
                mTxtZx.setTextColor(Color.parseColor("#FFFFBD15"));
                mViewZx.setBackgroundColor(Color.parseColor("#FFFFBD15"));
                mTxtZb.setTextColor(Color.parseColor("#666666"));
                mViewZb.setBackgroundColor(Color.parseColor("#ffffff"));
                relIncludeZb.setVisibility(View.GONE);
                mLinZx.setVisibility(View.VISIBLE);

                mTxtZx.getPaint().setFakeBoldText(true);
                mTxtZb.getPaint().setFakeBoldText(false);
                setZx(item);
            } else {
                mTxtZb.setTextColor(Color.parseColor("#FFFFBD15"));
                mViewZb.setBackgroundColor(Color.parseColor("#FFFFBD15"));
                mTxtZx.setTextColor(Color.parseColor("#666666"));
                mViewZx.setBackgroundColor(Color.parseColor("#ffffff"));
                relIncludeZb.setVisibility(View.VISIBLE);
                mLinZx.setVisibility(View.GONE);

                mTxtZb.getPaint().setFakeBoldText(true);
                mTxtZx.getPaint().setFakeBoldText(false);
                setZb(item);
            }

        } else if ("CARTON".equals(purchaseSpecification)) {
            llZx.setVisibility(View.VISIBLE);
            llZb.setVisibility(View.GONE);
            setZx(item);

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
            llZb.setVisibility(View.VISIBLE);
            llZx.setVisibility(View.GONE);
            setZb(item);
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
     * Fills the carton panel from specificationAddBoxItem.carTonItem and the carton configs. It
     * resolves the carton type and layer config, builds the formula rows, restores the text of
     * every input and installs the listeners. The item argument only becomes currentItem; every
     * value shown comes from the carton item.
     */
    private void setZx(SpecificationItem item) {
        TextView specificat = mLinZx.findViewById(R.id.size_info);
        TextView tvWireSize = mLinZx.findViewById(R.id.tv_wire_size);
        // The number in the label is the adapter position minus one; for example, adapter position
        // 2 is labelled 1.
        specificat.setText("规格" + (getAdapterPosition() - 1)+"(mm)");
        // The layer count, as a string, is the key into layerConfigs; for example, a count of 5
        // looks up "5".
        String layerText = String.valueOf(StringUtils.getLayerNum(specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType()));

        // Only the last entry of orderParamConfig is checked for the estimateDeliveryTime field.
        // The list must be non-empty, since index size - 1 is read, and that field must be last
        // for the estimate row to be handled.
        int countsize = shareModel.getPaperboardConfig().getOrderParamConfig().size();
        PaperboardConfigBean.OrderParamConfigBean item2 = shareModel.getPaperboardConfig().getOrderParamConfig().get(countsize - 1);
        TextView tvEstimateDate = mLinZx.findViewById(R.id.tv_estimate_date);
        RelativeLayout rlEstimate = mLinZx.findViewById(R.id.rl_estimate);

        // When the last entry is some other field, isEstimate and the estimate row keep whatever
        // state they already had.
        if ("estimateDeliveryTime".equals(item2.getField())) {
            specificationAddBoxItem.carTonItem.isEstimate = item2.isEnabled();
            if (item2.isEnabled() && !TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(1))) {
                rlEstimate.setVisibility(View.VISIBLE);
                tvEstimateDate.setText(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(1));
            } else {
                rlEstimate.setVisibility(View.GONE);
            }
        }

        List<PaperboardConfigBean.CartonConfigs> cartonConfigs = shareModel.getPaperboardConfig().cartonConfigs;

        // Maps the stored typeText back to its index in cartonConfigs. The loop does not stop at a
        // match, so with duplicate typeText the last index wins, and with no match cartonPosition
        // keeps its old value.
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.typeText)) {
            for (int i = 0; i < cartonConfigs.size(); i++) {
                if (cartonConfigs.get(i).typeText.equals(specificationAddBoxItem.carTonItem.typeText)) {
                    specificationAddBoxItem.carTonItem.cartonPosition = i;
                }
            }
        }

        // Layer config of the selected carton type for this layer count. cartonPosition must be a
        // valid index. A null result means the type has no config for this count, and then no
        // formula rows are built.
        final PaperboardConfigBean.LayerConfigs cartonLayers = shareModel.getPaperboardConfig().cartonConfigs
                .get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs.get(layerText);


        final List<PaperboardConfigBean.CartonConfigs> cartonConfigList = shareModel.getPaperboardConfig().cartonConfigs;


        final LinearLayout llLine = mLinZx.findViewById(R.id.ll_long);
        final LinearLayout llLineW = mLinZx.findViewById(R.id.ll_width);
        if (cartonLayers != null) {
            String layersExpressions = "";
            String layerBesExpressions = "";
            // With pieces, the expressions come from the piece at pagePosition (0 for the first
            // option, 1 for the second). An item with no piece yet takes the first piece's code
            // and text as its default.
            if (cartonLayers.pieces != null && cartonLayers.pieces.size() != 0) {
                layersExpressions = cartonLayers.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).lengthExpression;
                layerBesExpressions = cartonLayers.pieces.get(specificationAddBoxItem.carTonItem.pagePosition).breadthExpression;
                if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getPiece())) {
                    specificationAddBoxItem.carTonItem.setPiece(cartonLayers.pieces.get(0).piece);
                    specificationAddBoxItem.carTonItem.setPieceText(cartonLayers.pieces.get(0).pieceText);
                }
            } else {
                // Without pieces, the layer's own length and breadth expressions are used.
                layersExpressions = cartonLayers.lengthExpression;
                layerBesExpressions = cartonLayers.breadthExpression;
            }

            // A carton item with no type yet takes the type at cartonPosition, so a new row starts
            // on that entry.
            if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.typeText)) {
                specificationAddBoxItem.carTonItem.typeText = cartonConfigList.get(specificationAddBoxItem.carTonItem.cartonPosition).typeText;
                specificationAddBoxItem.carTonItem.type = cartonConfigList.get(specificationAddBoxItem.carTonItem.cartonPosition).type;
            }
            // Type 1 builds the length row with 70dp inputs and type 2 builds the width row with
            // 36dp inputs. Each call first clears the row it is given.
            addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLine, layersExpressions, layerText, tvWireSize, 1);
            addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLineW, layerBesExpressions, layerText, tvWireSize, 2);

        }
        RelativeLayout rlCarton = mLinZx.findViewById(R.id.rl_carton);
        // These lookups run inside mLinZx, so they return the carton panel's views even where a
        // @BindView field of this holder has the same id.
        tvtext = (TextView) mLinZx.findViewById(R.id.tv_specification);
        mTxtSizex = (EditText) mLinZx.findViewById(R.id.size_X);
        mTxtSizeY = (EditText) mLinZx.findViewById(R.id.size_Y);
        mTxtSizeH = (EditText) mLinZx.findViewById(R.id.size_h);
        LinearLayout rlLineParents = mLinZx.findViewById(R.id.rl_line_parents);
        LinearLayout llPoNo = mLinZx.findViewById(R.id.ll_po_no);
        LinearLayout llArtNo = mLinZx.findViewById(R.id.ll_art_no);
        LinearLayout llRequire = mLinZx.findViewById(R.id.ll_require);
        RelativeLayout rlBottomTime = mLinZx.findViewById(R.id.rl_bottom_time);
        EditText etPoNo = mLinZx.findViewById(R.id.et_po_no);
        // A limit of 0 means no length filter is applied, but the hint is still built from the
        // limit.
        int length = shareModel.getPoNoLengthLimit();
        if (length != 0) {
            etPoNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        etPoNo.setHint(StringUtils.getOrderRemarkStringHint(length));
        EditText etArticle = mLinZx.findViewById(R.id.et_art_no);
        EditText etDelivery = mLinZx.findViewById(R.id.et_require);
        int lengthRequirement = shareModel.getRequirementLengthLimit();
        if (lengthRequirement != 0) {
            etDelivery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthRequirement)});
        }
        etDelivery.setHint(StringUtils.getOrderRemarkStringHint(lengthRequirement));
        TextView rbSheet = mLinZx.findViewById(R.id.rb_one_page);
        TextView rbPage = mLinZx.findViewById(R.id.rb_two_page);
        TextView tvCount = mLinZx.findViewById(R.id.tv_number_content);
        TextView pagerTvSingle = mLinZx.findViewById(R.id.pager_tv_single_area);
        TextView pagerTvTotal = mLinZx.findViewById(R.id.pager_tv_total_area);
        LinearLayout llCartonStructure = mLinZx.findViewById(R.id.ll_carton_structure);
        // Piece and total areas of the carton item are parsed as doubles, passed to
        // BigDecimalUtils.getFinalData with 2 as its digit argument, and shown with an m² suffix.
        pagerTvSingle.setText(BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.carTonItem.getPieceArea()), 2) + "m²");
        pagerTvTotal.setText(BigDecimalUtils.getFinalData(Double.valueOf(specificationAddBoxItem.carTonItem.getTotalArea()), 2) + "m²");
        boolean lwReversion = specificationAddBoxItem.carTonItem.isLwReversion();
        // The reversal flag travels as the tag of the size text, which notifyCalculation later
        // hands to notifyLengthAndWidth.
        tvtext.setTag(lwReversion);
        // The piece selector appears only when the layer config has at least one piece. Two or
        // more pieces show both options and a single piece shows only the first. A null or empty
        // pieces list hides the selector.
        if (cartonLayers != null) {
            if (cartonLayers.pieces != null) {
                if (cartonLayers.pieces.size() != 0) {
                    llCartonStructure.setVisibility(View.VISIBLE);
                    if (cartonLayers.pieces.size() >= 2) {
                        rbSheet.setVisibility(View.VISIBLE);
                        rbPage.setVisibility(View.VISIBLE);
                        // Labels and selection are set only when the item has a pieceText. setZx
                        // sets pieceText from the first piece when the item had no piece code.
                        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.pieceText)) {
                            rbSheet.setText(cartonLayers.pieces.get(0).pieceText);
                            rbPage.setText(cartonLayers.pieces.get(1).pieceText);
                            // A missing piece code counts as the first option. isCleanValue is
                            // false because this is a redraw during bind, so notifyPieceChanged
                            // does not notify the view model.
                            if ("1".equals(specificationAddBoxItem.carTonItem.piece) || TextUtils.isEmpty(specificationAddBoxItem.carTonItem.piece)) {
                                rbSheet.setSelected(true);
                                rbPage.setSelected(false);
                                notifyPieceChanged(true, false, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize);
                            } else {
                                rbSheet.setSelected(false);
                                rbPage.setSelected(true);
                                notifyPieceChanged(false, false, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize);

                            }
                        }
                    } else {
                        // With one piece, the first option is selected and its formula rows are
                        // built regardless of the item's stored piece code.
                        rbSheet.setVisibility(View.VISIBLE);
                        rbPage.setVisibility(View.GONE);
                        rbSheet.setSelected(true);
                        rbPage.setSelected(false);
                        rbSheet.setText(cartonLayers.pieces.get(0).pieceText);
                        notifyPieceChanged(true, false, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize);

                    }
                    // The first option's click goes to ZxSecondClickListener, which is built with
                    // this holder and the same views and configs as the second option's lambda
                    // below.
                    rbSheet.setOnClickListener(new ZxSecondClickListener(this, rbSheet, rbPage, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize));
                    // A click on the option already selected does nothing. Otherwise
                    // notifyPieceChanged rebuilds both formula rows for the second piece and,
                    // because isCleanValue is true, reports the row to the view model.
                    rbPage.setOnClickListener(v -> {
                        if (rbPage.isSelected()) {
                            return;
                        }
                        rbPage.setSelected(true);
                        rbSheet.setSelected(false);
                        notifyPieceChanged(false, true, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize);

                    });
                } else {
                    llCartonStructure.setVisibility(View.GONE);
                }
            } else {
                llCartonStructure.setVisibility(View.GONE);
            }
        }


        // The PO number, article number and delivery requirement are filled from the carton item
        // before this call adds its own watchers to those inputs.
        String poNo = specificationAddBoxItem.carTonItem.getPoNo();
        etPoNo.setText(poNo);
        etArticle.setText(specificationAddBoxItem.carTonItem.getArtNo());
        String deliveryRequire = specificationAddBoxItem.carTonItem.getDeliveryRequire();
        etDelivery.setText(deliveryRequire);
        TextView typeCar = mLinZx.findViewById(R.id.tv_carton_type);
        typeCar.setText(specificationAddBoxItem.carTonItem.typeText);
        // Returning true marks every editor action as handled. Pressing the keyboard's action key
        // in these inputs therefore skips the TextView's default handling, such as moving to the
        // next field or closing the keyboard.
        etPoNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etArticle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        etDelivery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // Each change to the article number is copied to the carton item as typed, with no limit
        // check.
        etArticle.addTextChangedListener(new TextWatcher() {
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
        etDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error shows only when the text reaches exactly the limit while the input has
                // focus, so text set while it is unfocused shows nothing. The value is stored
                // either way.
                if (lengthRequirement != 0 && s.toString().length() == lengthRequirement) {
                    if (etDelivery.hasFocus()) {
                        baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                    }
                }
                specificationAddBoxItem.carTonItem.setDeliveryRequire(s.toString());
            }
        });


        // A tap on the carton type row goes to ZxFirstClickListener, which gets this holder and
        // every view that a type change has to redraw.
        rlCarton.setOnClickListener(new ZxFirstClickListener(this, cartonConfigList, layerText, typeCar, llCartonStructure, rbSheet, llLine, llLineW, tvCount, tvWireSize, cartonLayers, rbPage));
        final int poLengthLimit = length;
        etPoNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the delivery requirement: an error at exactly the PO limit while
                // focused, and the text stored every time.
                if (poLengthLimit != 0 && s.toString().length() == poLengthLimit) {
                    if (etPoNo.hasFocus()) {
                        baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                    }
                }
                specificationAddBoxItem.carTonItem.setPoNo(s.toString());
            }
        });
        // Each optional row of the carton panel is hidden when the matching shareModel setting is
        // off.
        if (!shareModel.showExpectedDeliveryTime()) {
            rlBottomTime.setVisibility(View.GONE);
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
            rlLineParents.setVisibility(View.GONE);
        }
        // currentItem is set on the carton path too, although the carton watchers write into
        // carTonItem instead.
        this.currentItem = item;
        View tvQuestion = mLinZx.findViewById(R.id.iv_question);
        // Shows a help layout chosen by the type code of the carton config at cartonPosition.
        // Codes 1 to 7 each map to their own layout, and any other code uses the same layout as
        // code 1.
        tvQuestion.setOnClickListener(v -> {
            View inflate;
            View okFinish;
            switch (cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).type) {
                case 1:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee1, null);
                    break;
                case 2:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee2, null);
                    break;
                case 3:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type7, null);
                    break;
                case 4:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type5, null);
                    break;
                case 5:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type6, null);
                    break;
                case 6:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type3, null);
                    break;
                case 7:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_type4, null);
                    break;
                default:
                    inflate = LayoutInflater.from(baseFragment.requireActivity()).inflate(R.layout.dialog_box_typee1, null);
                    break;
            }
            okFinish = inflate.findViewById(R.id.ok_finish);
            // The confirm view hides whatever dialogBoxCommon holds when it is tapped, which by
            // then is the dialog created just below.
            okFinish.setOnClickListener(ok -> {
                dialogBoxCommon.hide();
            });
            dialogBoxCommon = CommDialogUtils.showCommDialog(baseFragment.requireActivity(), inflate);
            dialogBoxCommon.show();
        });
        // Removing the previous bind's watcher first keeps a single watcher on this input. setText
        // calls on it would otherwise update an item that this holder no longer shows.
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
                // A lone "0" is cleared, so a size typed digit by digit cannot start with zero.
                // Clearing runs this watcher again with empty text, which is stored as "".
                if (s.toString().startsWith("0") && s.toString().length() == 1) {
                    mTxtSizex.setText("");
                    return;
                }
                specificationAddBoxItem.carTonItem.setBoxSizeX(s.toString());
                // Recalculation is skipped when there is no corrugated type. sizeY here is the
                // bound Zb input, not the carton one.
                if (sizeY == null || specificationAddBoxItem.carTonItem == null || specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() == null) {
                    return;
                }
                // Both rows are recalculated because each notifyCalculation call refreshes only
                // the formula inputs in the row it is given.
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLine,  specificationAddBoxItem);
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLineW,  specificationAddBoxItem);
            }
        });
        // Each focus gain registers a callback for this row, so the row reported on a keyboard
        // hide is the one whose input was focused last.
        mTxtSizex.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The callback checks isShow, so only a keyboard hide for this field reports the
                // row to the view model.
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                });
            }
        });
        mTxtSizeY.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                });
            }
        });
        // Same replacement of the previous bind's watcher, for the carton B input.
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
                // Same lone-zero rule as the L input. B is stored through setBoxSizeY, and both
                // formula rows are recomputed.
                if (s.toString().startsWith("0") && s.toString().length() == 1) {
                    mTxtSizeY.setText("");
                    return;
                }
                specificationAddBoxItem.carTonItem.setBoxSizeY(s.toString());
                if (sizeY == null || specificationAddBoxItem.carTonItem == null || specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() == null) {
                    return;
                }
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLine,  specificationAddBoxItem);
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLineW,  specificationAddBoxItem);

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
                // Same lone-zero rule for H, which is stored through setSizeH and feeds the H
                // field in notifyCalculation.
                if (s.toString().startsWith("0") && s.toString().length() == 1) {
                    mTxtSizeH.setText("");
                    return;
                }
                specificationAddBoxItem.carTonItem.setSizeH(s.toString());
                if (sizeY == null || specificationAddBoxItem.carTonItem == null || specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() == null) {
                    return;
                }
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLine,  specificationAddBoxItem);
                notifyCalculation(cartonConfigs, layerText, tvWireSize, llLineW,  specificationAddBoxItem);

            }

        });

        mTxtSizeH.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                });
            }
        });


        // Quantity input of the carton panel. Its watcher also refreshes the piece count shown in
        // tvCount.
        EditText etCount = mLinZx.findViewById(R.id.eit_number_input);
        etCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                    if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                });
            }

        });
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A lone "0" is cleared, and the empty text that follows is stored, so the count
                // shows "0".
                if (s.toString().startsWith("0") && s.toString().length() == 1) {
                    etCount.setText("");
                    return;
                }
                specificationAddBoxItem.carTonItem.setQuantity(s.toString());
                // With the second piece option ("2"), the count shown is twice the quantity; for
                // example, "15" shows 30. Otherwise the quantity itself is shown, or "0" when it
                // is empty.
                if ("2".equals(specificationAddBoxItem.carTonItem.piece)) {
                    if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                        int i = Integer.parseInt(specificationAddBoxItem.carTonItem.getQuantity()) * 2;
                        tvCount.setText(i + "");
                    } else {
                        tvCount.setText("0");
                    }
                } else {
                    tvCount.setText(!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity()) ? specificationAddBoxItem.carTonItem.getQuantity() : "0");
                }

            }
        });


        // Cut-info entry of the carton panel. It needs a delivery address first, then puts a
        // prepared CutInfo on shareModel and opens the filter dialog.
        TextView cutInfo = mLinZx.findViewById(R.id.tv_cut_info_ics);
        cutInfo.setOnClickListener(v -> {
            if (viewModel.getAddress() == null) {
                baseFragment.showText("请选择收货地址");
                return;
            }
            viewModel.setCutPosition(specificationAddBoxItem.getPosition());
            CutInfo cutInfo1 = specificationAddBoxItem.carTonItem.getCutInfo();
            CutInfo.Builder builder = new CutInfo.Builder(cutInfo1);
            builder.setType(specificationAddBoxItem.carTonItem.cartProduct.getMaterialCode() + " (" + specificationAddBoxItem.carTonItem.cartProduct.getCorrugatedType() + ")");
            // widthAstrict is set to false on this path, while the Zb path computes it with
            // LimitTheBurrs.
            builder.widthAstrict(false);
            shareModel.setCutInfo(builder.build());
            String corrugatedType = specificationAddBoxItem.cartProduct.getCorrugatedType();
            int layerCounts = StringUtils.getLayerNum(corrugatedType);
            // The second dimension is parsed back out of the displayed size: every "m" and the
            // label prefix are removed and the rest is split on "*". For example, the prefix
            // followed by 1200*800mm becomes 1200*800, so b is "800". Text with no "*" leaves b as
            // "0".
            String singleSize = tvtext.getText().toString().trim();
            singleSize = singleSize.replaceAll("m", "");
            String textSize = singleSize.replaceAll("纸板规格      ", "");
            String[] sizeStr = textSize.split("\\*");
            String b = "0";
            if (sizeStr.length > 1) {
                b = sizeStr[1];
            }
            // The dialog opens only when shareModel has a cutting config for this layer count.
            // 1000 is the request code passed to showDialog.
            if (shareModel.getCuttingConfig(layerCounts) != null) {
                baseFragment.showDialog(CutFixationquoFiltrateDialogFragment.newInstance(specificationAddBoxItem.getPosition(), specificationAddBoxItem.getPosition(), SpecificationAddBoxItem.TAG_TAB_ZX, layerCounts, b), 1000);
            }

        });

        TextView expectTime = mLinZx.findViewById(R.id.te_expect_time);
        RelativeLayout button = mLinZx.findViewById(R.id.rl_bottom_time);
        // The picker gets the row's position for both of its position arguments, the stored date
        // and the tab type. 1 is the request code passed to showDialog.
        button.setOnClickListener((v) -> {
            String expectedDeliveryTime = specificationAddBoxItem.carTonItem.getExpectedDeliveryTime();
            DatetimePickerFragment dialogFragment = DatetimePickerFragment.newInstance(specificationAddBoxItem.getPosition(), specificationAddBoxItem.getPosition(), expectedDeliveryTime, specificationAddBoxItem.type);
            baseFragment.showDialog(dialogFragment, 1);
        });

        EditText etRemark = mLinZx.findViewById(R.id.eit_remark);
        // A limit of 0 leaves the remark unfiltered, and its watcher shows the error only at
        // exactly the limit while focused.
        final int length1 = shareModel.getRemarkLengthLimit();
        if (length1 != 0) {
            etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length1)});

        }
        etRemark.setHint(StringUtils.getOrderRemarkStringHint(length1));
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (length1 != 0 && s.toString().length() == length1) {
                    if (etRemark.hasFocus()) {
                        baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
                    }
                }
                specificationAddBoxItem.carTonItem.setNote(s.toString());
            }
        });
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        // Restoring text happens after the watchers exist, so each setText runs its watcher and
        // recalculates. X is set last, so the final calculation reads Y and H values that are
        // already restored.
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
            etCount.setText(specificationAddBoxItem.carTonItem.getQuantity());
        } else {
            etCount.setText("");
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
            etRemark.setText(specificationAddBoxItem.carTonItem.getNote());
        } else {
            etRemark.setText("");
        }
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getNote())) {
            etRemark.setText(specificationAddBoxItem.carTonItem.getNote());
        } else {
            etRemark.setText("");
        }
        // The cut-info text is copied as-is on this path. setZb wraps it through
        // TextViewUtils.autoSplitText.
        cutInfo.setText(specificationAddBoxItem.carTonItem.getCutInfoText());
        specificationAddBoxItem.carTonItem.setExpectedDeliveryTime(specificationAddBoxItem.carTonItem.getExpectedDeliveryTime());
        if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getExpectedDeliveryTime())) {
            expectTime.setText(specificationAddBoxItem.carTonItem.getExpectedDeliveryTime());
        } else {
            expectTime.setText("");
        }
        // An empty date or the placeholder text gets color9, and any chosen date gets color3.
        if (!TextUtils.isEmpty(expectTime.getText().toString()) && !expectTime.getText().toString().equals("选择日期")) {
            expectTime.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            expectTime.setTextColor(context.getResources().getColor(R.color.color9));
        }
    }

    /**
     * Fills the Zb panel from the SpecificationItem. The title and size inputs follow lwReversion,
     * the optional rows follow the shareModel settings, and the cut-info and date views get their
     * tap handlers. currentItem is assigned before the bound inputs are filled, because their
     * ButterKnife text handlers write into it.
     */
    private void setZb(SpecificationItem item) {
        if (specificationAddBoxItem.carTonItem.isLwReversion()) {
            sizeTitle.setText("宽*长");
        } else {
            sizeTitle.setText("长*宽");

        }
        // For example, adapter position 3 is labelled 2, as in setZx.
        int position = getAdapterPosition() - 1;
        sizeInfo.setText("规格" + position+"(mm)");

        int countsize = shareModel.getPaperboardConfig().getOrderParamConfig().size();
        PaperboardConfigBean.OrderParamConfigBean item2 = shareModel.getPaperboardConfig().getOrderParamConfig().get(countsize - 1);

        // The flag goes on specificationAddBoxItem itself here, while setZx sets
        // carTonItem.isEstimate. The date shown is still read from carTonItem.
        if ("estimateDeliveryTime".equals(item2.getField())) {
            specificationAddBoxItem.isEstimate = item2.isEnabled();
            if (item2.isEnabled() && !TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(1))) {
                rlEstimate.setVisibility(View.VISIBLE);
                tvEstimate.setText(specificationAddBoxItem.carTonItem.getEstimateDeliveryTime(1));
            } else {
                rlEstimate.setVisibility(View.GONE);
            }
        }
        if (!shareModel.showExpectedDeliveryTime()) {
            rlBottomTime.setVisibility(View.GONE);
        }
        if (!shareModel.showPoNo()) {
            rlPono.setVisibility(View.GONE);
        }
        if (!shareModel.showArticleNumber()) {
            rlArticleNumber.setVisibility(View.GONE);
        }
        if (!shareModel.showDeliveryRequirement()) {
            rlDeliveryRequirement.setVisibility(View.GONE);
        }
        if (!shareModel.showProductRemark()) {
            rlLineNote.setVisibility(View.GONE);
        }
        // The cut-info row shows only when shareModel has a cutting config for the item's layer
        // count.
        String corrugatedType = item.cartProduct.getCorrugatedType();
        int layerCount = StringUtils.getLayerNum(corrugatedType);
        if (shareModel.getCuttingConfig(layerCount) == null) {
            rlCutInfo.setVisibility(View.GONE);
        } else {
            rlCutInfo.setVisibility(View.VISIBLE);
        }
        // Set before the setText calls below. Quantity, note, PO number, article number and
        // delivery requirement all fire @OnTextChanged handlers that write into currentItem, so an
        // older item here would receive this item's values.
        this.currentItem = item;
        deleteButton.setVisibility(specificationAddBoxItem.shouldShowDeleteButton() ? View.VISIBLE : View.GONE);
        boolean lwReversion = specificationAddBoxItem.carTonItem.isLwReversion();
        // With reversal, the first input edits width. For example, sizeX 1200 and sizeY 800 show
        // 800 in sizeX and 1200 in sizeY, and the watchers below swap them back when storing.
        sizeX.setText(lwReversion ? item.getSizeY() : item.getSizeX());
        sizeY.setText(lwReversion ? item.getSizeX() : item.getSizeY());
        sizeX.setHint(lwReversion ? "输入宽" : "输入长");
        sizeY.setHint(lwReversion ? "输入长" : "输入宽");
        quantity.setText(item.getQuantity());
        note.setText(item.getNote());
        // A limit of 0 means the note is not filtered. The same rule applies to the PO number and
        // delivery requirement limits below.
        final int length = shareModel.getRemarkLengthLimit();
        if (length != 0) {
            note.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        note.setHint(StringUtils.getOrderRemarkStringHint(length));
        singleArea.setText("单片面积    " + BigDecimalUtils.getFinalData(Double.valueOf(item.getPieceArea()), 2) + "m²");
        totalArea.setText("总面积    " + BigDecimalUtils.getFinalData(Double.valueOf(item.getTotalArea()), 2) + "m²");
        etPoNo.setText(item.getPoNo());
        int length2 = shareModel.getPoNoLengthLimit();
        if (length2 != 0) {
            etPoNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length2)});

        }
        etPoNo.setHint(StringUtils.getOrderRemarkStringHint(length2));
        articleNumber.setText(item.getArtNo());
        final int length1 = shareModel.getRequirementLengthLimit();

        if (length1 != 0) {
            deliveryRequirement.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length1)});

        }
        deliveryRequirement.setHint(StringUtils.getOrderRemarkStringHint(length1));
        deliveryRequirement.setText(item.getDeliveryRequire());
        // The cut screen opens only with an address set and when validate(item, false, true)
        // passes.
        this.cutInfo.setOnClickListener(v -> {
            if (viewModel.getAddress() == null) {
                baseFragment.showText("请选择收货地址");
                return;
            }
            boolean cutBoo = false;
            if (!viewModel.validate(item, false, true)) {
                return;
            }
            CutInfo cutInfo = item.getCutInfo();

            String corrugatedType1 = item.cartProduct.getCorrugatedType();
            int layerCounts = StringUtils.getLayerNum(corrugatedType1);
            CutInfo.Builder builder = new CutInfo.Builder(cutInfo);
            // Width and code both come from sizeY, which must be numeric here because
            // Double.valueOf throws on empty or non-numeric text.
            builder.width(Double.valueOf(item.getSizeY()));
            builder.setCode(item.getSizeY());
            builder.setType(item.cartProduct.getMaterialCode() + " (" + item.cartProduct.getCorrugatedType() + ")");
            // cutBoo ends true only when the layer's cutting edge width list is non-empty and
            // sizeY matches none of its entries. Layer counts outside 2 to 7, missing configs and
            // empty lists leave it false.
            if (item.paperboardConfig != null && item.paperboardConfig.getCuttingConfig() != null){
                if (item.paperboardConfig.getBasicConfigs() != null){
                    if (item.cartProduct != null && !TextUtils.isEmpty(item.cartProduct.getCorrugatedType())){
                        switch (layerCounts){
                            case 2:
                                if (item.paperboardConfig.getBasicConfigs().layer2 != null && item.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer2.getCuttingEdgeWidthList(),item);
                                }
                                break;
                            case 3:
                                if (item.paperboardConfig.getBasicConfigs().layer3 != null && item.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer3.getCuttingEdgeWidthList(),item);
                                }
                                break;
                            case 4:
                                if (item.paperboardConfig.getBasicConfigs().layer4 != null && item.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer4.getCuttingEdgeWidthList(),item);
                                }
                                break;
                            case 5:
                                if (item.paperboardConfig.getBasicConfigs().layer5 != null&& item.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer5.getCuttingEdgeWidthList(),item);
                                }
                                break;
                            case 6:
                                if (item.paperboardConfig.getBasicConfigs().layer6 != null && item.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer6.getCuttingEdgeWidthList(),item);
                                }
                                break;
                            case 7:
                                if (item.paperboardConfig.getBasicConfigs().layer7 != null && item.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList() != null && item.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList().size()>0){
                                    cutBoo = LimitTheBurrs(item.paperboardConfig.getBasicConfigs().layer7.getCuttingEdgeWidthList(),item);
                                }
                                break;
                        }
                    }
                }
            }
            builder.widthAstrict(cutBoo);
            shareModel.setCutInfo(builder.build());
            // b is sizeY as a number, or 0.0 when empty, and is passed to CutInfoFragment together
            // with the layer count.
            double b = TextUtils.isEmpty(item.getSizeY()) ? 0.0 : Double.parseDouble(item.getSizeY());
            // The CutInfo is placed on shareModel in every case, but the cut screen is pushed only
            // when a cutting config exists for the layer count.
            if (shareModel.getCuttingConfig(layerCounts) != null) {
                baseFragment.requireNavigationFragment().pushFragment(CutInfoFragment.newInstance(0, specificationAddBoxItem.getPosition(), specificationAddBoxItem.type, b, layerCounts));
            }


        });
        // getCutInfoText must be non-null. The placeholder text gets color9 and any other text
        // gets color3.
        this.cutInfo.setText(TextViewUtils.autoSplitText(item.getCutInfoText()));
        if (item.getCutInfoText().equals("请填写")) {
            this.cutInfo.setTextColor(context.getResources().getColor(R.color.color9));
        } else {
            this.cutInfo.setTextColor(context.getResources().getColor(R.color.color3));

        }


        if (!TextUtils.isEmpty(item.getExpectedDeliveryTime())) {
            expectedTime.setText(item.getExpectedDeliveryTime());
        } else {
            expectedTime.setText("");
        }
        // Both placeholder strings count as no date, just like an empty string.
        if (!TextUtils.isEmpty(expectedTime.getText().toString()) && !expectedTime.getText().toString().equals("选择日期") && !expectedTime.getText().toString().equals("请选择")) {
            expectedTime.setTextColor(context.getResources().getColor(R.color.color3));
        } else {
            expectedTime.setTextColor(context.getResources().getColor(R.color.color9));

        }
        expectedTime.setOnClickListener(v -> {
            String expectedDeliveryTime = item.getExpectedDeliveryTime();
            // The carton panel passes the position as the first argument; this row passes 0.
            DatetimePickerFragment dialogFragment = DatetimePickerFragment.newInstance(0, specificationAddBoxItem.getPosition(), expectedDeliveryTime, specificationAddBoxItem.type);
            baseFragment.showDialog(dialogFragment, 1);
        });

        // The previous bind's watcher is removed first, so a rebound holder updates only the
        // current item.
        if (sizeXWatcher != null) {
            sizeX.removeTextChangedListener(sizeXWatcher);
        }
        sizeX.addTextChangedListener(sizeXWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before every change, including the setText calls this watcher makes
                // itself, so discountStr holds the text as it was just before the latest change.
                discountStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A lone "0" or "." is cleared. The empty text that follows is stored on the item.
                if ((editable.toString().startsWith("0") && editable.toString().length() == 1) || (editable.toString().startsWith(".") && editable.toString().length() == 1)) {
                    sizeX.setText("");
                    return;
                }
                //过滤小数点位数
                String str = editable.toString().trim();
                // At most one decimal digit is kept: a fraction of exactly two digits restores the
                // text from before the edit and moves the cursor to its end. For example, typing 4
                // after "12.3" gives "12.34", which is replaced by "12.3". That setText runs this
                // watcher again with "12.3", which passes and is stored.
                if (!TextUtils.isEmpty(str)) {
                    Double aDouble = Double.valueOf(0);
                    if (str.contains(".")) {
                        String[] split = str.split("\\.");
                        if (split.length > 1) {
                            String bs = split[1];
                            if (!TextUtils.isEmpty(bs) && bs.length() == 2) {
                                sizeX.setText(discountStr);
                                try {
                                    String s = sizeX.getText().toString().trim();
                                    sizeX.setSelection(s.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }

                    }
                }
                // Reversal swaps the target: with lwReversion set, the first input is stored as
                // sizeY.
                if (specificationAddBoxItem.carTonItem.isLwReversion()) {
                    currentItem.setSizeY(editable.toString());
                } else {
                    currentItem.setSizeX(editable.toString());
                }

            }
        });

        if (sizeYWatcher != null) {
            sizeY.removeTextChangedListener(sizeYWatcher);
        }
        // Same rules as the sizeX watcher, with discountStrY holding the earlier text.
        sizeY.addTextChangedListener(sizeYWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                discountStrY = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ((editable.toString().startsWith("0") && editable.toString().length() == 1) || (editable.toString().startsWith(".") && editable.toString().length() == 1)) {
                    sizeY.setText("");
                    return;
                }
                //过滤小数点位数
                String str = editable.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    Double aDouble = Double.valueOf(0);
                    if (str.contains(".")) {
                        String[] split = str.split("\\.");
                        if (split.length > 1) {
                            String bs = split[1];
                            if (!TextUtils.isEmpty(bs) && bs.length() == 2) {
                                sizeY.setText(discountStrY);
                                try {
                                    String s = sizeY.getText().toString().trim();
                                    sizeY.setSelection(s.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }

                    }
                }
                // Mirror of sizeX: with reversal, the second input is stored as sizeX.
                if (specificationAddBoxItem.carTonItem.isLwReversion()) {
                    currentItem.setSizeX(editable.toString());
                } else {
                    currentItem.setSizeY(editable.toString());
                }

            }
        });
    }

    /**
     * Returns false when sizeY equals the decimal string of any list entry, and true otherwise,
     * including for an empty list. The comparison is on strings. For example, with [1000, 1200], a
     * sizeY of "1200" gives false, while "1100" or "1200.0" give true.
     */
    private boolean LimitTheBurrs(List<Integer> list, SpecificationItem item) {
        boolean isEquality = true;
        for (int i = 0; i < list.size(); i++) {
            String newName = "" + String.valueOf(list.get(i));
            if (newName.equals(item.getSizeY())){
                isEquality = false;
                break;
            }else {
                isEquality = true;
            }
        }
        return isEquality;
    }

    /**
     * ButterKnife calls this on every text change of the Zb quantity input, including setText in
     * setZb, so currentItem must be set first.
     */
    @OnTextChanged(R.id.et_count)
    public void onQuantityChanged(CharSequence text) {
        currentItem.setQuantity(text.toString());
    }

    /**
     * The limit is read again on each change. Reaching exactly the limit while focused shows the
     * error, and the text is stored either way.
     */
    @OnTextChanged(R.id.input_text)
    public void onNoteChanged(CharSequence text) {
        final int length = shareModel.getRemarkLengthLimit();

        if (length != 0 && text.toString().length() == length) {
            if (note.hasFocus()) {
                baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
            }
        }
        currentItem.setNote(text.toString());
    }

    /**
     * PO number of the Zb panel, with the same exact-limit error rule as the note.
     */
    @OnTextChanged(R.id.et_po_no)
    public void onPoNoChanged(CharSequence text) {
        int length2 = shareModel.getPoNoLengthLimit();
        if (length2 != 0 && text.toString().length() == length2) {
            if (etPoNo.hasFocus()) {
                baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
            }
        }
        currentItem.setPoNo(text.toString());
    }

    /**
     * The article number is stored on every change, with no limit check.
     */
    @OnTextChanged(R.id.article_number)
    public void onArticleNumberChanged(CharSequence text) {
        currentItem.setArtNo(text.toString());
    }

    /**
     * Delivery requirement of the Zb panel, with the same exact-limit error rule, stored every
     * time.
     */
    @OnTextChanged(R.id.delivery_requirement)
    public void onDeliveryRequirementChanged(CharSequence text) {
        final int length1 = shareModel.getRequirementLengthLimit();

        if (length1 != 0 && text.toString().length() == length1) {
            if (deliveryRequirement.hasFocus()) {
                baseFragment.showError(Constant.ORDER_REMARK_MAX_LENGTH_LIMIT_TIP);
            }
        }
        currentItem.setDeliveryRequire(text.toString());
    }

    /**
     * Gaining focus re-registers the keyboard callback for this row; the callback reports only on
     * hide.
     */
    @OnFocusChange({R.id.size_X, R.id.size_Y, R.id.et_count})
    public void onFocusChanged(boolean isFocused) {
        if (isFocused) {
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
            });
        }
    }

    /**
     * The row is removed only from the dialog's confirm button. Before removal, UmengUtils sends
     * the analytics event id "2037".
     */
    @OnClick(R.id.delete)
    public void deleteSpecification() {
        CommDialogUtils.showCommDialog(baseFragment.requireActivity(), "提示", "确定要删除该尺寸规格吗？",
                "取消", "确定", view -> {
                    UmengUtils.setUmeng(baseFragment.requireActivity(), "2037");
                    viewModel.removeSpecification(specificationAddBoxItem);
                }).show();
    }

    /**
     * Switches to the carton tab by visibility only and refills nothing, which is why initTab
     * fills both panels when both tabs exist. It then sets the item's type and notifies the view
     * model the same way a keyboard hide does.
     */
    @OnClick(R.id.lin_click_zx)
    public void textColorSetzx() {
        mTxtZx.setTextColor(Color.parseColor("#FFFFBD15"));
        mViewZx.setBackgroundColor(Color.parseColor("#FFFFBD15"));
        mTxtZx.getPaint().setFakeBoldText(true);
        mTxtZb.setTextColor(Color.parseColor("#777777"));
        mViewZb.setBackgroundColor(Color.parseColor("#ffffff"));
        mTxtZb.getPaint().setFakeBoldText(false);
        relIncludeZb.setVisibility(View.GONE);
        mLinZx.setVisibility(View.VISIBLE);
        specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZX;
        viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
    }

    /**
     * Mirror of textColorSetzx for the Zb tab: it shows the Zb panel, sets TAG_TAB_ZB and notifies
     * the view model.
     */
    @OnClick(R.id.lin_click_zb)
    public void textColorSet() {
        mTxtZb.setTextColor(Color.parseColor("#FFFFBD15"));
        mViewZb.setBackgroundColor(Color.parseColor("#FFFFBD15"));
        mTxtZb.getPaint().setFakeBoldText(true);
        mTxtZx.setTextColor(Color.parseColor("#777777"));
        mViewZx.setBackgroundColor(Color.parseColor("#ffffff"));
        mTxtZx.getPaint().setFakeBoldText(false);
        relIncludeZb.setVisibility(View.VISIBLE);
        mLinZx.setVisibility(View.GONE);
        specificationAddBoxItem.type = SpecificationAddBoxItem.TAG_TAB_ZB;
        viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());

    }


    /**
     * Recomputes the carton sheet size and wire size. It loads the current L, B and H and the
     * saved formula-input values into the config's Fields, then evaluates the expressions through
     * BasicsQuoationPurchaceViewModel. A null layer config for the type and layer count makes this
     * do nothing. The Fields are updated only for the formula inputs found in llLine, so callers
     * run it once per row.
     */
    public void notifyCalculation(List<PaperboardConfigBean.CartonConfigs> cartonConfigs, String layerCountNum, TextView mTvWireSize, LinearLayout llLine,  SpecificationAddBoxItem specificationAddBoxItem) {

        final PaperboardConfigBean.LayerConfigs cartonLayerConfigs = cartonConfigs
                .get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs
                .get(layerCountNum);

        // L, B and H always come from the carton panel inputs, whichever row is passed. Empty text
        // is stored as "0"; for example, L 500, B 300 and an empty H give "500", "300" and "0".
        String lCount = mTxtSizex.getText().toString();
        String bCount = mTxtSizeY.getText().toString();
        String hCount = mTxtSizeH.getText().toString();
        if (cartonLayerConfigs != null) {
            String formula = "";
            String tongFormula = "";
            Map<String, PaperboardConfigBean.Fields> fields = null;
            String lineSize = "";
            // Without pieces, the layer-level fields and expressions are used.
            if (cartonLayerConfigs.pieces == null || cartonLayerConfigs.pieces.isEmpty()) {
                formula = cartonLayerConfigs.lengthExpression;
                tongFormula = cartonLayerConfigs.breadthExpression;
                PaperboardConfigBean.Fields fields1 = cartonLayerConfigs.fields.get("B");
                if (fields1 != null) {
                    fields1.defaultValue = TextUtils.isEmpty(bCount) ? "0" : bCount;
                }
                PaperboardConfigBean.Fields fieldsL = cartonLayerConfigs.fields.get("L");
                if (fieldsL != null) {
                    fieldsL.defaultValue = TextUtils.isEmpty(lCount) ? "0" : lCount;
                }
                PaperboardConfigBean.Fields fieldsH = cartonLayerConfigs.fields.get("H");
                // Each formula input in the row carries its field name as its tag. The matching
                // field takes the row's saved value from mapDefaultValue, or keeps its current
                // defaultValue when none is saved. The tags are non-null because every EditText in
                // these rows comes from addLongAndWidthCode.
                for (int i = 0; i < llLine.getChildCount(); i++) {
                    View childAt = llLine.getChildAt(i);
                    if (childAt instanceof EditText) {
                        Object tag = ((EditText) childAt).getTag();
                        PaperboardConfigBean.Fields fields2 = cartonLayerConfigs.fields.get(tag.toString());
                        if (fields2 != null) {
                            if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString()))) {
                                fields2.defaultValue = specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString());
                            } else {
                                fields2.defaultValue = Objects.requireNonNull(cartonLayerConfigs.fields.get(tag.toString())).defaultValue;
                            }
                        }
                    }
                }
                if (fieldsH != null) {
                    fieldsH.defaultValue = !TextUtils.isEmpty(hCount) ? hCount : "0";
                }
                // These Fields objects are the ones inside the carton config list, so the values
                // written above stay on them after this call returns.
                fields = cartonLayerConfigs.fields;
                lineSize = cartonLayerConfigs.lineSizeExpression;
            } else {
                // The piece follows the item's code: "2" uses the second piece, and any other
                // value, including null, uses the first.
                int position = "2".equals(specificationAddBoxItem.carTonItem.getPiece()) ? 1 : 0;
                formula = cartonLayerConfigs.pieces.get(position).lengthExpression;
                tongFormula = cartonLayerConfigs.pieces.get(position).breadthExpression;
                PaperboardConfigBean.Fields fields1 = cartonLayerConfigs.pieces.get(position).fields.get("B");
                if (fields1 != null) {
                    fields1.defaultValue = TextUtils.isEmpty(bCount) ? "0" : bCount;
                }
                PaperboardConfigBean.Fields fieldsL = cartonLayerConfigs.pieces.get(position).fields.get("L");
                if (fieldsL != null) {
                    fieldsL.defaultValue = TextUtils.isEmpty(lCount) ? "0" : lCount;
                }
                PaperboardConfigBean.Fields fieldsH = cartonLayerConfigs.pieces.get(position).fields.get("H");
                if (fieldsH != null) {
                    fieldsH.defaultValue = !TextUtils.isEmpty(hCount) ? hCount : "0";
                }
                for (int i = 0; i < llLine.getChildCount(); i++) {
                    View childAt = llLine.getChildAt(i);
                    if (childAt instanceof EditText) {
                        Object tag = ((EditText) childAt).getTag();
                        PaperboardConfigBean.Fields fields2 = cartonLayerConfigs.pieces.get(position).fields.get(tag.toString());
                        if (fields2 != null) {
                            if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString()))) {
                                fields2.defaultValue = specificationAddBoxItem.carTonItem.mapDefaultValue.get(tag.toString());
                            } else {
                                fields2.defaultValue = Objects.requireNonNull(cartonLayerConfigs.pieces.get(position).fields.get(tag.toString())).defaultValue;
                            }
                        }
                    }
                }
                fields = cartonLayerConfigs.pieces.get(position).fields;
                lineSize = cartonLayerConfigs.pieces.get(position).lineSizeExpression;

            }


            // The length and breadth expressions fill tvtext, and the line size expression fills
            // the wire size text, both evaluated against the Fields map prepared above.
            BasicsQuoationPurchaceViewModel.notifyLengthAndWidth(formula, tongFormula, tvtext, fields);
            BasicsQuoationPurchaceViewModel.notifyWireSize(lineSize, mTvWireSize, fields);


        }

    }

    /**
     * Selects the first piece option, unless it already is, and redraws the rows for it.
     */
    final void onSheetClicked(TextView rbSheet, TextView rbPage, String layerText, PaperboardConfigBean.LayerConfigs cartonLayers, List cartonConfigList, LinearLayout llLine, LinearLayout llLineW, TextView tvCount, TextView tvWireSize, View v) {
        if (rbSheet.isSelected()) {
            return;
        }
        rbSheet.setSelected(true);
        rbPage.setSelected(false);
        // isCleanValue is true because this is a user choice, so notifyPieceChanged also notifies
        // the view model.
        notifyPieceChanged(true, true, layerText, cartonLayers, (List<PaperboardConfigBean.CartonConfigs>) cartonConfigList, llLine, llLineW, tvCount, tvWireSize);
    }

    /**
     * Opens the carton type dialog for this row.
     */
    final void showCartonTypeDialog(List cartonConfigList, String layerText, TextView typeCar, LinearLayout llCartonStructure, TextView rbSheet, LinearLayout llLine, LinearLayout llLineW, TextView tvCount, TextView tvWireSize, PaperboardConfigBean.LayerConfigs cartonLayers, TextView rbPage, View v) {
        SelectCartonDialog dialog = new SelectCartonDialog(baseFragment.requireActivity(), cartonConfigList, specificationAddBoxItem, new SelectCartonDialog.UpdatePaperType() {
            @Override
            public void updatePaperType(PaperboardConfigBean.CartonConfigs cartonType, String str) {
                // The callback itself sets only type and typeText. notifyPieceChanged still finds
                // the layer config through carTonItem.cartonPosition.
                typeCar.setText(str);
                specificationAddBoxItem.carTonItem.type = cartonType.type;
                specificationAddBoxItem.carTonItem.typeText = str;
                PaperboardConfigBean.LayerConfigs layerConfigs = cartonType.layerConfigs.get(layerText);
                if (layerConfigs != null) {
                    hideShowPage(layerConfigs, llCartonStructure, rbSheet, rbPage, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize);
                } else {
                    llCartonStructure.setVisibility(View.GONE);
                }
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds one formula row from its expression, which StringUtils.getEditTextContent splits
     * into tokens. A letter token whose field is an input becomes a numeric EditText tagged with
     * the field name. A letter token with any other field type becomes a #999999 label, and a
     * letter with no field is skipped. Every non-letter token becomes a label of its own text. A
     * type of 1 gives inputs a 70dp width, and any other type gives 36dp.
     */
    final void addLongAndWidthCode(Map<String, PaperboardConfigBean.Fields> fields, final List<PaperboardConfigBean.CartonConfigs> cartonConfigs, LinearLayout llLine, String formula, String layerCountNum, TextView mTvWireSize, int type
    ) {
        final List<Filed> editContent = StringUtils.getEditTextContent(formula);
        // Removing all children first means a repeat call replaces the row instead of appending to
        // it, and the old inputs and their watchers go with the old children.
        llLine.removeAllViews();
        for (int j = 0; j < editContent.size(); j++) {
            if ("letter".equals(editContent.get(j).filedType)) {
                final String text = editContent.get(j).filedText;
                PaperboardConfigBean.Fields itemL = fields.get(text);
                if (itemL != null) {
                    if (("input").equals(itemL.fieldType)) {
                        LinearLayout.LayoutParams v = null;
                        if (type == 1) {
                            v = new LinearLayout.LayoutParams(DensityUtils.dp2px((baseFragment.requireContext()), 70), DensityUtils.dp2px((baseFragment.requireContext()), 36));
                        } else {
                            v = new LinearLayout.LayoutParams(DensityUtils.dp2px((baseFragment.requireContext()), 36), DensityUtils.dp2px((baseFragment.requireContext()), 36));
                        }
                        v.setMargins(DensityUtils.dp2px((baseFragment.requireContext()), 6), 0, 0, 0);
                        EditText editText = new EditText(baseFragment.requireActivity());
                        editText.setLayoutParams(v);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setGravity(Gravity.CENTER_VERTICAL);
                        editText.setMaxLines(1);
                        editText.setTag(itemL.fieldName);
                        editText.setHintTextColor(Color.parseColor("#999999"));
                        editText.setHint(itemL.fieldText);
                        editText.setPadding(DensityUtils.dp2px((baseFragment.requireContext()), 6), 0, 0, 0);
                        editText.setBackgroundResource(R.drawable.shape_ics_inputx);
                        editText.setSingleLine(true);
                        editText.setTextSize(14);
                        // A field flagged in mapError keeps its error color when the row is
                        // rebuilt.
                        Boolean paperDataError = specificationAddBoxItem.carTonItem.mapError.get(itemL.fieldName);
                        if (paperDataError != null && paperDataError) {
                            editText.setTextColor(Color.parseColor("#FF4646"));
                        } else {
                            editText.setTextColor(Color.parseColor("#333333"));
                        }
                        PaperboardConfigBean.LayerConfigs cartonLayers = cartonConfigs.get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs
                                .get(layerCountNum);
                        // The initial value is the row's own mapFileName entry. When that is
                        // blank, it falls back to the config field's defaultValue, and that field
                        // must then exist in the layer's fields map. A stored literal "null" shows
                        // as empty. setCommitData copies the value into the carton item.
                        String defaultValue = specificationAddBoxItem.carTonItem.mapFileName.get(itemL.fieldName);
                        if (TextUtils.isEmpty(defaultValue)) {
                            if (cartonLayers != null) {
                                defaultValue = Objects.requireNonNull(cartonLayers.fields.get(itemL.fieldName)).defaultValue;
                                // The text is set before the watcher is added just below, so the
                                // initial value is neither range-checked nor reported to the view
                                // model.
                                editText.setText(defaultValue);
                                setCommitData(defaultValue, text);
                            }
                        } else {
                            defaultValue = ("null".equals(defaultValue)) ? "" : defaultValue;
                            editText.setText(defaultValue);
                            setCommitData(defaultValue, text);
                        }

                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                // The layer config is looked up at edit time, so it follows the
                                // item's current cartonPosition. In the pieces case, the letter is
                                // looked up in the first piece's fields.
                                PaperboardConfigBean.LayerConfigs cartonLayers = cartonConfigs
                                        .get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs
                                        .get(layerCountNum);
                                if (cartonLayers != null) {

                                    if (cartonLayers.pieces != null && cartonLayers.pieces.size() != 0) {
                                        PaperboardConfigBean.Fields itemL = cartonLayers.pieces.get(0).fields.get(text);
                                        if (itemL != null) {
                                            // A is valid from 0 up to half the size Y input, using
                                            // integer division. For example, with B 301 the limit
                                            // is 150, so 150 is accepted and 151 is flagged. When
                                            // B or A is empty, no check runs and the flag and
                                            // color stay as they were.
                                            if ("A".equals(text)) {
                                                String bString = mTxtSizeY.getText().toString();
                                                if (!TextUtils.isEmpty(bString) && !TextUtils.isEmpty(s.toString())) {
                                                    String aString = s.toString();
                                                    int bCount = Integer.parseInt(bString) / 2;
                                                    int aCount = Integer.parseInt(aString);
                                                    if (aCount <= bCount && aCount >= 0) {
                                                        editText.setTextColor(Color.parseColor("#333333"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, false);
                                                        specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), s.toString());
                                                        notifyCalculation(cartonConfigs, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                                                    } else {
                                                        editText.setTextColor(Color.parseColor("#FF4646"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, true);

                                                    }
                                                }

                                            } else {

                                                // Other letters must lie within minValue to
                                                // maxValue, where a blank bound counts as 0 and
                                                // empty input counts as 0. For example, with a
                                                // minimum of 0 and a maximum of 50, "60" is flagged
                                                // and "" is accepted as 0.
                                                int max = !TextUtils.isEmpty(itemL.maxValue) ? Integer.parseInt(itemL.maxValue) : 0;
                                                int min = !TextUtils.isEmpty(itemL.minValue) ? Integer.parseInt(itemL.minValue) : 0;
                                                int amntTwo = 0;
                                                if (!TextUtils.isEmpty(s.toString())) {
                                                    amntTwo = Integer.parseInt(s.toString());
                                                }
                                                if (amntTwo <= max && amntTwo >= min) {
                                                    editText.setTextColor(Color.parseColor("#333333"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, false);
                                                    specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), s.toString());
                                                    notifyCalculation(cartonConfigs, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                                                } else {
                                                    editText.setTextColor(Color.parseColor("#FF4646"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, true);
                                                }
                                            }
                                            // Whatever the range check decided, the field's
                                            // defaultValue, paperData, the view model and the
                                            // carton item's commit fields all receive the new
                                            // text.
                                            itemL.defaultValue = s.toString();
                                            specificationAddBoxItem.carTonItem.paperData.put(itemL.fieldName, itemL);
                                            viewModel.notifyFieldChange(itemL.fieldName, s.toString(), getAdapterPosition());
                                            setCommitData(s.toString(), text);
                                        }
                                    } else {
                                        // Without pieces, the same checks run against the
                                        // layer-level fields.
                                        PaperboardConfigBean.Fields itemL = cartonLayers.fields.get(text);
                                        if (itemL != null) {
                                            int max;
                                            if ("A".equals(text)) {
                                                String bCount = mTxtSizeY.getText().toString();
                                                if (!TextUtils.isEmpty(bCount) && !TextUtils.isEmpty(s.toString())) {
                                                    String bString = mTxtSizeY.getText().toString();
                                                    String aString = s.toString();
                                                    max = Integer.parseInt(bString) / 2;
                                                    int aCount = Integer.parseInt(aString);
                                                    if (aCount <= max && aCount >= 0) {
                                                        specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, false);
                                                        editText.setTextColor(Color.parseColor("#333333"));
                                                        specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), s.toString());
                                                        Log.e("xyz", s + "");
                                                        notifyCalculation(cartonConfigs, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                                                    } else {
                                                        editText.setTextColor(Color.parseColor("#FF4646"));
                                                        specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, true);
                                                    }
                                                }

                                            } else {
                                                // In this branch a blank maxValue or minValue counts
                                                // as 0; otherwise both must be numeric strings in
                                                // the config.
                                                max = !TextUtils.isEmpty(itemL.maxValue) ? Integer.parseInt(itemL.maxValue) : 0;
                                                int min = !TextUtils.isEmpty(itemL.minValue) ? Integer.parseInt(itemL.minValue) : 0;
                                                int amntTwo = 0;
                                                if (!TextUtils.isEmpty(s.toString())) {
                                                    int defaultValue = Integer.parseInt(s.toString());
                                                    amntTwo = defaultValue;
                                                }
                                                if (amntTwo <= max && amntTwo >= min) {
                                                    editText.setTextColor(Color.parseColor("#333333"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, false);
                                                    specificationAddBoxItem.carTonItem.mapDefaultValue.put(editText.getTag(), s.toString());
                                                    notifyCalculation(cartonConfigs, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                                                } else {
                                                    editText.setTextColor(Color.parseColor("#FF4646"));
                                                    specificationAddBoxItem.carTonItem.mapError.put(itemL.fieldName, true);
                                                }
                                            }
                                            itemL.defaultValue = s.toString();
                                            specificationAddBoxItem.carTonItem.paperData.put(itemL.fieldName, itemL);
                                            viewModel.notifyFieldChange(itemL.fieldName, s.toString(), getAdapterPosition());
                                            setCommitData(s.toString(), text);
                                        }
                                    }

                                }
                            }
                        });
                        // Focus on a formula input registers the keyboard callback for this row,
                        // like the fixed size inputs.
                        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    softKeyBoardListener.setOnSoftKeyBoardChangeListener(isShow -> {
                                        if (!isShow) viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                                    });
                                }
                            }
                        });
                        llLine.addView(editText);
                    } else {
                        LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        v.setMargins(DensityUtils.dp2px((baseFragment.requireContext()), 4), 0, 0, 0);
                        TextView textView = new TextView(baseFragment.requireContext());
                        textView.setLayoutParams(v);
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setTextSize(14);
                        textView.setText(itemL.fieldText);
                        llLine.addView(textView);

                    }

                }

            } else {
                Filed item = editContent.get(j);
                LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                v.setMargins(DensityUtils.dp2px((baseFragment.requireContext()), 4), 0, 0, 0);
                TextView textView = new TextView(baseFragment.requireContext());
                textView.setLayoutParams(v);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(14);
                textView.setText(item.filedText);
                llLine.addView(textView);

            }
        }
    }

    /**
     * Copies a formula field value into the carton item by its letter. J, S, W and A each go to
     * their own setter, with a blank W stored as "0", and any other letter is ignored. For
     * example, ("", "W") stores "0" and ("12", "Q") does nothing.
     */
    public void setCommitData(String string, String text) {
        if ("J".equals(text)) {
            specificationAddBoxItem.carTonItem.setTongue(string);
        } else if ("S".equals(text)) {
            specificationAddBoxItem.carTonItem.setShrinkage(string);
        } else if ("W".equals(text)) {
            String defaultValue = TextUtils.isEmpty(string) ? "0" : string;
            specificationAddBoxItem.carTonItem.setWiden(defaultValue);
        } else if ("A".equals(text)) {
            specificationAddBoxItem.carTonItem.setAttribute(string);

        }
    }


    /**
     * Redraws the piece selector for a newly chosen carton type. With pieces, it shows one or two
     * options and applies the item's piece through notifyPieceChanged with isCleanValue true;
     * without pieces, it hides the selector. Here only a piece code of "1" selects the first
     * option, so an empty code selects the second when two exist, whereas setZx treats an empty
     * code as the first.
     */
    public void hideShowPage(PaperboardConfigBean.LayerConfigs layerConfigs, LinearLayout llCartonStructure, TextView rbSheet, TextView rbPage, String layerCountNum,
                             final PaperboardConfigBean.LayerConfigs cartonLayerConfigs, final List<PaperboardConfigBean.CartonConfigs> cartonConfigs, final LinearLayout llLine, final LinearLayout llLineW, final TextView tvCount, final TextView mTvWireSize) {
        if (layerConfigs.pieces != null && layerConfigs.pieces.size() != 0) {
            String pieces = specificationAddBoxItem.carTonItem.getPiece();
            boolean isCheck = false;
            if (!TextUtils.isEmpty(pieces) && "1".equals(pieces)) {
                isCheck = true;

            }
            llCartonStructure.setVisibility(View.VISIBLE);
            if (layerConfigs.pieces.size() >= 2) {
                rbSheet.setVisibility(View.VISIBLE);
                rbPage.setVisibility(View.VISIBLE);


                if (isCheck) {
                    rbSheet.setSelected(true);
                    rbPage.setSelected(false);
                } else {
                    rbPage.setSelected(true);
                    rbSheet.setSelected(false);
                }
                notifyPieceChanged(isCheck, true, layerCountNum, cartonLayerConfigs, cartonConfigs, llLine, llLineW, tvCount, mTvWireSize);

                // Option labels come from the new type's layerConfigs and are set after
                // notifyPieceChanged has rebuilt the rows.
                rbSheet.setText(layerConfigs.pieces.get(0).pieceText);
                rbPage.setText(layerConfigs.pieces.get(1).pieceText);
            } else {
                rbSheet.setVisibility(View.VISIBLE);
                rbPage.setVisibility(View.GONE);
                rbSheet.setSelected(true);
                rbPage.setSelected(false);
                notifyPieceChanged(true, true, layerCountNum, cartonLayerConfigs, cartonConfigs, llLine, llLineW, tvCount, mTvWireSize);

                rbSheet.setText(layerConfigs.pieces.get(0).pieceText);
            }

        } else {
            llCartonStructure.setVisibility(View.GONE);
        }

    }


    /**
     * Applies a piece choice. It stores the piece code, text and pagePosition on the carton item,
     * rebuilds both formula rows, recalculates and refreshes the piece count. The layer config is
     * fetched again through cartonPosition, and the passed cartonLayerConfigs only supplies
     * expressions when that config has no pieces. Without a layer config for the layer count, only
     * pagePosition changes.
     */
    private void notifyPieceChanged(boolean isCheck, boolean isCleanValue, String layerCountNum,
                                    final PaperboardConfigBean.LayerConfigs cartonLayerConfigs, final List<PaperboardConfigBean.CartonConfigs> cartonConfigs, final LinearLayout llLine, final LinearLayout llLineW, final TextView tvCount, final TextView mTvWireSize
    ) {
        final List<PaperboardConfigBean.CartonConfigs> cartonConfigList = shareModel.getPaperboardConfig().cartonConfigs;
        final PaperboardConfigBean.LayerConfigs cartonLayers = cartonConfigList
                .get(specificationAddBoxItem.carTonItem.cartonPosition).layerConfigs
                .get(layerCountNum);
        if (isCheck) {
            specificationAddBoxItem.carTonItem.pagePosition = 0;
            if (cartonLayers != null) {
                // The piece code is set before the rows are rebuilt and recalculated, because
                // notifyCalculation picks the piece from getPiece().
                specificationAddBoxItem.carTonItem.setPiece("1");
                specificationAddBoxItem.carTonItem.setPieceText("一片式");

                String layersExpressions = cartonLayers.pieces != null && cartonLayers.pieces.size() != 0 ? cartonLayers.pieces.get(0).lengthExpression : cartonLayerConfigs.lengthExpression;
                String layerBesExpressions = cartonLayers.pieces != null && cartonLayers.pieces.size() != 0 ? cartonLayers.pieces.get(0).breadthExpression : cartonLayerConfigs.breadthExpression;
                // Both rows take their field definitions from the layer level, even when pieces
                // supply the expressions.
                addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLine, layersExpressions, layerCountNum, mTvWireSize, 1);
                addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLineW, layerBesExpressions, layerCountNum, mTvWireSize, 2);
                notifyCalculation(cartonConfigList, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                notifyCalculation(cartonConfigList, layerCountNum, mTvWireSize, llLineW,  specificationAddBoxItem);

                if (TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                    tvCount.setText("0");
                } else {
                    tvCount.setText(specificationAddBoxItem.carTonItem.getQuantity());
                }
                // Only user choices (isCleanValue true) notify the view model. Redraws during bind
                // pass false.
                if (isCleanValue) {
                    viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                }
            }

        } else {
            // When pieces exist there must be at least two, because the second piece's expressions
            // are read here.
            specificationAddBoxItem.carTonItem.pagePosition = 1;

            if (cartonLayers != null) {
                String layersExpressions = cartonLayers.pieces != null && cartonLayers.pieces.size() != 0 ? cartonLayers.pieces.get(1).lengthExpression : cartonLayerConfigs.lengthExpression;
                String layerBesExpressions = cartonLayers.pieces != null && cartonLayers.pieces.size() != 0 ? cartonLayers.pieces.get(1).breadthExpression : cartonLayerConfigs.breadthExpression;

                specificationAddBoxItem.carTonItem.setPiece("2");
                specificationAddBoxItem.carTonItem.pieceText = "二片式";
                addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLine, layersExpressions, layerCountNum, mTvWireSize, 1);
                addLongAndWidthCode(cartonLayers.fields, cartonConfigList, llLineW, layerBesExpressions, layerCountNum, mTvWireSize, 2);
                notifyCalculation(cartonConfigList, layerCountNum, mTvWireSize, llLine,  specificationAddBoxItem);
                notifyCalculation(cartonConfigList, layerCountNum, mTvWireSize, llLineW,  specificationAddBoxItem);

                if (isCleanValue) {
                    viewModel.notifyKeyboardHidden(specificationAddBoxItem, getAdapterPosition());
                }
                // The count shown is twice the quantity; for example, "40" shows 80, and an empty
                // quantity shows "0".
                if (!TextUtils.isEmpty(specificationAddBoxItem.carTonItem.getQuantity())) {
                    int i = Integer.parseInt(specificationAddBoxItem.carTonItem.getQuantity()) * 2;
                    tvCount.setText(i + "");
                } else {
                    tvCount.setText("0");
                }
            }
        }
    }

}
