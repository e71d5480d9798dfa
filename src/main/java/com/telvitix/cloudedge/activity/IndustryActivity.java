/*
 * Lets the user pick a job from a two-pane list, with industry names on the left and the jobs of
 * the selected industry on the right. Every resume fetches the data, selects the first industry
 * and shows its jobs. Tapping an industry moves the is_selected flag to it and swaps the right
 * list. Tapping a job returns its id and name as an OK result and closes the screen. industryModel
 * and leftData are kept in the same order, so a left-hand position also indexes industryModel.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.IndustryBean;
import com.telvitix.cloudedge.bean.Model.IndustryModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业
 */

public class IndustryActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_industry_recycler_left)
    RecyclerView recyclerLeft;
    @BindView(R.id.activity_industry_recycler_right)
    RecyclerView recyclerRight;

    private SuperAdapter<String> mLeftAdapter;
    private SuperAdapter<IndustryBean> mRightAdapter;
    /**
     * Full response kept index-aligned with leftData; is_selected is set on one entry at a time,
     * and that entry's row is drawn in the darker colour.
     */
    private List<IndustryModel> industryModel = new ArrayList<>();
    private List<String> leftData = new ArrayList<>();
    /**
     * Jobs of the selected industry; the instance stays the one given to mRightAdapter and is only
     * cleared and refilled.
     */
    private List<IndustryBean> rightData = new ArrayList<>();

    @Override
    public int initLayoutView() {
        return R.layout.activity_industry;
    }

    @Override
    public void initData() {
        super.initData();
        initLeftRecyclerAdapter();
        initRightRecyclerAdapter();
    }

    private void initRightRecyclerAdapter() {
        mRightAdapter = new SuperAdapter<IndustryBean>(R.layout.item_industry) {
            @Override
            public void bindView(ViewHolder itemView, IndustryBean data, int position) {
                ((TextView) itemView.getView(R.id.item_industry_tv_name)).setText("" + data.getName());
            }
        };
        mRightAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<IndustryBean>() {
            @Override
            public void onClick(int position, IndustryBean industryBean) {
                Bundle bundle = new Bundle();
                // The chosen job's id and name go back to the caller under these two keys,
                // together with RESULT_OK.
                bundle.putString("INDUSTRY_ID", industryBean.getJobID());
                bundle.putString("INDUSTRY_NAME", industryBean.getName());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mRightAdapter.setData(rightData);
    }

    private void initLeftRecyclerAdapter() {
        mLeftAdapter = new SuperAdapter<String>(R.layout.item_industry) {
            @Override
            public void bindView(ViewHolder itemView, String data, int position) {
                ((TextView) itemView.getView(R.id.item_industry_tv_name)).setText("" + data);

                // Uses the row position as an index into industryModel, which relies on both lists
                // being filled in the same order.
                if (industryModel.get(position).isIs_selected()) {
                    ((TextView) itemView.getView(R.id.item_industry_tv_name)).setTextColor(getResources().getColor(R.color.text_black_default));
                } else {
                    ((TextView) itemView.getView(R.id.item_industry_tv_name)).setTextColor(getResources().getColor(R.color.text_gray_default));
                }
            }
        };
        mLeftAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<String>() {
            @Override
            public void onClick(int position, String data) {
                int size = industryModel.size();
                // Every flag is cleared first, so exactly one industry stays marked after the tap.
                for (int i = 0; i < size; i++) {
                    industryModel.get(i).setIs_selected(false);
                }
                industryModel.get(position).setIs_selected(true);
                mLeftAdapter.notifyDataSetChanged();

                // The right pane is replaced with the tapped industry's jobs, not appended to.
                rightData.clear();
                rightData.addAll(industryModel.get(position).getJobs());
                mRightAdapter.notifyDataSetChanged();
            }
        });

        mLeftAdapter.setData(leftData);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("行业");
        recyclerLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerLeft.setAdapter(mLeftAdapter);
        recyclerRight.setLayoutManager(new LinearLayoutManager(this));
        recyclerRight.setAdapter(mRightAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, which resets the selection to the first industry.
        getJobList();
    }


    SubscriberOnNextErrorListener getJobListSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object data) {
            // All three lists are emptied before refilling, so repeated loads do not pile up
            // entries.
            industryModel.clear();
            leftData.clear();
            rightData.clear();
            List<IndustryModel> result = (List<IndustryModel>) data;
            if (result != null && result.size() > 0) {
                industryModel.addAll(result);
                for (IndustryModel model : result) {
                    leftData.add(model.getName());
                }
                // Preselects the first industry and shows its jobs; a null or empty result leaves
                // both panes empty.
                industryModel.get(0).setIs_selected(true);
                rightData.addAll(industryModel.get(0).getJobs());
            }
            mLeftAdapter.notifyDataSetChanged();
            mRightAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object error) {
            showToast((String) error);
        }
    };

    /**
     * 获取行业数据
     */
    private void getJobList() {
        if (NetworkUtils.isNetworkConnected(this)) {
            HttpMethods.getInstance().getJobList(
                    new ProgressSubscriber<>(getJobListSubscriber, this, true, true));
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    @Override
    @OnClick({R.id.toolbar_primary_iv_back})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
