/*
 * Builds an edit of one template. The id and title go through setters, while questions are added
 * by calling getItems and appending ModifyItem objects to the returned list.
 */
package com.belretor.doctor.model.req;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits an inquiry-sheet template and its questions.
 */
public class ModifyInquirySheetReq {

    private String id;
    private String title;
    /**
     * Starts as an empty ArrayList and has no setter, so getItems never returns null.
     */
    private List<ModifyItem> items = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the field itself, not a copy, so anything the caller adds or removes changes this
     * request.
     */
    public List<ModifyItem> getItems() {
        return items;
    }

    /**
     * One question of the sheet. Its fields are set one by one and none is checked.
     */
    public static class ModifyItem {

        private String id;
        private String type;
        private String title;
        private String content;

        public void setId(String id) {
            this.id = id;
        }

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
