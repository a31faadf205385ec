/*
 * Drives a RecyclerView for a home screen built from a list of HomeItem rows: statistics, a banner
 * carousel, price sheets, group-buy activities, and the headers and empty placeholders between
 * them. Each HomeItem returns a view-type constant, onCreateViewHolder turns that constant into a
 * holder with its layout, and onBindViewHolder passes the item at the same index to that holder's
 * bind. Holders build their views from the item's data and report taps and selected quotation data
 * to the shared HomeViewModel. The banner holder also samples a colour from the loaded banner
 * image, paints a gradient behind the banner and passes the colour to the view model.
 */
package com.dalranix.three.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalranix.three.R;
import com.dalranix.three.neworder.CustomDelayOnClickListener;
import com.dalranix.three.repo.api.Banner;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.OfferMaterialBean;
import com.dalranix.three.repo.api.PaperPriceActivity;
import com.dalranix.three.repo.api.PriceActivity;
import com.dalranix.three.repo.api.QuotationsNewBean;
import com.dalranix.three.repo.api.Statistics;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.MaterialConvert;
import com.dalranix.three.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one list of HomeItem rows. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * read the same list by index, so the type a holder is created for always matches the item it is
 * later bound to, as long as the list is not changed without a notify call.
 */
public class HomeDataAdapter extends RecyclerView.Adapter<HomeDataAdapter.HomeViewHolder> {

    /**
     * Passed to every holder that reacts to taps. The holders send clicks and selected quotation
     * state to it rather than opening screens themselves.
     */
    private final HomeViewModel viewModel;
    /**
     * Used only by GroupsViewHolder, which passes it on to HomeDataGrabAdapter.
     */
    private final ShareModel shareModel;
    /**
     * Assigned in each BannerViewHolder constructor and read later, when a banner image has loaded
     * in getBannerBackground.
     */
    private View BannerItemView;
    /**
     * Starts as an empty immutable list, so getItemCount is 0 and no holder is created until
     * setItems is called.
     */
    private List<HomeItem> items = Collections.emptyList();

    public HomeDataAdapter(HomeViewModel viewModel, ShareModel shareModel) {
        this.viewModel = viewModel;
        this.shareModel = shareModel;
    }

    /**
     * Stores the caller's list by reference without copying it. Later edits to that list show up
     * only after another notify call. notifyDataSetChanged rebinds every visible row, so banner
     * pages, grab lists and price cards are all rebuilt on each call.
     */
    public void setItems(List<HomeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item object itself, so the item's class decides which holder
        // onBindViewHolder will receive at this position.
        HomeItem item = items.get(position);
        return item.getViewType();
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type gets its own layout, except that the four price holders share home_price_item
        // and fill its ll_content container themselves, and both the price and group empty holders
        // use home_page_sheet_empty. Inflating with attachToRoot false leaves attaching the view
        // to the RecyclerView.
        switch (viewType) {
            case HomeItem.VIEW_TYPE_STATISTICS:
                return new StatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_statistics_item, parent, false));
            case HomeItem.VIEW_TYPE_PRICE_HEADER:
                return new PriceHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_price_sheet_header, parent, false), viewModel);
            case HomeItem.VIEW_TYPE_PRICE_ITEM:
                return new PriceItemViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.home_price_item, parent, false),viewModel);
            case HomeItem.VIEW_TYPE_GROUPS:
                return new GroupsViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grab_activity_item, parent, false),viewModel,shareModel);
            case HomeItem.VIEW_TYPE_BANNER:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner, parent, false);
                return new BannerViewHolder(inflate, viewModel);
            case HomeItem.VIEW_TYPE_BANNER_EMPTY:
                return new BannerViewEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_empty, parent, false));
            case HomeItem.VIEW_TYPE_PRICE_EMPTY:
                return new PriceViewEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_sheet_empty, parent, false));
            case HomeItem.VIEW_TYPE_GROUPS_HEADER:
                return new GroupsHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_group_activity_head_item, parent, false),viewModel);
            case HomeItem.VIEW_TYPE_GROUPS_EMPTY:
                return new GroupsViewEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_sheet_empty, parent, false));
            case HomeItem.VIEW_TYPE_PAPER_PRICE_ITEM:
                return new PaperPriceItemViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.home_price_item, parent, false),viewModel);
            case HomeItem.VIEW_TYPE_NEW_PRICE_ITEM:
                return new NewPriceItemViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.home_price_item, parent, false),viewModel);
            case HomeItem.VIEW_TYPE_NEW_PAPER_PRICE_ITEM:
                return new NewPaperPriceItemViewHolder(parent.getContext(),LayoutInflater.from(parent.getContext()).inflate(R.layout.home_price_item, parent, false),viewModel);
            default:
                // Any constant not listed here fails at creation time. This includes a HomeItem
                // implementation that returns an unknown number.
                throw new IllegalStateException("还没有实现的 viewType");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        // bind receives the item only as HomeItem. Each holder either casts it directly or checks
        // it with instanceof against the class that matches its view type.
        HomeItem item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 将百分比转化成透明度
     */
    public static String percent2Hex(float percent) {
        // Scales a 0..1 fraction to 0..255, rounds it, and pads the result to two hex digits. For
        // example, 0.5 gives 127.5, which rounds to 128 and yields "80". 0.02 gives 5, which
        // yields "5" and is padded to "05". 1 gives "FF". Values above 1 produce three or more
        // digits, and these are not padded or cut.
        String s = Integer.toHexString(Math.round(percent * 255f));
        return (s.length() < 2 ? "0" + s : s).toUpperCase();
    }

    @AppFuncTrack(buttonId = "53", module = 0)
    private static void quotationBuyAspect() {

    }

    /**
     * Row contract for the adapter. Each implementation below returns one fixed constant, and
     * onCreateViewHolder maps each constant to exactly one holder class. The numbers only need to
     * be distinct; they do not set the display order.
     */
    public interface HomeItem {
        int VIEW_TYPE_BANNER = 4;
        int VIEW_TYPE_BANNER_EMPTY = 5;
        int VIEW_TYPE_PRICE_EMPTY = 6;
        int VIEW_TYPE_GROUPS_HEADER = 7;
        int VIEW_TYPE_GROUPS_EMPTY = 8;
        int VIEW_TYPE_PAPER_PRICE_ITEM = 9;
        int VIEW_TYPE_NEW_PRICE_ITEM = 10;
        int VIEW_TYPE_NEW_PAPER_PRICE_ITEM = 11;
        int VIEW_TYPE_STATISTICS = 3;
        int VIEW_TYPE_PRICE_HEADER = 1;
        int VIEW_TYPE_PRICE_ITEM = 2;
        int VIEW_TYPE_GROUPS = 0;

        int getViewType();
    }

    /**
     * statistics has no default value, and StatisticsViewHolder dereferences it without a null
     * check, so it must be set before the item reaches setItems.
     */
    public static class StatisticsItem implements HomeItem {
        public Statistics statistics;

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_STATISTICS;
        }
    }

    /**
     * BannerViewHolder calls size() on banners and indexes into it by page position, so the list
     * has to be non-null.
     */
    public static class BannerItem implements HomeItem {
        public List<Banner> banners;

        @Override
        public int getViewType() {
            return VIEW_TYPE_BANNER;
        }
    }

    /**
     * Carries no data. Only its type matters, and that type selects the home_banner_empty layout.
     */
    public static class BannerEmpty implements HomeItem {

        @Override
        public int getViewType() {
            return VIEW_TYPE_BANNER_EMPTY;
        }
    }

    /**
     * Defaults to an empty list, so a PriceItem with no activities binds as an empty ll_content
     * container instead of failing.
     */
    public static class PriceItem implements HomeItem {
        public List<PriceActivity> activities = Collections.emptyList();

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_PRICE_ITEM;
        }
    }

    /**
     * Defaults to an empty list as well, so binding with no activities just clears the container.
     */
    public static class PaperPriceItem implements HomeItem {
        public List<PaperPriceActivity> activities = Collections.emptyList();

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_PAPER_PRICE_ITEM;
        }
    }

    /**
     * Defaults to null, but NewPriceItemViewHolder dereferences it directly, so it must be
     * assigned before the row is bound.
     */
    public static class NewPriceItem implements HomeItem {
        public QuotationsNewBean quotationsNewBean = null;

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_NEW_PRICE_ITEM;
        }
    }

    /**
     * Also null by default and read without a check by NewPaperPriceItemViewHolder, so it must be
     * assigned before binding.
     */
    public static class NewPaperPriceItem implements HomeItem {
        public QuotationsNewBean quotationsNewBean = null;

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_NEW_PAPER_PRICE_ITEM;
        }
    }

    /**
     * PriceHeaderViewHolder reads only the first activity in this list, and only to decide whether
     * its more button opens a basic purchase.
     */
    public static class PriceHeader implements HomeItem {
        public List<PriceActivity> activities = Collections.emptyList();

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_PRICE_HEADER;
        }
    }

    /**
     * Selects the price empty layout. PriceViewEmptyHolder shows that layout without changing it.
     */
    public static class PriceEmpty implements HomeItem {

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_PRICE_EMPTY;
        }
    }

    /**
     * GroupsViewHolder casts to this class directly and uses activities both as the grab list's
     * data and to decide whether to show the scroll indicator.
     */
    public static class GroupsItem implements HomeItem {
        public List<GroupActivity> activities = Collections.emptyList();

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_GROUPS;
        }
    }

    /**
     * The flag is fixed in the constructor and has no setter. A header that should show its more
     * button needs a new instance.
     */
    public static class GroupsHeader implements HomeItem {

        private boolean moreVisibly = false;

        public boolean getMoreVisibly() {
            return moreVisibly;
        }

        public GroupsHeader(boolean moreVisibly) {
            this.moreVisibly = moreVisibly;
        }

        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_GROUPS_HEADER;
        }
    }

    public static class GroupsEmpty implements HomeItem {
        @Override
        public int getViewType() {
            return HomeItem.VIEW_TYPE_GROUPS_EMPTY;
        }
    }

    /**
     * Base class for every holder in the adapter. view is the same object as itemView and gives
     * subclasses a short name for lookups. A single holder may be bound many times as rows scroll
     * and are recycled.
     */
    public static abstract class HomeViewHolder extends RecyclerView.ViewHolder {

        protected View view;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * Called on every bind, including after the holder is recycled, with the item at the
         * holder's current position.
         */
        public abstract void bind(HomeItem item);
    }

    /**
     * Shows three totals as plain text. It can swap the two unit labels to the ten-thousand
     * wording.
     */
    public static class StatisticsViewHolder extends HomeViewHolder {
        private final TextView order;
        private final TextView area;
        private final TextView money;
        private final TextView moneyUnit;
        private final TextView areaUnit;

        public StatisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            order = itemView.findViewById(R.id.order_num);
            area = itemView.findViewById(R.id.area_num);
            money = itemView.findViewById(R.id.money_num);
            moneyUnit = itemView.findViewById(R.id.money_label);
            areaUnit = itemView.findViewById(R.id.area_label);
        }

        @Override
        public void bind(HomeItem item) {
            // A direct cast that relies on the view-type mapping. Any other item class here would
            // throw ClassCastException.
            StatisticsItem statisticsItem = (StatisticsItem) item;
            order.setText(String.valueOf(statisticsItem.statistics.totalOrder));
            area.setText(String.valueOf(statisticsItem.statistics.totalArea));
            money.setText(String.valueOf(statisticsItem.statistics.totalAmount));
            // The label changes only when the unit string contains 万. In every other case, empty
            // or null included, the label keeps the text it already has.
            if (!TextUtils.isEmpty(statisticsItem.statistics.totalAreaUnit) && statisticsItem.statistics.totalAreaUnit.contains("万")){
                areaUnit.setText("采购面积（万m²）");
            }
            if (!TextUtils.isEmpty(statisticsItem.statistics.totalAmountUnit) && statisticsItem.statistics.totalAmountUnit.contains("万")){
                moneyUnit.setText("采购金额（万元）");
            }
        }
    }

    /**
     * Header above the price cards. Its more button reacts to the first price activity and to the
     * view model's empty-price flag.
     */
    public static class PriceHeaderViewHolder extends HomeViewHolder {
        private final HomeViewModel homeViewModel;

        public PriceHeaderViewHolder(@NonNull View itemView, HomeViewModel viewModel) {
            super(itemView);
            this.homeViewModel = viewModel;
        }

        @Override
        public void bind(HomeItem item) {
            TextView more = view.findViewById(R.id.more);
            if (item instanceof PriceHeader) {
                List<PriceActivity> activities =  ((PriceHeader) item).activities;
                // With no activities, the bottom divider becomes INVISIBLE, so it still takes up
                // its space.
                if (activities.size() > 0) {
                    view.findViewById(R.id.v_bottom_line).setVisibility(View.VISIBLE);
                    PriceActivity bean = activities.get(0);
                    // A requirementFlag other than "0" means a basic purchase, so more opens it
                    // using the first activity's enterprise id. A "0" flag hides the button in
                    // this branch.
                    if (!"0".equals(bean.getRequirementFlag())){
                        more.setVisibility(View.VISIBLE);
                        more.setOnClickListener(view -> {
                            homeViewModel.clickedBasePurchase(bean.getEnterpriseId());
                        });
                    }else {
                        more.setVisibility(View.GONE);
                    }
                }else {
                    view.findViewById(R.id.v_bottom_line).setVisibility(View.INVISIBLE);
                }
            }
            // Runs last, so the final visibility of more comes from
            // homeViewModel.isPriceIsEmpty(). Any click listener set above stays in place.
            more.setVisibility(homeViewModel.isPriceIsEmpty() ? View.GONE : View.VISIBLE );
        }
    }

    /**
     * Builds one price card per PriceActivity inside ll_content. Each card shows up to three
     * material rows, and the cards route taps either to quotation details or to a basic purchase,
     * depending on requirementFlag.
     */
    public static class PriceItemViewHolder extends HomeViewHolder {
        private final HomeViewModel homeViewModel;
        private final Context context;
        private final LinearLayout content;

        public PriceItemViewHolder(Context context, @NonNull View itemView, HomeViewModel viewModel) {
            super(itemView);
            this.homeViewModel = viewModel;
            this.context = context;
            content = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(HomeItem item) {
            if (item instanceof PriceItem) {
                List<PriceActivity> activities = ((PriceItem) item).activities;
                // The cards are added by hand, so clearing the container first keeps a rebind from
                // stacking a second set of cards under the old ones.
                content.removeAllViews();
                for (int i = 0; i < activities.size(); i++) {
                    PriceActivity bean = activities.get(i);
                    // Inflated with a null parent, so the XML layout_ attributes of the card's
                    // root are dropped, and addView gives the card the container's default layout
                    // params.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.home_price_sheet_item_new, null);
                    content.addView(inflate);
                    // Uses the same routing as the card tap below. Flag "0" opens quotation
                    // details by requirementOrderId; any other flag opens a basic purchase by
                    // enterpriseId.
                    inflate.findViewById(R.id.more).setOnClickListener(view -> {
                        if ("0".equals(bean.getRequirementFlag())){
                            homeViewModel.clickQuotationsDetails(bean.getRequirementOrderId());
                        }else {
                            homeViewModel.clickedBasePurchase(bean.getEnterpriseId());
                        }
                    });

                    ((TextView) inflate.findViewById(R.id.title)).setText("报价单" + (activities.size() > 1 ? (i + 1) : ""));
                    // The title set just above is numbered only when there are several cards. Two
                    // activities give 报价单1 and 报价单2; a single one gives plain 报价单.
                    TextView tag = inflate.findViewById(R.id.tag);
                    String requirementFlag = bean.getRequirementFlag();
                    // Flag "0" marks a quotation, and its type string picks the tag: "4" 普通, "9"
                    // 特批, "8" 特价, and any other value 固定.
                    if ("0".equals(requirementFlag)){
                        String type = bean.getType();
                        // A null or empty type becomes "-1", so the switch never sees null (a
                        // switch on a null String throws) and falls through to 固定.
                        if (TextUtils.isEmpty(type)){
                            type = "-1";
                        }
                        switch (type){
                            case "4":
                                tag.setText("普通");
                                break;
                            case "9":
                                tag.setText("特批");
                                break;
                            case "8":
                                tag.setText("特价");
                                break;
                            default:
                                tag.setText("固定");
                                break;
                        }
                        // Only in the quotation branch does a tap on the whole card open the
                        // quotation details.
                        inflate.setOnClickListener(view -> {
                            homeViewModel.clickQuotationsDetails( bean.getRequirementOrderId());
                        });
                    }else {
                        // Any other flag, null included, is labelled 基础, and a tap on the card
                        // opens the basic purchase for the card's enterprise.
                        tag.setText("基础");
                        inflate.setOnClickListener(view -> {
                            homeViewModel.clickedBasePurchase(bean.getEnterpriseId());
                        });
                    }
                    ImageView logo = inflate.findViewById(R.id.logo);
                    // An empty group end time is shown as 长期有效. Otherwise the raw end-time string
                    // is shown.
                    if (TextUtils.isEmpty(bean.getGroupEndTime())) {
                        ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText("长期有效");
                    } else {
                        ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText(bean.getGroupEndTime());
                    }
                    // The address is split at its last ^. "A^B^C" gives destination "A^B" and
                    // address "^C", which are joined with a newline and stripped of every ^ to
                    // give "AB" over "C". With no ^, the whole string is the first line and the
                    // second line is empty.
                    if (!TextUtils.isEmpty(bean.address)) {
                        String destination = "";
                        String address = "";
                        if (bean.address.lastIndexOf("^") == -1) {
                            destination = bean.address;
                        } else {
                            destination = bean.address.substring(0, bean.address.lastIndexOf("^"));
                            address = bean.address.substring(bean.address.lastIndexOf("^"));
                        }
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title_2)).setText((destination + "\n" + address).replace("^", ""));
                    }
                    // Checks the tag text set a moment earlier, so the two address views are
                    // hidden only on cards from the non-"0" branch.
                    if (tag.getText().toString().equals("基础")){
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title_2)).setVisibility(View.GONE);
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title)).setVisibility(View.GONE);
                    }
                    // An empty release text leaves the layout's own text in tv_update_time.
                    if (!TextUtils.isEmpty(bean.releaseText)) {
                        ((TextView) inflate.findViewById(R.id.tv_update_time)).setText(bean.releaseText);
                    }

                    // An empty effective time is shown as 全天有效.
                    if (!TextUtils.isEmpty(bean.getEffectiveTime())) {
                        ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText(bean.getEffectiveTime());
                    } else {
                        ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText("全天有效");
                    }

                    View item1 = inflate.findViewById(R.id.item1);
                    View item2 = inflate.findViewById(R.id.item2);
                    View item3 = inflate.findViewById(R.id.item3);
                    // Only the first three materials fill the fixed rows item1 to item3. Materials
                    // from index 3 on are not shown, and rows with no material keep whatever
                    // visibility they already have.
                    if (bean.getMaterials() != null) {
                        for (int j = 0; j < bean.getMaterials().size(); j++) {
                            PriceActivity.MaterialsBean bean1 = bean.getMaterials().get(j);
                            // The title is the material code followed by its corrugation type.
                            // Code K7 with type BC shows as K7(BC楞), and a monthly price of 2.5
                            // shows as 2.5元/㎡.
                            if (j == 0){
                                item1.setVisibility(View.VISIBLE);
                                ((TextView)item1.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                                ((TextView)item1.findViewById(R.id.tv_price)).setText(bean1.getMonthlySalePrice() + "元/㎡");
                                // When hasLimit is true, the minimum is shown as the lower-limit
                                // text plus the unit from StringUtils.getLimitUnit. Otherwise it
                                // reads 不限.
                                if (bean1.hasLimit()) {
                                    ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText(bean1.getLowerLimitNumberText() + StringUtils.getLimitUnit(bean1.getLimitUnit()));
                                } else {
                                    ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText("不限");
                                }
                                // Each of the three rows gets its own background shape: this one,
                                // then shape_fef8f1_3_2 and shape_fef8f1_3_3.
                                item1.setBackgroundDrawable(item1.findViewById(R.id.tv_qsnumber).getContext().getDrawable(R.drawable.shape_fef8f1_3));
                                // A tap on the row only stores the chosen quotation and material
                                // in the view model; it does not call the tracking method.
                                item1.setOnClickListener(view -> {
                                    clickItem(bean, requirementFlag, bean1);
                                });
                                // Buy stores the same state through clickItem and then calls
                                // quotationBuyAspect, so the view model already holds the
                                // selection when the tracked method runs.
                                item1.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                    @Override
                                    public void onDelayClick(View view) {
                                        clickItem(bean, requirementFlag, bean1);
                                        quotationBuyAspect();
                                    }
                                });
                            }
                            else if (j == 1){
                                // Second material row. It repeats the first row's filling and
                                // listeners, using the second background shape.
                                item2.setVisibility(View.VISIBLE);
                                ((TextView)item2.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                                ((TextView)item2.findViewById(R.id.tv_price)).setText(bean1.getMonthlySalePrice() + "元/㎡");
                                if (bean1.hasLimit()) {
                                    ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText(bean1.getLowerLimitNumberText() + StringUtils.getLimitUnit(bean1.getLimitUnit()));
                                } else {
                                    ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText("不限");
                                }
                                item2.setBackgroundDrawable(item2.findViewById(R.id.tv_qsnumber).getContext().getDrawable(R.drawable.shape_fef8f1_3_2));
                                item2.setOnClickListener(view -> {
                                    clickItem(bean, requirementFlag, bean1);
                                });
                                item2.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                    @Override
                                    public void onDelayClick(View view) {
                                        clickItem(bean, requirementFlag, bean1);
                                        quotationBuyAspect();
                                    }
                                });
                            }
                            else if (j == 2){
                                // Third and last material row. It repeats the same steps with the
                                // third background shape.
                                item3.setVisibility(View.VISIBLE);
                                ((TextView)item3.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                                ((TextView)item3.findViewById(R.id.tv_price)).setText(bean1.getMonthlySalePrice() + "元/㎡");
                                if (bean1.hasLimit()) {
                                    ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText(bean1.getLowerLimitNumberText() + StringUtils.getLimitUnit(bean1.getLimitUnit()));
                                } else {
                                    ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText("不限");
                                }
                                item3.setBackgroundDrawable(item3.findViewById(R.id.tv_qsnumber).getContext().getDrawable(R.drawable.shape_fef8f1_3_3));
                                item3.setOnClickListener(view -> {
                                    clickItem(bean, requirementFlag, bean1);
                                });
                                item3.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                    @Override
                                    public void onDelayClick(View view) {
                                        clickItem(bean, requirementFlag, bean1);
                                        quotationBuyAspect();
                                    }
                                });
                            }

                        }
                    }

                }
            }
        }

        /**
         * Copies everything a purchase needs into the view model: order id, consignee, enterprise
         * id and whether this is a quotation. It then converts the material through
         * MaterialConvert into either the quotation form or the basic form.
         */
        private void clickItem(PriceActivity bean, String requirementFlag, PriceActivity.MaterialsBean bean1) {
            homeViewModel.setRequirementOrderId(bean.getRequirementOrderId());
            homeViewModel.setConsignee(bean.consignee);
            homeViewModel.setQuotationEnterPriseId(bean.getEnterpriseId());
            // This has to run before isQuotation() is read below, because that branch depends on
            // the value stored here.
            homeViewModel.setIsQuotation("0".equals(requirementFlag));
            // Only one of the two material setters is called for each tap, chosen by the flag
            // stored just above.
            if (homeViewModel.isQuotation()) {
                homeViewModel.setQuotationMaterial(MaterialConvert.activityMaterialConvert2QuotationMaterial(bean1));
            } else {
                homeViewModel.setBasicMaterial(MaterialConvert.activityMaterialConvert2BasicQuotationMaterial(bean1));
            }
        }
    }


    /**
     * Builds one paper price card per PaperPriceActivity in ll_content. Up to three paper rows are
     * shown, and a tap on any card opens the basic paper purchase.
     */
    public static class PaperPriceItemViewHolder extends HomeViewHolder {
        private final HomeViewModel homeViewModel;
        private final Context context;
        private final LinearLayout content;

        public PaperPriceItemViewHolder(Context context, @NonNull View itemView, HomeViewModel viewModel) {
            super(itemView);
            this.homeViewModel = viewModel;
            this.context = context;
            content = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(HomeItem item) {
            if (item instanceof PaperPriceItem) {
                List<PaperPriceActivity> activities = ((PaperPriceItem) item).activities;
                content.removeAllViews();
                for (int i = 0; i < activities.size(); i++) {
                    PaperPriceActivity bean = activities.get(i);
                    // Uses the paper card layout, but clears, inflates and adds in the same order
                    // as the corrugated price cards.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.home_price_paper_sheet_item_new, null);
                    content.addView(inflate);
                    TextView tag = inflate.findViewById(R.id.tag);
                    bean.getRequirementFlag();
                    // The tag on every paper card is fixed to 原纸, whatever flag the activity
                    // carries.
                    tag.setText("原纸");
                    // The whole card opens the paper purchase keyed by requirementOrderId. The
                    // rows set no click listeners of their own in this holder.
                    inflate.setOnClickListener(view -> {
                        homeViewModel.clickedBasePaperPurchase(bean.getRequirementOrderId());
                    });
                    ((TextView) inflate.findViewById(R.id.title)).setText("报价单" + (activities.size() > 1 ? (i + 1) : ""));
                    // Same rule as the corrugated cards: an empty group end time reads 长期有效.
                    if (TextUtils.isEmpty(bean.getGroupEndTime())) {
                        ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText("长期有效");
                    } else {
                        ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText(bean.getGroupEndTime());
                    }
                    // Uses the same last-^ split as the corrugated cards. "A^B^C" is shown as "AB"
                    // over "C".
                    if (!TextUtils.isEmpty(bean.address)) {
                        String destination = "";
                        String address = "";
                        if (bean.address.lastIndexOf("^") == -1) {
                            destination = bean.address;
                        } else {
                            destination = bean.address.substring(0, bean.address.lastIndexOf("^"));
                            address = bean.address.substring(bean.address.lastIndexOf("^"));
                        }
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title_2)).setText((destination + "\n" + address).replace("^", ""));
                    }
                    if (tag.getText().toString().equals("基础")){
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title_2)).setVisibility(View.GONE);
                        ((TextView) inflate.findViewById(R.id.tv_detail_address_title)).setVisibility(View.GONE);
                    }
                    // An empty release text keeps the layout's own update-time text.
                    if (!TextUtils.isEmpty(bean.releaseText)) {
                        ((TextView) inflate.findViewById(R.id.tv_update_time)).setText(bean.releaseText);
                    }

                    // An empty effective time is shown as 全天有效.
                    if (!TextUtils.isEmpty(bean.getEffectiveTime())) {
                        ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText(bean.getEffectiveTime());
                    } else {
                        ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText("全天有效");
                    }

                    View item1 = inflate.findViewById(R.id.item1);
                    View item2 = inflate.findViewById(R.id.item2);
                    View item3 = inflate.findViewById(R.id.item3);
                    // Only the first three paper materials fill item1 to item3. Later entries are
                    // not shown.
                    if (bean.getMaterials() != null) {
                        for (int j = 0; j < bean.getMaterials().size(); j++) {
                            PaperPriceActivity.MaterialsBean bean1 = bean.getMaterials().get(j);
                            if (j == 0){
                                item1.setVisibility(View.VISIBLE);
                                ((TextView)item1.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPaperType()) ? "" : ("-" + bean1.getPaperType())));
                                // The title set above joins code, weight and an optional paper
                                // type. Code P1, weight 120 and type X give P1(120g)-X, and with
                                // no type P1(120g). The price view is hidden when the price string
                                // is empty.
                                item1.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPrice()) ? View.GONE : View.VISIBLE);
                                ((TextView)item1.findViewById(R.id.tv_price)).setText(bean1.getPrice() + "元/㎡");

                                ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText(bean1.getMaterialDesc());
                            }
                            else if (j == 1){
                                // Second paper row, filled exactly like the first.
                                item2.setVisibility(View.VISIBLE);
                                ((TextView)item2.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPaperType()) ? "" : ("-" + bean1.getPaperType())));
                                item2.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPrice()) ? View.GONE : View.VISIBLE);

                                ((TextView)item2.findViewById(R.id.tv_price)).setText(bean1.getPrice() + "元/㎡");
                                ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText(bean1.getMaterialDesc());
                            }
                            else if (j == 2){
                                // Third paper row, filled exactly like the first.
                                item3.setVisibility(View.VISIBLE);
                                ((TextView)item3.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPaperType()) ? "" : ("-" + bean1.getPaperType())));
                                item3.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPrice()) ? View.GONE : View.VISIBLE);

                                ((TextView)item3.findViewById(R.id.tv_price)).setText(bean1.getPrice() + "元/㎡");
                                ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText(bean1.getMaterialDesc());
                            }

                        }
                    }

                }
            }
        }
    }


    /**
     * Shows one quotation card from a QuotationsNewBean, with up to three material rows. Every tap
     * is routed through onQuotationItemClick on the view model.
     */
    public static class NewPriceItemViewHolder extends HomeViewHolder {
        private final HomeViewModel homeViewModel;
        private final Context context;
        private final LinearLayout content;

        public NewPriceItemViewHolder(Context context, @NonNull View itemView, HomeViewModel viewModel) {
            super(itemView);
            this.homeViewModel = viewModel;
            this.context = context;
            content = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(HomeItem item) {
            if (item instanceof NewPriceItem) {
                // Dereferenced below without a null check, so the item must carry a bean.
                QuotationsNewBean quotationsNewBean =  ((NewPriceItem) item).quotationsNewBean;
                content.removeAllViews();
                View inflate = LayoutInflater.from(context).inflate(R.layout.home_price_item_newdata, null);
                content.addView(inflate);

                // more opens the quotation detail page. That is the true case of itemClickEvent,
                // which carries no material.
                inflate.findViewById(R.id.more).setOnClickListener(view -> {
                    itemClickEvent(true, null);
                });
                ((TextView) inflate.findViewById(R.id.title)).setText("报价单");

                ImageView logo = inflate.findViewById(R.id.logo);
                // An empty order date is shown as 长期有效.
                if (TextUtils.isEmpty(quotationsNewBean.getOrderDateStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText("长期有效");
                } else {
                    ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText(quotationsNewBean.getOrderDateStr());
                }
                // Both tags take their style from isLogisticsFlag: the blue shape with #FF9B15
                // text when it is true, the gray shape with #CCCCCC text when it is false.
                if (quotationsNewBean.isLogisticsFlag()) {
                    ((TextView) inflate.findViewById(R.id.tag1)).setBackgroundResource(R.drawable.shape_home_price_service_type_blue);
                    ((TextView) inflate.findViewById(R.id.tag1)).setTextColor(Color.parseColor("#FF9B15"));

                }else {
                    ((TextView) inflate.findViewById(R.id.tag1)).setBackgroundResource(R.drawable.shape_home_price_service_type_gray);
                    ((TextView) inflate.findViewById(R.id.tag1)).setTextColor(Color.parseColor("#CCCCCC"));
                }

                // tag2 reads the same isLogisticsFlag as tag1, so the two tags always share one
                // style.
                if (quotationsNewBean.isLogisticsFlag()){
                    ((TextView) inflate.findViewById(R.id.tag2)).setBackgroundResource(R.drawable.shape_home_price_service_type_blue);
                    ((TextView) inflate.findViewById(R.id.tag2)).setTextColor(Color.parseColor("#FF9B15"));
                }else {
                    ((TextView) inflate.findViewById(R.id.tag2)).setBackgroundResource(R.drawable.shape_home_price_service_type_gray);
                    ((TextView) inflate.findViewById(R.id.tag2)).setTextColor(Color.parseColor("#CCCCCC"));
                }
                // An empty update time keeps the layout's own text.
                if (!TextUtils.isEmpty(quotationsNewBean.getUpdateTimeStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_update_time)).setText(quotationsNewBean.getUpdateTimeStr());
                }

                // An empty order time is shown as 全天有效.
                if (!TextUtils.isEmpty(quotationsNewBean.getOrderTimeStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText(quotationsNewBean.getOrderTimeStr());
                } else {
                    ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText("全天有效");
                }

                View item1 = inflate.findViewById(R.id.item1);
                View item2 = inflate.findViewById(R.id.item2);
                View item3 = inflate.findViewById(R.id.item3);
                // Only the first three entries of getMaterialInfos fill item1 to item3.
                if (quotationsNewBean.getMaterialInfos() != null) {
                    for (int j = 0; j < quotationsNewBean.getMaterialInfos().size(); j++) {
                        OfferMaterialBean bean1 = quotationsNewBean.getMaterialInfos().get(j);
                        if (j == 0){
                            item1.setVisibility(View.VISIBLE);
                            ((TextView)item1.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                            item1.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPriceStr()) ? View.GONE : View.VISIBLE);
                            ((TextView)item1.findViewById(R.id.tv_price)).setText(bean1.getPriceStr() + "元/㎡");
                            // A minimum is shown only when both unit and quantity are present and
                            // the quantity parses to more than zero. "10" gives 10 plus the unit
                            // from StringUtils.getLimitUnit2. "0" or an empty value gives 不限.
                            if (!TextUtils.isEmpty(bean1.getMinSaleUnit()) && !TextUtils.isEmpty(bean1.getMinSaleQuantity()) && Double.parseDouble(bean1.getMinSaleQuantity()) > 0) {
                                ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText(bean1.getMinSaleQuantity() + StringUtils.getLimitUnit2(bean1.getMinSaleUnit()));
                            } else {
                                ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText("不限");
                            }
                            // A tap on the row opens the quotation detail without a material,
                            // while the buy button below passes this row's material so the view
                            // model can start a purchase.
                            item1.setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(true, null);
                                }
                            });
                            item1.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(false, bean1);
                                }
                            });
                        }
                        else if (j == 1){
                            // Second material row, with the same rules and listeners as the first.
                            item2.setVisibility(View.VISIBLE);
                            ((TextView)item2.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                            item2.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPriceStr()) ? View.GONE : View.VISIBLE);
                            ((TextView)item2.findViewById(R.id.tv_price)).setText(bean1.getPriceStr() + "元/㎡");
                            if (!TextUtils.isEmpty(bean1.getMinSaleUnit()) && !TextUtils.isEmpty(bean1.getMinSaleQuantity()) && Double.parseDouble(bean1.getMinSaleQuantity()) > 0) {
                                ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText(bean1.getMinSaleQuantity() + StringUtils.getLimitUnit2(bean1.getMinSaleUnit()));
                            } else {
                                ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText("不限");
                            }
                            item2.setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(true, null);
                                }
                            });
                            item2.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(false, bean1);
                                }
                            });
                        }
                        else if (j == 2){
                            // Third material row, with the same rules and listeners as the first.
                            item3.setVisibility(View.VISIBLE);
                            ((TextView)item3.findViewById(R.id.tv_title)).setText(bean1.getMaterialCode() + "(" + bean1.getCorrugatedType() + "楞)");
                            item3.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getPriceStr()) ? View.GONE : View.VISIBLE);
                            ((TextView)item3.findViewById(R.id.tv_price)).setText(bean1.getPriceStr() + "元/㎡");
                            if (!TextUtils.isEmpty(bean1.getMinSaleUnit()) && !TextUtils.isEmpty(bean1.getMinSaleQuantity()) && Double.parseDouble(bean1.getMinSaleQuantity()) > 0) {
                                ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText(bean1.getMinSaleQuantity() + StringUtils.getLimitUnit2(bean1.getMinSaleUnit()));
                            } else {
                                ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText("不限");
                            }
                            item3.setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(true, null);
                                }
                            });
                            item3.findViewById(R.id.tv_buy).setOnClickListener(new CustomDelayOnClickListener() {
                                @Override
                                public void onDelayClick(View v) {
                                    itemClickEvent(false, bean1);
                                }
                            });
                        }

                    }
                }

            }
        }

        /**
         * @param isJumpToQuotationDetail 是否跳转到大报价详情页; true 跳转大报价详情页，false跳转采购订单
         */
        private void itemClickEvent(boolean isJumpToQuotationDetail, OfferMaterialBean item) {
            // Every tap in this holder ends here, so the view model alone decides where each tap
            // leads.
            homeViewModel.onQuotationItemClick(isJumpToQuotationDetail, item);
        }


    }

    /**
     * Shows one base-paper quotation card from a QuotationsNewBean. The more button and a tap on
     * the whole card both open the quotation detail through toDetail.
     */
    public static class NewPaperPriceItemViewHolder extends HomeViewHolder {
        private final HomeViewModel homeViewModel;
        private final Context context;
        private final LinearLayout content;

        public NewPaperPriceItemViewHolder(Context context, @NonNull View itemView, HomeViewModel viewModel) {
            super(itemView);
            this.homeViewModel = viewModel;
            this.context = context;
            content = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(HomeItem item) {
            if (item instanceof NewPaperPriceItem) {
                // Read without a null check, like the corrugated variant, so the item must carry a
                // bean.
                QuotationsNewBean quotationsNewBean =  ((HomeDataAdapter.NewPaperPriceItem) item).quotationsNewBean;
                content.removeAllViews();
                View inflate = LayoutInflater.from(context).inflate(R.layout.home_price_paper_item_newdata, null);
                content.addView(inflate);

                inflate.findViewById(R.id.more).setOnClickListener(view -> {
                    toDetail();
                });
                ((TextView) inflate.findViewById(R.id.title)).setText("报价单");

                // The tags are styled from isLogisticsFlag exactly as in NewPriceItemViewHolder.
                if (quotationsNewBean.isLogisticsFlag()) {
                    ((TextView) inflate.findViewById(R.id.tag1)).setBackgroundResource(R.drawable.shape_home_price_service_type_blue);
                    ((TextView) inflate.findViewById(R.id.tag1)).setTextColor(Color.parseColor("#FF9B15"));

                }else {
                    ((TextView) inflate.findViewById(R.id.tag1)).setBackgroundResource(R.drawable.shape_home_price_service_type_gray);
                    ((TextView) inflate.findViewById(R.id.tag1)).setTextColor(Color.parseColor("#CCCCCC"));
                }

                if (quotationsNewBean.isLogisticsFlag()){
                    ((TextView) inflate.findViewById(R.id.tag2)).setBackgroundResource(R.drawable.shape_home_price_service_type_blue);
                    ((TextView) inflate.findViewById(R.id.tag2)).setTextColor(Color.parseColor("#FF9B15"));
                }else {
                    ((TextView) inflate.findViewById(R.id.tag2)).setBackgroundResource(R.drawable.shape_home_price_service_type_gray);
                    ((TextView) inflate.findViewById(R.id.tag2)).setTextColor(Color.parseColor("#CCCCCC"));
                }
                // A tap anywhere on the card leads to the same detail page as more.
                inflate.setOnClickListener(view -> toDetail());
                // An empty order date is shown as 长期有效.
                if (TextUtils.isEmpty(quotationsNewBean.getOrderDateStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText("长期有效");
                } else {
                    ((TextView) inflate.findViewById(R.id.tv_validity_data)).setText(quotationsNewBean.getOrderDateStr());
                }

                if (!TextUtils.isEmpty(quotationsNewBean.getUpdateTimeStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_update_time)).setText(quotationsNewBean.getUpdateTimeStr());
                }

                // An empty order time is shown as 全天有效.
                if (!TextUtils.isEmpty(quotationsNewBean.getOrderTimeStr())) {
                    ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText(quotationsNewBean.getOrderTimeStr());
                } else {
                    ((TextView) inflate.findViewById(R.id.tv_take_order_time)).setText("全天有效");
                }

                View item1 = inflate.findViewById(R.id.item1);
                View item2 = inflate.findViewById(R.id.item2);
                View item3 = inflate.findViewById(R.id.item3);
                // Only the first three base-paper entries fill item1 to item3. Each row shows a
                // remark where the corrugated card shows its minimum quantity.
                if (quotationsNewBean.getBasepaperInfos() != null) {
                    for (int j = 0; j < quotationsNewBean.getBasepaperInfos().size(); j++) {
                        OfferMaterialBean bean1 = quotationsNewBean.getBasepaperInfos().get(j);
                        if (j == 0){
                            item1.setVisibility(View.VISIBLE);
                            ((TextView)item1.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPapersStr()) ? "" : ("-" +bean1.getPapersStr())));
                            // Hidden when the square-metre price string is empty. The title above
                            // joins code, weight and optional paper names, for example P1(120g)-X.
                            item1.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getSqPriceStr()) ? View.GONE : View.VISIBLE);
                            ((TextView)item1.findViewById(R.id.tv_price)).setText(bean1.getSqPriceStr() + "元/㎡");

                            ((TextView)item1.findViewById(R.id.tv_qsnumber)).setText(bean1.getRemark());
                        }
                        else if (j == 1){
                            item2.setVisibility(View.VISIBLE);
                            ((TextView)item2.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPapersStr()) ? "" : ("-" +bean1.getPapersStr())));
                            item2.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getSqPriceStr()) ? View.GONE : View.VISIBLE);

                            ((TextView)item2.findViewById(R.id.tv_price)).setText(bean1.getSqPriceStr() + "元/㎡");
                            ((TextView)item2.findViewById(R.id.tv_qsnumber)).setText(bean1.getRemark());
                        }
                        else if (j == 2){
                            item3.setVisibility(View.VISIBLE);
                            ((TextView)item3.findViewById(R.id.tv_title)).setText(bean1.getBasepaperCode() + "(" + bean1.getWeight() + "g)" + (TextUtils.isEmpty(bean1.getPapersStr()) ? "" : ("-" +bean1.getPapersStr())));
                            item3.findViewById(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean1.getSqPriceStr()) ? View.GONE : View.VISIBLE);

                            ((TextView)item3.findViewById(R.id.tv_price)).setText(bean1.getSqPriceStr() + "元/㎡");
                            ((TextView)item3.findViewById(R.id.tv_qsnumber)).setText(bean1.getRemark());
                        }

                    }
                }

            }
        }

        /**
         * Always asks for the detail page and passes no material.
         */
        private void toDetail(){
            homeViewModel.onQuotationItemClick(true, null);
        }


    }


    /**
     * The empty text is set once in the constructor, because bind does nothing.
     * PriceViewEmptyHolder shares this layout but keeps its original text.
     */
    public static class GroupsViewEmptyHolder extends HomeViewHolder {

        public GroupsViewEmptyHolder(@NonNull View itemView) {
            super(itemView);
            TextView tvEmpty = itemView.findViewById(R.id.tv_empty);
            tvEmpty.setText("当前暂无抢购材质销售，请稍后惠顾");
        }

        @Override
        public void bind(HomeItem item) {
        }
    }

    /**
     * Shows the price empty layout as it is inflated. Binding changes nothing.
     */
    public static class PriceViewEmptyHolder extends HomeViewHolder {

        public PriceViewEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HomeItem item) {
        }
    }

    /**
     * Shows group-buy activities in a horizontal RecyclerView fed by HomeDataGrabAdapter. When
     * there are more than three activities, it also shows a custom scroll indicator made of a
     * progress bar and a sliding thumb view.
     */
    public static class GroupsViewHolder extends HomeViewHolder {

        private final HomeViewModel homeViewModel;
        private final Context context;
        private final ShareModel shareModel;

        /**
         * Holds the three fixed row views in order. The countdown methods index it from 0 to 2.
         */
        private final List<View> itemViews = new ArrayList<>();
        private GroupsItem groupsItem;
        /**
         * Kept so the next bind can remove the old listener before adding a new one.
         */
        private RecyclerView.OnScrollListener scrollListener;

        public GroupsViewHolder(Context context, @NonNull View itemView, HomeViewModel homeViewModel, ShareModel shareModel) {
            super(itemView);
            this.homeViewModel = homeViewModel;
            this.context = context;
            this.shareModel = shareModel;
            itemViews.add(itemView.findViewById(R.id.item1));
            itemViews.add(itemView.findViewById(R.id.item2));
            itemViews.add(itemView.findViewById(R.id.item3));
        }

        @Override
        public void bind(HomeItem item) {
            // Direct cast: this holder is only created for the groups view type, so the item must
            // be a GroupsItem.
            List<GroupActivity> items = ((GroupsItem) item).activities;
            RecyclerView grabRecyclerView = itemView.findViewById(R.id.grabRecyclerView);
            TextView tv_scroll = itemView.findViewById(R.id.tv_scroll);
            LinearLayout linear_scroll = itemView.findViewById(R.id.linear_scroll);
            ProgressBar pg = itemView.findViewById(R.id.progress_bar);
            int size = items.size();
            // The indicator appears only when there are more than three activities. With three or
            // fewer, no measuring is done.
            linear_scroll.setVisibility(size > 3 ? View.VISIBLE : View.GONE);
            // A one-element array, so that the posted Runnable can update it and the scroll
            // listener can read it. 20 is the lower bound until measurement replaces it.
            final int[] normalProgress = {20};
            if (size > 3) {
                // Posted so that it runs after bind returns, once the adapter set below is in
                // place and the scroll values can be measured.
                grabRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        float allWidth = grabRecyclerView.computeHorizontalScrollRange();
                        float showWidth = grabRecyclerView.computeHorizontalScrollExtent();
                        float showPiont = showWidth / allWidth;
                        // The progress floor is the visible share minus ten points. An extent of
                        // 1000 in a range of 2500 gives 0.4, so 40 − 10 = 30.
                        normalProgress[0] = (int) (100 * showPiont) - 10;
                        pg.setProgress(normalProgress[0]);
                    }
                });
            }
            // A new layout manager and a new adapter are created on every bind, so the grab list
            // always reflects the current item.
            grabRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            grabRecyclerView.setAdapter(new HomeDataGrabAdapter(context, homeViewModel, shareModel, items));
            // Without this removal, each rebind would add one more listener, and a single scroll
            // would move the bar several times.
            if (scrollListener != null) {
                grabRecyclerView.removeOnScrollListener(scrollListener);
            }
            grabRecyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    changeBarPosition();
                }

                private void changeBarPosition() {
                    // The progress is the scroll position as a percentage of the scrollable
                    // distance. With range 2500, extent 1000 and offset 750, maxWidth is 1500 and
                    // the progress is 50.
                    float allWidth = grabRecyclerView.computeHorizontalScrollRange();
                    float showWidth = grabRecyclerView.computeHorizontalScrollExtent();
                    float scrollWidth = grabRecyclerView.computeHorizontalScrollOffset();
                    float pgWidth = linear_scroll.getMeasuredWidth();
                    float maxWidth = allWidth - showWidth; //最大滑动距离 = 总长度-显示长度
                    int maxScrollWidth = (int) (pgWidth - tv_scroll.getWidth()); //滑块最大移动距离
                    int pgPosition = (int) (scrollWidth / maxWidth * 100); //获取移动位置
                    // The bar never drops below the measured floor, so at offset 0 it still shows
                    // the visible share, not zero.
                    pgPosition = pgPosition <= normalProgress[0] ? normalProgress[0] : pgPosition;
                    pg.setProgress(pgPosition);//设置移动位置
                    // The thumb moves in proportion over the width the track has free. A 300 px
                    // track with a 60 px thumb gives 240 px of travel, and halfway (750 of 1500)
                    // places the thumb at x = 120.
                    tv_scroll.setX((float) maxScrollWidth / maxWidth * scrollWidth);
                }
            });

        }

        /**
         * Starts a countdown on at most the first three rows. Each row counts down from its
         * activity's timeRemaining value, and rows beyond the activity count are left alone.
         */
        public void startCountdown() {
            List<GroupActivity> activities = groupsItem.activities;
            int activitiesSize = activities.size();
            for (int i = 0; i < 3; i++) {
                if (i < activitiesSize) {
                    View item = itemViews.get(i);
                    GroupActivity activity = activities.get(i);
                    CountdownView countdownView = item.findViewById(R.id.countdown);
                    countdownView.start(activity.timeRemaining());
                }
            }
        }

        /**
         * Stops all three row countdowns, including rows that no activity filled.
         */
        public void stopCountdown() {
            // 直接 stop，不判断数量
            for (int i = 0; i < 3; i++) {
                View item = itemViews.get(i);
                CountdownView countDown = item.findViewById(R.id.countdown);
                countDown.stop();
            }
        }
    }

    /**
     * Header above the group activities. Its more button opens the full activity list.
     */
    public static class GroupsHeadViewHolder extends HomeViewHolder {
        private HomeViewModel homeViewModel;

        public GroupsHeadViewHolder(@NonNull View itemView, HomeViewModel homeViewModel) {
            super(itemView);
            this.homeViewModel = homeViewModel;
        }

        @Override
        public void bind(HomeItem item) {
            TextView more = itemView.findViewById(R.id.more);
            // The listener is set on every bind. The visibility below changes only when the item
            // really is a GroupsHeader.
            more.setOnClickListener(view -> homeViewModel.clickMoreActivities());
            if (item instanceof GroupsHeader) {
                boolean state = ((GroupsHeader) item).getMoreVisibly();
                more.setVisibility(state ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * A non-static inner class, so it can reach the adapter's BannerItemView and viewModel fields.
     * It runs an auto-playing carousel and tints the row to match the current banner.
     */
    public class BannerViewHolder extends HomeViewHolder {
        BannerViewPager<Banner, BannerItemViewHolder> viewPager;
        HomeViewModel homeViewModel;

        public BannerViewHolder(@NonNull View itemView, HomeViewModel homeViewModel) {
            super(itemView);
            // Replaces the adapter-wide field each time a banner holder is created.
            BannerItemView = itemView;
            this.homeViewModel = homeViewModel;
            viewPager = itemView.findViewById(R.id.banner);
            // Pages advance automatically every 5000 ms.
            viewPager.setInterval(5000);
            viewPager.setAutoPlay(true);
            // Each page gets its own BannerItemViewHolder, which loads that page's image.
            viewPager.setHolderCreator(() -> new BannerItemViewHolder());
        }

        @Override
        public void bind(HomeItem item) {
            BannerItem bannerItem = (BannerItem) item;
            // With exactly one banner, the background is worked out here directly for index 0.
            // With more than one, it is worked out as pages get selected.
            checkBannerOnlyOne(bannerItem);
            // Rebuilds the pages from the current list on every bind.
            viewPager.create(bannerItem.banners);
            viewPager.setOnClickListener(view -> homeViewModel.clickBanner());
            viewPager.setOnPageChangeListener(new OnPageChangeListenerAdapter() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // position is used as an index into banners, so the list has to keep the order
                    // and size given to create.
                    getBannerBackground(position, (BannerItem) item);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        }

        /**
         * Only a list of exactly one banner triggers the immediate background load.
         */
        private void checkBannerOnlyOne(BannerItem bannerItem) {
            if (bannerItem.banners.size() == 1) {
                getBannerBackground(0,bannerItem);
            }
        }

        /**
         * Loads the banner image again through Glide, samples one pixel and paints a vertical
         * gradient from that colour behind the banner row.
         */
        private void getBannerBackground(int position, BannerItem bannerItem) {
            Glide.with(itemView).load((ImageUtil.convertImgUrl(bannerItem.banners.get(position).imageUrl)))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Assumes the loaded drawable is a BitmapDrawable. A drawable of any
                            // other type fails this cast.
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            // The pixel read sits 50 px in from the right edge and 50 px down from
                            // the top. An image narrower than 50 px or no more than 50 px tall
                            // makes getPixel throw.
                            int bottomStartPixelColor = bitmapDrawable.getBitmap().getPixel(bitmapDrawable.getBitmap().getWidth() - 50, 50);
                            int red = Color.red(bottomStartPixelColor); //获取当前像素点的红色值
                            int green = Color.green(bottomStartPixelColor);//获取当前像素点的绿色值
                            int blue = Color.blue(bottomStartPixelColor);//获取当前像素点的蓝色值
                            // Keeps the sampled RGB at two alphas. A sample of red 200, green 100,
                            // blue 50 gives 0xFFC86432 at the top and 0x7FC86432 at the bottom.
                            int intColorNormal = Color.argb(255, red, green, blue);
                            int intColor = Color.argb(127, red, green, blue);


                            // Goes from fully opaque at the top to about half alpha at the bottom.
                            Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{intColorNormal, intColor});
                            // The gradient goes onto whichever item view was last stored in the
                            // BannerItemView field, not onto itemView of this holder.
                            BannerItemView.setBackground(drawable);
                            // viewModel is the adapter's field, reachable because this holder is
                            // an inner class. It receives the opaque version of the colour.
                            viewModel.setProgressBackgroundColor(intColorNormal);
                        }


                        // Nothing happens when the load is cleared, so the last gradient stays in
                        // place.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

    }

    /**
     * Binds one carousel page. Glide loads the page's image asynchronously, and the image is set
     * as the view's background, not its source.
     */
    public class BannerItemViewHolder implements ViewHolder<Banner> {
        private ImageView imageView;

        @Override
        public void onBind(View itemView, Banner data, int position, int size) {
            // The image view is looked up again on every onBind, because the pager gives this
            // holder the page view at bind time.
            imageView = itemView.findViewById(R.id.image);
            Glide.with(itemView).load((ImageUtil.convertImgUrl(data.imageUrl)))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        @Override
        public int getLayoutId() {
            // The pager inflates this layout for each page and hands the result to onBind.
            return R.layout.home_banner_item;
        }
    }

    public static class BannerViewEmptyHolder extends HomeViewHolder {

        public BannerViewEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HomeItem item) {
            // The cast checks only the type; nothing from the item is used. A mismatched item
            // would throw ClassCastException.
            BannerEmpty itemEmpty = (BannerEmpty) item;
        }
    }
}
