/*
 * Turns one JSON response into the app's bean objects. A constructor parses a string or a UTF-8
 * file once into the shared jObject, and each getter then reads one response shape from it. A
 * getter pulls keys named in JTag, skips keys that are absent or null, and fills a fresh bean or
 * list on every call. When parsing failed, jObject stays null and the getters that read it return
 * null, or NO_LINK in the case of getLinkAccessPoint. Most getters catch JSONException, print it
 * and return whatever they had built so far. getLinkAccessPoint also stores the activity link URL
 * that getActiLinkUrl returns, so it must run first; getContentFayuanList alone ignores jObject
 * and parses its argument with Gson.
 */
package com.sysazo.yxt.dataparse;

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
import com.sysazo.yxt.bean.CommentListEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.bean.ContentFayuan;
import com.sysazo.yxt.bean.CourtAddressEntity;
import com.sysazo.yxt.bean.NewsBean;
import com.sysazo.yxt.bean.ParentChannelEntity;
import com.sysazo.yxt.bean.PushInfo;
import com.sysazo.yxt.bean.RecommendEntity;
import com.sysazo.yxt.bean.SoftwearInfo;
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

public class JsonParser {
	/**
	 * Log tag used only by getActivitiesHomeList; the other methods print stack traces or log
	 * through MyLog.
	 */
	private final static String TAG = "JsonParser";

	/**
	 * 协议中的字段
	 */
	private final class JTag {
		/**
		 * Key names sent by the server. Where a constant's name differs from its key, the string
		 * is what gets looked up: digest reads "abstract", view_way reads "view", company_addr
		 * reads "address", company_location reads "coordinate", title_color reads "color", isNew
		 * reads "is_new" and pushlist reads "pushList".
		 */
		public static final String code = "code";
		public static final String msg = "msg";
		public static final String title = "title";
		public static final String softwearInfo = "softwearInfo"; // 网站信息
		public static final String backgroundImg = "backgroundImg"; // 背景
		public static final String id = "id"; // 法院地址id
		public static final String name = "name"; // 名称

		public static final String views = "views"; // 看点数组
		
		public static final String courtAddressList = "courtAddressList"; // 法院地址列表
		
		public static final String author = "author";
		public static final String busRoutes = "busRoutes"; // 看点公交
		public static final String officeHours = "officeHours"; // 看点上班时间
		public static final String content = "content"; // 看点正文
		public static final String fileUrl = "fileUrl"; // 文件连接地址
		public static final String appVersion = "appVersion";// 版本号的
		public static final String version = "version";
		public static final String versionCode = "versionCode";//版本id
		public static final String apkUrl = "apkUrl";// 版本更新
		public static final String updatedTime = "updatedTime";// 时间
		public static final String updateMess = "updateMess";// 更新说明
		public static final String updatedContent = "updatedContent";
		public static final String isNew = "is_new"; // 是否有新的更新
		public static final String updated = "updated"; // 是否更新
		public static final String current_page = "current_page"; // 当前页
		public static final String total_count = "total_count"; // 总数

		public static final String digest = "abstract"; // 摘要
		public static final String content_id = "content_id";
		public static final String channel_id = "channel_id";
		public static final String create_time = "create_time"; // 发表时间
		public static final String comment_count = "comment_count"; // 评论数
		public static final String view_way = "view"; // 展示方式
		// content
		public static final String icon = "icon"; // 图片连接地址
		public static final String phone_name = "phone_name";
		public static final String phone_number = "phone_number";
		public static final String loaction_coordinate = "location_coordinate";
		public static final String location_name = "location_name";
		public static final String is_dir = "is_dir";

		// view
		public static final String link_channel_id = "link_channel_id";
		public static final String link_content_id = "link_content_id";
		public static final String link_type = "link_type";
		public static final String link_target = "link_target";
		public static final String link_url = "link_url";
		public static final String link_name = "link_name";
		public static final String word = "word";
		public static final String pic = "pic";

		// channel
		public static final String channels = "channels";
		public static final String channel = "channel";

		public static final String category = "category";
		public static final String status = "status";

		// aboutUs 关于我们
		public static final String about = "about";
		public static final String company_name = "company_name";
		public static final String company_addr = "address";
		public static final String contract = "contract";
		public static final String company_location = "coordinate";
		public static final String email = "email";
		public static final String introduction = "introduction";
		public static final String msn = "msn";
		public static final String qq = "qq";
		public static final String telphone = "telphone";
		public static final String website = "website";
		public static final String contents = "contents";
		public static final String comments = "comments";
		public static final String mailMess = "mailMess";

		// title_color
		public static final String title_color = "color";
		// recommend
		public static final String recommend = "recommend";
		/**
		 * Holds the same key as icon, so both constants read the same field.
		 */
		public static final String recommendImgUrl = "icon";

		// activities
		public static final String activities = "activities";
		public static final String activities_id = "activities_id";

		// news
		public static final String pushlist = "pushList";
		public static final String ad = "ad";

	}

	// 内部 link_channel_id
	public static final int LINK_CHANNEL = 100; // 跳转到栏目
	public static final int LINK_CONNENT = 101; // 跳转到内容详情
	/**
	 * getLinkAccessPoint returns one of these three codes or NO_LINK; they are result codes
	 * produced by that method, not values read from the JSON.
	 */
	public static final int OUTER_LINK = 10; // 外部连接
	// 内部 link_target 0 跳转档案 1跳转到内容
	// 外部 link_url 地址

	/**
	 * 无连接
	 */
	private static final int NO_LINK = -1;

	/**
	 * Each parser reads its own document, so parsers built on different threads do not read each
	 * other's. A constructor whose parse fails leaves it null.
	 */
	private JSONObject jObject;

	/**
	 * Parses the response text once. On a JSONException jObject stays null, so every later getter
	 * that reads it gives its empty result instead of throwing.
	 */
	public JsonParser(Context ctx, String reponse) {
		try {

			jObject = new JSONObject(reponse.toString());

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file as UTF-8 and parses it. jObject is left null when the file is missing
	 * or unreadable, or when its text is not a JSON object.
	 */
	public JsonParser(Context ctx, File jFile) {
		BufferedReader br = null;
		
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					jFile), "utf-8"));
			// Reads in 1024-char chunks. Appending only the count actually read keeps the last,
			// partly filled chunk from adding leftover characters from the previous pass.
			char[] tempchars = new char[1024];
			StringBuffer temp = new StringBuffer();
			int read;
			while ((read = br.read(tempchars)) != -1) {
				temp.append(tempchars, 0, read);
			}
			jObject = new JSONObject(temp.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs whether parsing succeeded or failed; the null check covers a FileInputStream
			// that could not be opened, when no reader exists to close.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Holds link_url from the last getLinkAccessPoint call that found one; it stays null until
	 * such a call.
	 */
	private String actiLinkUrl;
	public String getActiLinkUrl() {
		return actiLinkUrl;
	}


	/**
	 * Builds the home-screen settings. The top-level channels array becomes the channel list, and
	 * the optional softwearInfo object supplies the background image and title color. Returns null
	 * when no document was parsed, when channels is absent, or on any JSONException, so a partial
	 * result is never returned.
	 */
	public SoftwearInfo getsoftwareinfo() {
		SoftwearInfo info = null;
		SoftwearInfo softwearinfo = null;
		List<ParentChannelEntity> channelList = null;
		if (jObject != null) {
			try {
				JSONArray jsonArr = null;
				if (!jObject.isNull(JTag.channels)) {
					jsonArr = jObject.getJSONArray(JTag.channels);
					softwearinfo = new SoftwearInfo();
					channelList = new ArrayList<ParentChannelEntity>();
				}

				// Without a channels array nothing else is read, so a softwearInfo object on its
				// own does not produce a result.
				if (null == jsonArr) {
					return info;
				}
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
					// Index i always equals the current list size here, so this appends in array
					// order.
					channelList.add(i, channel);
				}
				softwearinfo.setChannelList(channelList);
				if (!jObject.isNull(JTag.softwearInfo)) {

					JSONObject actiObject = jObject
							.getJSONObject(JTag.softwearInfo);

					if (!actiObject.isNull(JTag.backgroundImg)) {
						softwearinfo.setBackgroundImg(actiObject
								.getString(JTag.backgroundImg));
					}

					if (!actiObject.isNull(JTag.title_color)) {
						softwearinfo.setColor(actiObject.getString(JTag.title_color));
					}

				}
				return softwearinfo;

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return info;

	}

	/**
	 * 获取栏目列表
	 */

	public List<ParentChannelEntity> getParentChannelList() {

		// Returns null when no response was parsed or "channels" is absent. On a JSONException it
		// returns the channels parsed before the failing element.
		List<ParentChannelEntity> channelList = null;
		try {
			JSONArray jsonArr = null;
			if (jObject != null && !jObject.isNull(JTag.channels)) {
				jsonArr = jObject.getJSONArray(JTag.channels);
				channelList = new ArrayList<ParentChannelEntity>();
			}

			if (null == jsonArr) {
				return null;
			}
			int len = jsonArr.length();
			// Each element becomes a ParentChannelEntity with icon, name and an integer
			// channel_id, the same mapping getsoftwareinfo uses.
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

				channelList.add(i, channel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return channelList;
	}

	// 主页活动
	public List<ActivitiesHomeEntity> getActivitiesHomeList() {
		// Returns the home-page activities array as entities with icon, title, activities_id and
		// category. Unlike getActivitiesList, it returns null rather than a partial list after a
		// JSONException, because the catch falls through to the final return null. An empty array
		// gives an empty list.
		List<ActivitiesHomeEntity> activitiesList = null;
		if (jObject != null) {
			try {
				JSONArray jsonArr = null;
				if (!jObject.isNull(JTag.activities)) {
					jsonArr = jObject.getJSONArray(JTag.activities);
					activitiesList = new ArrayList<ActivitiesHomeEntity>();
				}

				if (null == jsonArr) {
					// activitiesList is still null here, so an absent key also yields null.
					return activitiesList;
				}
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
					
					if(!object.isNull(JTag.category)){
						activities.setCategory(object.getString(JTag.category));
					}

					activitiesList.add(activities);
				}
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

	// 活动列表
	public List<ActivitiesEntity> getActivitiesList() {
		// Reads the same array as getActivitiesHomeList, but without category. Here a
		// JSONException returns the elements parsed before the bad one, and a missing key returns
		// null. If activities holds an object, as getLinkAccessPoint expects, getJSONArray throws
		// before the list is created and the result is null.
		List<ActivitiesEntity> activitiesList = null;
		if (jObject != null) {
			try {
				JSONArray jsonArr = null;
				if (!jObject.isNull(JTag.activities)) {
					jsonArr = jObject.getJSONArray(JTag.activities);
					activitiesList = new ArrayList<ActivitiesEntity>();
				}

				if (null == jsonArr) {
					return null;
				}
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

					activitiesList.add(activities);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return activitiesList;

	}
	
	public ArrayList<CourtAddressEntity> getCourtAddressList() {
		// Parses courtAddressList and keeps only the entries the title filter accepts, so the
		// result can be shorter than the array. title, id and location_coordinate are read without
		// isNull checks, so a missing one throws a JSONException that stops the loop; the method
		// then returns the entries kept so far.
		ArrayList<CourtAddressEntity> courtAddressList = null;
		if (jObject != null) {
			try {
				JSONArray jsonArr = null;
				if (!jObject.isNull(JTag.courtAddressList)) {
					jsonArr = jObject.getJSONArray(JTag.courtAddressList);
					courtAddressList = new ArrayList<CourtAddressEntity>();
				}

				if (null == jsonArr) {
					return null;
				}
				int len = jsonArr.length();
				for (int i = 0; i < len; i++) {
					CourtAddressEntity addressEntity = new CourtAddressEntity();
					JSONObject object = jsonArr.getJSONObject(i);
					
					addressEntity.setTitle(object.getString(JTag.title));
					addressEntity.setContentId(object.getInt(JTag.id));
					addressEntity.setLoaction_coordinate(object.getString(JTag.loaction_coordinate));
					// 筛选出以“法院”或“北区”结尾的地址
					String str = object.getString(JTag.title);
					// Keeps only titles whose last two characters are "法院" or "北区". For example, a
					// title ending in "人民法院" is kept; a title shorter than two characters is compared
					// whole, and so left out.
					String courtName = str.subSequence(Math.max(str.length() - 2, 0), str.length()).toString();
					if(courtName.equals("法院") || courtName.equals("北区")){
						courtAddressList.add(addressEntity);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courtAddressList;

	}

	/**
	 * 获取推荐列表
	 */

	public List<RecommendEntity> getRecommendList() {
		// Parses recommend. Each element gives a title, icon and color plus its contents array,
		// whose items wrap their fields in a nested content object, e.g.
		// {"contents":[{"content":{"content_id":7}}]}. An absent recommend key gives null. A
		// JSONException returns the recommendations finished before it and drops the one in
		// progress, because each is added only after its contents loop ends.
		List<RecommendEntity> recommendList = null;
		if (jObject != null) {
			try {
				JSONArray jsonRecomArr = null;
				if (!jObject.isNull(JTag.recommend)) {
					jsonRecomArr = jObject.getJSONArray(JTag.recommend);
					recommendList = new ArrayList<RecommendEntity>();
				}
				if (null == jsonRecomArr) {
					return null;
				}

				int len = jsonRecomArr.length();
				for (int i = 0; i < len; i++) {
					RecommendEntity recommend = new RecommendEntity();
					JSONObject recommendObject = jsonRecomArr.getJSONObject(i);

					if (!recommendObject.isNull(JTag.title)) {
						recommend.setParentTitle(recommendObject
								.getString(JTag.title));
					}

					if (!recommendObject.isNull(JTag.recommendImgUrl)) {
						recommend.setRecommendImgUrl(recommendObject
								.getString(JTag.recommendImgUrl));
					}
					
					if(!recommendObject.isNull(JTag.title_color)){
						recommend.setRecommendTitleColor(recommendObject.getString(JTag.title_color));
					}

					// 获取推荐下的子内容
					List<ContentEntity> contentList = null;
					JSONArray jsonContentArr = null;
					if (!recommendObject.isNull(JTag.contents)) {
						jsonContentArr = recommendObject
								.getJSONArray(JTag.contents);
						contentList = new ArrayList<ContentEntity>();
					}

					if (null == jsonContentArr) {
						recommend.setContentList(null);
					}

					// A missing contents array counts as zero items, so the loop is skipped and
					// contentList stays null.
					int len2 = jsonContentArr == null ? 0 : jsonContentArr.length();
					for (int j = 0; j < len2; j++) {
						ContentEntity content = new ContentEntity();

						// Unlike in the search and channel parsers, the content fields sit one
						// level down, under the item's content key.
						JSONObject contentObject = jsonContentArr
								.getJSONObject(j).getJSONObject(JTag.content);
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

						if (!contentObject.isNull(JTag.location_name)) {

							content.setLoctionName(contentObject
									.getString(JTag.location_name));

						}

						if (!contentObject
								.isNull(JTag.loaction_coordinate)) {

							content.setLoctionCoordinate(contentObject
									.getString(JTag.loaction_coordinate));
						}

						contentList.add(content);

					}

					// Inside the outer loop len is at least 1, so this branch always stores
					// contentList. That value is null when contents was absent, and otherwise the
					// built list, which is empty for an empty array.
					if (len > 0) {
						recommend.setContentList(contentList);
					} else {
						recommend.setContentList(null);
					}

					recommendList.add(recommend);

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return recommendList;
	}

	/**
	 * 外部活动连接
	 */
	public int getLinkAccessPoint() {

		// Maps the activities object's link fields to a navigation code. link_type 1 gives
		// OUTER_LINK (10). link_type 0 gives LINK_CHANNEL (100) when link_target is 0, and
		// LINK_CONNENT (101) otherwise, including when the target is missing. For example,
		// {"activities":{"link_type":0,"link_target":3}} gives 101. Any other or missing type, an
		// unparsed document or any exception gives NO_LINK.
		int linkType = NO_LINK;
		int linkTarget = NO_LINK;
		if (jObject != null) {
			try {
				if (!jObject.isNull(JTag.activities)) {
					JSONObject actiObject = jObject.getJSONObject(JTag.activities);
					// link_target is read first, so a non-integer target throws before link_type
					// and link_url are read, and actiLinkUrl is left unchanged.
					if (!actiObject.isNull(JTag.link_target)) {
						linkTarget = actiObject.getInt(JTag.link_target);
					}
					if (!actiObject.isNull(JTag.link_type)) {
						linkType = actiObject.getInt(JTag.link_type);
					}
					// Side effect read by getActiLinkUrl; an absent link_url keeps the value from
					// an earlier call on this parser.
					if(!actiObject.isNull(JTag.link_url)){
						actiLinkUrl = actiObject.getString(JTag.link_url);
					}
				}
				if (linkType == 1) {
					return OUTER_LINK;
				}else if (linkType == 0){
					// link_target 0 跳转到档案栏目
					return linkTarget == 0 ? LINK_CHANNEL : LINK_CONNENT;
				}
				
				return NO_LINK;
			} catch (Exception e) {
				// Any Exception, not only a JSONException, ends here, and the method returns
				// NO_LINK.
				e.printStackTrace();
			}

		}

		return NO_LINK;

	}

	/**
	 * 内容(列表)
	 */
	public ContentEntity getContentByList() {
		// Hands the whole document to getContent, so the content object and the views array are
		// expected at the top level.
		ContentEntity content = null;
		if (jObject != null) {
			content = getContent(jObject);
		}
		return content;
	}
	
	/**
	 * 内容(法院)
	 */
	public ContentFayuan getContentFayun() {
		// Reads author, content, pubTime and title straight from the top level through
		// getContentFayuan.
		ContentFayuan content = null;
		if (jObject != null) {
			content = getContentFayuan(jObject);
		}
		return content;
	}

	/**
	 * 内容(活动)
	 */

	public ContentEntity getContentByActivities() {
		// Passes the inner content object to getContent, which looks for content and views inside
		// it, so the document must nest them as {"content":{"content":{...},"views":[...]}}.
		// getContent handles its own errors, so this catch only sees the outer getJSONObject
		// failing, and null is then returned.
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
				content = null;
			}
		}
		return content;
	}
	
	/**
	 * Always returns a new entity, which is empty for a null argument. Here content is read as a
	 * string, not as an object as in getContent. A JSONException is logged with its message, and
	 * the fields set before it are kept.
	 */
	public ContentFayuan getContentFayuan(JSONObject jsonObject){
		ContentFayuan contentEntity = new ContentFayuan();
		if (jsonObject != null) {
			
			try {
				if (!jsonObject.isNull(JTag.author)) {

					contentEntity.setAuthor(jsonObject.getString(JTag.author));
				}

				if (!jsonObject.isNull(JTag.content)) {

					contentEntity.setContent(jsonObject.getString(JTag.content));
				}

				if (!jsonObject.isNull("pubTime")) {

					contentEntity
							.setPubTime(jsonObject.getString("pubTime"));
				}

				if (!jsonObject.isNull(JTag.title)) {

					contentEntity.setTitle(jsonObject.getString(JTag.title));
				}
				
			} catch (JSONException e) {
				MyLog.i("=========", e.getMessage());
			} 

		}

		return contentEntity;
		
	}
	
	/**
	 * 解析内容详情及其看点列表
	 */
	public ContentEntity getContent(JSONObject jsonObject) {
		// Always returns a new entity, never null. Fields come from the content object under
		// jsonObject, while views come from the views array beside it, not inside it. A
		// JSONException is logged and the fields set so far are kept. Views are attached only
		// after the whole array has parsed, so one bad view means none are attached.
		ContentEntity contentEntity = new ContentEntity();
		try {
			if (jsonObject != null) {

				if (!jsonObject.isNull(JTag.content)) {
					JSONObject contentObject = jsonObject
							.getJSONObject(JTag.content);
					if (!contentObject.isNull(JTag.content_id)) {

						contentEntity.setContentId(contentObject
								.getInt(JTag.content_id));
					}

					if (!contentObject.isNull(JTag.digest)) {

						contentEntity.setDigest(contentObject
								.getString(JTag.digest));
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

						contentEntity
								.setTitle(contentObject.getString(JTag.title));
					}

					if (!contentObject.isNull(JTag.comment_count)) {

						contentEntity.setCommentCount(contentObject
								.getInt(JTag.comment_count));
					}

					if (!contentObject.isNull(JTag.location_name)) {

						contentEntity.setLoctionName(contentObject
								.getString(JTag.location_name));
					}

					if (!contentObject.isNull(JTag.loaction_coordinate)) {

						contentEntity.setLoctionCoordinate(contentObject
								.getString(JTag.loaction_coordinate));
					}

					if (!contentObject.isNull(JTag.author)) {

						contentEntity.setAuthor(contentObject
								.getString(JTag.author));
					}

					if (!contentObject.isNull(JTag.busRoutes)) {

						contentEntity.setBusRoutes(contentObject
								.getString(JTag.busRoutes));
					}

					if (!contentObject.isNull(JTag.officeHours)) {

						contentEntity.setOfficeHours(contentObject
								.getString(JTag.officeHours));
					}

					if (!contentObject.isNull(JTag.fileUrl)) {

						contentEntity.setFileUrl(contentObject
								.getString(JTag.fileUrl));
					}

				}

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
						if (!object.isNull(JTag.link_type)) {
							entity.setLinkType(object.getInt(JTag.link_type));
						} else {
							// NO_LINK marks an absent link type or target.
							entity.setLinkType(NO_LINK);
						}

						if (!object.isNull(JTag.link_target)) {
							entity.setLinkTarget(object
									.getInt(JTag.link_target));
						} else {
							entity.setLinkTarget(NO_LINK);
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

				// An absent or empty views array is stored as null, never as an empty list.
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
	 * 搜素结果
	 * 
	 * @return
	 */

	public ActivitiesChannelEntity getActiChannelListbysearch() {
		// Parses a search result: current_page, total_count and a flat contents array, all at the
		// top level. Returns a non-null entity whenever a document exists. A JSONException inside
		// contents leaves the content list unset, because the list is stored only after the loop.
		ActivitiesChannelEntity actiChannel = null;
		if (jObject != null) {
			try {

				actiChannel = new ActivitiesChannelEntity();

				if (!jObject.isNull(JTag.current_page)) {
					actiChannel
							.setCurrPage(jObject.getInt(JTag.current_page));
				}

				if (!jObject.isNull(JTag.total_count)) {
					actiChannel.setTotalCount(jObject.getInt(JTag.total_count));
				}

				

				// An absent contents key stores null for the list; an empty array stores an empty
				// list.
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

						

						if (!contentObject
								.isNull(JTag.loaction_coordinate)) {

							content.setLoctionCoordinate(contentObject
									.getString(JTag.loaction_coordinate));
						}

						// Search items carry the place name under name, not under location_name as
						// in getContent and getRecommendList.
						if (!contentObject.isNull(JTag.name)) {
							content.setLoctionName(contentObject
									.getString(JTag.name));
						}

						contentList.add(content);

					}
					actiChannel.setContentList(contentList);
				} else {
					actiChannel.setContentList(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return actiChannel;

	}

	/**
	 * 获取某一子栏目下的内容列表
	 * 
	 */
	public ActivitiesChannelEntity getActiChannelList() {
		// Parses the channel object of a channel page, returning null when there is no document or
		// no channel key. is_dir picks the branch: true reads the sub-channel list from channels,
		// while false or absent reads the items in contents. Only the chosen list is set. A
		// JSONException leaves the entity with the fields set before it, and the list for that
		// branch unset.
		ActivitiesChannelEntity actiChannel = null;
		if (jObject != null) {
			try {
				if (!jObject.isNull(JTag.channel)) {
					actiChannel = new ActivitiesChannelEntity();
					JSONObject channelObject = jObject
							.getJSONObject(JTag.channel);
					
					// Stays false when is_dir is missing; setDir is then not called, so the bean
					// keeps its own default.
					boolean isDir = false;
					if (!channelObject.isNull(JTag.is_dir)) {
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
					// The ad object is optional; when it is absent, ad is left unset.
					if (!channelObject.isNull(JTag.ad)) {
						JSONObject adObject = channelObject
								.getJSONObject(JTag.ad);
						AdEntity ad = new AdEntity();
						if (!adObject.isNull(JTag.link_url)) {
							ad.setLinkUrl(adObject
									.getString(JTag.link_url));
						}
						if (!adObject.isNull(JTag.pic)) {
							ad.setPicUrl(adObject
									.getString(JTag.pic));
						}
						if (!adObject.isNull(JTag.title)) {
							ad.setTitle(adObject
									.getString(JTag.title));
						}
						actiChannel.setAd(ad);
					}

					// Directory pages list sub-channels with id, abstract, icon and name; contents
					// is not read on this branch.
					if (isDir) {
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
									channel.setName(object
											.getString(JTag.name));
								}

								channelList.add(channel);

							}
							actiChannel.setChannelList(channelList);

						} else {
							actiChannel.setChannelList(null);
						}
					} else {
						// Leaf pages list content items. Their comment_count and fileUrl are read
						// here, unlike in search results.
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

									content.setLoctionCoordinate(contentObject
											.getString(JTag.loaction_coordinate));
								}

								if (!contentObject.isNull(JTag.fileUrl)) {

									content.setFileUrl(contentObject
											.getString(JTag.fileUrl));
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
	 * 获取新闻推送信息的解析
	 * 
	 * @return
	 */
	public NewsBean getPushContent() {
		// Parses pushList into pairs of title and content. The bean is non-null whenever a
		// document exists, and its list is null when pushList is absent. A JSONException partway
		// through the array leaves the list unset.
		NewsBean newsbean = null;
		if (jObject != null) {
			try {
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
	 * 获取栏目下的内容或子目录
	 * 
	 * @return
	 */
	public ChannelContentEntity getChannelContent() {

		// Uses the same is_dir branching as getActiChannelList, but reads every key from the top
		// level instead of from a channel object. Each content item here also gets author,
		// busRoutes and officeHours. Returns a non-null entity whenever a document exists.
		ChannelContentEntity chanConEntity = null;
		if (jObject != null) {
			try {
				chanConEntity = new ChannelContentEntity();
				
				// The ad is read before is_dir, so a malformed ad throws before any paging or list
				// field is set.
				if (!jObject.isNull(JTag.ad)) {
					JSONObject adObject = jObject
							.getJSONObject(JTag.ad);
					AdEntity ad = new AdEntity();
					if (!adObject.isNull(JTag.link_url)) {
						ad.setLinkUrl(adObject
								.getString(JTag.link_url));
					}
					if (!adObject.isNull(JTag.pic)) {
						ad.setPicUrl(adObject
								.getString(JTag.pic));
					}
					if (!adObject.isNull(JTag.title)) {
						ad.setTitle(adObject
								.getString(JTag.title));
					}
					chanConEntity.setAd(ad);
				}

				boolean isDir = false;
				if (!jObject.isNull(JTag.is_dir)) {
					isDir = jObject.getBoolean(JTag.is_dir);
					chanConEntity.setDir(isDir);
				}

				if (!jObject.isNull(JTag.current_page)) {
					chanConEntity.setCurrPage(jObject
							.getInt(JTag.current_page));
				}

				if (!jObject.isNull(JTag.total_count)) {
					chanConEntity.setTotalCount(jObject
							.getInt(JTag.total_count));
				}

				if (!jObject.isNull(JTag.view_way)) {
					chanConEntity.setViewWay(jObject.getInt(JTag.view_way));
				}

				if (isDir) {

					// Only the list for the chosen branch is filled; the other stays at the bean's
					// default.
					if (!jObject.isNull(JTag.channels)) {
						List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();
						JSONArray channelJsonArr = jObject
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
								channel.setName(object
										.getString(JTag.name));
							}

							channelList.add(channel);

						}
						chanConEntity.setChannelList(channelList);

					} else {
						chanConEntity.setChannelList(null);
					}
				} else {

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

								content.setLoctionCoordinate(contentObject
										.getString(JTag.loaction_coordinate));
							}

							if (!contentObject.isNull(JTag.author)) {

								content.setAuthor(contentObject
										.getString(JTag.author));
							}

							if (!contentObject.isNull(JTag.busRoutes)) {

								content.setBusRoutes(contentObject
										.getString(JTag.busRoutes));
							}

							if (!contentObject.isNull(JTag.officeHours)) {

								content.setOfficeHours(contentObject
										.getString(JTag.officeHours));
							}

							if (!contentObject.isNull(JTag.fileUrl)) {

								content.setFileUrl(contentObject
										.getString(JTag.fileUrl));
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
	 * 状态信息
	 * @return
	 */

	public StateEntity getState() {
		// Reads the optional status fields code, msg, mailMess and status; each absent key leaves
		// the bean's own value. The result is non-null whenever a document exists.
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
				
				// status is read as a boolean, while code is read as an integer; a value of the
				// wrong type throws and ends the reading.
				if (!jObject.isNull(JTag.status)) {

					state.setStatus(jObject.getBoolean(JTag.status));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return state;

	}
	
	/**
	 * Unlike getState, this treats mailMess and status as required. A missing mailMess throws
	 * before status is read, and the returned bean then has neither field set.
	 */
	public StateEntity getSendFileStatus(){
		StateEntity state = null;
		if(jObject != null){
			state = new StateEntity();
			try {
				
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
	 * @return
	 */
	public CommentListEntity getCommentList() {
		// Parses a comment page: total count, current page, and the comments array, each entry
		// holding create_time and word. The list is null when comments is absent, and left unset
		// if an element fails.
		CommentListEntity commentList = null;
		if (jObject != null) {
			commentList = new CommentListEntity();
			try {
				if (!jObject.isNull(JTag.total_count)) {

					commentList.setTotalCoumt(jObject.getInt(JTag.total_count));

				}

				if (!jObject.isNull(JTag.current_page)) {

					commentList.setCurrPage(jObject.getInt(JTag.current_page));

				}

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

	public AboutCompanyEntity getAboutUs() {
		// Returns null unless the document has an about object. Key and setter names differ here:
		// address feeds setCompanyAddr, contract feeds setContact and coordinate feeds
		// setCompanyLocation. A JSONException returns the bean with the fields read before it.
		AboutCompanyEntity aboutUs = null;
		if (jObject != null) {
			if (!jObject.isNull(JTag.about)) {
				try {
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
					if (!object.isNull(JTag.contract)) {
						aboutUs.setContact(object.getString(JTag.contract));
					}
					if (!object.isNull(JTag.company_location)) {
						aboutUs.setCompanyLocation(object
								.getString(JTag.company_location));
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
	
	
	public VersionEntity getAppVersion(){
		// Returns null unless appVersion is present. is_new and versionCode are read as integers
		// and updated as a boolean; a value of the wrong type throws, and the bean keeps the
		// fields set before it.
		VersionEntity versionEntity = null;
		if (jObject != null) {
			if(!jObject.isNull(JTag.appVersion)){
			try {
				versionEntity = new VersionEntity();
				JSONObject object = jObject.getJSONObject(JTag.appVersion);
				if(!object.isNull(JTag.apkUrl)){
					versionEntity.setApkUrl(object.getString(JTag.apkUrl));
				}
				if(!object.isNull(JTag.updateMess)){
					versionEntity.setUpdateMess(object.getString(JTag.updateMess));
				}
				if(!object.isNull(JTag.updatedContent)){
					versionEntity.setUpdatedContent(object.getString(JTag.updatedContent));
				}
				if(!object.isNull(JTag.updatedTime)){
					versionEntity.setUpdatedTime(object.getString(JTag.updatedTime));
				}
				if(!object.isNull(JTag.version)){
					versionEntity.setVersion(object.getString(JTag.version));
				}
				if(!object.isNull(JTag.isNew)){
					versionEntity.setIsNew(object.getInt(JTag.isNew));
				}
				if(!object.isNull(JTag.versionCode)){
					versionEntity.setVersionCode(object.getInt(JTag.versionCode));
				}
				if(!object.isNull(JTag.updated)){
					versionEntity.setUpdated(object.getBoolean(JTag.updated));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		}
		
		return versionEntity;
	}


	/**
	 * 法院地址列表
	 * @return
	 */
	public ArrayList<ContentFaListEntity> getContentFayuanList(String response) {
		// Unlike the other getters, this ignores jObject and uses Gson to parse the argument as a
		// JSON array of ContentFaListEntity. No exception is caught here, so a malformed response
		// throws to the caller.
		Gson gson = new Gson();
		//由于返回的是数组类型,故用到了这个获取type的方法   
		ArrayList<ContentFaListEntity> contentList = gson.fromJson(response, new TypeToken<List<ContentFaListEntity>>() {}.getType());
		return contentList;
	}




}
