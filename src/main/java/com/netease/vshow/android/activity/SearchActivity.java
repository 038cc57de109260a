/*
 * Runs the anchor search screen: before a search it shows the saved recent keywords and the watch
 * history, and after a search it shows the matching anchors. Each text change goes to
 * onQueryChanged, which reschedules searchRunnable on the handler 500 ms later. The keyboard
 * search action goes through submitSearch to doSearch, which records the keyword, shows the
 * loading state and posts the request with this activity as callback, so the reply arrives in
 * onSuccess2 or onFailure. searchKeywords is shared with the history adapter; onDestroy saves it
 * to preferences as one comma-joined string and onCreate reads it back.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.SearchAnchorAdapter;
import com.netease.vshow.android.adapter.SearchAdapter;
import com.netease.vshow.android.database.WatchHistoryDao;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.SharedPrefs;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.view.LoadView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, JsonObjectCallback {

    ListView historyList;
    ListView resultList;
    private TextView clearButton;
    private ImageView clearButton2;
    EditText searchInput;
    ProgressBar progressBar;
    private InputMethodManager inputMethodManager;

    private SearchAdapter historyAdapter;
    SearchAnchorAdapter resultAdapter;
    private WatchHistoryDao watchHistoryManager;
    List<WatchHistory> watchHistory;
    
    /**
     * Recent keywords, oldest first. doSearch appends only keywords not already present, and when
     * the list already holds three or more it drops index 0 first; the 3 passed to the constructor
     * is only the starting capacity.
     */
    final List<String> searchKeywords = new ArrayList<String>(3);
    
    LoadView loadView;
    /**
     * Becomes true only at the end of onCreate, so updateEmptyView does nothing until the adapters
     * and views it touches exist.
     */
    private boolean initialized;
    
    /**
     * One runnable is reused for every keystroke, so removeCallbacks in onQueryChanged can cancel
     * the pending run before a new one is posted.
     */
    private final SearchRunnable searchRunnable = new SearchRunnable(this);
    private final Handler handler = new Handler();
    private final TextWatcher textWatcher =  new SearchTextWatcher(this);
    
    /**
     * Turns each array element into an Anchor in order. getLong, getInt, getString and getBoolean
     * throw JSONException when a required key is missing or has the wrong type, and that aborts
     * the whole list rather than skipping one entry. userId, roomName and familyAvatar are skipped
     * when absent or JSON null, roomType is read whenever the key exists, and plat falls back to
     * 0.
     */
    private List<Anchor> parseAnchors(JSONArray eachSearchAnchorsJSON) throws JSONException {
        List<Anchor> anchors = new ArrayList<Anchor>();
        for (int j = 0; j < eachSearchAnchorsJSON.length(); j++) {
            Anchor anchor = new Anchor();
            JSONObject oneAnchor = eachSearchAnchorsJSON.getJSONObject(j);
            if(!oneAnchor.isNull("userId"))
                anchor.setUserId(oneAnchor.getLong("userId"));
            anchor.setOwnerId(oneAnchor.getLong("ownerId"));
            anchor.setRoomId(oneAnchor.getInt("roomId"));
            anchor.setPlat(JsonOptionalReader.optInt(oneAnchor, "plat", 0));
            // The nick is HTML-unescaped before it is stored, so entities such as &amp; show as
            // their characters.
            anchor.setNick(StringUtils.unescapeHtml(
                    oneAnchor.getString("nick")).toString());
            anchor.setLive(oneAnchor.getBoolean("live"));
            anchor.setDuration(oneAnchor.getString("duration"));
            anchor.setCrowd(oneAnchor.getInt("crowd"));
            anchor.setCover(oneAnchor.getString("cover"));
            anchor.setAnchorType(oneAnchor.getInt("anchorType"));
            anchor.setBadge(oneAnchor.getString("badge"));
            anchor.setLevel(oneAnchor.getInt("level"));
            anchor.setAvatar(oneAnchor.getString("avatar"));
            anchor.setUserNum(oneAnchor.getLong("userNum"));
            if(oneAnchor.has("roomType"))
                anchor.setRoomType(oneAnchor.getInt("roomType"));
            if(!oneAnchor.isNull("roomName"))
                anchor.setRoomName(oneAnchor.getString("roomName"));
            if(!oneAnchor.isNull("familyAvatar"))
                anchor.setFamilyAvatar(oneAnchor.getString("familyAvatar"));
            anchors.add(anchor);
        }
        return anchors;
    }

    /**
     * The keyword is stored in the history before it is URL-encoded, so the list shows the text as
     * typed. Example: with history [a, b, c], searching d gives [b, c, d], and searching b leaves
     * the list unchanged, neither moving nor duplicating b.
     */
    private void doSearch(String keyWord) {
        DATracker.getInstance().trackEvent("search_real_search", "发现", "搜索结果");
        inputMethodManager.toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (!searchKeywords.contains(keyWord)) { 
            if (searchKeywords.size() >= 3) {
                searchKeywords.remove(0);
                searchKeywords.add(keyWord);
            } else {
                searchKeywords.add(keyWord);
            }
            historyAdapter.setHistory(searchKeywords);
        }
        // The history list is hidden and the spinner and loading panel shown before the request,
        // and onSuccess2 or onFailure resets them.
        historyList.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadView.startLoading();
        // Encodes the keyword as UTF-8 for the query string, so "a b" is sent as "a+b". Every Java
        // platform must support UTF-8, so the catch is not expected to run; if it did, the keyword
        // would be sent unencoded.
        try {
            keyWord = URLEncoder.encode(keyWord,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

        String url = "http://www.stream.example/spe-data/api/family/search.htm" + "?keyword="
                + keyWord;
        ApiClient.postObject(url, null, this);
    }
    
    /**
     * Shows the empty tip and hides the result list only when the result adapter holds no items.
     */
    public void updateEmptyView () {
        if (initialized) {
            if (resultAdapter.getCount() == 0) { 
                loadView.setPanelVisibility(View.VISIBLE);
                String tips = getResources().getString(2131100690);
                loadView.showEmptyTip();
                resultList.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Debounces typing: each call cancels the pending run and posts a new one with the latest
     * text. Example: three characters typed 100 ms apart lead to one run, 500 ms after the last.
     * An empty query hides the clear icon.
     */
    public void onQueryChanged(final String query) {
        if (TextUtils.isEmpty(query)) {
            clearButton2.setVisibility(View.INVISIBLE);
        } else {
            clearButton2.setVisibility(View.VISIBLE);
        }
        
        handler.removeCallbacks(searchRunnable);
        searchRunnable.setKeyword(query);
        handler.postDelayed(searchRunnable, 500);
    }

    /**
     * Parsing happens before the spinner is hidden, so a JSONException jumps straight to the error
     * layout. A non-empty list fills the adapter and hides the load view; an empty array clears
     * the adapter with null and shows the empty tip instead.
     */
    @Override
    public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
        try {
            List<Anchor> anchors = parseAnchors(response);
            progressBar.setVisibility(View.INVISIBLE);
            if (anchors.size() > 0) {
                resultAdapter.setAnchors(anchors);
                resultList.setVisibility(View.VISIBLE);
                loadView.hideAll();
            } else {
                resultAdapter.setAnchors(null);
                resultList.setVisibility(View.VISIBLE);
                loadView.setPanelVisibility(View.VISIBLE);
                String tips = getResources().getString(2131100691);
                loadView.showEmptyTip();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
            loadView.setPanelVisibility(View.VISIBLE);
            loadView.showErrorLayout();
        }
    }
    
    /**
     * Only a query that StringUtils.isBlank rejects as blank is searched; any other query only
     * shows a long toast.
     */
    public void submitSearch(String query) {
        if (!StringUtils.isBlank(query)) {
            doSearch(query);
        } else {
            Toast.makeText(this, getResources().getString(2131099858), Toast.LENGTH_LONG).show();
        }
    }
   
    @Override
    public void finish() {
        super.finish();
        // The custom exit animation is applied after super.finish so that it replaces the default
        // close transition.
        overridePendingTransition(2130968598, 2130968597);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button hides the keyboard before closing, so the keyboard is not left open over
            // the previous screen.
            case R.id.clearbutton:
                SystemUtil.hideSoftInput(this, searchInput);
                finish();
                break;
            case R.id.clearButton2:
                // Only empties the input; no search is started here.
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call has to come
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(2130903127);

        progressBar = (ProgressBar) findViewById(R.id.search_process);
        loadView = (LoadView) findViewById(R.id.loadView);
        watchHistoryManager = new WatchHistoryDao(this);

        SharedPrefs sharedPrefs = SharedPrefs.getInstance(this);
        String keywordsStr = sharedPrefs.getString(
                "key_words_search", "");
        if(!StringUtils.isBlank(keywordsStr)) {
	    	// The saved string is split on commas, the same separator joinWithComma uses when
	    	// onDestroy saves the list.
	    	String[] keywordArr = keywordsStr.split(",");
	 	 	for (String keyword : keywordArr) {
	 	 	    searchKeywords.add(keyword);
	 	 	}
        }
        watchHistory = watchHistoryManager.loadHistory();
        historyList = (ListView) findViewById(R.id.historyList);
        historyAdapter = new SearchAdapter(this, searchKeywords,
                watchHistory);
        historyList.setAdapter(historyAdapter);
        
        // The null check comes first so size() is never called on a null history; the empty tip
        // replaces the list when there is neither a keyword nor a watch record.
        if (watchHistory == null || (searchKeywords.size() == 0 && watchHistory.size() == 0)) {
        	historyList.setVisibility(View.INVISIBLE);
            loadView.setPanelVisibility(View.VISIBLE);
            String tips = getResources().getString(2131100690);
            loadView.showEmptyTip();
        } else {
        	historyList.setVisibility(View.VISIBLE);                // 显示历史记录
        }
        
        historyList.setOnItemClickListener(this);

        clearButton = (TextView) findViewById(R.id.clearbutton);
        clearButton2 = (ImageView) findViewById(R.id.clearButton2);
        clearButton.setOnClickListener(this);
        clearButton2.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.searchInput);
        // Keeps the typed text when the view state is saved and restored, for example across
        // rotation.
        searchInput.setFreezesText(true);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInput.setHintTextColor(0xaaffffff);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setHint(getResources().getString(2131100689));
        
        resultList = (ListView) findViewById(R.id.resultlist);
        resultAdapter = new SearchAnchorAdapter(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        initialized = true;
        
        loadView.setRetryListener(new SearchClickListener(this));
    };
    
    /**
     * An empty list is saved as an empty string, which onCreate skips as blank, so it restores no
     * keywords.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefs sharedPrefs = SharedPrefs.getInstance(this);
        if (searchKeywords.size() > 0) {
            sharedPrefs.putString("key_words_search", StringUtils.joinWithComma(searchKeywords));
        } else {
        	sharedPrefs.putString("key_words_search", "");
        }
    }

    /**
     * Consumes only the search action; returning false for any other action leaves it to the
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = searchInput.getText().toString();
            submitSearch(query);
            return true;
        }
        return false;
    }

    /**
     * The spinner is hidden and the error layout shown; the retry listener set in onCreate is the
     * way back from this state.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        Toast.makeText(this, getResources().getString(2131099913), Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.INVISIBLE);
        loadView.setPanelVisibility(View.VISIBLE);
        loadView.showErrorLayout();
    }

    /**
     * Both lists share this listener, so the parent id decides which list was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String query;
        WatchHistory result;
        switch (parent.getId()) {
        case R.id.resultlist:
            DATracker.getInstance().trackEvent("search_result_click", "发现", "点击搜索结果");
            final Anchor anchor = (Anchor)resultAdapter.getItem(position);
            ActivityNavigator.openLiveRoom(this, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
            break;
        case R.id.historyList:
            int itemViewType = historyAdapter.getItemViewType(position);
            switch (itemViewType) {
            // View type 0 is a keyword row: it only puts the keyword into the input and does not
            // search it directly.
            case 0:
                query = (String)historyAdapter.getItem(position);
                searchInput.setText(query);
                break;
            // View type 2 is a watch history row and opens its room; any other view type does
            // nothing.
            case 2:
                result = (WatchHistory) historyAdapter.getItem(position);
                ActivityNavigator.openLiveRoom(this, result.getRoomId(), result.getRoomType(), result.getPlat());
                break;
            }
            
            break;
        }
    }
}
