/*
 * Shows the user's invite code, total earnings and a list of recommendation records, and lets them
 * copy the code or open the share screen. initData creates the WeChat share helper, the clipboard
 * service and the list adapter; initView binds the views and attaches that adapter; initListener
 * and the start and destroy hooks then use the share helper. Each time the screen resumes,
 * getMyShareInfo requests fresh data. Its listener fills the labels, refills the shared list and
 * stores the info object. The copy button depends on that stored object.
 */
package com.telvitix.cloudedge.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.adapter.RecommendationAdapter;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.RecommendationModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.wechat.OnResponseListener;
import com.telvitix.cloudedge.wechat.WXShare;

import java.util.ArrayList;
import java.util.List;

public class RecommendationActivity extends BaseActivity {
    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_recommendation_lv_list)
    ListView mListView;
    @BindView(R.id.activity_recommendation_tv_code)
    TextView tvCode;
    @BindView(R.id.activity_recommendation_tv_count)
    TextView tvCount;
    @BindView(R.id.activity_recommendation_tv_copy)
    TextView tvCopy;

    private WXShare wxShare;
    private ClipboardManager cm;
    private ClipData myClip;
    /**
     * Never reassigned: each response clears and refills this list, and the adapter is then told
     * to redraw it.
     */
    private List<RecommendationModel.RecommendationList> data = new ArrayList<>();
    private RecommendationAdapter adapter;
    /**
     * Stays null until the first successful response with info, so copying does nothing before
     * then.
     */
    private RecommendationModel.RecommendationInfo rInfo;

    @Override
    public int initLayoutView() {
        return R.layout.activity_recommendation;
    }

    @Override
    public void initData() {
        super.initData();
        // Must be created here, because initListener, onStart and onDestroy all dereference it.
        wxShare = new WXShare(this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        adapter = new RecommendationAdapter(data, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Reports the three share outcomes as toasts: success, cancel, or the failure message as
        // given.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                showToast("分享成功");
            }

            @Override
            public void onCancel() {
                showToast("分享取消");
            }

            @Override
            public void onFail(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("我的推荐");
        // Relies on initData having already built the adapter; otherwise a null adapter is
        // attached.
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        wxShare.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the share screen reloads the code, total and
        // list.
        getMyShareInfo();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    private void getMyShareInfo() {
        // With no connection only a toast is shown, and the old data stays on screen.
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().getMyShareInfo(new ProgressSubscriber<>(getMyShareInfoSubscriber, this, true, true), userID);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * Expects a RecommendationModel on success and a String message on error; both are cast
     * without checks.
     */
    SubscriberOnNextErrorListener getMyShareInfoSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object response) {
            RecommendationModel model = (RecommendationModel) response;
            rInfo = model.getInfo();
            // If info is missing, the code and total labels keep whatever text they showed before.
            if (rInfo != null) {
                tvCode.setText("我的邀请码:" + rInfo.getRecommender_code());
                // An empty or null total is shown as "0.00云豆"; a value such as "12.5" becomes
                // "12.5云豆".
                if (TextUtils.isEmpty(rInfo.getShouyizonge())) {
                    tvCount.setText("0.00云豆");
                } else {
                    tvCount.setText(rInfo.getShouyizonge() + "云豆");
                }
            }
            // Clears before adding, so a response with a null list leaves the list view empty
            // rather than stale.
            data.clear();
            if (model.getList() != null)
                data.addAll(model.getList());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object error) {
            showToast((String) error);
        }
    };

    @Override
    @OnClick({R.id.toolbar_primary_iv_back, R.id.activity_recommendation_tv_share, R.id.activity_recommendation_tv_copy})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
            case R.id.activity_recommendation_tv_share:
                startActivity(ShareActivity.class);
                break;
            case R.id.activity_recommendation_tv_copy:
                // Copies the plain invite code without the "我的邀请码:" prefix shown on the label.
                if (rInfo != null) {
                    myClip = ClipData.newPlainText("text", rInfo.getRecommender_code());
                    cm.setPrimaryClip(myClip);
                    showToast("复制成功");
                }
                break;
        }
    }
}
