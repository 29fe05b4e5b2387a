/*
 * Nests a page of comments two levels deep: the outer object holds resultData, which holds
 * totalPage and the data list of comment entries.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * A page of product comments.
 */
public class CommentListRes {

    /**
     * Null on a fresh instance, so check getResultData before reaching data.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {

        /**
         * Defaults to 0. It counts pages and is not checked against the size of data.
         */
        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String userName;
            private String content;
            private String userIcon;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getUserIcon() {
                return userIcon;
            }
        }
    }
}
