package com.belretor.doctor.model;

/**
 * Envelope of the knowledge-base API: result code (0 = ok), message and payload.
 */
public class BaseCongBaoResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
