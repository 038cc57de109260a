/*
 * Builds and sends HTTP requests for the app's live-streaming features, such as profiles, follows,
 * rankings, anchor records, live rooms, covers, verification, feedback and logs. Each static
 * method gathers its arguments, and often the current session, into either a RequestParams form or
 * a multipart entity. It then passes them to one ApiClient call (getArray, postArray, postObject,
 * uploadMultipart or sendWithContext) together with the caller's callback, and returns nothing
 * itself. Most authenticated calls read four session fields from LoginInfo at the moment of the
 * call; the live-room calls take an access token as an argument instead. The class keeps no state
 * of its own, so calls need no setup and can come in any order.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.laixiu.entity.CertificationInfo;
import com.netease.vshow.android.laixiu.entity.MineUserInfo;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.LocationDatabase;
import com.netease.vshow.android.utils.SystemUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import com.loopj.android.http.RequestParams;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so each request is independent of the others and results
 * reach callers only through the callbacks they pass.
 */
public class ApiRequest {

    /**
     * 上报地理位置
     * @param longitude 经度
     * @param latitude 纬度
     */
    @Deprecated
    public static void updateLocation(double longitude,double latitude) {
        // Returns without sending when either coordinate is exactly zero, so a point such as
        // longitude 116.4 with latitude 0.0 is never reported.
        if (longitude == 0 || latitude == 0) {
            return;
        }
        String url = "http://mobile.example/spe-data/api/user/updateLgtAndLat.htm";
        RequestParams params = new RequestParams();
        // The coordinates are boxed into Double objects before being put into the form.
        params.put("longitude",Double.valueOf(longitude));
        params.put("latitude",Double.valueOf(latitude));
        // userId, encryptToken, timeStamp and random form the session quartet that recurs through
        // this class; each value is read from LoginInfo now, so a request reflects whatever
        // session LoginInfo holds at call time.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // The reply goes to a new LocationUpdateCallback rather than to the caller, because this
        // method takes no callback.
        ApiClient.getArray(url,params,new LocationUpdateCallback());
    }

    /**
     * 获取主播记录
     * @param pageNum 分页页号
     * @param pageSize 分页页大小
     * @param callback 返回回调
     */
    public static void getAnchorRecords(int pageNum,int pageSize,JsonObjectCallback callback) {
        // Posts the form and expects a JSON object reply through postObject, unlike the
        // array-based calls around it.
        String url = "http://mobile.example/applive/api/anchor/record.htm";
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // This endpoint takes its paging keys as pageNum and pageSize; other endpoints here use
        // page/len or pageNo, and renaming any of these keys changes what the server receives.
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        Logger.logTrace("接口：record");
        ApiClient.postObject(url,params,callback);
    }

    /**
     * 主播转账记录
     * @param pageNum 分页页号
     * @param pageSize 分页页大小
     * @param jsonArrayCallback 返回回调
     */
    public static void getTransferRecords(int pageNum,int pageSize,JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        String tranRecUrl = "http://mobile.example/applive/api/anchor/transfer/record.htm";
        // Sent as a GET with an array reply, using the same session quartet and paging keys as
        // getAnchorRecords.
        ApiClient.getArray(tranRecUrl,params,jsonArrayCallback);
    }

    //查询礼物帧动画
    public static void getGiftFrame(int giftId,int num,String roomId,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // An unauthenticated lookup, so it can run without a login.
        params.put("giftId",giftId);
        params.put("num",0);
        ApiClient.getArray("http://mobile.example/applive/api/public/getGiftFrame.htm",params,callback);
    }

    /**
     * 用户贡献总榜请求
     * @param len 长度
     * @param callback 返回回调
     */
    public static void getContributionRank(int len, JsonArrayCallback callback) {
        // len is the number of ranking entries asked for; no session fields are sent, so this
        // works while logged out.
        RequestParams params = new RequestParams();
        params.put("len",len);
        String url = "http://mobile.example/applive/api/user-gift/userContributionTotalRank.htm";
        ApiClient.getArray(url,params,callback);
    }

    /**
     * Authenticates with the accessToken and tag given as arguments rather than with LoginInfo;
     * createLive sends the same three fields plus a platform.
     */
    public static void cancelLive(int roomId,String accessToken,long tag,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tag",tag);
        params.put("roomId",roomId);
        params.put("access_token",accessToken);
        Logger.logTrace("接口：cancel");
        ApiClient.postArray("http://mobile.example/vlive/api/live/cancel",params,callback);
    }

    /**
     * Any StringBody part built without an explicit charset can throw
     * UnsupportedEncodingException, which this method passes on to its caller.
     */
    public static void uploadCover(int roomId,String accessToken,long tag,File imageFile,HttpCallback callback) throws UnsupportedEncodingException {
        MultipartEntity multipartEntity = new MultipartEntity();
        multipartEntity.addPart("roomId",new StringBody(String.valueOf(roomId)));
        multipartEntity.addPart("file",new FileBody(imageFile));
        // The iscover value of "1" is the only part that differs from updateLiveCover, which sends
        // "0" to the same upload endpoint with otherwise identical parts.
        multipartEntity.addPart("iscover",new StringBody("1"));
        multipartEntity.addPart("access_token",new StringBody(accessToken));
        multipartEntity.addPart("tag",new StringBody(String.valueOf(tag)));
        ApiClient.uploadMultipart("http://mobile.example/updatecover",multipartEntity,callback);
    }

    public static void sendPublisherHeartbeat(int mRoomId,String mAccessToken, JsonArrayCallback
            jsonArrayCallback) {
        // Carries only the room id and access token, with no session quartet.
        RequestParams params = new RequestParams();
        params.put("roomId",mRoomId);
        params.put("access_token",mAccessToken);
        ApiClient.getArray("http://mobile.example/vlive/publisherhb",params,jsonArrayCallback);
    }

    /**
     * 关注操作
     * @param followedId 被关注用户ID
     * @param follow 是否关注
     * @param jsonArrayCallback 返回回调
     */
    public static void follow(long followedId,boolean follow,JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        // follow is sent as a Boolean object: per its doc, true asks to follow followedId and
        // false to unfollow.
        params.put("follow",Boolean.valueOf(follow));
        params.put("followedId",followedId);
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/follow",params,jsonArrayCallback);
    }

    /**
     * 上传直播推流端上报日志
     * @param roomId 直播间Id
     */
    public static void uploadBatchLog(Context context,
                                      lsMediaCapture mvcapture, String liveLog,int roomId,JsonArrayCallback jsonArrayCallback) {

        // The device description joins model, platform word and OS version with single spaces, for
        // example a model, then Android, then the version.
        String deviceInfo = DeviceUtils.getDeviceModel() + " " + "Android" + " " + DeviceUtils
                .getOsVersion();
        String appVersion = DeviceUtils.getAppVersion(context);
        // mvcapture must be non-null, because its SDK version is read directly here.
        String sdkVersion = mvcapture.getSDKVersion();
        String network = DeviceUtils.getNetworkType(context) + " " + DeviceUtils.getNetworkSubtype(context);

        JSONObject body = new JSONObject();
        try {
            // On a fresh JSONObject, accumulate stores each key as a single value, just as put
            // would; calling it a second time with the same key would turn that value into a JSON
            // array.
            body.accumulate("deviceInfo",(Object) deviceInfo);
            // plat is a fixed integer 0 for every upload.
            body.accumulate("plat",Integer.valueOf(0));
            body.accumulate("sdkVersion",(Object) sdkVersion);
            body.accumulate("appVersion",(Object) appVersion);
            body.accumulate("network",(Object) network);
            body.accumulate("roomId",(Object) String.valueOf(roomId));
            // liveLog is Base64-encoded from its UTF-8 bytes before it goes into the JSON, for
            // example "ab" becomes "YWI="; a null liveLog throws NullPointerException here, and
            // neither catch below handles that.
            body.accumulate("liveLog",(Object) new String(Base64.encodeBase64(liveLog.getBytes("UTF-8")),
                    "UTF-8"));
            // The whole JSON text is Base64-encoded a second time and sent as the single data
            // field, so the log text is encoded twice and the receiver has to decode twice to read
            // it.
            String data = new String(Base64.encodeBase64(body.toString().getBytes("UTF-8")),
                    "UTF-8");
            RequestParams params = new RequestParams();
            params.put("data",data);
            params.setContentEncoding("UTF-8");
            // Sent through the context-aware call with an explicit form content type, unlike the
            // other form requests in this class.
            ApiClient.sendWithContext(context,
                    "http://mobile.example/applive/api/batchLog.htm",
                    params,
                    "application/x-www-form-urlencoded",
                    jsonArrayCallback);
        } catch (JSONException e) {
            // On either exception only a stack trace is printed and the callback is never invoked,
            // so the caller receives no result at all.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播信息登记接口
     * @param jsonArrayCallback 返回回调
     */
    public static void register(Context context, JsonArrayCallback jsonArrayCallback) {
        // Sends only the session quartet.
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        String url = "http://mobile.example/applive/api/anchor/register.htm";
        ApiClient.getArray(url, params, jsonArrayCallback);
    }

    /**
     * 修改用户信息
     * @param mUserInfo 已修改的MineUserInfo
     * @param callback 返回回调
     */
    public static void updateInfo(Context context,MineUserInfo mUserInfo, JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("random",LoginInfo.getRandom());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("nick",mUserInfo.getNick());
        // sex is converted to its string form before it is sent.
        params.put("sex",String.valueOf(mUserInfo.getSex()));
        params.put("birthday",mUserInfo.getBirthday());
        // Location names become ids in a chain: the province id narrows the city lookup, and the
        // city id narrows the area lookup, so a province name that does not resolve also affects
        // the city and area ids sent.
        int provId = LocationDatabase.getProvinceIdByName(context, String.valueOf(mUserInfo.getProvince()));
        params.put("provinceId", provId);
        int citId = LocationDatabase.getCityIdByName(context,String.valueOf(mUserInfo.getCity()), provId);
        params.put("cityId", citId);
        int areaId = LocationDatabase.getAreaIdByName(context, String.valueOf(mUserInfo.getArea()), citId);
        params.put("areaId", areaId);
        params.put("intro",mUserInfo.getIntro());
        //头像
        params.put("avatar",mUserInfo.getAvatar());
        Logger.logTrace("接口：updateInfo");
        // Posts to the same endpoint as updateAvatar, but with the full profile.
        ApiClient.postArray("http://mobile.example/applive/api/spe-data/api/updateInfo",params,callback);
    }

    /**
     * 修改头像（只改头像地址）
     * @param avatar 已上传的头像地址
     * @param callback 返回回调
     */
    public static void updateAvatar(String avatar, JsonArrayCallback callback) {
        // Hits the updateInfo endpoint with the session quartet and the avatar field only, so the
        // other profile fields are not sent.
        RequestParams params = new RequestParams();
        params.put("userId", LoginInfo.getUserId());
        params.put("random",LoginInfo.getRandom());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("avatar",avatar);
        ApiClient.postArray("http://mobile.example/applive/api/spe-data/api/updateInfo",params,callback);
    }

    /**
     * 意见建议请求
     * @param content  反馈内容
     * @param callback 返回回调
     */
    public static void submitFeedback(Context context,String content,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // The userId defaults to an empty string when no one is logged in, so anonymous feedback
        // still carries the key and includes no session token.
        String userId = "";
        if(LoginInfo.isLogin()) {
            userId = LoginInfo.getUserId();
        }
        params.put("userId",userId);
        params.put("message",content);
        // The device identity fields come from SystemUtil; the system version has "Android " put
        // in front of it.
        params.put("imei", SystemUtil.getImei(context));
        params.put("phonemodel", SystemUtil.getPhoneModel());
        params.put("systemversion", "Android " + SystemUtil.getSystemVersion());
        params.put("serviceprovider", SystemUtil.getServiceProvider(context));
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/feedback/text.htm",params,callback);
    }

    /**
     * 获取新直播列表
     * @param callback 返回回调
     */
    public static void getNewLiveList(JsonObjectCallback callback) {
        String url = "http://mobile.example/applive/api/public/newLive.htm";
        // Passes null params, so the request is posted without a form.
        ApiClient.postObject(url, null, callback);
    }

    public static void getSelfInfo(JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // targetUserId equals the caller's own userId, which turns the shared info endpoint (also
        // used by getUserInfo) into a self lookup.
        params.put("targetUserId",LoginInfo.getUserId());
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/info.htm",params,callback);
    }

    /**
     * 提交大咖认证信息
     * @param mCertificationInfo 认证信息
     * @param callback 返回回调
     */
    public static void submitVerification(CertificationInfo mCertificationInfo,
                                          HttpCallback callback) throws UnsupportedEncodingException {
        MultipartEntity multipartEntity = new MultipartEntity();
        // StringBody parts built without a charset can throw UnsupportedEncodingException, which
        // is declared and passed on to the caller.
        multipartEntity.addPart("userId",new StringBody(LoginInfo.getUserId()));
        multipartEntity.addPart("encryptToken",new StringBody(LoginInfo.getNewToken()));
        multipartEntity.addPart("timeStamp",new StringBody(LoginInfo.getTimestamp()));
        multipartEntity.addPart("random",new StringBody(LoginInfo.getRandom()));
        multipartEntity.addPart("mail", new StringBody(mCertificationInfo
                .getMail()));
        multipartEntity.addPart("alipayAccount", new StringBody(mCertificationInfo
                .getAlipayAccount()));
        // Only alipayAccountName, name and showType get an explicit UTF-8 charset; the other text
        // parts use the library's default charset.
        multipartEntity.addPart("alipayAccountName", new StringBody(mCertificationInfo
                .getAlipayAccountName(), Charset.forName("UTF-8")));
        multipartEntity.addPart("idCard",new StringBody(mCertificationInfo.getIdCard()));
        multipartEntity.addPart("mobile",new StringBody(mCertificationInfo.getMobile()));
        multipartEntity.addPart("name",new StringBody(mCertificationInfo.getName(), Charset.forName("UTF-8")));
        multipartEntity.addPart("sex",new StringBody(String.valueOf(mCertificationInfo
                .getSex())));
        // Two parts share the name idCardsPic, one for each of indexes 0 and 1, so getIdCardsUrl
        // must return a local file path for both indexes.
        multipartEntity.addPart("idCardsPic", new FileBody(new File(
                mCertificationInfo.getIdCardsUrl(0))));
        multipartEntity.addPart("idCardsPic", new FileBody(new File(
                mCertificationInfo.getIdCardsUrl(1))));
        multipartEntity.addPart("orderTime", new StringBody(mCertificationInfo
                .getOrderTime()));
        multipartEntity.addPart("showType",new StringBody(mCertificationInfo.getShowType(), Charset.forName("UTF-8")));
        multipartEntity.addPart("qq", new StringBody(mCertificationInfo.getQqNumber()));
        // artPic is likewise added twice from indexes 0 and 1 of getArtPicUrl, and each value is
        // opened as a local File.
        multipartEntity.addPart("artPic", new FileBody(new File(
                mCertificationInfo.getArtPicUrl(0))));
        multipartEntity.addPart("artPic", new FileBody(new File(
                mCertificationInfo.getArtPicUrl(1))));
        ApiClient.uploadMultipart(
                "http://mobile.example/applive/api/anchor/verify",
                multipartEntity,
                callback);
    }

    /**
     * 上传头像文件
     * @param file 头像文件
     * @param callback 返回回调
     */
    public static void uploadAvatar(File file, HttpCallback callback){
        MultipartEntity multipartEntity = new MultipartEntity();
        // Unlike the other multipart builders, this one catches the encoding exception itself
        // instead of declaring it.
        try{
            multipartEntity.addPart("userId",new StringBody(LoginInfo.getUserId()));
            multipartEntity.addPart("encryptToken",new StringBody(LoginInfo.getNewToken()));
            multipartEntity.addPart("timeStamp",new StringBody(LoginInfo.getTimestamp()));
            multipartEntity.addPart("random",new StringBody(LoginInfo.getRandom()));
            multipartEntity.addPart("avatar", new FileBody(file));
            ApiClient.uploadMultipart("http://mobile.example/applive/api/spe-data/api/upl",multipartEntity,callback);
        }catch (UnsupportedEncodingException e){
            Logger.logThrowable(e);
            // Failure is reported through the callback with code 0, so callback must be non-null.
            callback.onFailure(0);
        }
    }

    /**
     * 主播贡献榜请求
     * @param toUserId 主播ID
     * @param len 请求条目长度
     * @param callback 返回回调
     */
    public static void getAnchorContributionRank(String toUserId, int len, JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // toUserId picks the anchor whose ranking is requested and len sets how many entries come
        // back; no session fields are sent.
        params.put("toUserId",toUserId);
        params.put("len",len);
        String url = "http://mobile.example/applive/api/user-gift/userContributionAnchorTotalRank.htm";
        ApiClient.getArray(url,params,callback);
    }

    public static void getUserInfo(String userId, JsonArrayCallback arrayCallback) {
        RequestParams params = new RequestParams();
        // Session fields are attached only when logged in, so an anonymous request carries just
        // targetUserId.
        if(LoginInfo.isLogin()){
            params.put("userId",LoginInfo.getUserId());
            params.put("encryptToken",LoginInfo.getNewToken());
            params.put("timeStamp",LoginInfo.getTimestamp());
            params.put("random",LoginInfo.getRandom());
        }
        params.put("targetUserId",userId);
        Logger.logTrace("接口：info");
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/info.htm",params,arrayCallback);
    }

    /**
     * 设置直播间标题和封面
     * @param liveTitle 直播间标题
     * @param liveCoverFile 直播间封面文件
     * @param httpCallback 返回回调
     */
    public static void setLiveTitle(String liveTitle, File liveCoverFile,HttpCallback httpCallback) throws UnsupportedEncodingException {
        MultipartEntity multipartEntity = new MultipartEntity();
        multipartEntity.addPart("userId", new StringBody(LoginInfo.getUserId()));
        multipartEntity.addPart("encryptToken", new StringBody(LoginInfo.getNewToken()));
        multipartEntity.addPart("timeStamp",new StringBody(LoginInfo.getTimestamp()));
        multipartEntity.addPart("random",new StringBody(LoginInfo.getRandom()));
        // The title is encoded as UTF-8; the session fields use the default charset.
        multipartEntity.addPart("title",new StringBody(liveTitle, Charset.forName("UTF-8")));
        // The cover part is added only when the file is non-null and exists, so the title can be
        // changed on its own.
        if(liveCoverFile != null && liveCoverFile.exists()){
            multipartEntity.addPart("coverFile",new FileBody(liveCoverFile));
        }
        // Logs the entity's toString before the upload starts.
        Logger.logTrace("接口：setLiveTitle " + multipartEntity.toString());
        ApiClient.uploadMultipart(
                "http://mobile.example/applive/api/anchor/setLiveTitle",multipartEntity,httpCallback);
    }

    /**
     * 查询是否关注
     * @param userId 用户ID
     * @param followId 被关注ID
     * @param jsonArrayCallback 返回回调
     */
    public static void hasFollowed(String userId,String followId,JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        // userId comes from the argument, while the token, timestamp and random values come from
        // LoginInfo.
        params.put("userId",userId);
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("followedId",followId);
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/hasFollowed.htm",params,jsonArrayCallback);
    }

    /**
     * 获取热门主播列表
     * @param page 分页页号
     * @param len 分页长度
     * @param callback 返回回调
     */
    public static void getHotAnchors(int page,int len,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        // Paging here uses the keys page and len.
        params.put("page",page);
        params.put("len",len);
        ApiClient.postObject("http://mobile.example/applive/api/public/hotAnchor.htm", params, callback);
    }

    /**
     * 获取主播和直播间信息
     * @param roomId 直播间ID
     * @param callback 返回回调
     */
    public static void getAnchorAndRoomInfo(int roomId,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("roomId",roomId);
        // Logs the form's toString before the request is sent.
        Logger.logTrace("接口：getAnchorAndRoomInfo " + params.toString());
        ApiClient.getArray("http://mobile.example/applive/api/anchor/getAnchorAndRoomInfo.htm",params,callback);
    }

    /**
     * 开启直播
     * @param roomId 直播间ID
     * @param callback 返回回调
     */
    public static void createLive(int roomId,String accessToken,long tag,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tag",tag);
        params.put("roomId",roomId);
        params.put("access_token",accessToken);
        // The platform value is a fixed "android" and is sent only here, not with cancelLive.
        params.put("platform","android");
        ApiClient.postArray("http://mobile.example/vlive/api/live/create",params,callback);
    }

    /**
     * 设置直播间封面
     * @param roomId 直播间ID
     * @param callback 返回回调
     */
    public static void updateLiveCover(int roomId,String accessToken,long tag,File file,HttpCallback callback) throws UnsupportedEncodingException {
        MultipartEntity multipartEntity = new MultipartEntity();
        multipartEntity.addPart("roomId",new StringBody(String.valueOf(roomId)));
        multipartEntity.addPart("file",new FileBody(file));
        // "0" is what marks this upload apart from uploadCover, which sends "1".
        multipartEntity.addPart("iscover",new StringBody("0"));
        multipartEntity.addPart("access_token",new StringBody(accessToken));
        multipartEntity.addPart("tag",new StringBody(String.valueOf(tag)));
        ApiClient.uploadMultipart("http://mobile.example/updatecover",multipartEntity,callback);
    }

    /**
     * 获取主播推荐申请信息
     * @param callback 返回回调
     */
    public static void getAnchorWithApplyRecommend(Context context,JsonArrayCallback callback){

        RequestParams params = new RequestParams();
        // Sends only the session quartet.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        Logger.logTrace("接口：getAnchorWithApplyRecommandInfo");
        ApiClient.getArray("http://mobile.example/applive/api/anchor/getAnchorWithApplyRecommandInfo.htm",params,callback);
    }

    public static void getAccessToken(JsonArrayCallback jsonArrayCallback) {
        // Sends the same session quartet as the other authenticated calls, put in a different
        // order.
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("encryptToken",LoginInfo.getNewToken());
        ApiClient.getArray("http://mobile.example/applive/api/anchor/getAccessToken.htm", params, jsonArrayCallback);
    }

    // 尚未实现，调用即抛出异常
    public static void notImplemented(String isCardExists, JsonArrayCallback callback){
        throw new RuntimeException("需要实现方法");
    }

    /**
     * 获取粉丝关注主播列表
     * @param page  分页页号
     * @param size 分页大小
     * @param callback 返回回调
     */
    public static void getLiveFollowings(int page,int size,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // The size argument is sent under the key len, next to page.
        params.put("page",page);
        params.put("len",size);
        ApiClient.postObject("http://mobile.example/applive/api/public/liveFollowings.htm",params,callback);
    }

    public static void getLiveEndData(int roomId,JsonArrayCallback callback){
        RequestParams params = new RequestParams();
        // Sends the room id together with the session quartet.
        params.put("roomId",roomId);
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        Logger.logTrace("接口：LiveEndData");
        ApiClient.getArray("http://mobile.example/applive/api/anchor/liveEndData.htm",params,callback);
    }

    /**
     * 查询大咖认证信息
     * @param callback 返回回调
     */
    public static void getVerifyInfo(Context context,JsonArrayCallback callback){
        RequestParams params = new RequestParams();
        // Sends only the session quartet.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        Logger.logTrace("接口：verifyInfo");
        ApiClient.getArray("http://mobile.example/applive/api/anchor/verifyInfo.htm",params,callback);
    }

    /**
     * 查询主播信息
     * @param callback 返回回调
     */
    public static void getAnchorDetail(JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // Sends only the session quartet.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        ApiClient.getArray("http://mobile.example/applive/api/anchor/detail.htm",params,callback);
    }

    public static void getAnchorShareText(String roomId,JsonArrayCallback callback){
        RequestParams params = new RequestParams();
        // Shares its endpoint with getViewerShareText; the two differ only in isAnchor, which is
        // true here, while type is fixed at 1 in both.
        params.put("roomId",roomId);
        params.put("type",1);
        params.put("isAnchor",Boolean.valueOf(true));
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/getShareText.htm",params,callback);
    }

    public static void getTalentRecommend(int page,int len,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page",page);
        // The unauthenticated counterpart of getUserTalentRecommend, with the same page and len
        // keys but a different path.
        params.put("len",len);
        ApiClient.postObject("http://mobile.example/applive/api/talentRecommend.htm",params,callback);
    }

    public static void getAnonAccessToken(JsonArrayCallback callback){
        // The query is fixed inside the address and params is null, so nothing else is added.
        ApiClient.getArray("http://www.portal.example/api/accessToken?type=anon",null,callback);
    }

    public static void getViewerShareText(String roomId, JsonArrayCallback
            jsonArrayCallback) {
        RequestParams params = new RequestParams();
        params.put("roomId",roomId);
        params.put("type",1);
        // isAnchor false asks for the viewer version of the share text.
        params.put("isAnchor",Boolean.valueOf(false));
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/getShareText.htm",params,jsonArrayCallback);
    }

    public static void getUserTalentRecommend(int page,int len,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        // Adds the session quartet to the page and len keys that getTalentRecommend sends.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("page",page);
        params.put("len",len);
        ApiClient.postObject("http://mobile.example/applive/api/user/talentRecommend.htm",params,callback);
    }

    public static void validateText(String liveTitle, JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        // The text to check is sent as a single form field with no session fields.
        params.put("text",liveTitle);
        ApiClient.postArray("http://mobile.example/applive/api/public/validate.htm",params,jsonArrayCallback);
    }

    /**
     * 获取关注列表
     * @param page 分页页号
     * @param size 分页大小
     * @param callback 返回回调
     */
    public static void getFollows(int page,int size,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // Here the keys are pageNum and pageSize, while getFollowers uses pageNo.
        params.put("pageNum",page);
        params.put("pageSize",size);
        ApiClient.postObject("http://mobile.example/applive/api/spe-data/api/follows.htm",params,callback);
    }

    public static void validateNick(String nickName, JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        // Sends userId and the nickname with no token.
        params.put("userId",LoginInfo.getUserId());
        params.put("nick",nickName);
        ApiClient.postArray("http://mobile.example/applive/api/public/validateNick.htm",params,jsonArrayCallback);
    }

    /**
     * 获取关注用户列表(即粉丝列表)
     * @param pageNo 开始页号
     * @param pageSize 分页大小
     * @param callback 返回回调
     */
    public static void getFollowers(int pageNo,int pageSize,JsonObjectCallback callback) {
        RequestParams params = new RequestParams();
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        ApiClient.postObject("http://mobile.example/applive/api/spe-data/api/followeds.htm",params,callback);
    }

    public static void getLoginDistribution(String data, JsonArrayCallback jsonArrayCallback) {
        // data is added directly to the query string with no encoding by this method, so the
        // caller must pass a value that is already URL-encoded.
        ApiClient.getArray("http://mobile.example/vlive/loginserver/distribute.do" +
                "?data=" + data, null, jsonArrayCallback);
    }

    /**
     * 禁言用户
     * @param userId 用户ID
     * @param jsonArrayCallback 返回回调
     */
    public static void forbidUser(String userId,JsonArrayCallback jsonArrayCallback){
        RequestParams params = new RequestParams();
        // The userId argument fills the userId field, while the token, timestamp and random values
        // come from LoginInfo.
        params.put("userId",userId);
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        ApiClient.getArray("http://mobile.example/applive/api/spe-data/api/forbiddenUser.htm",params,
                jsonArrayCallback);
    }

    /**
     * 获取主播收益信息
     * @param jsonArrayCallback 返回回调
     */
    public static void getIncome(String userId,JsonArrayCallback jsonArrayCallback){
        RequestParams params = new RequestParams();
        // Sends only userId with no session fields, and logs the form before sending.
        params.put("userId",userId);
        Logger.logTrace("接口：income " + params.toString());
        ApiClient.getArray("http://mobile.example/applive/api/anchor/income.htm",params,jsonArrayCallback);
    }

    /**
     * 获取主播收益详情
     * @param arrayCallback 返回回调
     */
    public static void getIncomeDetail(String userId,JsonArrayCallback arrayCallback) {
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        // The first log line comes before the getArray call and the second comes after it returns.
        Logger.logDetail("AnchorIncome","request");
        ApiClient.getArray("http://mobile.example/applive/api/anchor/income/detail.htm",params,arrayCallback);
        Logger.logDetail("AnchorIncome","request url : http://mobile.example/applive/api/anchor/income/detail.htm");
    }

    /**
     * 主播直播场次请求
     * @param jsonArrayCallback 返回回调
     */
    public static void getLiveCount(String userId, JsonArrayCallback jsonArrayCallback) {
        RequestParams params = new RequestParams();
        // The userId argument goes into the form next to LoginInfo's token, timestamp and random
        // values.
        params.put("userId",userId);
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        ApiClient.getArray("http://mobile.example/applive/api/anchor/liveCount.htm",params,jsonArrayCallback);
    }

    /**
     * 举报用户请求
     * @param reportedUserId 用户ID
     * @param callback 返回回调
     */
    public static void reportUser(String reportedUserId,JsonArrayCallback callback) {
        RequestParams params = new RequestParams();
        // The reporting user comes from LoginInfo and the reported user comes from the argument.
        params.put("userId",LoginInfo.getUserId());
        params.put("encryptToken",LoginInfo.getNewToken());
        params.put("timeStamp",LoginInfo.getTimestamp());
        params.put("random",LoginInfo.getRandom());
        params.put("reportedUserId",reportedUserId);
        Logger.logTrace("接口：report");
        ApiClient.getArray("http://mobile.example/applive/api/anchor/report.htm",params,callback);
    }
}
