/*
 * Lets the user file an after-sale request for the order rows passed in as JSON. Each row gets a
 * service type and a cause from a separate picker screen, has issue chips to tick, and has
 * quantity and amount fields to edit. The screen also collects up to nine photos and a short
 * description. Text watchers, chip clicks and picker results write each row's edits back into
 * selectList, and onViewClicked checks every row before anything is sent. Photos are uploaded one
 * at a time through the view model, and each success appends its URL to picInfo and starts the
 * next upload; after the last one, any earlier after-sale records in orderSameResult are shown in
 * a confirm dialog before the request is built from selectList and submitted.
 */
package com.dalranix.three.order.afterSale;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.order.AfterSaleAddViewModel;
import com.dalranix.three.repo.OrderSameBean;
import com.dalranix.three.repo.api.AfterSaleIssueBean;
import com.dalranix.three.repo.api.AfterSaleListBean;
import com.dalranix.three.repo.api.UploadIssueRequest;
import com.dalranix.three.utils.EditextLimitUtils;
import com.dalranix.three.utils.GlideEngine;
import com.dalranix.three.utils.PicSelectUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.ViewUtil;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.utils.permission.PermissionUtil;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.view.MyRecyclerView;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the after-sale form; as a MyPermissionResultListener it receives the result of the album
 * and camera permission check in permissionSuccess and permissionFail.
 */
public class AfterSaleAddNewFragment extends BaseFragment implements MyPermissionResultListener {

    /**
     * Bundle key that carries "success" in the result handed back after a submission succeeds.
     */
    public static final String ADD_AFTER_SALE_SUCCESS = "add_after_sale_success";

    /**
     * newInstance attaches no arguments, while onActivityCreated and initData read "orderId" and
     * "afterSaleListBean" from getArguments(), so the caller has to set a Bundle with those keys
     * before the fragment is shown.
     */
    public static AfterSaleAddNewFragment newInstance() {
        return new AfterSaleAddNewFragment();
    }

    @BindView(R.id.recycler_view_product)
    MyRecyclerView recyclerViewProduct;
    @BindView(R.id.upload_more_payment_image)
    RecyclerView uploadMorePaymentImage;//上传多张图片
    @BindView(R.id.ed_after_sales_content)
    EditText edAfterSalesContent;

    private AfterSaleAddViewModel mViewModel;
    private BaseRecyclerviewAdapter<AfterSaleListBean.ListBean> adapter;
    private BaseRecyclerviewAdapter<LocalMedia> picAdapter;
    private List<LocalMedia> picList = new ArrayList<>();

    /**
     * The rows being edited; watchers and chip clicks update their fields in place, picker results
     * replace a whole row, and uploadIssueData serializes the whole list as the request's
     * materials.
     */
    private List<AfterSaleListBean.ListBean> selectList = new ArrayList<>();//选中的数据
    /**
     * Request codes passed to showDialog for the service-type and cause pickers and matched again
     * in onFragmentResult.
     */
    private static final int REQUEST_CODE_AFTER_TYPE = 1001;  //选中服务类型回调
    private static final int REQUEST_CODE_AFTER_CAUSE = 1002;  //选中售后原因回调
    /**
     * Code handed to PermissionUtil.checkPermission and compared in permissionSuccess before the
     * photo picker opens.
     */
    private static final int REQUEST_PERMISSION_ALBUM = 1001;  //相册权限请求

    /**
     * Index of the row whose picker was opened last; onFragmentResult writes the returned row at
     * this index.
     */
    private int selectPosition;
    /**
     * Taken from the argument bean's isLwReversion; when true, the size line lists the width
     * before the length.
     */
    private boolean isLwFlag;
    /**
     * Number of photos uploaded so far in the current submission, which is also the index of the
     * next path to upload in subscribePicList.
     */
    private int upLoadCount;
    /**
     * Uploaded photo URLs, each followed by ";"; recreated every time the next button passes
     * validation of the rows and description.
     */
    private StringBuilder picInfo;
    /**
     * picInfo without its trailing ";", sent as the request's pics.
     */
    private String picRequest;

    /**
     * The duplicate-record dialog, held so a clicked record link and onDestroy can dismiss it.
     */
    private CommDialogUtils.CommDialog dialog;
    /**
     * Compressed paths of the chosen photos, rebuilt on each submit and used as the upload queue
     * by the issuePath observer.
     */
    private ArrayList<String> subscribePicList = new ArrayList<>();

    /**
     * The order is significant. Index 3 (complaint) is compared with each row's service type in
     * several places, and initData gives each entry the type code index + 1.
     */
    private String[] saleTypeData = {"仅退款", "退货退款", "退换货", "投诉"};//售后类型
    /**
     * The order matters: initData gives each cause the type code index + 1 and attaches the three
     * issue arrays below by index, 0 to appearance, 1 to performance and 2 to delivery.
     */
    private String[] saleCauseData = {"外观原因", "性能问题", "交付问题"};//售后原因

    private String[] saleAppearanceProblemData={"弯翘", "爆线", "破损", "折痕", "排骨纹", "起泡", "尺寸与方正度", "厚度与楞型", "面纸颜色","理堆不整齐","数量有误","不良数多","材质或克重有误","其它"};//问题选项（外观原因）
    private String[] salePerformanceProblemData={"边压强度", "破裂强度", "含水量","其它"};//问题选项（性能问题）
    private String[] saleDeliveryProblemData={"线路不合理","逾期交付","回签有误", "运输破损", "打包不规范", "装卸未垫纸板","其它"};//问题选项（交付问题）

    /**
     * Option beans built once in initData and handed to every row; the cause list carries the
     * issue chips whose selections onViewClicked collects.
     */
    private List<AfterSaleIssueBean> saleTypeBeanList=new ArrayList<>();
    private List<AfterSaleIssueBean> saleCauseBeanList=new ArrayList<>();



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_after_sale_add_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("提交反馈");
        // The view model is scoped to this fragment and must exist before initUploadImage
        // registers its observers.
        mViewModel = ViewModelProviders.of(this).get(AfterSaleAddViewModel.class);
        mViewModel.setOrderId(getArguments().getString("orderId"));
        // Two filters on the description: the project's input filter from EditextLimitUtils and a
        // cap of 50 characters.
        edAfterSalesContent.setFilters(new InputFilter[]{EditextLimitUtils.getInputFilter(), new InputFilter.LengthFilter(50)});
        // initData has to run first, because it fills selectList and attaches the option lists
        // that initAdapter's binding code reads.
        initData();
        initAdapter();
        initUploadImage();
    }

    //初始化主界面适配器
    private void initAdapter() {
        // One card per order row, bound from selectList; every bind rebuilds the card's texts,
        // chips, watchers and click listeners from the row.
        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        adapter = new BaseRecyclerviewAdapter<AfterSaleListBean.ListBean>(requireContext(), R.layout.order_after_sale_add_item) {
            // Reassigned on every bind, so a value from an earlier row never carries over.
            private String corrugatedType;
            @Override
            public void onUpdate(BaseAdapterHelper helper, AfterSaleListBean.ListBean item, int position) {
                // For example, corrugated type "B" turns the title into the material code followed
                // by "(B楞)"; an empty type adds nothing.
                if (!TextUtils.isEmpty(item.getCorrugatedType())){
                    corrugatedType = "(" + item.getCorrugatedType() + "楞)";
                } else {
                    corrugatedType = "";
                }
                helper.setText(R.id.tv_order_product, item.getMaterialCode() + corrugatedType);

                helper.setText(R.id.tv_order_product_price, "¥" + item.getProductPrice());

                String sizeX = StringUtils.getNotEndZero(item.getSizeX());
                String sizeY ;
                String kb;
                // When doorWidthOrder is "1", the second dimension is the door width, labelled 幅宽,
                // instead of sizeY, labelled 宽.
                if("1".equals(item.getDoorWidthOrder())){
                    kb="幅宽";
                    sizeY=StringUtils.getNotEndZero(item.getDoorWidth());
                }else {
                    kb="宽";
                    sizeY=StringUtils.getNotEndZero(item.getSizeY());
                }

                // Example: sizeX 1200 and sizeY 800 show "长*宽(mm):1200*800", or "宽*长(mm):800*1200"
                // when isLwFlag is set.
                if (isLwFlag){
                    helper.setText(R.id.tv_width_height, kb+"*长"+ "(mm):" + sizeY + "*" + sizeX);
                }else {
                    helper.setText(R.id.tv_width_height, "长*"+kb + "(mm):" + sizeX + "*" + sizeY);
                }


                helper.setText(R.id.tv_order_quantity, StringUtils.getNotEndZero(item.getQuantity())+"片");

                EditText editText = helper.getView(R.id.et_input_count);
                EditText etInputAmount = helper.getView(R.id.et_input_amount);
                // Views are recycled, so the watchers from an earlier bind are kept in view tags
                // and detached here; otherwise the setText calls below would fire them and write
                // this row's defaults into the row they were made for.
                TextWatcher oldCountWatcher = (TextWatcher) editText.getTag(R.id.et_input_count);
                if (oldCountWatcher != null) editText.removeTextChangedListener(oldCountWatcher);
                TextWatcher oldAmountWatcher = (TextWatcher) etInputAmount.getTag(R.id.et_input_amount);
                if (oldAmountWatcher != null) etInputAmount.removeTextChangedListener(oldAmountWatcher);
                //售后类型
                if (saleTypeData[3].equals(item.getAfterSaleType())){
                    editText.setText(StringUtils.getNotEndZero(item.getDeliveredQuantity()));
                }else {
                    editText.setText(StringUtils.getNotEndZero(item.getMaxQuantity()));
                }

                // The default amount is maxQuantity × valuationPrice, passed through
                // getFormatFloatWithTwo; for example, 100 and 0.35 give the product 35. Both
                // strings must parse as doubles, or parseDouble throws NumberFormatException.
                etInputAmount.setText(StringUtils.getFormatFloatWithTwo(Double.parseDouble(item.getMaxQuantity())*Double.parseDouble(item.getValuationPrice())));
                // The watchers are attached further down, so the defaults are stored here.
                selectList.get(position).setApplyQuantity(editText.getText().toString());
                selectList.get(position).setApplyAmount(etInputAmount.getText().toString());

                ImageView ivOrderProduct = helper.getView(R.id.iv_order_product);
                Glide.with(ivOrderProduct).load(StringUtils.getCorrugateImageUrl(item.getCorrugatedType())).into(ivOrderProduct);
                // The two number lines are hidden on this card.
                helper.setVisible(R.id.tv_fknumber, false);
                helper.setVisible(R.id.tv_ksnumber, false);

                //纸箱信息
                if (item.cartonParam != null){
                    helper.setVisible(R.id.tv_zx_text1,View.VISIBLE);
                    helper.setVisible(R.id.tv_zx_text2,View.VISIBLE);
                    TextView tv_zx_text1 = helper.getView(R.id.tv_zx_text1);
                    tv_zx_text1.setText("纸箱信息："+item.cartonParam.typeText+(TextUtils.isEmpty(item.cartonParam.pieceText)?"(一片式)":"("+item.cartonParam.pieceText+")"));
                    helper.setText(R.id.tv_zx_text2,"长*宽*高(mm):"+item.cartonParam.length+"*"+item.cartonParam.breadth+"*"+item.cartonParam.height);
                }else {
                    helper.setVisible(R.id.tv_zx_text1,View.GONE);
                    helper.setVisible(R.id.tv_zx_text2,View.GONE);
                }

                helper.setVisible(R.id.tv_msnumber, true);
                // An empty meter value, or one that parses to zero, shows "--"; a non-numeric
                // string makes parseDouble throw.
                if (TextUtils.isEmpty(item.productMetre) || Double.parseDouble(item.productMetre) == 0) {
                    helper.setText(R.id.tv_msnumber, "米数:--");
                } else {
                    helper.setText(R.id.tv_msnumber, "米数:" + item.productMetre+"米");
                }


                helper.setText(R.id.tv_practical_amount, "实付：¥" + item.getTotalPrice());
                TextView tvOrderLine = helper.getView(R.id.tv_order_line);
                // The title reads 净边 only for cutting mode 1, so mode 4 gets 毛边.
                String textTitle = (1 == item.getCuttingMode()) ? "(净边有压线/" : "(毛边有压线/";
                // Modes 1 and 4 describe the crease line in full, and modes 2 and 3 show fixed
                // texts; any other mode leaves the text from an earlier bind in place.
                switch (item.getCuttingMode()) {
                    case 1:
                    case 4:
                        String lineName = "";
                        String lineDepthName = ")";
                        // lineMode must be an integer string; values other than 1 to 3 leave
                        // lineName empty.
                        int i = Integer.parseInt(item.getLineMode());
                        switch (i) {
                            case 1:
                                lineName = "(凹凸";
                                break;
                            case 2:
                                lineName = "(平压";
                                break;
                            case 3:
                                lineName = "(尖尖";
                                break;
                            default:
                                break;
                        }
                        // Depth values other than "1" to "3" leave just ")". Full example:
                        // lineSize "30+40", mode 1, lineMode "2" and lineDepth "3" give
                        // "压线信息：30+40(净边有压线/(平压/加深)".
                        String lineDepth = item.getLineDepth();
                        if (lineDepth.equals("1")){
                            lineDepthName = "/普通)";
                        }else if (lineDepth.equals("2")){
                            lineDepthName = "/减浅)";
                        }else if(lineDepth.equals("3")){
                            lineDepthName = "/加深)";
                        }
                        tvOrderLine.setText("压线信息：" + item.getLineSize() + textTitle + lineName + lineDepthName);
                        break;
                    case 2:
                        tvOrderLine.setText("压线信息: 净边无压线");
                        break;
                    case 3:
                        tvOrderLine.setText("压线信息: 毛边");
                        break;
                    default:
                        break;
                }
                // Shows the type and cause texts that the pickers stored on the row.
                helper.setText(R.id.tv_service_type,item.getAfterSaleType())
                        .setText(R.id.tv_after_sale,item.getAfterSaleCause());

                // The amount row is shown only for service types 0, 1 and 2.
                if (item.getServiceType()!=0&&item.getServiceType()!=1&&item.getServiceType()!=2){
                    helper.setVisible(R.id.ll_apply_amount,View.GONE);
                }else {
                    helper.setVisible(R.id.ll_apply_amount,View.VISIBLE);
                }

                // Only a cause marked as selected gets its issue chips built. The break at the
                // end of that branch leaves the cause loop, so the watchers and click listeners
                // further down are attached on every bind.
                for (int j = 0; j < item.getSaleCauseBeanList().size(); j++) {
                    AfterSaleIssueBean afterSaleIssueBean = item.getSaleCauseBeanList().get(j);
                    if (afterSaleIssueBean.isSelect()){
                        FlexboxLayout flexboxLayout = helper.getView(R.id.gv_item);
                        // Old chips are removed first so that rebinding a recycled card does not
                        // stack a second set of chips.
                        flexboxLayout.removeAllViews();

                        for (int k = 0; k < afterSaleIssueBean.getItemBeanList().size(); k++) {

                            AfterSaleIssueBean.AfterSaleIssueItemBean issueBean = afterSaleIssueBean.getItemBeanList().get(k);
                            // Each chip is built in code, with margins and padding converted from
                            // dp through ViewUtil.dip2px and 12sp text.
                            TextView textView = new TextView(getActivity());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(ViewUtil.dip2px(getActivity(), 0), ViewUtil.dip2px(getActivity(), 10), ViewUtil.dip2px(getActivity(), 10), ViewUtil.dip2px(getActivity(), 5));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            textView.setPadding(ViewUtil.dip2px(getActivity(), 12), ViewUtil.dip2px(getActivity(), 2), ViewUtil.dip2px(getActivity(), 12), ViewUtil.dip2px(getActivity(), 2));
                            textView.setText(issueBean.getIssue());
                            textView.setLayoutParams(layoutParams);
                            flexboxLayout.addView(textView);

                            // Selected issues use the highlighted background and theme colour; the
                            // others use the grey style.
                            if (issueBean.isSelect()) {
                                textView.setBackground(getResources().getDrawable(R.drawable.shape_round_ffebd0_10));
                                textView.setTextColor(getResources().getColor(R.color.theme_blue_color));
                            } else {
                                textView.setBackground(getResources().getDrawable(R.drawable.shape_round_ededed_10));
                                textView.setTextColor(getResources().getColor(R.color.color6));
                            }

                            // k is copied into a final local so the listener can write the toggled
                            // bean back at the same index.
                            int finalK = k;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean select = issueBean.isSelect();
                                    issueBean.setSelect(!select);

                                    // Writes the toggled bean into the row's cause entry whose
                                    // type matches afterReasonType, at index k, because that is
                                    // the entry onViewClicked reads selections from.
                                    for (int n = 0; n < selectList.get(position).getSaleCauseBeanList().size(); n++) {
                                        AfterSaleIssueBean bean = selectList.get(position).getSaleCauseBeanList().get(n);
                                       if (item.getAfterReasonType()==bean.getType()){
                                               selectList.get(position).getSaleCauseBeanList().get(n).getItemBeanList().set(finalK, issueBean);
                                       }
                                    }

                                    // select holds the value before the toggle, so !select means
                                    // the chip is now selected.
                                    if (!select) {
                                        textView.setBackground(getResources().getDrawable(R.drawable.shape_round_ffebd0_10));
                                        textView.setTextColor(getResources().getColor(R.color.theme_blue_color));
                                    } else {
                                        textView.setBackground(getResources().getDrawable(R.drawable.shape_round_ededed_10));
                                        textView.setTextColor(getResources().getColor(R.color.color6));
                                    }
                                }
                            });
                        }
                        break;
                    }
                }

                // Keeps applyQuantity in step with the field and recomputes the amount; setting
                // etInputAmount then fires amountWatcher, which stores the new amount. For
                // example, a count of "50" at price "0.35" passes 17.5 to the formatter, and an
                // empty count clears the amount.
                TextWatcher countWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        selectList.get(position).setApplyQuantity(s.toString());
                        if (!TextUtils.isEmpty(s.toString())){
                            String doubleTwo = StringUtils.getFormatFloatWithTwo(Double.parseDouble(s.toString()) *  Double.parseDouble(item.getValuationPrice()));
                            etInputAmount.setText(doubleTwo);
                        }else {
                            etInputAmount.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Stored under the view's own id as the tag key so the next bind can find and
                // remove it.
                editText.addTextChangedListener(countWatcher);
                editText.setTag(R.id.et_input_count, countWatcher);

                // Lets the user override the computed amount; applyAmount always follows whatever
                // the amount field shows.
                TextWatcher amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        selectList.get(position).setApplyAmount(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                etInputAmount.addTextChangedListener(amountWatcher);
                etInputAmount.setTag(R.id.et_input_amount, amountWatcher);
                // selectPosition is recorded before the picker opens because the picker's result
                // carries only the row itself; mode 0 picks the service type and mode 1 the cause,
                // and each receives the current row as JSON.
                helper.setOnClickListener(R.id.ll_service_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = position;
                        showDialog(AfterSaleTypeFragment.newInstance(0,new Gson().toJson(selectList.get(position))),REQUEST_CODE_AFTER_TYPE);
                    }
                });
                helper.setOnClickListener(R.id.ll_after_sale, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = position;
                        showDialog(AfterSaleTypeFragment.newInstance(1,new Gson().toJson(selectList.get(position))),REQUEST_CODE_AFTER_CAUSE);
                    }
                });
            }
        };
        // The adapter binds selectList, which initData has already filled.
        adapter.setData(selectList);
        recyclerViewProduct.setAdapter(adapter);

    }

    /**
     * Without the "afterSaleListBean" argument, selectList stays empty, and onViewClicked then
     * skips the row checks altogether.
     */
    private void initData() {
        String stringExtra = getArguments().getString("afterSaleListBean");
        if (!TextUtils.isEmpty(stringExtra)){
            AfterSaleListBean afterSaleListBean = new Gson().fromJson(stringExtra, AfterSaleListBean.class);
            isLwFlag = afterSaleListBean.isLwReversion();
            selectList.addAll(afterSaleListBean.getList());
        }

        //售后类型
        for (int i = 0; i < saleTypeData.length; i++) {
            // Type codes run from 1 to 4 in array order; for example, 投诉 at index 3 gets code 4.
            saleTypeBeanList.add(AfterSaleIssueBean.create(saleTypeData[i],i + 1));
        }

        //售后原因
        for (int i = 0; i < saleCauseData.length; i++) {
            saleCauseBeanList.add(AfterSaleIssueBean.create(saleCauseData[i],i + 1));
        }

        // Attaches each issue array to the cause at the same index, so cause code 1 carries the
        // appearance issues.
        for (int i = 0; i < saleCauseBeanList.size(); i++) {
            if (i == 0){//外观原因
                saleCauseBeanList.get(0).setItemBeanList(saleAppearanceProblemData);
            }else if (i == 1){//性能问题
                saleCauseBeanList.get(1).setItemBeanList(salePerformanceProblemData);
            }else if (i == 2){//交付问题
                saleCauseBeanList.get(2).setItemBeanList(saleDeliveryProblemData);
            }
        }

        // Every row receives these option lists, and its chip selections are then read from the
        // cause list the row holds.
        for (int i = 0; i < selectList.size(); i++) {
            selectList.get(i).setSaleTypeBeanList(saleTypeBeanList);
            selectList.get(i).setSaleCauseBeanList(saleCauseBeanList);
        }
    }


    /**
     * Does nothing for a null or empty list. Cancel, and the dialog's own cancel, hide the loading
     * indicator left over from the upload; confirm submits the request.
     */
    private void showTipsDialog(List<OrderSameBean> data) {

        if (data!=null && data.size()>0){
            dialog = CommDialogUtils.showCommDialog(requireActivity(), R.layout.common_dialog, (view, dialog) -> {
                ((TextView)view.findViewById(R.id.dialog_title)).setText("提示");
                TextView dialogContent = view.findViewById(R.id.dialog_content);
                dialogContent.setText(getSpan(data));
                dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
                dialogContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                dialogContent.setGravity(Gravity.LEFT);
                ((TextView)view.findViewById(R.id.button_cancel)).setText("取消");
                ((TextView)view.findViewById(R.id.button_confirm)).setText("确定");
                view.findViewById(R.id.button_cancel).setOnClickListener(v -> {
                    hideLoading();
                    dialog.dismiss();
                });
                // The lambda's dialog parameter shadows the field, so these listeners act on the
                // dialog that was just built.
                dialog.setOnCancelListener(d -> hideLoading());
                view.findViewById(R.id.button_confirm).setOnClickListener(v -> {
                    uploadIssueData();
                    dialog.dismiss();
                });
            });
            dialog.show();
        }
    }

    /**
     * Builds "该笔订单您已有过：", then the record lines, then "等N笔申请售后…", where N is the list size; two
     * records give "等2笔".
     */
    private SpannableStringBuilder getSpan(List<OrderSameBean> data) {
        SpanUtils spanUtils = new SpanUtils();

        spanUtils.append("该笔订单您已有过：\n");
        setTextStyle(spanUtils,14,getResources().getColor(R.color.color3));

        getSameOrders(spanUtils,data);

        spanUtils.append("等"+data.size()+"笔申请售后，请在此确认是否申请此次售后？");
        setTextStyle(spanUtils,14,getResources().getColor(R.color.color3));

        return spanUtils.create();
    }

    /**
     * 拼接相关订单
     */
    private void getSameOrders(SpanUtils spanUtils,List<OrderSameBean> data) {
        spanUtils.append("\"");
        setTextStyle(spanUtils,13,getResources().getColor(R.color.color6));
        for (int i = 0; i < data.size(); i++) {
            OrderSameBean bean = data.get(i);
            StringBuilder builder=new StringBuilder();
            // Joins the issue types with "、" and then swaps the last character for ",";
            // ["弯翘","破损"] becomes "弯翘、破损,". At least one type is expected, because with none the
            // replace range starts at -1 and StringBuilder throws.
            for (String itemType : bean.getTypesList()) {
                builder.append(itemType+"、");
            }
            builder.replace(builder.length()-1,builder.length(),",");

            // Line layout: time T, code C, those types and quantity 20 give "T,C,弯翘、破损,20片".
            spanUtils.append(bean.getRecordTimeStr()+",");
            setTextStyle(spanUtils,13,getResources().getColor(R.color.color6));

            spanUtils.append(bean.getRecordCode());
            setTextStyle(spanUtils,13,getResources().getColor(R.color.color6));
            // The click span styles the record code appended just before it; a click pushes
            // AfterSaleDetailsFragment for that record id in mode 0 and closes the dialog.
            spanUtils.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    requireNavigationFragment()
                            .pushFragment(AfterSaleDetailsFragment.newInstance(""+bean.getRecordId(), 0));
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.tink_color));
                    ds.setUnderlineText(false);
                }
            });

            // Records are separated by line breaks, with none after the last one.
            if (i==data.size()-1) {
                spanUtils.append(","+builder+bean.getApplyQuantity()+"片");
            }else {
                spanUtils.append(","+builder+bean.getApplyQuantity()+"片\n");
            }
            setTextStyle(spanUtils,13,getResources().getColor(R.color.color6));
        }
        spanUtils.append("\"\n");
    }


    /**
     * Applies the size, in sp because of the true flag, and the colour to the segment appended
     * most recently.
     */
    public void setTextStyle(SpanUtils utils, int fontSize, int textColor){
        utils.setFontSize(fontSize,true).setForegroundColor(textColor);
    }

    //图片适配器
    private void initUploadImage() {
        // The null entry is the add tile; deleting a photo and the picker result both keep it at
        // the end of the list, so a photo's adapter position equals its index in the preview list.
        picList.add(null);
        // The photos are laid out in a grid of four columns.
        uploadMorePaymentImage.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        picAdapter = new BaseRecyclerviewAdapter<LocalMedia>(requireContext(), R.layout.order_after_sale_icon_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, LocalMedia item, int position) {
                ImageView picImage = helper.getView(R.id.subscribe_pic);
                ImageView ivDelete = helper.getView(R.id.iv_del);

                // The add tile shows the add icon and hides the delete button.
                if (item == null) {
                    Glide.with(picImage).load(R.mipmap.order_add_icon).into(picImage);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    Glide.with(picImage).load(item.getCompressPath()).into(picImage);
                    ivDelete.setVisibility(View.VISIBLE);
                }

                picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item == null) {
                            // Asks for storage and camera permissions; permissionSuccess opens the
                            // picker once they are granted.
                            PermissionUtil.checkPermission(AfterSaleAddNewFragment.this, REQUEST_PERMISSION_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                        } else {
                            // The preview leaves out the add tile, and because that tile sits
                            // last, position also indexes the tapped photo here.
                            List<LocalMedia> previewPic = new ArrayList<>();
                            for (int i = 0; i < picList.size(); i++) {
                                if (picList.get(i) != null) {
                                    previewPic.add(picList.get(i));
                                }
                            }
                            PictureSelector.create(requireActivity())
                                    .themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                    .openExternalPreview(position, previewPic);
                        }
                    }
                });
                //图片删除按钮
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting from a full set of nine photos, which has no add tile, brings
                        // the add tile back.
                        picList.remove(item);
                        if (!picList.contains(null)) picList.add(null);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        picAdapter.setData(picList);
        uploadMorePaymentImage.setAdapter(picAdapter);

        // getContentIfNotHandled returns null for an event that was already handled, so a
        // re-delivered value does not restart the upload chain.
        mViewModel.issuePath.observe(this, resourceEvent -> {
            Resource<String> stringResource = resourceEvent.getContentIfNotHandled();
            if (stringResource != null) {
                switch (stringResource.status){
                    case LOADING:
                        // Only the first upload shows the loading indicator, so the uploads that
                        // follow do not reopen it.
                        if (upLoadCount == 0)showLoading("正在加载");
                        break;
                    case SUCCESS:
                        String url = stringResource.data;
                        picInfo.append(url).append(";");
                        upLoadCount += 1;
                        // With three photos: the success at index 0 starts path 1, the success at
                        // index 1 starts path 2, and the third success brings the count to 3,
                        // which equals the queue size and moves on to the duplicate check.
                        if (upLoadCount== subscribePicList.size()){//最后一张
                            checkIsHaveSameOrders();
                        }else {
                            mViewModel.submitPicClicked(subscribePicList.get(upLoadCount));
                        }
                        break;
                    default:
                        // A failed upload stops the chain; the next press of the button resets
                        // picInfo and the counter.
                        hideLoading();
                        showError(stringResource.message);
                        break;
                }
            }
        });

        mViewModel.orderSameResult.observe(this, listResource -> {

        });

        //提交
        mViewModel.applyAfterSale.observe(this, res ->{
            switch (res.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString(ADD_AFTER_SALE_SUCCESS, "success");
                    setResult(Activity.RESULT_OK, bundle);
                    getNavigationFragment().popFragment();
                    showText("提交成功");
                    break;
                default:
                    hideLoading();
                    showError(res.message);
                    break;
            }
        });
    }

    /**
     * 先判断是否存在相同售后
     */
    private void checkIsHaveSameOrders() {
        Resource<List<OrderSameBean>> listResource = mViewModel.orderSameResult.getValue();
        if (listResource!=null && listResource.data!=null && listResource.data.size()>0){
            showTipsDialog(mViewModel.orderSameResult.getValue().data);
        }else {
            uploadIssueData();
        }
    }

    /**
     * 提交售后
     */
    private void uploadIssueData() {
        String issueContent = edAfterSalesContent.getText().toString();
        if (!TextUtils.isEmpty(picInfo)){
            // "u1;u2;" becomes "u1;u2". When picInfo is empty, picRequest keeps whatever value it
            // already had.
            picRequest = picInfo.substring(0, picInfo.length() - 1);// 去掉最后的;
        }
        UploadIssueRequest request=new UploadIssueRequest();
        // Whole rows are serialized, including the types that onViewClicked set on them.
        request.setMaterials(new Gson().toJson(selectList));
        request.setContent(issueContent);
        request.setPics(picRequest);

        if (selectList!=null&&selectList.size()>0){
            // The top-level reason, service type, quantity, amount and types come only from the
            // first row.
            request.setAfterSaleReason(selectList.get(0).getAfterReasonType());
            request.setServiceType(selectList.get(0).getServiceType());
            request.setApplyQuantity(selectList.get(0).getApplyQuantity());
            request.setApplyAmount(selectList.get(0).getApplyAmount());
            StringBuilder typeBuilder=new StringBuilder();
            // Joins the first row's types with commas; ["弯翘","破损"] becomes "弯翘,破损".
            for (int i = 0; i < selectList.get(0).getTypes().size(); i++) {
                if (i==selectList.get(0).getTypes().size()-1){
                    typeBuilder.append(selectList.get(0).getTypes().get(i));
                }else {
                    typeBuilder.append(selectList.get(0).getTypes().get(i));
                    typeBuilder.append(",");
                }
            }
            request.setTypes(typeBuilder.toString());
        }

        mViewModel.uploadIssue(request);
    }

    @Override
    public void permissionSuccess(int code) {
        if (code == REQUEST_PERMISSION_ALBUM) {
            PicSelectUtils.onAddPicClick(this, picList, 9, 188, true);
        }
    }

    @Override
    public void permissionFail(int code) {

    }

    @AppFuncTrack(buttonId = "17",module = 1)
    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                //点击下一步后检查是否都已经选择
                List<AfterSaleListBean.ListBean> needToSelectList = new ArrayList<>(selectList);
                for (int i = 0; i < needToSelectList.size(); i++) {
                    AfterSaleListBean.ListBean listBean = needToSelectList.get(i);
                    if (listBean.getServiceType()==0){
                        showText("请输入服务类型");
                        return;
                    }

                    if (listBean.getAfterReasonType()==0){
                        showText("请输入售后原因");
                        return;
                    }

                    //查询问题
                    List<String> types=new ArrayList<>();
                    // Only issues under the cause that matches afterReasonType count toward the
                    // selection.
                    if (listBean.getSaleCauseBeanList()!=null) {
                        for (int j = 0; j < listBean.getSaleCauseBeanList().size(); j++) {
                            AfterSaleIssueBean  bean = listBean.getSaleCauseBeanList().get(j);
                            if (listBean.getAfterReasonType()==bean.getType()){
                                for (int k = 0; k < bean.getItemBeanList().size(); k++) {
                                    AfterSaleIssueBean.AfterSaleIssueItemBean  itemBean = bean.getItemBeanList().get(k);
                                    if (itemBean.isSelect()){
                                        types.add(itemBean.getIssue());
                                    }
                                }
                                break;
                            }
                        }
                    }
                    needToSelectList.get(i).setTypes(types);

                    if (types.size()==0){
                        showText("请选择问题");
                        return;
                    }
                    if (TextUtils.isEmpty(needToSelectList.get(i).getApplyQuantity())){
                        showText("请输入申请售后数量");
                        return;
                    }
                    // A maxQuantity or maxPrice of zero means the row has nothing left to claim.
                    if (Double.parseDouble(needToSelectList.get(i).getMaxQuantity())==0||Double.parseDouble(needToSelectList.get(i).getMaxPrice())==0){
                        showText("该订单已全部提交售后，请不要重复提交");
                        return;
                    }
                    // Complaints are limited by the delivered quantity and other types by
                    // maxQuantity; for example, maxQuantity "100" with applyQuantity "120" shows
                    // "不可超过当前订单可提交售后数量100片".
                    if (saleTypeData[3].equals(needToSelectList.get(i).getAfterSaleType())){
                        if (Double.parseDouble(needToSelectList.get(i).getApplyQuantity())>Double.parseDouble(needToSelectList.get(i).getDeliveredQuantity())){
                            showText("不可超过当前订单可提交售后数量"+needToSelectList.get(i).getDeliveredQuantity()+"片");
                            return;
                        }
                    }else {
                        if (Double.parseDouble(needToSelectList.get(i).getMaxQuantity())==0){
                            showText("该订单已全部提交售后，请不要重复提交");
                            return;
                        }
                        if (Double.parseDouble(needToSelectList.get(i).getApplyQuantity())>Double.parseDouble(needToSelectList.get(i).getMaxQuantity())){
                            showText("不可超过当前订单可提交售后数量"+needToSelectList.get(i).getMaxQuantity()+"片");
                            return;
                        }
                    }
                    //投诉可以不填金额
                    if (needToSelectList.get(i).getServiceType()==1 || needToSelectList.get(i).getServiceType()==2 ){
                        if (TextUtils.isEmpty(needToSelectList.get(i).getApplyAmount())){
                            showText("请输入申请售后金额");
                            return;
                        }
                    }

                    // For example, maxPrice "200" with an amount of "250" is rejected on 仅退款 with
                    // "…200元", but passes on 退换货.
                    if (!TextUtils.isEmpty(needToSelectList.get(i).getApplyAmount())
                            && Double.parseDouble(needToSelectList.get(i).getApplyAmount())>Double.parseDouble(needToSelectList.get(i).getMaxPrice())){
                        // An amount over maxPrice is rejected only while the row's service is
                        // 仅退款 or 退货退款.
                        if (saleTypeData[0].equals(needToSelectList.get(i).getAfterSaleType()) || saleTypeData[1].equals(needToSelectList.get(i).getAfterSaleType())){
                            showText("不可超过当前订单可提交售后金额"+needToSelectList.get(i).getMaxPrice()+"元");
                            return;
                        }
                    }
                }

                // The description must contain something other than whitespace.
                if (TextUtils.isEmpty(edAfterSalesContent.getText().toString().trim())) {
                    showText("请输入问题描述");
                    return;
                }
                // A fresh buffer for each attempt, so URLs from a failed earlier run are dropped.
                picInfo = new StringBuilder();
                // A size of one means the list holds only the add tile and no photo.
                if (picList == null || picList.size() == 1) {
                    showText("请提交商品图片");
                    return;
                } else {
                    subscribePicList.clear();
                    for (int i = 0; i < picList.size(); i++) {
                        if (picList.get(i) != null) {
                            subscribePicList.add(picList.get(i).getCompressPath());
                        }
                    }
                    if (subscribePicList.size() > 0) {
                        //上传
                        upLoadCount = 0;
                        // Uploads only the first path; the issuePath observer drives the rest of
                        // the chain.
                        mViewModel.submitPicClicked(subscribePicList.get(0));
                    } else {
                        checkIsHaveSameOrders();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the row at selectPosition with the picker's returned "data" row and rebinds; a
     * cancelled picker or a missing row changes nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle result) {
        super.onFragmentResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK && result != null){
            if (requestCode == REQUEST_CODE_AFTER_TYPE || requestCode == REQUEST_CODE_AFTER_CAUSE){
                AfterSaleListBean.ListBean listBean = result.getParcelable("data");
                if (listBean != null) {
                    selectList.set(selectPosition, listBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // picList is rebuilt from the picker's result, and the add tile is appended while there
        // are fewer than nine photos; nine photos leave no add tile.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 188) {
                picList.clear();
                picList.addAll(PictureSelector.obtainMultipleResult(data));
                if (picList.size() < 9) {
                    picList.add(null);
                }
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses and drops the duplicate-record dialog when the fragment is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog=null;
        super.onDestroy();
    }
}
