/*
 * Feeds an AdapterView one row per sticker; each list entry is a drawable resource id placed
 * directly on the row's ImageView.
 */
package com.weldania.blurimage.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldania.blurimage.application.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    ArrayList<Integer> sticker;
    Context context;
    public StickerAdapter(Context context,ArrayList<Integer> sticker)
    {
        this.sticker = sticker;
        this.context=context;

    }

    @Override
    public int getCount() {
        return sticker.size();
    }

    @Override
    public Object getItem(int position) {
        return sticker.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused and only its image is replaced; a new row is inflated only
        // when none is offered.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.stickerlist, viewGroup, false);
        }
        ImageView image = view.findViewById(R.id.image1);
        image.setImageResource(sticker.get(position));
        return view;
    }


}
