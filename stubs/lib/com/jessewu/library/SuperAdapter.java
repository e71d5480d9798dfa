/*
 * A RecyclerView adapter over a caller's list, using one fixed layout or a per-type layout from a
 * MultiItemViewBuilder, and passing clicks and long clicks on with the holder's current position.
 * Only these parts of the library's SuperAdapter are kept: it has no header, footer, paging or
 * empty-data view here.
 */
package com.jessewu.library;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jessewu.library.builder.MultiItemViewBuilder;
import com.jessewu.library.view.ViewHolder;

import java.util.List;

/** Stand-in for the SuperAdapter library's SuperAdapter: a RecyclerView adapter over a list with one or several item layouts (not the real library). */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final int layoutId;
    private final MultiItemViewBuilder<T> builder;
    private List<T> dataList;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public interface OnItemClickListener<T> {
        void onClick(int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        void onLongClick(int position, T data);
    }

    public SuperAdapter(int layoutId) {
        this.layoutId = layoutId;
        this.builder = null;
    }

    public SuperAdapter(MultiItemViewBuilder<T> builder) {
        this.layoutId = 0;
        this.builder = builder;
    }

    public abstract void bindView(ViewHolder itemView, T data, int position);

    public void setData(List<T> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return builder == null ? 0 : builder.getItemType(position, dataList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(builder == null ? layoutId : builder.getLayoutId(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(position, dataList.get(position));
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                onItemLongClickListener.onLongClick(position, dataList.get(position));
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder, dataList.get(position), position);
    }
}
