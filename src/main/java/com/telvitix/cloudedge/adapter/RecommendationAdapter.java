/*
 * Lists recommendation entries, each row showing a nickname, the money value with a leading plus
 * and a fixed suffix, and an avatar. When the entry has a non-empty down list, the row also shows
 * a nested ListView fed by a RecommendationItemAdapter. The adapter keeps the caller's list by
 * reference rather than copying it, so changes to that list appear once the adapter is told to
 * refresh.
 */
package com.telvitix.cloudedge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.bean.Model.RecommendationModel;
import com.telvitix.cloudedge.view.image.CircularImageView;

import java.util.List;

public class RecommendationAdapter extends BaseAdapter {

    private List<RecommendationModel.RecommendationList> list;
    private LayoutInflater mInflater;
    private Context context;

    public RecommendationAdapter(List<RecommendationModel.RecommendationList> list, Context context) {
        this.list = list;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_recommendation, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.item_recommendation_tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.item_recommendation_tv_num);
            holder.ivHead = (CircularImageView) convertView.findViewById(R.id.item_recommendation_iv_head);
            holder.listView = (ListView) convertView.findViewById(R.id.item_recommendation_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getNickname());
        holder.tvNum.setText("+"+list.get(position).getMoney()+"云豆");
        // The avatar URL is a fixed base followed by the entry's relative avatar path; the
        // application context ties the request to the app rather than the activity, and ic_logo
        // shows until the image loads.
        Glide.with(context.getApplicationContext()).load("http://203.0.113.10/yzy_1/Uploads/" + list.get(position).getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_logo)).into(holder.ivHead);

        // A null or empty down list hides the nested list; both branches set the visibility
        // because rows are recycled, and a new child adapter is built on every bind.
        if (null != list.get(position).getDown() && list.get(position).getDown().size() > 0) {
            holder.listView.setVisibility(View.VISIBLE);
            RecommendationItemAdapter recommendationItemAdapter = new RecommendationItemAdapter(list.get(position).getDown(), context);
            holder.listView.setAdapter(recommendationItemAdapter);
        } else {
            holder.listView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the four child views in the row's tag.
     */
    public static class ViewHolder {
        public TextView tvName;
        public TextView tvNum;
        public CircularImageView ivHead;
        public ListView listView;
    }
}
