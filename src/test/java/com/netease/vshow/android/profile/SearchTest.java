/*
 * Robolectric tests of the search screen against the test backend. A keyword submitted through the
 * editor's search action must bring back the matching anchor, while a blank keyword must only
 * raise a toast.
 */
package com.netease.vshow.android.profile;

import com.netease.vshow.android.AppDriver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Job 4: searching anchors by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void keywordFindsTheAnchor() throws Exception {
        SearchActivity a = ProfileTestSupport.start(SearchActivity.class, null);
        EditText input = a.findViewById(R.id.searchInput);
        input.setText("阿杰");
        // The search is fired through the editor action with IME_ACTION_SEARCH, the same path the
        // keyboard's search key takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor("the search result", () -> AppDriver.shows(a, "阿杰"));
    }

    @Test
    public void blankKeywordIsNotSent() {
        SearchActivity a = ProfileTestSupport.start(SearchActivity.class, null);
        EditText input = a.findViewById(R.id.searchInput);
        // Spaces only, not empty text, so the screen must treat whitespace as blank; the toast
        // must appear within the editor action itself, because the assert follows with no wait.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(2131099858), ShadowToast.getTextOfLatestToast());
    }
}
