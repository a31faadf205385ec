/*
 * Runs a screen with a search bar in the toolbar, a four-tab pager of GroupActivityListFragment
 * pages, and a popup that picks a corrugated type. Typed keywords and popup choices are passed to
 * an activity-scoped ShareGroupActivityListContainModel through setSearchKey and
 * setCorrugatedSearchKey. onActivityCreated builds the toolbar, asks for the cart count, builds
 * the tabs, attaches the search listeners, and then observes the model's loading states and cart
 * count. Tapping the corrugated label opens the popup or closes it if open. onStop closes it, and
 * onDestroy clears both search keys in the shared model.
 */
package com.dalranix.three.home;

import android.graphics.Color;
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
import com.dalranix.three.order.CommViewPagerAdapter;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.view.CorrugatedPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GroupActivityListContainFragment extends BaseFragment implements View.OnClickListener {
  public static final String KEY_ID = "enterprise_id";
  /**
   * 全部
   */
  public static final String GROUP_TYPE_ALL = "";
  /**
   * 常购
   */
  public static final String GROUP_TYPE_ALWAYS = "1";
  /**
   * 定价
   */
  public static final String GROUP_TYPE_PRICE = "20";
  /**
   * 定量
   */
  public static final String GROUP_TYPE_COUNT = "21";
  public static final String QUERY_GROUP_TYPE = "queryGroupType";

  /**
   * The id is stored in the fragment arguments under KEY_ID, where initTablayout later checks it.
   */
  public static GroupActivityListContainFragment newInstance(String id) {
    GroupActivityListContainFragment fragment = new GroupActivityListContainFragment();
    FragmentHelper.getArguments(fragment).putString(KEY_ID, id);
    return fragment;
  }

  @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_basics_quoation_d_contain_fragment, container, false);
  }

  @BindView(R.id.shade) View shade;

  private ShareGroupActivityListContainModel shareGroupActivityListContainModel;
  private ShareModel shareModel;
  @AppFuncTrack(buttonId = "54", module = 0)
  private void groupSearchAspect()
  {

  }
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View contentView = getView();
    // getView can be null here, so the white background is applied only when a view exists.
    if (contentView != null) contentView.setBackgroundColor(Color.WHITE);
    // Both models come from the activity, so other fragments of the same activity share them and
    // they outlive this fragment.
    shareGroupActivityListContainModel = getViewModel();
    shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
    // The search bar is inflated against the toolbar for its layout params but not attached. It is
    // then added with -1 (match parent) in both dimensions, centred, replacing the cleared left
    // buttons.
    View customView = LayoutInflater.from(requireContext())
        .inflate(R.layout.common_search_bar_enabled, getAwesomeToolbar(), false);
    getAwesomeToolbar().addView(customView, new Toolbar.LayoutParams(
        -1, -1, Gravity.CENTER
    ));
    getAwesomeToolbar().clearLeftButtons();

    View iconRight = customView.findViewById(R.id.iv_right);
    iconRight.setVisibility(View.VISIBLE);
    iconRight.setOnClickListener(this);
    View iconBack = customView.findViewById(R.id.iv_left);
    // search_input must be assigned before setEdit runs below, because setEdit dereferences it.
    search_input = customView.findViewById(R.id.search_input);
    iconBack.setVisibility(View.VISIBLE);
    iconBack.setOnClickListener(this);
    tv_corrugated.setVisibility(View.VISIBLE);
    tv_corrugated.setOnClickListener(this);
    // tv_shop_cart_count must be set before setObserver, because the cart-count observer writes to
    // it.
    tv_shop_cart_count = customView.findViewById(R.id.tv_shop_cart_count);
    shareGroupActivityListContainModel.updateShoppingCartCount();
    initTablayout();
    setEdit();
    setObserver();
  }

  private ShareGroupActivityListContainModel getViewModel() {
    return ViewModelProviders.of(this.requireActivity()).get(ShareGroupActivityListContainModel.class);
  }

  private void setObserver() {
    // Observers use the view lifecycle owner, so they stop when the view is destroyed. Only
    // LOADING and SUCCESS change the loading indicator; any other status leaves it as it is.
    shareGroupActivityListContainModel.paperboardConfig
        .observe(getViewLifecycleOwner(), resource -> {
          switch (resource.status) {
            case LOADING:
              showLoading("正在加载中");
              break;
            case SUCCESS:
              hideLoading();
              break;
            default:
              break;
          }
        });
    shareGroupActivityListContainModel.searchCurrugatedType
        .observe(getViewLifecycleOwner(), resource -> {
          switch (resource.status) {
            case LOADING:
              showLoading("正在加载中");
              break;
            case SUCCESS:
              hideLoading();
              break;
            default:
              break;
          }
        });
    shareGroupActivityListContainModel.shoppingCartNumber.observe(getViewLifecycleOwner(), integer -> {
      // Null or 0 hides the badge with INVISIBLE, so it keeps its space. Any other value shows it.
      tv_shop_cart_count.setVisibility(integer != null && integer != 0 ? View.VISIBLE : View.INVISIBLE);
      if(integer != null && integer != 0) {
        // Counts above 99 are capped in the text: 150 shows "99+", while 7 shows "7".
        tv_shop_cart_count.setText(integer > 99 ? "99+" : ""+integer);
      }
    });
  }


  private EditText search_input;

  private void setEdit() {
    search_input.setHint("材质/楞型/克重");
    // keyCode alone is checked, not the key action, so every Enter key event searches with the
    // current text. Returning false leaves the event to the field's normal handling.
    search_input.setOnKeyListener((v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        searchMaterial(search_input.getText().toString());
      }
      return false;
    });
    search_input.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field runs an empty-keyword search at once, without waiting for Enter.
        if (s.length() == 0) {
          searchMaterial("");
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  private void searchMaterial(String keyword) {
    shareGroupActivityListContainModel.setSearchKey(keyword);
  }

  private void searchCorrugate(String keyword) {
    shareGroupActivityListContainModel.setCorrugatedSearchKey(keyword);
  }

  @BindView(R.id.tablayout) XTabLayout tabLayout;
  @BindView(R.id.viewpager) ViewPager viewpager;

  @AppFuncTrack(buttonId = "56", module = 0)
  private void onGroupListTableAspect() {

  }

  private ArrayList<Fragment> fragments;
  /**
   * The tab titles must stay in the same order as the four fragments added in initTablayout.
   */
  private String[] tabText = { "全部", "常购", "定价", "定量" };
  CommViewPagerAdapter viewPagerAdapter;

  private void initTablayout() {
    fragments = new ArrayList<>();
    // The enterprise trigger is fired with null only when the arguments hold a non-empty id. A
    // missing or empty id skips it.
    if (!TextUtils.isEmpty(FragmentHelper.getArguments(this).getString(KEY_ID))) {
      shareGroupActivityListContainModel.setEnterpriseIdTrigger(null);
    }
    fragments.add(getFragment(GROUP_TYPE_ALL));
    fragments.add(getFragment(GROUP_TYPE_ALWAYS));
    fragments.add(getFragment(GROUP_TYPE_PRICE));
    fragments.add(getFragment(GROUP_TYPE_COUNT));
    viewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), tabText, fragments);
    viewpager.setAdapter(viewPagerAdapter);
    tabLayout.setupWithViewPager(viewpager);
    // The offscreen limit equals the page count (4), so all pages stay alive while the user
    // switches tabs.
    viewpager.setOffscreenPageLimit(fragments.size());
    tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(XTabLayout.Tab tab) {
        // A selected tab moves the pager to the same index.
        viewpager.setCurrentItem(tab.getPosition());
      }

      @Override public void onTabUnselected(XTabLayout.Tab tab) {

      }

      @Override public void onTabReselected(XTabLayout.Tab tab) {

      }
    });
  }

  private Fragment getFragment(String type) {
    return GroupActivityListFragment.newInstance(type);
  }

  public OrderAfterSaleListBean.ListBean bean;

  @BindView(R.id.tv_corrugated) TextView tv_corrugated;
  private TextView tv_shop_cart_count;

  @AppFuncTrack(buttonId = "55", module = 0)
  private void shoppingCartAspect() {

  }

  /**
   * Clicks are told apart by view id: the right icon opens the cart, the left icon leaves this
   * screen, and the corrugated label toggles the popup.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_right:
        getNavigationFragment().pushFragment(CartFragment.newInstance(1));
        break;
      case R.id.iv_left:
        getNavigationFragment().popFragment();
        break;
      case R.id.tv_corrugated:
        showCorrugatedPopupWindow();
        break;
    }
  }

  /**
   * Index of the last chosen corrugated type. It starts at 0 and is passed to each new popup so
   * the earlier choice is shown as selected.
   */
  private int selectPosition;
  private CorrugatedPopupWindow popupWindow;
  private void showCorrugatedPopupWindow() {
    // A second tap while the popup exists closes it and returns, so the label acts as a toggle.
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
      return;
    }
    // The types come from the latest searchCurrugatedType data. If nothing has loaded yet, the tap
    // does nothing.
    List<String> currTypes = shareGroupActivityListContainModel.searchCurrugatedType.getValue() == null ? null : shareGroupActivityListContainModel.searchCurrugatedType.getValue().data;
    if (currTypes != null) {
      popupWindow = new CorrugatedPopupWindow(MainApplication.getInstance(), currTypes, selectPosition);
      popupWindow.setOutsideTouchable(true);
      popupWindow.showAsDropDown(tv_corrugated);
      shade.setVisibility(View.VISIBLE);
      List<String> finalCurrTypes = currTypes;
      popupWindow.setOnSelectChangeListener(position -> {
        selectPosition = position;
        // Position 0 sends an empty keyword, but the label still shows item 0's text. Any other
        // position sends and shows its own entry; for example, position 2 uses the third type.
        String keyword = position == 0 ? "": finalCurrTypes.get(selectPosition);
        searchCorrugate(keyword);
        tv_corrugated.setText(finalCurrTypes.get(selectPosition));
        tv_corrugated.setTextColor(getResources().getColor(R.color.color_theme_color));
        tv_corrugated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      });
      popupWindow.setOnDismissListener(() -> {
        // The shade is hidden and the popup forgotten only when it has really stopped showing, so
        // the next tap opens a new one.
        if (!popupWindow.isShowing()) {
          shade.setVisibility(View.GONE);
          popupWindow = null;
        }
      });
    }
  }

  @Override public void onStop() {
    // The popup is closed and forgotten when the fragment stops, so no window stays open after the
    // screen is hidden.
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
    super.onStop();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The model is null if onActivityCreated never ran. Because the model lives in the activity,
    // clearing the keys keeps old filters from carrying over to the next visit.
    if (shareGroupActivityListContainModel != null) {
      shareGroupActivityListContainModel.setSearchKey("");
      shareGroupActivityListContainModel.setCorrugatedSearchKey("");
    }
  }

}
