/*
 * Unlike the real SDK, sendMessage here sends nothing over the network; it only files the message
 * under the receiver's id, and incoming messages appear only through importMessages.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the chat SDK's chat manager: conversations per peer in memory; importMessages is the receive path (not the real library). */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** 没有会话时返回 null */
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    private synchronized EMConversation conversationOf(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setUnread(false);
        message.msgTime = System.currentTimeMillis();
        conversationOf(message.getTo()).add(message);
    }

    /** 接收消息：按发送者归入会话，并通知所有监听者 */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(message.getFrom()).add(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
