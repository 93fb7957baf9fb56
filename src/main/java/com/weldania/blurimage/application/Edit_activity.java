/*
 * Edit screen that shows the shared Glob.picture inside the FLmain drawing area, lets the user
 * change it, and saves the result. FLmain is resized to match main_image once layout is done. The
 * effect, frame and overlay buttons each open or close their own bottom panel; the sticker button
 * always opens its panel; opening any panel hides the other panels. Stickers picked from the grid,
 * and text bitmaps returned by TextActivity, become StickerImageView children of FLmain with
 * random ids kept in stickerviewId, so removeBorder can hide their controls. Saving hides those
 * controls, renders FLmain, crops away fully transparent margins, writes a JPEG and moves to
 * ShareActivity.
 */
package com.weldania.blurimage.application;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldania.blurimage.application.adapter.FrameAdapter;
import com.weldania.blurimage.application.adapter.OverlayAdapter;
import com.weldania.blurimage.application.adapter.StickerAdapter;
import com.weldania.blurimage.application.modelData.FrameModel;
import com.weldania.blurimage.application.modelData.OverlayModel;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;
import com.weldania.blurimage.application.text.DemoStickerView;
import com.weldania.blurimage.application.text.StickerImageView;
import com.weldania.blurimage.application.text.TextActivity;
import com.weldania.blurimage.application.view.Effects;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Edit_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code used to start TextActivity; onActivityResult tests it before its other codes,
     * so a result for this code always goes to addtext.
     */
    private static final int REQ_TEXT = 2;
    public static ImageView frame;
    public static ImageView overlay;
    public static SeekBar seek;
    FrameLayout FLmain;
    ImageView back;
    RelativeLayout mc_tb;
    LinearLayout llMainSticker;
    TextView save;
    TextView txt_overlay, txt_fram, txt_effect, txt_sticker;
    ImageView image_overLay, image_fram, image_effect, image_sticker;
    ImageView main_image;
    LinearLayout overlay_b, frame_b, effect, sticker, effect_lin, overlay_lin, frame_lin, ll_brighten, ll_darken;
    RecyclerView frame_hl, over_hl;
    Animation animation;
    GridView gridsticker;
    private ImageView ef1;
    ImageView HlBack;
    private ImageView ef10;
    private ImageView ef11;
    private ImageView ef12;
    private ImageView ef13;
    private ImageView ef14;
    private ImageView ef15;
    private ImageView ef16;
    private ImageView ef17;
    private ImageView ef18;
    private ImageView ef19;
    private ImageView ef2;
    private ImageView ef20;
    private ImageView ef21;
    private ImageView ef22;
    private ImageView ef3;
    private ImageView ef4;
    private ImageView ef5;
    private ImageView ef6;
    private ImageView ef7;
    private ImageView ef8;
    private ImageView ef9;
    private ImageView ef_original;
    public FrameAdapter frameAdapter;
    public OverlayAdapter overlayAdapter;
    public StickerImageView stickerst;
    LinearLayout text;
    LinearLayout ll_Adjust;
    /**
     * Id given to the most recently added sticker or text view; each new one overwrites it.
     */
    public int view_id;
    /**
     * Drawable id of the last sticker picked from the grid, taken from sticker1 at the tapped
     * position.
     */
    public Integer stickerid;
    /**
     * Filled once by setFrameImage in onCreate; a new FrameAdapter is built over this same list
     * each time the frame panel opens.
     */
    ArrayList<FrameModel> frameModel = new ArrayList<>();
    /**
     * Passed to every StickerImageView created here; when a view calls onTouchedSticker,
     * removeBorder hides the controls of every tracked sticker.
     */
    public DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();

        }
    };
    ArrayList<OverlayModel> overlayModel = new ArrayList<>();
    /**
     * Drawable ids for the sticker grid, in grid order, so grid position i picks sticker1.get(i).
     */
    ArrayList<Integer> sticker1 = new ArrayList<>();
    /**
     * Ids of every sticker and text view added to FLmain, in the order they were added; entries
     * are only ever appended, so removeBorder walks all of them.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    int textSize = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();


            }
        });
        FLmain = findViewById(R.id.FLmain);
        main_image = findViewById(R.id.main_image);


        main_image.setImageBitmap(Glob.picture);
        // The size of main_image is only known after layout, so FLmain is resized later from a
        // layout callback rather than here.
        getview(main_image);


        bind();
        setOverlay();
        bindEffectIcon();
        SetSticker();
        setFrameImage();

    }

    /**
     * Adds a layout listener that waits until the view has been measured, then gives FLmain the
     * same width and height, centered. With FLmain sized like the image view, the bitmap rendered
     * at save time has those dimensions before cropping. Example: a 1080 by 720 layout gives
     * FLmain 1080 by 720 layout params.
     */
    public void getview(final View view) {

        ViewTreeObserver vto = view.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16. Below that, the listener
                // stays registered and resizes FLmain again on every layout pass.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int finalHeight = view.getHeight();
                int finalWidth = view.getWidth();

                // size the drawing area to match the laid-out image
                FLmain.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight, Gravity.CENTER));


            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String stringExtra = getIntent().getStringExtra("intentFlag");
        if (stringExtra != null) {
            if (stringExtra.equals("intentFromCrop2Activity")) {

                startActivity(new Intent(this, HomeActivity.class));
                finish();

            }

        } else {
            startActivity(new Intent(this, BlureEditorActivity.class));
            finish();
        }


    }

    /**
     * Looks up the panel, tab and toolbar views and routes their clicks to onClick through this
     * activity. It also sets up both horizontal lists and the sticker grid. Clicking FLmain itself
     * only hides sticker controls.
     */
    private void bind() {
        image_overLay = findViewById(R.id.img_overlay);
        image_fram = findViewById(R.id.img_frame);
        image_effect = findViewById(R.id.img_effect);
        image_sticker = findViewById(R.id.img_sticker);
        txt_overlay = findViewById(R.id.tv_overlay);
        txt_fram = findViewById(R.id.tv_fram);
        txt_effect = findViewById(R.id.tv_effect);
        txt_sticker = findViewById(R.id.tv_sticker);


        overlay_b = findViewById(R.id.overlay_b);
        overlay_b.setOnClickListener(this);
        effect = findViewById(R.id.effect);
        effect.setOnClickListener(this);
        sticker = findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);


        ll_brighten = findViewById(R.id.ll_brighten);


        ll_brighten.setOnClickListener(this);
        ll_darken = findViewById(R.id.ll_darken);

        ll_darken.setOnClickListener(this);
        frame = findViewById(R.id.frame);
        frame_b = findViewById(R.id.frame_b);
        frame_b.setOnClickListener(this);
        frame_lin = findViewById(R.id.frame_lin);
        frame_hl = findViewById(R.id.frame_hl);
        // The frame and overlay thumbnail rows scroll horizontally; their adapters are attached
        // only when the matching panel opens.
        frame_hl.setLayoutManager(new LinearLayoutManager(Edit_activity.this, LinearLayoutManager.HORIZONTAL, false));
        overlay = findViewById(R.id.overlay);
        overlay_lin = findViewById(R.id.overlay_lin);
        over_hl = findViewById(R.id.over_hl);
        seek = findViewById(R.id.seek);


        over_hl.setLayoutManager(new LinearLayoutManager(Edit_activity.this, LinearLayoutManager.HORIZONTAL, false));
        effect_lin = findViewById(R.id.effect_lin);
        FLmain.setOnClickListener(Edit_activity.this);

        llMainSticker = findViewById(R.id.llMainSticker);

        mc_tb = findViewById(R.id.mc_tb);
        save = findViewById(R.id.tv_save);
        save.setOnClickListener(this);
        HlBack = findViewById(R.id.HlBack);
        HlBack.setOnClickListener(this);
        gridsticker = findViewById(R.id.gridsticker);
        // The grid adapter gets the sticker1 list object itself; SetSticker fills that list later
        // in onCreate.
        gridsticker.setAdapter(new StickerAdapter(Edit_activity.this, sticker1));
        gridsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap on a grid item creates a new StickerImageView, so the same drawable can
                // be placed many times, each as its own view.
                stickerst = new StickerImageView(Edit_activity.this, onTouchSticker);
                stickerid = sticker1.get(i);
                stickerst.setImageResource(stickerid);
                // The random id is made non-negative by negating it, for example -7 gives 7.
                // Integer.MIN_VALUE wraps back to itself and stays negative, and 0 is possible.
                view_id = new Random().nextInt();
                if (view_id < 0) {
                    view_id = -view_id;
                }
                stickerst.setId(view_id);
                // The id must be in stickerviewId, or removeBorder will never hide this sticker's
                // controls. If the same random id comes up twice, findViewById returns only one of
                // the matching views, so the other keeps its controls.
                stickerviewId.add(view_id);


                // Tapping a sticker shows its own controls. Tapping FLmain, or the effect, sticker
                // or overlay buttons, hides the controls of every sticker again.
                stickerst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });

                // addView appends the sticker as the last child, so it is drawn above every
                // earlier child of FLmain, including earlier stickers.
                FLmain.addView(stickerst);

                // The sticker panel closes right after a pick, with no slide animation.
                llMainSticker.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect:
                txt_overlay.setTextColor(Color.parseColor("#ffffff"));
                txt_fram.setTextColor(Color.parseColor("#ffffff"));
                txt_effect.setTextColor(Color.parseColor("#59E7D1"));
                txt_sticker.setTextColor(Color.parseColor("#ffffff"));
                image_overLay.setColorFilter(Color.parseColor("#ffffff"));
                image_fram.setColorFilter(Color.parseColor("#ffffff"));
                image_effect.setColorFilter(Color.parseColor("#59E7D1"));
                image_sticker.setColorFilter(Color.parseColor("#ffffff"));
                // Works as a toggle: a hidden effect panel slides up and closes the frame, sticker
                // and overlay panels, while a visible one slides down and closes.
                if (effect_lin.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_up);
                    effect_lin.setVisibility(View.VISIBLE);
                    effect_lin.startAnimation(animation);
                    frame_lin.setVisibility(View.GONE);
                    llMainSticker.setVisibility(View.GONE);
                    overlay_lin.setVisibility(View.GONE);
                } else {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_down);
                    effect_lin.setVisibility(View.GONE);
                    effect_lin.startAnimation(animation);
                }

                removeBorder();
                break;
            // Closes only the sticker panel, with the slide-down animation.
            case R.id.HlBack:
                animation = AnimationUtils.loadAnimation(Edit_activity.this,
                        R.anim.slide_down);
                llMainSticker.setVisibility(View.GONE);
                llMainSticker.startAnimation(animation);
                break;
            case R.id.sticker:
                txt_overlay.setTextColor(Color.parseColor("#ffffff"));
                txt_fram.setTextColor(Color.parseColor("#ffffff"));
                txt_effect.setTextColor(Color.parseColor("#ffffff"));
                txt_sticker.setTextColor(Color.parseColor("#59E7D1"));
                image_overLay.setColorFilter(Color.parseColor("#ffffff"));
                image_fram.setColorFilter(Color.parseColor("#ffffff"));
                image_effect.setColorFilter(Color.parseColor("#ffffff"));
                image_sticker.setColorFilter(Color.parseColor("#59E7D1"));
                // Unlike the effect, frame and overlay buttons, this always opens the sticker
                // panel, even if it is already showing.
                llMainSticker.setVisibility(View.VISIBLE);
                effect_lin.setVisibility(View.GONE);
                overlay_lin.setVisibility(View.GONE);
                frame_lin.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(Edit_activity.this,
                        R.anim.slide_up);
                llMainSticker.startAnimation(animation);

                removeBorder();
                break;
            case R.id.text:
                // The result comes back in onActivityResult, which calls addtext to place the
                // rendered text as a sticker.
                startActivityForResult(new Intent(this, TextActivity.class), REQ_TEXT);
                break;
            case R.id.FLmain:
                removeBorder();
                break;

            case R.id.ef_original:

                // Each ef button calls the Effects method with the matching number on main_image.
                // bindEffectIcon makes the same call on that button's thumbnail, so the thumbnail
                // previews the effect.
                Effects.applyEffectNone(main_image);
                break;
            case R.id.ef1:
                Effects.applyEffect1(main_image);
                break;
            case R.id.ef2:

                Effects.applyEffect2(main_image);
                break;
            case R.id.ef3:
                Effects.applyEffect3(main_image);
                break;
            case R.id.ef4:
                Effects.applyEffect4(main_image);
                break;
            case R.id.ef5:
                Effects.applyEffect5(main_image);
                break;
            case R.id.ef6:
                Effects.applyEffect6(main_image);
                break;
            case R.id.ef7:
                Effects.applyEffect7(main_image);
                break;
            case R.id.ef8:
                Effects.applyEffect8(main_image);

                break;
            case R.id.ef9:
                Effects.applyEffect9(main_image);
                break;
            case R.id.ef10:
                Effects.applyEffect10(main_image);
                break;
            case R.id.ef11:
                Effects.applyEffect11(main_image);
                break;
            case R.id.ef12:
                Effects.applyEffect12(main_image);
                break;
            case R.id.ef13:
                Effects.applyEffect13(main_image);
                break;
            case R.id.ef14:
                Effects.applyEffect14(main_image);
                break;
            case R.id.ef15:
                Effects.applyEffect15(main_image);
                break;
            case R.id.ef16:
                Effects.applyEffect16(main_image);
                break;
            case R.id.ef17:
                Effects.applyEffect17(main_image);
                break;
            case R.id.ef18:
                Effects.applyEffect18(main_image);
                break;
            case R.id.ef19:
                Effects.applyEffect19(main_image);
                break;
            case R.id.ef20:
                Effects.applyEffect20(main_image);
                break;
            case R.id.ef21:
                Effects.applyEffect21(main_image);
                break;
            case R.id.ef22:
                Effects.applyEffect22(main_image);
                break;

            case R.id.frame_b:
                txt_overlay.setTextColor(Color.parseColor("#ffffff"));
                txt_fram.setTextColor(Color.parseColor("#59E7D1"));
                txt_effect.setTextColor(Color.parseColor("#ffffff"));
                txt_sticker.setTextColor(Color.parseColor("#ffffff"));
                image_overLay.setColorFilter(Color.parseColor("#ffffff"));
                image_fram.setColorFilter(Color.parseColor("#59E7D1"));
                image_effect.setColorFilter(Color.parseColor("#ffffff"));
                image_sticker.setColorFilter(Color.parseColor("#ffffff"));

                // Opening the frame panel builds a new FrameAdapter over frameModel each time.
                // Closing it leaves the current adapter attached.
                if (frame_lin.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_up);
                    frame_lin.setVisibility(View.VISIBLE);
                    frame_lin.startAnimation(animation);
                    overlay_lin.setVisibility(View.GONE);
                    effect_lin.setVisibility(View.GONE);
                    llMainSticker.setVisibility(View.GONE);
                    frameAdapter = new FrameAdapter(Edit_activity.this, frameModel);
                    frame_hl.setAdapter(frameAdapter);
                } else {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_down);
                    frame_lin.setVisibility(View.GONE);
                    frame_lin.startAnimation(animation);
                }

                break;
            case R.id.overlay_b:

                // Same toggle as the effect panel. The overlay button's highlight colors are set
                // after the toggle, so they change whether the panel opens or closes.
                if (overlay_lin.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_up);
                    overlay_lin.setVisibility(View.VISIBLE);
                    overlay_lin.startAnimation(animation);

                    llMainSticker.setVisibility(View.GONE);
                    effect_lin.setVisibility(View.GONE);
                    frame_lin.setVisibility(View.GONE);

                    // A new OverlayAdapter over overlayModel is built on every opening.
                    overlayAdapter = new OverlayAdapter(Edit_activity.this, overlayModel);
                    over_hl.setAdapter(overlayAdapter);

                } else {
                    animation = AnimationUtils.loadAnimation(Edit_activity.this,
                            R.anim.slide_down);

                    overlay_lin.setVisibility(View.GONE);
                    overlay_lin.startAnimation(animation);

                }
                txt_overlay.setTextColor(Color.parseColor("#59E7D1"));
                txt_fram.setTextColor(Color.parseColor("#ffffff"));
                txt_effect.setTextColor(Color.parseColor("#ffffff"));
                txt_sticker.setTextColor(Color.parseColor("#ffffff"));
                image_overLay.setColorFilter(Color.parseColor("#59E7D1"));
                image_fram.setColorFilter(Color.parseColor("#ffffff"));
                image_effect.setColorFilter(Color.parseColor("#ffffff"));
                image_sticker.setColorFilter(Color.parseColor("#ffffff"));
                removeBorder();

                break;

            case R.id.tv_save:

                // Sticker controls are hidden before FLmain is drawn, so they do not appear in the
                // saved image.
                removeBorder();

                // getbitmap returns null when FLmain is fully transparent. saveImage then fails as
                // on a failed write, and this screen stays open with a Toast.
                Glob.final_picture = getbitmap(FLmain);
                if (!saveImage(Glob.final_picture)) {
                    Toast.makeText(Edit_activity.this, "Error: Failed to save file", Toast.LENGTH_LONG).show();
                    break;
                }


                // The next screen starts only after a successful write. Glob.final_picture and
                // Glob.final_pic_uri are left holding this save's bitmap and path.
                startActivity(new Intent(Edit_activity.this, ShareActivity.class));
                finish();

                break;


        }
    }

    /**
     * Appends 16 FrameModel pairs: first ot_none with o_none, then thumb1 to thumb15, each with
     * the frame drawable of the same number. onCreate calls it once; a second call would append a
     * second copy of every entry.
     */
    public void setFrameImage() {
        frameModel.add(new FrameModel(R.drawable.ot_none, R.drawable.o_none));
        frameModel.add(new FrameModel(R.drawable.thumb1, R.drawable.frame1));
        frameModel.add(new FrameModel(R.drawable.thumb2, R.drawable.frame2));
        frameModel.add(new FrameModel(R.drawable.thumb3, R.drawable.frame3));
        frameModel.add(new FrameModel(R.drawable.thumb4, R.drawable.frame4));
        frameModel.add(new FrameModel(R.drawable.thumb5, R.drawable.frame5));
        frameModel.add(new FrameModel(R.drawable.thumb6, R.drawable.frame6));
        frameModel.add(new FrameModel(R.drawable.thumb7, R.drawable.frame7));
        frameModel.add(new FrameModel(R.drawable.thumb8, R.drawable.frame8));
        frameModel.add(new FrameModel(R.drawable.thumb9, R.drawable.frame9));
        frameModel.add(new FrameModel(R.drawable.thumb10, R.drawable.frame10));
        frameModel.add(new FrameModel(R.drawable.thumb11, R.drawable.frame11));
        frameModel.add(new FrameModel(R.drawable.thumb12, R.drawable.frame12));
        frameModel.add(new FrameModel(R.drawable.thumb13, R.drawable.frame13));
        frameModel.add(new FrameModel(R.drawable.thumb14, R.drawable.frame14));
        frameModel.add(new FrameModel(R.drawable.thumb15, R.drawable.frame15));
    }

    /**
     * Appends 16 OverlayModel pairs: ot_none with o_none, then ot_1 to ot_15, each with o_ of the
     * same number. It runs once from onCreate, before any overlay adapter is built.
     */
    public void setOverlay() {
        overlayModel.add(new OverlayModel(R.drawable.ot_none, R.drawable.o_none));
        overlayModel.add(new OverlayModel(R.drawable.ot_1, R.drawable.o_1));
        overlayModel.add(new OverlayModel(R.drawable.ot_2, R.drawable.o_2));
        overlayModel.add(new OverlayModel(R.drawable.ot_3, R.drawable.o_3));
        overlayModel.add(new OverlayModel(R.drawable.ot_4, R.drawable.o_4));
        overlayModel.add(new OverlayModel(R.drawable.ot_5, R.drawable.o_5));
        overlayModel.add(new OverlayModel(R.drawable.ot_6, R.drawable.o_6));
        overlayModel.add(new OverlayModel(R.drawable.ot_7, R.drawable.o_7));
        overlayModel.add(new OverlayModel(R.drawable.ot_8, R.drawable.o_8));
        overlayModel.add(new OverlayModel(R.drawable.ot_9, R.drawable.o_9));
        overlayModel.add(new OverlayModel(R.drawable.ot_10, R.drawable.o_10));
        overlayModel.add(new OverlayModel(R.drawable.ot_11, R.drawable.o_11));
        overlayModel.add(new OverlayModel(R.drawable.ot_12, R.drawable.o_12));
        overlayModel.add(new OverlayModel(R.drawable.ot_13, R.drawable.o_13));
        overlayModel.add(new OverlayModel(R.drawable.ot_14, R.drawable.o_14));
        overlayModel.add(new OverlayModel(R.drawable.ot_15, R.drawable.o_15));
    }


    /**
     * Wires the 23 effect thumbnails (ef_original and ef1 to ef22) to onClick. It applies the same
     * Effects call to each thumbnail that its click applies to main_image, then gives every
     * thumbnail the same drawable, pic, so the thumbnails differ only by effect.
     */
    private void bindEffectIcon() {

        ef_original = findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);
        ef1 = findViewById(R.id.ef1);
        ef1.setOnClickListener(this);
        ef2 = findViewById(R.id.ef2);
        ef2.setOnClickListener(this);
        ef3 = findViewById(R.id.ef3);
        ef3.setOnClickListener(this);

        ef4 = findViewById(R.id.ef4);
        ef4.setOnClickListener(this);

        ef5 = findViewById(R.id.ef5);
        ef5.setOnClickListener(this);
        ef6 = findViewById(R.id.ef6);
        ef6.setOnClickListener(this);
        ef7 = findViewById(R.id.ef7);
        ef7.setOnClickListener(this);
        ef8 = findViewById(R.id.ef8);
        ef8.setOnClickListener(this);
        ef9 = findViewById(R.id.ef9);
        ef9.setOnClickListener(this);
        ef10 = findViewById(R.id.ef10);
        ef10.setOnClickListener(this);
        ef11 = findViewById(R.id.ef11);
        ef11.setOnClickListener(this);
        ef12 = findViewById(R.id.ef12);
        ef12.setOnClickListener(this);
        ef13 = findViewById(R.id.ef13);
        ef13.setOnClickListener(this);
        ef14 = findViewById(R.id.ef14);
        ef14.setOnClickListener(this);
        ef15 = findViewById(R.id.ef15);
        ef15.setOnClickListener(this);
        ef16 = findViewById(R.id.ef16);
        ef16.setOnClickListener(this);
        ef17 = findViewById(R.id.ef17);
        ef17.setOnClickListener(this);
        ef18 = findViewById(R.id.ef18);
        ef18.setOnClickListener(this);
        ef19 = findViewById(R.id.ef19);
        ef19.setOnClickListener(this);
        ef20 = findViewById(R.id.ef20);
        ef20.setOnClickListener(this);
        ef21 = findViewById(R.id.ef21);
        ef21.setOnClickListener(this);
        ef22 = findViewById(R.id.ef22);
        ef22.setOnClickListener(this);


        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect3(ef3);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect13(ef13);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);


        ef_original.setImageResource(R.drawable.pic);
        ef1.setImageResource(R.drawable.pic);
        ef2.setImageResource(R.drawable.pic);
        ef3.setImageResource(R.drawable.pic);
        ef4.setImageResource(R.drawable.pic);
        ef5.setImageResource(R.drawable.pic);
        ef6.setImageResource(R.drawable.pic);
        ef7.setImageResource(R.drawable.pic);
        ef8.setImageResource(R.drawable.pic);
        ef9.setImageResource(R.drawable.pic);
        ef10.setImageResource(R.drawable.pic);
        ef11.setImageResource(R.drawable.pic);
        ef12.setImageResource(R.drawable.pic);
        ef13.setImageResource(R.drawable.pic);
        ef14.setImageResource(R.drawable.pic);
        ef15.setImageResource(R.drawable.pic);
        ef16.setImageResource(R.drawable.pic);
        ef17.setImageResource(R.drawable.pic);
        ef18.setImageResource(R.drawable.pic);
        ef19.setImageResource(R.drawable.pic);
        ef20.setImageResource(R.drawable.pic);
        ef21.setImageResource(R.drawable.pic);
        ef22.setImageResource(R.drawable.pic);


    }

    /**
     * Appends 25 sticker drawables, s_1 to s_25, so grid positions 0 to 24 map to s_1 to s_25.
     */
    public void SetSticker() {
        sticker1.add(R.drawable.s_1);
        sticker1.add(R.drawable.s_2);
        sticker1.add(R.drawable.s_3);
        sticker1.add(R.drawable.s_4);
        sticker1.add(R.drawable.s_5);
        sticker1.add(R.drawable.s_6);
        sticker1.add(R.drawable.s_7);
        sticker1.add(R.drawable.s_8);
        sticker1.add(R.drawable.s_9);
        sticker1.add(R.drawable.s_10);
        sticker1.add(R.drawable.s_11);
        sticker1.add(R.drawable.s_12);
        sticker1.add(R.drawable.s_13);
        sticker1.add(R.drawable.s_14);
        sticker1.add(R.drawable.s_15);
        sticker1.add(R.drawable.s_16);
        sticker1.add(R.drawable.s_17);
        sticker1.add(R.drawable.s_18);
        sticker1.add(R.drawable.s_19);
        sticker1.add(R.drawable.s_20);
        sticker1.add(R.drawable.s_21);
        sticker1.add(R.drawable.s_22);
        sticker1.add(R.drawable.s_23);
        sticker1.add(R.drawable.s_24);
        sticker1.add(R.drawable.s_25);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_TEXT) {

            addtext();

        } else if (requestCode == 1) {


            // Request codes 1 and 3 reload the shared Glob.picture into main_image.
            main_image.setImageBitmap(Glob.picture);

        } else if (requestCode == 2) {
            main_image.setImageBitmap(Glob.picture);
        } else if (requestCode == 3) {
            main_image.setImageBitmap(Glob.picture);
        }
    }

    /**
     * Adds the bitmap left in TextActivity.finalBitmapText as a new sticker. It gets the same
     * random id, tracking and tap handling as a grid pick, but no panel is closed.
     */
    private void addtext() {
        stickerst = new StickerImageView(Edit_activity.this, onTouchSticker);
        stickerst.setImageBitmap(TextActivity.finalBitmapText);
        view_id = new Random().nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        stickerst.setId(view_id);
        stickerviewId.add(view_id);


        stickerst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });

        FLmain.addView(stickerst);
    }

    /**
     * Looks each tracked id up inside FLmain and hides the controls of every match that is a
     * StickerImageView. An id with no matching view, or one that finds a view of another type, is
     * skipped.
     */
    public void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = FLmain.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }


    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, then crops it. The view must
     * already be laid out: Bitmap.createBitmap throws IllegalArgumentException when the width or
     * height is 0.
     */
    private Bitmap getbitmap(View iv) {
        Bitmap bm = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
        iv.draw(new Canvas(bm));

        return CropBitmapTransparency(bm);
    }

    /**
     * Scans every pixel for the smallest box holding all pixels with alpha above 0, then copies
     * out that box. Example: in a 4 by 3 bitmap whose only visible pixels are (1,0) and (2,2),
     * minX is 1, maxX 2, minY 0 and maxY 2. That gives a 2 by 3 crop starting at (1,0).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int. The shift keeps the sign, so the mask is
                // needed: 0x80FF0000 >> 24 is 0xFFFFFF80, and & 255 leaves 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The minimums start at the bitmap size and the maximums at -1, so if no pixel was found
        // each maximum stays below its minimum.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under external storage in Glob.Edit_Folder_name,
     * stores the path in Glob.final_pic_uri, then asks the media scanner to index it. Returns
     * false, with nothing scanned, when the bitmap is null or the write fails.
     */
    private boolean saveImage(Bitmap image_bm) {

        Log.v("TAG", "saveImageInCache is called");

        // The path starts at the top of external storage; the folder name comes from
        // Glob.Edit_Folder_name.
        File storageDir = Environment.getExternalStorageDirectory();
        File docsFolder = new File(storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);

        // The result of mkdirs is ignored. An existing folder is fine, and if creating it fails,
        // opening the stream below throws and the method returns false.
        docsFolder.mkdirs();


        // The file name has one-second resolution, so two saves within the same second target the
        // same file. The second save replaces the first, because FileOutputStream truncates an
        // existing file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String newImage = timeStamp + ".jpeg";
        File file = new File(docsFolder, newImage);

        String imageFile = storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + timeStamp + ".jpeg";
        // The path is stored before anything is written, so it stays set even when the write
        // fails.
        Glob.final_pic_uri = imageFile;
        Log.d("cache uri=", "file://" + storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + newImage);

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // A null bitmap throws a NullPointerException here. The outer catch takes any
                // Exception, so this ends in a false return.
                image_bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                // The stream is closed even when compress or flush throws; that exception then
                // reaches the outer catch.
                fOut.close();
            }
            // The file is announced twice: once through the scan broadcast and once through
            // MediaScannerConnection.scanFile.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(Glob.final_pic_uri))));
            MediaScannerConnection.scanFile(Edit_activity.this, new String[]{new File(Glob.final_pic_uri).getPath()}, null, new MediaScanListener());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Callback given to scanFile. It ignores the scanned path and Uri, so nothing waits for the
     * scan or reads its result.
     */
    public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

        MediaScanListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
