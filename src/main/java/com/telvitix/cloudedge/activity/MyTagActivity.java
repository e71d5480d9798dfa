/*
 * Lets the user pick tags in four groups, each shown as a TagFlowLayout "floor", and returns the
 * picks to the calling screen. initData copies the id lists passed under TAG_RED, TAG_ORANGE,
 * TAG_BLUE and TAG_GREEN into four selected-id lists, and initView builds one adapter per floor
 * over four data lists. onResume asks the server for the tag groups, and getTagsSubscriber refills
 * each floor's data list, marking beans whose id was passed in. Taps flip each bean's is_selected
 * flag through the adapter callbacks, and the save button sends the four bean lists back under the
 * same keys.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.bean.Model.TagModel;
import com.telvitix.cloudedge.bean.TagsBean;
import com.telvitix.cloudedge.rxhttp.http.HttpMethods;
import com.telvitix.cloudedge.rxhttp.subscribers.ProgressSubscriber;
import com.telvitix.cloudedge.rxhttp.subscribers.SubscriberOnNextErrorListener;
import com.telvitix.cloudedge.utils.NetworkUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTagActivity extends BaseActivity {

    @BindView(R.id.toolbar_primary_tv_title) TextView tvTitle;
    /**
     * Toolbar action text, turned into the save button in initView; its click reaches onClick
     * through the ButterKnife binding.
     */
    @BindView(R.id.toolbar_primary_tv_op) TextView tvOp;

    @BindView(R.id.activity_my_tag_flowlayout_floor_one) TagFlowLayout floorOne;
    @BindView(R.id.activity_my_tag_flowlayout_floor_two) TagFlowLayout floorTwo;
    @BindView(R.id.activity_my_tag_flowlayout_floor_three) TagFlowLayout floorThree;
    @BindView(R.id.activity_my_tag_flowlayout_floor_four) TagFlowLayout floorFour;

    /**
     * One adapter per floor, created in initFloorOne to initFloorFour; getTagsSubscriber calls
     * notifyDataChanged on them, so they must exist before a response is handled.
     */
    private TagAdapter<TagsBean> floorOneAdapter;
    private TagAdapter<TagsBean> floorTwoAdapter;
    private TagAdapter<TagsBean> floorThreeAdapter;
    private TagAdapter<TagsBean> floorFourAdapter;

    /**
     * Lists handed to the adapters; they start empty, which onResume reads as nothing loaded yet,
     * and on save they are returned whole, selected beans and unselected ones alike.
     */
    private List<TagsBean> floorOneData = new ArrayList<>();
    private List<TagsBean> floorTwoData = new ArrayList<>();
    private List<TagsBean> floorThreeData = new ArrayList<>();
    private List<TagsBean> floorFourData = new ArrayList<>();

    /**
     * Tag ids the caller marked as selected, filled once in initData; they are only read when a
     * response is applied, and taps never change them.
     */
    private List<Integer> floorOneSelected = new ArrayList<>();
    private List<Integer> floorTwoSelected = new ArrayList<>();
    private List<Integer> floorThreeSelected = new ArrayList<>();
    private List<Integer> floorFourSelected = new ArrayList<>();

    @Override
    public int initLayoutView() {
        return R.layout.activity_my_tag;
    }

    @Override
    public void initData() {
        super.initData();

        // Each key is read only if present, and its value is cast to a list of Integer ids, so the
        // caller must send id lists here even though save returns TagsBean lists under the same
        // keys.
        if(getIntent().getExtras().getSerializable("TAG_RED")!= null)
            floorOneSelected.addAll((List<Integer>)getIntent().getExtras().getSerializable("TAG_RED"));

        if(getIntent().getExtras().getSerializable("TAG_ORANGE")!= null)
            floorTwoSelected.addAll((List<Integer>)getIntent().getExtras().getSerializable("TAG_ORANGE"));

        if(getIntent().getExtras().getSerializable("TAG_BLUE")!= null)
            floorThreeSelected.addAll((List<Integer>)getIntent().getExtras().getSerializable("TAG_BLUE"));

        if(getIntent().getExtras().getSerializable("TAG_GREEN")!= null)
            floorFourSelected.addAll((List<Integer>)getIntent().getExtras().getSerializable("TAG_GREEN"));
    }

    @Override
    public void initView() {
        super.initView();

        // Binding fills the @BindView fields, so it has to come before the title text and the
        // floor setup, which use them.
        ButterKnife.bind(this);

        tvTitle.setText("我的标签");

        tvOp.setText("保存");
        tvOp.setVisibility(View.VISIBLE);

        initFloorOne();
        initFloorTwo();
        initFloorThree();
        initFloorFour();

    }

    /**
     * Builds the floor-one adapter over floorOneData with the primary gradient as its selected
     * look; floors two to four repeat this with only their list, layout and colour changed.
     */
    private void initFloorOne() {

        floorOneAdapter = new TagAdapter<TagsBean>(floorOneData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean tags) {
                // Each tag gets a fresh TextView from item_my_tag, inflated against the floor
                // without attaching, so the floor's layout params apply but the view is not added
                // here.
                TextView tv = (TextView) LayoutInflater.from(MyTagActivity.this).inflate(R.layout.item_my_tag,floorOne, false);
                tv.setText(tags.getName());
                // The look follows the bean's flag, so a redraw after notifyDataChanged keeps the
                // choices made by taps.
                if(tags.isIs_selected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.text_black_666));
                    tv.setBackgroundResource(R.drawable.bg_gray_10_corner);

                }
                return tv;
            }

            // Besides restyling the view, the bean's flag is set so the list returned on save
            // records the tap.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_gradient_primary_10_corner);
                floorOneData.get(position).setIs_selected(true);
            }

            // Reverses onSelected with the grey look and a cleared flag; position indexes
            // floorOneData, the same list the adapter draws.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.text_black_666));
                view.setBackgroundResource(R.drawable.bg_gray_10_corner);
                floorOneData.get(position).setIs_selected(false);

            }

            @Override
            public boolean setSelected(int position, TagsBean tags) {
                // Tags that come in selected start selected in the layout, so one tap clears them.
                return tags.isIs_selected();
            }
        };

        floorOne.setAdapter(floorOneAdapter);
    }

    /**
     * Same as initFloorOne for floor two, over floorTwoData, with the orange gradient when
     * selected.
     */
    private void initFloorTwo() {

        floorTwoAdapter = new TagAdapter<TagsBean>(floorTwoData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean tags) {
                TextView tv = (TextView) LayoutInflater.from(MyTagActivity.this).inflate(R.layout.item_my_tag,floorTwo, false);
                tv.setText(tags.getName());
                if(tags.isIs_selected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_gradient_orange_10_corner);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.text_black_666));
                    tv.setBackgroundResource(R.drawable.bg_gray_10_corner);
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_gradient_orange_10_corner);
                floorTwoData.get(position).setIs_selected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.text_black_666));
                view.setBackgroundResource(R.drawable.bg_gray_10_corner);
                floorTwoData.get(position).setIs_selected(false);

            }

            @Override
            public boolean setSelected(int position, TagsBean tags) {
                // Tags that come in selected start selected in the layout, so one tap clears them.
                return tags.isIs_selected();
            }
        };

        floorTwo.setAdapter(floorTwoAdapter);
    }

    /**
     * Same as initFloorOne for floor three, over floorThreeData, with the blue gradient when
     * selected.
     */
    private void initFloorThree() {

        floorThreeAdapter = new TagAdapter<TagsBean>(floorThreeData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean tags) {
                TextView tv = (TextView) LayoutInflater.from(MyTagActivity.this).inflate(R.layout.item_my_tag,floorThree, false);
                tv.setText(tags.getName());
                if(tags.isIs_selected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_gradient_blue_10_corner);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.text_black_666));
                    tv.setBackgroundResource(R.drawable.bg_gray_10_corner);
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_gradient_blue_10_corner);
                floorThreeData.get(position).setIs_selected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.text_black_666));
                view.setBackgroundResource(R.drawable.bg_gray_10_corner);
                floorThreeData.get(position).setIs_selected(false);

            }

            @Override
            public boolean setSelected(int position, TagsBean tags) {
                // Tags that come in selected start selected in the layout, so one tap clears them.
                return tags.isIs_selected();
            }
        };

        floorThree.setAdapter(floorThreeAdapter);
    }

    /**
     * Same as initFloorOne for floor four, over floorFourData, with the green gradient when
     * selected.
     */
    private void initFloorFour() {

        floorFourAdapter = new TagAdapter<TagsBean>(floorFourData) {
            @Override
            public View getView(FlowLayout parent, int position, TagsBean tags) {
                TextView tv = (TextView) LayoutInflater.from(MyTagActivity.this).inflate(R.layout.item_my_tag,floorFour, false);
                tv.setText(tags.getName());
                if(tags.isIs_selected()) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_gradient_green_10_corner);
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.text_black_666));
                    tv.setBackgroundResource(R.drawable.bg_gray_10_corner);
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.bg_gradient_green_10_corner);
                floorFourData.get(position).setIs_selected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                ((TextView)view).setTextColor(getResources().getColor(R.color.text_black_666));
                view.setBackgroundResource(R.drawable.bg_gray_10_corner);
                floorFourData.get(position).setIs_selected(false);

            }

            @Override
            public boolean setSelected(int position, TagsBean tags) {
                // Tags that come in selected start selected in the layout, so one tap clears them.
                return tags.isIs_selected();
            }
        };

        floorFour.setAdapter(floorFourAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tags are fetched on resume until a response has filled the floors. A later response
        // would rebuild them from the ids passed in and replace the toggles made in this screen.
        if (floorOneData.isEmpty() && floorTwoData.isEmpty() && floorThreeData.isEmpty() && floorFourData.isEmpty()) {
            // An error, or a response with no matching groups, leaves all four lists empty, so the
            // next resume asks again.
            getTags();
        }
    }

    /**
     * Without a connection only a toast is shown and the floors stay empty, so the next onResume
     * retries; with one, the result goes to getTagsSubscriber through a ProgressSubscriber.
     */
    private void getTags(){
        if (NetworkUtils.isNetworkConnected(MyTagActivity.this)) {
            HttpMethods.getInstance().getTags(new ProgressSubscriber(getTagsSubscriber, MyTagActivity.this, true,true));
        }
        else {
            showToast("网络崩溃了，请检查网络");
        }
    }

    /**
     * Receives the tag groups; onNext casts the object to a List of TagModel.
     */
    SubscriberOnNextErrorListener getTagsSubscriber = new SubscriberOnNextErrorListener() {
        @Override
        public void onNext(Object object) {

            List<TagModel> tagModels = (List<TagModel>) object;

            // Each tag group fills one floor; ids passed in by the caller are shown as selected
            for(TagModel model : tagModels) {
                // Groups are matched by their type text to floors one to four in this order; a
                // group whose type matches none is skipped, and a type sent twice leaves only its
                // last group shown.
                if(model.getType().equals("性格")) {

                    // Clearing first makes a repeated response replace the floor rather than
                    // append to it; the adapter is notified even when the group has no tags, so
                    // the floor then shows empty.
                    floorOneData.clear();
                    if(model.getTag() != null && model.getTag().size() > 0){
                        for (int i=0; i<model.getTag().size(); i++) {
                            // This only marks tags as selected, and a tag whose id is not listed
                            // keeps the flag it arrived with. Example: selected ids [3, 7] and
                            // tags 3, 5, 7 mark 3 and 7, and leave 5 as received.
                            if (floorOneSelected.contains(model.getTag().get(i).getId())) {
                                model.getTag().get(i).setIs_selected(true);
                            }
                        }

                        floorOneData.addAll(model.getTag());
                    }

                    floorOneAdapter.notifyDataChanged();

                }
                else if(model.getType().equals("食物")) {

                    floorTwoData.clear();
                    if(model.getTag()!= null && model.getTag().size() > 0){

                        for (int i=0; i<model.getTag().size(); i++) {
                            if (floorTwoSelected.contains(model.getTag().get(i).getId())) {
                                model.getTag().get(i).setIs_selected(true);
                            }
                        }

                        floorTwoData.addAll(model.getTag());
                    }

                    floorTwoAdapter.notifyDataChanged();

                }
                else if(model.getType().equals("电影")) {

                    floorThreeData.clear();
                    if(model.getTag() != null && model.getTag().size() >0){

                        for (int i=0; i<model.getTag().size(); i++) {
                            if (floorThreeSelected.contains(model.getTag().get(i).getId())) {
                                model.getTag().get(i).setIs_selected(true);
                            }
                        }

                        floorThreeData.addAll(model.getTag());
                    }

                    floorThreeAdapter.notifyDataChanged();

                }
                else if(model.getType().equals("运动")) {
                    floorFourData.clear();
                    if(model.getTag() != null && model.getTag().size() >0){

                        for (int i=0; i<model.getTag().size(); i++) {
                            if (floorFourSelected.contains(model.getTag().get(i).getId())) {
                                model.getTag().get(i).setIs_selected(true);

                            }
                        }

                        floorFourData.addAll(model.getTag());
                    }

                    floorFourAdapter.notifyDataChanged();

                }
            }

        }

        // Nothing happens on error; the floors keep their content, and if all four are still empty
        // the next onResume fetches again.
        @Override
        public void onError(Object obj) {
        }
    };

    /**
     * Bound through ButterKnife to the back icon and the save text; super.onClick runs first for
     * every click.
     */
    @OnClick({R.id.toolbar_primary_iv_back, R.id.toolbar_primary_tv_op})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_primary_iv_back:
                // Back finishes without calling setResult, so the caller gets no extras from this
                // screen.
                finish();
                break;
            case R.id.toolbar_primary_tv_op:

                // Return all tags of each floor with their selection state
                Bundle bundle=new Bundle();
                // Sends the same list objects the adapters draw; the cast holds because they are
                // ArrayList instances, and the caller reads TagsBean lists, not the id lists it
                // sent, from these keys.
                bundle.putSerializable("TAG_RED",(Serializable) this.floorOneData);
                bundle.putSerializable("TAG_ORANGE",(Serializable) this.floorTwoData);
                bundle.putSerializable("TAG_BLUE",(Serializable)  this.floorThreeData);
                bundle.putSerializable("TAG_GREEN",(Serializable) this.floorFourData);
                Intent intent=new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
