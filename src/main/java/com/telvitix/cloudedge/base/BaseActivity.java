/*
 * Base screen that runs a fixed setup sequence in onCreate and bundles shared helpers: local user
 * lookup, image loading, chat login and registration, payment signing, a last-known-location
 * broadcast and a send-gift dialog. In the gift flow, showDialogGift needs a logged-in user and a
 * gift list fetched for that same user. Otherwise it calls getGiftListSuccess, whose success
 * callback stores the list and balance and reopens the dialog. Sending a gift refreshes the
 * balance in the open dialog and then posts a notification to exUserID, which subclasses supply.
 */
package com.telvitix.cloudedge.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.activity.LoginActivity;
import com.telvitix.cloudedge.adapter.GridViewAdapter;
import com.telvitix.cloudedge.bean.GiftBean;
import com.telvitix.cloudedge.bean.LocationBean;
import com.telvitix.cloudedge.bean.Model.GiftSuccessModel;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.bean.SendGifBean;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.interf.OnItemClick;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.telvitix.cloudedge.wechat.WXModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 所有页面的基类：生命周期顺序 initParams → setContentView → initData → initView → initListener → initLoad，
 * 以及用户信息、图片、登录、定位、礼物弹窗等公共方法。
 */
public abstract class BaseActivity extends Activity implements BaseFuncIml, View.OnClickListener, RationaleListener {
    private static final String UPLOADS_URL = "http://203.0.113.10/yzy_1/Uploads/";
    private static final String WECHAT_API_KEY = "YOUR_WECHAT_API_KEY";
    //礼物弹窗每页个数
    public static int item_grid_num = 8;
    public static boolean isMainForeground;
    protected String userID, exUserID;
    protected UserBean userBean;
    //礼物列表
    protected List<GiftBean> dataList;
    //true 为真实价格
    protected boolean isTrue = true;
    protected IWXAPI iwxapi;
    //云豆余额，及其所属的用户
    private String rechargeWallet = "0", giftUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, and initParams receives null when the activity
        // was started without extras.
        initParams(getIntent().getExtras());
        // Each hook after this runs once the layout is set, so they can find views; initData runs
        // before initView.
        setContentView(initLayoutView());
        initData();
        initView();
        initListener();
        initLoad();
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLoad() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Either toolbar back icon closes the screen, and subclasses that override onClick lose
        // this unless they call super.
        if (v.getId() == R.id.toolbar_primary_iv_back || v.getId() == R.id.toolbar_transparent_iv_back) {
            finish();
        }
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        // Permission rationale requests are answered with the permission library's stock dialog.
        AndPermission.rationaleDialog(this, rationale).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the screen without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 已登录用户的id，未登录返回 "0"
     */
    public String getUserID() {
        UserBean user = getUserInfo();
        // Returns "0" both when no user is stored and when the stored user has an empty id.
        // showDialogGift treats "0" as logged out.
        return user == null || TextUtils.isEmpty(user.getId()) ? "0" : user.getId();
    }

    /**
     * 本地保存的用户，未登录为 null
     */
    public UserBean getUserInfo() {
        return AppSharePreferenceUtils.getObject(this, "USER_INFO", UserBean.class);
    }

    public void showHeadImage(ImageView iv, String url) {
        showImage(iv, url);
    }

    public void showHeadImageBig(ImageView iv, String url) {
        showImage(iv, url);
    }

    public void showGiftImage(ImageView iv, String url) {
        showImage(iv, url);
    }

    private void showImage(ImageView iv, String url) {
        // Relative paths get the uploads base prepended, full http or https URLs pass through
        // unchanged, and a null url is passed on as is.
        if (url != null && !url.startsWith("http")) {
            url = UPLOADS_URL + url;
        }
        Glide.with(this).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo))
                .into(iv);
    }

    public void showConstellationBg(String constellation, TextView tv) {
        tv.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
    }

    /**
     * Caps badge counts: 100 becomes 99+, while 99 stays 99.
     */
    public String formatOver100Num(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    /**
     * 本地保存的经纬度 "lo,la"，没有则为 ""
     */
    public String getLoLa() {
        List<LocationBean> list = DatabaseUtils.getHelper().queryAll(LocationBean.class);
        // Only the first stored row counts, and a row with a null name is treated the same as
        // having no row.
        if (list != null && list.size() > 0 && list.get(0).getName() != null) {
            return list.get(0).getName();
        }
        return "";
    }

    public void registerJPush(String userId) {
        // Sets the push alias with sequence number 1, so pushes can target this user id.
        JPushInterface.setAlias(this, 1, userId);
    }

    /**
     * 登录聊天账号（成功或失败都保存用户信息），然后关闭当前页面
     */
    protected void loginEMC(final UserModel userModel) {
        final String id = userModel.getUserInfo().getId();
        // Uses the user id as both the chat username and the password, matching how register
        // creates the account.
        EMClient.getInstance().login(id, id, new EMCallBack() {
            @Override
            public void onSuccess() {
                finishLogin();
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                finishLogin();
            }

            private void finishLogin() {
                // Chat callbacks may arrive off the main thread, so saving the user and finishing
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user is stored only at this point, after the chat attempt, so
                        // getUserID reports logged out until this runs.
                        AppSharePreferenceUtils.setObject(BaseActivity.this, "USER_INFO", userModel.getUserInfo());
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 注册聊天账号（已存在则忽略）后登录
     */
    public void register(final UserModel userModel) {
        // Account creation is a blocking network call, so it runs on a new thread, and loginEMC is
        // then started from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = userModel.getUserInfo().getId();
                try {
                    EMClient.getInstance().createAccount(id, id);
                } catch (HyphenateException e) {
                    //账号已存在
                }
                loginEMC(userModel);
            }
        }).start();
    }

    /**
     * 微信支付签名：参数按 key 排序拼接，加上商户密钥后 MD5 大写
     */
    public String genAppSign(List<WXModel> params) {
        // Sorts a copy, so the caller's list order is left untouched.
        List<WXModel> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<WXModel>() {
            @Override
            public int compare(WXModel a, WXModel b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (WXModel model : sorted) {
            sb.append(model.getKey()).append('=').append(model.getValue()).append('&');
        }
        // For params b=2 and a=1, the string to hash is a=1&b=2&key= followed by the merchant key
        // constant.
        sb.append("key=").append(WECHAT_API_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            // Hashes the UTF-8 bytes and writes each byte as two uppercase hex digits, giving a
            // 32-character signature.
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unavailable digest or encoding yields an empty signature instead of an exception.
            return "";
        }
    }

    /**
     * 取最近一次定位，结果通过本地广播 LOCATION_SUCCESS(LA, LO, LO_LA) 或 LOCATION_FAIL 发出
     */
    public void openLocation() {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Network is tried before GPS, GPS is queried only when network gave no fix, and only
            // enabled providers are asked.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (location == null && manager.getProviders(true).contains(provider)) {
                    location = manager.getLastKnownLocation(provider);
                }
            }
        } catch (Exception e) {
            // A missing location permission or a service error counts as no location, which leads
            // to LOCATION_FAIL.
            location = null;
        }
        final Intent intent = new Intent(location == null ? "LOCATION_FAIL" : "LOCATION_SUCCESS");
        if (location != null) {
            String la = String.valueOf(location.getLatitude());
            String lo = String.valueOf(location.getLongitude());
            // LO_LA puts the longitude first, the same order getLoLa returns; for example,
            // latitude 30.5 and longitude 114.3 give 114.3,30.5.
            intent.putExtra("LA", la).putExtra("LO", lo).putExtra("LO_LA", lo + "," + la);
        }
        //等调用方注册完接收器后再发送
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(intent);
            }
        });
    }

    /**
     * 获取礼物列表和余额；show 为 true 时（用户点击送礼）显示加载框，成功后打开礼物弹窗
     */
    public void getGiftListSuccess(final boolean show) {
        // Captures the user id at request time, so the result is tagged with the user it was
        // fetched for even if login changes before the reply arrives.
        final String fetchedFor = getUserID();
        HttpMethods.getInstance().getGiftListSuccess(new ProgressSubscriber(new SubscriberOnNextErrorListener() {
            @Override
            public void onNext(Object o) {
                GiftSuccessModel model = (GiftSuccessModel) o;
                if (model != null) {
                    dataList = model.getGift();
                    rechargeWallet = model.getRecharge_wallet();
                }
                giftUserID = fetchedFor;
                // Opens the dialog only for a user-initiated fetch that returned at least one
                // gift, which avoids an endless fetch loop when the list comes back empty.
                if (show && dataList != null && dataList.size() > 0) {
                    showDialogGift();
                }
            }

            @Override
            public void onError(Object o) {
                if (show) {
                    showToast((String) o);
                }
            }
        }, this, show, true), fetchedFor);
    }

    /**
     * 送礼弹窗：分页显示礼物，选中后赠送给 exUserID
     */
    public void showDialogGift() {
        userID = getUserID();
        // Logged-out users are sent to the login screen instead of seeing the dialog.
        if ("0".equals(userID) || TextUtils.isEmpty(userID)) {
            startActivity(LoginActivity.class);
            return;
        }
        //礼物为空，或余额是为其他用户（如登录前）取的，则重新获取
        if (dataList == null || dataList.size() == 0 || !userID.equals(giftUserID)) {
            getGiftListSuccess(true);
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_send_gift);
        final TextView tvBalance = (TextView) dialog.findViewById(R.id.dialog_send_gift_tv_balance);
        tvBalance.setText("余额：" + rechargeWallet + "云豆");
        final List<GridViewAdapter> adapters = new ArrayList<>();
        // Ceiling division: with 8 per page, 17 gifts give (17+7)/8 = 3 pages.
        final int pageCount = (dataList.size() + item_grid_num - 1) / item_grid_num;
        for (int i = 0; i < pageCount; i++) {
            final int page = i;
            // Every page adapter receives the full list plus its own page index.
            adapters.add(new GridViewAdapter(dataList, page, new OnItemClick() {
                @Override
                public void onItemClick(View v, int position) {
                    for (int j = 0; j < dataList.size(); j++) {
                        // Selection spans all pages. With 8 per page, page 1 position 2 maps to
                        // gift index 10, and every other gift is cleared, so at most one stays
                        // selected.
                        dataList.get(j).setIs_selected(j == page * item_grid_num + position);
                    }
                    // All pages refresh, because the previously selected gift may sit on another
                    // page.
                    for (GridViewAdapter adapter : adapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }));
        }
        ((ViewPager) dialog.findViewById(R.id.dialog_send_gift_view_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView gridView = new GridView(BaseActivity.this);
                gridView.setNumColumns(item_grid_num / 2);
                gridView.setAdapter(adapters.get(position));
                // Pages are built on demand and removed in destroyItem. isViewFromObject matches
                // because the grid itself is the returned key.
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dialog.findViewById(R.id.dialog_send_gift_tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBean selected = null;
                for (GiftBean gift : dataList) {
                    // Scans the whole list; the tap handler leaves at most one gift selected.
                    if (gift.isIs_selected()) {
                        selected = gift;
                    }
                }
                if (selected == null) {
                    showToast("请选择礼物");
                } else {
                    sendGift(selected, tvBalance);
                }
            }
        });
        dialog.show();
    }

    private void sendGift(final GiftBean gift, final TextView tvBalance) {
        final String giftId = gift.getId();
        HttpMethods.getInstance().sendGiftTo(new ProgressSubscriber(new SubscriberOnNextErrorListener() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // Refreshes the balance in the still-open dialog from the server reply.
                    rechargeWallet = ((SendGifBean) o).getRecharge_wallet();
                    tvBalance.setText("余额：" + rechargeWallet + "云豆");
                }
                showToast("赠送成功");
                UserBean me = getUserInfo();
                // A missing user or nickname yields a message that starts directly with 送给你.
                String content = (me == null || me.getNickname() == null ? "" : me.getNickname()) + "送给你" + gift.getName();
                // The notification goes to exUserID with empty callbacks, so a failure here is
                // silent.
                HttpMethods.getInstance().sendNotification(new ProgressSubscriber(new SubscriberOnNextErrorListener() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Object o) {
                    }
                }, BaseActivity.this), exUserID, content, giftId, userID);
            }

            @Override
            public void onError(Object o) {
                showToast((String) o);
            }
        }, this, true, true), userID, exUserID, giftId);
    }

    public String getLastFourNum(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Keeps the last four characters, so 12345678 gives 5678; strings of four or fewer
        // characters are returned whole.
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }
}
