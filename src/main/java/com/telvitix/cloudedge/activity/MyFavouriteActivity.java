/*
 * Shows the users the current user follows, lets each row be opened, and lets each follow be
 * cancelled. initData builds a SuperAdapter over mFavList, initView attaches it to the
 * RecyclerView, and every onResume reloads the list through myFavList. Tapping a row's cancel view
 * stores the row's position in cancelPosition and calls favOrCancel; on success that index is
 * removed locally without a reload. The empty view is shown when the loaded list is null, empty or
 * fails to load.
 */
package com.telvitix.cloudedge.activity;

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
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.view.image.CircularImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_my_favourite_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.activity_my_favourite_empty)
    AutoLinearLayout empty;

    /**
     * Refilled in place by myFavListSubscriber and shrunk by favOrCancelSubscriber, so the
     * adapter's data is only ever changed through this list.
     */
    private List<UserBean> mFavList = new ArrayList<>();
    private SuperAdapter<UserBean> mAdapter;

    @Override
    public int initLayoutView() {

        return R.layout.activity_my_favourite;
    }

    @Override
    public void initData() {
        super.initData();

        initAdapter();
    }

    private void initAdapter() {

        mAdapter = new SuperAdapter<UserBean>(R.layout.item_my_favourite) {

            @Override
            public void bindView(ViewHolder itemView, UserBean data, final int position) {

                // The avatar URL is the fixed upload base path with the user's avatar value
                // appended.
                showHeadImage((CircularImageView) itemView.getView(R.id.item_favourite_iv_head),
                        "http://203.0.113.10/app/Uploads/" + data.getAvatar());

                ((TextView)itemView.getView(R.id.item_favourite_tv_name)).setText(data.getNickname());

                itemView.getView(R.id.item_favourite_tv_cancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Stored so that favOrCancelSubscriber knows which index to remove once
                        // the server confirms.
                        cancelPosition = position;

                        favOrCancel(data.getId());
                    }
                });
            }
        };

        mAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<UserBean>() {

            @Override
            public void onClick(int position, UserBean userBean) {

                // The detail screen opens only when a network is available, and it receives the
                // user's id under USER_ID.
                if (NetworkUtils.isNetworkConnected(MyFavouriteActivity.this)) {

                    Bundle bundle = new Bundle();

                    bundle.putString("USER_ID", userBean.getId());

                    startActivity(MemberDetailActivity.class, bundle);

                } else {

                    showToast("网络崩溃了，请检查网络情况");
                }
            }
        });

        mAdapter.setData(mFavList);
    }

    @Override
    public void initView() {
        super.initView();

        ButterKnife.bind(this);

        tvTitle.setText("我的关注");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume makes the list current again after returning from a detail
        // screen.
        myFavList();
    }

    private void myFavList() {

        if (NetworkUtils.isNetworkConnected(this)) {

            userID = getUserID();

            HttpMethods.getInstance().myFavList(new ProgressSubscriber(myFavListSubscriber,
                    this, true, true), userID);

        } else {

            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener myFavListSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object o) {

            // The list is cleared before the response is checked, so a null or empty result leaves
            // it empty.
            mFavList.clear();

            // Unchecked cast of the response object to a list of UserBean.
            List<UserBean> userBeans = (List<UserBean>)o;

            if (userBeans != null && userBeans.size() > 0) {

                empty.setVisibility(View.GONE);

                mFavList.addAll(userBeans);

            } else {

                empty.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {

            showToast((String) o);

            // On error the empty view is shown, but the rows already loaded are kept.
            empty.setVisibility(View.VISIBLE);
        }
    };

    private void favOrCancel(String userID) {

        if (NetworkUtils.isNetworkConnected(this)) {

            // Sends the current user's id, the target user's id and "2".
            HttpMethods.getInstance().favOrCancel(new ProgressSubscriber(favOrCancelSubscriber,
                    this, true, true), getUserID(), userID, "2");

        } else {

            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * Adapter position of the row whose cancel view was tapped most recently.
     */
    private int cancelPosition;

    SubscriberOnNextErrorListener favOrCancelSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object o) {

            // remove(int) deletes by index, so this depends on cancelPosition still matching the
            // row that was tapped.
            mFavList.remove(cancelPosition);

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {

            showToast((String) o);
        }
    };

    @Override
    @OnClick(R.id.toolbar_primary_iv_back)
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {

            case R.id.toolbar_primary_iv_back:

                finish();
                break;
        }
    }
}
