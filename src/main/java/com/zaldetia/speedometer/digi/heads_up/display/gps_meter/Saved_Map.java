/*
 * Lists the routes stored through MapDatabaseHelper. Each row can copy its addresses to the
 * clipboard, share them, open driving directions in Google Maps, or be deleted. The list from
 * getRoutes is handed to SavedMapAdapter by reference, and deletions remove entries from that same
 * list. The adapter is an inner class, so its handlers use the activity's mapDatabase,
 * clipboardManager, startActivity and getPackageManager. The banner ad's pause, resume and destroy
 * follow the activity's lifecycle.
 */
package com.zaldetia.speedometer.digi.heads_up.display.gps_meter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bitapps19.trackinglocation.traveldirection.offline.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class Saved_Map extends android.support.v7.app.AppCompatActivity {
    AdView adView;

    /**
     * Failures are swallowed, so a layout missing savedmap_toolbar has no back arrow. The arrow
     * finishes the activity.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.savedmap_toolbar);

            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }



    /**
     * Set in onCreate and used by the adapter's copyToClipboard.
     */
    ClipboardManager clipboardManager;
    /**
     * Read in onCreate for the initial list and again by each row's delete button.
     */
    MapDatabaseHelper mapDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved__map);
        setupToolbar();

        adView = (AdView) findViewById(R.id.saved_adView);
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }
        });
        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        mapDatabase = new MapDatabaseHelper(this);
        List<SavedRoute> data = mapDatabase.getRoutes();
        // With no routes, only a toast is shown and no adapter is attached, so the list stays
        // blank until the activity is created again.
        if(data.size()==0)
        {
            Toast.makeText(getApplicationContext(), "No save Map found", Toast.LENGTH_SHORT).show();
            return;
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.saved_recycler);
        // The adapter keeps this exact list, so deletions in it change what getItemCount reports.
        SavedMapAdapter adapter = new SavedMapAdapter(getApplicationContext(), data);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);

    }
    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy. The null check covers an adView that was
        // never assigned.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Not static, so each instance holds the enclosing Saved_Map and reaches its fields and
     * methods.
     */
    public class SavedMapAdapter extends RecyclerView.Adapter {

        private Context context;
        List<SavedRoute> items;

        public SavedMapAdapter(Context context, List<SavedRoute> items) {

            this.context = context;
            this.items = items;
        }

        /**
         * Listeners are attached once per holder. They read getAdapterPosition() at click time, so a recycled
         * holder acts on the row it currently shows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView sourceText;
            TextView destinationText;
            ImageView mapButton;
            ImageView copyButton;
            ImageView shareButton;
            ImageView deleteButton;

            public ViewHolder(View itemView) {
                super(itemView);
                sourceText = (TextView) itemView.findViewById(R.id.database_source);
                destinationText = (TextView) itemView.findViewById(R.id.database_destination);
                mapButton = (ImageView) itemView.findViewById(R.id.map);
                copyButton = (ImageView) itemView.findViewById(R.id.copy_database);
                shareButton = (ImageView) itemView.findViewById(R.id.share_database);
                deleteButton = (ImageView) itemView.findViewById(R.id.delete_database);
                copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is four lines: "Source Address", the source, "Destination
                        // Address", the destination.
                        copyToClipboard("Source Address\n" +
                                items.get(getAdapterPosition()).source + "\n" + "Destination Address\n" + items.get(getAdapterPosition()).destination);


                    }

                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row leaves the list only when deleteRoute reports at least one row
                        // removed. The id is passed as a String. A row already removed, tapped again
                        // before the list is laid out, has no position and is left alone.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mapDatabase.deleteRoute(String.valueOf(items.get(getAdapterPosition()).id)) > 0) {
                            // The entry is removed from the list before notifyItemRemoved.
                            // RecyclerView then sees a count that already matches the change.
                            items.remove(getAdapterPosition());
                            SavedMapAdapter.this.notifyItemRemoved(getAdapterPosition());

                        } else
                            Toast.makeText(context, "Can not delete data! TRY AGAIN", Toast.LENGTH_SHORT).show();
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same four-line text as the copy button, sent with subject "Map" through
                        // a chooser.
                        String sharingMap = "Source Address\n" +
                                items.get(getAdapterPosition()).source + "\n" + "Destination Address\n" + items.get(getAdapterPosition()).destination;
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Map");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingMap);
                            // Any failure to start the chooser is shown as a toast rather than
                            // thrown. The activity starts it, as context is the application's.
                            startActivity(Intent.createChooser(sharingIntent, "Share Map "));
                        } catch (Exception e) {
                            Toast.makeText(context, "can not share Map", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds a directions URL from the stored coordinates as Java prints
                        // doubles. A start of (12.5, 77.25) and an end of (13.0, 80.1) give
                        // saddr=12.5,77.25&daddr=13.0,80.1 with travelmode=driving.
                        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + items.get(getAdapterPosition()).startLocation.latitude + "," +
                                items.get(getAdapterPosition()).startLocation.longitude + "&daddr=" +
                                items.get(getAdapterPosition()).endLocation.latitude + "," +
                                items.get(getAdapterPosition()).endLocation.longitude + "&travelmode=driving");
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Limits the intent to the Google Maps app. If nothing resolves it, the
                        // tap does nothing and shows no message.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(mapIntent);
                        }
                    }
                });
            }
        }
        /**
         * Puts data on the clipboard as plain text labelled "Copied Map". A failure gives a toast
         * instead of an exception.
         */
        private void copyToClipboard(String data) {
            try {
                ClipData clip = ClipData.newPlainText("Copied Map", data);
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Map copy to clipboard", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "can not copy Map", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns
            // SavedMapAdapter.ViewHolder.
            bindItem((SavedMapAdapter.ViewHolder) holder, position);
        }


        /**
         * Only the two texts are set here. Click handlers are attached once in the holder's
         * constructor and read the position when tapped.
         */
        public void bindItem(SavedMapAdapter.ViewHolder holder, int position) {
            holder.sourceText.setText(items.get(position).source);
            holder.destinationText.setText(items.get(position).destination);
        }

        public SavedMapAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false: the parent only provides layout parameters, and RecyclerView
            // adds the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.show_database, parent, false);
            return new SavedMapAdapter.ViewHolder(v);
        }

    }

}
