/*
 * Holds two int values, show_image and set_image, in public fields with plain getters and setters;
 * the constructor sets both, and nothing checks their values.
 */
package com.weldania.blurimage.application.modelData;

public class FrameModel {
    public int show_image, set_image;

    public FrameModel(int show_image, int set_image) {
        this.show_image = show_image;
        this.set_image = set_image;
    }

    public int getShow_image() {
        return show_image;
    }

    public void setShow_image(int show_image) {
        this.show_image = show_image;
    }

    public int getSet_image() {
        return set_image;
    }

    public void setSet_image(int set_image) {
        this.set_image = set_image;
    }
}
