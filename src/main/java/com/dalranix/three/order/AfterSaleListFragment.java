/*
 * Lets the user pick items from one order for an after-sale request. The orderId argument goes to
 * AfterSaleListViewModel, whose result fills both the adapter and the local listBean copy, and
 * tapping a row flips that item's select flag in listBean. The next button gathers the selected
 * items into listSelectData and posts them through the view model's nextClicked. Its observer then
 * serializes them with Gson and pushes AfterSaleAddNewFragment, or shows a prompt when nothing is
 * chosen. A success result from a later screen is passed back to this fragment's caller, and this
 * fragment is popped.
 */
package com.dalranix.three.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.navigation.androidx.AppUtils;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.order.afterSale.AfterSaleAddNewFragment;
import com.dalranix.three.repo.api.AfterSaleListBean;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleListFragment extends BaseFragment {

    private AfterSaleListViewModel mViewModel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public static AfterSaleListFragment newInstance() {
        return new AfterSaleListFragment();
    }

    private BaseRecyclerviewAdapter<AfterSaleListBean.ListBean> adapter;
    /**
     * Holds the same element references as the last loaded list, since ArrayList.addAll copies
     * references. The tap handlers and the next button read and change selection through this
     * list.
     */
    private List<AfterSaleListBean.ListBean> listBean;
    /**
     * Rebuilt on each next click. The view model receives this same list object, so a later click
     * clears and refills what nextClicked holds.
     */
    private List<AfterSaleListBean.ListBean> listSelectData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_after_sale_list_fragment, container, false);
    }

    /**
     * Set from the response meta, and kept at its previous value when meta is null. When it is
     * true, size lines show width before length. For example, with x formatted as 1200 and y as
     * 800, the label is "长*宽(mm)：" followed by 1200*800, and when reversed it is "宽*长(mm)："
     * followed by 800*1200.
     */
    private boolean lwReversion;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("申请售后");
        mViewModel = ViewModelProviders.of(this).get(AfterSaleListViewModel.class);
        listBean = new ArrayList<>();
        listSelectData = new ArrayList<>();
        Bundle arguments = getArguments();
        // getArguments() must be non-null. An empty or missing orderId skips setOrderId and leaves
        // the view model's initial value in place, while the same possibly null orderId is still
        // captured for navigation later.
        String orderId = arguments.getString("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            mViewModel.setOrderId(orderId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(),
                RecyclerView.VERTICAL, false));
        // Adds 12 dp of spacing between rows, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dp2px(requireActivity(), 12)));
        adapter = new BaseRecyclerviewAdapter<AfterSaleListBean.ListBean>(requireContext(),
                R.layout.order_after_sale_item_fragment) {

            private String corrugatedType;

            @Override
            public void onUpdate(BaseAdapterHelper helper, AfterSaleListBean.ListBean bean,
                                 final int position) {
                // Reset on every bind because the field is shared by all rows. Without the reset,
                // a row with no corrugated type would show the previous row's suffix.
                corrugatedType = "";
                if (!TextUtils.isEmpty(bean.getCorrugatedType())) {
                    // For example, a corrugated type of "B" appends "(B楞)" to the material code.
                    corrugatedType = "(" + bean.getCorrugatedType() + "楞" + ")";
                }
                helper.setText(R.id.materialCode, bean.getMaterialCode() + corrugatedType);
                helper.setText(R.id.price, "¥" + bean.getProductPrice());

                String lable = lwReversion ? "宽*长(mm)：" : "长*宽(mm)：";
                String x = StringUtils.getNotEndZero(bean.getSizeX());
                String y = StringUtils.getNotEndZero(bean.getSizeY());
                helper.setText(R.id.size, new StringBuilder()
                        .append(lable)
                        .append(lwReversion ? y : x).append("*")
                        .append(lwReversion ? x : y).toString());

                // Hidden first, so a recycled row does not keep a previous item's box size. It is
                // shown again only when cartonParam is present.
                helper.getView(R.id.tv_box_size).setVisibility(View.GONE);
                if (bean.cartonParam != null) {
                    helper.setText(R.id.tv_box_size, "长*宽*高(mm)：" + bean.cartonParam.length + "*" + bean.cartonParam.breadth + "*" + bean.cartonParam.height);
                    helper.getView(R.id.tv_box_size).setVisibility(View.VISIBLE);
                }

                String count = StringUtils.getNotEndZero(bean.getQuantity());
                helper.setText(R.id.count, count + "片");
                final ImageView afterSelect = helper.getView(R.id.after_select);
                // The icon is set from the bean's select flag on every bind, because a recycled
                // view may still show another row's icon.
                afterSelect.setImageResource(bean.isSelect() ? R.mipmap.comm_cut_selected
                        : R.mipmap.comm_normal_page_cut);
                RelativeLayout root = helper.getView(R.id.rl_root);
                ImageView imageView = helper.getView(R.id.content_head);
                Glide.with(imageView)
                        .load(bean.getCorrugatedTypeImg())
                        .into(imageView);

                // The handler looks up the item by its bound position in listBean rather than
                // using bean, and ignores the tap when that position is past listBean's end. It
                // updates the icon directly instead of rebinding the row.
                root.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listBean == null) {
                            return;
                        }
                        if (listBean.size() <= position) {
                            return;
                        }
                        if (listBean.get(position).isSelect()) {
                            // 取消选中
                            listBean.get(position).setSelect(false);
                            afterSelect.setImageResource(R.mipmap.comm_normal_page_cut);
                        } else {
                            // 添加选中
                            listBean.get(position).setSelect(true);
                            afterSelect.setImageResource(R.mipmap.comm_cut_selected);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // On success, meta is read before the rows are set, so onUpdate uses the new lwReversion.
        // listBean is cleared and refilled so that its positions follow the list just loaded.
        mViewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        if (resource.data.getMeta() != null) {
                            lwReversion = resource.data.getMeta().lwReversion;
                        }
                        listBean.clear();
                        listBean.addAll(resource.data.getList());
                        adapter.setData(resource.data.getList());
                    }
                    break;
                case ERROR:
                default:
                    showError(resource.message);
                    break;
            }
        });
        // Fires for every setNextClicked call. An empty list shows a prompt instead of navigating.
        mViewModel.nextClicked.observe(this, list -> {
            if (list.size() > 0) {
                // 跳转到选择售后类型页面
                AfterSaleAddNewFragment fragment = AfterSaleAddNewFragment.newInstance();
                Bundle bundle = new Bundle();
                AfterSaleListBean afterSaleListBean = new AfterSaleListBean();
                afterSaleListBean.setList(list);
                // The selected items travel as JSON of an AfterSaleListBean wrapping them, stored
                // under "afterSaleListBean", with the captured orderId alongside. The next screen
                // has to parse this format.
                bundle.putString("afterSaleListBean", new Gson().toJson(afterSaleListBean));
                bundle.putString("orderId", orderId);
                fragment.setArguments(bundle);
                getNavigationFragment().pushFragment(fragment);
            } else {
                showText("请选择配材");
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_next) {
            // Cleared first so rows from an earlier click are not repeated. The loop then collects
            // the selected rows in list order.
            listSelectData.clear();
            for (int i = 0; i < listBean.size(); i++) {
                if (listBean.get(i).isSelect())
                    listSelectData.add(listBean.get(i));
            }
            mViewModel.setNextClicked(listSelectData);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A success from a later screen is relayed to this fragment's caller under the same key
        // and value, and this fragment then pops itself. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getString("add_after_sale_success");
            if ("success".equals(message)) {
                Bundle bundle = new Bundle();
                bundle.putString("add_after_sale_success", "success");
                setResult(Activity.RESULT_OK, bundle);
                getNavigationFragment().popFragment();
            }

        }
    }
}
