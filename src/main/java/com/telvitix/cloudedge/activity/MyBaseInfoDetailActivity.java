/*
 * Lets the user edit a profile (photos, sex, nickname, birthday, height, weight, city, industry,
 * signature and four groups of tags) and save it to the server. On load, loginWithCode fetches the
 * user again by phone, caches the reply under USER_INFO and fills the form through showInfo,
 * showTag and showImage. Pickers and child activities write into plain String fields and the four
 * tag lists, which savePersonalInfo joins into comma strings and sends once checkParam passes. The
 * isLoading flag lets only one save or reload request run at a time, and isClose makes the reload
 * that follows a successful save finish the activity instead of refilling the form.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.TagModel;
import com.telvitix.cloudedge.bean.Model.UserDetailModel;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.DateUtils;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.telvitix.cloudedge.view.ScrollWithGridView;
import com.telvitix.cloudedge.view.photoselect.GridViewAdapter;
import com.telvitix.cloudedge.view.photoselect.MainConstant;
import com.telvitix.cloudedge.view.photoselect.PictureSelectorConfig;
import com.telvitix.cloudedge.view.photoselect.PlusImageActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyBaseInfoDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_primary_iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_primary_tv_op)
    TextView tvOp;
    @BindView(R.id.activity_my_base_info_detail_image)
    ScrollWithGridView gridViewPic;
    @BindView(R.id.activity_my_base_info_iv_male)
    ImageView ivMale;
    @BindView(R.id.activity_my_base_info_iv_female)
    ImageView ivFemale;
    @BindView(R.id.activity_my_base_info_tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.activity_my_base_info_tv_height)
    TextView tvHeight;
    @BindView(R.id.activity_my_base_info_tv_weight)
    TextView tvWeight;
    @BindView(R.id.activity_my_base_info_et_name)
    EditText etName;
    @BindView(R.id.activity_my_base_info_tv_city)
    TextView tvCity;
    @BindView(R.id.activity_my_base_info_tv_industry)
    TextView tvIndustry;
    @BindView(R.id.activity_my_base_info_et_sign)
    EditText etSign;

    @BindView(R.id.activity_member_detail_flowlayout_floor_one)
    TagFlowLayout mFloorOne;
    @BindView(R.id.activity_member_detail_flowlayout_floor_two)
    TagFlowLayout mFloorTwo;
    @BindView(R.id.activity_member_detail_flowlayout_floor_three)
    TagFlowLayout mFloorThree;
    @BindView(R.id.activity_member_detail_flowlayout_floor_four)
    TagFlowLayout mFloorFour;
    /**
     * One adapter per tag floor, each built over the matching floorXData list; that list must be
     * cleared and refilled in place, never reassigned, and the adapter then told with
     * notifyDataChanged.
     */
    private TagAdapter<TagsBean> floorOneAdapter;
    private TagAdapter<TagsBean> floorTwoAdapter;
    private TagAdapter<TagsBean> floorThreeAdapter;
    private TagAdapter<TagsBean> floorFourAdapter;
    /**
     * Tags shown on each floor; their ids are sent with the save and passed to MyTagActivity.
     * Floor one pairs with key TAG_RED and type 性格, two with TAG_ORANGE and 食物, three with
     * TAG_BLUE and 电影, four with TAG_GREEN and 运动.
     */
    private List<TagsBean> floorOneData = new ArrayList<>();
    private List<TagsBean> floorTwoData = new ArrayList<>();
    private List<TagsBean> floorThreeData = new ArrayList<>();
    private List<TagsBean> floorFourData = new ArrayList<>();


    private ArrayList<String> mPicList = new ArrayList<>();// 保存上传的照片信息
    /**
     * Built over mPicList itself in initGridView, so every change to that list is made in place
     * and followed by notifyDataSetChanged.
     */
    private GridViewAdapter mGVAddImgAdapter;
    /**
     * Starts as 男; showInfo switches it to 女 for a stored 女, and tapping a sex icon changes it.
     */
    private String sex = "男";
    private TimePickerView birthdayPicker;
    private OptionsPickerView heightPicker;
    private OptionsPickerView weightPicker;
    /**
     * Parallel lists filled by getHeight and getWeight: the Integer list holds the value sent to
     * the server, the String list the same value with its unit for the picker and text view, and
     * one picker index reads both at the same position.
     */
    private List<Integer> iHeightData = new ArrayList<>();
    private List<String> sHeightData = new ArrayList<>();
    private List<Integer> iWeightData = new ArrayList<>();
    private List<String> sWeightData = new ArrayList<>();

    /**
     * Values sent by savePersonalInfo; filled from the cached user in showInfo and overwritten by
     * pickers and child activities. height and weight carry no unit, industry holds an id while
     * tvIndustry shows a name, and name is re-read from etName in checkParam.
     */
    private String birthday;
    private String height;
    private String weight;
    private String industry;
    private String city;
    private String name;
    /**
     * Set while a save or reload request is in flight; savePersonalInfo and loginWithCode both
     * skip their request while it is true, and each subscriber clears it in onNext and onError.
     */
    private boolean isLoading = false;
    /**
     * Grid position last tapped, read by uploadHeadPicSubscriber to decide where the uploaded
     * image goes.
     */
    private int pos;
    /**
     * Set once a save succeeds, so the next loginSubscriber reply finishes the activity rather
     * than refilling the form.
     */
    private boolean isClose = false;

    private SubscriberOnNextErrorListener uploadHeadPicSubscriber = new SubscriberOnNextErrorListener<String>() {
        @Override
        public void onNext(String o) {
            // Replaces the URL at the tapped position when one exists, else appends: with two
            // images, a tap at position 0 replaces the first, while position 2 adds a third.
            if (mPicList.size() > pos) {
                mPicList.set(pos, o);
            } else {
                mPicList.add(o);
            }
            mGVAddImgAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Object o) {

        }
    };

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_base_info_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // Builds the birthday, height and weight pickers that onClick later shows.
        initBirthdayPicker();
        initHeightPicker();
        initWeightPicker();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before the grid and tag layouts below get their adapters, since those
        // methods use the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("编辑个人信息");
        tvOp.setVisibility(View.VISIBLE);
        tvOp.setText("保存");
        initGridView();
        initFloorOne();
        initFloorTwo();
        initFloorThree();
        initFloorFour();
    }

    @Override
    public void initLoad() {
        super.initLoad();
        // Fetches the user afresh with the progress dialog shown; the reply fills the form through
        // loginSubscriber.
        loginWithCode(true);
    }

    /**
     * Copies the stored user into the fields sent on save, so a save without edits resends the
     * current values, the stored sex included.
     */
    private void showInfo(){
        userBean = getUserInfo();
        // Reuses the female icon's click branch so sex and both icons change together.
        if ("女".equals(userBean.getSex())) {
            onClick(ivFemale);
        }
        industry = userBean.getIndustry();
        birthday = userBean.getBirthday();
        weight = userBean.getWeight();
        city = userBean.getRegion();
        name = userBean.getNickname();
        height = userBean.getHeight();
        etName.setText(userBean.getNickname());
        tvBirthday.setText(userBean.getBirthday());
        tvWeight.setText(userBean.getWeight() + "kg");
        tvCity.setText(userBean.getRegion());
        tvIndustry.setText(userBean.getJobName());
        etSign.setText(userBean.getSignature());
        tvHeight.setText(userBean.getHeight() + "cm");
    }

    @Override
    @OnClick({R.id.toolbar_primary_iv_back, R.id.toolbar_primary_tv_op, R.id.activity_my_base_info_iv_male
            , R.id.activity_my_base_info_iv_female, R.id.activity_my_base_info_all_birthday
            , R.id.activity_my_base_info_all_industry, R.id.activity_my_base_info_all_city
            , R.id.activity_my_base_info_all_height, R.id.activity_my_base_info_all_weight
            , R.id.activity_my_base_info_all_tag})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_base_info_iv_male:
                sex = "男";
                ivMale.setImageResource(R.mipmap.ic_male_checked);
                ivFemale.setImageResource(R.mipmap.ic_female_unchecked);
                break;
            case R.id.activity_my_base_info_iv_female:
                sex = "女";
                ivMale.setImageResource(R.mipmap.ic_male_unchecked);
                ivFemale.setImageResource(R.mipmap.ic_female_checked);
                break;
            case R.id.activity_my_base_info_all_birthday:
                hideSoftKeyboard();
                birthdayPicker.show();
                break;
            case R.id.activity_my_base_info_all_industry:
                // Request codes 1000, 1001 and 1002 are matched in onActivityResult for industry,
                // city and tags.
                Intent intent = new Intent(this, IndustryActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.activity_my_base_info_all_city:
                startActivityForResult(new Intent(this, SearchCityActivity.class), 1001);
                break;
            case R.id.activity_my_base_info_all_height:
                hideSoftKeyboard();
                heightPicker.show();
                break;
            case R.id.activity_my_base_info_all_weight:
                hideSoftKeyboard();
                weightPicker.show();
                break;
            case R.id.activity_my_base_info_all_tag:
                jumpToMyTag();
                break;
            case R.id.toolbar_primary_iv_back:
                finish();
                break;
            case R.id.toolbar_primary_tv_op:
                // A failed check sends nothing and only shows a toast.
                if (checkParam()) {
                    savePersonalInfo();
                } else {
                    showToast("请完善个人信息");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends MyTagActivity the ids of the tags now shown, one Integer list per floor, under the
     * same colour keys that showTag(Intent) reads back on request code 1002.
     */
    private void jumpToMyTag() {
        Bundle bundle = new Bundle();
        List<Integer> floorOneSelected = new ArrayList<>();
        List<Integer> floorTwoSelected = new ArrayList<>();
        List<Integer> floorThreeSelected = new ArrayList<>();
        List<Integer> floorFourSelected = new ArrayList<>();
        for (TagsBean tag : floorOneData) {
            floorOneSelected.add(tag.getId());
        }
        for (TagsBean tag : floorTwoData) {
            floorTwoSelected.add(tag.getId());
        }
        for (TagsBean tag : floorThreeData) {
            floorThreeSelected.add(tag.getId());
        }
        for (TagsBean tag : floorFourData) {
            floorFourSelected.add(tag.getId());
        }
        bundle.putSerializable("TAG_RED", (Serializable) floorOneSelected);
        bundle.putSerializable("TAG_ORANGE", (Serializable) floorTwoSelected);
        bundle.putSerializable("TAG_BLUE", (Serializable) floorThreeSelected);
        bundle.putSerializable("TAG_GREEN", (Serializable) floorFourSelected);
        Intent intent = new Intent(this, MyTagActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1002);
    }

    private void savePersonalInfo() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // Stops a second tap from sending another save before the first reply; isLoading is
            // cleared in savePersonalInfoSubscriber on either outcome.
            if (!isLoading) {
                isLoading = true;
                userID = getUserID();
                // Tag ids are joined with a comma before and after each one: ids 3 and 7 give
                // ",3,7,", and no tags at all give ",".
                String tag = ",";
                for (TagsBean tags : floorOneData) {
                    tag = tag + tags.getId() + ",";
                }
                for (TagsBean tags : floorTwoData) {
                    tag = tag + tags.getId() + ",";
                }
                for (TagsBean tags : floorThreeData) {
                    tag = tag + tags.getId() + ",";
                }
                for (TagsBean tags : floorFourData) {
                    tag = tag + tags.getId() + ",";
                }
                // Each image URL gets a trailing comma: URLs a and b give "a,b,", and an empty
                // list sends an empty string.
                String path = "";
                for (String p : mPicList) {
                    path = path + p + ",";
                }
                // The signature is read from etSign at this point, trimmed, rather than kept in a
                // field.
                HttpMethods.getInstance().savePersonalInfo(new ProgressSubscriber<>(savePersonalInfoSubscriber, this, true
                        , true), userID, path, sex, name, birthday, height, weight, industry
                        , city, etSign.getText().toString().trim(), tag);
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the picture selector, industry, city and tag screens are used only when the
        // child returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(selectList);
                    break;
                case 1000:
                    // industry keeps the id for the save while the text view shows the name.
                    industry = data.getExtras().getString("INDUSTRY_ID");
                    tvIndustry.setText(data.getExtras().getString("INDUSTRY_NAME"));
                    break;
                case 1001:
                    city = data.getExtras().getString("CITY");
                    tvCity.setText(data.getExtras().getString("CITY"));
                    break;
                case 1002:
                    showTag(data);
                    break;
            }
        }
        // 查看大图
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            // The image viewer returns its own result code, so this check sits outside the
            // RESULT_OK switch; its returned list replaces mPicList in place, dropping any images
            // removed there.
            ArrayList<String> toDeletePicList = data.getStringArrayListExtra(MainConstant.IMG_LIST);
            mPicList.clear();
            mPicList.addAll(toDeletePicList);
            mGVAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the four floors from MyTagActivity's result: each extra is a list of TagsBean, and
     * only entries with isIs_selected set are kept. Lists are cleared first, so a missing extra
     * leaves that floor empty.
     */
    private void showTag(Intent data) {
        floorOneData.clear();
        floorTwoData.clear();
        floorThreeData.clear();
        floorFourData.clear();
        List<TagsBean> one = (List<TagsBean>) data.getExtras().getSerializable("TAG_RED");
        if (one != null) {
            for (int i = 0; i < one.size(); i++) {
                if (one.get(i).isIs_selected()) {
                    floorOneData.add(one.get(i));
                }
            }
        }
        List<TagsBean> two = (List<TagsBean>) data.getExtras().getSerializable("TAG_ORANGE");
        if (two != null) {
            for (int i = 0; i < two.size(); i++) {
                if (two.get(i).isIs_selected()) {
                    floorTwoData.add(two.get(i));
                }
            }
        }
        List<TagsBean> three = (List<TagsBean>) data.getExtras().getSerializable("TAG_BLUE");
        if (three != null) {
            for (int i = 0; i < three.size(); i++) {
                if (three.get(i).isIs_selected()) {
                    floorThreeData.add(three.get(i));
                }
            }
        }
        List<TagsBean> four = (List<TagsBean>) data.getExtras().getSerializable("TAG_GREEN");
        if (four != null) {
            for (int i = 0; i < four.size(); i++) {
                if (four.get(i).isIs_selected()) {
                    floorFourData.add(four.get(i));
                }
            }
        }
        floorOneAdapter.notifyDataChanged();
        floorTwoAdapter.notifyDataChanged();
        floorThreeAdapter.notifyDataChanged();
        floorFourAdapter.notifyDataChanged();
    }

    /**
     * Hands the selection straight to the upload; the grid changes only when the server answers
     * with a URL.
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        uploadHeadPic(picList);
    }

    /**
     * 上传图片
     */
    private void uploadHeadPic(List<LocalMedia> localMedias) {
        String picPath;
        // Only the first selected item is sent, using the compressed file when the selector
        // produced one.
        if (localMedias.get(0).isCompressed()) {
            picPath = localMedias.get(0).getCompressPath();
        } else {
            picPath = localMedias.get(0).getPath();
        }
        Map<String, RequestBody> partMap = new HashMap<>();
        File file = new File(picPath);
        // The part key carries the file name after the field name "file", so the part names both
        // the field and the file; the body is typed image/jpg.
        partMap.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        // The reply, an image URL, lands in uploadHeadPicSubscriber, which places it at pos.
        HttpMethods.getInstance().uploadPic(new ProgressSubscriber<String>(uploadHeadPicSubscriber, this, true, true)
                , partMap);
    }

    private void initBirthdayPicker() {
        try {
            // The date from DateUtils.getBirthday(18, 0, 0) is both the initial selection and the
            // upper bound of the range.
            Calendar endDate = DateUtils.getBirthday(18, 0, 0);
            Calendar startDate = Calendar.getInstance();
            // Calendar months count from 0, so 11 is December: the lower bound is 31 December of
            // the year a hundred below the one getSystemYY returns.
            startDate.set(Integer.parseInt(DateUtils.getSystemYY()) - 100, 11, 31);
            // Only year, month and day columns are shown, cycling, and the chosen date is kept as
            // a formatted string in birthday and shown in tvBirthday.
            birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    birthday = "" + DateUtils.formatDateYYYYMMDD(date);
                    tvBirthday.setText(birthday);
                }
            }).isCyclic(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(endDate)
                    .setRangDate(startDate, endDate)
                    .build();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initHeightPicker() {
        getHeight();
        heightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both parallel lists: index 5 gives height "165" and text
                // "165cm".
                height = iHeightData.get(options1).toString();
                tvHeight.setText(sHeightData.get(options1).toString());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            // The custom layout supplies its own buttons, so finish must call returnData to fire
            // onOptionsSelect before dismissing; cancel only dismisses.
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        heightPicker.returnData();
                        heightPicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        heightPicker.dismiss();
                    }
                });

            }
        }).isDialog(false).setCyclic(true, false, false).build();
        // Only the first column is filled, so option2 and options3 go unused.
        heightPicker.setPicker(sHeightData);
    }

    /**
     * Same structure as initHeightPicker, over the weight lists.
     */
    private void initWeightPicker() {
        getWeight();
        weightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 gives weight "40" and text "40kg".
                weight = iWeightData.get(options1).toString();
                tvWeight.setText(sWeightData.get(options1).toString());
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weightPicker.returnData();
                        weightPicker.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weightPicker.dismiss();
                    }
                });

            }
        }).isDialog(false).setCyclic(true, false, false).build();
        weightPicker.setPicker(sWeightData);
    }

    /**
     * Appends 31 heights, 160 to 190 cm, to both lists without clearing them first.
     */
    private List<String> getHeight() {
        int baseHeight = 160;
        for (int i = 0; i < 31; i++) {
            iHeightData.add(baseHeight + i);
            sHeightData.add(baseHeight + i + "cm");
        }
        return sHeightData;
    }

    /**
     * Appends 61 weights, 40 to 100 kg, to both lists in the same way.
     */
    private List<String> getWeight() {
        int baseWeight = 40;
        for (int i = 0; i < 61; i++) {
            iWeightData.add(baseWeight + i);
            sWeightData.add(baseWeight + i + "kg");
        }
        return sWeightData;
    }


    /**
     * Each floor's adapter inflates item_my_tag with white text showing the tag name; the four
     * floors differ only in background drawable: primary, orange, blue and green.
     */
    private void initFloorOne() {
        floorOneAdapter = new TagAdapter<TagsBean>(floorOneData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean s) {
                TextView tv = (TextView) LayoutInflater.from(MyBaseInfoDetailActivity.this).inflate(R.layout.item_my_tag
                        , mFloorOne, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                tv.setText(s.getName());
                return tv;
            }
        };
        mFloorOne.setAdapter(floorOneAdapter);
    }

    private void initFloorTwo() {
        floorTwoAdapter = new TagAdapter<TagsBean>(floorTwoData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean s) {
                TextView tv = (TextView) LayoutInflater.from(MyBaseInfoDetailActivity.this).inflate(R.layout.item_my_tag
                        , mFloorTwo, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_orange_10_corner);
                tv.setText(s.getName());
                return tv;
            }
        };
        mFloorTwo.setAdapter(floorTwoAdapter);
    }

    private void initFloorThree() {
        floorThreeAdapter = new TagAdapter<TagsBean>(floorThreeData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean s) {
                TextView tv = (TextView) LayoutInflater.from(MyBaseInfoDetailActivity.this).inflate(R.layout.item_my_tag
                        , mFloorThree, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_blue_10_corner);
                tv.setText(s.getName());
                return tv;
            }
        };
        mFloorThree.setAdapter(floorThreeAdapter);
    }

    private void initFloorFour() {
        floorFourAdapter = new TagAdapter<TagsBean>(floorFourData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean s) {
                TextView tv = (TextView) LayoutInflater.from(MyBaseInfoDetailActivity.this).inflate(R.layout.item_my_tag
                        , mFloorFour, false);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.bg_gradient_green_10_corner);
                tv.setText(s.getName());
                return tv;
            }
        };
        mFloorFour.setAdapter(floorFourAdapter);
    }

    private void initGridView() {
        mGVAddImgAdapter = new GridViewAdapter(getApplicationContext(), mPicList);
        gridViewPic.setAdapter(mGVAddImgAdapter);
        gridViewPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the permission request, since the upload reply arrives later and
                // reads pos to place the image.
                pos = position;
                // After the permissions are granted, selectPic opens a single-picture selector.
                // Its result comes back as request code PictureConfig.CHOOSE_REQUEST.
                AndPermission.with(MyBaseInfoDetailActivity.this).requestCode(100)
                        .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .callback(listener).rationale(MyBaseInfoDetailActivity.this).start();
            }
        });
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
        // Called by the permission library when a rationale is needed; shows its standard
        // rationale dialog.
        AndPermission.rationaleDialog(MyBaseInfoDetailActivity.this, rationale).show();
    }

    /**
     * Receives the outcome of the permission request made with code 100; on success the picture
     * selector opens.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            selectPic();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
        }
    };

    private void selectPic() {
        PictureSelectorConfig.initSingleConfig(MyBaseInfoDetailActivity.this);
    }

    /**
     * Opens PlusImageActivity in delete mode over the current URLs at the given position; its
     * result, under REQUEST_CODE_MAIN, replaces mPicList in onActivityResult.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(getApplicationContext(), PlusImageActivity.class);
        intent.putExtra("State", "delete");
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, mPicList);
        intent.putExtra(MainConstant.POSITION, position);
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }


    /**
     * After a successful save, isLoading is cleared before loginWithCode so its guard doesn't skip
     * the reload; isClose then makes loginSubscriber finish the activity once the fresh user
     * arrives.
     */
    SubscriberOnNextErrorListener savePersonalInfoSubscriber = new SubscriberOnNextErrorListener<Object>() {
        @Override
        public void onNext(Object o) {
            isLoading = false;
            loginWithCode(false);
            isClose = true;
        }

        @Override
        public void onError(Object o) {
            // On failure the form stays open with its edits, and the error object is shown as the
            // toast text.
            isLoading = false;
            showToast((String) o);
        }
    };

    /**
     * Fetches the user by the cached phone with the other two arguments empty; show sets both
     * progress flags, true for the first load and false for the reload after a save.
     */
    private void loginWithCode(boolean show) {
        if (NetworkUtils.isNetworkConnected(this)) {
            if (!isLoading) {
                isLoading = true;
                userBean = getUserInfo();
                HttpMethods.getInstance().loginWithCode(new ProgressSubscriber<UserModel>(loginSubscriber, this
                        , show, show), userBean.getPhone(), "", "");
            }
        } else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener loginSubscriber = new SubscriberOnNextErrorListener<UserModel>() {
        @Override
        public void onNext(UserModel o) {
            isLoading = false;
            // The reply's user info replaces the cached USER_INFO before showInfo reads
            // getUserInfo.
            AppSharePreferenceUtils.setObject(MyBaseInfoDetailActivity.this, "USER_INFO", o.getUserInfo());
            if (isClose){
                showToast("保存成功");
                finish();
            }else{
                showInfo();
                // Tags and images are replaced only when the reply has some, so empty or missing
                // lists leave the floors and grid as they were.
                if (o.getUser_tags() != null && o.getUser_tags().size() > 0) {
                    showTag(o.getUser_tags());
                }
                if (o.getUser_images() != null && o.getUser_images().size() > 0) {
                    showImage(o.getUser_images());
                }
            }
        }

        @Override
        public void onError(Object o) {
            // Falls back to the cached user so the form still fills when the fetch fails.
            isLoading = false;
            showToast((String) o);
            showInfo();
        }
    };

    /**
     * Rebuilds mPicList from the reply in order, skipping entries with an empty URL.
     */
    private void showImage(List<UserDetailModel.ImageUrl> user_images) {
        mPicList.clear();
        for (UserDetailModel.ImageUrl i : user_images) {
            if (!TextUtils.isEmpty(i.getImage_url())) {
                mPicList.add(i.getImage_url());
            }
        }
        mGVAddImgAdapter.notifyDataSetChanged();
    }

    /**
     * Each TagModel's type picks the floor whose list it replaces; unknown types are ignored, and
     * a floor whose type is absent keeps what it had. A matched type with no tags empties its
     * floor.
     */
    private void showTag(List<TagModel> user_tags) {
        for (TagModel tag : user_tags) {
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
    }

    /**
     * Requires birthday, height, weight, industry, city and name to be non-empty; signature, tags
     * and images aren't checked. name is refreshed from etName here so the save sends what is
     * typed.
     */
    private boolean checkParam(){
        name = etName.getText().toString();
        if (TextUtils.isEmpty(birthday) || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)
                || TextUtils.isEmpty(industry) || TextUtils.isEmpty(city) || TextUtils.isEmpty(name)) {
            return false;
        }else{
            return true;
        }
    }
}
