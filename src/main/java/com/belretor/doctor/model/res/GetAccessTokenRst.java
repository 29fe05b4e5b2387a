/*
 * Wraps the token in a nested Data object, so callers read getData().getAccesstoken() and must
 * check getData() for null first.
 */
package com.belretor.doctor.model.res;

/**
 * Access token of the API gateway.
 */
public class GetAccessTokenRst {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String accesstoken;

        public String getAccesstoken() {
            return accesstoken;
        }
    }
}
