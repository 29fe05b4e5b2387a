/*
 * Holds a template as one Form header plus a list of Item questions. The outer class and both
 * nested classes implement Serializable, so the whole object can go through Java serialization as
 * long as the list held in items is itself serializable.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * An inquiry-sheet template with its questions.
 */
public class GetInquirySheetRst implements Serializable {

    private Form form;
    private List<Item> items;

    public Form getForm() {
        return form;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Form implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Item implements Serializable {

        private String id;
        /**
         * type is a string here, so comparing it needs equals rather than ==.
         */
        private String type;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
