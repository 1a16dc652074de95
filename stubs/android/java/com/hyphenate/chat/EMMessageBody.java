// Stand-in for the chat SDK, talking to the server stand-in's chat part: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
