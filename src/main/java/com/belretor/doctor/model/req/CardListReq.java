package com.belretor.doctor.model.req;

/**
 * Page request for the doctors' circle posts (hotspot or newest).
 */
public class CardListReq {

    private int hotspot;
    private int pageIndex;
    private int pageSize = 10;

    public CardListReq(int hotspot, int pageIndex) {
        this.hotspot = hotspot;
        this.pageIndex = pageIndex;
    }

    public int getHotspot() {
        return hotspot;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
