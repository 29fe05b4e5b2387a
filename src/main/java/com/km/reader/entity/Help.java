package com.km.reader.entity;

import java.io.Serializable;

/**
 * Book entries as the reader keeps them.
 */
public class Help {

    /**
     * A book to open in the reader: its id, the title shown, the file to download and the version
     * of that file.
     */
    public static class Data implements Serializable {
        private String id;
        private String name;
        private String book_name;
        private String path;
        private String file_version;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFile_version() {
            return file_version;
        }
    }
}
