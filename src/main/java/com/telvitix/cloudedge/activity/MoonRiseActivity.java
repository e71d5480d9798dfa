/*
 * Runs an intro screen: a tap on the moon image slides it upward over 2 s while ivOne fades out,
 * then ivTwo and the enter button fade in over 0.5 s. A tap on the enter button opens MainActivity
 * and closes this screen. On data setup it records the screen height, which sets the slide
 * distance, and saves an "ENTER" StringBean through the DatabaseUtils helper. That helper is
 * closed in onDestroy.
 */
package com.telvitix.cloudedge.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.StringBean;
import com.telvitix.cloudedge.db.DatabaseUtils;
import com.telvitix.cloudedge.utils.DimenUtils;
import com.telvitix.cloudedge.utils.ScreenUtils;

/**
 * 逻辑：点击镰刀后，镰刀以动画形式上移，动画结束后深色镰刀和进入按钮显示
 */

public class MoonRiseActivity extends BaseActivity {
    @BindView(R.id.activity_moon_rise_iv_moon)
    ImageView ivMoon;
    @BindView(R.id.activity_moon_rise_tv_one)
    ImageView ivOne;
    @BindView(R.id.activity_moon_rise_tv_two)
    ImageView ivTwo;
    @BindView(R.id.activity_moon_rise_iv_enter)
    ImageView ivEnter;
    /**
     * Used as a float so the translation can be computed as screenHeight minus 300 dp in pixels.
     * For example, a 1920-pixel screen with dip2Px returning 900 gives a translationY of -1020.
     */
    private float screenHeight;

    @Override
    public int initLayoutView() {
        return R.layout.activity_moon_rise;
    }

    @Override
    public void initData() {
        super.initData();
        //获取屏幕高度
        screenHeight = ScreenUtils.getScreenHeight(this);
        //保存进入标记
        DatabaseUtils.getHelper().save(new StringBean("ENTER"));
    }

    @Override
    public void initView() {
        super.initView();
        // Binding here fills ivMoon, ivOne, ivTwo and ivEnter and wires the @OnClick views.
        // onClick relies on these fields being non-null.
        ButterKnife.bind(this);
    }

    @Override
    public void initLoad() {
        super.initLoad();
    }

    //按下后，镰刀上移2s，同时ivOne透明度1->0,2s。之后，深色镰刀和进入按钮显现。0.5s，透明度为0->1
    @OnClick({R.id.activity_moon_rise_iv_moon, R.id.activity_moon_rise_iv_enter})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_moon_rise_iv_enter:
                // Finishing after starting MainActivity keeps the intro out of the back stack, so
                // Back from the main screen does not return here.
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.activity_moon_rise_iv_moon:
                // Disabling the moon blocks further taps, which would otherwise restart the slide
                // and fade while they are running.
                ivMoon.setEnabled(false);
                ViewPropertyAnimator.animate(ivMoon)
                        .setDuration(2000)
                        .translationX(0)
                        .translationY(-(screenHeight - DimenUtils.dip2Px(this, 300)))
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // The fade starts when the slide starts and has the same 2000 ms
                                // duration, so ivOne disappears as the moon reaches its final
                                // position.
                                ViewPropertyAnimator.animate(ivOne)
                                        .setDuration(2000)
                                        .alpha(0)
                                        .start();
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Both views are made visible before their alpha animations run,
                                // because an alpha change alone would not show a view that is
                                // hidden.
                                ivTwo.setVisibility(View.VISIBLE);
                                ivEnter.setVisibility(View.VISIBLE);
                                ViewPropertyAnimator.animate(ivTwo)
                                        .setDuration(500)
                                        .alpha(1)
                                        .start();
                                ViewPropertyAnimator.animate(ivEnter)
                                        .setDuration(500)
                                        .alpha(1)
                                        .start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the DatabaseUtils helper that initData used to save the "ENTER" record.
        DatabaseUtils.getHelper().close();
    }
}
