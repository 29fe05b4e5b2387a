package com.belretor.doctor.event;

/**
 * Asks the screens listening for type (22 cases, 33 reply templates, 44 inquiry sheets, 55 knowledge favourites, 0-7 prescription templates) to reload.
 */
public class RefreshEvent {

    private int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
