/*
 * Request carrying a lastInviteStart and lastInviteEnd pair of strings, both given to the
 * constructor and changeable through setters.
 */
package com.belretor.doctor.model.req;

public class InviteDoctorListReq {

    private String lastInviteStart;
    private String lastInviteEnd;

    /**
     * start and end are stored as given; neither their text format nor their order is checked
     * here.
     */
    public InviteDoctorListReq(String start, String end) {
        lastInviteStart = start;
        lastInviteEnd = end;
    }

    public String getLastInviteStart() {
        return lastInviteStart;
    }

    public void setLastInviteStart(String lastInviteStart) {
        this.lastInviteStart = lastInviteStart;
    }

    public String getLastInviteEnd() {
        return lastInviteEnd;
    }

    public void setLastInviteEnd(String lastInviteEnd) {
        this.lastInviteEnd = lastInviteEnd;
    }
}
