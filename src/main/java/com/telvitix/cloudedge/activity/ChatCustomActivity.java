/*
 * Shows the conversation with the user id from the intent and lets the user send text to that
 * user. The messages list is shared with the adapter. refresh empties it, refills it from the chat
 * SDK's conversation, marks every message read, redraws the list and broadcasts REFRESH_FRIEND.
 * The incoming-message listener is registered in onResume and removed in onPause, so updates
 * arrive only while the screen is in front; onResume also refreshes to pick up anything that came
 * in while it was away.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;
import com.telvitix.cloudedge.utils.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 与好友聊天：extras userId、NAME、ENABLE（"0"/false 时不能发消息）
 */
public class ChatCustomActivity extends BaseActivity {
    private String chatUserId;
    private EditText etInput;
    private ArrayAdapter<EMMessage> adapter;
    private final List<EMMessage> messages = new ArrayList<>();
    /**
     * Incoming-message callbacks are posted to the UI thread because refresh changes the adapter's
     * list and redraws it.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    @Override
    public int initLayoutView() {
        return R.layout.activity_chat_custom;
    }

    @Override
    public void initData() {
        super.initData();
        chatUserId = getIntent().getStringExtra("userId");
        // The adapter is created here and attached in initView, so initView relies on this method
        // having run first.
        adapter = new ArrayAdapter<EMMessage>(this, R.layout.item_chat_message, R.id.item_chat_message_tv_content, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                EMMessage message = getItem(position);
                TextView tv = (TextView) view.findViewById(R.id.item_chat_message_tv_content);
                // Non-text bodies show a fixed image placeholder instead of their content.
                tv.setText(message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "[图片]");
                // Messages sent by the logged-in user align to the end; all others align to the
                // start.
                boolean mine = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
                tv.setGravity(mine ? Gravity.END : Gravity.START);
                return view;
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_primary_tv_title)).setText(getIntent().getStringExtra("NAME"));
        findViewById(R.id.toolbar_primary_iv_back).setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.activity_chat_custom_et_input);
        ((ListView) findViewById(R.id.activity_chat_custom_lv_message)).setAdapter(adapter);
        findViewById(R.id.activity_chat_custom_tv_send).setOnClickListener(this);
        // ENABLE may be any extra type, so it is compared as text. Boolean false gives "false" and
        // int 0 gives "0", while a missing extra gives "null", which keeps the input visible.
        String enable = String.valueOf(getIntent().getExtras() == null ? null : getIntent().getExtras().get("ENABLE"));
        if ("0".equals(enable) || "false".equals(enable)) {
            findViewById(R.id.activity_chat_custom_all_input).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 重新读取会话消息并标记已读，通知好友列表刷新未读数
     */
    private void refresh() {
        // Clearing before addAll stops the list from holding each message twice across refreshes;
        // if there is no conversation yet, the list stays empty.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatUserId);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_FRIEND"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_chat_custom_tv_send) {
            // Text is trimmed before the check, so input made only of spaces counts as empty and
            // nothing is sent.
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast("请输入内容");
                return;
            }
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, chatUserId));
            etInput.setText("");
            refresh();
        }
    }
}
