/*
 * Shows one category page. The intent's "id" names an HTML file under basic/, which a background
 * task parses with jsoup into sections of code lines and link ranges and then hands to
 * BasicDetailsAdapter. The action bar search box feeds each text change into that adapter's filter
 * once it exists, and pressing back shows an interstitial ad through the helper.
 */
package com.torrador.linuxcommand.basic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.linuxcommand.ListGenerator;
import com.torrador.linuxcommand.R;
import com.torrador.linuxcommand.models.BasicModel;
import com.torrador.linuxcommand.models.Code;
import com.torrador.linuxcommand.models.Link;
import com.torrador.linuxcommand.util.BannerAdHelper;
import com.torrador.linuxcommand.util.InterstitialAdHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class BasicViewActivity extends AppCompatActivity {
    /**
     * Null until the fetch task finishes; the search listener checks for that.
     */
    BasicDetailsAdapter basicDetailsAdapter;
    InterstitialAdHelper interstitialAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app theme for this screen before the layout is set.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_basic_view);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        setTitle(intent.getStringExtra("title"));

        // The banner helper is only constructed; no reference to it is kept.
        new BannerAdHelper(this);
        interstitialAdHelper = new InterstitialAdHelper(this);

        // Only setup and starting the task are guarded here; parse errors are caught in getBasic
        // instead.
        try {
            RecyclerView basicDetailsRv = findViewById(R.id.basicDetailsRv);
            basicDetailsRv.setLayoutManager(new LinearLayoutManager(this));
            basicDetailsRv.setHasFixedSize(true);

            // Parses in the background; onPostExecute builds the list
            new FetchCommand(id).execute();

        } catch (Exception e) {
            Log.e("fetch problem", e.toString());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Requested after the default back handling, with no intent to start.
        interstitialAdHelper.showAd(this, null, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.search_command);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Done replaces the search key; submit returns false so default handling applies, and
        // filtering runs on every change of the text.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // No adapter yet while the page is still being read, or if loading failed.
                if (basicDetailsAdapter != null) {
                    basicDetailsAdapter.getFilter().filter(s);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread, so only
     * onPostExecute touches views.
     */
    private class FetchCommand extends AsyncTask<Void, Void, List<BasicModel>> {
        private String id;

        public FetchCommand(String id) {
            this.id = id;
        }

        @Override
        protected List<BasicModel> doInBackground(Void... voids) {
            return getBasic(id);
        }

        @Override
        protected void onPostExecute(List<BasicModel> basicModelList) {
            // id doubles as the adapter's type, which picks fixed icons for some pages; the list
            // may be empty or partial after a parse error.
            basicDetailsAdapter = new BasicDetailsAdapter(basicModelList, BasicViewActivity.this, id);
            ((RecyclerView) findViewById(R.id.basicDetailsRv)).setAdapter(basicDetailsAdapter);
        }

        // Parses the bundled HTML page into models; each ".item" becomes one entry
        private List<BasicModel> getBasic(String id) {
            String html = ListGenerator.getHtml(BasicViewActivity.this, "basic/" + id + ".html");
            List<BasicModel> basicModelList = new ArrayList<>();
            try {
                Document document = Jsoup.parse(html);
                Elements elements = document.select(".item");
                for (Element element : elements) {
                    Element iconElement = element.selectFirst(".icon");
                    Element titleElement = element.selectFirst("h3");
                    Elements codeElement = element.select(".code");
                    List<Code> codes = new ArrayList<>();
                    for (Element code : codeElement) {
                        List<Link> links = new ArrayList<>();
                        for (Element link : code.select("a")) {
                            String linkText = link.text();
                            // A mark put just before the link gives its own place in the text,
                            // even where the same word stands earlier in the line.
                            TextNode mark = new TextNode("\uFFFF");
                            link.before(mark);
                            // Offsets and the stored text both come from code.text(); example: in
                            // "ls ls" with the second word linked, begin is 3 and end 5.
                            int begin = code.text().indexOf('\uFFFF');
                            // Removing the mark restores the element, so later links and the
                            // stored text never contain it.
                            mark.remove();
                            links.add(new Link(linkText, begin, begin + linkText.length()));
                        }
                        codes.add(new Code(code.text(), links));
                    }
                    // selectFirst returns null when an item lacks an h3 or .icon child, and
                    // calling text() on it throws; the catch then ends parsing and keeps the items
                    // already added.
                    BasicModel basicModel = new BasicModel(titleElement.text(), iconElement.text(), codes);
                    basicModelList.add(basicModel);
                }
            } catch (Exception e) {
                // Errors are only printed, and the list built so far is still returned.
                System.out.println(e.toString());
            }
            return basicModelList;
        }
    }
}
