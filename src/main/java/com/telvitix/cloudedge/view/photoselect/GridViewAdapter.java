/*
 * Feeds a GridView with one cell per stored photo name, plus a trailing add cell while the count
 * is below the limit. getView reuses one cell layout for both kinds by switching which of its two
 * ImageViews is visible.
 */
package com.telvitix.cloudedge.view.photoselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvitix.cloudedge.R;

import java.util.List;

/**
 * 照片网格：每张已上传的照片一格，不足 MAX_SELECT_PIC_NUM 张时末尾多一个“添加”格。
 * The list is kept by reference; call notifyDataSetChanged after changing it.
 */
public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // With 3 names and a limit above 3, the count is 4 and position 3 is the add cell. At or
        // above the limit, no add cell appears.
        return mList.size() < MainConstant.MAX_SELECT_PIC_NUM ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_grid, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.item_photo_grid_iv_pic);
        ImageView ivAdd = (ImageView) convertView.findViewById(R.id.item_photo_grid_iv_add);
        // Both visibilities are set in each branch, because a recycled view may come from either
        // kind of cell.
        if (position < mList.size()) {
            ivAdd.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            // Entries are file names appended to a fixed upload path. The logo shows until the
            // image loads.
            Glide.with(mContext).load("http://203.0.113.10/yzy_1/Uploads/" + mList.get(position))
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_logo)).into(ivPic);
        } else {
            // Clearing cancels any load still pending on this recycled view, so a late photo
            // cannot land in the hidden ImageView.
            Glide.with(mContext).clear(ivPic);
            ivPic.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
