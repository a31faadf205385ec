/*
 * Hosts a two-tab quote list. The CLASS_TYPE argument chooses its pages, its search behaviour and
 * its shared view model, for the base, fix or paper type. onActivityCreated picks an
 * activity-scoped model in getViewModel, builds the search toolbar, requests the cart count,
 * creates the two child pages, wires the search box and then observes the model's LiveData. Search
 * text, the corrugated filter and the class type go into the model, where other fragments that
 * obtain the same model class from the activity can read them. Loading state and the cart count
 * come back out to this screen. The corrugated filter button and the hint changes apply only to
 * the paper type.
 */
package com.dalranix.three.home.basicsquoation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.MainApplication;
import com.dalranix.three.R;
import com.dalranix.three.cart.CartFragment;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.fixationquoation.FixationQuotationsDetailsFragment;
import com.dalranix.three.home.fixationquoation.ShareFixQuoationDetailContainModel;
import com.dalranix.three.home.originalquotation.OriginalQuotationDetailFragment;
import com.dalranix.three.home.originalquotation.SharePaperQuoationDetailContainModel;
import com.dalranix.three.order.CommViewPagerAdapter;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.view.CorrugatedPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class QuoationDetailContainFragment extends BaseFragment implements View.OnClickListener {

    public static final int KEY_ALL = 0;
    public static final int KEY_OFFEN = 1;
    public static final String KEY_ID = "enterprise_id";
    public static final String CLASS_TYPE = "class_type";
    public static final String IS_ALWAYS = "is_always";
    public static final int TYPE_BASE = 0;
    public static final int TYPE_FIX = 1;
    public static final int TYPE_PAPER = 2;

    @BindView(R.id.tablayout)
    XTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_corrugated)
    TextView tv_corrugated;

    /**
     * Titles pair with fragments by index: title 0 goes with the page built with isAlways false,
     * title 1 with the page built with isAlways true.
     */
    private String[] tabText = new String[]{"全部", "常购"};
    private ArrayList<Fragment> fragments;
    CommViewPagerAdapter viewPagerAdapter;
    TextView tv_shop_cart_count;
    private ShareQuoationDetailContainModel shareQuoationDetailContainModel;

    private ShareModel shareModel;

    private EditText search_input;

    private CorrugatedPopupWindow popupWindow;
    /**
     * Kept across popups so a reopened popup is given the last choice; it starts at 0, the entry
     * that clears the corrugated filter.
     */
    private int selectPosition;

    /**
     * Stores the enterprise id under KEY_ID and the page type under CLASS_TYPE; later lookups read
     * them back from these arguments, and getViewModel and getFragment return null for any type
     * other than 0, 1 or 2.
     */
    public static QuoationDetailContainFragment newInstance(int classType, String id) {
        QuoationDetailContainFragment fragment = new QuoationDetailContainFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_ID, id);
        args.putInt(CLASS_TYPE, classType);
        return fragment;
    }

    public OrderAfterSaleListBean.ListBean bean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_basics_quoation_d_contain_fragment, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        View view = getView();
        if (view != null) {
            view.setBackgroundColor(0xffffffff);
        }
        // The model must be assigned first, since the toolbar setup, initTablayout, setEdit and
        // setObserver below all read it.
        shareQuoationDetailContainModel = getViewModel();

        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);

        // Inflated against the toolbar for its layout params but not attached; it is added next
        // with -1, -1 (MATCH_PARENT both ways) so the search bar fills the toolbar.
        View toolbar = LayoutInflater.from(requireContext()).inflate(R.layout.common_search_bar_enabled, getAwesomeToolbar(), false);
        tv_shop_cart_count = toolbar.findViewById(R.id.tv_shop_cart_count);


        getAwesomeToolbar().addView(toolbar, new Toolbar.LayoutParams(
                -1, -1, Gravity.CENTER
        ));

        // The default left buttons are removed so the custom iv_left, which pops this fragment, is
        // the only back control.
        getAwesomeToolbar().clearLeftButtons();

        View iv_right = toolbar.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);

        View iv_left = toolbar.findViewById(R.id.iv_left);
        search_input = toolbar.findViewById(R.id.search_input);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tv_corrugated.setOnClickListener(this);

        // Sets the model's refresh trigger, which starts a cart count request; the result reaches
        // tv_shop_cart_count through the observer added in setObserver.
        shareQuoationDetailContainModel.updateShoppingCartCount();

        initTablayout();
        setEdit();
        setObserver();
    }

    /**
     * Each type is fetched through the activity's ViewModelProvider, so any fragment in the same
     * activity asking for the same class receives this same instance.
     */
    private ShareQuoationDetailContainModel getViewModel(){
        Bundle args = FragmentHelper.getArguments(this);
        int type = args.getInt(CLASS_TYPE);
        switch (type){
            case TYPE_BASE: return
                    ViewModelProviders.of(requireActivity()).get(ShareBaseQuoationDetailContainModel.class);
            case TYPE_FIX:  return ViewModelProviders.of(requireActivity()).get(ShareFixQuoationDetailContainModel.class);

            case TYPE_PAPER: return  ViewModelProviders.of(requireActivity()).get(SharePaperQuoationDetailContainModel.class);

            default: return null;
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed with the view and not stacked
     * when it is recreated. paperboardConfig is a switchMap result, which only follows its source
     * while it has an active observer, so this observer is also what lets the getConfig request
     * run.
     */
    private void setObserver() {

        shareQuoationDetailContainModel.paperboardConfig.observe(getViewLifecycleOwner(), resourcePaperboardConfigBean -> {

            // LOADING shows the dialog; SUCCESS and every other status hide it, so a failure also
            // clears the loading state.
            switch (resourcePaperboardConfigBean.status) {
                case LOADING:
                    showLoading("正在加载中");
                    break;

                case SUCCESS:
                    hideLoading();
                    break;

                default:
                    hideLoading();
                    break;
            }
        });

        shareQuoationDetailContainModel.searchCurrugatedType.observe(getViewLifecycleOwner(), resourcePaperboardConfigBean -> {

            switch (resourcePaperboardConfigBean.status) {
                case LOADING:
                    showLoading("正在加载中");
                    break;

                case SUCCESS:
                    hideLoading();
                    break;

                default:
                    hideLoading();
                    break;
            }
        });

        shareQuoationDetailContainModel.shoppingCartNumber.observe(getViewLifecycleOwner(), value -> {
            // null or 0 hides the badge; any other value shows it, capped as text: 5 shows "5",
            // 120 shows "99+". INVISIBLE keeps the badge's space in the layout.
            tv_shop_cart_count.setVisibility(value == null || value == 0 ? View.INVISIBLE : View.VISIBLE);
            if (value != null && value != 0) {
                tv_shop_cart_count.setText(value > 99 ? "99+" : value + "");
            }
        });

    }

    private void setEdit() {

        search_input.setHint("材质/楞型/克重");

        // Stores the page type in the shared model; isShowCorrugated and setTitleHint read it back
        // from there, so this call must come before them.
        shareQuoationDetailContainModel.setClassType(FragmentHelper.getArguments(this).getInt(CLASS_TYPE));

        // Starts in the state of tab 0, the first page.
        isShowCorrugated(0);
        setTitleHint(0);

        // Returning false lets the EditText still handle the key itself. Only the key-down event
        // of Enter runs the search.
        search_input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {//判断是否为回车键，也可以其他键
                searchMaterial(search_input.getText().toString());
                onQuotationSearchAspect();
            }
            return false;
        });

        search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box resets the search to "" at once, without waiting for Enter.
                if (s.length() == 0) {
                    searchMaterial("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void searchMaterial(String keyword) {
        // The keyword is only stored in the model's searchKey; no query is run from here.
        shareQuoationDetailContainModel.setSearchKey(keyword);

    }

    private void searchCorrugate(String keyword) {
        shareQuoationDetailContainModel.setCorrugatedSearchKey(keyword);
    }

    private void initTablayout() {
        fragments = new ArrayList<>();

        String enterpriseId = FragmentHelper.getArguments(this).getString(KEY_ID);
        // Setting null fires the switchMap in the shared model, so paperboardConfig moves to a new
        // getConfig(null) source instead of keeping a value set earlier in the activity-scoped
        // model.
        if (!TextUtils.isEmpty(enterpriseId)) {
            //视图创建时，先清除缓存
            shareQuoationDetailContainModel.setEnterpriseIdTrigger(null);
        }

        // Page 0 is built with isAlways false and page 1 with true, matching the order of tabText.
        fragments.add(getFragment(enterpriseId, false));
        fragments.add(getFragment(enterpriseId, true));


        viewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), this.tabText, fragments);
        viewpager.setAdapter(this.viewPagerAdapter);
        tabLayout.setupWithViewPager(this.viewpager);

        // With two pages, a limit equal to the page count keeps both fragments alive while
        // switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The pager is moved to the tapped tab first, then the paper-only controls are set
                // for that position.
                viewpager.setCurrentItem(tab.getPosition());


                onQuotationTable();

                isShowCorrugated(tab.getPosition());
                setTitleHint(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }

    private void setTitleHint(int pos) {
        // For TYPE_PAPER only: tab 1 gets the three-part hint and tab 0 the two-part one; other
        // types keep the hint set in setEdit.
        if (shareQuoationDetailContainModel.getClassType() == TYPE_PAPER) {
            switch (pos) {
                case 1:
                    search_input.setHint("材质/楞型/克重");
                    break;
                default:
                    search_input.setHint("材质/克重");
                    break;
            }
        }
    }

    private void isShowCorrugated(int pos) {
        // For TYPE_PAPER, tv_corrugated is shown only on tab 1 and is GONE on tab 0; for other
        // types its visibility is not changed here.
        if (shareQuoationDetailContainModel.getClassType() == TYPE_PAPER) {
            switch (pos) {
                case 1:
                    tv_corrugated.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_corrugated.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Uses the same switch on CLASS_TYPE as getViewModel, so each page class goes with its model
     * class; both pages get the same enterprise id.
     */
    private Fragment getFragment(String enterpriseId, boolean isAlways) {
        Bundle args = FragmentHelper.getArguments(this);
        int type = args.getInt(CLASS_TYPE);

        switch (type) {
            case TYPE_BASE:
                return BasicsQuoationDetailFragment.newInstance(enterpriseId, isAlways);
            case TYPE_FIX:
                return FixationQuotationsDetailsFragment.newInstance(enterpriseId, isAlways);
            case TYPE_PAPER:
                return OriginalQuotationDetailFragment.newInstance(enterpriseId, isAlways);
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        // The cart icon records its tracking call and pushes CartFragment, the back icon pops this
        // fragment, and the corrugated label records its tracking call and opens the filter popup.
        int id = v.getId();
        if (id == R.id.iv_right) {
            onQuotation2ShoppingCart();
            getNavigationFragment().pushFragment(CartFragment.newInstance(1));

        } else if (id == R.id.iv_left) {
            getNavigationFragment().popFragment();

        } else if (id == R.id.tv_corrugated) {
            onQuotationTable();
            showCorrugatedPopupWindow();
        }
    }

    /**
     * Does nothing until searchCurrugatedType holds a resource with data; otherwise a new popup is
     * built on each tap, marked with selectPosition.
     */
    private void showCorrugatedPopupWindow() {
        List<String> data = null;
        if (shareQuoationDetailContainModel.searchCurrugatedType.getValue() != null) {

            data = shareQuoationDetailContainModel.searchCurrugatedType.getValue().data;
        }

        if (data != null) {
            popupWindow = new CorrugatedPopupWindow(MainApplication.getInstance(), data, selectPosition);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(tv_corrugated);

            // The copy is needed because data is reassigned above, and a lambda may only capture
            // an effectively final variable.
            List<String> finalData = data;
            popupWindow.setOnSelectChangeListener(i -> {
                selectPosition = i;
                // Index 0 clears the corrugated key, and any other index filters by that entry;
                // the label shows the chosen entry in both cases. Choosing index 2, for example,
                // stores selectPosition 2 and sets the key to data.get(2).
                searchCorrugate(i == 0 ? "" : finalData.get(selectPosition));
                tv_corrugated.setText(finalData.get(selectPosition));
                tv_corrugated.setTextColor(getResources().getColor(R.color.color_theme_color));
                tv_corrugated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            });
        }
    }

    @Override
    public void onStop() {
        // Dismisses the popup and drops the reference so it is not left showing after the fragment
        // stops; a later tap builds a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onStop();
    }

    // 点击全部/展开的统计
    @AppFuncTrack(module = 7, buttonId = "66")
    public static void onQuotationShowHideAll() {
    }

    // 点击立即购买的统计
    @AppFuncTrack(module = 7, buttonId = "67")
    public static void onQuotationBuyNow() {
    }

    // 点击搜索框、输入字段的统计
    @AppFuncTrack(module = 7, buttonId = "64")
    public static void onQuotationSearchAspect() {
    }



    // 点击楞型的统计
    @AppFuncTrack(module = 7, buttonId = "68")
    public static void onQuotationTable() {
    }

    // 点击     加入购物车的统计
    @AppFuncTrack(module = 7, buttonId = "65")
    public static void onQuotation2ShoppingCart() {
    }


}
