/*
 * Holds one chapter prepared for reading: its id, name, text, book name and the name of the
 * chapter it sits under, plus startPage and endPage. The page range is 1-based and inclusive, so a
 * chapter on pages 3 to 5 has startPage 3 and endPage 5 and spans 5 - 3 + 1 = 3 pages. id and
 * bookName have setters but no getters.
 */
package com.km.reader;

/**
 * One chapter of the book being read, with the 1-based, inclusive range of pages it fills.
 */
public class Chapter {
    private String id;
    private String name;
    private String content;
    private String bookName;
    private String parentName;
    /**
     * The first page of the chapter, counting from 1.
     */
    private int startPage;
    /**
     * The chapter's last page, included in the range.
     */
    private int endPage;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }
}
