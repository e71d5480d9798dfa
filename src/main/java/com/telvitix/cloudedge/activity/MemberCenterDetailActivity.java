/*
 * Shows the purchasable durations for the membership tier named in the "MEMBER" extra and pays for
 * the chosen one through Alipay or WeChat. initData reads the tier, builds the grid adapter over
 * mData and registers a local receiver for WeChat success. onResume reloads the product list, and
 * onNext fills mData with the list that matches the tier. The confirm button sends the item at
 * index p either to getOrderInfo (Alipay, handled later by mHandler) or to toWXPay (WeChat,
 * handled later by mReceiver). Both success paths write the new status into the stored USER_INFO,
 * broadcast CLOSE_MEMBER_ACTIVITY and finish.
 */
package com.telvitix.cloudedge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.MemberCenterDetailModel;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.utils.alipay.PayResult;
import com.telvitix.cloudedge.wechat.Util;
import com.telvitix.cloudedge.wechat.WXModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterDetailActivity extends BaseActivity {

    @BindView(R.id.activity_member_center_detail_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_member_center_detail_iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.activity_member_center_detail_iv_weixin)
    ImageView ivWeiXin;
    /**
     * Binds each product as a "months" title with a price subtitle, and styles the row at index p
     * as selected.
     */
    private SuperAdapter<MemberCenterDetailModel.MemberCenterDetailInfo> mAdapter;
    /**
     * The adapter holds this same list instance, so clearing and refilling it followed by a notify
     * is enough to refresh the grid.
     */
    private List<MemberCenterDetailModel.MemberCenterDetailInfo> mData = new ArrayList<>();
    /**
     * Index of the selected product, 0 by default so the first item starts highlighted. Both pay
     * methods read mData.get(p), so the list must hold at least p+1 items before paying.
     */
    private int p = 0;
    /**
     * A value of 1 routes payment to Alipay through getOrderInfo, and any other value routes it to
     * WeChat through toWXPay. The payment-method clicks set it to 1 or 2.
     */
    private int payType = 1;
    /**
     * Registered in initData for the "PAY_WECHAT_SUCCESS" action. It repeats the Alipay "9000"
     * branch of mHandler, so changes to the success handling belong in both places.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showToast("开通成功");
            UserBean userBean = AppSharePreferenceUtils.getObject(MemberCenterDetailActivity.this, "USER_INFO", UserBean.class);
            if (member.equals("VIP")) {
                userBean.setMember_status("VIP");
            } else if (member.equals("SUPPER")) {
                // A tier other than "VIP" or "SUPPER" leaves the status unchanged, but the object
                // is still saved and the screen still closes.
                userBean.setMember_status("超级会员");
            }
            AppSharePreferenceUtils.setObject(MemberCenterDetailActivity.this, "USER_INFO", userBean);
            LocalBroadcastManager.getInstance(MemberCenterDetailActivity.this).sendBroadcast(new Intent("CLOSE_MEMBER_ACTIVITY"));
            finish();
        }
    };

    /**
     * Tier key taken from the launching intent. It chooses which product list onNext shows and
     * which status a successful payment saves.
     */
    private String member;

    @Override
    public int initLayoutView() {
        return R.layout.activity_member_center_detail;
    }

    @Override
    public void initData() {
        super.initData();
        member = getIntent().getExtras().getString("MEMBER");
        if (TextUtils.isEmpty(member)) {
            // finish() only schedules closing, so initData keeps running. This means the receiver
            // is still registered, and the unregister in onDestroy has a matching registration.
            finish();
        }
        userBean = getUserInfo();
        initRechargeAdapter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_WECHAT_SUCCESS");
        // Paired with the unregisterReceiver call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void initRechargeAdapter() {
        mAdapter = new SuperAdapter<MemberCenterDetailModel.MemberCenterDetailInfo>(R.layout.item_recharge) {
            @Override
            public void bindView(ViewHolder itemView, MemberCenterDetailModel.MemberCenterDetailInfo data, int position) {
                ((TextView) itemView.getView(R.id.item_recharge_tv_title)).setText(data.getDuration() + "个月");
                ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle)).setText(getString(R.string.money_sign) + data.getRmb_money());
                // Selected row: gradient background with light text. Other rows get an outlined
                // background with primary-coloured text. Both branches set every property so
                // recycled views don't keep the old style.
                if (p == position) {
                    itemView.getView(R.id.item_recharge_all_wrapper).setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
                    ((TextView) itemView.getView(R.id.item_recharge_tv_title)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle)).setTextColor(getResources().getColor(R.color.gray_ECECEC));
                } else {
                    ((TextView) itemView.getView(R.id.item_recharge_tv_title)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle)).setTextColor(getResources().getColor(R.color.colorPrimary));
                    itemView.getView(R.id.item_recharge_all_wrapper).setBackgroundResource(R.drawable.shape_stroke_primary_20_corner);
                }
            }
        };
        mAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<MemberCenterDetailModel.MemberCenterDetailInfo>() {
            @Override
            public void onClick(int i, MemberCenterDetailModel.MemberCenterDetailInfo data) {
                // Records the clicked index. A full notify rebinds both the previously selected
                // row and the new one.
                p = i;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setData(mData);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("会员中心");
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The span of 3 matches the GridLayoutManager's column count. 10dp is converted to pixels
        // for the spacing.
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtils.dip2Px(this, 10), false));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Created on every start and released in onDestroy. toWXPay needs it to hand the request
        // to WeChat.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh again after returning from a payment app.
        getMemberDetailSuccess(true);
    }

    /**
     * The show flag is passed as both boolean options of ProgressSubscriber.
     */
    private void getMemberDetailSuccess(boolean show) {
        if (NetworkUtils.isNetworkConnected(this)) {

            HttpMethods.getInstance().getMemberDetailSuccess(
                    new ProgressSubscriber<Object>(getMemberDetailSuccessSubscriber, this, show, show)
            );
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener getMemberDetailSuccessSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            // Clearing first keeps repeated resumes from stacking copies. For example, two resumes
            // with 3 products leave 3 items, not 6.
            mData.clear();
            MemberCenterDetailModel m = (MemberCenterDetailModel) o;
            // "VIP" shows the VIP product list and "SUPPER" shows the other one. A null list or
            // any other tier leaves the grid empty.
            if (member.equals("VIP")) {
                if (m.getMemberProductsVipInfo() != null) {
                    mData.addAll(m.getMemberProductsVipInfo());
                }
            } else if (member.equals("SUPPER")) {
                if (m.getMemberProductsInfo() != null) {
                    mData.addAll(m.getMemberProductsInfo());
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {
            // The error payload is cast to String and shown as is.
            showToast((String) o);
        }
    };

    private void buyMember(boolean show) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            if (payType == 1) {
                getOrderInfo();
            } else {
                toWXPay();
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    private void toWXPay() {
        showToast("获取订单中...");
        // The current time in milliseconds serves as the out_trade_no, so two orders placed in the
        // same millisecond would share it.
        String serial = System.currentTimeMillis() + "";
        String memberID = mData.get(p).getId();
        // When isTrue is false the amount stays "1.0", and the dot check below cuts it to "1".
        // When isTrue is true, the price is converted to cents and rounded. For example, "29.9"
        // gives 2990.0, which Math.round makes into "2990", which has no dot.
        String realMoney = "1.0";
        if (isTrue) {
            realMoney = Math.round(Double.parseDouble(mData.get(p).getRmb_money()) * 100) + "";
        }
        // amount in cents, without the fractional part
        if (realMoney.indexOf(".") > 0) {
            realMoney = realMoney.substring(0, realMoney.indexOf("."));
        }

        // An effectively final copy is needed because the anonymous Runnable captures it.
        String finalRealMoney = realMoney;
        // The HTTP call runs off the main thread. Every toast in this block is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This local p shadows the selected-index field inside run(). memberID was
                    // already read on the calling thread.
                    String p = "?pay_type=会员充值&total_fee=" + finalRealMoney + "&out_trade_no=" + serial + "&memberID=" + memberID + "&userID=" + userID;
                    byte[] buf = Util.httpGet("http://203.0.113.10/yzy_1/index.php/Home/Pay/getWechatPayParam" + p);
                    if (buf != null && buf.length > 0) {
                        String content = new String(buf);
                        Log.e("get server pay params:", content);
                        final JSONObject json = new JSONObject(content);
                        // A reply without "retcode" is treated as usable pay parameters. One that
                        // has it goes to the error branch, which shows "retmsg".
                        if (null != json && !json.has("retcode")) {
                            final PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            // Keys are added in ascending ASCII order, which WeChat Pay signing
                            // requires before genAppSign computes req.sign.
                            List<WXModel> signParams = new LinkedList<WXModel>();
                            signParams.add(new WXModel("appid", req.appId));
                            signParams.add(new WXModel("noncestr", req.nonceStr));
                            signParams.add(new WXModel("package", req.packageValue));
                            signParams.add(new WXModel("partnerid", req.partnerId));
                            signParams.add(new WXModel("prepayid", req.prepayId));
                            signParams.add(new WXModel("timestamp", req.timeStamp));
                            req.sign = genAppSign(signParams);
                            req.extData = "HHAHHAA";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // sendReq only opens WeChat. Success is handled later when a
                                    // "PAY_WECHAT_SUCCESS" broadcast reaches mReceiver.
                                    iwxapi.sendReq(req);
                                }
                            });
                        } else {
                            Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showToast("返回错误" + json.getString("retmsg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        Log.d("PAY_GET", "服务器请求错误");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("服务器请求错误");
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("异常：" + e.getMessage());
                        }
                    });
                }
            }
        }).start();

    }

    private void getOrderInfo() {
        userID = getUserID();
        // Alipay takes the amount in yuan as text. It is "0.01" unless isTrue is set, in which
        // case the product price is sent unchanged.
        String realMoney = "0.01";
        if (isTrue) {
            realMoney = mData.get(p).getRmb_money();
        }
        // The product id and a millisecond timestamp go last. The signed order string comes back
        // in getPayOrderInfoSubscriber.onNext.
        HttpMethods.getInstanceAlipay().getPayOrderInfo2(
                new ProgressSubscriber<Object>(getPayOrderInfoSubscriber, MemberCenterDetailActivity.this, true, true),
                userID, "会员充值", realMoney, "会员充值", "会员充值", mData.get(p).getId(), System.currentTimeMillis() + "");
    }

    SubscriberOnNextErrorListener getPayOrderInfoSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {

            // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread.
            // Its result map is passed back to the main thread through mHandler with what = 1.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(MemberCenterDetailActivity.this);
                    Map<String, String> result = alipay.payV2((String) o, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在后台线程发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    @Override
    @OnClick({R.id.activity_member_center_detail_tv_ok, R.id.toolbar_primary_iv_back, R.id.activity_member_center_detail_all_alipay, R.id.activity_member_center_detail_all_weixin})
    public void onClick(View v) {
        // The base class handles the click first. The switch then covers only this screen's four
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
            case R.id.activity_member_center_detail_tv_ok:
                // The show argument is not used inside buyMember. The Alipay path always shows
                // progress.
                buyMember(true);
                break;
            case R.id.activity_member_center_detail_all_alipay:
                // Besides storing the choice, the two icons are swapped so exactly one method
                // appears selected.
                payType = 1;
                ivAlipay.setImageResource(R.mipmap.ic_selected);
                ivWeiXin.setImageResource(R.mipmap.ic_unselected);
                break;
            case R.id.activity_member_center_detail_all_weixin:
                payType = 2;
                ivAlipay.setImageResource(R.mipmap.ic_unselected);
                ivWeiXin.setImageResource(R.mipmap.ic_selected);
                break;
        }
    }

    /**
     * Built while the activity is constructed, so it is tied to the main looper. That lets the
     * Alipay result touch the UI and call finish().
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The raw map from payV2 is wrapped so the status and memo can be read by
                    // name.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultMemo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("开通成功");
                        UserBean userBean = AppSharePreferenceUtils.getObject(MemberCenterDetailActivity.this, "USER_INFO", UserBean.class);
                        if (member.equals("VIP")) {
                            userBean.setMember_status("VIP");
                        } else if (member.equals("SUPPER")) {
                            userBean.setMember_status("超级会员");
                        }
                        AppSharePreferenceUtils.setObject(MemberCenterDetailActivity.this, "USER_INFO", userBean);
                        LocalBroadcastManager.getInstance(MemberCenterDetailActivity.this).sendBroadcast(new Intent("CLOSE_MEMBER_ACTIVITY"));
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {//请安装支付宝支付
                        Toast.makeText(MemberCenterDetailActivity.this, "请安装支付宝", Toast.LENGTH_SHORT).show();
                    } else {
                        // Concatenating with "" turns a null memo into the text "null" rather than
                        // passing null to the toast.
                        Toast.makeText(MemberCenterDetailActivity.this, "" + resultMemo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat registration made in onStart and the receiver registered in
        // initData, so no broadcast reaches a destroyed screen.
        iwxapi.unregisterApp();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
