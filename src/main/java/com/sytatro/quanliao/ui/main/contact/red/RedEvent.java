package com.sytatro.quanliao.ui.main.contact.red;

/** A step of paying for a red packet, by index; index 3 is a payment made, after which the packet is sent. */
public class RedEvent {
    private final int index;

    public RedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
