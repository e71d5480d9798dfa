/*
 * Collects a user's sex, name, birthday, height, weight, industry and city on one screen and saves
 * them to the server. Each value lands in its own String field together with its on-screen label:
 * sex from the two icons, birthday, height and weight from pickers built in initData, and industry
 * and city from activities started for a result. Tapping the confirm view runs checkParam, then
 * savePersonalInfo. A successful save chains into loginWithCode, whose returned user info is
 * stored under USER_INFO before the screen closes. The isLoading flag is shared by both requests.
 */
package com.telvitix.cloudedge.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.AppSharePreferenceUtils;
import com.telvitix.cloudedge.utils.DateUtils;
import com.telvitix.cloudedge.utils.NetworkUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyBaseInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_primary_tv_title)
    TextView tvTitle;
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
    @BindView(R.id.activity_my_base_info_tv_industry)
    TextView tvIndustry;
    @BindView(R.id.activity_my_base_info_tv_city)
    TextView tvCity;

    @BindView(R.id.activity_my_base_info_et_name)
    EditText etName;

    /**
     * Starts as "" rather than null; it stays empty until one of the sex icons is tapped, and
     * checkParam rejects it while empty.
     */
    private String sex = "";
    /**
     * These stay null until picked or returned. height and weight hold bare numbers such as "175"
     * and "60", while the labels show the unit.
     */
    private String birthday;
    private String height;
    private String weight;
    private String industry;
    private String city;
    private String name;

    /**
     * Blocks a second save or login request while one is in flight. Both callbacks of each
     * subscriber reset it.
     */
    private boolean isLoading = false;

    //身高数据
    private List<Integer> iHeightData = new ArrayList<>();
    /**
     * Kept index-aligned with iHeightData, so the picker's selected index reads the number from
     * one list and the label from the other.
     */
    private List<String> sHeightData = new ArrayList<>();
    private OptionsPickerView heightPicker;

    //体重数据
    private List<Integer> iWeightData = new ArrayList<>();
    private List<String> sWeightData = new ArrayList<>();
    private OptionsPickerView weightPicker;


    @Override
    public int initLayoutView() {
        return R.layout.activity_my_base_info;
    }

    @Override
    public void initData() {
        // Builds the pickers once. Their data lists are appended to, so building them again would
        // duplicate every entry.
        super.initData();

        initBirthdayPicker();
        initHeightPicker();
        initWeightPicker();

    }

    @Override
    public void initView() {
        super.initView();

        // The title text below needs the bound views, so binding must come first.
        ButterKnife.bind(this);

        tvTitle.setText("完善个人信息");
    }

    @Override
    @OnClick({R.id.toolbar_primary_iv_back, R.id.activity_my_base_info_iv_female, R.id.activity_my_base_info_iv_male,
            R.id.activity_my_base_info_all_birthday, R.id.activity_my_base_info_all_height, R.id.activity_my_base_info_all_weight,
            R.id.activity_my_base_info_all_industry, R.id.activity_my_base_info_all_city, R.id.activity_my_base_info_tv_ok})
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {

            case R.id.toolbar_primary_iv_back:

                finish();
                break;

            case R.id.activity_my_base_info_iv_female:

                sex = "女";
                ivMale.setImageResource(R.mipmap.ic_male_unchecked);
                ivFemale.setImageResource(R.mipmap.ic_female_checked);
                break;

            case R.id.activity_my_base_info_iv_male:

                sex = "男";
                ivMale.setImageResource(R.mipmap.ic_male_checked);
                ivFemale.setImageResource(R.mipmap.ic_female_unchecked);
                break;

            case R.id.activity_my_base_info_all_birthday:

                // Closes the keyboard that etName may have opened before the picker is shown.
                hideSoftKeyboard();

                birthdayPicker.show();
                break;

            case R.id.activity_my_base_info_all_height:

                hideSoftKeyboard();

                heightPicker.show();
                break;

            case R.id.activity_my_base_info_all_weight:

                hideSoftKeyboard();

                weightPicker.show();
                break;

            case R.id.activity_my_base_info_all_industry:

                Intent intent = new Intent(this, IndustryActivity.class);
                // Request code 1000 is matched in onActivityResult to read INDUSTRY_ID and
                // INDUSTRY_NAME.
                startActivityForResult(intent, 1000);
                break;

            case R.id.activity_my_base_info_all_city:

                // Request code 1001 is matched in onActivityResult to read CITY.
                startActivityForResult(new Intent(this, SearchCityActivity.class), 1001);
                break;

            case R.id.activity_my_base_info_tv_ok:

                // checkParam also copies the current etName text into name, so it must run before
                // savePersonalInfo sends name.
                if (checkParam()) {

                    savePersonalInfo();

                } else {

                    showToast("请完善个人信息");
                }
                break;
        }
    }

    private void savePersonalInfo() {

        if (NetworkUtils.isNetworkConnected(this)) {

            // A tap while a request is already running is ignored silently, with no toast.
            if (!isLoading) {

                isLoading = true;

                userID = getUserID();

                // Argument order is userID, an empty string, sex, name, birthday, height, weight,
                // industry, city and two more empty strings. The collected fields go in as the
                // Strings held here.
                HttpMethods.getInstance().savePersonalInfo(new ProgressSubscriber(savePersonalInfoSubscriber,
                        this, true, true), userID, "", sex, name, birthday, height,
                        weight, industry, city, "", "");

            }

        } else {

            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * onNext clears isLoading before calling loginWithCode; without that, loginWithCode's own
     * isLoading check would skip the request.
     */
    SubscriberOnNextErrorListener savePersonalInfoSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object o) {

            isLoading = false;

            loginWithCode();
        }

        @Override
        public void onError(Object o) {

            isLoading = false;

            // Error payloads arrive as Object and are cast to String for the toast.
            showToast((String) o);
        }
    };

    /**
     * Fetches the user again by the stored phone number so that the cached user info reflects the
     * profile just saved.
     */
    private void loginWithCode() {

        if (NetworkUtils.isNetworkConnected(this)) {

            if (!isLoading) {

                isLoading = true;

                userBean = getUserInfo();

                // Unlike the save request, this subscriber is built with both boolean flags false.
                HttpMethods.getInstance().loginWithCode(new ProgressSubscriber(loginSubscriber,
                        this, false, false), userBean.getPhone(), "", "");
            }

        } else {

            showToast("网络崩溃了，请检查网络");
        }
    }

    SubscriberOnNextErrorListener loginSubscriber = new SubscriberOnNextErrorListener() {

        @Override
        public void onNext(Object o) {

            isLoading = false;

            UserModel userModel = (UserModel) o;

            // Replaces the object stored under USER_INFO with the user info from the response
            // before finish closes the screen.
            AppSharePreferenceUtils.setObject(MyBaseInfoActivity.this,
                    "USER_INFO", userModel.getUserInfo());

            finish();
        }

        @Override
        public void onError(Object o) {

            isLoading = false;

            showToast((String) o);
        }
    };

    /**
     * Checks sex, birthday, height, weight, industry, city and name in that order and returns
     * false at the first null or zero-length value. A name of only spaces still passes, because
     * TextUtils.isEmpty does not trim.
     */
    private boolean checkParam() {

        name = etName.getText().toString();

        if (TextUtils.isEmpty(sex)) {

            return false;

        } else if (TextUtils.isEmpty(birthday)) {

            return false;

        } else if (TextUtils.isEmpty(height)) {

            return false;

        } else if (TextUtils.isEmpty(weight)) {

            return false;

        } else if (TextUtils.isEmpty(industry)) {

            return false;

        } else if (TextUtils.isEmpty(city)) {

            return false;

        } else if (TextUtils.isEmpty(name)) {

            return false;

        } else {

            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the earlier industry and city values unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 1000:

                    // The field keeps the industry id for the request, while the label shows the
                    // industry name.
                    industry = data.getExtras().getString("INDUSTRY_ID");

                    tvIndustry.setText(data.getExtras().getString("INDUSTRY_NAME"));
                    break;

                case 1001:

                    // City uses the same CITY string for both the request value and the label.
                    city = data.getExtras().getString("CITY");

                    tvCity.setText(data.getExtras().getString("CITY"));
                    break;
            }
        }
    }

    private TimePickerView birthdayPicker;

    private void initBirthdayPicker() {

        try {

            //最晚日期为满18岁，最早日期约为百年前

            Calendar endDate = DateUtils.getBirthday(18, 0, 0);
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based: with current year Y, the earliest selectable date is
            // 31 December of Y-100.
            startDate.set(Integer.parseInt(DateUtils.getSystemYY()) - 100, 11, 31);

            // The selected Date is formatted through DateUtils, stored in birthday and shown. The
            // picker shows only year, month and day, opens on endDate and is limited to startDate
            // through endDate.
            birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {

                    birthday = "" + DateUtils.formatDateYYYYMMDD(date);

                    tvBirthday.setText(birthday);

                }
            })

                    .isCyclic(true)

                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日

                    .setDate(endDate)//设置选中时间

                    .setRangDate(startDate, endDate)//设置起止时间

                    .build();

        } catch (ParseException e) {

            // A ParseException from the date helpers is printed and not rethrown.
            e.printStackTrace();
        }
    }


    private void initHeightPicker() {

        // Fills both height lists before setPicker reads sHeightData below.
        getHeight();

        heightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the wheel index. For example, index 15 gives iHeightData 160+15=175,
                // so height becomes "175" and the label "175cm".
                height = iHeightData.get(options1).toString();

                tvHeight.setText(sHeightData.get(options1).toString());
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        // tv_finish sends the current selection to the OnOptionsSelectListener
                        // through returnData and then dismisses. tv_cancel only dismisses, so the
                        // earlier value stays.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                })

                .isDialog(false)

                .setCyclic(true, false, false)

                .build();

        // Only a first column is supplied, so option2 and options3 in the listener carry no data.
        heightPicker.setPicker(sHeightData);//添加数据源
    }


    private void initWeightPicker() {

        // Same pattern as the height picker; weight and its label come from the same index in
        // iWeightData and sWeightData.
        getWeight();

        weightPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // For example, index 20 gives 40+20=60, so weight becomes "60" and the label
                // "60kg".
                weight = iWeightData.get(options1).toString();

                tvWeight.setText(sWeightData.get(options1).toString());
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                })

                .isDialog(false)

                .setCyclic(true, false, false)

                .build();

        weightPicker.setPicker(sWeightData);//添加数据源
    }


    /**
     * Appends 31 entries, 160 through 190 cm. The return value is not used by initHeightPicker.
     */
    private List<String> getHeight() {

        int inc = 160;

        for (int i = 0; i < 31; i++) {

            iHeightData.add(inc + i);

            sHeightData.add((inc + i) + "cm");
        }

        return sHeightData;
    }

    /**
     * Appends 61 entries, 40 through 100 kg, in the same parallel-list form as getHeight.
     */
    private List<String> getWeight() {

        int inc = 40;

        for (int i = 0; i < 61; i++) {

            iWeightData.add(inc + i);

            sWeightData.add((inc + i) + "kg");
        }

        return sWeightData;
    }
}
