/*
 * Connects RankingListActivity's annotated fields to views found under a source view, and sends
 * clicks on the three tab views, the right toolbar icon and the back icon to the activity's
 * onClick. The five click views are kept in fields so that unbind can detach their listeners.
 * unbind also nulls every bound field on the activity, and it can succeed only once.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

public class RankingListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RankingListActivity target;

  /**
   * One of the five click views, kept only so unbind can remove its listener.
   */
  private View view2131296457;

  private View view2131296994;

  private View view2131296461;

  private View view2131296462;

  private View view2131296993;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_transparent_tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_iv_head, "field 'ivHead'", ImageView.class);
    target.tvScoreTuHao = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_tv_score_tuhao, "field 'tvScoreTuHao'", TextView.class);
    target.tvScoreMeiLi = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_tv_score_meili, "field 'tvScoreMeiLi'", TextView.class);
    target.tvScoreRenQi = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_tv_score_renqi, "field 'tvScoreRenQi'", TextView.class);
    // Views that are both a field and a click target are found once, cast into the field, stored
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.activity_ranking_list_tv_meili, "field 'tvMeiLi' and method 'onClick'");
    target.tvMeiLi = Utils.castView(view, R.id.activity_ranking_list_tv_meili, "field 'tvMeiLi'", TextView.class);
    view2131296457 = view;
    // Taps go through the debouncing listener, which drops a tap that comes too soon after the
    // previous one, before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_transparent_iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.toolbar_transparent_iv_right, "field 'ivRight'", ImageView.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ranking_list_tv_tuhao, "field 'tvTuHao' and method 'onClick'");
    target.tvTuHao = Utils.castView(view, R.id.activity_ranking_list_tv_tuhao, "field 'tvTuHao'", TextView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_ranking_list_tv_zonghe, "field 'tvZongHe' and method 'onClick'");
    target.tvZongHe = Utils.castView(view, R.id.activity_ranking_list_tv_zonghe, "field 'tvZongHe'", TextView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_ranking_list_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The back icon has no field on the activity; it is stored here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.toolbar_transparent_iv_back, "method 'onClick'");
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to its bound views.
    target.tvTitle = null;
    target.ivHead = null;
    target.tvScoreTuHao = null;
    target.tvScoreMeiLi = null;
    target.tvScoreRenQi = null;
    target.tvMeiLi = null;
    target.ivRight = null;
    target.tvTuHao = null;
    target.tvZongHe = null;
    target.mRecyclerView = null;

    // Listeners are removed so these views no longer point back to the activity through them.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
  }
}
