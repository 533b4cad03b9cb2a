/*
 * Shows the sections of one parsed page as collapsible cards and lets a search narrow them. Each
 * card has a header with an icon and upper-cased title, and a panel of up to ten code lines. Link
 * ranges in those lines become tappable spans that open the command detail screen with the link's
 * token. The adapter keeps the list it displays plus a copy of the full list made at construction;
 * the filter searches the copy and rewrites the displayed list in place, and once any search has
 * run every bound card shows its panel open.
 */
package com.torrador.linuxcommand.basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.command.CommandDetailsActivity;
import com.torrador.linuxcommand.models.BasicModel;
import com.torrador.linuxcommand.models.Code;
import com.torrador.linuxcommand.models.Link;

import java.util.ArrayList;
import java.util.List;

public class BasicDetailsAdapter extends RecyclerView.Adapter<BasicDetailsAdapter.BasicDetailsViewHolder> implements Filterable {
    /**
     * Displayed list, the same object the caller passed; publishResults clears and refills it, so
     * the caller's list changes too.
     */
    private List<BasicModel> basicModelList;
    /**
     * Snapshot taken in the constructor and read by every search, so emptying the displayed list
     * never loses entries.
     */
    private List<BasicModel> basicModelListFull;
    private Activity activity;
    /**
     * Set true by the first search and never reset in this class, even when the query is cleared
     * again.
     */
    private boolean isFiltering;
    /**
     * Page name; "oneliners" and "terminalgames" get fixed icons, any other value uses each
     * entry's own icon name.
     */
    private String type;
    private FirebaseAnalytics firebaseAnalytics;

    public BasicDetailsAdapter(List<BasicModel> basicModelList, Activity activity, String type) {
        this.basicModelList = basicModelList;
        this.activity = activity;
        this.type = type;
        basicModelListFull = new ArrayList<>(basicModelList);
        isFiltering = false;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
    }

    @NonNull
    @Override
    public BasicDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.basic_details_view, parent, false);
        return new BasicDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicDetailsViewHolder holder, int position) {
        holder.bind(basicModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return basicModelList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    class BasicDetailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the ten code views in the layout; an entry may have at most ten code lines,
         * since bind writes codeView[i] for each one.
         */
        int codeLength = 10;
        TextView[] codeView = new TextView[codeLength];
        LinearLayout head;
        LinearLayout panel;
        TextView title;
        ImageView imageView;

        public BasicDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            title = itemView.findViewById(R.id.title);
            panel = itemView.findViewById(R.id.panel);
            imageView = itemView.findViewById(R.id.titleIcon);
            codeView[0] = itemView.findViewById(R.id.code0);
            codeView[1] = itemView.findViewById(R.id.code1);
            codeView[2] = itemView.findViewById(R.id.code2);
            codeView[3] = itemView.findViewById(R.id.code3);
            codeView[4] = itemView.findViewById(R.id.code4);
            codeView[5] = itemView.findViewById(R.id.code5);
            codeView[6] = itemView.findViewById(R.id.code6);
            codeView[7] = itemView.findViewById(R.id.code7);
            codeView[8] = itemView.findViewById(R.id.code8);
            codeView[9] = itemView.findViewById(R.id.code9);
        }

        public void bind(final BasicModel basicModel) {
            if (type.equals("oneliners")) {
                Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.one_liners);
                imageView.setImageDrawable(iconDrawable);
            } else if (type.equals("terminalgames")) {
                Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.games);
                imageView.setImageDrawable(iconDrawable);
            } else {
                // The entry's icon must name a drawable here; getIdentifier returns 0 for an
                // unknown name, which getDrawable cannot load.
                int iconResource = activity.getResources().
                        getIdentifier(basicModel.getIcon(), "drawable",
                                activity.getPackageName());
                Drawable iconDrawable = activity.getResources().getDrawable(iconResource);
                imageView.setImageDrawable(iconDrawable);
            }

            title.setText(basicModel.getTitle().toUpperCase());
            int i = 0;
            // i counts the code views filled, in order, and the loop further down hides the rest.
            for (Code code : basicModel.getCode()) {
                final SpannableString spannableString = new SpannableString(code.getCode());
                List<Link> links = code.getLinks();
                // Begin and end are character offsets into this line's text, computed by the
                // parser in BasicViewActivity against the same text.
                for (final Link link : links) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            Intent intent = new Intent(activity, CommandDetailsActivity.class);
                            intent.putExtra("id", link.getToken());
                            activity.startActivity(intent);
                        }
                    };
                    // setSpan throws if the offsets fall outside the text;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted
                    // at its edges.
                    spannableString.setSpan(clickableSpan, link.getBegin(), link.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                codeView[i].setText(spannableString);
                // LinkMovementMethod is what lets the clickable spans receive taps.
                codeView[i].setMovementMethod(LinkMovementMethod.getInstance());
                // A recycled holder may have hidden this view for an earlier item
                codeView[i].setVisibility(View.VISIBLE);
                i++;
            }
            // Once any search has run, panels are forced open so matches are visible without a
            // tap; otherwise a recycled row starts closed.
            if (isFiltering) {
                panel.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.GONE);
            }
            // Example: an entry with three code lines leaves i at 3, so views 3 through 9 are
            // hidden.
            while (i < codeLength) {
                codeView[i].setVisibility(View.GONE);
                i++;
            }
            // The header toggles whatever state bind left, so after a search the first tap closes
            // an open panel; each tap also logs the title.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("basicDetails", basicModel.getTitle());
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    if (panel.getVisibility() == View.GONE) {
                        panel.setVisibility(View.VISIBLE);
                    } else {
                        panel.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults touches the displayed list.
     */
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            isFiltering = true;
            List<BasicModel> filteredList = new ArrayList<>();
            // A null or empty query restores every entry from the snapshot, in its original order.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(basicModelListFull);
            } else {
                // Matching is a case-insensitive substring test on code lines only, not titles; "
                // LS" becomes "ls" and matches a line "ls -la".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (BasicModel basicModel : basicModelListFull) {
                    List<Code> codes = basicModel.getCode();
                    for (Code code : codes) {
                        if (code.getCode().toLowerCase().contains(filterPattern)) {
                            filteredList.add(basicModel);
                            // Stopping at the first matching line adds each entry at most once.
                            break;
                        }
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list object is refilled rather than replaced; notifyDataSetChanged rebinds every
            // row, which reapplies the open-panel rule.
            basicModelList.clear();
            basicModelList.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };
}
