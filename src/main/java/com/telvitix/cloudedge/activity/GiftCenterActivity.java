/*
 * Shows the gifts a user received or sent, with two tabs sharing one list and adapter. Each resume
 * requests type 0, and a tab tap restyles the tabs and requests the new tab index. The response
 * model carries both a received and a sent list, and the callback copies the one matching
 * currentTab into mGiftList. bindView reads currentTab as well, to decide whether a cost gets a
 * minus sign.
 */
package com.telvitix.cloudedge.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.GiftBean;
import com.telvitix.cloudedge.bean.Model.GiftModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物中心
 */

public class GiftCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar_transparent_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_gift_center_tv_get)
    TextView tvGet;//收到
    @BindView(R.id.activity_gift_center_tv_give)
    TextView tvGive;//赠送
    @BindView(R.id.activity_gift_center_recycler)
    RecyclerView mRecyclerView;
    private SuperAdapter<GiftBean> mAdapter;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<GiftBean> mGiftList = new ArrayList<>();
    /**
     * 0 means received and 1 means sent; it indexes tabArray, is passed as the request type and
     * picks the list in the callback.
     */
    private int currentTab = 0;
    private TextView[] tabArray = new TextView[2];

    @Override
    public int initLayoutView() {
        return R.layout.activity_gift_center;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here, and initView later attaches it to the RecyclerView, so it
        // must exist by then.
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new SuperAdapter<GiftBean>(R.layout.item_gift_center) {
            @Override
            public void bindView(ViewHolder itemView, GiftBean data, int position) {
                ((TextView) itemView.getView(R.id.item_gift_center_tv_name)).setText(data.getNickname());
                ((TextView) itemView.getView(R.id.item_gift_center_tv_subtitle)).setText(data.getName());
                ((TextView) itemView.getView(R.id.item_gift_center_tv_time)).setText(data.getGift_time());
                // Received gifts show the value as is, while sent ones are prefixed, so a value of
                // "10" shows as "-10".
                if (currentTab == 0) {
                    ((TextView) itemView.getView(R.id.item_gift_center_tv_cost)).setText(data.getVirtual_value());
                } else {
                    ((TextView) itemView.getView(R.id.item_gift_center_tv_cost)).setText("-" + data.getVirtual_value());
                }

                // The picture address is a fixed uploads path with the gift's image_url appended.
                showGiftImage((ImageView) itemView.getView(R.id.item_gift_center_iv_pic), "http://203.0.113.10/yzy_1/Uploads/" + data.getImage_url());
            }
        };
        mAdapter.setData(mGiftList);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("礼物中心");
        // Filled only after ButterKnife.bind, since tvGet and tvGive are null before binding.
        initTabArray();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initTabArray() {
        tabArray[0] = tvGet;
        tabArray[1] = tvGive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always requests type 0, but the callback chooses its list by currentTab, so after
        // resuming on the sent tab it shows the sent list of this response.
        getGiftList(0);
    }


    /**
     * 获取礼物列表请求回调处理
     */
    SubscriberOnNextErrorListener getGiftListSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object data) {
            // Cleared first, so a null list in the response leaves the screen empty rather than
            // showing the previous tab's items.
            mGiftList.clear();
            GiftModel giftModel = (GiftModel) data;
            if (currentTab == 0) {
                if (giftModel.getGet() != null){
                    mGiftList.addAll(giftModel.getGet());
                }
            } else {
                if (giftModel.getSent() != null){
                    mGiftList.addAll(giftModel.getSent());
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object error) {
            showToast((String) error);
        }
    };

    /**
     * 获取礼物列表
     *
     * @param type
     */
    private void getGiftList(int type) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().getGiftList(
                    new ProgressSubscriber<>(getGiftListSubscriber, this, true, true), userID, type);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    @Override
    @OnClick({R.id.toolbar_transparent_iv_back, R.id.activity_gift_center_tv_get, R.id.activity_gift_center_tv_give})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_transparent_iv_back:
                finish();
                break;
            case R.id.activity_gift_center_tv_get://收到
                setCurrentTab(0);
                break;
            case R.id.activity_gift_center_tv_give://赠送
                setCurrentTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中tab，以及页面控件显示
     *
     * @param tab
     */
    private void setCurrentTab(int tab) {
        // Restyling only happens on a real change; currentTab is updated before the fetch so the
        // callback and bindView use the new tab.
        if (currentTab != tab) {
            tabArray[currentTab].setBackgroundResource(R.color.gray_EEEEEE);
            tabArray[currentTab].setTextColor(getResources().getColor(R.color.text_black_default));
            tabArray[tab].setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            tabArray[tab].setTextColor(getResources().getColor(R.color.white));
            currentTab = tab;
        }
        // Runs even when the tapped tab is already current, so tapping it again reloads.
        getGiftList(currentTab);
    }
}
