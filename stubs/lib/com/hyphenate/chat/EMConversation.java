/*
 * Unlike the real SDK's local database, messages live only in memory here, and each EMClient.init
 * starts with no conversations.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chat SDK's conversation with one peer: messages kept in memory (not the real library). */
public class EMConversation {

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id) {
        this.id = id;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    public String conversationId() {
        return id;
    }

    /** 返回消息列表的副本 */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
