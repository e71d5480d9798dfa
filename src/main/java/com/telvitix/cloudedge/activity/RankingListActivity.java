/*
 * Shows three leaderboards (charm, tycoon and overall) for the current user, switches among them
 * with three tab views, and shares the user's own standing through WXShare. On every resume and
 * every tab click, getRankingList requests the data. Its subscriber stores the user's own scores
 * in info, fills the header, and refills mRankList with the list for currentTab before notifying
 * the adapter. currentTab is shared state read by the row binder, the share dialog and the
 * response handler, so all three follow the selected tab. initData must run before initView and
 * initListener, because it creates the adapter and the WXShare they use.
 */
package com.telvitix.cloudedge.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.telvitix.cloudedge.bean.Model.RankModel;
import com.telvitix.cloudedge.bean.RankBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.view.dialog.ShareBottomPopupDialog;
import com.telvitix.cloudedge.view.image.CircularImageView;
import com.telvitix.cloudedge.wechat.OnResponseListener;
import com.telvitix.cloudedge.wechat.ShareContent;
import com.telvitix.cloudedge.wechat.WXShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseActivity {

    @BindView(R.id.toolbar_transparent_tv_title)
    TextView tvTitle;
    @BindView(R.id.activity_ranking_list_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_ranking_list_tv_score_tuhao)
    TextView tvScoreTuHao;
    @BindView(R.id.activity_ranking_list_tv_score_meili)
    TextView tvScoreMeiLi;
    @BindView(R.id.activity_ranking_list_tv_score_renqi)
    TextView tvScoreRenQi;
    @BindView(R.id.activity_ranking_list_tv_meili)
    TextView tvMeiLi;
    @BindView(R.id.toolbar_transparent_iv_right)
    ImageView ivRight;
    @BindView(R.id.activity_ranking_list_tv_tuhao)
    TextView tvTuHao;
    @BindView(R.id.activity_ranking_list_tv_zonghe)
    TextView tvZongHe;
    @BindView(R.id.activity_ranking_list_recycler)
    RecyclerView mRecyclerView;
    /**
     * Created in initAdapter and attached to the RecyclerView in initView, so it must exist before
     * initView runs.
     */
    private SuperAdapter<RankBean> mAdapter;
    /**
     * The list handed to the adapter in initAdapter; the ranking response clears and refills this
     * same instance instead of replacing it.
     */
    private List<RankBean> mRankList = new ArrayList<>();
    /**
     * The current user's own scores and ranks for all three boards; null until the first ranking
     * response, and checked before the share button or row highlighting uses it.
     */
    private RankModel.RankInfo info;

    private int currentTab = 0; // 0:魅力 1:土豪 2:综合
    /**
     * Tab views indexed the same way as currentTab, filled by initTabArray once the views are
     * bound.
     */
    private TextView[] tabArray = new TextView[3];

    private ShareBottomPopupDialog shareBottomPopupDialog;

    /**
     * Created in initData and needed by initListener and onStart, so initData has to run first.
     */
    private WXShare wxShare;

    @Override
    public int initLayoutView() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public void initData() {
        super.initData();
        userBean = getUserInfo();
        wxShare = new WXShare(RankingListActivity.this);
        initAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Success and cancel show fixed toasts; failure shows the message passed in.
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

    private void initAdapter() {
        mAdapter = new SuperAdapter<RankBean>(R.layout.item_ranking_list) {
            @Override
            public void bindView(ViewHolder itemView, RankBean data, int position) {
                // Only the first row gets the tag, the decoration behind the head and a 40 dip
                // rank number; every other row hides them and uses 30 dip.
                if (position == 0) {
                    itemView.getView(R.id.item_ranking_list_iv_tag).setVisibility(View.VISIBLE);
                    ((TextView) itemView.getView(R.id.item_ranking_list_tv_num)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    itemView.getView(R.id.item_ranking_list_head_bg).setVisibility(View.VISIBLE);
                } else {
                    itemView.getView(R.id.item_ranking_list_iv_tag).setVisibility(View.GONE);
                    ((TextView) itemView.getView(R.id.item_ranking_list_tv_num)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    itemView.getView(R.id.item_ranking_list_head_bg).setVisibility(View.GONE);
                }
                // The row's avatar path is appended to a fixed upload prefix.
                showHeadImage((CircularImageView) itemView.getView(R.id.item_ranking_list_civ_head), "http://203.0.113.10/yzy_1/Uploads/" + data.getAvatar());
                ((TextView) itemView.getView(R.id.item_ranking_list_tv_num)).setText(data.getPaiming() + "");
                ((TextView) itemView.getView(R.id.item_ranking_list_tv_title)).setText(data.getNickname());
                ((TextView) itemView.getView(R.id.item_ranking_list_tv_value)).setText(data.getValue() + "");
                // A row gets the pink gradient when its rank equals the user's rank on the board
                // chosen by currentTab. For example, with currentTab 1 and a tycoon rank of "7",
                // the row ranked "7" turns pink and the rest turn white. While info is null,
                // backgrounds are left as they are.
                if (info != null) {
                    if (currentTab == 0) {
                        if (info.getCharm_paiming().equals(data.getPaiming())) {
                            // 属于自己
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.drawable.bg_gradient_pink);
                        } else {
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.color.white);
                        }
                    } else if (currentTab == 1) {
                        if (info.getTycoon_paiming().equals(data.getPaiming())) {
                            // 属于自己
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.drawable.bg_gradient_pink);
                        } else {
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.color.white);
                        }
                    } else {
                        if (info.getConcern_paiming().equals(data.getPaiming())) {
                            // 属于自己
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.drawable.bg_gradient_pink);
                        } else {
                            itemView.getView(R.id.item_ranking_list_all_wrapper).setBackgroundResource(R.color.white);
                        }
                    }
                }
            }
        };
        mAdapter.setData(mRankList);
    }

    /**
     * Inflates the share card and shows it as a bottom popup over the root view, then fills in the
     * name from userBean and the avatar, value and rank from rankBean.
     */
    private void showShareDialog(RankBean rankBean) {
        View dialogView = LayoutInflater.from(RankingListActivity.this).inflate(R.layout.dialog_share_ranking, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(RankingListActivity.this, dialogView, true);
        shareBottomPopupDialog.showPopup(getRootView());
        TextView tvName = (TextView) dialogView.findViewById(R.id.dialog_share_ranking_tv_name);
        tvName.setText(userBean.getNickname());
        CircularImageView ivHead = (CircularImageView) dialogView.findViewById(R.id.dialog_share_ranking_iv_head);
        showHeadImage(ivHead, "http://203.0.113.10/yzy_1/Uploads/" + rankBean.getAvatar());
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_share_ranking_tv_title);
        TextView tvSubtitle = (TextView) dialogView.findViewById(R.id.dialog_share_ranking_tv_subtitle);
        // The headline wording follows currentTab; for example, tab 0 with value 120 and rank 5
        // gives a charm line naming rank 5. Any other tab value leaves both texts as in the
        // layout.
        if (currentTab == 0) {
            tvTitle.setText("魅力值" + rankBean.getValue() + "，荣登榜单第" + rankBean.getPaiming() + "名");
            tvSubtitle.setText("哇！原来我的魅力这么高");
        } else if (currentTab == 1) {
            tvTitle.setText("土豪值" + rankBean.getValue() + "，荣登榜单第" + rankBean.getPaiming() + "名");
            tvSubtitle.setText("哇！原来我这么土豪");
        } else if (currentTab == 2) {
            tvTitle.setText("综合人气值" + rankBean.getValue() + "，荣登榜单第" + rankBean.getPaiming() + "名");
            tvSubtitle.setText("哇！原来我的人气这么高");
        }
        dialogView.findViewById(R.id.dialog_share_ranking_iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBottomPopupDialog.dismiss();
            }
        });
        // Sharing first fetches a value from the server; the share itself happens in
        // getParameterSubscriber once that value arrives.
        dialogView.findViewById(R.id.dialog_share_ranking_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParameter();
            }
        });
    }

    private void getParameter() {
        HttpMethods.getInstance().getParameter(new ProgressSubscriber<>(getParameterSubscriber, RankingListActivity.this, true, true));
    }

    /**
     * The response is cast to String and used as the base of the shared link, with the current
     * user id added as a userid query parameter; for example, base X and id 42 give "X?userid=42".
     * Errors are also cast to String and shown as a toast.
     */
    SubscriberOnNextErrorListener getParameterSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object o) {
            userID = getUserID();
            wxShare.shareWebPage(new ShareContent("邀请好友就能赚钱，立即下载APP提现吧", "", (String) o + "?userid=" + userID, R.mipmap.ic_logo), 0);
        }

        @Override
        public void onError(Object o) {
            showToast((String) o);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with the unregister call in onDestroy.
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        // Views are bound first because every line below reads the bound fields.
        ButterKnife.bind(this);
        tvTitle.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        // initTabArray needs the bound tab views, so it has to come after bind.
        initTabArray();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(RankingListActivity.this));
        // mAdapter is created in initData, which must already have run for the list to get an
        // adapter.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the board each time the screen returns to the foreground, including the first
        // time it is shown.
        getRankingList();
    }

    private void getRankingList() {
        // Without a connection, only a toast is shown and the current list stays as it is.
        if (NetworkUtils.isNetworkConnected(RankingListActivity.this)) {
            // The user is reloaded before each request, so the id sent is the current one.
            userBean = getUserInfo();
            HttpMethods.getInstance().getRankingList(new ProgressSubscriber<>(getRankingListSubscriber, RankingListActivity.this, true, true), userBean.getId());
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    private void initTabArray() {
        tabArray[0] = tvMeiLi;
        tabArray[1] = tvTuHao;
        tabArray[2] = tvZongHe;
    }

    /**
     * Fills the board for whichever tab is current when the response arrives, not when it was
     * requested.
     */
    SubscriberOnNextErrorListener getRankingListSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object data) {
            // Cleared first, so a tab whose list is null or empty shows no rows instead of the
            // previous board.
            mRankList.clear();
            RankModel rankModel = (RankModel) data;
            info = rankModel.getInfo();
            if (info != null) {
                showHeadImage(ivHead, "http://203.0.113.10/yzy_1/Uploads/" + userBean.getAvatar());
                // Header scores are shown as value/rank; for example, charm 120 at rank 5 gives
                // "120/5".
                tvScoreMeiLi.setText(info.getCharm() + "/" + info.getCharm_paiming());
                tvScoreTuHao.setText(info.getTycoon() + "/" + info.getTycoon_paiming());
                tvScoreRenQi.setText(info.getConcerned() + "/" + info.getConcern_paiming());
            }
            // Only the list matching currentTab is copied; the other two lists in the response are
            // dropped and fetched again on the next tab click.
            if (currentTab == 0) {
                if (rankModel.getCharm() != null && rankModel.getCharm().size() > 0) {
                    mRankList.addAll(rankModel.getCharm());
                }
            } else if (currentTab == 1) {
                if (rankModel.getMoney() != null && rankModel.getMoney().size() > 0) {
                    mRankList.addAll(rankModel.getMoney());
                }
            } else if (currentTab == 2) {
                if (rankModel.getFav() != null && rankModel.getFav().size() > 0) {
                    mRankList.addAll(rankModel.getFav());
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object errorPrompt) {
            showToast((String) errorPrompt);
        }
    };

    @Override
    @OnClick({R.id.activity_ranking_list_tv_meili, R.id.toolbar_transparent_iv_right, R.id.activity_ranking_list_tv_tuhao, R.id.activity_ranking_list_tv_zonghe, R.id.toolbar_transparent_iv_back})
    public void onClick(View view) {
        super.onClick(view);
        // The toolbar icons and the three tabs all arrive here through the bound click listeners.
        switch (view.getId()) {
            case R.id.toolbar_transparent_iv_back:
                finish();
                break;
            case R.id.toolbar_transparent_iv_right:
                // The share card is built from the user's own scores in info, not from a list row,
                // so there is none until they have arrived.
                if (info == null) {
                    break;
                }
                // Builds a row-shaped object from info, so showShareDialog reads avatar, value and
                // rank the same way for every tab.
                RankBean rankBean = new RankBean();
                rankBean.setAvatar(userBean.getAvatar());
                if (currentTab == 0) {
                    rankBean.setPaiming(info.getCharm_paiming());
                    rankBean.setValue(info.getCharm());
                } else if (currentTab == 1) {
                    rankBean.setPaiming(info.getTycoon_paiming());
                    rankBean.setValue(info.getTycoon());
                } else if (currentTab == 2) {
                    rankBean.setPaiming(info.getConcern_paiming());
                    rankBean.setValue(info.getConcerned());
                }
                showShareDialog(rankBean);
                break;
            case R.id.activity_ranking_list_tv_meili:
                setCurrentTab(0);
                break;
            case R.id.activity_ranking_list_tv_tuhao:
                setCurrentTab(1);
                break;
            case R.id.activity_ranking_list_tv_zonghe:
                setCurrentTab(2);
                break;
        }
    }

    /**
     * Restyles the tabs only when the tab changes. For example, going from 0 to 2 turns
     * tabArray[0] gray with black text and tabArray[2] gradient with white text, then sets
     * currentTab to 2. The board is reloaded in either case, so tapping the selected tab refreshes
     * it.
     */
    private void setCurrentTab(int nextTab) {
        if (currentTab != nextTab) {
            // The old tab must be restyled before currentTab is overwritten, since it is looked up
            // through currentTab.
            tabArray[currentTab].setBackgroundResource(R.color.gray_EEEEEE);
            tabArray[currentTab].setTextColor(getResources().getColor(R.color.text_black_default));
            tabArray[nextTab].setBackgroundResource(R.drawable.bg_gradient_primary_20_corner);
            tabArray[nextTab].setTextColor(getResources().getColor(R.color.white));
            currentTab = nextTab;
        }
        getRankingList();
    }
}
