/*
 * Shows one command's manual as collapsible, searchable sections. onCreate reads the command title
 * from the "id" extra, sets up the list and starts FetchCommand. FetchCommand loads the page file
 * for that title in the background and splits it into header and panel pairs. When it finishes, it
 * installs a CommandDetailsAdapter. The search box filters that adapter once it exists.
 */
package com.torrador.linuxcommand.command;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.linuxcommand.ListGenerator;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.util.BannerAdHelper;
import com.torrador.linuxcommand.util.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CommandDetailsActivity extends AppCompatActivity {

    CommandDetailsAdapter commandAdapter;
    InterstitialAdHelper interstitialAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the inflated views are created with this theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_command_details);
        // The list screen's row click sets this title; it becomes both the screen title and part
        // of the page file path.
        String command = getIntent().getStringExtra("id");
        setTitle(command);
        new BannerAdHelper(this);
        interstitialAdHelper = new InterstitialAdHelper(this);
        // The catch covers only view setup and starting the task; errors while reading the page
        // are caught inside getCommandModel.
        try{
            RecyclerView commandRecyclerView = findViewById(R.id.commandDetailsRv);
            commandRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            commandRecyclerView.setHasFixedSize(true);
            // Parses off the main thread; onPostExecute sets the adapter with the full list.
            new FetchCommand(command).execute();
        }
        catch (Exception e){
            Log.e("fetch problem", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled back, passing no intent and true as the flag.
        interstitialAdHelper.showAd(this, null, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_command);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Sets the keyboard's action button to Done; queries take effect on every keystroke
        // through onQueryTextChange, not on submit.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the panel text of the sections, not their headers; there is no adapter
                // yet while the page is still being read, or if loading failed.
                if(commandAdapter != null){
                    commandAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
        // Returning true makes the inflated menu appear.
        return true;
    }


    private class FetchCommand extends AsyncTask<Void, Void, List<CommandModel>>{
        private String id;
        public FetchCommand(String id){
            this.id =  id;
        }

        @Override
        protected List<CommandModel> doInBackground(Void... voids) {
            return getCommandModel(id);
        }

        @Override
        protected void onPostExecute(List<CommandModel> commandModelList) {
            // onPostExecute runs on the main thread, so building the adapter and attaching it to
            // the view is allowed here.
            commandAdapter = new CommandDetailsAdapter(commandModelList, CommandDetailsActivity.this);
            ((RecyclerView) findViewById(R.id.commandDetailsRv)).setAdapter(commandAdapter);
        }

        private List<CommandModel> getCommandModel(String id){
            // For the title "ls" the path is "man/ls.html".
            String html = ListGenerator.getHtml(CommandDetailsActivity.this, "man/" + id + ".html");
            List<String> accordionList = new ArrayList<>();
            List<String> panelList = new ArrayList<>();
            List<CommandModel> commandModels = new ArrayList<>();
            try{
                Document doc = Jsoup.parse(html);
                Elements accordions = doc.select(".accordion");
                for(Element item: accordions){
                    // Header text has its markup dropped, while panels keep theirs so the adapter
                    // can render it with Html.fromHtml.
                    accordionList.add(item.text());
                }
                Elements panels = doc.select(".panel");
                for(Element item: panels){
                    panelList.add(item.html());
                }
                // Headers and panels are paired by position, so the i-th ".accordion" goes with
                // the i-th ".panel"; three of each yield three models. With fewer panels than
                // headers, get throws, the catch logs it, and the pairs built so far are returned.
                for(int i = 0; i < accordionList.size(); i++){
                    commandModels.add(new CommandModel(accordionList.get(i), panelList.get(i)));
                }
            }
            catch (Exception e){
                Log.e("jsoup", e.toString());
            }
            return commandModels;
        }
    }
}
