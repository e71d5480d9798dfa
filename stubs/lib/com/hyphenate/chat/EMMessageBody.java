package com.hyphenate.chat;

/** Stand-in for the chat SDK's message body base class (not the real library). */
public abstract class EMMessageBody {
}
