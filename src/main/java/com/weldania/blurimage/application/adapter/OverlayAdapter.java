/*
 * Lists overlay thumbnails and, on a click, places the chosen overlay on the editing screen and
 * hands its opacity to a seek bar. Binding gives each row its thumbnail and a selected or plain
 * border based on selectedPosition. A click stores the row and redraws all rows. It then decodes
 * the overlay resource into the shared Edit_activity.overlay view, shows Edit_activity.seek and
 * wires that seek bar to the overlay's alpha.
 */
package com.weldania.blurimage.application.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.weldania.blurimage.application.Edit_activity;
import com.weldania.blurimage.application.R;
import com.weldania.blurimage.application.modelData.OverlayModel;

import java.util.List;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder1> {
    Context context;
    List<OverlayModel> overlayModel;
    /**
     * Starts at 0, so the first overlay is highlighted before anything is chosen.
     */
    private int selectedPosition;

    public OverlayAdapter(Context context, List<OverlayModel> overlayModel) {
        this.context = context;
        this.overlayModel = overlayModel;

    }

    public Object getItem(int position) {
        return overlayModel.get(position);

    }

    @Override
    public OverlayAdapter.ViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.overlay_list, parent, false);
        return new ViewHolder1(listItem);

    }

    @Override
    public void onBindViewHolder(OverlayAdapter.ViewHolder1 holder, final int position) {
        final OverlayModel f = (OverlayModel) getItem(position);
        holder.overlay_image.setImageResource(f.getShow_overlay());

        if (selectedPosition == position) {
            holder.overlay_main.setBackgroundResource(R.drawable.thumb_border);
        } else {
            holder.overlay_main.setBackgroundResource(R.drawable.thumb_border1);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                background(position);

                notifyDataSetChanged();
                Edit_activity.overlay.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), overlayModel.get(position).getSet_overlay()));
                Edit_activity.seek.setVisibility(View.VISIBLE);
                // Each click installs a new listener in place of the previous one; it reads the
                // static overlay view on every change, so it adjusts whichever overlay is current.
                Edit_activity.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // Progress is scaled by 2.5 and truncated: 15 gives 37, 40 gives 100, and
                        // 100 gives 250 of ImageView's 0 to 255 alpha range.
                        Edit_activity.overlay.setAlpha((int) (i * 2.5));
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Set after the listener is installed, so when the bar held another value the
                // listener fires and the new overlay starts at alpha 37.
                Edit_activity.seek.setProgress(15);
            }
        });
    }

    public void background(int position) {
        selectedPosition = position;
    }

    @Override
    public long getItemId(int position) {
        // Equal entries share the id of the first match found by indexOf.
        return overlayModel.indexOf(getItem(position));
    }

    @Override
    public int getItemCount() {
        return overlayModel.size();
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder
    {
        ImageView overlay_image;
        LinearLayout overlay_main;
        public ViewHolder1(View itemView) {
            super(itemView);
            overlay_main=itemView.findViewById(R.id.overlay_main);
            overlay_image=itemView.findViewById(R.id.overlay_image);
        }
    }

}
