// Stand-in for the chat SDK, talking to the server stand-in's chat part: a chat call that could not be done, such as
// reading an extension attribute the message lacks.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
