package com.belretor.doctor.model.res;

/**
 * A prescription under pharmacist verification.
 */
public class VerifyOrderDetail {
}
