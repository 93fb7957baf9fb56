/*
 * Builds colour filters for an ImageView, all on Android's ColorMatrix. apply wraps a 4x5 matrix
 * in a ColorMatrixColorFilter and sets it on the view. scale builds a diagonal matrix with one
 * shared offset, saturation uses ColorMatrix.setSaturation, and sepia returns the sepia weights
 * with a chosen offset. Each public applyEffect call replaces whatever filter the view had, so
 * effects never stack, and applyEffectNone removes the filter.
 */
package com.weldania.blurimage.application.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the edit screen. Each one sets its own ColorMatrix filter on the view, so it
 * is drawn into the saved picture; applyEffectNone clears it.
 */
public class Effects {

    private static void apply(ImageView imageView, float[] matrix) {
        // The 20 floats are read as four rows of five: each output channel R, G, B, A is its row's
        // weights times (R, G, B, A, 1) of the source pixel, clamped to 0..255.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Scales each channel by its factor and adds the offset.
     */
    private static void scale(ImageView imageView, float r, float g, float b, float offset) {
        // The alpha row is 0,0,0,1,0, so transparency is kept and the offset is added only to the
        // three colour channels.
        apply(imageView, new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static void saturation(ImageView imageView, float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 gives grey and 1 leaves colours as they are; values above 1 push
        // colours further from grey.
        colorMatrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    private static float[] sepia(float offset) {
        // Each output channel mixes all three inputs; for a white pixel the red row gives
        // 0.393+0.769+0.189 = 1.351 times 255, which is clamped to 255.
        return new float[]{
                0.393f, 0.769f, 0.189f, 0, offset,
                0.349f, 0.686f, 0.168f, 0, offset,
                0.272f, 0.534f, 0.131f, 0, offset,
                0, 0, 0, 1, 0};
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        saturation(imageView, 0f);
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, sepia(0));
    }

    // invert
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes -c + 255, so 0 turns into 255 and 200 into 55.
        scale(imageView, -1, -1, -1, 255);
    }

    // warm
    public static void applyEffect4(ImageView imageView) {
        scale(imageView, 1.2f, 1.05f, 0.8f, 0);
    }

    // cool
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.8f, 1.0f, 1.25f, 0);
    }

    // faded
    public static void applyEffect6(ImageView imageView) {
        // 0.7c + 60 maps 0 to 60 and 255 to 238.5, which narrows the range and lifts the blacks.
        scale(imageView, 0.7f, 0.7f, 0.7f, 60);
    }

    // high contrast
    public static void applyEffect7(ImageView imageView) {
        // 1.6c - 80 maps 50 to 0 and 200 to 240, while 255 gives 328 and is clamped to 255.
        scale(imageView, 1.6f, 1.6f, 1.6f, -80);
    }

    // red tint
    public static void applyEffect8(ImageView imageView) {
        scale(imageView, 1.4f, 0.9f, 0.9f, 0);
    }

    // green tint
    public static void applyEffect9(ImageView imageView) {
        scale(imageView, 0.9f, 1.4f, 0.9f, 0);
    }

    // blue tint
    public static void applyEffect10(ImageView imageView) {
        scale(imageView, 0.9f, 0.9f, 1.4f, 0);
    }

    // bright
    public static void applyEffect11(ImageView imageView) {
        scale(imageView, 1, 1, 1, 50);
    }

    // dark
    public static void applyEffect12(ImageView imageView) {
        scale(imageView, 0.65f, 0.65f, 0.65f, 0);
    }

    // vivid
    public static void applyEffect13(ImageView imageView) {
        saturation(imageView, 1.9f);
    }

    // muted
    public static void applyEffect14(ImageView imageView) {
        saturation(imageView, 0.4f);
    }

    // vintage: faded sepia
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, sepia(40));
    }

    // purple tint
    public static void applyEffect16(ImageView imageView) {
        scale(imageView, 1.2f, 0.8f, 1.3f, 0);
    }

    // cyan tint
    public static void applyEffect17(ImageView imageView) {
        scale(imageView, 0.75f, 1.2f, 1.2f, 0);
    }

    // yellow tint
    public static void applyEffect18(ImageView imageView) {
        scale(imageView, 1.25f, 1.2f, 0.7f, 0);
    }

    // black and white with high contrast
    public static void applyEffect19(ImageView imageView) {
        // The weights 0.3 + 0.59 + 0.11 sum to 1, so a grey level g becomes 1.5g - 64: 128 stays
        // 128, 50 drops to 11 and 200 rises to 236.
        float c = 1.5f, o = -64;
        apply(imageView, new float[]{
                0.3f * c, 0.59f * c, 0.11f * c, 0, o,
                0.3f * c, 0.59f * c, 0.11f * c, 0, o,
                0.3f * c, 0.59f * c, 0.11f * c, 0, o,
                0, 0, 0, 1, 0});
    }

    // red and blue swapped
    public static void applyEffect20(ImageView imageView) {
        // This is a permutation: red out takes blue in and blue out takes red in, while green and
        // alpha pass through.
        apply(imageView, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // polaroid
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, new float[]{
                1.438f, -0.062f, -0.062f, 0, 0,
                -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // night: dark blue
    public static void applyEffect22(ImageView imageView) {
        scale(imageView, 0.5f, 0.6f, 1.0f, 10);
    }
}
