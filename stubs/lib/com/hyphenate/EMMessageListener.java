package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Stand-in for the chat SDK's message listener: told of messages received (not the real library). */
public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
