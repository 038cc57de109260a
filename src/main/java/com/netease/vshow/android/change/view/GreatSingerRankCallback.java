/*
 * Parses a rank-list reply and appends each entry to the rank list view with its 1-based place.
 * Request failures are ignored.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.entity.ItemEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;

import java.util.List;

class GreatSingerRankCallback implements JsonArrayCallback {

    final GreatSingerRankListView view;

    GreatSingerRankCallback(GreatSingerRankListView greatSingerRankListView) {
        view = greatSingerRankListView;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s1) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject jsonobject) {
        List<ItemEntity> list = ChangeJsonParser.parseGreatSingerRankList(jsonobject);
        // A null parse result is only logged. An empty list adds nothing.
        if (list == null) {
            Logger.logInfo("requestGreatSingerRank+->greatSingerRankEntityList == null");
        } else {
            for (int n = 0; n < list.size(); n++) {
                // Places are index plus one. For example, a three-entry list adds places 1, 2 and
                // 3 in reply order.
                view.addRankItem(list.get(n), n + 1);
            }
        }
    }

}
