/*
 * Shows the signed-in user's friend requests in a list and lets them accept or decline the ones
 * they received. initData builds the adapter and initView attaches it, while onResume fetches the
 * list from the server. The fetch callback refills mFavList and toggles the empty placeholder.
 * Accept or decline buttons call dealFriendAskingWith, and a successful response triggers a fetch
 * without a progress flag so the rows show their new status. Field views and the back-button
 * handler are connected by MyFriendApplyActivity_ViewBinding through ButterKnife.bind.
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
import com.telvitix.cloudedge.bean.Model.FriendApplyModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.view.image.CircularImageView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFriendApplyActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;

    @BindView(R.id.activity_my_friend_apply_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.activity_my_friend_apply_empty)
    AutoLinearLayout empty;

    private SuperAdapter<FriendApplyModel> mAdapter;

    private List<FriendApplyModel> mFavList = new ArrayList<>();

    // Position of the item whose action was last clicked
    private int selectedPosition;

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_friend_apply;
    }

    @Override
    public void initData() {
        super.initData();
        initAdapter();
    }

    /**
     * Builds the row adapter over mFavList, so any later change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private void initAdapter() {
        mAdapter = new SuperAdapter<FriendApplyModel>(R.layout.item_my_friend_apply) {
            @Override
            public void bindView(ViewHolder itemView, FriendApplyModel data, int position) {
                showHeadImage((CircularImageView) itemView.getView(R.id.item_friend_iv_head), "http://203.0.113.10/yzy_1/Uploads/" + data.getAvatar());
                ((TextView) itemView.getView(R.id.item_friend_tv_name)).setText(data.getNickname());
                ((TextView) itemView.getView(R.id.item_friend_tv_time)).setText(data.getApply_time());
                // type "0": request sent by the current user, "1": request received
                if ("0".equals(data.getType())) {
                    ((TextView) itemView.getView(R.id.item_friend_tv_subtitle)).setText("你对TA发送了好友申请");
                    ((TextView) itemView.getView(R.id.item_friend_tv_ok)).setVisibility(View.GONE);
                    ((TextView) itemView.getView(R.id.item_friend_tv_cancel)).setVisibility(View.GONE);
                    ((TextView) itemView.getView(R.id.item_friend_tv_status)).setVisibility(View.VISIBLE);
                    // Outgoing request: apply_status "0" shows pending, "1" approved, and any
                    // other value falls through to the rejected text.
                    if ("0".equals(data.getApply_status())) {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setText("等待通过");
                    } else if ("1".equals(data.getApply_status())) {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setText("已通过");
                    } else {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setText("已拒绝");
                    }
                } else if ("1".equals(data.getType())) {
                    // Incoming request: only status "0" shows the accept and decline buttons.
                    // Every branch sets visibility on all three views so that a recycled row never
                    // keeps buttons from an earlier item.
                    if ("0".equals(data.getApply_status())) {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setVisibility(View.GONE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_ok)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_cancel)).setVisibility(View.VISIBLE);
                    } else if ("1".equals(data.getApply_status())) {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setText("已通过");
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_ok)).setVisibility(View.GONE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_cancel)).setVisibility(View.GONE);
                    } else {
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setText("已拒绝");
                        ((TextView) itemView.getView(R.id.item_friend_tv_status)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_ok)).setVisibility(View.GONE);
                        ((TextView) itemView.getView(R.id.item_friend_tv_cancel)).setVisibility(View.GONE);
                    }
                    ((TextView) itemView.getView(R.id.item_friend_tv_subtitle)).setText("申请添加你为好友");
                }
                // Listeners are rebound on each bind. Decline sends type "0" and accept sends type
                // "1". Rows of either type get the listeners, but the buttons are only visible for
                // pending incoming requests.
                itemView.getView(R.id.item_friend_tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this row was bound to look up the user
                        // id in mFavList.
                        selectedPosition = position;
                        dealFriendAskingWith(mFavList.get(selectedPosition).getUser_id(), "0");
                    }
                });
                itemView.getView(R.id.item_friend_tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        dealFriendAskingWith(mFavList.get(selectedPosition).getUser_id(), "1");
                    }
                });
            }
        };
        // Tapping anywhere else on a row opens the member detail screen and passes the row's user
        // id under the "USER_ID" key.
        mAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<FriendApplyModel>() {
            @Override
            public void onClick(int position, FriendApplyModel friendApplyModel) {
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", friendApplyModel.getUser_id());
                startActivity(MemberDetailActivity.class, bundle);
            }
        });
        mAdapter.setData(mFavList);
    }

    /**
     * Sends the accept or decline choice for friendID. It refreshes userID first, and without a
     * connection it only shows a toast and makes no request.
     */
    private void dealFriendAskingWith(String friendID, String type) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().dealFriendAskingWith(new ProgressSubscriber<>(
                    dealFriendAskingWithSubscriber, this, true, true), userID, friendID, type);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener dealFriendAskingWithSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            // Reloads with flag false, so the ProgressSubscriber gets false for both of its
            // boolean options on this refresh. The opening load passes true.
            askFriendListWith(false);
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
            // On failure the placeholder is shown only when nothing is listed yet, so rows already
            // on screen stay visible.
            if (mFavList.isEmpty()) {
                empty.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        // Views are bound here, which is after initData has created mAdapter, so the RecyclerView
        // receives a non-null adapter.
        ButterKnife.bind(this);
        tvTitle.setText("好友申请");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in other screens appear when the
        // user comes back.
        askFriendListWith(true);
    }

    /**
     * flag is passed to both boolean options of ProgressSubscriber. onResume passes true, and the
     * refresh after accepting or declining passes false.
     */
    private void askFriendListWith(boolean flag) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().askFriendListWith(
                    new ProgressSubscriber<>(askFriendListWithSubscriber, this, flag, flag),
                    userID);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener askFriendListWithSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            // Empties the list before any check, so a null or empty response clears old rows and
            // shows the placeholder instead.
            mFavList.clear();
            List<FriendApplyModel> list = (List<FriendApplyModel>) o;
            if (null != list && list.size() > 0) {
                empty.setVisibility(View.GONE);
                mFavList.addAll(list);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
            // Notifies the adapter in both branches, because the list was cleared either way.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
            if (mFavList.isEmpty()) {
                empty.setVisibility(View.VISIBLE);
            }
        }
    };

    private void favOrCancel(String userID) {
        if (NetworkUtils.isNetworkConnected(this)) {
            HttpMethods.getInstance().favOrCancel(new ProgressSubscriber<>(favOrCancelSubscriber, this, true, true), getUserID(), userID, "2");
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener favOrCancelSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            mFavList.remove(selectedPosition);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    /**
     * Handles the toolbar back button wired through the binding class. Any other id is left to the
     * base class call above.
     */
    @OnClick({R.id.toolbar_primary_iv_back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
        }
    }
}
