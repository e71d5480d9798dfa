/** Stand-in for FlycoDialog's NormalListDialog (not the real library): a Dialog with a title and a ListView of the items. */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class NormalListDialog extends Dialog {
    private final TextView titleView;
    private final ListView listView;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextSize(18);
        root.addView(titleView);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        root.addView(listView);
        setContentView(root);
    }

    public NormalListDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalListDialog layoutAnimation(LayoutAnimationController controller) {
        listView.setLayoutAnimation(controller);
        return this;
    }

    public void setOnOperItemClickL(final OnOperItemClickL listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onOperItemClick(parent, view, position, id);
            }
        });
    }
}
