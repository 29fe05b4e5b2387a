package com.belretor.doctor.model;

/**
 * Envelope of the doctor API: result code (0 = ok), message, payload and paging counts.
 */
public class BaseResult<T> {

    private int code;
    private String message;
    private T data;
    private int recordscount;
    private int pagescount;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getRecordscount() {
        return recordscount;
    }

    public int getPagescount() {
        return pagescount;
    }
}
