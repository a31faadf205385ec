/*
 * Shows a white, full-width popup grid of seven columns listing string options, marks the entry at
 * the given position, and reports a tapped position to the registered listener before dismissing.
 * Lists longer than 21 entries start collapsed to their first 21, and the show-all label toggles
 * between that prefix and the full list by refilling the adapter's own copy. The constructor
 * prepares both lists and the collapsed flag before init builds the views from them.
 */
package com.dalranix.three.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalranix.three.R;
import com.dalranix.three.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CorrugatedPopupWindow extends PopupWindow {
    private static final int SPAN_COUNT = 7;
    private static final int LINE_COUNT = 3;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_show_all)
    TextView tvShowAll;
    private final List<String> corrugatedList;
    private ArrayList<String> corrugatedContraList = new ArrayList<>();
    private int selectPosition;
    private final Context context;
    private View mPopView;
    private CorrugatedOnSelectChangeListener listener;
    private CorrugatedAdapter adapter;
    private boolean isShowAll = true;

    /**
     * Mutates the caller's list: a non-empty list whose first entry is not "全部" gets it inserted
     * at index 0, so selectPosition and every position sent to the listener count that entry as
     * index 0.
     */
    public CorrugatedPopupWindow(Context context, List<String> corrugatedList, int selectPosition) {
        super(context);
        this.context = context;
        if (null != corrugatedList && corrugatedList.size() > 0 && !corrugatedList.get(0).equals("全部")) {
            corrugatedList.add(0, "全部");
        }
        this.corrugatedList = corrugatedList;
        this.selectPosition = selectPosition;
        // Only lists above 21 entries (three rows of seven) get a collapsed copy; e.g. 30 entries
        // give a 21-entry prefix and isShowAll false, while 21 or fewer leave the copy empty and
        // isShowAll true.
        if (this.corrugatedList.size() > 3 * SPAN_COUNT) {
            corrugatedContraList.addAll(corrugatedList.subList(0, 3 * SPAN_COUNT));
            isShowAll = false;
        }
        init();
    }

    private void init() {
        mPopView = LayoutInflater.from(context).inflate(R.layout.popup_window_corrugate, null, false);
        ButterKnife.bind(this, mPopView);
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemAllDecoration(DensityUtils.dp2px(context, 5)));
        // The adapter copies whichever list it gets, so clearing its list in changeAdapterData
        // never touches corrugatedList or corrugatedContraList.
        adapter = new CorrugatedAdapter(corrugatedList.size() > 3 * SPAN_COUNT ? corrugatedContraList : corrugatedList);
        recyclerView.setAdapter(adapter);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is ARGB 0xFFFFFFFF, opaque white.
        setBackgroundDrawable(new ColorDrawable(-1));
        // setTvShowAllVisible runs last so that, for an empty list, its no-data text and cleared
        // drawables replace what changeTextViewStatus just set.
        changeTextViewStatus();
        setTvShowAllVisible();
    }

    @OnClick(R.id.tv_show_all)
    public void onClick() {
        // Reachable only for lists above 21 entries, since the label is hidden otherwise; each tap
        // swaps between the 21-entry prefix and the full list.
        isShowAll = !isShowAll;
        changeAdapterData();
        changeTextViewStatus();
        setTvShowAllVisible();
    }

    private void setTvShowAllVisible() {
        if (corrugatedList.size() == 0) {
            // An empty list leaves the label visible as a no-data message without an arrow,
            // because visibility is only set in the else branch.
            tvShowAll.setText("暂无数据");
            tvShowAll.setCompoundDrawables(null, null, null, null);
        } else {
            // Hidden at 21 entries or fewer.
            tvShowAll.setVisibility(corrugatedList.size() <= (SPAN_COUNT * LINE_COUNT) ? View.GONE : View.VISIBLE);
        }
    }

    private void changeTextViewStatus() {
        tvShowAll.setText(isShowAll ? "" : "查看全部");
        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable drawable = context.getResources().getDrawable(isShowAll ? R.mipmap.arrow_detail_quota_collect : R.mipmap.arrow_detail_quota);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvShowAll.setCompoundDrawables(null, null, drawable, null);
    }

    private void changeAdapterData() {
        adapter.corrugateInsideList.clear();
        if (isShowAll) {
            adapter.corrugateInsideList.addAll(corrugatedList);
        } else {
            adapter.corrugateInsideList.addAll(corrugatedContraList);
        }
        adapter.notifyDataSetChanged();
    }

    private class CorrugatedAdapter extends RecyclerView.Adapter<CorrugatedViewHolder> {
        private List<String> corrugateInsideList = new ArrayList<>();

        public CorrugatedAdapter(List<String> insideList) {
            corrugateInsideList.addAll(insideList);
        }

        @NonNull
        @Override
        public CorrugatedPopupWindow.CorrugatedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CorrugatedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_corrugate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CorrugatedPopupWindow.CorrugatedViewHolder holder, int position) {
            // position indexes the list currently shown; the collapsed list is a prefix of the
            // full one, so positions below 21 name the same entry in both states.
            if (position == selectPosition) {
                holder.smallIconImageView.setVisibility(View.VISIBLE);
                holder.tvShowCorru.setSelected(true);
                holder.tvShowCorru.setTextColor(context.getResources().getColor(R.color.color_theme_color));
            } else {
                holder.smallIconImageView.setVisibility(View.GONE);
                holder.tvShowCorru.setSelected(false);
                holder.tvShowCorru.setTextColor(context.getResources().getColor(R.color.color6));
            }
            holder.tvShowCorru.setText(corrugateInsideList.get(position));
            // setOnSelectChangeListener must be called before items can be tapped, as the listener
            // is invoked unconditionally; the lambda keeps the position from bind time.
            holder.itemView.setOnClickListener(v -> {
                listener.updateSelectPosition(position);
                dismiss();
            });

        }

        @Override
        public int getItemCount() {
            return corrugateInsideList.size();
        }
    }

    public void setOnSelectChangeListener(CorrugatedOnSelectChangeListener listener) {
        this.listener = listener;
    }

    public interface CorrugatedOnSelectChangeListener {
        void updateSelectPosition(int selectPosition);
    }

    private class CorrugatedViewHolder extends RecyclerView.ViewHolder {

        TextView tvShowCorru;
        ImageView smallIconImageView;

        public CorrugatedViewHolder(@NonNull View itemView) {
            super(itemView);
            tvShowCorru = itemView.findViewById(R.id.tv_show_corru);
            smallIconImageView = itemView.findViewById(R.id.iv_small_icon);
        }
    }
}
