package com.zennorel.chat.widget.messages;

/**
 * The look the message list hands to each row ({@link BaseMessageViewHolder#applyStyle}); rows
 * take their look from their layouts, so it carries no settings of its own.
 */
public class MessageListStyle {
}
