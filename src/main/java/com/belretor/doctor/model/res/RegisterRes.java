package com.belretor.doctor.model.res;

/**
 * Result of a registration.
 */
public class RegisterRes {
}
