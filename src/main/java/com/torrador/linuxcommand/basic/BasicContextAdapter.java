/*
 * Turns a list of category entries into clickable rows in a RecyclerView. Each row shows an icon
 * looked up by name among the app's drawables, plus the entry's title. A tap logs a select-content
 * analytics event carrying the title. It then builds an intent for BasicViewActivity, with the
 * page name as "id" and the title as "title", and passes it with the activity to the interstitial
 * ad helper's showAd.
 */
package com.torrador.linuxcommand.basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.util.InterstitialAdHelper;

import java.util.List;

public class BasicContextAdapter extends RecyclerView.Adapter<BasicContextAdapter.BasicContextViewHolder> {

    /**
     * Kept as given, not copied; rows read it by position and its size is the item count.
     */
    private List<BasicContext> basicContextList;
    private Activity activity;
    private InterstitialAdHelper interstitialAdHelper;
    private FirebaseAnalytics firebaseAnalytics;

    public BasicContextAdapter(List<BasicContext> basicContextList, Activity activity) {
        this.basicContextList = basicContextList;
        this.activity = activity;
        // One ad helper and one analytics instance per adapter, shared by every row's click
        // listener.
        interstitialAdHelper = new InterstitialAdHelper(this.activity);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
    }

    @NonNull
    @Override
    public BasicContextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.basic_context_view, parent, false);
        return new BasicContextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicContextViewHolder holder, int position) {
        holder.bind(basicContextList.get(position));
    }

    @Override
    public int getItemCount() {
        return basicContextList.size();
    }

    class BasicContextViewHolder extends RecyclerView.ViewHolder {
        ImageView basicTypeIcon;
        TextView basicTypeTitle;
        LinearLayout basicContext;

        public BasicContextViewHolder(@NonNull View itemView) {
            super(itemView);
            basicTypeIcon = itemView.findViewById(R.id.basicTypeIcon);
            basicTypeTitle = itemView.findViewById(R.id.basicTypeTitle);
            basicContext = itemView.findViewById(R.id.basicContext);
        }

        public void bind(final BasicContext context) {
            // The icon string must name a drawable in this package, since getIdentifier yields 0
            // for an unknown name and getDrawable cannot load resource 0.
            int iconResource = activity.getResources().
                    getIdentifier(context.getIcon(), "drawable",
                            activity.getPackageName());
            Drawable iconDrawable = activity.getResources().getDrawable(iconResource);
            basicTypeIcon.setImageDrawable(iconDrawable);
            basicTypeTitle.setText(context.getTitle());

            // The listener is set again on each bind and captures the final parameter, so a
            // recycled holder opens the entry it currently shows.
            basicContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, BasicViewActivity.class);
                    // BasicViewActivity reads "id" as the page to load and "title" for its title
                    // bar.
                    intent.putExtra("id", context.getFileName());
                    intent.putExtra("title", context.getTitle());

                    Bundle bundle = new Bundle();
                    bundle.putString("Basic", context.getTitle());
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    // Here the third argument is false with a real intent; BasicViewActivity's
                    // back handling passes true with a null intent.
                    interstitialAdHelper.showAd(activity, intent, false);
                }
            });
        }
    }
}
