/*
 * Shows an adapter's tags, and each tap toggles its tag without limit, unlike the library, whose
 * max_select attribute can cap selections.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the FlowLayout library's TagFlowLayout: shows an adapter's tags, a tap toggles one (not the real library). */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    void changeAdapter() {
        removeAllViews();
        addTags(adapter);
    }

    private <T> void addTags(final TagAdapter<T> tagAdapter) {
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            view.setSelected(tagAdapter.setSelected(i, tagAdapter.getItem(i)));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        tagAdapter.onSelected(position, v);
                    } else {
                        tagAdapter.unSelected(position, v);
                    }
                }
            });
            addView(view);
        }
    }
}
