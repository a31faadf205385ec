/*
 * Base holder for specification rows; each subclass implements bind(OrderItem) to fill its item
 * view from one order item.
 */
package com.dalranix.three.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.three.home.order.OrderItem;

public abstract class BaseSpecificationViewHolder extends RecyclerView.ViewHolder {

    public BaseSpecificationViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(OrderItem item);
}
