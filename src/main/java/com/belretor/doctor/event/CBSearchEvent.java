package com.belretor.doctor.event;

/**
 * Posted with the text searched in the knowledge base.
 */
public class CBSearchEvent {

    private boolean refresh;
    private String searchText;

    public CBSearchEvent(boolean refresh, String searchText) {
        this.refresh = refresh;
        this.searchText = searchText;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getSearchText() {
        return searchText;
    }
}
