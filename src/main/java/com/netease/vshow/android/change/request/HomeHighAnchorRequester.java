/*
 * Loads a list of anchors through BoboApiClient.loadSongList and shows it as one section. That
 * section is a header followed by a single type 12 wrapper holding the whole list. fetch passes 1,
 * 6 and this as the callback. handleObjectResponse stores the parsed data.songList with setItems,
 * and run builds the section from it.
 */
package com.netease.vshow.android.change.request;

import android.content.res.Resources;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ChangeEntity;
import com.netease.vshow.android.change.entity.IntentEntity;
import com.netease.vshow.android.change.entity.MessageWrapper;
import com.netease.vshow.android.change.list.AbstractListManager;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：点歌达人
 */
public class HomeHighAnchorRequester extends BaseListRequester {


    public HomeHighAnchorRequester(AbstractListManager dataManager, int vType) {
        super(dataManager, vType);
    }

    @Override
    public void onRefreshArray(String domain, JSONArray json) {

    }

    @Override
    public void handleObjectResponse(String domain, JSONObject json) {
        Logger.logInfoWithTag("change", " change onSuccess HomeHighAnchorRequester: " + json);
        try {
            JSONObject data = null;
            // A reply without "data" or "songList" throws JSONException, so setItems is skipped
            // and the stored items are left unchanged.
            data = json.getJSONObject("data");

            JSONArray highAnchor = data.getJSONArray("songList");
            List<ChangeEntity> list = ChangeJsonParser.parseRoomList(highAnchor);
            setItems(list);
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetch(Object... whatever) {
        // The arguments are fixed, so each fetch issues the same request. No doRequest override
        // appears here for later pages.
        BoboApiClient.loadSongList(1, 6, this);
    }

    @Override
    public void run(Object... whatever) {
        if (!isEmpty()){
            List<ChangeEntity> inputs = (ArrayList<ChangeEntity>) items;
            addHighAnchorRows(inputs);
        }
    }

    /**
     * A null or empty list adds neither the header nor the list wrapper. The header has a title
     * and an icon but no category or intent.
     */
    private void addHighAnchorRows(List<ChangeEntity> array) {
        if (array != null && !array.isEmpty()) {
            final Resources resources = activity.getResources();

            IntentEntity intentEntity = new IntentEntity();
            intentEntity.setAction(resources.getString(R.string.high_anchor_list));
            intentEntity.setFlags(R.drawable.home_section_highsonger);
            MessageWrapper message = new MessageWrapper(3, intentEntity);

            addItem(message);

            addItem(new MessageWrapper(12, array));
        }
    }
}
