/*
 * Holds two int values, show_overlay and set_overlay, in public fields with plain getters and
 * setters; the constructor sets both, and nothing checks their values.
 */
package com.weldania.blurimage.application.modelData;

public class OverlayModel {
    public int show_overlay, set_overlay;

    public OverlayModel(int show_overlay, int set_overlay) {
        this.show_overlay = show_overlay;
        this.set_overlay = set_overlay;
    }

    public int getShow_overlay() {
        return show_overlay;
    }

    public void setShow_overlay(int show_overlay) {
        this.show_overlay = show_overlay;
    }

    public int getSet_overlay() {
        return set_overlay;
    }

    public void setSet_overlay(int set_overlay) {
        this.set_overlay = set_overlay;
    }
}
