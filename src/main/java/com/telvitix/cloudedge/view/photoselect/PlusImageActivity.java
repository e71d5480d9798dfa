/*
 * A full-screen pager over the image paths in the img_list extra, opened at the position extra. A
 * counter shows the one-based page and the total, and in delete mode the current image can be
 * removed. Any call to finish, whether from the back button or the last deletion, returns the
 * remaining list with RESULT_CODE_VIEW_IMG.
 */
package com.telvitix.cloudedge.view.photoselect;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图：extras img_list、position、State（"delete" 时可删除）；关闭时以 RESULT_CODE_VIEW_IMG 返回剩余的 img_list
 */
public class PlusImageActivity extends BaseActivity {
    private ArrayList<String> imgList;
    private ViewPager viewPager;
    private TextView tvPosition;

    @Override
    public int initLayoutView() {
        return R.layout.activity_plus_image;
    }

    @Override
    public void initView() {
        super.initView();
        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        // A missing extra becomes an empty list, so the adapter and the result still have a list
        // to work on.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.activity_plus_image_view_pager);
        tvPosition = (TextView) findViewById(R.id.activity_plus_image_tv_position);
        findViewById(R.id.activity_plus_image_iv_back).setOnClickListener(this);
        View delete = findViewById(R.id.activity_plus_image_iv_delete);
        delete.setOnClickListener(this);
        // Only the exact value "delete" of the State extra shows the delete button. An absent or
        // other value hides it.
        delete.setVisibility("delete".equals(getIntent().getStringExtra("State")) ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager discard and rebuild every page on
                // notifyDataSetChanged. After a removal, each page then shows the path now at its
                // index.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView, filled by showHeadImageBig. It is also the page
                // key that isViewFromObject and destroyItem compare and remove.
                ImageView iv = new ImageView(PlusImageActivity.this);
                showHeadImageBig(iv, imgList.get(position));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(MainConstant.POSITION, 0));
        showPosition();
    }

    private void showPosition() {
        // One-based display: item 0 of 5 reads "1/5".
        tvPosition.setText((viewPager.getCurrentItem() + 1) + "/" + imgList.size());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_plus_image_iv_back) {
            finish();
        } else if (v.getId() == R.id.activity_plus_image_iv_delete && imgList.size() > 0) {
            // The list changes before the pager is notified, so the pager rebuilds against the
            // shorter list.
            imgList.remove(viewPager.getCurrentItem());
            viewPager.getAdapter().notifyDataSetChanged();
            if (imgList.isEmpty()) {
                finish();
            } else {
                showPosition();
            }
        }
    }

    @Override
    public void finish() {
        // The extra carries the same list the pager showed, with every deletion applied.
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, new Intent().putStringArrayListExtra(MainConstant.IMG_LIST, imgList));
        super.finish();
    }
}
