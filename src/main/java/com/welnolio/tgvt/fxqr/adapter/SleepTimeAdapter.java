/*
 * Shows one TextView row per label in items and reports taps to the listener by position. Each row
 * layout is a bare TextView, so the holder wraps the root view itself.
 */
package com.welnolio.tgvt.fxqr.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnolio.tgvt.fxqr.R;

/**
 * Lists the sleep-time labels; a tap reports the item's index.
 */
public class SleepTimeAdapter extends RecyclerView.Adapter<SleepTimeAdapter.ViewHolder> {
    public String[] items;
    public OnSleepTimeSelectListener listener;

    public SleepTimeAdapter(String[] items, OnSleepTimeSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast only works if item_sleep_time's root view is a TextView.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleep_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvItemName.setText(items[position]);
        // getAdapterPosition is read at tap time instead of capturing position, so the index stays
        // correct if rows move. It is NO_POSITION (-1) while the holder is detached. The listener
        // is replaced on each bind, so a recycled row never keeps an old handler.
        holder.tvItemName.setOnClickListener(v -> listener.onSleepTimeSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The count is taken straight from items, so a null array throws here.
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemName;

        public ViewHolder(TextView itemView) {
            super(itemView);
            tvItemName = itemView;
        }
    }

    public interface OnSleepTimeSelectListener {
        void onSleepTimeSelected(int i);
    }
}
