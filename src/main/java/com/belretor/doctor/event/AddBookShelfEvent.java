/*
 * Event carrying one private int field, type.
 */
package com.belretor.doctor.event;

public class AddBookShelfEvent {
    private int type;
}
