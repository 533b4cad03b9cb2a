/*
 * Hosts the main command list. onCreateView builds a CommandAdapter over the list from
 * ListGenerator, and the action bar search box feeds each query change into that adapter's filter.
 */
package com.torrador.linuxcommand.command;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.linuxcommand.ListGenerator;
import com.torrador.linuxcommand.R;

public class CommandsFragment extends Fragment {
    CommandAdapter commandAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu below to be called and the search item to appear.
        setHasOptionsMenu(true);
        getActivity().setTitle("Commands");
        View view = inflater.inflate(R.layout.fragment_commands, container, false);
        RecyclerView commandRecyclerView = view.findViewById(R.id.commandRv);
        commandRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so
        // content changes need not resize it.
        commandRecyclerView.setHasFixedSize(true);
        // The activity serves both as the context for loading the list and as the activity that
        // rows start the details screen from.
        commandAdapter = new CommandAdapter(ListGenerator.getCommandList(getActivity()), getActivity());
        commandRecyclerView.setAdapter(commandAdapter);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.actionbar_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_command);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Uses the same menu and keyboard setting as the details screen; filtering happens on each
        // keystroke, and submit does nothing extra.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Relies on commandAdapter having been set in onCreateView; an empty query
                // restores the full list.
                commandAdapter.getFilter().filter(s);
                return false;
            }
        });
    }
}
