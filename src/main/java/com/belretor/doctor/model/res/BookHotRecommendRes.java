package com.belretor.doctor.model.res;

/**
 * A book of the book lists; is_add is 1 when it is on the doctor's shelf.
 */
public class BookHotRecommendRes {

    private String id;
    private String book_name;
    private String author;
    private String book_type;
    private int is_add;

    public String getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getBook_type() {
        return book_type;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }
}
