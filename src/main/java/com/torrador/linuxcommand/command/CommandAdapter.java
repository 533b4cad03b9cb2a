/*
 * Shows the command list as rows of title, description and icon, and narrows it by search text.
 * The adapter keeps two lists. commandList is the caller's list: the RecyclerView reads it, and
 * each search result is written back into it. commandListFull is a copy taken at construction, and
 * every search starts from it. Tapping a row logs an analytics event and hands a details intent,
 * keyed by the command title, to the interstitial ad helper.
 */
package com.torrador.linuxcommand.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.torrador.linuxcommand.util.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.List;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> implements Filterable {

    /**
     * This is the same list object the caller passed in; publishResults clears and refills it, so
     * the caller's list holds the filtered contents too.
     */
    private List<Command> commandList;
    /**
     * Snapshot of the starting list that searches always read from, so clearing commandList never
     * loses items for later queries.
     */
    private List<Command> commandListFull;
    private Activity activity;
    private InterstitialAdHelper interstitialAdHelper;
    private FirebaseAnalytics firebaseAnalytics;

    public CommandAdapter(List<Command> commandList, Activity activity){
        this.commandList = commandList;
        this.activity = activity;
        // The copy is taken before any filtering, so the constructor must receive the complete
        // list.
        commandListFull = new ArrayList<Command>(commandList);
        interstitialAdHelper = new InterstitialAdHelper(activity);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @NonNull
    @Override
    public CommandViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View commandView = layoutInflater.inflate(R.layout.command_view, viewGroup, false);
        return new CommandViewHolder(commandView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommandViewHolder viewHolder, int i) {
        Command command = commandList.get(i);
        viewHolder.bind(command);
    }

    @Override
    public int getItemCount() {
        return commandList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // Filter from search
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Command> filteredList = new ArrayList<>();
            if(constraint == null || constraint.length() == 0){
                filteredList.addAll(commandListFull);
            }
            else{
                // The query is lowercased and trimmed, and titles are lowercased, so " LS "
                // becomes "ls" and matches "lsblk". A query of only spaces is not empty here; it
                // trims to "" and matches every title.
                String filterValue = constraint.toString().toLowerCase().trim();
                for(Command item: commandListFull){
                    if(item.getTitle().toLowerCase().contains(filterValue)){
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            commandList.clear();
            // Writes the result into the displayed list in place, then redraws every row.
            commandList.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };

    class CommandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout commandView;
        ImageView commandType;
        TextView title, description;
        public CommandViewHolder(View view) {
            super(view);
            commandView = view.findViewById(R.id.command_item);
            commandType = view.findViewById(R.id.commandType);
            title = view.findViewById(R.id.titleView);
            description = view.findViewById(R.id.descriptionView);
        }

        public void bind(final Command command) {
            title.setText(command.getTitle());
            description.setText(command.getDescription());
            commandView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CommandDetailsActivity.class);
                    // The title is the only key passed; the details screen reads it back as "id"
                    // to locate its page file.
                    intent.putExtra("id", command.getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", command.getTitle());
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The intent is not started here; it is given to showAd together with the
                    // activity.
                    interstitialAdHelper.showAd(activity, intent, false);
                }
            });

            // Icon code "1" and any code not listed keep the keyboard drawable; only "2" and "3"
            // pick the other two.
            int resource = R.drawable.cmd_kyeboard;
            switch(command.getIcon()){
                case "1":
                    resource = R.drawable.cmd_kyeboard;
                    break;
                case "2":
                    resource = R.drawable.shield;
                    break;
                case "3":
                    resource = R.drawable.games;
                    break;

            }
            commandType.setImageDrawable(activity.getResources().getDrawable(resource));
        }
    }
}
