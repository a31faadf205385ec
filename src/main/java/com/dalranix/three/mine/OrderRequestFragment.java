/*
 * Shows and edits the default box parameters. On creation it asks the ViewModel to load the saved
 * values, fills five text fields from the result and remembers the record id. Saving reads the
 * five fields back into a new request bean with that id and hands it to the ViewModel. The
 * one-shot save result then drives the loading, success and error messages.
 */
package com.dalranix.three.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.EditDefaultValRequestBean;
import com.dalranix.three.vo.Resource;

/**
 * 箱型参数：生产长宽、舌头、缩放、加宽的默认值
 */
public class OrderRequestFragment extends BaseFragment {

    /**
     * Set by OrderRequestFragment_ViewBinding and set back to null by its unbind, so these fields
     * are only usable between the two.
     */
    @BindView(R.id.ed_machine_length)
    EditText edMachineLength;
    @BindView(R.id.ed_machine_width)
    EditText edMachineWidth;
    @BindView(R.id.ed_tongue_value)
    EditText edTongueValue;
    @BindView(R.id.ed_shrinkage_value)
    EditText edShrinkageValue;
    @BindView(R.id.ed_widen_value)
    EditText edWidenValue;

    private OrderRequestViewModel mViewModel;
    /**
     * Id of the loaded record. It stays null until a load succeeds with data, and it is sent back
     * unchanged on save.
     */
    private String id;

    public static OrderRequestFragment newInstance() {
        return new OrderRequestFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_order_request_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("箱型参数");
        mViewModel = ViewModelProviders.of(this).get(OrderRequestViewModel.class);
        // This result is not wrapped in Event, so the latest state is replayed whenever the
        // observer is attached again.
        mViewModel.defaultVal.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    EditDefaultValRequestBean bean = resource.data;
                    // A successful load with no data leaves the fields and the id untouched.
                    if (bean != null) {
                        id = bean.getId();
                        edMachineLength.setText(bean.getMachineLength());
                        edMachineWidth.setText(bean.getMachineWidth());
                        edTongueValue.setText(bean.getTongueValue());
                        edShrinkageValue.setText(bean.getShrinkageValue());
                        edWidenValue.setText(bean.getWidenValue());
                    }
                    break;
                // Any status other than LOADING or SUCCESS is shown as an error with the resource
                // message.
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.saveResult.observe(this, event -> {
            // Returns null once the event has been handled, so a replayed save result shows no
            // second message.
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在保存");
                    break;
                case SUCCESS:
                    hideLoading();
                    showDone("保存成功");
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // Called after both observers are attached. Each run of this method fetches the values
        // again.
        mViewModel.load();
    }

    @OnClick(R.id.te_btn_save)
    public void onSave() {
        // The values are only trimmed, not checked, so empty fields are sent as empty strings.
        EditDefaultValRequestBean bean = new EditDefaultValRequestBean();
        bean.setId(id);
        bean.setMachineLength(edMachineLength.getText().toString().trim());
        bean.setMachineWidth(edMachineWidth.getText().toString().trim());
        bean.setTongueValue(edTongueValue.getText().toString().trim());
        bean.setShrinkageValue(edShrinkageValue.getText().toString().trim());
        bean.setWidenValue(edWidenValue.getText().toString().trim());
        mViewModel.save(bean);
    }
}
