package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Stand-in for the FlowLayout library's TagAdapter: supplies tag views and hears selection changes (not the real library). */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** 数据变化后让所在的 TagFlowLayout 重建标签 */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** 返回 true 的标签一开始就是选中状态 */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
