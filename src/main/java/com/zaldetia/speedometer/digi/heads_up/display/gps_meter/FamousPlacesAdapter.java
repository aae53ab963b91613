/*
 * Binds a list of PlaceItem entries to rows inflated from place_item, setting each row's picture
 * and title. Each row's click listener is set once, when its holder is created. It looks up the
 * item at the holder's current adapter position and starts Show_StreetView with that item's
 * LatLng, so a recycled row opens the place it currently shows.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;

import java.util.List;

/**
 * A row per place with its picture and title. Tapping a row opens Street View at the place.
 */
public class FamousPlacesAdapter extends RecyclerView.Adapter<FamousPlacesAdapter.ViewHolder> {

    private Context context;
    private List<PlaceItem> items;

    public FamousPlacesAdapter(Context context, List<PlaceItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * An inner class, so the click handler can reach the adapter's context and items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView placeImage;
        TextView placeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            placeImage = (ImageView) itemView.findViewById(R.id.place_image);
            placeTitle = (TextView) itemView.findViewById(R.id.place_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Show_StreetView.class);
                    // The LatLng travels as a Parcelable extra under this exact key, and any
                    // reader has to use the same spelling.
                    intent.putExtra("place_latlan", items.get(getAdapterPosition()).latLng);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.place_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // drawable is used as a resource id, so it must name an image resource.
        holder.placeImage.setImageResource(items.get(position).drawable);
        holder.placeTitle.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
