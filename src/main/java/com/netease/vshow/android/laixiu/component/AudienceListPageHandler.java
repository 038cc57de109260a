/*
 * Handles one page of the audience list. It stores the limit and count from the reply and parses
 * the user list. It then sets the pull-to-refresh mode, merges new users into owner.audiences and
 * redraws the grid. It also advances pageOffset, which AudienceListRefreshListener reads for the
 * next request.
 */
package com.netease.vshow.android.laixiu.component;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.laixiu.entity.Audience;
import com.netease.vshow.android.laixiu.g.BaseRespListener;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class AudienceListPageHandler extends BaseRespListener {
    final LiveAudiencesComponent owner;

    AudienceListPageHandler(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    /**
     * 如果原列表中没有这个audience，则加入列表中（自己除外）
     */
    private void addNewAudiences(List<Audience> added, List<Audience> newList) {
        for (Audience audience : newList) {
            if (!added.contains(audience)) {
                // With no anchor user or anchor id, every entry not already listed is added;
                // otherwise entries with the anchor's own id are skipped.
                if (owner.getActivity().anchorUser == null || owner.getActivity().anchorUser.getUserId() == null
                        || !owner.getActivity().anchorUser.getUserId().equals(audience.getUserId())) {
                    added.add(audience);
                }
            }
        }
    }

    @Override
    public void dispatchItem(JSONObject response, int reqType, JSONObject itemData) throws JSONException {
        owner.audienceLimit = itemData.getInt("total");
        owner.audienceCount = itemData.getInt("tempTotal");
        JSONArray array = itemData.getJSONArray("userList");
        List<Audience> list = EntityParser.parseAudiences(array, 0, 0);
        // With users already shown, the pull in progress is ended; with none yet, pulling from the
        // end is turned on.
        if (owner.audiences != null && owner.audiences.size() > 0) {
            owner.scrollView.onRefreshComplete();
        } else {
            owner.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // A page shorter than 30 ends paging; e.g. 12 users returned switches pulling off
        // entirely.
        if (list.size() < 30) {
            owner.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        addNewAudiences(owner.audiences, list);
        owner.pageOffset++;
        owner.updateGrid(owner.audiences);
    }

    @Override
    public boolean accepts(String json, int reqType) {
        return reqType == 200;
    }

}
