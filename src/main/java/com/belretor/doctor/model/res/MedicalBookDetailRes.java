/*
 * Holds one book with a two-level table of contents: a list of DirectoryBean chapters, each with
 * SubdirectoryBean entries. Only is_add and each chapter's expend flag can be set; everything else
 * is read-only.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

/**
 * A book with its table of contents; expend is kept on the client.
 */
public class MedicalBookDetailRes implements Serializable {

    private String id;
    private String book_name;
    private String author;
    private String book_path;
    /**
     * is_add is an int with a setter, so callers can change it locally after loading; its values
     * are not defined here.
     */
    private int is_add;
    private List<DirectoryBean> directory;

    public String getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getBook_path() {
        return book_path;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public List<DirectoryBean> getDirectory() {
        return directory;
    }

    public static class DirectoryBean implements Serializable {

        private String title;
        private List<SubdirectoryBean> subdirectory;
        /**
         * expend is a plain boolean that starts false for each chapter until setExpend(true) is
         * called. It is not transient, so it is kept when the object is serialized.
         */
        private boolean expend;

        public String getTitle() {
            return title;
        }

        public List<SubdirectoryBean> getSubdirectory() {
            return subdirectory;
        }

        public boolean isExpend() {
            return expend;
        }

        public void setExpend(boolean expend) {
            this.expend = expend;
        }

        public static class SubdirectoryBean implements Serializable {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
