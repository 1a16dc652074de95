// Stand-in for the chat SDK, talking to the server stand-in's chat part: the options EMClient is set up with
// (none are read yet).
package com.hyphenate.chat;

public class EMOptions {
}
