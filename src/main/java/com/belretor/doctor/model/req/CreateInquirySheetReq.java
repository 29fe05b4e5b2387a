/*
 * Request for a new inquiry-sheet template: a title plus a list of items, each with type, title
 * and content. Items are added through getItems, because the list has no setter.
 */
package com.belretor.doctor.model.req;

import java.util.ArrayList;
import java.util.List;

/**
 * A new inquiry-sheet template with its questions.
 */
public class CreateInquirySheetReq {

    private String title;
    /**
     * The list starts empty, never null, and getItems returns this same list, so callers fill it
     * in place.
     */
    private List<CreateItem> items = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CreateItem> getItems() {
        return items;
    }

    /**
     * A write-only item: its fields have setters but no getters and stay null until set.
     */
    public static class CreateItem {

        private String type;
        private String title;
        private String content;

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
