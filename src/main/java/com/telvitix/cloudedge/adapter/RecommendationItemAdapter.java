/*
 * Fills a list with one row per recommendation entry, showing the nickname, the amount earned and
 * the avatar. getView inflates a row only when no recycled view is passed in, caching its three
 * child views in a ViewHolder tag so reused rows skip findViewById. The list is held by reference,
 * not copied, so callers that change it must notify the adapter.
 */
package com.telvitix.cloudedge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.bean.Model.RecommendationModel;
import com.telvitix.cloudedge.view.image.CircularImageView;

import java.util.List;

/**
 * 二级推荐人列表（每个推荐人行内的下级）
 */
public class RecommendationItemAdapter extends BaseAdapter {

    private List<RecommendationModel.RecommendationList> list;
    private Context context;

    public RecommendationItemAdapter(List<RecommendationModel.RecommendationList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommendation_item, parent, false);
            holder = new ViewHolder();
            holder.ivHead = (CircularImageView) convertView.findViewById(R.id.item_recommendation_item_iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_recommendation_item_tv_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.item_recommendation_item_tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendationModel.RecommendationList item = list.get(position);
        holder.tvName.setText(item.getNickname());
        // The amount gets a leading plus sign and the 云豆 suffix; for example, money 5 becomes
        // +5云豆.
        holder.tvMoney.setText("+" + item.getMoney() + "云豆");
        // The avatar value is treated as a path under the uploads folder. Loading through the
        // application context detaches the request from this screen's lifecycle, and the logo
        // shows while the image loads.
        Glide.with(context.getApplicationContext()).load("http://203.0.113.10/yzy_1/Uploads/" + item.getAvatar())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_logo)).into(holder.ivHead);
        return convertView;
    }

    static class ViewHolder {
        CircularImageView ivHead;
        TextView tvName;
        TextView tvMoney;
    }
}
