/*
 * Generic holder for a payload of type T together with an int record count, an int code and a
 * message string, each read and written through a plain getter and setter pair; the ints start at
 * 0 and the others at null.
 */
package com.belretor.doctor.model;

public class BaseCabinetResult<T> {

    private T Data;
    private int RecordsCount;
    private int Code;
    private String Message;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public int getRecordsCount() {
        return RecordsCount;
    }

    public void setRecordsCount(int recordsCount) {
        RecordsCount = recordsCount;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
