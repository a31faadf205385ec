/*
 * Renders after-sale records in a RecyclerView. Each row shows a status text, the record code, an
 * order-type icon and one inflated sub-view per product with price, material, size and quantity.
 * The adapter uses the list object it is given; setData swaps it and redraws every row.
 * setLwReversion picks length-first or width-first size text for rows bound afterwards. A click on
 * the order_item layout goes to IOnClick with the record and its bind-time position.
 */
package com.dalranix.three.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.utils.StringUtils;

import java.util.List;

public class AfterSaleListAdapter extends RecyclerView.Adapter<AfterSaleListAdapter.CustomerViewHolder> {

    private LayoutInflater inflater;
    private IOnClick iOnClick;
    private List<OrderAfterSaleListBean.ListBean> list;
    private Context context;
    /**
     * False by default, which gives the length-first order "长*宽".
     */
    private boolean lwReversion;

    public AfterSaleListAdapter(List<OrderAfterSaleListBean.ListBean> list, Context context, IOnClick iOnClick) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.iOnClick = iOnClick;
        this.context = context;
    }

    /**
     * Nothing is notified here, so rows already on screen keep the old order until they are
     * rebound, for example through setData.
     */
    public void setLwReversion(boolean lwReversion) {
        this.lwReversion = lwReversion;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row root's XML layout params, so RecyclerView
        // applies its default params to the row.
        return new CustomerViewHolder(inflater.inflate(R.layout.adapter_aftersale_list, null), context);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        holder.bind(list.get(position), position);
    }

    /**
     * The list must not be null, because getItemCount calls size() on it.
     */
    public void setData(List<OrderAfterSaleListBean.ListBean> listBeans) {
        this.list = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the clicked record and the position it had when its row was last bound.
     */
    public interface IOnClick {
        void onItemClick(OrderAfterSaleListBean.ListBean listBean, int position);
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_item_status)
        TextView orderItemStatus;
        @BindView(R.id.order_item)
        LinearLayout linearLayout;
        @BindView(R.id.rootline)
        LinearLayout mLinRootProducts;
        @BindView(R.id.order_item_orderId)
        TextView orderItemorderId;
        @BindView(R.id.order_item_type)
        ImageView imgImgType;

        Context context;

        CustomerViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(final OrderAfterSaleListBean.ListBean data, final int position) {
            // The listener is replaced on every bind so that it captures this row's current record
            // instead of the one a recycled holder showed before.
            linearLayout.setOnClickListener(v -> {
                if (iOnClick != null)
                    iOnClick.onItemClick(data, position);
            });
            //进行状态的解析
            String s = "";
            // Status 0 shows "已提交", 2 shows "处理完成" and 3 shows "退款中". Any other value, such as 1,
            // sets empty text, which also clears leftover text on a recycled row.
            if (data.getStatus() == 0) {
                s = "已提交";
            } else if (data.getStatus() == 2) {
                s = "处理完成";
            } else if (data.getStatus() == 3) {
                s = "退款中";
            }
            orderItemStatus.setText(s);
            orderItemorderId.setText("售后单号： " + data.getRecordCode());

            final List<OrderAfterSaleListBean.ListBean.ProductsBean> products = data.getProducts();

            // Flag 1 shows order_purchase and 3 shows order_group. Any other flag clears the image
            // so a recycled row loses its old icon.
            if (1 == data.getProprietaryFlag()) {
                imgImgType.setImageResource(R.mipmap.order_purchase);
            } else if (3 == data.getProprietaryFlag()) {
                imgImgType.setImageResource(R.mipmap.order_group);
            } else {
                imgImgType.setImageDrawable(null);
            }

            // The holder is recycled, so old product views must be removed first or the products
            // of earlier records would pile up.
            mLinRootProducts.removeAllViews();
            if (products != null && products.size() > 0) {
                for (int i = 0; i < products.size(); i++) {
                    final OrderAfterSaleListBean.ListBean.ProductsBean productsBean = products.get(i);
                    // A new sub-view is inflated for every product on every bind; none are reused.
                    View view = LayoutInflater.from(context).inflate(R.layout.include_views, null);
                    ((TextView) view.findViewById(R.id.price)).setText("¥" + StringUtils.getFormat(productsBean.getTransactionPrice()));
                    ImageView mImgProduction = view.findViewById(R.id.content_head);
                    // The same placeholder image is shown while loading and when the load fails.
                    Glide.with(context).load(productsBean.getCorrugatedTypeImg()).placeholder(R.mipmap.carmea_placeholder).error(R.mipmap.carmea_placeholder).into(mImgProduction);
                    TextView materialCode = view.findViewById(R.id.materialCode);
                    String corrugatedTypeText = "";
                    // TextUtils.isEmpty also covers null. For example, material "K3" with type
                    // "BC" shows "K3(BC楞)", and an empty type shows just "K3".
                    if (!TextUtils.isEmpty(productsBean.getCorrugatedType())) {
                        corrugatedTypeText = "(" + productsBean.getCorrugatedType() + "楞)";
                    }
                    materialCode.setText(productsBean.getMaterialCode() + corrugatedTypeText);
                    String unitText = "";
                    // Unit flag 0 means millimetres; any other value is shown as inches.
                    if (productsBean.getUnitFlag() == 0) {
                        unitText = "(mm)";
                    } else {
                        unitText = "(in)";
                    }
                    String widthLabel = "";
                    String widthValue = "";
                    String lengthValue = productsBean.getSizeX();
                    // "1".equals is null-safe. Door-width products use the label "幅宽" with
                    // getDoorWidth(); all others use "宽" with getSizeY().
                    if ("1".equals(productsBean.getDoorWidthOrder())) {
                        widthLabel = "幅宽";
                    } else {
                        widthLabel = "宽";
                    }
                    if ("1".equals(productsBean.getDoorWidthOrder())) {
                        widthValue = productsBean.getDoorWidth();
                    } else {
                        widthValue = productsBean.getSizeY();
                    }
                    TextView textView = view.findViewById(R.id.size);
                    TextView tvBoxSize = view.findViewById(R.id.tv_box_size);
                    // For sizeX "500", sizeY "300" in mm, the text is "长*宽(mm)：500*300" by default
                    // and "宽*长(mm)：300*500" when lwReversion is true.
                    if (lwReversion) {
                        textView.setText(widthLabel + "*长" + unitText + "：" + widthValue + "*" + lengthValue);
                    } else {
                        textView.setText("长*" + widthLabel + unitText + "：" + lengthValue + "*" + widthValue);
                    }
                    // The box size line is hidden first so a recycled view never shows stale
                    // dimensions; it is shown only when cartonParam exists.
                    tvBoxSize.setVisibility(View.GONE);
                    if (productsBean.getCartonParam() != null) {
                        SizeBean.CartonParam cartonParam = productsBean.getCartonParam();
                        tvBoxSize.setText("长*宽*高" + unitText + "：" + StringUtils.getNotEndZero(cartonParam.length) + "*" + StringUtils.getNotEndZero(cartonParam.breadth) + "*" + StringUtils.getNotEndZero(cartonParam.height));
                        tvBoxSize.setVisibility(View.VISIBLE);
                    }
                    ((TextView) view.findViewById(R.id.count)).setText("数量：" + StringUtils.getNotEndZero(productsBean.getQuantity()) + "片");

                    mLinRootProducts.addView(view);
                }
            }
        }
    }
}
