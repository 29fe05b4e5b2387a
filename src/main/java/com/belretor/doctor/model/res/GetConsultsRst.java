/*
 * Holds a page of consultations: a status code and message, a record count, and a list of Data
 * entries. Each entry names a group, a person and a photo, and carries one Message.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Finished consultations with their last message.
 */
public class GetConsultsRst {

    private int code;
    private String message;
    /**
     * recordscount is read separately from data, and nothing here ties it to data.size().
     */
    private int recordscount;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getRecordscount() {
        return recordscount;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String groupid;
        private String name;
        private String photopath;
        private Message message;

        public String getGroupid() {
            return groupid;
        }

        public String getName() {
            return name;
        }

        public String getPhotopath() {
            return photopath;
        }

        public Message getMessage() {
            return message;
        }

        /**
         * content is the JSON of {content, Extra}; classname names the message type.
         */
        public static class Message {

            /**
             * content is a plain string, so its inner content and Extra need a second JSON parse
             * after this object is built.
             */
            private String content;
            private String classname;

            public String getContent() {
                return content;
            }

            public String getClassname() {
                return classname;
            }
        }
    }
}
