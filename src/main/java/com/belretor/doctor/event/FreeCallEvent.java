package com.belretor.doctor.event;

/**
 * Posted by the free-call plugin of the chat.
 */
public class FreeCallEvent {
}
