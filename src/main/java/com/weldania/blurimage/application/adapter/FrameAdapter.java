/*
 * Shows a scrollable row of frame thumbnails and applies the chosen frame to the editing screen.
 * onCreateViewHolder inflates each row. onBindViewHolder sets the row's thumbnail and a border
 * showing whether it is the selected row. A click records the row in selectedPosition, redraws all
 * rows and decodes that frame's full image into the shared Edit_activity.frame view.
 */
package com.weldania.blurimage.application.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldania.blurimage.application.Edit_activity;
import com.weldania.blurimage.application.R;
import com.weldania.blurimage.application.modelData.FrameModel;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder1> {
    Context context;
    List<FrameModel> frameModel;
    /**
     * Index of the highlighted row; it starts at 0, so the first frame shows the selected border
     * before any click.
     */
    private int selectedPosition;

    public FrameAdapter(Context context, List<FrameModel> frameModel) {
        this.context = context;
        this.frameModel = frameModel;

    }

    public Object getItem(int position) {
        return frameModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first index whose element equals this one, so equal entries at
        // positions 2 and 5 would both report id 2.
        return frameModel.indexOf(getItem(position));
    }

    @Override
    public FrameAdapter.ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.framelist, parent, false);
        return new ViewHolder1(listItem);

    }

    @Override
    public void onBindViewHolder(FrameAdapter.ViewHolder1 holder, final int position) {

        final FrameModel f = (FrameModel) getItem(position);
        holder.frame_image.setImageResource(f.getShow_image());

        // Every bind picks one of the two borders, so a recycled row never keeps a highlight from
        // the row it showed before.
        if (selectedPosition == position) {
            holder.frame_main.setBackgroundResource(R.drawable.thumb_border);
        } else {
            holder.frame_main.setBackgroundResource(R.drawable.thumb_border1);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the selection, then rebinds every row so each border is redrawn from it.
                background(position);
                notifyDataSetChanged();
                // The thumbnail comes from getShow_image, while the editor gets the separate
                // getSet_image resource, decoded at click time rather than during binding.
                Edit_activity.frame.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), frameModel.get(position).getSet_image()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return frameModel.size();
    }

    public void background(int position) {
        selectedPosition = position;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        ImageView frame_image;
        LinearLayout frame_main;

        public ViewHolder1(View itemView) {
            super(itemView);
            frame_main = itemView.findViewById(R.id.frame_main);
            frame_image = itemView.findViewById(R.id.frame_image);
        }

    }
}
