/*
 * Lists a command's manual sections, each a header button above a panel of rendered HTML that the
 * header toggles open and closed. As in the command list adapter, commandModelList is the
 * displayed list that search results are written into. commandModelListFull is a starting copy
 * that every search reads. The isFiltering flag links search and display: a search sets it, and
 * bind then opens every panel so the matches are visible.
 */
package com.torrador.linuxcommand.command;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrador.linuxcommand.R;

import java.util.ArrayList;
import java.util.List;

public class CommandDetailsAdapter extends RecyclerView.Adapter<CommandDetailsAdapter.CommandDetailsViewHolder> implements Filterable {

    /**
     * commandModelList is the caller's list itself and is cleared and refilled by publishResults;
     * commandModelListFull is a separate copy.
     */
    private List<CommandModel> commandModelList, commandModelListFull;
    private Activity activity;
    /**
     * Starts false; the first search sets it to true and no code here sets it back, so it stays
     * true for the rest of this adapter's life.
     */
    private boolean isFiltering;
    private FirebaseAnalytics firebaseAnalytics;

    public CommandDetailsAdapter(List<CommandModel> commandModelList, Activity activity) {
        this.commandModelList = commandModelList;
        this.activity = activity;
        commandModelListFull = new ArrayList<CommandModel>(commandModelList);
        this.isFiltering = false;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }


    @NonNull
    @Override
    public CommandDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View commandDetailsView = layoutInflater.inflate(R.layout.command_details_view, viewGroup, false);
        return new CommandDetailsViewHolder(commandDetailsView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommandDetailsViewHolder viewHolder, int i) {
        CommandModel commandModel = commandModelList.get(i);
        viewHolder.bind(commandModel);
    }

    @Override
    public int getItemCount() {
        return commandModelList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Set before matching, so the rows rebound after publishResults show their panels
            // open.
            isFiltering =  true;
            List<CommandModel> filteredList = new ArrayList<>();
            if(constraint == null || constraint.length() == 0){
                filteredList.addAll(commandModelListFull);
            }
            else{
                String filterValue = constraint.toString().toLowerCase().trim();
                for(CommandModel item: commandModelListFull){
                    // Matches against the panel's HTML string, not the header, so a query like
                    // "recursive" finds every section whose body mentions it.
                    if(item.getPanel().toLowerCase().contains(filterValue)){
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
            commandModelList.clear();
            commandModelList.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };



    class CommandDetailsViewHolder extends RecyclerView.ViewHolder{

        Button head;
        TextView panel;

        public CommandDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            panel = itemView.findViewById(R.id.panel);
        }

        public void bind(final CommandModel commandModel){
            // Only the displayed header is upper-cased; the stored text keeps its case for the
            // analytics event.
            head.setText(commandModel.getAccordion().toUpperCase());
            // Renders the stored markup as styled text.
            panel.setText(Html.fromHtml(commandModel.getPanel()));
            // Forces panels open once a search has run; otherwise a recycled view starts closed.
            if(isFiltering){
                panel.setVisibility(View.VISIBLE);
            }
            else{
                panel.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so the captured model always matches the row
            // currently shown.
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The header text is sent as the analytics value under the key
                    // "commandDetails".
                    bundle.putString("commandDetails", commandModel.getAccordion());
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // Toggles only this row's panel; the next bind resets it from isFiltering.
                    if(panel.getVisibility() == View.GONE){
                        panel.setVisibility(View.VISIBLE);
                    }
                    else{
                        panel.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
