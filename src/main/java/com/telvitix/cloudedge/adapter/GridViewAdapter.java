/*
 * Holds the gifts for one page of a paged gift grid. The constructor copies this page's slice of
 * the full gift list, at BaseActivity.item_grid_num items per page, and getView fills each slot's
 * image, name, price and selected marker from its GiftBean. A click on a slot reaches the
 * OnItemClick callback with its index inside this page, so add position * item_grid_num to map it
 * back to the full list. The page holds the same bean objects as the full list, so a selection
 * flag changed there shows on the next bind.
 */
package com.telvitix.cloudedge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.GiftBean;
import com.telvitix.cloudedge.interf.OnItemClick;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * 当前页的礼物列表
     */
    private List<GiftBean> dataList = new ArrayList<>();
    private OnItemClick itemClick;

    /**
     * Example with item_grid_num 8, page 2 and 19 gifts: index starts at 16 and max is 24, but the
     * loop stops at size 19, so the page holds gifts 16 to 18; a page past the end stays empty.
     */
    public GridViewAdapter(List<GiftBean> datas, int position,OnItemClick itemClick) {
        int index = position * BaseActivity.item_grid_num;
        int max = index + BaseActivity.item_grid_num;
        while (index < datas.size() && index < max) {
            dataList.add(datas.get(index));
            index++;
        }
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflate once and cache the child views in the tag, so recycled slots skip the
        // findViewById lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_send_gift_gridview, viewGroup, false);
            mHolder.iv_img = (ImageView) convertView.findViewById(R.id.item_dialog_send_gift_gridview_iv_pic);
            mHolder.tv_text = (TextView) convertView.findViewById(R.id.item_dialog_send_gift_gridview_tv_name);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.item_dialog_send_gift_gridview_tv_price);
            mHolder.iv_selected = (ImageView) convertView.findViewById(R.id.item_dialog_send_gift_gridview_iv_selected);
            mHolder.wrapper = (AutoRelativeLayout) convertView.findViewById(R.id.item_dialog_send_gift_gridview_wrapper);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        GiftBean bean = dataList.get(i);
        if (bean != null) {
            Glide.with(viewGroup.getContext()).load("http://203.0.113.10/yzy_1/Uploads/" + bean.getImage_url())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(mHolder.iv_img.getDrawable()))
                    .into(mHolder.iv_img);
            // The listener is set again on every bind so that a recycled slot reports its current
            // page index.
            mHolder.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClick(v,i);
                }
            });
            mHolder.tv_text.setText(bean.getName());
            mHolder.tv_price.setText(bean.getVirtual_value() + "云豆");
            // Both branches set the visibility because a recycled slot may still show the marker
            // from a previous bind.
            if (bean.isIs_selected()){
                mHolder.iv_selected.setVisibility(View.VISIBLE);
            }else {
                mHolder.iv_selected.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_img,iv_selected;
        private TextView tv_text, tv_price;
        private AutoRelativeLayout wrapper;
    }
}
