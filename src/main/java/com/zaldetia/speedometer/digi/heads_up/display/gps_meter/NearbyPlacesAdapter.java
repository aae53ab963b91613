/*
 * Shows a mixed list of category rows and banner-ad rows drawn from the same PlaceItem list.
 * getItemViewType marks each position as an ad or a place, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either loads a fresh ad or sets the icon and title. A
 * place row's click reads the static currentLocation kept by Nearby_Places_tab at that moment. It
 * builds a geo: search for the row's title around that point and hands it to the Google Maps app,
 * if the app is installed.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Category rows open Google Maps searching that category around the current location. Entries
 * made of drawable 100 and title "rectangle" are banner ad rows.
 */
public class NearbyPlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder checks.
     */
    private static final int TYPE_PLACE = 0;
    private static final int TYPE_AD = 1;

    private Context context;
    private List<PlaceItem> items;

    public NearbyPlacesAdapter(Context context, List<PlaceItem> items) {
        this.context = context;
        this.items = items;
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public PlaceHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.nearby_icon);
            title = (TextView) itemView.findViewById(R.id.nearby_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0,0 until a fix arrives, as the screen's search button does.
                    double lat = 0, lng = 0;
                    // Read at click time rather than bind time, so a location that arrives after
                    // the list is shown is still used.
                    if (Nearby_Places_tab.currentLocation != null) {
                        lat = Nearby_Places_tab.currentLocation.latitude;
                        lng = Nearby_Places_tab.currentLocation.longitude;
                    }
                    // Example: at 12.5, 3.25, a row titled Hotels gives geo:12.5,3.25?q=Hotels.
                    Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + items.get(getAdapterPosition()).title);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // When no app takes the intent, the tap does nothing instead of throwing
                    // ActivityNotFoundException.
                    if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(mapIntent);
                    }
                }
            });
        }
    }

    public class AdHolder extends RecyclerView.ViewHolder {
        AdView adView;

        public AdHolder(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.nearby_row_adView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PlaceItem item = items.get(position);
        // Both tests must hold; a category with drawable 100 but any other title stays a place
        // row.
        return item.drawable == 100 && "rectangle".equals(item.title) ? TYPE_AD : TYPE_PLACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.nearby_ad_item, parent, false));
        }
        return new PlaceHolder(inflater.inflate(R.layout.nearby_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes by holder class, which follows the view type chosen for this position;
        // every bind of an ad row sends a new ad request.
        if (holder instanceof AdHolder) {
            ((AdHolder) holder).adView.loadAd(new AdRequest.Builder().build());
        } else {
            PlaceHolder placeHolder = (PlaceHolder) holder;
            placeHolder.icon.setImageResource(items.get(position).drawable);
            placeHolder.title.setText(items.get(position).title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
