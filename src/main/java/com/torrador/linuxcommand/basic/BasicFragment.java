/*
 * Builds the fixed list of thirteen categories for the Basic screen and shows them in a vertical
 * RecyclerView through BasicContextAdapter. Each entry pairs a drawable name, a page name that
 * BasicViewActivity turns into the path basic/<name>.html for ListGenerator.getHtml, and a title
 * shown on the row.
 */
package com.torrador.linuxcommand.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.linuxcommand.R;

import java.util.ArrayList;
import java.util.List;

public class BasicFragment extends Fragment {
    BasicContextAdapter basicContextAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic, container, false);
        getActivity().setTitle("Basic");

        // Insertion order is display order. Arguments are icon, page name, title; each page name
        // needs a matching HTML file, and "oneliners" and "terminalgames" also match checks in
        // BasicDetailsAdapter that pick fixed icons.
        List<BasicContext> basicContextList = new ArrayList<BasicContext>();
        basicContextList.add(new BasicContext("bctx_one_liners", "oneliners", "One-liners"));
        basicContextList.add(new BasicContext("bctx_system_information", "systeminformation", "System Information"));
        basicContextList.add(new BasicContext("bctx_system_control", "ssystemcontrol", "System Control"));
        basicContextList.add(new BasicContext("bctx_user_group", "usersgroups", "Users/Groups"));
        basicContextList.add(new BasicContext("bctx_file_folder", "filesfolders", "Files/Folders"));
        basicContextList.add(new BasicContext("bctx_network", "network", "Network"));
        basicContextList.add(new BasicContext("bctx_search_find", "searchfind", "Search/Find"));
        basicContextList.add(new BasicContext("bctx_git", "git", "GIT"));
        basicContextList.add(new BasicContext("bctx_ssh", "ssh", "SSH"));
        basicContextList.add(new BasicContext("bctx_video_audio", "videoaudio", "Video/Audio"));
        basicContextList.add(new BasicContext("bctx_package_maneger", "packagemanager", "Package Manager"));
        basicContextList.add(new BasicContext("bctx_hacking_tools", "hackingtools", "Hacking Tools"));
        basicContextList.add(new BasicContext("bctx_terminal_games", "terminalgames", "Terminal Games"));

        RecyclerView basicContextRV = view.findViewById(R.id.basicContextRV);
        basicContextRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is built once and never changes size here, which is what setHasFixedSize relies
        // on.
        basicContextRV.setHasFixedSize(true);


        // The adapter uses the hosting activity for resources, analytics, ads and starting the
        // detail screen.
        basicContextAdapter = new BasicContextAdapter(basicContextList, getActivity());
        basicContextRV.setAdapter(basicContextAdapter);

        return view;
    }


}
