package com.hyphenate.exceptions;

/** Stand-in for the chat SDK's exception (not the real library). */
public class HyphenateException extends Exception {

    public HyphenateException(int errorCode, String desc) {
        super(desc);
    }
}
