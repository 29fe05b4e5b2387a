package com.belretor.doctor.event;

/**
 * Posted when a relay phone number has been added.
 */
public class FreePhoneAddEvent {
}
