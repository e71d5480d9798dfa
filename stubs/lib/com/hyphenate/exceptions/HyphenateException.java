package com.hyphenate.exceptions;

/** Stand-in for the chat SDK's exception carrying an error code (not the real library). */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String desc) {
        super(desc);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
