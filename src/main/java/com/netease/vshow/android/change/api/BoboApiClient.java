/*
 * Request builders for the backend endpoints: each method packs its arguments into a fresh
 * RequestParams and hands it, with the caller's JsonArrayCallback, to ApiClient.postArray or
 * ApiClient.getArray. Most methods also add the user's credentials from LoginInfo.
 * postMomentThread instead builds a multipart body for ApiClient.uploadMultipart. No state is kept
 * between calls, and LoginInfo is read afresh each time, so the credentials are whatever LoginInfo
 * holds at that moment. Credentials arrive in three ways: through buildLoginParams, inline only
 * when LoginInfo.isLogin() is true, or inline with no check. The key spellings differ by endpoint
 * (token versus encryptToken, timestamp versus timeStamp), and each method keeps its own.
 */
package com.netease.vshow.android.change.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.ChannelUtil;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Only static methods and no fields, so callers never need an instance and nothing is shared
 * between requests except what LoginInfo holds.
 */
public class BoboApiClient{

    /**
     * 登录用户的公共请求参数，未登录时为空
     */
    public static RequestParams buildLoginParams() {
        // A new object on every call, so a caller can add endpoint keys to the result without
        // touching any other request's parameters.
        RequestParams params = new RequestParams();
        // When logged in, the four credential keys use the encryptToken / timeStamp spelling,
        // which thumbUpThread, deleteThread, checkThumbUp and the other callers of this method
        // rely on.
        if (LoginInfo.isLogin()) {
            params.put("userId", LoginInfo.getUserId());
            params.put("encryptToken", LoginInfo.getNewToken());
            params.put("timeStamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
        } else {
            // When logged out the problem is only logged: the empty params are still returned, and
            // the caller still sends its request without any user fields.
            Logger.logErrorWithTag("HttpClientHelper", "LoginInfo.isLogin() is false .......");
        }
        return params;
    }
    
    public static void loadDynamicMoments(int pageNo, int pageSize, int type,
            JsonArrayCallback callback) {
        // Credentials come from buildLoginParams, so a logged-out call still fetches the list,
        // just with no user keys.
        RequestParams params = buildLoginParams();
        // type is sent as its decimal string, for example 3 becomes "3", while pageNo and pageSize
        // go in as ints.
        params.put("type", type + "");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/getDynamicMomentsThreads.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/getDynamicMomentsThreads.htm");
    }

    /**
     * 系统消息列表
     */
    public static void loadSystemMessages(int pageNo, int pageSize, JsonArrayCallback callback) {
        // Credentials are added without an isLogin() check and with the token / timestamp
        // spelling, unlike buildLoginParams.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // This is one of the few endpoints here that uses HTTPS, while most use plain HTTP.
        ApiClient.postArray("https://www.service.example/spe-data/api/message/systemMsgList.htm", params, callback);
    }
    
    /**
     * 私信消息列表
     */
    public static void loadPrivateMessages(int pageNo, int pageSize, String targetUserId,
            long startTimestamp, JsonArrayCallback callback) {
        // Same credential style as loadSystemMessages, plus targetUserId and a long startTimestamp
        // passed through unchanged with the page values.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("targetUserId", targetUserId);
        params.put("startTimestamp", startTimestamp);
        ApiClient.postArray("http://www.service.example/spe-data/api/message/privateMsgList.htm", params, callback);
    }

    /**
     * 获取主播列表
     */
    public static void loadTaiwanAnchors(int pageNo, int pageSize, String type,
            JsonArrayCallback callback) {
        // Carries no credentials at all, only paging and type, so the request holds no user
        // identity.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", type);
        ApiClient.postArray("http://www.service.example/spe-data/api/taiwan/anchorList.htm", params, callback);
    }
    
    /**
     * 获取动态打赏列表
     */
    public static void loadThreadRewards(int type, long refId, long tid, int pageNo, int pageSize,
            JsonArrayCallback callback) {
        // No credentials, only paging and the three identifiers tid, refId and type. The order of
        // the put calls does not matter because each key is set once.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("tid", tid);
        params.put("refId", refId);
        params.put("type", type);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/getThreadRewardList.htm", params, callback);
        // Appending params.toString() after "?" puts the whole parameter set into the debug log
        // next to the endpoint.
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/getThreadRewardList.htm?" + params.toString());
    }
    
    /**
     * 发送群聊消息
     */
    public static void sendGroupChatMessage(int type, String targetUserId, String content,
            JsonArrayCallback callback) {
        // Credentials are added with no isLogin() check, using the token / timestamp spelling;
        // type, targetUserId and content follow as given.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("type", type);
        params.put("targetUserId", targetUserId);
        params.put("content", content);
        ApiClient.postArray("http://www.service.example/faction/chatApp/groupChat", params, callback);
    }
    
    public static void loadThreadThumbUps(long tid, int pageNo, int pageSize,
            JsonArrayCallback callback) {
        // Same four keys and spelling as buildLoginParams, but added without the isLogin() check
        // and without its error log.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("tid", tid);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/getThreadThumbUpList.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/getThreadThumbUpList.htm");
    }
    
    public static void rewardThread(long tid, int type, long refId, int rewardType,
            JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // Credentials are added only when logged in, and with the token / timestamp spelling
        // rather than buildLoginParams' encryptToken / timeStamp.
        if (LoginInfo.isLogin()) {
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timestamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
        }

        params.put("tid", tid);
        params.put("type", type);
        params.put("rewardType", rewardType);
        params.put("refId", refId);
        // Sent through ApiClient.getArray, one of three methods here that use it instead of
        // postArray.
        ApiClient.getArray("http://www.service.example/dynamicMoment/reward", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/dynamicMoment/reward");
    }
    
    public static void loadShareDynamicDesc(long id, int type, JsonArrayCallback callback) {
        // buildLoginParams supplies the credentials when logged in; id and type are the only other
        // keys.
        RequestParams params = buildLoginParams();
        params.put("id", id);
        params.put("type", type);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/shareDynamicDesc.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/shareDynamicDesc.htm");
    }

    /**
     * 组队房间历史消息
     */
    public static void loadGroupChatHistory(long factionId, long startTimestamp, int num,
            JsonArrayCallback callback) {
        // Uses the token / timestamp spelling. The batch is requested by factionId with a
        // startTimestamp and a count num, rather than with pageNo and pageSize.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("factionId", factionId);
        params.put("startTimestamp", startTimestamp);
        params.put("num", num);
        ApiClient.postArray("http://www.service.example/faction/chatApp/getHistoryMsg", params, callback);
    }
    
    public static void thumbUpThread(long tid, JsonArrayCallback callback) {
        // The only extra key is tid, so a logged-out call sends tid alone.
        RequestParams params = buildLoginParams();
        params.put("tid", tid);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/thumbUp.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/thumbUp.htm");
    }
    
    public static void replyToThread(long tid, String content,float x,float y, JsonArrayCallback callback) {
    	// x and y are boxed with Float.valueOf before being put, and content is sent exactly as
    	// given.
    	RequestParams params = buildLoginParams();
    	params.put("content", content);
    	params.put("x", Float.valueOf(x));
    	params.put("y", Float.valueOf(y));
    	params.put("tid", tid);
    	ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/replyMomentsThreads.htm", params, callback);
    	Logger.logErrorWithTag("--------------------","http://www.service.example/spe-data/api/dynamic/replyMomentsThreads.htm");
    }
    
    /**
     * 配置信息
     */
    public static void loadAppConfig(Context context, JsonArrayCallback callback) {
        // Credentials are added with no isLogin() check, using the encryptToken / timeStamp
        // spelling.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        // The Context is used only here, to resolve distChannel through ChannelUtil. plat is a
        // fixed 2.
        params.put("distChannel", ChannelUtil.resolveChannel(context));
        params.put("plat", 2);
        ApiClient.postArray("http://www.service.example/spe-data/api/index/conf.htm", params, callback);
    }
    
    public static void reportThread(RequestParams params, JsonArrayCallback callback) {
        // The caller owns the params entirely: nothing is added here, not even credentials, so
        // every key the report needs must already be present.
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/report.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/report.htm?" + params.toString());
    }

    /**
     * 歌手列表
     */
    public static void loadAnchorCollection(JsonArrayCallback callback) {
        // Sends an empty RequestParams, so the request carries no user identity.
        ApiClient.postArray("http://www.service.example/app/index/anchorListCollection", new RequestParams(),
                callback);
    }
    
    public static void postMomentThread(File file, String text, HttpCallback callback) {
        File f = file;

        // A multipart body is needed because a file goes up together with the text fields. It is
        // passed to ApiClient.uploadMultipart with an HttpCallback rather than a
        // JsonArrayCallback.
        MultipartEntity entity = new MultipartEntity();
        try {
            // The StringBody constructors can throw UnsupportedEncodingException, which is why the
            // parts and the upload share one try block.
            entity.addPart("userId", new StringBody(LoginInfo.getUserId()));
            entity.addPart("encryptToken", new StringBody(LoginInfo.getNewToken()));
            entity.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
            entity.addPart("random", new StringBody(LoginInfo.getRandom()));
            // Only the text part has an explicit UTF-8 charset, so non-ASCII post text goes up as
            // UTF-8. The credential parts use StringBody's default charset.
            entity.addPart("text", new StringBody(text, java.nio.charset.Charset.forName("UTF-8")));
            // The single file is sent under the picFiles part name.
            entity.addPart("picFiles", new FileBody(f));
            // The upload sits inside the try, so it is skipped entirely if any part fails to
            // build.
            ApiClient.uploadMultipart("http://www.service.example/spe-data/api/dynamic/momentsThreadPosting.htm", entity, callback);
            Logger.logDebugWithTag("tracer", "params--->http://www.service.example/spe-data/api/dynamic/momentsThreadPosting.htm"
                    + entity.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.logWarn(e.toString());
            // On an encoding failure the caller still gets an answer through onFailure with 0,
            // even though no request was made.
            callback.onFailure(0);
        }

    }
    
    /**
     * 动态关注列表
     */
    public static void loadFollows(String targetUserId, int pageNo, int pageSize,
            JsonArrayCallback callback) {
        // Sends the same keys in the same spelling as loadFollowers; only the endpoint differs.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetUserId", targetUserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/follow/follows.htm", params, callback);
    }
    
    public static void loadGreatSingerRank(String userId, int type, JsonArrayCallback callback) {
        // userId comes from the caller rather than LoginInfo, and no token is sent. periodType is
        // a fixed -1.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("periodType", -1);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/greatSingerRankList.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/userMVMomentsThreads.htm params " + params.toString());
    }
    
    public static void loadTabList(String sn, JsonArrayCallback callback) {
      // sn is the only parameter, so the request carries no user identity.
      RequestParams params = new RequestParams();
      params.put("sn", sn);
      ApiClient.postArray("http://www.service.example/spe-data/api/index/tabList.htm", params, callback);
    }
    
    public static void loadMvThreadRank(String type, String rank, JsonArrayCallback callback) {
        // type and rank are taken as strings and sent unchanged.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("rank", rank);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/mvMomentsThreadsRank.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/mvMomentsThreadsRank.htm?" + params.toString());
    }
    
    /**
     * 添加或取消关注
     */
    public static void setFollow(String followId, boolean follow, JsonArrayCallback callback) {
    	// One endpoint serves both directions: the boxed follow flag selects adding or cancelling
    	// the follow of followId.
    	RequestParams params = new RequestParams();
    	params.put("follow", Boolean.valueOf(follow));
    	params.put("userId", LoginInfo.getUserId());
    	params.put("followId", followId);
    	params.put("token", LoginInfo.getNewToken());
    	// This method mixes token with timeStamp, a pairing that differs from the other two
    	// credential styles.
    	params.put("timeStamp", LoginInfo.getTimestamp());
    	params.put("random", LoginInfo.getRandom());
    	
    	ApiClient.postArray("https://www.service.example/spe-data/api/follow.htm", params, callback);
    }
    
    public static void loadDynamicMessages(int pageNo, int pageSize, JsonArrayCallback callback) {
        // Sends the same credential style and paging as loadSystemMessages, to a different message
        // list.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/message/dynamicMsgList.htm", params, callback);
    }

    /**
     * 主播列表
     */
    public static void loadAnchorList(int pageNo, int pageSize, String type,
            JsonArrayCallback callback) {
        // Sends the same keys as loadTaiwanAnchors, with no credentials; only the endpoint
        // differs.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", type);
        ApiClient.postArray("http://www.service.example/app/anchor/anchorList", params, callback);
    }

    public static void deleteThread(long tid, JsonArrayCallback callback) {
        // When logged out, the delete request goes out with tid alone.
        RequestParams params = buildLoginParams();
        params.put("tid", tid);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/momentsThreadDel.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/momentsThreadDel.htm");
    }
    
    /**
     * 我关注的人列表
     */
    public static void loadMyFollowList(JsonArrayCallback callback) {
    	RequestParams params = new RequestParams();
    	params.put("userId", LoginInfo.getUserId());
    	params.put("token", LoginInfo.getNewToken());
    	params.put("timestamp", LoginInfo.getTimestamp());
    	params.put("random", LoginInfo.getRandom());
    	// pageNo and pageSize are both fixed at 0, and the method takes no paging arguments from
    	// its caller.
    	params.put("pageNo", 0);
    	params.put("pageSize", 0);
    	
    	ApiClient.postArray("http://www.service.example/spe-data/api/myFollowUserList.htm", params, callback);
    }
    
    public static void loadFollowers(String targetUserId, int pageNo, int pageSize,
            JsonArrayCallback callback) {
        // Sends the same parameters in the same spelling as loadFollows, to the followeds list
        // instead.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetUserId", targetUserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/follow/followeds.htm", params, callback);
    }

    /**
     * 删除私信消息列表
     */
    public static void deletePrivateMessages(String targetUserId, JsonArrayCallback callback) {
        // targetUserId selects the conversation, and credentials are added with no isLogin()
        // check.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetUserId", targetUserId);
        ApiClient.postArray("http://www.service.example/spe-data/api/message/privateMsgDelete.htm", params, callback);
    }
    
    public static void sendPrivateMessage(String toUserId, String message, JsonArrayCallback callback) {
        // The message text travels in the same params as the credentials.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("toUserId", toUserId);
        params.put("message", message);
        // Sent through ApiClient.getArray rather than postArray.
        ApiClient.getArray("http://www.service.example/message/sendMessage", params, callback);
    }
    
    public static void loadLatestMvThreads(int pageNo, int pageSize, JsonArrayCallback callback) {
        // Credentials are added inline with the encryptToken / timeStamp spelling, with no
        // isLogin() check.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/getDynamicMVLatestMomentsThreads.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/getDynamicMVLatestMomentsThreads.htm");
    }

    /**
     * 我关注的歌手列表
     */
    public static void loadFollowedAnchors(int pageNo, int pageSize, String type,
            JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("type", type);
        // Here the log line comes before the request, while most other methods log after dispatch.
        Logger.logDebugWithTag("watcher", "params--->http://www.service.example/spe-data/api/follow/anchorList.htm");
        ApiClient.postArray("http://www.service.example/spe-data/api/follow/anchorList.htm", params, callback);
    }
    
    public static void checkThumbUp(long tid, JsonArrayCallback callback) {
        // Same shape as thumbUpThread: buildLoginParams plus tid, but sent to the check endpoint.
        RequestParams params = buildLoginParams();
        params.put("tid", tid);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/hasThumbUp.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper",
                "http://www.service.example/spe-data/api/dynamic/hasThumbUp.htm");
    }
    
    /**
     * 系统与动态消息
     */
    public static void loadSystemAndDynamicMessages(JsonArrayCallback callback) {
        // Only the four credential keys are sent; the method takes no paging values.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.service.example/spe-data/api/message/systemAndDynamicMessageView.htm", params, callback);
    }
    
    /**
     * 首页tab_banner
     */
    public static void loadTabBanner(String type, JsonArrayCallback callback) {
        // type is the only key.
        RequestParams params = new RequestParams();
        params.put("type", type);
        ApiClient.postArray("http://www.service.example/spe-data/api/index/tabBanner.htm", params, callback);
    }

    /**
     * 歌曲列表
     */
    public static void loadSongList(int pageNo, int pageSize, JsonArrayCallback callback) {
        // Only userId identifies the user: no token, timestamp or random is sent with it.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/app/index/songList", params, callback);
    }
    
    public static void loadUserThreads(int pageNo, int pageSize, String targetUserId,
            JsonArrayCallback callback) {
        // buildLoginParams identifies the viewer, and targetUserId names whose threads are listed.
        RequestParams params = buildLoginParams();
        params.put("targetUserId", targetUserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/userMomentsThreads.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/userMomentsThreads.htm");
    }
    
    /**
     * 获取用户群聊信息
     */
    public static void loadUserGroupChatInfo(JsonArrayCallback callback) {
        // Sends only the credentials, with the token / timestamp spelling.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.service.example/faction/chatApp/getUserFactionInfo", params, callback);
    }

    public static void loadUserCard(String userId, JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // Here userId is the caller's argument, while the logged-in user moves to loginUserId.
        // loadSelfCard and loadUserCardWithToken reach the same endpoint with different key sets.
        params.put("userId", userId);
        params.put("loginUserId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.service.example/spe-data/api/getUserCard.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/getUserCard.htm");
    }
    
    public static void loadUserMvThreads(int pageNo, int pageSize, String targetUserId,
            JsonArrayCallback callback) {
        // Same keys as loadFollows, in the encryptToken / timeStamp spelling, sent to the MV
        // threads endpoint.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("targetUserId", targetUserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/userMVMomentsThreads.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/userMVMomentsThreads.htm");
    }

    /**
     * 获取群成员列表
     */
    public static void loadGroupChatUsers(String groupId, JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        // Paging is fixed at pageNo 1 with pageSize Integer.MAX_VALUE (2147483647), so callers
        // cannot page through the members.
        params.put("pageNo", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        ApiClient.postArray("http://www.service.example/faction/chatApp/getGroupChatUserList", params, callback);
    }

    /**
     * 在线心跳
     */
    public static void sendOnlineHeartbeat(JsonArrayCallback callback) {
        // Sends only the credentials. Each call reads LoginInfo afresh, so repeated heartbeats
        // pick up any changed token.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.service.example/faction/chatApp/onlineHeartbeat", params, callback);
    }

    public static void loadSelfCard(JsonArrayCallback callback) {
        // Both userId and loginUserId are set to LoginInfo.getUserId(), unlike loadUserCard. This
        // method also uses the lowercase timestamp key where loadUserCard uses timeStamp.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        params.put("loginUserId", LoginInfo.getUserId());
        ApiClient.postArray("http://www.service.example/spe-data/api/getUserCard.htm", params, callback);
    }

    /**
     * 私信用户列表
     */
    public static void loadPrivateMessageUsers(JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timestamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        // pageNo is fixed at -1 and pageSize at Integer.MAX_VALUE; neither value comes from the
        // caller.
        params.put("pageNo", -1);
        params.put("pageSize", Integer.MAX_VALUE);
        ApiClient.postArray("http://www.service.example/spe-data/api/message/privateMsgUserList.htm", params, callback);
    }

    /**
     * 首页提示
     */
    public static void loadTips(JsonArrayCallback callback) {
        // The params stay empty, so the debug log shows the endpoint followed by "?" and an empty
        // parameter string.
        RequestParams params = new RequestParams();
        ApiClient.postArray("http://www.service.example/spe-data/api/index/tips.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/index/tips.htm?" + params.toString());
    }

    public static void loadGoldList(JsonArrayCallback callback) {
        // Sends an empty RequestParams with no user keys.
        ApiClient.postArray("http://www.service.example/app/anchor/goldList", new RequestParams(), callback);
    }

    public static void loadLookList(JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // Credentials are added only when logged in, using the token / timestamp spelling;
        // otherwise an empty request is sent.
        if (LoginInfo.isLogin()) {
            params.put("userId", LoginInfo.getUserId());
            params.put("token", LoginInfo.getNewToken());
            params.put("timestamp", LoginInfo.getTimestamp());
            params.put("random", LoginInfo.getRandom());
        }
        ApiClient.postArray("http://www.service.example/app/anchor/lookList", params, callback);
    }

    /**
     * 排行榜首页
     */
    public static void loadRankHome(JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // userId is read from LoginInfo without an isLogin() check, and no token accompanies it.
        params.put("userId", LoginInfo.getUserId());
        ApiClient.postArray("http://www.service.example/app/rank/home", params, callback);
    }
    
    /**
     * 获取当前用户名片
     */
    public static void loadUserCardWithToken(JsonArrayCallback callback) {
        // Uses token with timeStamp and sends no loginUserId, which sets it apart from both
        // loadUserCard and loadSelfCard.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("token", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
        ApiClient.postArray("http://www.service.example/spe-data/api/getUserCard.htm", params, callback);
    }
    
    /**
     * 获取离线歌手作品
     */
    public static void loadOfflineGoldAnchorMv(JsonArrayCallback callback) {
    	RequestParams params = new RequestParams();
    	// The credentials are conditional on login, with the token / timeStamp spelling; a
    	// logged-out call sends no parameters.
    	if (LoginInfo.isLogin()) {
    		params.put("userId", LoginInfo.getUserId());
    		params.put("token", LoginInfo.getNewToken());
    		params.put("timeStamp", LoginInfo.getTimestamp());
    		params.put("random", LoginInfo.getRandom());
    	}
    	
    	ApiClient.postArray("http://www.service.example/spe-data/api/dynamic/getOffLineGoldAnchorMVThread.htm", params, callback);
    }
    public static void loadUserWealth(JsonArrayCallback callback) {
      RequestParams params = new RequestParams();
      // Same keys and spelling as buildLoginParams, but a logged-out call sends empty params
      // without logging an error.
      if (LoginInfo.isLogin()) {
        params.put("userId", LoginInfo.getUserId());
        params.put("encryptToken", LoginInfo.getNewToken());
        params.put("timeStamp", LoginInfo.getTimestamp());
        params.put("random", LoginInfo.getRandom());
      }
      ApiClient.postArray("http://www.service.example/spe-data/api/getUserWealth.htm", params, callback);
    }

    /**
     * 验证是否有发帖权限
     */
    public static void checkPostingPrivilege(JsonArrayCallback callback) {
        // buildLoginParams supplies the credentials, and the check is sent with
        // ApiClient.getArray.
        RequestParams params = buildLoginParams();
        ApiClient.getArray("http://www.service.example/spe-data/api/dynamic/isUserHasPostingPrivilege.htm", params, callback);
        Logger.logDebugWithTag("HttpClientHelper", "http://www.service.example/spe-data/api/dynamic/isUserHasPostingPrivilege.htm");
    }

}
