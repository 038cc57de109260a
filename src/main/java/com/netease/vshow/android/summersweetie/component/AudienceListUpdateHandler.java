/*
 * Handles one page of the audience list. It records the total and the temporary total, parses the
 * page into Audience objects, sets the pull-to-refresh mode, appends the entries not yet shown,
 * advances the page index and redraws the grid. Paging works together with
 * AudienceRefreshListener, which asks for the next 30 users starting at pageIndex * 30.
 */
package com.netease.vshow.android.summersweetie.component;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.utils.VShowJsonParser;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AudienceListUpdateHandler extends AbstractJsonListener {

    AudienceListUpdateHandler(LiveAudiencesComponent audiencesComponent) {
        this.audiencesComponent = audiencesComponent;
    }

    /**
     * Appends to the first list each entry of the second list that it does not already contain
     * (compared with equals). An entry is skipped when its user id equals the anchor's; with no
     * anchor or no anchor id, nothing is skipped.
     */
    private void mergeAudiences(List<Audience> newAudiences,
                                List<Audience> oldAudiences) {
        for (Audience newAudience : oldAudiences) {
            if (!newAudiences.contains(newAudience)) {
                // the anchor is never listed among the audiences
                if (audiencesComponent.getActivity().anchor == null || audiencesComponent.getActivity().anchor.getUserId() == null
                        || !audiencesComponent.getActivity().anchor.getUserId().equals(newAudience.getUserId())) {
                    newAudiences.add(newAudience);
                }
            }
        }
    }

    @Override
    public void handleJson(JSONObject jsonResponse, int respNo,
                           JSONObject respBody) throws JSONException {

        audiencesComponent.pageCount = respBody.getInt("total");
        audiencesComponent.totalCount = respBody.getInt("tempTotal");

        JSONArray userList = respBody.getJSONArray("userList");
        List<Audience> newAudiences = VShowJsonParser.parseAudiences(userList, 0);

        // An empty or missing list means this is the first page, so pulling from the end is turned
        // on. Otherwise the running refresh is marked complete.
        if (audiencesComponent.audiences == null || audiencesComponent.audiences.size() <= 0) {
            audiencesComponent.pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {

            audiencesComponent.pullToRefresh.onRefreshComplete();
        }
        // A page shorter than the 30-user request size is taken as the last one, so further pulls
        // are turned off; for example, a page of 12 users disables paging.
        if (newAudiences.size() < 30) {
            audiencesComponent.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mergeAudiences(audiencesComponent.audiences, newAudiences);

        // pageIndex counts the pages received, so the next pull asks from pageIndex * 30.
        audiencesComponent.pageIndex++;
        audiencesComponent.updateAudienceGrid(audiencesComponent.audiences);
    }

    @Override
    public boolean shouldHandle(final String queueId, final int respNo) {
        return respNo == 200;
    }

    final LiveAudiencesComponent audiencesComponent;
}
