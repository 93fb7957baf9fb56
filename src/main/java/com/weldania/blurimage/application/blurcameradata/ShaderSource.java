/*
 * Reads a whole raw resource into one String, using the "\A" (start of input) delimiter so the
 * first token covers everything; an empty resource gives an empty string.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;

import java.util.Scanner;

public class ShaderSource {
    public static String readRawResource(Context context, int i) {
        Scanner useDelimiter = new Scanner(context.getResources().openRawResource(i)).useDelimiter("\\A");
        String text = useDelimiter.hasNext() ? useDelimiter.next() : "";
        useDelimiter.close();
        return text;
    }
}
