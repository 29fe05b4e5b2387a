/*
 * Wraps a result code, a message and a list of ResultData entries. Only the nested entries have
 * setters, so their categoryDoctors and categoryName can be changed after loading.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Product categories of the mall.
 */
public class DoctorsAsTreeRst {

    /**
     * Defaults to 0 when absent. The class attaches no meaning to any code.
     */
    private int resultCode;
    private String msg;
    private List<ResultData> resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultData> getResultData() {
        return resultData;
    }

    public static class ResultData {

        /**
         * A single String, not a list, and the class does not split it.
         */
        private String categoryDoctors;
        private String categoryName;

        public String getCategoryDoctors() {
            return categoryDoctors;
        }

        public void setCategoryDoctors(String categoryDoctors) {
            this.categoryDoctors = categoryDoctors;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
