/*
 * Lets the user pick one maximum vehicle length from a list loaded by AddressMaxCarViewModel and
 * return it. The preselection comes from the length stored in ShareModel, and tapping a row moves
 * the selection. The confirm button hands the choice back in a Bundle under MAX_WEIGHT with
 * RESULT_OK, and the close button dismisses without a result.
 */
package com.dalranix.three.mine.address;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;

public class AddressMaxCarFragment extends BaseFragment {

    @BindView(R.id.address_maxRecyclerView)
    XRecyclerView recyclerView;

    private BaseRecyclerviewAdapter<String> adapter;
    private AddressMaxCarViewModel mViewModel;
    private ShareModel shareModel;
    private String max;
    /**
     * Adapter position of the selected row; -1 until a row matches max or is tapped.
     */
    int current = -1;
    public static final String MAX_WEIGHT = "max_weight";

    public static AddressMaxCarFragment newInstance() {
        return new AddressMaxCarFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comm_address_max_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(AddressMaxCarViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        max = shareModel.getVehicleMaximumLength();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new BaseRecyclerviewAdapter<String>(requireActivity(), R.layout.comm_maxweight_item_layout) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                TextView maxWeight = helper.getView(R.id.tv_text);
                ImageView image = helper.getView(R.id.iv_select);

                maxWeight.setText(item);
                helper.setOnClickListener(R.id.max_content, v -> {
                    // Records the tap and redraws every row, so the previous selection loses its
                    // icon.
                    current = position;
                    max = item;
                    adapter.notifyDataSetChanged();
                });
                // During binding, a row equal to max claims the selection, so the stored length is
                // preselected; after a tap, max holds the tapped item, so the same row stays
                // selected. Example: with rows "4.2" and "6.8" and max "6.8", row 1 becomes
                // current; tapping row 0 sets current to 0 and max to "4.2", and on redraw only
                // row 0 matches.
                if (item.equals(max)) {
                    current = position;
                }
                if (position == current) {
                    image.setImageResource(R.mipmap.comm_cut_selected);
                    max = item;
                } else {
                    image.setImageResource(R.mipmap.comm_normal_page_cut);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        mViewModel.result.observe(this,result ->{

            switch (result.status){
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    adapter.setData(result.data.getList());
                    break;
                default:
                    showError(result.message);
                    break;
            }
        });
    }

    @OnClick({R.id.address_maxBtn, R.id.iv_finish})
    public void onViewClicked(View view) {
        // If no row was tapped and none matched, max is returned as the value read from
        // ShareModel, unchanged.
        if (view.getId()==R.id.address_maxBtn){
            Bundle bundle=new Bundle();
            bundle.putString(MAX_WEIGHT,max);
            setResult(Activity.RESULT_OK,bundle);
            hideDialog();
        }else if (view.getId()==R.id.iv_finish){
            hideDialog();//退回方法
        }
    }

    @Override
    protected int preferredNavigationBarColor() {
        return Color.WHITE;
    }
}
