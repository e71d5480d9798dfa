package com.hyphenate.chat;

/** Stand-in for the chat SDK's text body; prints as txt:"<text>" (not the real library). */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
