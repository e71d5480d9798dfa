/*
 * Binds the recommendation screen's title, list, code and count labels and its copy label. Clicks
 * on the copy label, the toolbar back icon and the share text go to the activity's onClick. unbind
 * clears the five activity fields and detaches the three listeners, and it can succeed only once.
 */
package com.telvitix.cloudedge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvitix.cloudedge.R;

public class RecommendationActivity_ViewBinding implements Unbinder {
  private RecommendationActivity target;

  private View backView;

  private View shareView;

  private View tvCopyView;

  @UiThread
  public RecommendationActivity_ViewBinding(RecommendationActivity target) {
    // Looks up views from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendationActivity_ViewBinding(final RecommendationActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_primary_tv_title, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_recommendation_lv_list, "field 'mListView'", ListView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.activity_recommendation_tv_code, "field 'tvCode'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.activity_recommendation_tv_count, "field 'tvCount'", TextView.class);
    View view;
    // The copy label is found once, cast into tvCopy and wired. If the id is missing, the error
    // names both the field 'tvCopy' and the method 'onClick'.
    view = Utils.findRequiredView(source, R.id.activity_recommendation_tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.activity_recommendation_tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and share views are kept only by this binding, not by the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_primary_iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick, so back, share and copy taps are told apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_recommendation_tv_share, "method 'onClick'");
    shareView = view;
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
    RecommendationActivity target = this.target;
    // A repeated unbind throws here rather than hitting the listener views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mListView = null;
    target.tvCode = null;
    target.tvCount = null;
    target.tvCopy = null;

    // Removing the listeners frees the anonymous classes that captured the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
