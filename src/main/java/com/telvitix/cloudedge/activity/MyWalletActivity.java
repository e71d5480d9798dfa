/*
 * Shows the user's wallet: balances, a grid of recharge products, a list of transaction records
 * and a withdrawal form, all filled from one wallet request made on every resume. Recharging goes
 * through one of two paths. With Alipay, the server returns an order string that PayTask runs on a
 * worker thread, and a Handler reports the result on the main thread. With WeChat Pay, a
 * background thread fetches prepay fields over HTTP and sends a signed PayReq. Alipay success,
 * withdrawal success and the WeChat success broadcast each re-fetch the wallet without a progress
 * dialog, and the fields walletInfo, selectedProduct, payType and withdrawType tie the panels,
 * input checks and requests together.
 */
package com.telvitix.cloudedge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.telvitix.cloudedge.bean.Model.WalletModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.utils.alipay.PayResult;
import com.telvitix.cloudedge.wechat.Util;
import com.telvitix.cloudedge.wechat.WXModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wallet screen; the adapters are given the two list fields once, so each refresh clears and
 * refills those same lists and then notifies the adapter.
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.toolbar_transparent_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_my_wallet_recycler_record)
    RecyclerView mRecordRecycler;
    @BindView(R.id.activity_my_wallet_recycler_recharge)
    RecyclerView mRechargeRecycler;
    @BindView(R.id.activity_my_wallet_tv_recharge_wallet)
    TextView tvRechargeWallet;
    @BindView(R.id.activity_my_wallet_tv_withdraw_wallet)
    TextView tvWithdrawWallet;
    @BindView(R.id.activity_my_wallet_tv_fenxiangshouyi)
    TextView tvTuiJIan;
    @BindView(R.id.activity_my_wallet_iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.activity_my_wallet_iv_weixin)
    ImageView ivWeiXin;
    @BindView(R.id.activity_my_wallet_iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.activity_my_wallet_iv_withdraw_tuijian)
    ImageView ivWithdrawTuiJian;
    @BindView(R.id.activity_my_wallet_iv_withdraw_liwu)
    ImageView ivWithdrawLiWu;
    @BindView(R.id.activity_my_wallet_iv_withdraw)
    ImageView ivWithdraw;
    @BindView(R.id.activity_my_wallet_tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.activity_my_wallet_tv_bank)
    TextView tvBank;
    @BindView(R.id.activity_my_wallet_et_input)
    EditText etInput;
    @BindView(R.id.activity_my_wallet_tv_withdraw_tuijian)
    TextView tvWithdrawTuiJian;
    @BindView(R.id.activity_my_wallet_tv_withdraw_liwu)
    TextView tvWithdrawLiWu;
    @BindView(R.id.activity_my_wallet_tv_withdraw_rmb)
    TextView tvWithdrawRMB;
    @BindView(R.id.activity_my_wallet_all_card_wrapper)
    AutoLinearLayout allCardWrapper;
    @BindView(R.id.activity_my_wallet_all_recharge_wrapper)
    AutoLinearLayout allRechargeWrapper;
    @BindView(R.id.activity_my_wallet_all_tixian_wrapper)
    AutoLinearLayout allWithdrawWrapper;

    /**
     * Backing list for the recharge grid; it is refilled in place by the wallet callback and never
     * replaced, because the adapter received this instance.
     */
    private List<WalletModel.WalletProducts> mRechargeData = new ArrayList<>();
    private SuperAdapter<WalletModel.WalletProducts> mRechargeAdapter;
    private List<WalletModel.WalletRecord> mRecordData = new ArrayList<>();
    private SuperAdapter<WalletModel.WalletRecord> mRecordAdapter;
    /**
     * Last wallet info from the server; it is null until the first response, which is why showRMB,
     * the card click and onActivityResult all check it.
     */
    private WalletModel.WalletInfo walletInfo;

    /**
     * Passed as the count argument on every wallet fetch, including the silent refreshes after
     * payment or withdrawal.
     */
    private int count = 20;//交易记录返回数量

    /**
     * Index into mRechargeData of the highlighted product; it is not reset when the list is
     * refreshed, so rechargeWithUserID checks it against the list size.
     */
    private int selectedProduct = 0;
    /**
     * 1 selects Alipay (the default) and 2 selects WeChat Pay; only the two payment option clicks
     * change it.
     */
    private int payType = 1;
    /**
     * 1 withdraws from the withdraw wallet balance and sends server type "0"; 2 withdraws from the
     * share income balance and sends server type "1".
     */
    private int withdrawType = 1;
    /**
     * Last RMB value computed by showRMB, rounded to two decimals.
     */
    private double money = 0;


    @Override
    public int initLayoutView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData() {
        // The adapters must exist before initView hands them to the recyclers; the receiver
        // registered here stays registered until onDestroy.
        super.initData();
        initRechargeAdapter();
        initRecordAdapter();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_WECHAT_SUCCESS");
        //注册广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    private void initRecordAdapter() {
        mRecordAdapter = new SuperAdapter<WalletModel.WalletRecord>(R.layout.item_my_wallet_record) {
            @Override
            public void bindView(ViewHolder itemView, WalletModel.WalletRecord data, int position) {
                ((TextView) itemView.getView(R.id.item_my_wallet_record_tv_type)).setText(data.getType());
                ((TextView) itemView.getView(R.id.item_my_wallet_record_tv_time)).setText(data.getTime());

                // Only records whose type is exactly "充值" (recharge) are shown as income with a
                // plus sign and the primary tag; every other type gets a minus sign and the green
                // tag.
                if ("充值".equals(data.getType())) {
                    itemView.getView(R.id.item_my_wallet_record_view_tag)
                            .setBackgroundResource(R.drawable.shape_circular_gradient_primary);
                    ((TextView) itemView.getView(R.id.item_my_wallet_record_tv_money)).setText("+" + data.getMoney());
                } else {
                    itemView.getView(R.id.item_my_wallet_record_view_tag)
                            .setBackgroundResource(R.drawable.shape_circular_green);
                    ((TextView) itemView.getView(R.id.item_my_wallet_record_tv_money)).setText("-" + data.getMoney());
                }

            }
        };
        mRecordAdapter.setData(mRecordData);
    }

    private void initRechargeAdapter() {
        mRechargeAdapter = new SuperAdapter<WalletModel.WalletProducts>(R.layout.item_recharge) {
            @Override
            public void bindView(ViewHolder itemView, WalletModel.WalletProducts data, int position) {
                ((TextView) itemView.getView(R.id.item_recharge_tv_title)).setText(data.getName());
                ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle)).setText(getString(R.string.money_sign) + data.getRmb_money());

                // Both branches set the background and both text colours, because recycled rows
                // keep the styles from their previous binding.
                if (selectedProduct == position) {
                    itemView.getView(R.id.item_recharge_all_wrapper)
                            .setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
                    ((TextView) itemView.getView(R.id.item_recharge_tv_title))
                            .setTextColor(getResources().getColor(R.color.white));
                    ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle))
                            .setTextColor(getResources().getColor(R.color.gray_ECECEC));
                } else {
                    ((TextView) itemView.getView(R.id.item_recharge_tv_title))
                            .setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    ((TextView) itemView.getView(R.id.item_recharge_tv_subtitle))
                            .setTextColor(getResources().getColor(R.color.colorPrimary));
                    itemView.getView(R.id.item_recharge_all_wrapper)
                            .setBackgroundResource(R.drawable.shape_stroke_primary_20_corner);
                }
            }
        };

        mRechargeAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<WalletModel.WalletProducts>() {
            @Override
            public void onClick(int position, WalletModel.WalletProducts walletProducts) {
                // Rebinding every item restyles both the previously selected tile and the new one.
                selectedProduct = position;
                mRechargeAdapter.notifyDataSetChanged();
            }
        });
        mRechargeAdapter.setData(mRechargeData);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before any bound view is touched, including etInput in initListener.
        ButterKnife.bind(this);
        tvTitle.setText("我的钱包");
        initRechargeRecycler();
        initRecordRecycler();
    }

    private void initRecordRecycler() {
        mRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecordRecycler.setAdapter(mRecordAdapter);
    }

    private void initRechargeRecycler() {
        // Two-column grid whose spacing is 10dp converted to pixels for this screen.
        mRechargeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRechargeRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtils.dip2Px(this, 10), false));
        mRechargeRecycler.setAdapter(mRechargeAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input;
                // An empty field or a lone "." is treated as "0.00" so that parseDouble below does
                // not throw on it.
                if (TextUtils.isEmpty(charSequence.toString().trim()) || ".".equals(charSequence.toString().trim())) {
                    input = "0.00";
                }else{
                    input = charSequence.toString().trim();
                }
                // Raw text is checked here, so clearing the field, which fires this listener again
                // with empty text, ends the call without recursing further.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // A zero amount such as "0" or "0.00" clears the field instead of showing a
                    // zero withdrawal.
                    if (Double.parseDouble(input) == 0) {
                        etInput.setText("");
                    } else {
                        double m = Double.parseDouble(input);
                        // The amount is checked against the balance of the chosen source, read
                        // back from the TextView text set by the wallet callback. For example,
                        // typing 1500 with a withdraw balance of 1200 empties the field, and input
                        // becomes "" so showRMB shows 0.00.
                        if (withdrawType == 1) {
                            double wallet = Double.parseDouble(tvWithdrawWallet.getText().toString());
                            if (m > wallet) {
                                etInput.setText(input = "");
                            }
                        } else {
                            double shareIncome = Double.parseDouble(tvTuiJIan.getText().toString());
                            if (m > shareIncome) {
                                etInput.setText(input = "");
                            }
                        }
                        // Puts the cursor at the end, since a setText above may have replaced the
                        // text.
                        etInput.setSelection(etInput.getText().toString().length());
                        showRMB(input);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reloads the wallet with a progress dialog whenever the screen returns, for example after the
     * card binding screen or a payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取用户交易信息
        getMoneyBagInfoWithUserID(true, count);
    }

    /**
     * @param count 交易记录返回数量
     */
    private void getMoneyBagInfoWithUserID(boolean show, int count) {
        // The show flag is passed to both boolean arguments of ProgressSubscriber; the refreshes
        // after payment or withdrawal pass false.
        if (NetworkUtils.isNetworkConnected(this)) {
            // The inherited userBean is refreshed from getUserInfo before each request, so its id
            // is current.
            userBean = getUserInfo();
            HttpMethods.getInstance().getMoneyBagInfoWithUserID(
                    new ProgressSubscriber<>(getMoneyBagInfoWithUserIDSubscriber, this, show, show),
                    userBean.getId(), count);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * A single handler serves every bound click: the base onClick runs first, then the view id
     * picks the action.
     */
    @Override
    @OnClick({R.id.activity_my_wallet_all_weixin, R.id.activity_my_wallet_all_alipay, R.id.activity_my_wallet_iv_withdraw_tuijian, R.id.activity_my_wallet_tv_withdraw_tuijian, R.id.activity_my_wallet_iv_withdraw_liwu, R.id.activity_my_wallet_tv_withdraw_liwu, R.id.activity_my_wallet_all_recharge, R.id.activity_my_wallet_all_withdraw, R.id.activity_my_wallet_tv_withdraw_ok, R.id.activity_my_wallet_tv_withdraw_all, R.id.activity_my_wallet_all_card_wrapper, R.id.toolbar_transparent_iv_back, R.id.activity_my_wallet_tv_recharge_ok})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_transparent_iv_back:
                finish();
                break;
            case R.id.activity_my_wallet_tv_recharge_ok:
                rechargeWithUserID();
                break;
            case R.id.activity_my_wallet_all_recharge:
                // The recharge and withdraw panels are mutually exclusive: opening one closes the
                // other and resets its arrow. The record list is hidden while either panel is open
                // and shown again when the open panel is closed.
                if (allRechargeWrapper.getVisibility() == View.VISIBLE) {
                    allRechargeWrapper.setVisibility(View.GONE);
                    ivRecharge.setImageResource(R.mipmap.ic_arrow_down);
                    mRecordRecycler.setVisibility(View.VISIBLE);
                } else {
                    allWithdrawWrapper.setVisibility(View.GONE);
                    allRechargeWrapper.setVisibility(View.VISIBLE);
                    ivWithdraw.setImageResource(R.mipmap.ic_arrow_down);
                    ivRecharge.setImageResource(R.mipmap.ic_arrow_up);
                    mRecordRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_my_wallet_all_withdraw:
                if (allWithdrawWrapper.getVisibility() == View.VISIBLE) {
                    allWithdrawWrapper.setVisibility(View.GONE);
                    ivWithdraw.setImageResource(R.mipmap.ic_arrow_down);
                    mRecordRecycler.setVisibility(View.VISIBLE);
                } else {
                    allRechargeWrapper.setVisibility(View.GONE);
                    allWithdrawWrapper.setVisibility(View.VISIBLE);
                    ivRecharge.setImageResource(R.mipmap.ic_arrow_down);
                    ivWithdraw.setImageResource(R.mipmap.ic_arrow_up);
                    mRecordRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_my_wallet_iv_withdraw_tuijian:
            case R.id.activity_my_wallet_tv_withdraw_tuijian:
                // Switching source clears the amount and resets the RMB label, because the old
                // amount was only checked against the other balance.
                withdrawType = 2;
                ivWithdrawLiWu.setImageResource(R.mipmap.ic_unchecked);
                ivWithdrawTuiJian.setImageResource(R.mipmap.ic_checked);
                tvWithdrawTuiJian.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvWithdrawLiWu.setTextColor(getResources().getColor(R.color.text_gray_default));
                etInput.setText("");
                tvWithdrawRMB.setText("人民币:0.00" + "元");
                break;
            case R.id.activity_my_wallet_iv_withdraw_liwu:
            case R.id.activity_my_wallet_tv_withdraw_liwu:
                withdrawType = 1;
                ivWithdrawTuiJian.setImageResource(R.mipmap.ic_unchecked);
                ivWithdrawLiWu.setImageResource(R.mipmap.ic_checked);
                tvWithdrawTuiJian.setTextColor(getResources().getColor(R.color.text_gray_default));
                tvWithdrawLiWu.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                etInput.setText("");
                tvWithdrawRMB.setText("人民币:0.00" + "元");
                break;
            // Copies the full balance of the chosen source into the field; the text watcher then
            // checks it and updates the RMB label.
            case R.id.activity_my_wallet_tv_withdraw_all:
                if (withdrawType == 1) {
                    etInput.setText(tvWithdrawWallet.getText().toString());
                    etInput.setSelection(etInput.getText().toString().length());
                } else {
                    etInput.setText(tvTuiJIan.getText().toString());
                    etInput.setSelection(etInput.getText().toString().length());
                }
                break;
            case R.id.activity_my_wallet_tv_withdraw_ok:
                String amount = etInput.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入提现金额");
                } else if (Double.parseDouble(amount) < 1000) {
                    showToast("最低提现1000云豆");
                } else {
                    // withdrawType 1 maps to server type "0" and 2 maps to "1", as the javadoc of
                    // getMoneyWithUserID describes.
                    if (withdrawType == 1) {
                        getMoneyWithUserID("" + amount, "0");
                    } else {
                        getMoneyWithUserID("" + amount, "1");
                    }
                }
                break;
            case R.id.activity_my_wallet_all_card_wrapper:
                //填写银行卡信息
                Bundle bundle = new Bundle();
                // If the wallet has not loaded yet, the binding screen opens with an empty bundle;
                // request code 1002 is matched again in onActivityResult.
                if (walletInfo != null) {
                    bundle.putString("BANK", walletInfo.getAccount_bank());
                    bundle.putString("CARD", walletInfo.getBank_card());
                    bundle.putString("PHONE", walletInfo.getPhone());
                    bundle.putString("NAME", walletInfo.getName());
                }
                Intent intent = new Intent(this, BindBankCardActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
                break;
            // Only payType and the two check icons change here; the payment itself starts from the
            // recharge OK button.
            case R.id.activity_my_wallet_all_alipay:
                payType = 1;
                ivAlipay.setImageResource(R.mipmap.ic_selected);
                ivWeiXin.setImageResource(R.mipmap.ic_unselected);
                break;
            case R.id.activity_my_wallet_all_weixin:
                payType = 2;
                ivAlipay.setImageResource(R.mipmap.ic_unselected);
                ivWeiXin.setImageResource(R.mipmap.ic_selected);
                break;
        }
    }

    /**
     * 用户充值
     */
    private void rechargeWithUserID() {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            // Stops an empty product list, or an index left stale after the list shrank on
            // refresh, from reaching get(selectedProduct) in either payment path.
            if (selectedProduct >= mRechargeData.size()) {
                showToast("暂无充值商品");
                return;
            }
            // Any payType other than 2 goes through Alipay.
            if(payType==2){
                toWXPay();
            }else{
                getOrderInfo();
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    private void showRMB(String s) {
        // Without walletInfo there is no conversion rate, so the label shows zero.
        if (TextUtils.isEmpty(s) || walletInfo == null) {
            tvWithdrawRMB.setText("人民币:0.00" + "元");
        } else {
            // The amount is multiplied by the server rate from getParam and rounded half up to two
            // places. For example, 1500 at a rate of 0.01 gives 15.0, and the label reads
            // "人民币:15.0元" because doubleValue drops trailing zeros.
            double rmb = Double.parseDouble(s) * Double.parseDouble(walletInfo.getParam());
            BigDecimal b = new BigDecimal(rmb);
            money = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvWithdrawRMB.setText("人民币:" + money + "元");
        }
    }

    /**
     * 提现
     *
     * @param get_money 金额
     * @param type      提现类型0：云豆，1：奖励金额
     */
    private void getMoneyWithUserID(String get_money, String type) {
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            HttpMethods.getInstance().getMoneyWithUserID(
                    new ProgressSubscriber<>(getMoneyWithUserIDSubscriber, this, true, true),
                    userID, get_money, type);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * Handles the PAY_WECHAT_SUCCESS action registered in initData by confirming the recharge and
     * reloading balances without a progress dialog.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showToast("充值成功");
            getMoneyBagInfoWithUserID(false, count);
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        // A new API object is created and registered on every start; onDestroy unregisters
        // whichever instance is current.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 发起微信支付
     */
    private void toWXPay() {
        showToast("获取订单中...");
        // The current time in milliseconds serves as the order number sent as out_trade_no.
        final String serial = "" + System.currentTimeMillis();
        final String purchase_time_id = mRechargeData.get(selectedProduct).getId();
        // With isTrue, the product's RMB price becomes whole fen, so "12.5" becomes "1250";
        // otherwise the fee is fixed at "1". The result is cut at any "." before use.
        String realMoney = isTrue ? "" + Math.round(Double.parseDouble(mRechargeData.get(selectedProduct).getRmb_money()) * 100) : "1";
        if (realMoney.indexOf(".") > 0) {
            realMoney = realMoney.substring(0, realMoney.indexOf("."));
        }
        final String finalRealMoney = realMoney;
        // The HTTP request runs on a new thread, and every UI change from it goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same fee is sent as both total_fee and money, together with the
                    // inherited userID and the product id.
                    String params = "?pay_type=充值&total_fee=" + finalRealMoney + "&out_trade_no=" + serial + "&userID=" + userID + "&money=" + finalRealMoney + "&purchase_time_id=" + purchase_time_id;
                    byte[] buf = Util.httpGet("http://203.0.113.10/yzy_1/index.php/Home/Pay/getWechatPayParam" + params);
                    if (buf != null && buf.length > 0) {
                        final String content = new String(buf);
                        Log.e("get server pay params:", content);
                        final JSONObject json = new JSONObject(content);
                        // A response containing a "retcode" key is treated as an error, and its
                        // "retmsg" is shown instead of starting payment.
                        if (null != json && !json.has("retcode")) {
                            final PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");

                            // The six request fields, in alphabetical key order, go to the
                            // inherited genAppSign to produce req.sign.
                            List<WXModel> signParams = new LinkedList<>();
                            signParams.add(new WXModel("appid", req.appId));
                            signParams.add(new WXModel("noncestr", req.nonceStr));
                            signParams.add(new WXModel("package", req.packageValue));
                            signParams.add(new WXModel("partnerid", req.partnerId));
                            signParams.add(new WXModel("prepayid", req.prepayId));
                            signParams.add(new WXModel("timestamp", req.timeStamp));
                            req.sign = genAppSign(signParams);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
                    // Any failure ends here, including an unparseable body or a missing key, and
                    // it is shown as a toast.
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

    /**
     * Withdrawal callback: on success it clears the input and silently reloads balances; on error
     * it shows the message, cast to String.
     */
    SubscriberOnNextErrorListener getMoneyWithUserIDSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object data) {
            etInput.setText("");
            showToast("提现申请已受理");
            getMoneyBagInfoWithUserID(false, count);
        }

        @Override
        public void onError(Object message) {
            showToast((String) message);
        }
    };

    /**
     * Wallet callback shared by every refresh, whether started on resume or after a payment or
     * withdrawal.
     */
    SubscriberOnNextErrorListener getMoneyBagInfoWithUserIDSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object data) {
            WalletModel walletModel = (WalletModel) data;

            walletInfo = walletModel.getInfo();
            // Balances and the card row update only when info is present, while the product and
            // record lists below are replaced either way.
            if (walletInfo != null) {
                tvRechargeWallet.setText(walletInfo.getRecharge_wallet());
                tvWithdrawWallet.setText(walletInfo.getWithdraw_wallet());
                tvTuiJIan.setText(walletInfo.getFenxiangshouyi());
                allCardWrapper.setVisibility(View.VISIBLE);
                // An empty bank name means no card is bound, so the row prompts the user to bind
                // one.
                if (TextUtils.isEmpty(walletInfo.getAccount_bank())) {
                    tvBank.setText("尚未绑定银行卡");
                    tvCardNum.setText("点击绑定");
                } else {
                    tvBank.setText(walletInfo.getAccount_bank());
                    tvCardNum.setText("尾号" + getLastFourNum(walletInfo.getBank_card()) + "储蓄卡");
                }
            }

            // The lists the adapters hold are cleared and refilled here; a null list from the
            // server leaves them empty.
            mRechargeData.clear();
            if (walletModel.getAndroid_products() != null) {
                mRechargeData.addAll(walletModel.getAndroid_products());
            }
            mRechargeAdapter.notifyDataSetChanged();

            mRecordData.clear();
            if (walletModel.getList() != null) {
                mRecordData.addAll(walletModel.getList());
            }
            mRecordAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object message) {
            showToast((String) message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1002 updates the cached card details and the card row
        // locally; nothing is re-fetched.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1002:
                        // Missing data, missing extras or a wallet not yet loaded leave everything
                        // unchanged.
                        if (walletInfo != null && data != null && data.getExtras() != null) {
                            walletInfo.setAccount_bank(data.getExtras().getString("BANK"));
                            walletInfo.setBank_card(data.getExtras().getString("CARD"));
                            walletInfo.setName(data.getExtras().getString("NAME"));
                            walletInfo.setPhone(data.getExtras().getString("PHONE"));
                            tvBank.setText(walletInfo.getAccount_bank());
                            tvCardNum.setText("尾号" + getLastFourNum(walletInfo.getBank_card()) + "储蓄卡");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Alipay path: the amount is the product's RMB price with isTrue, else "0.01". It is sent as
     * both amount fields, together with the product id and a millisecond timestamp as the order
     * number.
     */
    private void getOrderInfo() {
        userID = getUserID();
        String realMoney = isTrue ? mRechargeData.get(selectedProduct).getRmb_money() : "0.01";
        HttpMethods.getInstanceAlipay().getPayOrderInfo(
                new ProgressSubscriber<>(getPayOrderInfoSubscriber, this, true, true),
                userID,
                "充值",
                realMoney,
                "充值",
                "充值",
                realMoney,
                mRechargeData.get(selectedProduct).getId(),
                "" + System.currentTimeMillis());
    }

    /**
     * Receives the order string from the server and runs PayTask.payV2 on a new thread, since that
     * call blocks; the result map goes to mHandler as message 1.
     */
    SubscriberOnNextErrorListener getPayOrderInfoSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(final Object data) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(MyWalletActivity.this);
                    Map<String, String> result = alipay.payV2((String) data, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        public void onError(Object message) {
            showToast((String) message);
        }
    };

    /**
     * Created during construction on the main thread, so payment results are handled there and can
     * touch views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Status "9000" shows success and silently reloads the wallet, "4000" asks the
                    // user to install Alipay, and any other status shows the memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo = payResult.getMemo();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("充值成功");
                        getMoneyBagInfoWithUserID(false, count);
                    } else {
                        if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(MyWalletActivity.this,
                                    "请安装支付宝", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyWalletActivity.this,
                                    "" + resultMemo, Toast.LENGTH_SHORT).show();

                        }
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
        // Releases the WeChat API object from onStart and the receiver registered in initData.
        super.onDestroy();
        iwxapi.unregisterApp();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
