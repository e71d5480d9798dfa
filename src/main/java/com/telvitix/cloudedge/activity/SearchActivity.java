/*
 * Shows a search filter screen for sex, age, distance, height, city and tags, seeded from the
 * extras of the Intent that opened it. onCreate reads those extras into string fields, initView
 * paints labels, buttons and sliders from them, and initListener then keeps the fields in step as
 * the sliders move. Button clicks and the city picker result update the same fields. Confirming
 * packs every field back under the keys it was read from, sends them as a broadcast with action
 * SEARCH_ACTIVITY and closes. Cancelling closes without sending anything.
 */
package com.telvitix.cloudedge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    /**
     * ButterKnife fills these views in initView, so they are null until ButterKnife.bind runs and
     * initData must not touch them.
     */
    @BindView(R.id.dialog_query_tv_age)
    TextView tvAge;
    @BindView(R.id.dialog_query_seekbar_age)
    RangeSeekBar seekBarAge;
    @BindView(R.id.dialog_query_tv_distance)
    TextView tvDistance;
    @BindView(R.id.dialog_query_seekBar_distance)
    RangeSeekBar seekBarDistance;
    @BindView(R.id.dialog_query_tv_location)
    TextView tvLocation;
    @BindView(R.id.dialog_query_tv_location_go)
    TextView tvLocationGo;
    @BindView(R.id.dialog_query_seekBar_height)
    RangeSeekBar seekBarHeight;
    @BindView(R.id.dialog_query_tv_height)
    TextView tvHeight;
    @BindView(R.id.dialog_query_tv_sex_no_limit)
    TextView tvSexNoLimit;
    @BindView(R.id.dialog_query_tv_sex_male)
    TextView tvSexMale;
    @BindView(R.id.dialog_query_tv_sex_female)
    TextView tvSexFemale;
    @BindView(R.id.dialog_query_tv_sex)
    TextView tvSex;
    @BindView(R.id.dialog_query_tag)
    TagFlowLayout mTag;
    /**
     * Filter values are kept as strings because they arrive and leave as Bundle string extras. A
     * max of 999 for age and height, or 99999 for distance, is the sentinel for no upper limit,
     * both in what initView reads and in what the slider listeners write. initData overwrites
     * these defaults, and an absent extra becomes null.
     */
    private String minAge = "18";
    private String maxAge = "999";
    private String minDistance = "0";
    private String maxDistance = "99999";
    private String minHeight = "150";
    private String maxHeight = "999";
    /**
     * Empty or null means no city limit. The extras set it, the no-limit button clears it to an
     * empty string, and the city picker result replaces it.
     */
    private String city;
    /**
     * Empty or null means no limit; the sex buttons set it to 男 or 女.
     */
    private String sex;
    private TagAdapter<TagsBean> mTagAdapter;

    /**
     * The tag adapter is given this same list instance, and its select callbacks flip each
     * TagsBean's selected flag in place. So the list sent on confirm carries the user's choices.
     */
    private List<TagsBean> tags = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because ButterKnife.bind there looks the views
        // up in it.
        setContentView(R.layout.dialog_query);
        // Order matters: initData fills the fields that initView displays, and the slider
        // listeners are attached only after initView has made its setValue calls.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Bundle.getString returns null for an absent key, and initView treats that as no limit
        // for sex, city and the max values. The min values have no such fallback and go through
        // Float.parseFloat, so the caller has to pass them as numeric strings.
        sex = getIntent().getExtras().getString("SEX");
        minAge = getIntent().getExtras().getString("MIN_AGE");
        maxAge = getIntent().getExtras().getString("MAX_AGE");
        minDistance = getIntent().getExtras().getString("MIN_DISTANCE");
        maxDistance = getIntent().getExtras().getString("MAX_DISTANCE");
        city = getIntent().getExtras().getString("CITY");
        minHeight = getIntent().getExtras().getString("MIN_HEIGHT");
        maxHeight = getIntent().getExtras().getString("MAX_HEIGHT");
        // The TAG extra is cast to a List of TagsBean without a check. Its items are copied into
        // this activity's own list, so a null or empty extra just leaves no tags to show.
        List<TagsBean> tag = (List<TagsBean>) getIntent().getExtras().getSerializable("TAG");
        if (tag != null && tag.size() > 0) {
            tags.addAll(tag);
        }
    }

    public void initView() {
        ButterKnife.bind(this);
        // In the else branch only the chosen button is restyled, and the other two keep the
        // styling they were inflated with. Any non-empty value other than 男 lights the female
        // button.
        if (TextUtils.isEmpty(sex)) {
            tvSexNoLimit.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner_left);
            tvSexNoLimit.setTextColor(getResources().getColor(R.color.white));

            tvSexMale.setBackgroundResource(R.color.gray_EBE9E9);
            tvSexMale.setTextColor(getResources().getColor(R.color.text_black_666));

            tvSexFemale.setBackgroundResource(R.drawable.bg_gray_10_corner_right);
            tvSexFemale.setTextColor(getResources().getColor(R.color.text_black_666));

            tvSex.setText("(不限)");
        } else {
            tvSex.setText("(" + sex + ")");
            if ("男".equals(sex)) {
                tvSexMale.setTextColor(getResources().getColor(R.color.white));
                tvSexMale.setBackgroundResource(R.color.colorPrimaryDark);
            } else {
                tvSexFemale.setTextColor(getResources().getColor(R.color.white));
                tvSexFemale.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner_right);
            }
        }

        // The age listener treats a right thumb at 50 as no limit, so this branch places it there.
        // Example: MIN_AGE 18 and MAX_AGE 999 give label (18-不限) and thumbs at 18 and 50, while
        // MAX_AGE 30 gives (18-30) and thumbs at 18 and 30.
        if (!TextUtils.isEmpty(maxAge) && !maxAge.equals("999")) {
            tvAge.setText("(" + minAge + "-" + maxAge + ")");
            seekBarAge.setValue(Float.parseFloat(minAge), Float.parseFloat(maxAge));
        } else {
            tvAge.setText("(" + minAge + "-不限)");
            seekBarAge.setValue(Float.parseFloat(minAge), 50);
        }

        // Same scheme for distance, with 99999 as the sentinel and 100 as the thumb position that
        // means no limit.
        if (!TextUtils.isEmpty(maxDistance) && !maxDistance.equals("99999")) {
            tvDistance.setText("(" + minDistance + "-" + maxDistance + ")");
            seekBarDistance.setValue(Float.parseFloat(minDistance), Float.parseFloat(maxDistance));
        } else {
            tvDistance.setText("(" + minDistance + "-不限)");
            seekBarDistance.setValue(Float.parseFloat(minDistance), 100);
        }

        if (TextUtils.isEmpty(city)) {
            tvLocation.setText("(不限)");
        } else {
            tvLocation.setText("(" + city + ")");
        }

        // Same scheme for height, with 999 as the sentinel and 190 as the thumb position that
        // means no limit.
        if (!TextUtils.isEmpty(maxHeight) && !maxHeight.equals("999")) {
            tvHeight.setText("(" + minHeight + "-" + maxHeight + ")");
            seekBarHeight.setValue(Float.parseFloat(minHeight), Float.parseFloat(maxHeight));
        } else {
            tvHeight.setText("(" + minHeight + "-不限)");
            seekBarHeight.setValue(Float.parseFloat(minHeight), 190);
        }

        // Runs after initData has filled the tags list, since the adapter is built over that list.
        initTagAdapter();
    }

    private void initTagAdapter() {
        mTagAdapter = new TagAdapter<TagsBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean s) {
                // Inflated with mTag as the parent but not attached, so item_my_tag's layout
                // params apply while TagFlowLayout adds the view itself. The colours below follow
                // the bean's selected flag at render time.
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_my_tag,
                        mTag, false);
                if (s.isIs_selected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_black_666));
                    tv.setBackgroundResource(R.drawable.bg_gray_10_corner);
                }
                tv.setText(s.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                // Writes the choice back into the shared list, which the confirm button later
                // serializes under TAG.
                tags.get(position).setIs_selected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.text_black_666));
                view.setBackgroundResource(R.drawable.bg_gray_10_corner);
                tags.get(position).setIs_selected(false);
            }

            @Override
            public boolean setSelected(int position, TagsBean s) {
                // Tags passed in selected start selected in the layout, so one tap clears them.
                return s.isIs_selected();
            }
        };
        mTag.setAdapter(mTagAdapter);
    }

    public void initListener() {
        // Thumb positions are floats and are truncated to whole numbers. The no-limit sentinel is
        // written once the right thumb reaches 50. Example: min 22.7 and max 50.0 give minAge 22,
        // maxAge 999 and label (22-不限), while max 41.9 would give maxAge 41.
        seekBarAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                minAge = (int) min + "";
                if (max >= 50) {
                    maxAge = "999";
                    tvAge.setText("(" + (int) min + "-不限)");
                } else {
                    maxAge = (int) max + "";
                    tvAge.setText("(" + (int) min + "-" + (int) max + ")");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Threshold 100 maps to the sentinel 99999. Example: 5.4 and 100 give minDistance 5 and
        // maxDistance 99999.
        seekBarDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                minDistance = (int) min + "";
                if (max >= 100) {
                    maxDistance = "99999";
                    tvDistance.setText("(" + (int) min + "-不限)");
                } else {
                    maxDistance = (int) max + "";
                    tvDistance.setText("(" + (int) min + "-" + (int) max + ")");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // Threshold 190 maps to the sentinel 999. Example: 160 and 175.5 give minHeight 160 and
        // maxHeight 175.
        seekBarHeight.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                minHeight = (int) min + "";
                if (max >= 190) {
                    maxHeight = "999";
                    tvHeight.setText("(" + (int) min + "-不限)");
                } else {
                    maxHeight = (int) max + "";
                    tvHeight.setText("(" + (int) min + "-" + (int) max + ")");
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    @Override
    @OnClick({R.id.dialog_query_tv_location_no_limit,
            R.id.dialog_query_tv_location_go,
            R.id.dialog_query_iv_cancel,
            R.id.dialog_query_iv_ok,
            R.id.dialog_query_tv_sex_no_limit,
            R.id.dialog_query_tv_sex_male,
            R.id.dialog_query_tv_sex_female})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dialog_query_tv_location_no_limit:
                // Uses an empty string rather than null, and initView reads both as no limit when
                // this screen is reopened with the value.
                city = "";
                tvLocation.setText("(不限)");
                break;

            case R.id.dialog_query_tv_location_go:
                // onActivityResult matches request code 1001 to read the chosen CITY.
                startActivityForResult(new Intent(this, SearchCityActivity.class),
                        1001);
                break;

            case R.id.dialog_query_iv_cancel:
                finish();
                break;

            case R.id.dialog_query_iv_ok:
                // The keys mirror those read in initData, so a receiver can reopen this screen
                // with the bundle it gets. Fields the user never touched go out exactly as they
                // were read, including null.
                Bundle bundle = new Bundle();
                bundle.putString("CITY", city);
                bundle.putString("MIN_AGE", minAge);
                bundle.putString("MAX_AGE", maxAge);
                bundle.putString("MIN_DISTANCE", minDistance);
                bundle.putString("MAX_DISTANCE", maxDistance);
                bundle.putString("MIN_HEIGHT", minHeight);
                bundle.putString("MAX_HEIGHT", maxHeight);
                bundle.putString("SEX", sex);
                bundle.putSerializable("TAG", (Serializable) tags);
                Intent intent = new Intent();
                intent.setAction("SEARCH_ACTIVITY");
                intent.putExtras(bundle);
                // Results leave as a broadcast through the app's LocalBroadcastManager rather than
                // through setResult, so the opener gets no onActivityResult. The screen finishes
                // right after sending.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;

            case R.id.dialog_query_tv_sex_no_limit:
                // Each sex button restyles all three buttons, because here, unlike in initView,
                // the previous choice has to be cleared.
                sex = "";
                tvSexNoLimit.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner_left);
                tvSexNoLimit.setTextColor(getResources().getColor(R.color.white));

                tvSexMale.setBackgroundResource(R.color.gray_EBE9E9);
                tvSexMale.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSexFemale.setBackgroundResource(R.drawable.bg_gray_10_corner_right);
                tvSexFemale.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSex.setText("(不限)");
                break;

            case R.id.dialog_query_tv_sex_male:
                sex = "男";
                tvSexNoLimit.setBackgroundResource(R.drawable.bg_gray_10_corner_left);
                tvSexNoLimit.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSexMale.setBackgroundResource(R.color.colorPrimaryDark);
                tvSexMale.setTextColor(getResources().getColor(R.color.white));

                tvSexFemale.setBackgroundResource(R.drawable.bg_gray_10_corner_right);
                tvSexFemale.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSex.setText("(男)");
                break;

            case R.id.dialog_query_tv_sex_female:
                sex = "女";
                tvSexNoLimit.setBackgroundResource(R.drawable.bg_gray_10_corner_left);
                tvSexNoLimit.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSexMale.setBackgroundResource(R.color.gray_EBE9E9);
                tvSexMale.setTextColor(getResources().getColor(R.color.text_black_666));

                tvSexFemale.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner_right);
                tvSexFemale.setTextColor(getResources().getColor(R.color.white));

                tvSex.setText("(女)");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, so backing out of the city picker keeps the current
        // city.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Stores the picker's CITY extra in city, which is the value the confirm
                    // button sends.
                    city = data.getExtras().getString("CITY");
                    tvLocation.setText("(" + data.getExtras().getString("CITY") + ")");
                    break;
            }
        }
    }
}
