package com.hyphenate.chat;

/** Stand-in for the chat SDK's message: type, body, from, to, unread flag and time (not the real library). */
public class EMMessage {

    /**
     * Only two types exist here; the real SDK's Type also has VOICE, VIDEO, LOCATION, FILE and
     * CMD.
     */
    public enum Type {TXT, IMAGE}

    private final Type type;
    private EMMessageBody body;
    private String from;
    private String to;
    private volatile boolean unread;
    long msgTime = System.currentTimeMillis();

    private EMMessage(Type type, boolean unread) {
        this.type = type;
        this.unread = unread;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, false);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    /** 收到的消息默认未读 */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, true);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
