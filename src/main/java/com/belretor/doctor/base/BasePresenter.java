package com.belretor.doctor.base;

/**
 * Marker for every contract's presenter; the base screens hold one as {@code presenter}.
 */
public interface BasePresenter {
}
