package com.hyphenate.chat;

/** Stand-in for the chat SDK's client options: nothing to set here (not the real library). */
public class EMOptions {
}
