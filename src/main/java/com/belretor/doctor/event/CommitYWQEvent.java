package com.belretor.doctor.event;

/**
 * Posted when the e-signature application has been submitted.
 */
public class CommitYWQEvent {
}
