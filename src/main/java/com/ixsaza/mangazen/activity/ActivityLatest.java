/*
 * Shows a single-column list of anime entries fetched from a JSON endpoint picked by the "FROM"
 * intent extra, and filters that list in place as the user types in the search bar. onCreate
 * starts a background download. MyTask parses the response into mListItem on the main thread,
 * copies every field into parallel snapshot arrays, and calls setDataLatest, which binds mListItem
 * to one of two adapters. The search watcher rebuilds mListItem from those arrays on each
 * keystroke, so nothing matches until a load has filled them. An interstitial ad is loaded at
 * creation and shown from onRestart.
 */
package com.ixsaza.mangazen.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.benkkstudio.bsmob.BSMob;
import com.ixsaza.mangazen.R;
import com.ixsaza.mangazen.adapter.AdapterLatest;
import com.ixsaza.mangazen.adapter.AdapterListAnime;
import com.ixsaza.mangazen.model.ModelLatest;
import com.ixsaza.mangazen.utils.Constant;
import com.ixsaza.mangazen.utils.JsonUtils;
import com.ixsaza.mangazen.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uc.benkkstudio.abenkgdprlibrary.AbenkGDPR;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityLatest extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {
    RecyclerView recyclerView;
    BSMob bsMob;
    /**
     * Counts restarts since the ad was last shown; it is reset only when the ad is shown.
     */
    int INTER_COUNT = 0;
    AdapterLatest adapterLatest;
    ArrayList<ModelLatest> mListItem;
    /**
     * from selects both the endpoint and the adapter type; genre is only used by the GENRE
     * request.
     */
    String from, genre;
    ModelLatest modelLatest;
    public AdapterListAnime adapterListAnime;
    /**
     * Parallel lists: index i of each list holds one field of the i-th loaded item, so they must
     * always be appended together and in the same order.
     */
    ArrayList<String> setCategoryName, setAnimeStatus, setCategoryId, setCategoryImageUrl, setGenreList,setTotalViews, setDescription, setRating;
    /**
     * Array copies of the lists above with the same index alignment; the search watcher reads only
     * these.
     */
    String[] stringCategoryName, stringAnimeStatus, stringCategoryId, stringCategoryImageUrl, stringGenreList, stringTotalViews, stringDescription, stringRating;
    private MaterialSearchBar searchBar;
    int textlength = 0;
    private List<String> lastSearches;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before it is attached lets the font wrapper apply to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        searchBar = findViewById(R.id.searchView);
        // The listener is registered before any data arrives; typing before the load finishes
        // scans empty arrays and shows an empty list.
        initSearch();

        bsMob = new BSMob.AdmobInterstitial(this)
                .setAdRequest(AbenkGDPR.getAdRequest(this))
                .setIntersttitialId(Constant.inter_id)
                .repeatRequest(true)
                .build();
        // Loading now lets the ad be ready by the time onRestart asks for it.
        bsMob.load();

        setCategoryName = new ArrayList<>();
        setAnimeStatus = new ArrayList<>();
        setCategoryId = new ArrayList<>();
        setCategoryImageUrl = new ArrayList<>();
        setGenreList = new ArrayList<>();
        setTotalViews = new ArrayList<>();
        setDescription = new ArrayList<>();
        setRating = new ArrayList<>();

        // Each array starts at length 0. List.toArray returns a new array of the list's size when
        // the one passed is too short, so these only give toArray a typed, non-null argument.
        stringCategoryName = new String[setCategoryName.size()];
        stringAnimeStatus = new String[setAnimeStatus.size()];
        stringCategoryId = new String[setCategoryId.size()];
        stringCategoryImageUrl = new String[setCategoryImageUrl.size()];
        stringGenreList = new String[setGenreList.size()];
        stringTotalViews = new String[setTotalViews.size()];
        stringDescription = new String[setDescription.size()];
        stringRating = new String[setRating.size()];

        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        mListItem = new ArrayList<>();

        // A value that matches none of the branches below starts no download and shows no toast,
        // leaving the list empty.
        from = getIntent().getStringExtra("FROM");
        genre = getIntent().getStringExtra("GENRE");

        // Every branch checks connectivity first and shows the network toast instead of fetching;
        // only GENRE appends the genre extra to the query.
        if (from.equals("GENRE")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?cat_list_genre=" + genre);
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if (from.equals("HOME")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?cat_list");
            } else {
                showToast(getString(R.string.network_msg));
            }
        } else if (from.equals("ACTION")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?action");
            }
            else {
                showToast(getString(R.string.network_msg));
            }
        } else if (from.equals("MOVIE")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?movie");
            }
            else {
                showToast(getString(R.string.network_msg));
            }
        } else if (from.equals("BEST")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?best_rated");
            }
            else {
                showToast(getString(R.string.network_msg));
            }
        } else if (from.equals("DAFTAR_LIST")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?anime_list");
            }
            else {
                showToast(getString(R.string.network_msg));
            }
        }
        else if (from.equals("ONGOING")) {
            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute("http://api.content-host.example/anime/api.php?cat_list_ongoing");
            } else {
                showToast(getString(R.string.network_msg));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // First restart gives 1 and the second gives 2, which resets the count and shows the ad
        // when the resume flag is on. With the flag off, the count moves on to 3, 4 and so on, and
        // no later restart in this instance shows the ad.
        INTER_COUNT++;
        if (INTER_COUNT == 2) {
            if (Constant.ENABLE_RESUME) {
                INTER_COUNT = 0;
                bsMob.show();
            }
        }
    }

    /**
     * Fetches the response body off the main thread and parses it in onPostExecute, where the
     * views and lists can be touched.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL passed to execute is fetched.
            return JsonUtils.getJSONString(strings[0]);
        }

        /**
         * Runs on the main thread. A null or empty response shows the no-data toast; a parse error
         * shows it too, and keeps the items added before the failing entry and still shows them.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {

                try {
                    JSONObject mainJson = new JSONObject(result);
                    // All entries sit under a single top-level array; if that key is missing, the
                    // exception is thrown before any item is added.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ModelLatest latest = new ModelLatest();

                        // getString throws when a key is missing, which ends the loop at that
                        // entry.
                        latest.setCategoryName(objJson.getString("category_name"));
                        latest.setAnimeStatus(objJson.getString("anime_status"));
                        latest.setCategoryId(objJson.getString("cid"));
                        latest.setCategoryImageUrl(objJson.getString("category_image"));
                        latest.setGenreList(objJson.getString("gen_names"));
                        latest.setTotalViews(objJson.getString("total_views"));
                        latest.setDescription(objJson.getString("category_description"));
                        latest.setRating(objJson.getString("rating"));

                        // Items are appended to whatever mListItem already holds.
                        mListItem.add(latest);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_data_found));
                }

                // Keep a full copy of the loaded items for the search filter
                for (int i = 0; i < mListItem.size(); i++) {
                    modelLatest = mListItem.get(i);

                    setCategoryName.add(modelLatest.getCategoryName());
                    // Re-running toArray after each add keeps the array the same length as its
                    // list; after three items every array has length 3, in load order.
                    stringCategoryName = setCategoryName.toArray(stringCategoryName);

                    setAnimeStatus.add(modelLatest.getAnimeStatus());
                    stringAnimeStatus = setAnimeStatus.toArray(stringAnimeStatus);

                    setCategoryId.add(modelLatest.getCategoryId());
                    stringCategoryId = setCategoryId.toArray(stringCategoryId);

                    setCategoryImageUrl.add(modelLatest.getCategoryImageUrl());
                    stringCategoryImageUrl = setCategoryImageUrl.toArray(stringCategoryImageUrl);

                    setGenreList.add(modelLatest.getGenreList());
                    stringGenreList = setGenreList.toArray(stringGenreList);

                    setTotalViews.add(modelLatest.getTotalViews());
                    stringTotalViews = setTotalViews.toArray(stringTotalViews);

                    setDescription.add(modelLatest.getDescription());
                    stringDescription = setDescription.toArray(stringDescription);

                    setRating.add(modelLatest.getRating());
                    stringRating = setRating.toArray(stringRating);
                }

                setDataLatest();

            } else {
                showToast(getString(R.string.no_data_found));
            }
        }
    }

    /**
     * Builds a fresh adapter on mListItem itself on every call, so the view always shows the
     * current list contents; the search watcher relies on this after rebuilding the list. Only
     * DAFTAR_LIST uses the list-style adapter.
     */
    public void setDataLatest() {
        if(from.equals("DAFTAR_LIST")){
            adapterListAnime = new AdapterListAnime(this, mListItem);
            recyclerView.setAdapter(adapterListAnime);
            // Nested scrolling is turned off so the RecyclerView sends no nested scroll events to
            // a scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        }else {
            adapterLatest = new AdapterLatest(this, mListItem);
            recyclerView.setAdapter(adapterLatest);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing activity plays the slide animations instead of the
        // default transition.
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.out_right);
    }

    public void initSearch() {
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("LOG_TAG", getClass().getSimpleName() + " text changed " + searchBar.getText());
                // Length of the current query, compared with each name below.
                textlength = searchBar.getText().length();
                // mListItem is cleared and refilled from the snapshot arrays, which keep the full
                // load. An empty query is contained in every name, so clearing the text restores
                // all items.
                mListItem.clear();
                for (int i = 0; i < stringCategoryName.length; i++) {
                    // Names shorter than the query are skipped, since they cannot contain it.
                    if (textlength <= stringCategoryName[i].length()) {
                        // Case-insensitive substring match: the query "RU" keeps "Naruto", because
                        // "naruto" contains "ru".
                        if (stringCategoryName[i].toLowerCase().contains(searchBar.getText().toLowerCase())) {
                            // Each match gets a new model built from the fields at the same index
                            // i.
                            ModelLatest model = new ModelLatest();

                            model.setCategoryName(stringCategoryName[i]);
                            model.setDescription(stringDescription[i]);
                            model.setAnimeStatus(stringAnimeStatus[i]);
                            model.setCategoryId(stringCategoryId[i]);
                            model.setCategoryImageUrl(stringCategoryImageUrl[i]);
                            model.setGenreList(stringGenreList[i]);
                            model.setTotalViews(stringTotalViews[i]);
                            model.setRating(stringRating[i]);

                            mListItem.add(model);
                        }
                    }
                }
                setDataLatest();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
                // The back button leaves search mode; the filtering itself happens in the text
                // watcher.
                searchBar.disableSearch();
                break;
        }
    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }
}
