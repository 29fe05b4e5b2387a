/*
 * Models a book: an id, a title and a list of first-level chapters. Each chapter holds a name, a
 * list of text pieces and a list of second-level chapters of the same chapter type. The fields
 * have getters only and no setters.
 */
package com.km.reader;

import java.util.List;

/**
 * A book file as downloaded: JSON with first-level chapters, each holding its text pieces and
 * optional second-level chapters.
 */
public class Book {
    private String id;
    private String title;
    private List<ChapterListEntity> chapterFirstList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ChapterListEntity> getChapterFirstList() {
        return chapterFirstList;
    }

    public static class ChapterListEntity {
        private String name;
        private List<ContentListEntity> contentList;
        /**
         * Because this uses the same type as the first level, a second-level chapter can itself
         * carry a further list.
         */
        private List<ChapterListEntity> chapterSecondList;

        public String getName() {
            return name;
        }

        public List<ContentListEntity> getContentList() {
            return contentList;
        }

        public List<ChapterListEntity> getChapterSecondList() {
            return chapterSecondList;
        }

        /**
         * One piece of a chapter's text.
         */
        public static class ContentListEntity {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
