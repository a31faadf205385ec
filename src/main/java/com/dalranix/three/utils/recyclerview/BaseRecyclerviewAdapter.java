/*
 * Each row is made by inflating the one layout into a BaseAdapterHelper. It is bound by passing
 * the item at that position to the subclass's onUpdate. The item list is the adapter's only state,
 * and getItemCount and onBindViewHolder both read it directly.
 */
package com.dalranix.three.utils.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout RecyclerView adapter: every row inflates the given layout and onUpdate fills it.
 * setData keeps the caller's list itself, so later changes to that list show after
 * notifyDataSetChanged.
 */
public abstract class BaseRecyclerviewAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected final Context context;
    private final int layoutResId;
    /**
     * Starts empty, so an adapter that never gets data shows no rows.
     */
    private List<T> items = new ArrayList<>();

    public BaseRecyclerviewAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public void setData(List<T> data) {
        // null becomes a fresh empty list, so getItemCount never sees null.
        items = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<T> getItems() {
        return items;
    }

    @NonNull
    @Override
    public BaseAdapterHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params resolve, and attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseAdapterHelper(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterHelper holder, int position) {
        onUpdate(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);
}
