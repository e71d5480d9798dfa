package com.telvitix.cloudedge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.builder.MultiItemViewBuilder;
import com.jessewu.library.view.ViewHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.LocationBean;
import com.telvitix.cloudedge.bean.Model.FriendModel;
import com.telvitix.cloudedge.bean.Model.HomeModel;
import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.DateUtils;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.telvitix.cloudedge.utils.MyLayoutAnimationHelper;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.utils.ScreenUtils;
import com.telvitix.cloudedge.view.StaggeredGridRecyclerView;
import com.telvitix.cloudedge.view.dialog.ShareBottomPopupDialog;
import com.telvitix.cloudedge.view.image.CircularImageView;
import com.telvitix.cloudedge.view.image.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.activity_main_recycler_home)
    StaggeredGridRecyclerView rvHome;
    @BindView(R.id.activity_main_recycler_friend)
    RecyclerView rvFriend;
    @BindView(R.id.activity_main_view_indicator)
    View indicator;
    @BindView(R.id.activity_main_tv_unread)
    TextView tvUnreadTotal;
    @BindView(R.id.activity_main_tv_my)
    TextView tvMy;
    @BindView(R.id.activity_main_tv_index)
    TextView tvIndex;
    @BindView(R.id.activity_main_tv_friend)
    TextView tvFriend;
    @BindView(R.id.activity_main_all_friend)
    AutoLinearLayout allFriend;
    @BindView(R.id.activity_main_all_my)
    AutoRelativeLayout allMy;
    @BindView(R.id.activity_main_all_index)
    AutoLinearLayout allIndex;
    @BindView(R.id.activity_main_srl_refresh)
    SmartRefreshLayout refreshMain;
    @BindView(R.id.activity_main_friend_srl_refresh)
    SmartRefreshLayout refreshFriend;
    //新的好友
    @BindView(R.id.item_main_friend_new_tv_message)
    TextView tvNewFriendMessage;
    @BindView(R.id.item_main_friend_new_tv_unread)
    TextView tvUnread;
    @BindView(R.id.item_main_friend_new_tv_time)
    TextView tvNewFriendTime;
    //关注的好友
    @BindView(R.id.item_main_friend_fav_tv_message)
    TextView tvFavFriendMessage;
    @BindView(R.id.item_main_friend_fav_tv_time)
    TextView tvFavFriendTime;
    //未登录
    @BindView(R.id.activity_main_my_login)
    AutoLinearLayout loginMy;
    @BindView(R.id.activity_main_friend_login)
    AutoLinearLayout loginFriend;
    //已登录
    @BindView(R.id.activity_main_my_tv_name)
    TextView tvName;
    @BindView(R.id.activity_main_my_iv_head)
    RoundImageView ivHead;

    //记录当前页面
    private int currentTab = 1;
    private TextPaint tpMy, tpIndex, tpFriend;
    private TextView[] tvArray = new TextView[3];
    //记录当前x位置
    private int moveDistanceX = 0;
    /**
     * Extra gap in px added to the index panel's slide so it clears the neighbouring panel.
     */
    private int mExtraWidth = 20;
    private float move_distance;
    private ShareBottomPopupDialog shareBottomPopupDialog;
    //最外层布局
    private View rootView;
    //好友列表
    private SuperAdapter<FriendModel.FriendsBean> mFriendAdapter;
    private List<FriendModel.FriendsBean> mFriendList = new ArrayList<>();
    //首页视图
    private SuperAdapter<UserBean> mHomeAdapter;
    private List<UserBean> userList = new ArrayList<>();
    private MultiItemViewBuilder<UserBean> builder;
    private int gender;
    private String sex;
    private String tags;
    private List<TagsBean> tagsList = new ArrayList<>();
    //是否设置了搜索条件
    private int hasCondition = 0;
    //由搜索界面传值过来，默认值
    private String minAge = "18";
    private String maxAge = "999";
    private String minDistance = "0";
    private String maxDistance = "99999";
    private String city;
    private String minHeight = "150";
    private String maxHeight = "999";
    private boolean isLoading = false;
    private boolean isFriendPage = false;
    private int baseWidth = 0;
    private int page = 1;
    private String la = "";
    private String lo = "";
    private String lola = "";
    //广播接收器，更新ui
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action here is expected to carry extras, because getExtras() is dereferenced
            // without a null check.
            if ("SEARCH_ACTIVITY".equals(intent.getAction())) {
                //从搜索界面传过来的值,筛选确定
                sex = intent.getExtras().getString("SEX");
                minAge = intent.getExtras().getString("MIN_AGE");
                maxAge = intent.getExtras().getString("MAX_AGE");
                minDistance = intent.getExtras().getString("MIN_DISTANCE");
                maxDistance = intent.getExtras().getString("MAX_DISTANCE");
                city = intent.getExtras().getString("CITY");
                minHeight = intent.getExtras().getString("MIN_HEIGHT");
                maxHeight = intent.getExtras().getString("MAX_HEIGHT");
                List<TagsBean> tagsList2 = (List<TagsBean>) intent.getExtras().getSerializable("TAG");
                tagsList.clear();
                if (tagsList2 != null) {
                    tagsList.addAll(tagsList2);
                }
                maxHeight = intent.getExtras().getString("MAX_HEIGHT");
                // Position 1 is where onNext places the condition item, so this refreshes only its
                // filter summary.
                mHomeAdapter.notifyItemChanged(1);
                // Once any search has been confirmed, every later home request is sent with
                // conditions, because this is never reset to 0.
                hasCondition = 1;
                // The server gender code is 1 for 男, 2 for 女, and 0 (all) for any other value,
                // including null.
                if ("男".equals(sex)) {
                    gender = 1;
                } else if ("女".equals(sex)) {
                    gender = 2;
                } else {
                    gender = 0;
                }
                // The selected tag ids are joined with a trailing comma; ids 3 and 7 give "3,7,".
                // No list, an empty list or no selection gives an empty string.
                if (tagsList != null && tagsList.size() > 0) {
                    int selectedCount = 0;
                    tags = "";
                    for (TagsBean tag : tagsList) {
                        if (tag.isIs_selected()) {
                            tags = tags + tag.getId() + ",";
                            selectedCount++;
                        }
                    }
                    if (selectedCount == 0) {
                        tags = "";
                    }
                } else {
                    tags = "";
                }
                page = 1;
                getHomeUsersInfo(true);
            } else if ("REFRESH_FRIEND".equals(intent.getAction())) {
                getFriendList(false);
            } else if ("LOCATION_SUCCESS".equals(intent.getAction())) {
                la = intent.getExtras().getString("LA");
                lo = intent.getExtras().getString("LO");
                lola = intent.getExtras().getString("LO_LA");
                // The location is stored before reloading, so the request uses the new la and lo
                // values.
                saveLocation();
                getHomeUsersInfo(true);
            } else if ("LOCATION_FAIL".equals(intent.getAction())) {
                // Without a fix, the request goes out with whatever la and lo hold, which is empty
                // until a success broadcast arrives.
                getHomeUsersInfo(true);
            }
        }
    };
    float index_x1 = 0, index_x2 = 0;

    @Override
    public int initLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        // initHomeRV and initFriendRV attach these adapters, so the adapters must exist before
        // those run.
        initFriendAdapter();
        initHomeAdapter();
        openLocation();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SEARCH_ACTIVITY");
        intentFilter.addAction("REFRESH_FRIEND");
        intentFilter.addAction("LOCATION_SUCCESS");
        intentFilter.addAction("LOCATION_FAIL");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        userID = getUserID();
        move_distance = DimenUtils.dip2Px(this, 100);
        // Scales a 195 px step from a 1080 px design width to the real screen. The multiplication
        // comes before the integer division, so a 720 px screen gives 720 * 195 / 1080 = 130.
        baseWidth = ScreenUtils.getScreenWidth(MainActivity.this) * 195 / 1080;
    }

    /**
     * Removes stored rows only when the first row has a non-empty name, then always saves one new
     * row holding lola. The database helper is closed at the end.
     */
    private void saveLocation() {
        List<LocationBean> loList = DatabaseUtils.getHelper().queryAll(LocationBean.class);
        if (loList != null && loList.size() > 0) {
            if (!TextUtils.isEmpty(loList.get(0).getName())) {
                DatabaseUtils.getHelper().clear(LocationBean.class);
            }
        }
        LocationBean l = new LocationBean();
        l.setName(lola);
        DatabaseUtils.getHelper().save(l);
        DatabaseUtils.getHelper().close();
    }

    private void initHomeAdapter() {
        //多类型条目构造器
        builder = new MultiItemViewBuilder<UserBean>() {
            // 0 is a user card, 1 is the condition item, and any other type uses the ad layout.
            @Override
            public int getLayoutId(int type) {
                //根据不同的viewType返回不同的Layout
                return type == 0 ? R.layout.item_main_home_user :
                        type == 1 ? R.layout.item_main_home_condition : R.layout.item_main_home_ad;
            }

            @Override
            public int getItemType(int position, UserBean itemData) {
                //根据实体类的类型字段返回条目类型
                return itemData.getType();
            }
        };
        mHomeAdapter = new SuperAdapter<UserBean>(builder) {
            @Override
            public void bindView(ViewHolder itemView, UserBean data, int position) {
                if (data.getType() == 0) {
                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        showHeadImage((RoundImageView) itemView.getView(R.id.item_main_home_user_iv_head),
                                "http://203.0.113.10/Uploads/" + data.getAvatar());
                    } else {
                        ((RoundImageView) itemView.getView(R.id.item_main_home_user_iv_head)).setImageResource(R.mipmap.ic_logo);
                    }
                    ((TextView) itemView.getView(R.id.item_main_home_user_tv_name)).setText(data.getNickname());
                    ((TextView) itemView.getView(R.id.item_main_home_user_tv_age)).setText(data.getYears());
                    if ("女".equals(data.getSex())) {
                        ((ImageView) itemView.getView(R.id.item_main_home_user_iv_sex)).setImageResource(R.mipmap.ic_female);
                        ((AutoLinearLayout) itemView.getView(R.id.item_main_home_user_all_sex_bg)).setBackgroundResource(R.drawable.bg_female);
                    } else {
                        ((ImageView) itemView.getView(R.id.item_main_home_user_iv_sex)).setImageResource(R.mipmap.ic_male);
                        ((AutoLinearLayout) itemView.getView(R.id.item_main_home_user_all_sex_bg)).setBackgroundResource(R.drawable.bg_male);
                    }
                    ((TextView) itemView.getView(R.id.item_main_home_user_tv_xingzuo)).setText(data.getConstellation());
                    showConstellationBg(data.getConstellation(),
                            ((TextView) itemView.getView(R.id.item_main_home_user_tv_xingzuo)));
                } else if (data.getType() == 1) {
                    // "999" is the no-upper-limit default for age, and then the unlimited label is
                    // shown. Distance ("99999") and height ("999") below follow the same rule.
                    if (!TextUtils.isEmpty(maxAge) && !maxAge.equals("999")) {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_age)).setText(minAge + "-" + maxAge);
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_age)).setText("不限");
                    }
                    if (TextUtils.isEmpty(sex)) {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_sex)).setText("不限");
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_sex)).setText(sex);
                    }
                    if (!TextUtils.isEmpty(maxDistance) && !maxDistance.equals("99999")) {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_distance)).setText(minDistance + "-" + maxDistance);
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_distance)).setText("不限");
                    }
                    if (TextUtils.isEmpty(city)) {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_location)).setText("不限");
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_location)).setText(city);
                    }
                    if (!TextUtils.isEmpty(maxHeight) && !maxHeight.equals("999")) {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_height)).setText(minHeight + "-" + maxHeight);
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_height)).setText("不限");
                    }
                    // Selected tag names are joined with spaces, leaving a trailing space. No
                    // selection shows the unlimited label.
                    if (tagsList != null && tagsList.size() > 0) {
                        String tagSelected = "";
                        int selectedCount = 0;
                        for (TagsBean tag : tagsList) {
                            if (tag.isIs_selected()) {
                                selectedCount++;
                                tagSelected = tagSelected + tag.getName() + " ";
                            }
                        }
                        if (selectedCount > 0) {
                            ((TextView) itemView.getView(R.id.item_main_home_condition_tv_tag)).setText(tagSelected);
                        } else {
                            ((TextView) itemView.getView(R.id.item_main_home_condition_tv_tag)).setText("不限");
                        }
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_home_condition_tv_tag)).setText("不限");
                    }
                } else {
                    showHeadImage((RoundImageView) itemView.getView(R.id.item_main_home_ad_iv_pic),
                            "http://203.0.113.10/Uploads/" + data.getAvatar());
                }
            }
        };
        mHomeAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<UserBean>() {
            @Override
            public void onClick(int i, UserBean data) {
                if (data.getType() == 0) {
                    // Only user cards check connectivity, because they open a detail screen that
                    // loads remote data.
                    if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_ID", data.getId());
                        startActivity(MemberDetailActivity.class, bundle);
                    } else {
                        showToast("网络崩溃了，请检查网络情况");
                    }
                } else if (data.getType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("CITY", city);
                    bundle.putString("MIN_AGE", minAge);
                    bundle.putString("MAX_AGE", maxAge);
                    bundle.putString("MIN_DISTANCE", minDistance);
                    bundle.putString("MAX_DISTANCE", maxDistance);
                    bundle.putString("MIN_HEIGHT", minHeight);
                    bundle.putString("MAX_HEIGHT", maxHeight);
                    bundle.putString("SEX", sex);
                    // The cast relies on tagsList being an ArrayList, which is Serializable.
                    bundle.putSerializable("TAG", (Serializable) tagsList);
                    startActivity(SearchActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", data.getNickname());
                    startActivity(AgentWebActivity.class, bundle);
                }
            }
        });
        mHomeAdapter.setData(userList);
    }

    private void initFriendAdapter() {
        mFriendAdapter = new SuperAdapter<FriendModel.FriendsBean>(R.layout.item_main_friend) {
            @Override
            public void bindView(ViewHolder itemView, FriendModel.FriendsBean data, int position) {
                showHeadImage((CircularImageView) itemView.getView(R.id.item_main_friend_civ_head),
                        "http://203.0.113.10/Uploads/" + data.getAvatar());
                ((TextView) itemView.getView(R.id.item_main_friend_tv_title)).setText(data.getName());
                ((TextView) itemView.getView(R.id.item_main_friend_tv_title)).setSelected(true);
                // Friends whose concern flag is "1" get the primary dark title color.
                if (data.getConcern().equals("1")) {
                    ((TextView) itemView.getView(R.id.item_main_friend_tv_title)).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    ((TextView) itemView.getView(R.id.item_main_friend_tv_title)).setTextColor(getResources().getColor(R.color.text_black_default));
                }
                // Only these two member statuses show a badge. Any other value hides it, so
                // recycled rows do not keep a stale icon.
                if ("超级会员".equals(data.getMember_status())) {
                    ((ImageView) itemView.getView(R.id.item_main_friend_tv_tag)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.getView(R.id.item_main_friend_tv_tag)).setImageResource(R.mipmap.ic_crown);
                } else if ("VIP".equals(data.getMember_status())) {
                    ((ImageView) itemView.getView(R.id.item_main_friend_tv_tag)).setVisibility(View.VISIBLE);
                    ((ImageView) itemView.getView(R.id.item_main_friend_tv_tag)).setImageResource(R.mipmap.ic_m_diamond);
                } else {
                    ((ImageView) itemView.getView(R.id.item_main_friend_tv_tag)).setVisibility(View.GONE);
                }
                ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText("");
                // Read before the unread check because both branches use it. A friend with no chat
                // history can have no conversation.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.getId());
                // The message text is cleared first so a recycled row never keeps another friend's
                // preview.
                if (data.getUnReadCount() > 0) {
                    ((TextView) itemView.getView(R.id.item_main_friend_tv_unread)).setText(formatOver100Num(data.getUnReadCount()));
                    itemView.getView(R.id.item_main_friend_tv_unread).setVisibility(View.VISIBLE);
                    EMMessage messages = conversation.getLastMessage();
                    if (messages != null) {
                        if (EMMessage.Type.TXT.equals(messages.getType())) {
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_time)).setText(
                                    DateUtils.timeStamp2Date(messages.getMsgTime()));
                            if (!TextUtils.isEmpty(messages.getBody().toString())) {
                                ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText(
                                        messages.getBody().toString().substring(5, messages.getBody().toString().length() - 1));
                            }
                        } else if (EMMessage.Type.IMAGE.equals(messages.getType())) {
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText("[图片]");
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_time)).setText(
                                    DateUtils.timeStamp2Date(messages.getMsgTime()));
                        }
                    }
                } else {
                    itemView.getView(R.id.item_main_friend_tv_unread).setVisibility(View.GONE);
                    if (conversation != null && conversation.getAllMessages() != null &&
                            conversation.getAllMessages().size() > 0) {
                        // The preview uses the newest message in the conversation's list.
                        EMMessage e = conversation.getAllMessages().get(conversation.getAllMessages().size() - 1);
                        if (EMMessage.Type.TXT.equals(e.getType())) {
                            String msg = e.getBody().toString();
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText(
                                    msg.substring(5, msg.length() - 1));
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_time)).setText(
                                    DateUtils.timeStamp2Date(e.getMsgTime()));
                        } else if (EMMessage.Type.IMAGE.equals(e.getType())) {
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText("[图片]");
                            ((TextView) itemView.getView(R.id.item_main_friend_tv_time)).setText(
                                    DateUtils.timeStamp2Date(e.getMsgTime()));
                        }
                    } else {
                        ((TextView) itemView.getView(R.id.item_main_friend_tv_message)).setText("");
                        ((TextView) itemView.getView(R.id.item_main_friend_tv_time)).setText("");
                    }
                }
            }
        };
        mFriendAdapter.setOnItemLongClickListener(new SuperAdapter.OnItemLongClickListener<FriendModel.FriendsBean>() {
            @Override
            public void onLongClick(int i, FriendModel.FriendsBean friendsBean) {
                showDeleteFriendDialog2(friendsBean.getId());
            }
        });
        mFriendAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<FriendModel.FriendsBean>() {
            @Override
            public void onClick(int i, FriendModel.FriendsBean friendsBean) {
                Intent intent = new Intent(MainActivity.this, ChatCustomActivity.class);
                intent.putExtra("HEAD_IMAGE", friendsBean.getAvatar());
                intent.putExtra("userId", friendsBean.getId());
                intent.putExtra("NAME", friendsBean.getName());
                intent.putExtra("ENABLE", friendsBean.getEnable());
                startActivity(intent);
            }
        });
        mFriendAdapter.setData(mFriendList);
    }

    private void showDeleteFriendDialog(String id) {
        userID = getUserID();
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.isTitleShow(false).btnNum(3).content("提示")
                .btnText("删除好友", "取消", "清空聊天记录")
                .setOnBtnClickL(new OnBtnClickL() {
                    //删除好友
                    public void onBtnClick() {
                        dialog.dismiss();
                        HttpMethods.getInstance().deleteFriend(new ProgressSubscriber<Object>(deleteFriendSubscriber, MainActivity.this,
                                true, true), userID, id);
                        clearTalk(id, false);
                    }
                }, new OnBtnClickL() {
                    //取消
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    //清除聊天记录
                    public void onBtnClick() {
                        dialog.dismiss();
                        clearTalk(id, true);
                        getFriendList(false);
                    }
                });
        dialog.show();
    }
    private void showDeleteFriendDialog2(String id) {
        // Item positions map directly to the switch cases below, so reordering the array requires
        // reordering the cases.
        String[] mStringItems = {"删除好友","清空聊天记录","取消"};
        NormalListDialog dialog = new NormalListDialog(this, mStringItems);
        dialog.title("请选择").layoutAnimation(null).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                switch (position) {
                    case 0://删除好友
                        dialog.dismiss();
                        // The local conversation is cleared right away without a toast. The friend
                        // list is reloaded from deleteFriendSubscriber once the server confirms.
                        HttpMethods.getInstance().deleteFriend(new ProgressSubscriber<Object>(deleteFriendSubscriber, MainActivity.this,
                                true, true), userID, id);
                        clearTalk(id, false);
                        break;
                    case 1://清空聊天记录
                        dialog.dismiss();
                        clearTalk(id, true);
                        // Only local history changes, so the list is reloaded just to refresh the
                        // message previews.
                        getFriendList(false);
                        break;
                    case 2://取消
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * 根据聊天id清空聊天记录
     */
    private void clearTalk(String id, boolean show) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(id);
        // With no conversation nothing is cleared, but the toast is still shown when requested.
        if (conversation != null)
            conversation.clearAllMessages();
        if (show)
            showToast("已清空");
    }

    @Override
    public void initView() {
        super.initView();
        // Inflated separately from the content view and used only as the anchor for the profile
        // popup.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        initImproveInfoDialog();
        // initTab and the RecyclerView setup use bound views, so they must run after bind.
        ButterKnife.bind(this);
        initTab();
        initHomeRV();
        initFriendRV();
    }

    private void initHomeRV() {
        // The home list pages automatically; the friend list loads in one request and only
        // refreshes.
        refreshMain.setEnableAutoLoadMore(true);
        refreshMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getHomeUsersInfo(true);
            }
        });
        refreshMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so onNext sees the page it asked for.
                page++;
                getHomeUsersInfo(false);
            }
        });
        // Two vertical columns.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvHome.setLayoutManager(layoutManager);
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE the staggered grid does not rebalance columns by itself.
                // Recomputing span assignments on each scroll-state change keeps the two columns
                // aligned after items change height.
                layoutManager.invalidateSpanAssignments();
            }
        });
        rvHome.setNestedScrollingEnabled(false);
        rvHome.setAdapter(mHomeAdapter);
    }

    private void initFriendRV() {
        refreshFriend.setEnableAutoLoadMore(false);
        refreshFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFriendList(true);
            }
        });
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        rvFriend.setNestedScrollingEnabled(false);
        rvFriend.setAdapter(mFriendAdapter);
    }

    private void initTab() {
        tvArray[0] = tvMy;
        tvArray[1] = tvIndex;
        tvArray[2] = tvFriend;
    }

    @Override
    public void initLoad() {
        super.initLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainForeground = true;
        showMyAndFriend();
        // Refreshes unread counts every time the activity returns to the foreground, for example
        // after leaving a chat.
        getFriendList(false);
    }

    private void showMyAndFriend() {
        userID = getUserID();
        userBean = getUserInfo();
        // An empty id or "0" means logged out. Both login prompts are shown and the avatar is
        // hidden.
        if (TextUtils.isEmpty(userID) || userID.equals("0")) {
            loginFriend.setVisibility(View.VISIBLE);
            loginMy.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
        } else {
            loginFriend.setVisibility(View.GONE);
            loginMy.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            showHeadImage(ivHead, "http://203.0.113.10/Uploads/" + userBean.getAvatar());
            tvName.setText("" + userBean.getNickname());
        }
    }

    private SubscriberOnNextErrorListener getHomeUsersInfoSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            isLoading = false;
            refreshMain.finishRefresh();
            refreshMain.finishLoadMore();
            HomeModel homeModel = (HomeModel) o;
            // Page 1 replaces the list and later pages append to it. The refresh and search paths
            // reset page to 1 before requesting.
            if (page == 1) {
                userList.clear();
            }
            // The tag list is replaced by the server's tags on every successful response, so the
            // condition item shows the selection state the server returns.
            tagsList.clear();
            if (homeModel != null) {
                if (homeModel.getUser() != null && homeModel.getUser().size() > 0) {
                    for (int i = 0; i < homeModel.getUser().size(); i++) {
                        // Entries whose sex field holds the ad label become type 2. They use the
                        // ad layout, and clicking one opens their nickname as a web URL.
                        if ("广告".equals(homeModel.getUser().get(i).getSex())) {
                            homeModel.getUser().get(i).setType(2);
                        }
                    }
                    if (page == 1) {
                        refreshMain.setNoMoreData(false);
                        // On the first page the search-condition item (type 1) is inserted at
                        // index 1, so it shows in the second slot. The size check above guarantees
                        // index 1 is a valid insert position.
                        homeModel.getUser().add(1, new UserBean(1));
                    }
                    userList.addAll(homeModel.getUser());
                } else {
                    if (page == 1) {
                        // An empty first page still gets the condition item, so the user can
                        // always reach the search screen.
                        userList.add(new UserBean(1));
                    } else {
                        // An empty page after the first stops auto load-more. setNoMoreData(false)
                        // above re-enables it when a first page comes back with results.
                        refreshMain.setNoMoreData(true);
                    }
                }

                if (homeModel.getTags() != null && homeModel.getTags().size() > 0) {
                    tagsList.addAll(homeModel.getTags());
                }
            } else {
                if (page == 1) {
                    userList.add(new UserBean(1));
                }
            }
            // This also calls notifyDataSetChanged, so it is the only adapter refresh after a
            // load.
            playLayoutAnimation(MyLayoutAnimationHelper.getAnimationSetScaleBig(), false);
        }

        @Override
        public void onError(Object o) {
            isLoading = false;
            showToast((String) o);
            refreshMain.finishRefresh();
            refreshMain.finishLoadMore();
            // A failed load-more gives its page back, so the next one asks for it again.
            if (page > 1) {
                page--;
            }
        }
    };

    private void getHomeUsersInfo(boolean show) {
        HttpMethods.getInstance().getHomeUsersInfo(new ProgressSubscriber<HomeModel>(getHomeUsersInfoSubscriber, this,
                show, show), userID, hasCondition, gender, minAge, maxAge, minDistance, maxDistance, city,
                minHeight, maxHeight, tags, page, la, lo);
    }

    /**
     * 给首页列表播放布局动画
     */
    public void playLayoutAnimation(Animation animation, boolean isReverse) {
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation);
        // Delays are fractions of the animation duration: each column starts 0.2 and each row 0.3
        // of a duration after the previous one.
        controller.setColumnDelay(0.2f);//列延迟
        controller.setRowDelay(0.3f);//行延迟
        controller.setOrder(isReverse ? GridLayoutAnimationController.ORDER_REVERSE
                : GridLayoutAnimationController.ORDER_NORMAL);
        rvHome.setLayoutAnimation(controller);
        // The data must be refreshed before the layout animation is scheduled, so the animation
        // runs on the new items.
        rvHome.getAdapter().notifyDataSetChanged();
        rvHome.scheduleLayoutAnimation();
    }

    private SubscriberOnNextErrorListener getFriendListSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            refreshFriend.finishRefresh();
            final FriendModel f = (FriendModel) o;
            if (f.getFriends() != null) {
                //放入子线程统计未读消息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        List<FriendModel.FriendsBean> listUnread = new ArrayList<>();
                        List<FriendModel.FriendsBean> listRead = new ArrayList<>();
                        for (int i = 0, size = f.getFriends().size(); i < size; i++) {
                            EMConversation conversation = EMClient.getInstance().chatManager()
                                    .getConversation(f.getFriends().get(i).getId());
                            if (conversation != null) {
                                // The tab badge shows the sum of unread counts across all friends.
                                if (conversation.getUnreadMsgCount() > 0) {//有未读的消息
                                    count += conversation.getUnreadMsgCount();
                                    f.getFriends().get(i).setUnReadCount(conversation.getUnreadMsgCount());
                                    listUnread.add(f.getFriends().get(i));
                                } else {//无未读消息
                                    listRead.add(f.getFriends().get(i));
                                }
                            } else {//没有会话也归到无未读里面
                                listRead.add(f.getFriends().get(i));
                            }
                        }
                        //最后把已读的合并到未读的后面
                        for (FriendModel.FriendsBean b : listRead) {
                            listUnread.add(b);
                        }
                        final int finalCount = count;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared and filled together on the UI thread, so replies that
                                // overlap each replace the list instead of adding to it.
                                mFriendList.clear();
                                mFriendList.addAll(listUnread);
                                mFriendAdapter.notifyDataSetChanged();
                                if (finalCount > 0) {
                                    tvUnreadTotal.setVisibility(View.VISIBLE);
                                    tvUnreadTotal.setText(formatOver100Num(finalCount));
                                } else {
                                    tvUnreadTotal.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }).start();
            }
            if (f.getAsking() == null) {
                tvNewFriendTime.setText("");
                tvNewFriendMessage.setText("暂无好友申请");
            } else {
                tvNewFriendTime.setText(f.getAsking().getTime());
                // Apply "1" means the other user sent the request; any other value means the
                // current user sent it.
                if ("1".equals(f.getAsking().getApply())) {
                    tvNewFriendMessage.setText(f.getAsking().getName() + " 向您发起了好友申请");
                } else {
                    tvNewFriendMessage.setText("您向 " + f.getAsking().getName() + " 发起了好友申请");
                }
                // The new-request badge is hidden only for hasNew "0"; any other value, including
                // null, shows it.
                if ("0".equals(f.getAsking().getHasNew())) {
                    tvUnread.setVisibility(View.GONE);
                } else {
                    tvUnread.setVisibility(View.VISIBLE);
                }
            }
            if (f.getFavour() == null) {
                tvFavFriendTime.setText("");
                tvFavFriendMessage.setText("暂无关注");
            } else {
                tvFavFriendTime.setText(f.getFavour().getTime());
                tvFavFriendMessage.setText("你关注了 " + f.getFavour().getName());
            }
        }

        @Override
        public void onError(Object o) {
            refreshFriend.finishRefresh();
            showToast((String) o);
        }
    };

    private void getFriendList(boolean show) {
        userID = getUserID();
        // Skipped when not logged in, which means an empty id or "0", the same check
        // showMyAndFriend uses.
        if (!"0".equals(userID) && !TextUtils.isEmpty(userID)) {
            HttpMethods.getInstance().getFriendList(new ProgressSubscriber<FriendModel>(getFriendListSubscriber, this,
                    show, show), userID);
        }
    }

    private SubscriberOnNextErrorListener deleteFriendSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            getFriendList(false);
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    @Override
    @OnClick({R.id.item_main_friend_new_all_wrapper, R.id.activity_main_all_recommendation,
            R.id.item_main_friend_fav_wrapper, R.id.activity_main_all_gift, R.id.activity_main_all_setting,
            R.id.activity_main_friend_login, R.id.activity_main_my_login, R.id.activity_main_my_iv_head,
            R.id.activity_main_my_tv_name, R.id.activity_main_my_tv_tip, R.id.activity_main_all_wallet,
            R.id.activity_main_all_member_center, R.id.activity_main_all_paihangbang, R.id.activity_main_tv_my,
            R.id.activity_main_tv_index, R.id.activity_main_tv_friend, R.id.activity_main_all_friend})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_main_tv_index:
                isFriendPage = false;
                setTextAndIndicator(1);
                break;
            case R.id.activity_main_tv_my:
                isFriendPage = false;
                setTextAndIndicator(0);
                break;
            case R.id.activity_main_tv_friend:
                isFriendPage = true;
                setTextAndIndicator(2);
                break;
            //资料详情
            case R.id.activity_main_my_iv_head:
            case R.id.activity_main_my_tv_tip:
            case R.id.activity_main_my_tv_name:
                startActivity(MyBaseInfoDetailActivity.class);
                break;
            //去登录
            case R.id.activity_main_my_login:
            case R.id.activity_main_friend_login:
                startActivity(LoginActivity.class);
                break;
            //钱包
            case R.id.activity_main_all_wallet:
                startActivity(MyWalletActivity.class);
                break;
            //礼物中心
            case R.id.activity_main_all_gift:
                startActivity(GiftCenterActivity.class);
                break;
            //会员中心
            case R.id.activity_main_all_member_center:
                startActivity(MemberCenterActivity.class);
                break;
            //推荐
            case R.id.activity_main_all_recommendation:
                startActivity(RecommendationActivity.class);
                break;
            //排行榜
            case R.id.activity_main_all_paihangbang:
                startActivity(RankingListActivity.class);
                break;
            //新的好友
            case R.id.item_main_friend_new_all_wrapper:
                startActivity(MyFriendApplyActivity.class);
                break;
            //设置
            case R.id.activity_main_all_setting:
                startActivity(SettingActivity.class);
                break;
            //关注
            case R.id.item_main_friend_fav_wrapper:
                startActivity(MyFavouriteActivity.class);
                break;
            default:
                break;
        }
    }

    private void setTextAndIndicator(int i) {
        if (currentTab != i) {
            // The switch value is old tab minus new tab, with tabs ordered 0 = my, 1 = index, 2 =
            // friend. Each step moves the indicator by one baseWidth, so moveDistanceX stays in
            // the range -baseWidth to +baseWidth. For example, on a 1080 px screen baseWidth is
            // 195, and going from tab 1 to tab 2 gives -1, so the offset becomes +195.
            switch (currentTab - i) {
                case -2:
                    moveDistanceX += baseWidth * 2;
                    break;
                case -1:
                    moveDistanceX += baseWidth;
                    break;
                case 1:
                    moveDistanceX -= baseWidth;
                    break;
                case 2:
                    moveDistanceX -= baseWidth * 2;
                    break;
                default:
                    break;
            }
            // moveDistanceX is an absolute translation measured from the indicator's layout
            // position. The indicator sits under tab 1 at offset 0, which is why currentTab starts
            // at 1.
            moveIndicator(moveDistanceX);
            // The old tab's label is made normal weight before the new one is bolded, so only one
            // label is bold at a time.
            tvArray[currentTab].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvArray[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // showPage reads currentTab as the tab being left, so currentTab must only be updated
            // after this call.
            showPage(i);
            currentTab = i;
        }
    }

    /**
     * 移动游标
     */
    private void moveIndicator(int x) {
        ViewPropertyAnimator.animate(indicator).setDuration(200).translationX(x).start();
    }

    /**
     * The animation is chosen by the (old tab, new tab) pair. A pair that is not listed, such as
     * the same tab, animates nothing. The index panel slides by the width of the panel coming in
     * plus mExtraWidth, and drops 50 px.
     */
    private void showPage(int i) {
        switch (currentTab) {
            case 0:
                switch (i) {
                    case 1:
                        ViewPropertyAnimator.animate(allMy).setDuration(200).translationX(0).start();
                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX(0).translationY(0).start();
                        break;

                    case 2:
                        ViewPropertyAnimator.animate(allMy).setDuration(200).translationX(0).start();
                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX
                                (-(allMy.getWidth() + mExtraWidth)).translationY(50).start();
                        ViewPropertyAnimator.animate(allFriend).setDuration(200).translationX(-allFriend.getWidth())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Reloads the friend list only after the slide finishes,
                                        // and only if the friend tab is still selected. If the
                                        // user switched away during the 200 ms animation, no
                                        // request is made.
                                        if (isFriendPage)
                                            getFriendList(true);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (i) {
                    case 0:
                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX
                                (allMy.getWidth() + mExtraWidth).translationY(50f).start();
                        ViewPropertyAnimator.animate(allMy).setDuration(200).translationX(allMy.getWidth()).start();
                        break;

                    case 2:

                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX
                                (-(allFriend.getWidth() + mExtraWidth)).translationY(50).start();
                        ViewPropertyAnimator.animate(allFriend).setDuration(200).translationX(-allFriend.getWidth())
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (isFriendPage)
                                            getFriendList(true);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (i) {
                    case 0:
                        ViewPropertyAnimator.animate(allFriend).setDuration(200).translationX(0).start();
                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX
                                (allFriend.getWidth() + mExtraWidth).translationY(50f).start();

                        ViewPropertyAnimator.animate(allMy).setDuration(200).translationX(allMy.getWidth()).start();
                        break;

                    case 1:
                        ViewPropertyAnimator.animate(allFriend).setDuration(200).translationX(0).start();
                        ViewPropertyAnimator.animate(allIndex).setDuration(200).translationX(0).translationY(0).start();
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            userBean = getUserInfo();
            // Prompts for profile completion while the stored user has no nickname. The showing
            // check prevents a second popup on each focus change.
            if (userBean != null && TextUtils.isEmpty(getUserInfo().getNickname()) && !shareBottomPopupDialog
                    .getmPopupWindow().isShowing()) {
                shareBottomPopupDialog.showPopup(rootView);
            }
        }
    }

    private void initImproveInfoDialog() {
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_improve_info, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(this, dialogView, false);
        TextView tvInfo = (TextView) dialogView.findViewById(R.id.dialog_improve_info_tv_info);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyBaseInfoActivity.class);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        isMainForeground = false;
        // Closed on stop so the popup is not left attached when another screen opens.
        shareBottomPopupDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

}
