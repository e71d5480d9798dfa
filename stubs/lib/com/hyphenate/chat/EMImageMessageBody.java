package com.hyphenate.chat;

import java.io.File;

/** Stand-in for the chat SDK's image body; prints as image:"<file name>" (not the real library). */
public class EMImageMessageBody extends EMMessageBody {

    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "image:\"" + file.getName() + "\"";
    }
}
