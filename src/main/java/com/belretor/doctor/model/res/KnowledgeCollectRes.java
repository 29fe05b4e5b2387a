/*
 * Holds a favourites count and a list of Collects entries. Each entry has a type, content id, two
 * titles, text, image and time, all as strings.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * The doctor's knowledge-base favourites and their count.
 */
public class KnowledgeCollectRes {

    /**
     * collect_num is read separately from collects, and nothing here keeps the two in step.
     */
    private int collect_num;
    private List<Collects> collects;

    public int getCollect_num() {
        return collect_num;
    }

    public List<Collects> getCollects() {
        return collects;
    }

    /**
     * One favourite; collecttype holds "1"-"6".
     */
    public static class Collects {

        /**
         * collecttype is a string, so it is matched with equals against "1" and the other codes,
         * not compared as a number.
         */
        private String collecttype;
        private String contentid;
        private String content1;
        private String detail;
        private String title;
        private String title1;
        private String img;
        private String collecttime;

        public String getCollecttype() {
            return collecttype;
        }

        public String getContentid() {
            return contentid;
        }

        public String getContent1() {
            return content1;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getImg() {
            return img;
        }

        public String getCollecttime() {
            return collecttime;
        }
    }
}
