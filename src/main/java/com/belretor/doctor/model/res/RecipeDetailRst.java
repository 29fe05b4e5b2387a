/*
 * Holds one recipe record made of several descriptive String fields and a list of Item rows. Each
 * Item carries matname, matid, a double jl and a String dw. All members are plain fields with
 * getters and setters and no checks; the Strings and the list start as null, and jl starts at 0.0.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class RecipeDetailRst {
    private String prename;
    private String presource;
    private String indications;
    private String direction;
    private String thename;
    private String book;
    private String content;
    /**
     * The getter returns and the setter stores this exact list reference, so an edit made through
     * either side changes the same list.
     */
    private List<Item> items;

    public String getPrename() {
        return prename;
    }

    public void setPrename(String prename) {
        this.prename = prename;
    }

    public String getPresource() {
        return presource;
    }

    public void setPresource(String presource) {
        this.presource = presource;
    }

    public String getIndications() {
        return indications;
    }

    public void setIndications(String indications) {
        this.indications = indications;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getThename() {
        return thename;
    }

    public void setThename(String thename) {
        this.thename = thename;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Static nested class, so an Item can be created without a RecipeDetailRst instance; neither
     * Item nor the outer class implements Serializable.
     */
    public static class Item{
        private String matname;
        private String matid;
        /**
         * A double, so fractional values are stored in binary floating point and may print with
         * small rounding differences.
         */
        private double jl;
        private String dw;

        public String getMatname() {
            return matname;
        }

        public void setMatname(String matname) {
            this.matname = matname;
        }

        public String getMatid() {
            return matid;
        }

        public void setMatid(String matid) {
            this.matid = matid;
        }

        public double getJl() {
            return jl;
        }

        public void setJl(double jl) {
            this.jl = jl;
        }

        public String getDw() {
            return dw;
        }

        public void setDw(String dw) {
            this.dw = dw;
        }
    }

}
