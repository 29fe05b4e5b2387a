/*
 * Holds one inquiry-sheet question (id, type, title) and its list of options as mutable properties
 * with plain getters and setters and no checks. The question and its nested option type both
 * implement Serializable, so a whole question, options included, can pass through Java
 * serialization.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an inquiry sheet: type "Radio", "CheckBox" or "Text", with its options.
 */
public class InquirySheetOptionItem implements Serializable {

    private String id;
    private String type;
    private String title;
    /**
     * Every Content in this list must stay Serializable, or serializing the enclosing question
     * fails; a null or empty list is stored as given.
     */
    private List<Content> contents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * One option of a question.
     */
    public static class Content implements Serializable {

        /**
         * Key and value are free strings; nothing here requires keys to be unique within one
         * question.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
