package com.weldania.blurimage.application.splasheblure.TokanData;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the picture being edited, the saved result and the folder
 * names that the saves write under.
 */
public class Glob {
    public static Bitmap picture;
    public static Bitmap final_picture;
    public static String Edit_Folder_name = "BlurImage";
    public static String Edit_Folder_name1 = "DSLR";
    public static String final_pic_uri;
}
