/*
 * Shows one member's profile, with the member's id passed in the "USER_ID" extra. On every resume
 * it checks whether the viewer may browse, then requests the member's details and fills the header
 * image, thumbnail grid, banner, text fields, four tag rows and gift grid from the response.
 * Guests (user id empty or "0") are limited by a local table of viewed member ids. The adapters
 * are built in initData over list fields that are later cleared and refilled in place, so each
 * reload only needs a notify call. The like and friend-request buttons send requests whose
 * listeners update the icons and the isFocus flag.
 */
package com.telvitix.cloudedge.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.ApplyFriendBean;
import com.telvitix.cloudedge.bean.Model.UserDetailModel;
import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.imageloader.BannerImageLoader;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.view.photoselect.MainConstant;
import com.telvitix.cloudedge.view.photoselect.PlusImageActivity;
import com.telvitix.cloudedge.widget.recyclerViewHelper.GridDividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员详情
 */
public class MemberDetailActivity extends BaseActivity {
    /**
     * Made visible by the details request's onError and hidden again on the next onNext; its
     * refresh button reissues getUserDetails.
     */
    @BindView(R.id.layout_error_arl_wrapper)
    AutoRelativeLayout layoutErrorWrapper;//错误布局
    @BindView(R.id.activity_member_detail_iv_head)
    ImageView ivHead;//头像
    /**
     * Six-column thumbnail grid of the member's photos; tapping a cell highlights it and loads
     * that photo into ivHead.
     */
    @BindView(R.id.activity_member_detail_recycler_pic)
    RecyclerView mRecyclerPic;
    /**
     * The four flow layouts each show one tag category; showUserDetailInfo picks the row by the
     * tag's type string, and each row uses its own gradient background.
     */
    @BindView(R.id.activity_member_detail_flowlayout_floor_one)
    TagFlowLayout mFloorOne;
    @BindView(R.id.activity_member_detail_flowlayout_floor_two)
    TagFlowLayout mFloorTwo;
    @BindView(R.id.activity_member_detail_flowlayout_floor_three)
    TagFlowLayout mFloorThree;
    @BindView(R.id.activity_member_detail_flowlayout_floor_four)
    TagFlowLayout mFloorFour;
    @BindView(R.id.activity_member_detail_recycler_gift)
    RecyclerView mRecyclerGift;//礼物
    /**
     * Switches between the empty and filled heart; isFocus always holds the state that matches the
     * icon.
     */
    @BindView(R.id.activity_member_detail_iv_like)
    ImageView ivLike;//喜欢or取消喜欢
    /**
     * Disabled when the response's passed field marks the member as a friend or pending, or after
     * a successful friend request.
     */
    @BindView(R.id.activity_member_detail_iv_apply)
    ImageView ivApply;//申请好友
    @BindView(R.id.activity_member_detail_tv_name)
    TextView tvName;//昵称
    @BindView(R.id.activity_member_detail_tv_age)
    TextView tvAge;//年龄
    @BindView(R.id.activity_member_detail_iv_sex)
    ImageView ivSex;//性别
    @BindView(R.id.activity_member_detail_tv_height)
    TextView tvHeight;//身高
    @BindView(R.id.activity_member_detail_tv_weight)
    TextView tvWeight;//体重
    /**
     * Gets the same constellation text as tvXingZuo, but only tvXingZuo receives the constellation
     * background.
     */
    @BindView(R.id.activity_member_detail_tv_xingzuo2)
    TextView tvXingZuo2;//星座2
    @BindView(R.id.activity_member_detail_tv_xingzuo)
    TextView tvXingZuo;//星座1
    @BindView(R.id.activity_member_detail_tv_meili)
    TextView tvMeiLi;//魅力值
    @BindView(R.id.activity_member_detail_tv_tuhao)
    TextView tvTuHao;//土豪值
    @BindView(R.id.activity_member_detail_tv_chenghao_meili)
    TextView tvMeiLiName;//魅力称号
    @BindView(R.id.activity_member_detail_tv_chenghao_tuhao)
    TextView tvTuHaoName;//土豪称号
    @BindView(R.id.activity_member_detail_all_sex_bg)
    AutoLinearLayout allSexBg;//性别背景
    @BindView(R.id.activity_member_detail_tv_sign)
    TextView tvSign;//个人签名
    @BindView(R.id.activity_member_detail_tv_industry)
    TextView tvIndustry;//行业
    @BindView(R.id.banner_normal)
    Banner banner;

    /**
     * Bound to mHeadPicList, which is cleared and refilled in place and never reassigned, so the
     * adapter always reads the current photos.
     */
    private SuperAdapter<UserDetailModel.ImageUrl> mHeadPicAdapter;
    private List<UserDetailModel.ImageUrl> mHeadPicList = new ArrayList<>();
    /**
     * Backing lists for the four tag adapters, refilled in place by showUserDetailInfo for the
     * same reason as mHeadPicList.
     */
    private List<TagsBean> floorOneData = new ArrayList<>();
    private List<TagsBean> floorTwoData = new ArrayList<>();
    private List<TagsBean> floorThreeData = new ArrayList<>();
    private List<TagsBean> floorFourData = new ArrayList<>();
    private SuperAdapter<UserDetailModel.Gift> mGiftAdapter;
    private List<UserDetailModel.Gift> mGiftList = new ArrayList<>();
    private TagAdapter<TagsBean> floorOneAdapter;
    private TagAdapter<TagsBean> floorTwoAdapter;
    private TagAdapter<TagsBean> floorThreeAdapter;
    private TagAdapter<TagsBean> floorFourAdapter;
    /**
     * True when the viewer has liked this member. It is set from the collecting field on load and
     * flipped after each successful like or unlike, and it decides whether a click sends "1" or
     * "2".
     */
    private boolean isFocus = false;
    /**
     * Id of the member being viewed, taken from the "USER_ID" extra; sent as the target of the
     * details, like and friend requests.
     */
    private String userID_E;//需要查询的id
    /**
     * Raw relative image paths in the same order as mHeadPicList, handed to the full-screen
     * viewer.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Set just before the viewer opens, so the onResume that follows the viewer closing skips one
     * details reload; getUserDetails clears it.
     */
    private boolean isJumpToLookBigImage = false;

    @Override
    public int initLayoutView() {
        return R.layout.activity_member_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // exUserID receives the same id because judgeBrowse looks it up in the local table. The
        // adapters are created here so initView can attach them, which needs initData to run
        // before initView.
        Bundle bundle = getIntent().getExtras();
        userID_E = bundle.getString("USER_ID");
        exUserID = userID_E;
        initHeadPicAdapter();
        initGiftAdapter();
    }

    @Override
    public void initLoad() {
        super.initLoad();
    }

    /**
     * 判断是否显示个人详情
     */
    private void judgeBrowse() {
        // Runs on every onResume. For a guest whose local table already holds 4 ids, opening a new
        // member saves it (now 5) and loads it. The next new member finds 5 >= 5 and gets only the
        // limit dialog. Any id already stored can still be reopened.
        userID = getUserID();
        // Only a viewer with an empty or "0" id is treated as a guest; logged-in users skip the
        // local count and load directly.
        if ("0".equals(userID) || TextUtils.isEmpty(userID)) {
            UserBean userBean = DatabaseUtils.getHelper().queryById(UserBean.class, exUserID);
            if (userBean == null) {
                List<UserBean> userBeans = DatabaseUtils.getHelper().queryAll(UserBean.class);
                // The table counts distinct viewed members, so the limit is reached once five
                // different ids have been saved.
                if (userBeans.size() >= 5) {
                    showDialog("您的浏览次数超过当前会员等级限制，建议提升会员等级哟！");
                } else {
                    // The id is saved before the request is sent, so the member counts toward the
                    // limit even if loading fails.
                    UserBean newUser = new UserBean();
                    newUser.setId(exUserID);
                    DatabaseUtils.getHelper().save(newUser);
                    getUserDetails();
                    if (dataList == null || dataList.size() == 0) {
                        getGiftListSuccess(false);
                    }
                }
            } else {
                getUserDetails();
                if (dataList == null || dataList.size() == 0) {
                    getGiftListSuccess(false);
                }
            }
        } else {
            getUserDetails();
            if (dataList == null || dataList.size() == 0) {
                getGiftListSuccess(false);
            }
        }
    }

    private void initGiftAdapter() {
        // Each gift cell shows the gift image, built from the fixed upload base plus the relative
        // path in image_url, together with the gift name.
        mGiftAdapter = new SuperAdapter<UserDetailModel.Gift>(R.layout.item_member_detail_gift) {
            @Override
            public void bindView(ViewHolder itemView, UserDetailModel.Gift data, int position) {
                showGiftImage((ImageView)
                        itemView.getView(R.id.item_member_detail_gift_iv_gift), "http://203.0.113.10/yzy_1/Uploads/" + data.getImage_url());
                ((TextView) itemView.getView(R.id.item_member_detail_gift_iv_name)).setText(data.getName());
            }
        };

        mGiftAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<UserDetailModel.Gift>() {
            @Override
            public void onClick(int position, UserDetailModel.Gift data) {

            }
        });

        mGiftAdapter.setData(mGiftList);
    }

    private void initHeadPicAdapter() {
        // Each thumbnail uses the same upload base as the gifts. The is_choose flag alone decides
        // whether the highlight overlay is shown.
        mHeadPicAdapter = new SuperAdapter<UserDetailModel.ImageUrl>(R.layout.item_member_detail_pic) {
            @Override
            public void bindView(ViewHolder itemView, UserDetailModel.ImageUrl data, int position) {
                showHeadImage((ImageView)
                        itemView.getView(R.id.item_member_detail_iv_head), "http://203.0.113.10/yzy_1/Uploads/" + data.getImage_url());
                // Both branches are needed because ViewHolders are recycled: without setting GONE,
                // a reused cell would keep the highlight from an earlier position.
                if (data.isIs_choose()) {
                    itemView.getView(R.id.item_member_detail_iv_bg).setVisibility(View.VISIBLE);
                } else {
                    itemView.getView(R.id.item_member_detail_iv_bg).setVisibility(View.GONE);
                }
            }
        };

        mHeadPicAdapter.setOnItemClickListener(new SuperAdapter.OnItemClickListener<UserDetailModel.ImageUrl>() {
            @Override
            public void onClick(int position, UserDetailModel.ImageUrl data) {
                // Every flag is cleared before the tapped one is set, so only one photo is
                // highlighted. For example, tapping the third of four cells leaves only index 2
                // true. notifyDataSetChanged then redraws all cells so the old highlight
                // disappears.
                for (UserDetailModel.ImageUrl bean : mHeadPicList) {
                    bean.setIs_choose(false);
                }
                mHeadPicList.get(position).setIs_choose(true);
                showHeadImageBig(ivHead, "http://203.0.113.10/yzy_1/Uploads/" + data.getImage_url());
                mHeadPicAdapter.notifyDataSetChanged();
            }
        });

        mHeadPicAdapter.setData(mHeadPicList);
    }

    /**
     * 查看大图
     *
     * @param position
     */
    private void viewPluImg(int position) {
        // The flag is set before the viewer starts, so returning from it does not reload the
        // details and reset the highlighted thumbnail. The viewer gets mPicList and the index to
        // open at.
        isJumpToLookBigImage = true;
        Intent intent = new Intent(getApplicationContext(), PlusImageActivity.class);
        intent.putExtra("State", "noDelete");
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, mPicList);
        intent.putExtra(MainConstant.POSITION, position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come first: every init helper below uses bound view fields, which are null
        // before bind.
        ButterKnife.bind(this);
        initHeadPicRecyclerView();
        initFloorOne();
        initFloorTwo();
        initFloorThree();
        initFloorFour();
        initGiftRecyclerView();
    }

    @Override
    protected void onResume() {
        // Because the check and reload run on every resume, the page refreshes after returning
        // from the login or member-center screens, and the limit dialog can reappear.
        super.onResume();
        judgeBrowse();
    }

    private void initGiftRecyclerView() {
        // Three-column gift grid with 14dp white dividers. Change animations are disabled so
        // notifyDataSetChanged redraws without a fade.
        mRecyclerGift.addItemDecoration(new GridDividerItemDecoration(DimenUtils.dip2Px(this, 14),
                getResources().getColor(R.color.white)));
        mRecyclerGift.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) mRecyclerGift.getItemAnimator()).setSupportsChangeAnimations(false);//屏蔽刷新动画
        mRecyclerGift.setAdapter(mGiftAdapter);
    }

    private void initHeadPicRecyclerView() {
        // The decoration's span count of 6 matches the GridLayoutManager's six columns; the
        // spacing is 8dp converted to pixels.
        mRecyclerPic.addItemDecoration(new GridSpacingItemDecoration(6,
                DimenUtils.dip2Px(this, 8), false));
        mRecyclerPic.setLayoutManager(new GridLayoutManager(this, 6));
        ((SimpleItemAnimator) mRecyclerPic.getItemAnimator()).setSupportsChangeAnimations(false);//屏蔽刷新动画
        mRecyclerPic.setAdapter(mHeadPicAdapter);
    }

    private void initFloorOne() {
        floorOneAdapter = new TagAdapter<TagsBean>(floorOneData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean o) {
                // The tag view is inflated with the flow layout as parent but not attached
                // (false), so its layout params resolve against that parent. The four floor
                // initializers differ only in list, parent and background drawable.
                TextView tv = (TextView) LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.item_my_tag,
                        mFloorOne, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                tv.setText(o.getName());
                return tv;
            }
        };
        mFloorOne.setAdapter(floorOneAdapter);
    }

    private void initFloorTwo() {
        floorTwoAdapter = new TagAdapter<TagsBean>(floorTwoData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean o) {
                TextView tv = (TextView) LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.item_my_tag,
                        mFloorTwo, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_orange_10_corner);
                tv.setText(o.getName());
                return tv;
            }
        };
        mFloorTwo.setAdapter(floorTwoAdapter);
    }

    private void initFloorThree() {
        floorThreeAdapter = new TagAdapter<TagsBean>(floorThreeData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean o) {
                TextView tv = (TextView) LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.item_my_tag,
                        mFloorThree, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_blue_10_corner);
                tv.setText(o.getName());
                return tv;
            }
        };
        mFloorThree.setAdapter(floorThreeAdapter);
    }

    private void initFloorFour() {
        floorFourAdapter = new TagAdapter<TagsBean>(floorFourData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean o) {
                TextView tv = (TextView) LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.item_my_tag,
                        mFloorFour, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_green_10_corner);
                tv.setText(o.getName());
                return tv;
            }
        };
        mFloorFour.setAdapter(floorFourAdapter);
    }

    private void showUserDetailInfo(UserDetailModel userDetailModel) {
        // When the over flag is set, nothing on the page is updated and only the upgrade dialog is
        // shown.
        if (userDetailModel.getOver()) {
            showDialog("您的浏览次数超过当前会员等级限制，建议提升会员等级哟！");
        } else {
            // Both photo lists are cleared before refilling, so a reload replaces the photos
            // instead of adding to them.
            mHeadPicList.clear();
            mPicList.clear();
            // With a response of three images, the header shows the first one, the first is marked
            // chosen, and both mHeadPicList and mPicList end up with three entries. With no images
            // the lists stay empty and the header is left as it was.
            if (userDetailModel.getImage_url() != null && userDetailModel.getImage_url().size() > 0) {
                showHeadImage(ivHead, "http://203.0.113.10/yzy_1/Uploads/" + userDetailModel.getImage_url().get(0).getImage_url());
                // The first item is flagged before addAll, so the grid starts with it highlighted,
                // matching the header image.
                userDetailModel.getImage_url().get(0).setIs_choose(true);
                mHeadPicList.addAll(userDetailModel.getImage_url());
                for (UserDetailModel.ImageUrl u : userDetailModel.getImage_url()) {
                    mPicList.add(u.getImage_url());
                }
            }
            mHeadPicAdapter.notifyDataSetChanged();
            // The banner is reconfigured and restarted on every successful load, using the freshly
            // refilled photo list.
            initBanner();
            // Concatenating with "" converts each value to text, so getters that are not String
            // can be passed to setText.
            tvMeiLi.setText("" + userDetailModel.getCharm());
            tvMeiLiName.setText("" + userDetailModel.getCharm_name());
            tvTuHao.setText("" + userDetailModel.getTycoon());
            tvTuHaoName.setText("" + userDetailModel.getTycoon_name());
            tvName.setText(userDetailModel.getNickname());
            tvAge.setText("" + userDetailModel.getYears());
            tvXingZuo.setText(userDetailModel.getConstellation());
            tvXingZuo2.setText(userDetailModel.getConstellation());
            tvHeight.setText(userDetailModel.getHeight());
            tvWeight.setText(userDetailModel.getWeight());
            tvIndustry.setText(userDetailModel.getIndustryName());
            showConstellationBg(userDetailModel.getConstellation(), tvXingZuo);
            // Only the exact female string picks the female icon and background; any other value,
            // including null, shows the male style.
            if ("女".equals(userDetailModel.getSex())) {
                ivSex.setImageResource(R.mipmap.ic_female);
                allSexBg.setBackgroundResource(R.drawable.bg_female);
            } else {
                ivSex.setImageResource(R.mipmap.ic_male);
                allSexBg.setBackgroundResource(R.drawable.bg_male);
            }
            // A null or empty signature is replaced by the fixed placeholder text.
            if (TextUtils.isEmpty(userDetailModel.getSignature())) {
                tvSign.setText("这个人很懒，暂无签名");
            } else {
                tvSign.setText(userDetailModel.getSignature());
            }
            // A collecting value of "0" means not liked; any other value shows the filled heart
            // and sets isFocus.
            if ("0".equals(userDetailModel.getCollecting())) {
                ivLike.setImageResource(R.mipmap.ic_empty_heart);
            } else {
                isFocus = true;
                ivLike.setImageResource(R.mipmap.ic_heart);
            }
            // Each tag group is routed to a row by its type string. A type that matches none of
            // the four strings changes no row, and a row whose type is absent from the response
            // keeps its previous tags.
            List<UserDetailModel.Tag> tags = userDetailModel.getTags();
            for (UserDetailModel.Tag tag : tags) {
                if (tag.getType().equals("性格")) {
                    floorOneData.clear();
                    if (tag.getTag() != null && tag.getTag().size() > 0) {
                        floorOneData.addAll(tag.getTag());
                    }
                    floorOneAdapter.notifyDataChanged();
                } else if (tag.getType().equals("食物")) {
                    floorTwoData.clear();
                    if (tag.getTag() != null && tag.getTag().size() > 0) {
                        floorTwoData.addAll(tag.getTag());
                    }
                    floorTwoAdapter.notifyDataChanged();
                } else if (tag.getType().equals("电影")) {
                    floorThreeData.clear();
                    if (tag.getTag() != null && tag.getTag().size() > 0) {
                        floorThreeData.addAll(tag.getTag());
                    }
                    floorThreeAdapter.notifyDataChanged();
                } else if (tag.getType().equals("运动")) {
                    floorFourData.clear();
                    if (tag.getTag() != null && tag.getTag().size() > 0) {
                        floorFourData.addAll(tag.getTag());
                    }
                    floorFourAdapter.notifyDataChanged();
                }
            }
            // The gift list is replaced as a whole on each load; a null or empty gift list leaves
            // the grid empty.
            mGiftList.clear();
            if (userDetailModel.getGiftname() != null && userDetailModel.getGiftname().size() > 0) {
                mGiftList.addAll(userDetailModel.getGiftname());
            }
            mGiftAdapter.notifyDataSetChanged();
            // One passed value disables the button with the disabled icon, a second shows the
            // waiting icon, and any other value leaves the button as it was.
            if ("好友".equals(userDetailModel.getPassed())) {
                ivApply.setEnabled(false);
                ivApply.setImageResource(R.mipmap.apply_disabled);
            } else if ("否".equals(userDetailModel.getPassed())) {
                ivApply.setEnabled(false);
                ivApply.setImageResource(R.mipmap.apply_waiting);
            }
        }
    }

    /**
     * Each element of mHeadPicList, an ImageUrl object, is handed to BannerImageLoader as the
     * image to load. The 5000 ms delay gives five seconds per slide.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(mHeadPicList);
        //设置banner标题集合
        List<String> titles = new ArrayList<>();
        // The title list is empty, so the banner has no titles.
        banner.setBannerTitles(titles);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void showDialog(String text) {
        // The dialog's left button finishes this activity. Its right button opens login for guests
        // or the member center otherwise and only dismisses the dialog, so the limit is checked
        // again on resume.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content(text).btnText("我不看了", "开通会员").show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog can only be closed with its
                // two buttons.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;//拦截
                } else {
                    return false;
                }
            }
        });
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        finish();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Uses the userID field as last set by judgeBrowse or getUserDetails,
                        // without reading it again.
                        if ("0".equals(userID) || TextUtils.isEmpty(userID)) {
                            startActivity(LoginActivity.class);
                        } else {
                            startActivity(MemberCenterActivity.class);
                        }
                        dialog.dismiss();
                    }
                });
    }

    private void getUserDetails() {
        // Skips exactly one load after the viewer closes. viewPluImg sets the flag, the next
        // onResume reaches here without sending a request and clears the flag, and the resume
        // after that loads normally.
        if (!isJumpToLookBigImage) {
            userID = getUserID();
            // The current viewer's id is read again right before the request and sent along with
            // the target id userID_E.
            HttpMethods.getInstance().getUserDetails(new ProgressSubscriber(getUserDetailsSubscriber, this,
                    true, true), userID_E, userID);
        }
        if (isJumpToLookBigImage) {
            isJumpToLookBigImage = false;
        }
    }

    /**
     * On success the error layout is hidden and the model is rendered. On failure the error layout
     * is shown and the error object is cast to String for the toast.
     */
    private SubscriberOnNextErrorListener getUserDetailsSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            if (layoutErrorWrapper.getVisibility() == View.VISIBLE) {
                layoutErrorWrapper.setVisibility(View.GONE);
            }
            UserDetailModel data = (UserDetailModel) o;
            showUserDetailInfo(data);
        }

        @Override
        public void onError(Object o) {
            if (layoutErrorWrapper.getVisibility() == View.GONE) {
                layoutErrorWrapper.setVisibility(View.VISIBLE);
            }
            showToast((String) o);
        }
    };

    /**
     * The icon and isFocus are flipped only after the server reports success, so a rejected
     * request leaves the previous state on screen; the response content is not read.
     */
    SubscriberOnNextErrorListener favOrCancelSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            if (isFocus) {
                ivLike.setImageResource(R.mipmap.ic_empty_heart);
                isFocus = false;
            } else {
                ivLike.setImageResource(R.mipmap.ic_heart);
                isFocus = true;
            }
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    /**
     * An over flag in the response opens the upgrade dialog; otherwise the button switches to the
     * waiting state. A null response changes nothing.
     */
    SubscriberOnNextErrorListener askFriendToSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            ApplyFriendBean data = (ApplyFriendBean) o;
            if (data != null) {
                if (data.isOver()) {
                    showDialog("您的好友申请次数超过当前会员等级限制，建议提升会员等级哟！");
                } else {
                    ivApply.setImageResource(R.mipmap.apply_waiting);
                    ivApply.setEnabled(false);
                }
            }
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    /**
     * 喜欢or取消喜欢
     *
     * @param type (1喜欢；2取消喜欢)
     */
    private void favOrCancel(String strID, String type) {
        // The connection is checked first. The acting user's id comes from getUserInfo, and type
        // "1" likes while "2" unlikes, as the doc comment states.
        if (NetworkUtils.isNetworkConnected(this)) {
            userBean = getUserInfo();
            HttpMethods.getInstance().favOrCancel(new ProgressSubscriber(favOrCancelSubscriber, this,
                    true, true), userBean.getId(), strID, type);
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * 申请添加好友
     */
    private void askFriendTo() {
        // The network check comes before the login check, so an offline guest sees the toast
        // rather than the login screen.
        if (NetworkUtils.isNetworkConnected(this)) {
            userID = getUserID();
            if ("0".equals(userID) || TextUtils.isEmpty(userID)) {
                startActivity(LoginActivity.class);
            } else {
                HttpMethods.getInstance().askFriendTo(new ProgressSubscriber(askFriendToSubscriber,
                        this, true, true), userID, userID_E);
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    @OnClick({R.id.activity_member_detail_iv_back, R.id.activity_member_detail_iv_like, R.id.activity_member_detail_iv_apply,
            R.id.layout_error_tv_refresh, R.id.activity_member_detail_view_gift})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // For like, the cached userID is checked first and then re-read from getUserID and checked
        // again; either check failing opens login. With isFocus true the click sends "2" (unlike),
        // with false it sends "1" (like). The refresh button reissues the details request, and the
        // gift view opens showDialogGift.
        switch (v.getId()) {
            case R.id.activity_member_detail_iv_back:
                finish();
                break;
            case R.id.activity_member_detail_iv_like:
                if (!TextUtils.isEmpty(userID) && !userID.equals("0")) {
                    userID = getUserID();
                    if ("0".equals(userID) || TextUtils.isEmpty(userID)) {
                        startActivity(LoginActivity.class);
                    } else {
                        if (isFocus) {
                            favOrCancel(userID_E, "2");
                        } else {
                            favOrCancel(userID_E, "1");
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.activity_member_detail_iv_apply:
                askFriendTo();
                break;
            case R.id.layout_error_tv_refresh:
                getUserDetails();
                break;
            case R.id.activity_member_detail_view_gift:
                showDialogGift();
                break;
        }
    }
}
