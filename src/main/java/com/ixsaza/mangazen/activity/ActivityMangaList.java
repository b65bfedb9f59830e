/*
 * Shows a three-column grid of manga entries loaded from a JSON endpoint picked by the "FROM"
 * intent extra, with a search bar that filters the grid through its adapter. onCreate checks
 * connectivity, starts MyTask with the chosen URL and then registers the search listener. MyTask
 * parses the response into mListItem on the main thread, and setDataLatest binds that list to a
 * new AdapterKomikList. Filtering is handed to that adapter, so typing before the data arrives
 * changes nothing.
 */
package com.ixsaza.mangazen.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.adapter.AdapterKomikList;
import com.ixsaza.mangazen.model.ModelKomikList;
import com.ixsaza.mangazen.utils.JsonUtils;
import com.ixsaza.mangazen.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityMangaList extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener  {
    RecyclerView recyclerView;
    AdapterKomikList adapterKomikList;
    ArrayList<ModelKomikList> mListItem;
    String from, genre;
    private MaterialSearchBar searchBar;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_list);
        from = getIntent().getStringExtra("FROM");

        recyclerView = findViewById(R.id.recyclerView);
        // Three columns per row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        mListItem = new ArrayList<>();

        // Connectivity is checked once for every source; a FROM value matching no branch starts
        // nothing and leaves an empty grid with no toast.
        if (JsonUtils.isNetworkAvailable(ActivityMangaList.this)) {


            if (from.equals("BEST")) {
                new MyTask().execute("http://api.content-host.example/anime/komik/api.php?manga_best_rate");
            } else if (from.equals("LATEST")) {
                new MyTask().execute("http://api.content-host.example/anime/komik/api.php?manga_latest");
            } else if (from.equals("POPULAR")) {
                new MyTask().execute("http://api.content-host.example/anime/komik/api.php?manga_popular");
            }else if(from.equals("GENRE")){
                // The genre extra is read only in this branch and appended to the query as
                // received.
                genre = getIntent().getStringExtra("GENRE");
                new MyTask().execute("http://api.content-host.example/anime/komik/api.php?manga_genre="+genre);
            }else if(from.equals("DAFTAR_LIST")){
                new MyTask().execute("http://api.content-host.example/anime/komik/api.php?manga_list");
            }

        }else{
            showToast(getString(R.string.network_msg));
        }

        // Runs after the task starts but before onPostExecute, so the adapter is still null here;
        // the null check in the watcher covers that gap.
        initSearch();
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns the body fetched from the first URL passed to execute.
            return JsonUtils.getJSONString(strings[0]);
        }

        /**
         * A parse error keeps the entries read so far and still binds them, with the no-data toast;
         * an empty or null body shows that toast instead.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Entries are read from a single top-level array; if that key is missing,
                    // nothing is added.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ModelKomikList latest = new ModelKomikList();

                        // Each getString throws when its key is missing, which stops the loop at
                        // that entry.
                        latest.setMangaId(objJson.getString("mid"));
                        latest.setMangaName(objJson.getString("manga_name"));
                        latest.setMangaImage(objJson.getString("manga_image"));
                        latest.setMangaGenre(objJson.getString("gen_names"));
                        latest.setMangaView(objJson.getString("total_views"));
                        latest.setMangaRate(objJson.getString("rating"));
                        mListItem.add(latest);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }

                // Also reached after a parse error, so any entries read before the failure are
                // still shown.
                setDataLatest();

            } else {
                showToast(getString(R.string.no_data_found));
            }
        }
    }

    public void setDataLatest() {
        // A new adapter wraps mListItem on each call.
        adapterKomikList = new AdapterKomikList(this, mListItem);
        recyclerView.setAdapter(adapterKomikList);
        recyclerView.setNestedScrollingEnabled(false);

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }




            public void initSearch(){
        searchBar = findViewById(R.id.searchView);
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);

        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter receives the query lowercased with the device's default
                // locale.
                String text = s.toString().toLowerCase(Locale.getDefault());
                // Null until the first setDataLatest, so typing before the data loads is ignored.
                if (adapterKomikList!= null) {
                    adapterKomikList.filter(text);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }


    @Override
    public void onSearchConfirmed(CharSequence text) {

    }

    @Override
    public void onButtonClicked(int buttonCode) {
        switch (buttonCode) {
            case MaterialSearchBar.BUTTON_NAVIGATION:
                break;
            case MaterialSearchBar.BUTTON_BACK:
                // The back button leaves search mode.
                searchBar.disableSearch();
                break;
        }
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }






    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing activity plays the slide animations.
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.out_right);
    }


}
