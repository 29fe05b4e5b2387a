package com.belretor.doctor.event;

/**
 * Posted by the quick-reply plugin of the chat.
 */
public class QuickReplyEvent {
}
