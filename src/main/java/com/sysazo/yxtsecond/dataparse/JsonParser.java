/*
 * Turns JSON server responses, read either from a UTF-8 file or from a response string, into the
 * app's bean objects. The constructor parses the text once into a single JSONObject. Each getter
 * reads a different part of that same object, so a caller builds one parser per response and calls
 * the getter that matches the response's shape. Getters that read the held document return null
 * when no document was loaded; getLinkAccessPoint returns NO_LINK instead. Most getters skip keys
 * that are absent or JSON null, leaving the bean's default in place. getLinkAccessPoint also
 * stores a URL that getActiLinkUrl reads back, and getContentFayuanList ignores the held document
 * and parses its own argument with Gson.
 */
package com.sysazo.yxtsecond.dataparse;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysazo.yxt.bean.AboutCompanyEntity;
import com.sysazo.yxtsecond.bean.ActivitiesChannelEntity;
import com.sysazo.yxt.bean.ActivitiesEntity;
import com.sysazo.yxt.bean.ActivitiesHomeEntity;
import com.sysazo.yxt.bean.AdEntity;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.CommentEntity;
import com.sysazo.yxtsecond.bean.CommentListEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.bean.ContentFayuan;
import com.sysazo.yxtsecond.bean.CourtAddressEntity;
import com.sysazo.yxtsecond.bean.NewsBean;
import com.sysazo.yxt.bean.ParentChannelEntity;
import com.sysazo.yxt.bean.PushInfo;
import com.sysazo.yxtsecond.bean.RecommendEntity;
import com.sysazo.yxtsecond.bean.SoftwearInfo;
import com.sysazo.yxt.bean.StateEntity;
import com.sysazo.yxt.bean.VersionEntity;
import com.sysazo.yxt.bean.ViewsEntity;
import com.sysazo.yxtsecond.util.MyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonParser
 * @Description: 解析JSON数据
 */
public class JsonParser {

    /**
     * Log tag for the android.util.Log calls in getActivitiesHomeList and getCourtAddressList; the
     * other paths print stack traces or log through MyLog.
     */
    private static final String TAG = "JsonParser";
    /**
     * Each parser reads its own document, so parsers built on different threads do not read each
     * other's. A constructor whose parse fails leaves it null.
     */
    private JSONObject jObject;
    /**
     * Return code of getLinkAccessPoint when the activities link_type is 1.
     */
    public static final int OUTER_LINK = 10;
    /**
     * Returned when link_type is 0 and link_target is 0.
     */
    public static final int LINK_CHANNEL = 100;
    /**
     * Returned when link_type is 0 and link_target is anything but 0, including the -1 that stands
     * in when link_target is absent.
     */
    public static final int LINK_CONNENT = 101;
    /**
     * Returned when link_type is neither 0 nor 1, including its -1 default when absent. Also
     * returned when no document is loaded or reading the activities object throws.
     */
    private static final int NO_LINK = -1;
    // 父频道 ，活动汇的接口
    private interface JTag {
        /**
         * Interface fields are implicitly public, static and final, so these are compile-time key
         * names. The constant's string value, not its Java name, is the key looked up in the JSON.
         */
        public static final String softwearInfo = "softwearInfo";
        public static final String backgroundImg = "backgroundImg";
        
        /**
         * The Java name and the key differ here: title_color looks up "color". It is read both for
         * the softwearInfo title colour and for each recommend entry's title colour.
         */
        public static final String title_color = "color";
        public static final String version = "version";
        public static final String isNew = "is_new";
        public static final String versionCode = "versionCode";
        public static final String updated = "updated";
        public static final String apkUrl = "apkUrl";
        public static final String company_name = "company_name";
        public static final String telphone = "telphone";
        /**
         * company_addr reads the "address" key and company_location reads the "coordinate" key of
         * the about object.
         */
        public static final String company_addr = "address";
        public static final String company_location = "coordinate";
        public static final String qq = "qq";
        public static final String website = "website";
        /**
         * The "contract" key is the one getAboutUs stores through setContact.
         */
        public static final String contract = "contract";
        public static final String email = "email";
        public static final String msn = "msn";
        public static final String appVersion = "appVersion";
        public static final String updateMess = "updateMess";
        public static final String introduction = "introduction";
        
        /**
         * channel names an object holding one channel page, read by getActiChannelList; channels
         * names an array of channel entries, read at the top level or inside that object.
         */
        public static final String channel = "channel";
        public static final String channels = "channels";// 父频道
        public static final String icon = "icon";// 图标url
        public static final String name = "name";
        public static final String channel_id = "channel_id";
        public static final String activities = "activities";
        public static final String activities_id = "activities_id";
        public static final String title = "title";
        public static final String link_type = "link_type";
        public static final String link_target = "link_target";
        public static final String link_url = "link_url";
        public static final String category = "category"; // 活动类型

        // 推荐接口
        public static final String recommend = "recommend";
        public static final String contents = "contents";
        /**
         * digest reads the "abstract" key, which holds each item's summary text.
         */
        public static final String digest = "abstract";// 摘要
        /**
         * Same value as icon, so recommendImgUrl and icon look up the identical key.
         */
        public static final String recommendImgUrl = "icon";
        public static final String create_time = "create_time";
        public static final String phone_name = "phone_name";
        public static final String phone_number = "phone_number";
        public static final String comment_count = "comment_count";
        /**
         * The Java constant is spelled loaction_coordinate, but the key it reads is
         * "location_coordinate".
         */
        public static final String loaction_coordinate = "location_coordinate";
        public static final String location_name = "location_name";
        public static final String content_id = "content_id";
        public static final String updatedTime = "updatedTime";
        public static final String updatedContent = "updatedContent";
        public static final String mailMess = "mailMess";
        /**
         * Read by getCourtAddressList as the address entry's content id.
         */
        public static final String id = "id";

        // 频道
        public static final String views = "views";
        public static final String link_channel_id = "link_channel_id";
        public static final String link_content_id = "link_content_id";
        public static final String link_name = "link_name";
        public static final String word = "word";
        public static final String pic = "pic";
        public static final String ad = "ad";
        public static final String code = "code";
        public static final String msg = "msg";
        public static final String status = "status";
        public static final String author = "author";
        public static final String is_dir = "is_dir";
        /**
         * view_way reads the "view" key, an integer stored with setViewWay.
         */
        public static final String view_way = "view";
        public static final String current_page = "current_page";
        public static final String total_count = "total_count";
        /**
         * The key is "pushList" with a capital L; JSONObject keys are case-sensitive, so
         * "pushlist" in a response would not match.
         */
        public static final String pushlist = "pushList";
        public static final String comments = "comments";
        public static final String about = "about";
        public static final String courtAddressList = "courtAddressList";
        public static final String busRoutes = "busRoutes";
        public static final String officeHours = "officeHours";
        public static final String fileUrl="fileUrl";
        /**
         * content is read as an object in getContent, getContentByActivities and recommend items,
         * but as a plain string in getContentFayuan and push items.
         */
        public static final String content="content";
        
        

    }

    /**
     * Returns what getLinkAccessPoint last stored. It stays null until a getLinkAccessPoint call
     * on this parser finds a link_url, so call that method first.
     */
    public String getActiLinkUrl() {
        return actiLinkUrl;
    }

    /**
     * The only field a getter writes; getLinkAccessPoint sets it only when the activities object
     * has a non-null link_url.
     */
    private String actiLinkUrl;

    /**
     * Reads jFile fully as UTF-8 and parses the text as one top-level JSON object. A file whose
     * top level is an array fails in the same way as malformed text.
     */
    public JsonParser(Context context,File jFile){
        BufferedReader br = null;
        try {
             // The charset is named explicitly, so decoding does not depend on the device default.
             // An unsupported-encoding error is an IOException subclass and lands in the
             // IOException handler.
             br = new BufferedReader(new InputStreamReader(new FileInputStream(jFile),
                    "utf-8"));
            // The buffer size only sets the chunk size. For example, a 2500-character file is read
            // as chunks of 1024, 1024 and 452 characters.
            char[] buffer = new char[1024];
            StringBuffer sb = new StringBuffer();
            int count;
            // read returns -1 only at end of stream and may return fewer than 1024 characters
            // before then. Appending only count characters keeps stale buffer contents out of the
            // text.
            while((count = br.read(buffer)) != -1){
                sb.append(buffer, 0, count);
            }
            // Only a fully read, well-formed document is assigned here. On a missing file, a read
            // error or malformed JSON, jObject stays null. The exception is only printed.
            jObject = new JSONObject(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // Closing the BufferedReader also closes the InputStreamReader and FileInputStream
            // beneath it. br is null when opening the file threw, so the check avoids a
            // NullPointerException in finally.
            try {
                if(br != null)
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
           }
        }
    }
    
    /**
     * Parses a response string the same way as the file constructor; a top-level JSON array also
     * throws JSONException and leaves jObject null.
     */
    public JsonParser(Context context,String reponse) {
        try {
            // The file constructor's rule holds here too: malformed text leaves jObject null. A null
            // response throws NullPointerException from toString, and this handler does not catch it.
            jObject = new JSONObject(reponse.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds a SoftwearInfo from the top-level channels array plus the optional softwearInfo
     * object. It returns null when no document is loaded, when channels is absent or null, or when
     * any read throws. Unlike getParentChannelList, it never returns a partial result.
     */
    public SoftwearInfo getsoftwareinfo(){
        SoftwearInfo softwearinfo=null;
        List<ParentChannelEntity> channelList=null;
        if (null == jObject)
            return null;
        try {
            JSONArray jsonArr = null;
            // The bean and the list are created only when channels exists. When it does not, the
            // jsonArr check below returns before either would be used.
            if (!jObject.isNull(JTag.channels)) {
                jsonArr = jObject.getJSONArray(JTag.channels);
                softwearinfo=new SoftwearInfo();
                channelList = new ArrayList<ParentChannelEntity>();
            }

            // An empty channels array passes this check and yields a SoftwearInfo with an empty
            // channel list.
            if (null == jsonArr)
                return null;
            int len = jsonArr.length();
            for (int i = 0; i < len; i++) {
                // Any key that is absent or JSON null leaves the matching field at the
                // ParentChannelEntity default.
                ParentChannelEntity channel = new ParentChannelEntity();
                JSONObject object = jsonArr.getJSONObject(i);
                if (!object.isNull(JTag.icon)) {
                    channel.setIconUrl(object.getString(JTag.icon));
                }
                if (!object.isNull(JTag.name)) {
                    channel.setChannelName(object.getString(JTag.name));
                }
                if (!object.isNull(JTag.channel_id)) {

                    // A channel_id that cannot be read as an int throws. The catch then returns
                    // null for the whole method, discarding the channels already read.
                    channel.setChannelId(object.getInt(JTag.channel_id));
                }

                // At step i the list already holds i items, so add(i, channel) appends, and
                // entries keep their array order.
                channelList.add(i, channel);
            }
            softwearinfo.setChannelList(channelList);
            // softwearInfo is optional; without it the result carries only the channel list.
            if(!jObject.isNull(JTag.softwearInfo)){
                // A softwearInfo value that is not an object throws here, and the catch discards
                // the channel list already built by returning null.
                JSONObject actiObject=jObject.getJSONObject(JTag.softwearInfo);
                if(!actiObject.isNull(JTag.backgroundImg)){
                    softwearinfo.setBackgroundImg(actiObject.getString(JTag.backgroundImg));
                }
                if(!actiObject.isNull(JTag.title_color)){
                    softwearinfo.setColor(actiObject.getString(JTag.title_color));
                }
            }
            // Reached only when every channel and the optional softwearInfo block parsed without
            // error.
            return softwearinfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * 解析JSON中父频道列表部分
     */
    public List<ParentChannelEntity> getParentChannelList() {

        // The list is created only when channels is present, so null and empty results mean
        // different things to a caller.
        List<ParentChannelEntity> channelList = null;
        if (null == jObject)
            return null;
        try {
            JSONArray jsonArr = null;
            // Returns null when no document is loaded or "channels" is absent, and the entries
            // parsed so far when a later entry is malformed.
            if (!jObject.isNull(JTag.channels)) {
                jsonArr = jObject.getJSONArray(JTag.channels);
                channelList = new ArrayList<ParentChannelEntity>();
            }

            if (null == jsonArr)
                return null;
            // An empty channels array gives an empty list, not null.
            int len = jsonArr.length();
            for (int i = 0; i < len; i++) {
                ParentChannelEntity channel = new ParentChannelEntity();
                JSONObject object = jsonArr.getJSONObject(i);
                if (!object.isNull(JTag.icon)) {
                    channel.setIconUrl(object.getString(JTag.icon));
                }
                if (!object.isNull(JTag.name)) {
                    channel.setChannelName(object.getString(JTag.name));
                }
                if (!object.isNull(JTag.channel_id)) {

                    channel.setChannelId(object.getInt(JTag.channel_id));
                }

                // Entries go in at index i, which equals the current size, so order follows the
                // JSON array.
                channelList.add(i, channel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * @Describe 解析JSON中活动汇首页部分的列表
     */
    public List<ActivitiesHomeEntity> getActivitiesHomeList() {
        // Returns the activities list only when the whole array parses. Any JSONException falls
        // through to the null at the end, so a caller never sees a partial list, unlike with
        // getActivitiesList.
        List<ActivitiesHomeEntity> activitiesList = null;
        if (jObject != null) {
            try {
                JSONArray jsonArr = null;
                if (!jObject.isNull(JTag.activities)) {
                    jsonArr = jObject.getJSONArray(JTag.activities);
                    activitiesList = new ArrayList<ActivitiesHomeEntity>();
                }
                // This early return skips the "return  null" log below, so that line appears only
                // when no document is loaded or parsing failed.
                if (null == jsonArr)
                    return null;
                int len = jsonArr.length();
                for (int i = 0; i < len; i++) {
                    ActivitiesHomeEntity activities = new ActivitiesHomeEntity();
                    JSONObject object = jsonArr.getJSONObject(i);
                    if (!object.isNull(JTag.icon)) {
                        activities.setIconUrl(object.getString(JTag.icon));
                    }
                    if (!object.isNull(JTag.title)) {
                        activities.setTitle(object.getString(JTag.title));
                    }
                    if (!object.isNull(JTag.activities_id)) {

                        activities.setActivitiesId(object
                                .getInt(JTag.activities_id));
                    }
                    // category is read here but not in getActivitiesList, even though both read
                    // the same activities array.
                    if (!object.isNull(JTag.category)) {
                        activities.setCategory(object.getString(JTag.category));
                    }

                    activitiesList.add(activities);
                }
                // Logged only after every entry has been added.
                Log.i(TAG, "return  activitiesList");
                return activitiesList;
            } catch (JSONException e) {
                Log.i(TAG, "json解析错误！");
                e.printStackTrace();

            }

        }
        Log.i(TAG, "return  null");
        return null;
    }

    /**
     * @Describe 解析JSON中活动汇列表数据
     */
    public List<ActivitiesEntity> getActivitiesList() {
        // Reads the same activities array as getActivitiesHomeList, without category. On a
        // malformed entry it returns the entries parsed so far; it returns null when no document
        // is loaded or the activities key is absent.
        List<ActivitiesEntity> activitiesList = null;
        if (jObject != null) {
            try {
                JSONArray jsonArr = null;
                if (!jObject.isNull(JTag.activities)) {
                    jsonArr = jObject.getJSONArray(JTag.activities);
                    activitiesList = new ArrayList<ActivitiesEntity>();
                }
                if (null == jsonArr)
                    return null;
                // An empty activities array gives an empty list, not null.
                int len = jsonArr.length();
                for (int i = 0; i < len; i++) {
                    ActivitiesEntity activities = new ActivitiesEntity();
                    JSONObject object = jsonArr.getJSONObject(i);
                    if (!object.isNull(JTag.icon)) {
                        activities.setIconUrl(object.getString(JTag.icon));
                    }
                    if (!object.isNull(JTag.title)) {
                        activities.setTitle(object.getString(JTag.title));
                    }
                    if (!object.isNull(JTag.activities_id)) {

                        activities.setActivitiesId(object
                                .getInt(JTag.activities_id));
                    }

                    // Entries keep their JSON order; a failure partway leaves this list holding
                    // only the earlier entries.
                    activitiesList.add(activities);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return activitiesList;
    }

    /**
     * 获取地址
     */
    public ArrayList<CourtAddressEntity> getCourtAddressList() {
        // Every address entry must carry title, id and location_coordinate. These are read with
        // get methods and no isNull checks, so a missing key throws and the list built so far is
        // returned.
        ArrayList<CourtAddressEntity> courtAddressList = null;
        if (jObject != null) {
            try {
                JSONArray jsonArr = null;
                if (!jObject.isNull(JTag.courtAddressList)) {
                    jsonArr = jObject.getJSONArray(JTag.courtAddressList);
                    courtAddressList = new ArrayList<CourtAddressEntity>();
                }
                if (null == jsonArr)
                    return null;
                int len = jsonArr.length();
                for (int i = 0; i < len; i++) {
                    CourtAddressEntity addressEntity = new CourtAddressEntity();
                    JSONObject object = jsonArr.getJSONObject(i);
                    // No isNull guard: an entry without a title throws, ends the loop and drops
                    // the remaining entries as well.
                    addressEntity.setTitle(object.getString(JTag.title));
                    addressEntity.setContentId(object.getInt(JTag.id));
                    addressEntity.setLoaction_coordinate(object
                            .getString(JTag.loaction_coordinate));
                    // Reads title a second time for the logs and the filter; the value equals the
                    // one stored on the entity above.
                    String str = object.getString(JTag.title);
                    Log.i(TAG, "str---" + str);
                    // For a title of length 5 this logs the character at index 3; a title shorter
                    // than two characters logs nothing here.
                    Log.i(TAG, "str---subString"
                            + str.subSequence(Math.max(str.length() - 2, 0),
                                    Math.max(str.length() - 1, 0)));

                    // 标题以“庭”结尾的不加入列表
                    if (!str.endsWith("庭")) {
                        courtAddressList.add(addressEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null when no document is loaded or courtAddressList is absent; an empty list when the
        // array is empty or every entry was filtered out.
        return courtAddressList;
    }

    /**
     * 解析点击频道跳转到对应推荐页的json
     * 
     * @return 推荐页列表，
     */
    public List<RecommendEntity> getRecommendList() {
        // Each recommend entry becomes a RecommendEntity, and its contents items are read from a
        // nested object, shaped as {"content":{...}}. An item without that nested object throws,
        // and the method returns the recommend entries completed before it. It returns null when
        // no document is loaded or recommend is absent.
        List<RecommendEntity> recommendList = null;
        if (jObject != null) {
            try {
                JSONArray jsonRecomArr = null;
                if (!jObject.isNull(JTag.recommend)) {
                    jsonRecomArr = jObject.getJSONArray(JTag.recommend);
                    recommendList = new ArrayList<RecommendEntity>();
                }
                if (null == jsonRecomArr)
                    return null;
                int len = jsonRecomArr.length();
                for (int i = 0; i < len; i++) {
                    RecommendEntity recommend = new RecommendEntity();
                    JSONObject recommendObject = jsonRecomArr.getJSONObject(i);
                    if (!recommendObject.isNull(JTag.title)) {
                        recommend
                                .setParentTitle(recommendObject
                                        .getString(JTag.title));
                    }
                    if (!recommendObject.isNull(JTag.recommendImgUrl)) {
                        recommend.setRecommendImgUrl(recommendObject
                                .getString(JTag.recommendImgUrl));
                    }
                    if (!recommendObject.isNull(JTag.title_color)) {
                        recommend.setRecommendTitleColor(recommendObject
                                .getString(JTag.title_color));
                    }

                    // 解析Contents列表，并生成对应的数据格式
                    JSONArray jsonContentArr = null;
                    List<ContentEntity> contentList = null;
                    if (!recommendObject.isNull(JTag.contents)) {
                        jsonContentArr = recommendObject
                                .getJSONArray(JTag.contents);
                        contentList = new ArrayList<ContentEntity>();
                    }
                    // When contents is absent the loop below runs zero times and contentList stays
                    // null.
                    if (null == jsonContentArr)
                        recommend.setContentList(null);
                    // len2 is 0 for an absent contents array, so the loop never touches the null
                    // jsonContentArr.
                    int len2 = jsonContentArr != null ? jsonContentArr.length() : 0;
                    for (int j = 0; j < len2; j++) {
                        ContentEntity content = new ContentEntity();

                        // 从content标签下取出数据
                        JSONObject contentObject = jsonContentArr
                                .getJSONObject(j);
                        // getJSONObject requires the nested content key; an item that lacks it, or
                        // holds a string there, throws JSONException.
                        JSONObject obj2 = contentObject
                                .getJSONObject(JTag.content);
                        if (!obj2.isNull(JTag.content_id)) {
                            content.setContentId(obj2.getInt(JTag.content_id));
                        }
                        if (!obj2.isNull(JTag.digest)) {

                            content.setDigest(obj2.getString(JTag.digest));
                        }
                        if (!obj2.isNull(JTag.icon)) {
                            content.setIconUrl(obj2.getString(JTag.icon));
                        }
                        if (!obj2.isNull(JTag.create_time)) {
                            content.setCreateTime(obj2
                                    .getString(JTag.create_time));
                        }
                        if (!obj2.isNull(JTag.phone_name)) {
                            content.setPhoneName(obj2
                                    .getString(JTag.phone_name));
                        }
                        if (!obj2.isNull(JTag.phone_number)) {
                            content.setPhoneNumber(obj2
                                    .getString(JTag.phone_number));
                        }
                        if (!obj2.isNull(JTag.title)) {
                            content.setTitle(obj2.getString(JTag.title));
                        }
                        if (!obj2.isNull(JTag.comment_count)) {
                            content.setCommentCount(obj2
                                    .getInt(JTag.comment_count));
                        }
                        if (!obj2.isNull(JTag.location_name)) {
                            content.setLoctionName(obj2
                                    .getString(JTag.location_name));
                        }
                        if (!obj2.isNull(JTag.loaction_coordinate)) {
                            content.setLoctionCoordinate(obj2
                                    .getString(JTag.loaction_coordinate));
                        }
                        contentList.add(content);
                    }
                    // Inside this loop len is at least 1, so this branch stores contentList. That
                    // list is null when contents was absent and otherwise holds every item,
                    // possibly none.
                    if (len > 0) {
                        recommend.setContentList(contentList);
                    } else {
                        recommend.setContentList(null);
                    }

                    // An entry is added only after all its items parse, so a failure partway
                    // through one entry drops that entry entirely.
                    recommendList.add(recommend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return recommendList;
    }

    /**
     * Maps the activities object's link_type and link_target to a link constant and, as a side
     * effect, stores link_url for getActiLinkUrl. For example,
     * {"activities":{"link_type":0,"link_target":5}} gives LINK_CONNENT (101), link_target 0 gives
     * LINK_CHANNEL (100), and link_type 1 gives OUTER_LINK (10).
     */
    public int getLinkAccessPoint() {
        // The -1 defaults stand for absent keys. A -1 link_type maps to NO_LINK, while a -1
        // link_target with link_type 0 maps to LINK_CONNENT.
        int linkType = -1;
        int linkTarget = -1;
        if (jObject != null) {
            try {
                // activities must be an object here, whereas getActivitiesHomeList and
                // getActivitiesList read the same key as an array. An array value throws, and the
                // method ends in NO_LINK.
                if (!jObject.isNull(JTag.activities)) {
                    JSONObject actiObject = jObject
                            .getJSONObject(JTag.activities);
                    if (!actiObject.isNull(JTag.link_target)) {
                        linkTarget = actiObject.getInt(JTag.link_target);
                    }
                    if (!actiObject.isNull(JTag.link_type)) {
                        linkType = actiObject.getInt(JTag.link_type);
                    }
                    if (!actiObject.isNull(JTag.link_url)) {
                        // Stored before the link type decides the return code, so the URL is kept
                        // even when NO_LINK is returned.
                        actiLinkUrl = actiObject.getString(JTag.link_url);
                    }
                }
                // When activities is absent, both values stay -1 and the result is NO_LINK.
                if (linkType == 1)
                    return OUTER_LINK;
                else if (linkType == 0) {
                    if (linkTarget == 0) {
                        return LINK_CHANNEL;
                    } else
                        return LINK_CONNENT;
                } else {
                    return NO_LINK;
                }
            } catch (Exception e) {
                // The handler catches Exception, not only JSONException, so any failure while
                // reading the object ends in the NO_LINK return below.
                e.printStackTrace();
            }
        }
        // Reached only when no document is loaded or the handler above ran; any link_url read
        // before the failure stays stored.
        return NO_LINK;
    }

    /**
     * 从推荐页上点击Item跳转到详情页面，获取详情页数据
     */
    public ContentEntity getContentByList() {
        // Passes the whole document to getContent, so content and views are read from the top
        // level.
        ContentEntity content = null;
        if (jObject != null) {
            content = getContent(jObject);
        }
        return content;
    }

    /**
     * Reads author, content, pubTime and title straight from the top level. The result is null
     * only when no document is loaded; otherwise a bean is returned, even an empty one.
     */
    public ContentFayuan getContentFayun() {
        ContentFayuan content = null;
        if (jObject != null) {
            content = getContentFayuan(jObject);
        }
        return content;
    }

    /**
     * Passes the top-level content object to getContent. getContent then looks for its own content
     * and views keys inside it, one level deeper than getContentByList does.
     */
    public ContentEntity getContentByActivities() {
        ContentEntity content = null;
        if (jObject != null) {
            try {
                if (!jObject.isNull(JTag.content)) {
                    JSONObject contentObject = jObject
                            .getJSONObject(JTag.content);
                    content = getContent(contentObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // getContent catches its own JSONExceptions, so this handler covers only a content
                // value that is not an object. The result is then null rather than an empty bean.
                content = null;
            }
        }
        return content;
    }

    // 法院接口
    public ContentFayuan getContentFayuan(JSONObject jsonObject) {

        ContentFayuan contentEntity = new ContentFayuan();
        if (jsonObject != null) {
            try {
                if (!jsonObject.isNull(JTag.author)) {
                    contentEntity.setAuthor(jsonObject.getString(JTag.author));
                }
                if (!jsonObject.isNull(JTag.content)) {
                    contentEntity.setContent(jsonObject.getString(JTag.content));
                }
                // pubTime has no JTag constant and is looked up by its literal key.
                if (!jsonObject.isNull("pubTime")) {
                    contentEntity.setPubTime(jsonObject.getString("pubTime"));
                }
                if (!jsonObject.isNull(JTag.title)) {
                    contentEntity.setTitle(jsonObject.getString(JTag.title));
                }

            } catch (JSONException e) {

                // Only the exception message is logged, through MyLog, and the partly filled bean
                // is still returned.
                MyLog.i("=========", e.getMessage());
            }
        }
        return contentEntity;

    }

    /**
     * Returns a non-null ContentEntity even for a null argument. On a JSONException it stops
     * reading but keeps the fields already set, so a bad value under content also leaves views
     * unread.
     */
    public ContentEntity getContent(JSONObject jsonObject) {
        // 解析JSON数据
        ContentEntity contentEntity = new ContentEntity();
        try {
            if (jsonObject != null) {
                // content must be an object here; a string value throws and skips the views block
                // too.
                if (!jsonObject.isNull(JTag.content)) {
                    JSONObject contentObject = jsonObject
                            .getJSONObject(JTag.content);
                    if (!contentObject.isNull(JTag.content_id)) {
                        contentEntity.setContentId(contentObject
                                .getInt(JTag.content_id));
                    }
                    if (!contentObject.isNull(JTag.digest)) {
                        contentEntity
                                .setDigest(contentObject.getString(JTag.digest));
                    }
                    if (!contentObject.isNull(JTag.icon)) {
                        contentEntity.setIconUrl(contentObject
                                .getString(JTag.icon));
                    }
                    if (!contentObject.isNull(JTag.create_time)) {
                        contentEntity.setCreateTime(contentObject
                                .getString(JTag.create_time));
                    }
                    if (!contentObject.isNull(JTag.phone_name)) {
                        contentEntity.setPhoneName(contentObject
                                .getString(JTag.phone_name));
                    }
                    if (!contentObject.isNull(JTag.phone_number)) {
                        contentEntity.setPhoneNumber(contentObject
                                .getString(JTag.phone_number));
                    }
                    if (!contentObject.isNull(JTag.title)) {
                        contentEntity.setTitle(contentObject
                                .getString(JTag.title));
                    }
                    if (!contentObject.isNull(JTag.comment_count)) {
                        contentEntity.setCommentCount(contentObject
                                .getInt(JTag.comment_count));
                    }
                    if (!contentObject.isNull(JTag.location_name)) {
                        contentEntity.setLoctionName(contentObject
                                .getString(JTag.location_name));
                    }
                    // 经纬度
                    if (!contentObject.isNull(JTag.loaction_coordinate)) {
                        contentEntity.setLoctionCoordinate(contentObject
                                .getString(JTag.loaction_coordinate));
                    }
                    // 法院作者
                    if (!contentObject.isNull(JTag.author)) {
                        contentEntity.setAuthor((contentObject
                                .getString(JTag.author)));
                    }
                    // 法院公交线路
                    if (!contentObject.isNull(JTag.busRoutes)) {
                        contentEntity.setBusRoutes((contentObject
                                .getString(JTag.busRoutes)));
                    }
                    // 法院上班时间
                    if (!contentObject.isNull(JTag.officeHours)) {
                        contentEntity.setOfficeHours((contentObject
                                .getString(JTag.officeHours)));
                    }
                    // 法院下载文件地址
                    if (!contentObject.isNull(JTag.fileUrl)) {
                        contentEntity.setFileUrl((contentObject
                                .getString(JTag.fileUrl)));
                    }
                }

                // views sits beside content in the argument, not inside the content object.
                List<ViewsEntity> viewsList = null;
                if (!jsonObject.isNull(JTag.views)) {
                    JSONArray jsonArr = jsonObject.getJSONArray(JTag.views);
                    viewsList = new ArrayList<ViewsEntity>();
                    int len = jsonArr.length();
                    for (int i = 0; i < len; i++) {
                        ViewsEntity entity = new ViewsEntity();
                        JSONObject object = jsonArr.getJSONObject(i);

                        if (!object.isNull(JTag.link_channel_id)) {
                            entity.setLinkChannelId(object
                                    .getInt(JTag.link_channel_id));
                        }
                        if (!object.isNull(JTag.link_content_id)) {
                            entity.setLinkContentId(object
                                    .getInt(JTag.link_content_id));
                        }
                        // A missing link_type or link_target is stored as -1, so readers can tell
                        // it apart from a real 0. The other link fields stay at the bean default.
                        if (!object.isNull(JTag.link_type)) {
                            entity.setLinkType(object.getInt(JTag.link_type));
                        } else {
                            entity.setLinkType(-1);
                        }
                        if (!object.isNull(JTag.link_target)) {
                            entity.setLinkTarget(object
                                    .getInt(JTag.link_target));
                        } else {
                            entity.setLinkTarget(-1);
                        }
                        if (!object.isNull(JTag.link_url)) {
                            entity.setLinkUrl(object.getString(JTag.link_url));
                        }
                        if (!object.isNull(JTag.link_name)) {
                            entity.setLinkName(object.getString(JTag.link_name));
                        }
                        if (!object.isNull(JTag.word)) {
                            entity.setWords(object.getString(JTag.word));
                        }
                        if (!object.isNull(JTag.pic)) {
                            entity.setPicUrl(object.getString(JTag.pic));
                        }
                        viewsList.add(entity);
                    }
                }
                // An empty views array is stored as null, the same as an absent one, so a caller
                // needs only a null check.
                if (viewsList != null && viewsList.size() > 0) {
                    contentEntity.setView(viewsList);
                } else {
                    contentEntity.setView(null);
                }
            }
        } catch (JSONException e) {

            MyLog.i("=========", e.getMessage());
        }
        return contentEntity;
    }

    /**
     * Reads paging values and a flat contents array from the top level of a search response. It
     * returns null only when no document is loaded.
     */
    public ActivitiesChannelEntity getActiChannelListbysearch() {
        ActivitiesChannelEntity actiChannel = null;
        if (jObject != null) {
            try {
                // Created before any read, so on a JSONException the caller gets the fields set so
                // far, possibly without a content list.
                actiChannel = new ActivitiesChannelEntity();
                if (!jObject.isNull(JTag.current_page)) {
                    actiChannel.setCurrPage(jObject.getInt(JTag.current_page));
                }
                if (!jObject.isNull(JTag.total_count)) {
                    actiChannel.setTotalCount(jObject.getInt(JTag.total_count));
                }
                if (!jObject.isNull(JTag.contents)) {

                    List<ContentEntity> contentList = new ArrayList<ContentEntity>();
                    JSONArray jsonContentArr = jObject
                            .getJSONArray(JTag.contents);
                    int len2 = jsonContentArr.length();
                    for (int j = 0; j < len2; j++) {
                        ContentEntity content = new ContentEntity();
                        JSONObject contentObject = jsonContentArr
                                .getJSONObject(j);
                        if (!contentObject.isNull(JTag.content_id)) {
                            content.setContentId(contentObject
                                    .getInt(JTag.content_id));
                        }
                        if (!contentObject.isNull(JTag.digest)) {

                            content.setDigest(contentObject
                                    .getString(JTag.digest));
                        }
                        if (!contentObject.isNull(JTag.icon)) {
                            content.setIconUrl(contentObject
                                    .getString(JTag.icon));
                        }
                        if (!contentObject.isNull(JTag.create_time)) {
                            content.setCreateTime(contentObject
                                    .getString(JTag.create_time));
                        }
                        if (!contentObject.isNull(JTag.phone_name)) {
                            content.setPhoneName(contentObject
                                    .getString(JTag.phone_name));
                        }
                        if (!contentObject.isNull(JTag.phone_number)) {
                            content.setPhoneNumber(contentObject
                                    .getString(JTag.phone_number));
                        }
                        if (!contentObject.isNull(JTag.title)) {
                            content.setTitle(contentObject.getString(JTag.title));
                        }
                        if (!contentObject.isNull(JTag.loaction_coordinate)) {
                            content.setLoctionCoordinate((contentObject
                                    .getString(JTag.loaction_coordinate)));
                        }
                        // Here the location name comes from the name key, not from location_name
                        // as in getContent and getRecommendList.
                        if (!contentObject.isNull(JTag.name)) {
                            content.setLoctionName((contentObject
                                    .getString(JTag.name)));
                        }

                        contentList.add(content);
                    }
                    actiChannel.setContentList(contentList);
                } else {
                    // An absent contents key is stored as an explicit null list; an empty array
                    // gives an empty list.
                    actiChannel.setContentList(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return actiChannel;
    }

    /**
     * 频道接口
     */
    public ActivitiesChannelEntity getActiChannelList() {
        // Reads everything from the nested channel object and returns null when that key is
        // absent. Otherwise it returns a bean holding either a channel list or a content list,
        // chosen by is_dir.
        ActivitiesChannelEntity actiChannel = null;
        if (jObject != null) {
            try {
                if (!jObject.isNull(JTag.channel)) {
                    actiChannel = new ActivitiesChannelEntity();
                    JSONObject channelObject = jObject
                            .getJSONObject(JTag.channel);
                    // isDir stays false when is_dir is absent, so such a channel is treated as a
                    // content channel and setDir is not called.
                    boolean isDir = false;
                    if (!channelObject.isNull(JTag.is_dir)) {
                        // getBoolean accepts JSON true or false and the strings "true" or "false";
                        // a number such as 1 throws and ends parsing.
                        isDir = channelObject.getBoolean(JTag.is_dir);
                        actiChannel.setDir(isDir);

                    }
                    if (!channelObject.isNull(JTag.current_page)) {
                        actiChannel.setCurrPage(channelObject
                                .getInt(JTag.current_page));
                    }
                    if (!channelObject.isNull(JTag.total_count)) {
                        actiChannel.setTotalCount(channelObject
                                .getInt(JTag.total_count));
                    }
                    if (!channelObject.isNull(JTag.view_way)) {
                        actiChannel.setViewWay(channelObject
                                .getInt(JTag.view_way));
                    }
                    // The ad block is read before the is_dir branch, so both kinds of channel can
                    // carry an ad.
                    if (!channelObject.isNull(JTag.ad)) {
                        JSONObject adObject = channelObject
                                .getJSONObject(JTag.ad);
                        AdEntity ad = new AdEntity();
                        if (!adObject.isNull(JTag.link_url)) {
                            ad.setLinkUrl(adObject.getString(JTag.link_url));
                        }
                        if (!adObject.isNull(JTag.pic)) {
                            ad.setPicUrl(adObject.getString(JTag.pic));
                        }
                        if (!adObject.isNull(JTag.title)) {
                            ad.setTitle(adObject.getString(JTag.title));
                        }
                        actiChannel.setAd(ad);
                    }

                    // Only one of the two lists is set; the other setter is not called, so it
                    // keeps the bean default.
                    if (isDir) { // 父频道，只获得频道列表数据
                        if (!channelObject.isNull(JTag.channels)) {
                            List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();
                            JSONArray channelJsonArr = channelObject
                                    .getJSONArray(JTag.channels);
                            int len = channelJsonArr.length();
                            for (int i = 0; i < len; i++) {
                                ChannelEntity channel = new ChannelEntity();
                                JSONObject object = channelJsonArr
                                        .getJSONObject(i);
                                if (!object.isNull(JTag.channel_id)) {
                                    channel.setChannelId(object
                                            .getInt(JTag.channel_id));
                                }
                                if (!object.isNull(JTag.digest)) {
                                    channel.setDigest(object
                                            .getString(JTag.digest));
                                }
                                if (!object.isNull(JTag.icon)) {
                                    channel.setIconUrl(object
                                            .getString(JTag.icon));
                                }
                                if (!object.isNull(JTag.name)) {

                                    channel.setName(object.getString(JTag.name));
                                }
                                channelList.add(channel);
                            }
                            actiChannel.setChannelList(channelList);
                        } else {
                            actiChannel.setChannelList(null);
                        }
                    } else { // 子频道，只获得内容列表数据
                        if (!channelObject.isNull(JTag.contents)) {
                            List<ContentEntity> contentList = new ArrayList<ContentEntity>();
                            JSONArray jsonContentArr = channelObject
                                    .getJSONArray(JTag.contents);
                            int len2 = jsonContentArr.length();
                            for (int j = 0; j < len2; j++) {
                                ContentEntity content = new ContentEntity();
                                JSONObject contentObject = jsonContentArr
                                        .getJSONObject(j);
                                if (!contentObject.isNull(JTag.content_id)) {
                                    content.setContentId(contentObject
                                            .getInt(JTag.content_id));
                                }
                                if (!contentObject.isNull(JTag.digest)) {

                                    content.setDigest(contentObject
                                            .getString(JTag.digest));
                                }
                                if (!contentObject.isNull(JTag.icon)) {
                                    content.setIconUrl(contentObject
                                            .getString(JTag.icon));
                                }
                                if (!contentObject.isNull(JTag.create_time)) {
                                    content.setCreateTime(contentObject
                                            .getString(JTag.create_time));
                                }
                                if (!contentObject.isNull(JTag.phone_name)) {
                                    content.setPhoneName(contentObject
                                            .getString(JTag.phone_name));
                                }
                                if (!contentObject.isNull(JTag.phone_number)) {
                                    content.setPhoneNumber(contentObject
                                            .getString(JTag.phone_number));
                                }
                                if (!contentObject.isNull(JTag.title)) {
                                    content.setTitle(contentObject
                                            .getString(JTag.title));
                                }
                                if (!contentObject.isNull(JTag.comment_count)) {
                                    content.setCommentCount(contentObject
                                            .getInt(JTag.comment_count));
                                }
                                if (!contentObject
                                        .isNull(JTag.loaction_coordinate)) {
                                    content.setLoctionCoordinate((contentObject
                                            .getString(JTag.loaction_coordinate)));
                                }
                                // This path reads comment_count and fileUrl on each item but no
                                // location name, unlike getActiChannelListbysearch.
                                if (!contentObject.isNull(JTag.fileUrl)) {
                                    content.setFileUrl((contentObject
                                            .getString(JTag.fileUrl)));
                                }

                                contentList.add(content);
                            }
                            actiChannel.setContentList(contentList);
                        } else {
                            actiChannel.setContentList(null);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return actiChannel;
    }

    /**
     * 推送消息接口
     */
    public NewsBean getPushContent() {
        // Returns null only when no document is loaded. Otherwise it returns a NewsBean, whose
        // push list is null when pushList is absent.
        NewsBean newsbean = null;
        if (jObject != null) {
            try {
                // Created before parsing, so a malformed push item returns the bean without any
                // push list, because setPushlist is never reached.
                newsbean = new NewsBean();
                if (!jObject.isNull(JTag.pushlist)) {
                    List<PushInfo> pushinfoList = new ArrayList<PushInfo>();
                    JSONArray jsonContentArr = jObject
                            .getJSONArray(JTag.pushlist);
                    int len2 = jsonContentArr.length();
                    for (int j = 0; j < len2; j++) {
                        PushInfo pushinfo = new PushInfo();
                        JSONObject contentObject = jsonContentArr
                                .getJSONObject(j);
                        // Each push item's content is read as a string, unlike the object-valued
                        // content key in getContent.
                        if (!contentObject.isNull(JTag.content)) {
                            pushinfo.setContent(contentObject
                                    .getString(JTag.content));
                        }
                        if (!contentObject.isNull(JTag.title)) {

                            pushinfo.setTitle(contentObject
                                    .getString(JTag.title));
                        }
                        pushinfoList.add(pushinfo);
                    }
                    newsbean.setPushlist(pushinfoList);
                } else {
                    newsbean.setPushlist(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return newsbean;
    }

    /**
     * 子频道接口
     */
    public ChannelContentEntity getChannelContent() {
        // Same layout as getActiChannelList's channel object but read from the top level of the
        // document. It adds total_pages and reads the court fields author, busRoutes and
        // officeHours on content items.
        ChannelContentEntity chanConEntity = null;
        if (jObject != null) {
            try {
                // Created before parsing, so a JSONException still returns a bean with the fields
                // set so far.
                chanConEntity = new ChannelContentEntity();
                boolean isDir = false;
                if (!jObject.isNull(JTag.ad)) {
                    if (!jObject.isNull(JTag.ad)) {
                        JSONObject adObject = jObject.getJSONObject(JTag.ad);
                        AdEntity ad = new AdEntity();
                        if (!adObject.isNull(JTag.link_url)) {
                            ad.setLinkUrl(adObject.getString(JTag.link_url));
                        }
                        if (!adObject.isNull(JTag.pic)) {
                            ad.setPicUrl(adObject.getString(JTag.pic));
                        }
                        if (!adObject.isNull(JTag.title)) {
                            ad.setTitle(adObject.getString(JTag.title));
                        }
                        chanConEntity.setAd(ad);
                    }
                }

                // isDir keeps its false default when is_dir is absent, so the content-list branch
                // runs.
                if (!jObject.isNull(JTag.is_dir)) {
                    isDir = jObject.getBoolean(JTag.is_dir);
                    chanConEntity.setDir(isDir);
                }
                if (!jObject.isNull(JTag.current_page)) {
                    chanConEntity.setCurrPage(jObject.getInt(JTag.current_page));
                }
                if (!jObject.isNull(JTag.total_count)) {
                    chanConEntity.setTotalCount(jObject.getInt(JTag.total_count));
                }
                if (!jObject.isNull(JTag.view_way)) {
                    chanConEntity.setViewWay(jObject.getInt(JTag.view_way));
                }
                // total_pages has no JTag constant and is read by its literal key.
                if (!jObject.isNull("total_pages")) {
                    chanConEntity.setTotalPages(jObject.getInt("total_pages"));
                }
                // Only one list is filled, chosen by is_dir; the other list is left at the bean
                // default.
                if (isDir) { // 父频道，只获得频道列表数据
                    if (!jObject.isNull(JTag.channels)) {
                        List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();
                        JSONArray channelJsonArr = jObject
                                .getJSONArray(JTag.channels);
                        int len = channelJsonArr.length();
                        for (int i = 0; i < len; i++) {
                            ChannelEntity channel = new ChannelEntity();
                            JSONObject object = channelJsonArr.getJSONObject(i);
                            if (!object.isNull(JTag.channel_id)) {
                                channel.setChannelId(object
                                        .getInt(JTag.channel_id));
                            }
                            if (!object.isNull(JTag.digest)) {
                                channel.setDigest(object
                                        .getString(JTag.digest));
                            }
                            if (!object.isNull(JTag.icon)) {
                                channel.setIconUrl(object.getString(JTag.icon));
                            }
                            if (!object.isNull(JTag.name)) {

                                channel.setName(object.getString(JTag.name));
                            }
                            channelList.add(channel);
                        }
                        chanConEntity.setChannelList(channelList);
                    } else {
                        chanConEntity.setChannelList(null);
                    }
                } else { // 子频道，只获得内容列表数据
                    if (!jObject.isNull(JTag.contents)) {
                        List<ContentEntity> contentList = new ArrayList<ContentEntity>();
                        JSONArray jsonContentArr = jObject
                                .getJSONArray(JTag.contents);
                        int len2 = jsonContentArr.length();
                        for (int j = 0; j < len2; j++) {
                            ContentEntity content = new ContentEntity();
                            JSONObject contentObject = jsonContentArr
                                    .getJSONObject(j);
                            if (!contentObject.isNull(JTag.content_id)) {
                                content.setContentId(contentObject
                                        .getInt(JTag.content_id));
                            }
                            if (!contentObject.isNull(JTag.digest)) {

                                content.setDigest(contentObject
                                        .getString(JTag.digest));
                            }
                            if (!contentObject.isNull(JTag.icon)) {
                                content.setIconUrl(contentObject
                                        .getString(JTag.icon));
                            }
                            if (!contentObject.isNull(JTag.create_time)) {
                                content.setCreateTime(contentObject
                                        .getString(JTag.create_time));
                            }
                            if (!contentObject.isNull(JTag.phone_name)) {
                                content.setPhoneName(contentObject
                                        .getString(JTag.phone_name));
                            }
                            if (!contentObject.isNull(JTag.phone_number)) {
                                content.setPhoneNumber(contentObject
                                        .getString(JTag.phone_number));
                            }
                            if (!contentObject.isNull(JTag.title)) {
                                content.setTitle(contentObject
                                        .getString(JTag.title));
                            }
                            if (!contentObject.isNull(JTag.comment_count)) {
                                content.setCommentCount(contentObject
                                        .getInt(JTag.comment_count));
                            }
                            if (!contentObject
                                    .isNull(JTag.loaction_coordinate)) {
                                content.setLoctionCoordinate((contentObject
                                        .getString(JTag.loaction_coordinate)));
                            }
                            // 法院作者
                            if (!contentObject.isNull(JTag.author)) {
                                content.setAuthor((contentObject
                                        .getString(JTag.author)));
                            }
                            // 法院公交线路
                            if (!contentObject.isNull(JTag.busRoutes)) {
                                content.setBusRoutes((contentObject
                                        .getString(JTag.busRoutes)));
                            }
                            // 法院上班时间
                            if (!contentObject.isNull(JTag.officeHours)) {
                                content.setOfficeHours((contentObject
                                        .getString(JTag.officeHours)));
                            }
                            // fileUrl is stored only for content items; the channel-list branch
                            // never reads it.
                            if (!contentObject.isNull(JTag.fileUrl)) {
                                content.setFileUrl((contentObject
                                        .getString(JTag.fileUrl)));
                            }
                            contentList.add(content);
                        }
                        chanConEntity.setContentList(contentList);
                    } else {
                        chanConEntity.setContentList(null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return chanConEntity;
    }

    /**
     * 解析报名返回的状态
     */
    public StateEntity getState() {
        // Every field is optional; a document with none of these keys yields a StateEntity holding
        // only defaults.
        StateEntity state = null;
        if (jObject != null) {
            state = new StateEntity();
            try {
                if (!jObject.isNull(JTag.code)) {
                    state.setCode(jObject.getInt(JTag.code));
                }
                if (!jObject.isNull(JTag.msg)) {
                    state.setMsg(jObject.getString(JTag.msg));
                }
                if (!jObject.isNull(JTag.mailMess)) {
                    state.setMailMess(jObject.getString(JTag.mailMess));
                }
                if (!jObject.isNull(JTag.status)) {
                    // status must be a boolean or a "true"/"false" string; any other value throws,
                    // leaving only the earlier fields set.
                    state.setStatus(jObject.getBoolean(JTag.status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Unlike getState, both keys are required. A missing mailMess throws before status is read,
     * leaving both unset, and the bean is still returned.
     */
    public StateEntity getSendFileStatus() {
        StateEntity state = null;
        if (jObject != null) {
            state = new StateEntity();
            try {
                // Read without an isNull check, so an absent mailMess key throws and the status
                // line below is skipped.
                state.setMailMess(jObject.getString(JTag.mailMess));
                state.setStatus(jObject.getBoolean(JTag.status));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 评论列表
     */
    public CommentListEntity getCommentList() {
        // Returns null only when no document is loaded; each comment keeps only its create_time
        // and word.
        CommentListEntity commentList = null;
        if (jObject != null) {
            commentList = new CommentListEntity();
            try {
                if (!jObject.isNull(JTag.total_count)) {
                    // Paging values are read first, so they survive a later failure in the
                    // comments array.
                    commentList.setTotalCoumt(jObject.getInt(JTag.total_count));
                }
                if (!jObject.isNull(JTag.current_page)) {
                    commentList.setCurrPage(jObject.getInt(JTag.current_page));
                }
                // An absent comments key gives a null comment list; a malformed comment leaves the
                // list unset, since setCommmentList is not reached.
                if (!jObject.isNull(JTag.comments)) {
                    List<CommentEntity> comments = new ArrayList<CommentEntity>();
                    JSONArray commJsonArr = jObject.getJSONArray(JTag.comments);
                    int len = commJsonArr.length();
                    for (int i = 0; i < len; i++) {
                        CommentEntity comment = new CommentEntity();
                        JSONObject object = commJsonArr.getJSONObject(i);
                        if (!object.isNull(JTag.create_time)) {
                            comment.setCreateTime(object
                                    .getString(JTag.create_time));
                        }
                        if (!object.isNull(JTag.word)) {
                            comment.setWords(object.getString(JTag.word));
                        }
                        comments.add(comment);
                    }
                    commentList.setCommmentList(comments);
                } else {
                    commentList.setCommmentList(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commentList;
    }

    /**
     * Returns null when no document is loaded or the about key is absent.
     */
    public AboutCompanyEntity getAboutUs() {
        AboutCompanyEntity aboutUs = null;
        if (jObject != null) {
            if (!jObject.isNull(JTag.about)) {
                try {
                    // Created before getJSONObject, so an about value that is not an object
                    // returns an empty bean instead of null.
                    aboutUs = new AboutCompanyEntity();
                    JSONObject object = jObject.getJSONObject(JTag.about);
                    if (!object.isNull(JTag.company_name)) {
                        aboutUs.setCompanyName(object
                                .getString(JTag.company_name));
                    }
                    if (!object.isNull(JTag.company_addr)) {
                        aboutUs.setCompanyAddr(object
                                .getString(JTag.company_addr));
                    }
                    if (!object.isNull(JTag.company_location)) {
                        aboutUs.setCompanyLocation(object
                                .getString(JTag.company_location));
                    }
                    // The value of the contract key goes into the contact field.
                    if (!object.isNull(JTag.contract)) {
                        aboutUs.setContact(object.getString(JTag.contract));
                    }
                    if (!object.isNull(JTag.email)) {
                        aboutUs.setEmial(object.getString(JTag.email));
                    }
                    if (!object.isNull(JTag.introduction)) {
                        aboutUs.setIntroduction(object
                                .getString(JTag.introduction));
                    }
                    if (!object.isNull(JTag.msn)) {
                        aboutUs.setMsn(object.getString(JTag.msn));
                    }
                    if (!object.isNull(JTag.qq)) {
                        aboutUs.setQq(object.getString(JTag.qq));
                    }
                    if (!object.isNull(JTag.telphone)) {
                        aboutUs.setTelPhone(object.getString(JTag.telphone));
                    }
                    if (!object.isNull(JTag.website)) {
                        aboutUs.setWebSite(object.getString(JTag.website));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return aboutUs;
    }

    /**
     * Returns null when no document is loaded or appVersion is absent. If appVersion is present
     * but not an object, an empty VersionEntity is returned, because the bean is created first.
     */
    public VersionEntity getAppVersion() {
        VersionEntity versionEntity = null;
        if (jObject != null) {
            if (!jObject.isNull(JTag.appVersion)) {
                try {
                    versionEntity = new VersionEntity();
                    JSONObject object = jObject.getJSONObject(JTag.appVersion);
                    if (!object.isNull(JTag.apkUrl)) {
                        versionEntity.setApkUrl(object.getString(JTag.apkUrl));
                    }
                    if (!object.isNull(JTag.updateMess)) {
                        versionEntity.setUpdateMess(object
                                .getString(JTag.updateMess));
                    }
                    if (!object.isNull(JTag.updatedContent)) {
                        versionEntity.setUpdatedContent(object
                                .getString(JTag.updatedContent));
                    }
                    if (!object.isNull(JTag.updatedTime)) {
                        versionEntity.setUpdatedTime(object
                                .getString(JTag.updatedTime));
                    }
                    if (!object.isNull(JTag.version)) {
                        versionEntity.setVersion(object
                                .getString(JTag.version));
                    }
                    // is_new is read as an int, while updated below is read as a boolean, so the
                    // two keys need different JSON types.
                    if (!object.isNull(JTag.isNew)) {
                        versionEntity.setIsNew(object.getInt(JTag.isNew));
                    }
                    if (!object.isNull(JTag.versionCode)) {
                        versionEntity.setVersionCode(object
                                .getInt(JTag.versionCode));
                    }
                    // A non-boolean updated value throws after every earlier field is set, so only
                    // this field is lost.
                    if (!object.isNull(JTag.updated)) {
                        versionEntity.setUpdated(object
                                .getBoolean(JTag.updated));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionEntity;
    }

    /**
     * 法院列表
     */
    public ArrayList<ContentFaListEntity> getContentFayuanList(String response) {
        // Parses the response argument with Gson and does not touch the parser's document. The top
        // level must be a JSON array. Gson builds an ArrayList for a List target, so the result
        // fits the ArrayList return type. A null response yields null; malformed input throws
        // JsonSyntaxException, which is not caught here.
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ContentFaListEntity items instead of generic maps.
        ArrayList<ContentFaListEntity> contentList = gson.fromJson(response,
                new TypeToken<List<ContentFaListEntity>>() {
                }.getType());

        return contentList;
    }

}
