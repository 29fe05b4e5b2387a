/*
 * Carries a book's id, name and author as read-only strings; nothing in the class assigns the
 * fields.
 */
package com.belretor.doctor.model.res;

/**
 * A book of a famous physician.
 */
public class FamousPhysiciansRes {

    private String id;
    private String book_name;
    private String author;

    public String getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor() {
        return author;
    }
}
