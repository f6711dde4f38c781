/*
 * Parses one JSON response string into the app's bean objects. The constructor builds a single
 * JSONObject once, and each getter reads one top-level key ("list", "channels", "result", "ajxx",
 * "content", "code"/"msg", "user", "contents" or "appVersion") and copies the fields it finds into
 * freshly created beans. Getters only read the shared object, so they can be called in any order
 * and repeatedly. Absent or JSON-null fields are skipped and leave bean defaults. An unparsed
 * response, or a value that cannot be read as the requested type, makes a getter return null.
 */
package com.sysazo.yxtsecond.dataparse;

import android.content.Context;
import android.util.Log;

import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxtsecond.bean.CaseEntity;
import com.sysazo.yxtsecond.bean.CaseFlow;
import com.sysazo.yxtsecond.bean.CaseListEntity;
import com.sysazo.yxtsecond.bean.CaseNotification;
import com.sysazo.yxtsecond.bean.CasePeople;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.Comment;
import com.sysazo.yxtsecond.bean.ContentCount;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.bean.TrailOrganization;
import com.sysazo.yxtsecond.bean.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed response; the caller picks the getter whose expected key layout matches that
 * response.
 */
public class FayuanParser {
	/**
	 * Each parser reads its own response; one whose response is malformed stays null, and its
	 * getters return null.
	 */
	private JSONObject jObject = null;
	private static final String TAG="FayuanParser";
	/**
	 * Parses eagerly so every getter shares the same tree; malformed text prints its JSONException
	 * and is swallowed, so construction still succeeds with jObject left null.
	 */
	public FayuanParser(Context context,String reponse){
		try {
			jObject = new JSONObject(reponse.toString());
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	//获取当事人列表
	public List<CasePeople> getCasePeopleList(){
		// Returns null, not an empty list, in three cases: no parsed response, a missing or
		// JSON-null "list" key, or any exception while reading items, which discards the items
		// gathered so far.
		List<CasePeople> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<CasePeople>();
				// isNull is true both for an absent key and for an explicit JSON null, so {} and
				// {"list":null} both reach the final return null, while {"list":[]} yields an
				// empty list.
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						CasePeople content = new CasePeople();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						// A field is copied only when present and non-null; item {"name":"A"} sets
						// only the name and leaves the other eight setters uncalled, so the bean
						// keeps its defaults for them.
						if(!contentObject.isNull("dsrlx"))content.setDsrlx(contentObject.getString("dsrlx"));
						if(!contentObject.isNull("dz"))content.setDz(contentObject.getString("dz"));
						if(!contentObject.isNull("name"))content.setName(contentObject.getString("name"));
						if(!contentObject.isNull("sjhm"))content.setSjhm(contentObject.getString("sjhm"));
						if(!contentObject.isNull("ssdw"))content.setSsdw(contentObject.getString("ssdw"));
						if(!contentObject.isNull("zcdjh"))content.setZcdjh(contentObject.getString("zcdjh"));
						if(!contentObject.isNull("zjhm"))content.setZjhm(contentObject.getString("zjhm"));
						// zjzl is read as an int: a numeric string such as "2" is coerced, but a
						// non-numeric value throws and, through the catch below, makes the whole
						// method return null.
						if(!contentObject.isNull("zjzl"))content.setZjzl(contentObject.getInt("zjzl"));
						if(!contentObject.isNull("zzjgdm"))content.setZzjgdm(contentObject.getString("zzjgdm"));
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				// The broad catch also covers a non-object array entry such as a bare string,
				// which likewise ends in null.
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	//获取法院通知列表
	public List<Notification> getNotificationList(){
		// Follows the same rules as getCasePeopleList: null when the response or its "list" key is
		// missing or a read fails, otherwise one Notification per array element in array order.
		List<Notification> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<Notification>();
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						Notification content = new Notification();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("id"))content.setId(contentObject.getString("id"));
						if(!contentObject.isNull("ah"))content.setAh(contentObject.getString("ah"));
						if(!contentObject.isNull("ajmc"))content.setAjmc(contentObject.getString("ajmc"));
						if(!contentObject.isNull("type"))content.setType(contentObject.getString("type"));
						if(!contentObject.isNull("pubtime"))content.setPubtime(contentObject.getString("pubtime"));
						if(!contentObject.isNull("status"))content.setStatus(contentObject.getString("status"));
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	//案件相关通知
	public List<CaseNotification> getCaseNotificationList(){
		// Reads the same list layout as getNotificationList and keeps its null-versus-list rules,
		// but builds CaseNotification beans and takes its last field from the "count" key.
		List<CaseNotification> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<CaseNotification>();
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						CaseNotification content = new CaseNotification();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("id"))content.setId(contentObject.getString("id"));
						if(!contentObject.isNull("ah"))content.setAh(contentObject.getString("ah"));
						if(!contentObject.isNull("ajmc"))content.setAjmc(contentObject.getString("ajmc"));
						if(!contentObject.isNull("type"))content.setType(contentObject.getString("type"));
						if(!contentObject.isNull("pubtime"))content.setPubtime(contentObject.getString("pubtime"));
						if(!contentObject.isNull("count"))content.setCourt(contentObject.getString("count"));
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	//获取审判组织列表
	public List<TrailOrganization> getTrailOrganizeList(){
		// All three fields go through getString, which also accepts numbers, so a numeric tel of
		// 12345 is stored as "12345".
		List<TrailOrganization> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<TrailOrganization>();
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						TrailOrganization content = new TrailOrganization();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("name"))content.setName(contentObject.getString("name"));
						if(!contentObject.isNull("js"))content.setJs(contentObject.getString("js"));
						if(!contentObject.isNull("tel"))content.setTel(contentObject.getString("tel"));
						
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	//获取流程信息
	public List<CaseFlow> getCaseFlowList(){
		// Same contract as the list getters above; each element contributes at most four string
		// fields.
		List<CaseFlow> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<CaseFlow>();
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						CaseFlow content = new CaseFlow();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("id"))content.setId(contentObject.getString("id"));
						if(!contentObject.isNull("ah"))content.setAh(contentObject.getString("ah"));
						if(!contentObject.isNull("type"))content.setType(contentObject.getString("type"));
						if(!contentObject.isNull("pubtime"))content.setPubtime(contentObject.getString("pubtime"));
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	//获取案件列表
	public List<CaseListEntity> getCaseList(){
		List<CaseListEntity> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<CaseListEntity>();
				if(!jObject.isNull("list")){
					JSONArray jsonstr = jObject.getJSONArray("list");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						CaseListEntity content = new CaseListEntity();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						// ajlb and caseid are read as ints while the rest are strings; a caseid of
						// "abc" throws and turns the whole result into null, whereas 12.7 is
						// truncated to 12.
						if(!contentObject.isNull("ajlb"))content.setAjlb(contentObject.getInt("ajlb"));
						if(!contentObject.isNull("ah"))content.setAh(contentObject.getString("ah"));
						if(!contentObject.isNull("ajmc"))content.setAjmc(contentObject.getString("ajmc"));
						if(!contentObject.isNull("caseid"))content.setCaseid(contentObject.getInt("caseid"));
						if(!contentObject.isNull("sfyysaj"))content.setSfyysaj(contentObject.getString("sfyysaj"));
						list.add(content);
					}
					return list;
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}
		return null;
	}
	
	//解析栏目列表
	public List<ChannelFayuan> getChannelList(){
		// Reads the "channels" array rather than "list"; each path that ends in null writes a log
		// line first.
		List<ChannelFayuan> list = null;
		if(jObject != null){
			try{
				list = new ArrayList<ChannelFayuan>();
				if(!jObject.isNull("channels")){
					JSONArray jsonstr = jObject.getJSONArray("channels");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						ChannelFayuan content = new ChannelFayuan();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("channel_id"))content.setChannel_id(contentObject.getString("channel_id"));
						if(!contentObject.isNull("name"))content.setName(contentObject.getString("name"));
						list.add(content);
					}
					return list;
				}else {
					Log.i(TAG, "return  null");
				}
			}catch(Exception e){
				Log.i(TAG,"json 解析错误！");
			}
		}else {
			Log.i(TAG, "return  null");
		}
		return null;
	}
	//解析栏目内容数量列表
	public List<ContentCount> getContentCountList(){
		try {
			// Unlike the list getters, this one returns an empty list when "result" is missing or
			// JSON null; it returns null only when the response did not parse or a read throws
			// JSONException.
			List<ContentCount> countList=new ArrayList<ContentCount>();
			if(jObject != null ){
				if(!jObject.isNull("result")){
					JSONArray jsonstr = jObject.getJSONArray("result");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						ContentCount  user = new ContentCount();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if(!contentObject.isNull("category"))user.setCategory(contentObject.getString("category"));
						// total is kept as a string, so a numeric total of 7 arrives as "7".
						if(!contentObject.isNull("total"))user.setTotal(contentObject.getString("total"));
						countList.add(user);
					}
					return countList;
				}
				return countList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	//获取案件详情
	public CaseEntity getCaseDetail(){
		// Returns a bean even when "ajxx" is absent, so an empty CaseEntity means the key was
		// missing, while null means an unparsed response or an unreadable value.
		if(jObject != null){
			try{
				CaseEntity user = new CaseEntity();
				if(!jObject.isNull("ajxx")){
					JSONObject job = jObject.getJSONObject("ajxx");
					if(!job.isNull("ah"))user.setAh(job.getString("ah"));
					if(!job.isNull("ajlb"))user.setAjlb(job.getInt("ajlb"));
					if(!job.isNull("ajmc"))user.setAjmc(job.getString("ajmc"));
					if(!job.isNull("ay"))user.setAy(job.getString("ay"));
					if(!job.isNull("cbr"))user.setCbr(job.getString("cbr"));
					if(!job.isNull("jafs"))user.setJafs(job.getString("jafs"));
					if(!job.isNull("jarq"))user.setJarq(job.getString("jarq"));
					if(!job.isNull("larq"))user.setLarq(job.getString("larq"));
					// The two amounts are read with getInt, so a decimal amount such as 1500.5 is
					// truncated to 1500, and a non-numeric string makes the method return null.
					if(!job.isNull("sqbdje"))user.setSqbdje(job.getInt("sqbdje"));
					if(!job.isNull("zxdwje"))user.setZxdwje(job.getInt("zxdwje"));
				}
				return user;
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	//获取通知详情
	public Notification getNotification(){
		// Returns an empty Notification when the outer "content" key is absent, null only on an
		// unparsed response or unreadable value.
		if(jObject != null){
			try{
				Notification user = new Notification();
				// The key "content" appears at two levels: the outer one holds the notification
				// object and the inner one, read below, holds its body text.
				if(!jObject.isNull("content")){
					JSONObject job = jObject.getJSONObject("content");
					if(!job.isNull("id"))user.setId(job.getString("id"));
					if(!job.isNull("ah"))user.setAh(job.getString("ah"));
					if(!job.isNull("ajmc"))user.setAjmc(job.getString("ajmc"));
					if(!job.isNull("type"))user.setType(job.getString("type"));
					if(!job.isNull("pubtime"))user.setPubtime(job.getString("pubtime"));
					if(!job.isNull("content"))user.setContent(job.getString("content"));
				}
				return user;
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	//获取返回码和消息
	public Comment getComment(){
		// Reads code and msg from the top level, so it applies to any response that carries them
		// next to its other keys; a missing key leaves the bean's default.
		if(jObject != null){
			try{
				Comment user = new Comment();
				if(!jObject.isNull("code"))user.setCode(jObject.getInt("code"));
				if(!jObject.isNull("msg"))user.setMsg(jObject.getString("msg"));
				return user;
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	//获取用户信息
	public UserEntity getUserEntity(){
		// Returns an empty UserEntity when "user" is absent; zjlx must be numeric or the method
		// returns null.
		if(jObject != null){
			try{
				UserEntity user = new UserEntity();
				if(!jObject.isNull("user")){
					JSONObject job = jObject.getJSONObject("user");
					if(!job.isNull("zjlx"))user.setZjlx(job.getInt("zjlx"));
					if(!job.isNull("userid"))user.setUserid(job.getString("userid"));
					if(!job.isNull("name"))user.setName(job.getString("name"));
					if(!job.isNull("sjhm"))user.setSjhm(job.getString("sjhm"));
					if(!job.isNull("userflag"))user.setUserflag(job.getString("userflag"));
					Log.i(TAG, "user: userflag="+user.getUserflag());
				}
				return user;
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	//获取栏目下的内容
	public ChannelFayuanEntity getChannelFayuan(){
		// The paging fields sit at the top level beside "contents" and each is optional; is_dir
		// must be a boolean or a "true"/"false" string, otherwise the whole result is null.
		if(jObject != null){
			try{
				ChannelFayuanEntity channel = new ChannelFayuanEntity();
				if(!jObject.isNull("current_page"))channel.setCurrent_page(jObject.getInt("current_page"));
				if(!jObject.isNull("is_dir"))channel.setIs_dir(jObject.getBoolean("is_dir"));
				if(!jObject.isNull("total_count"))channel.setTotal_count(jObject.getInt("total_count"));
				if(!jObject.isNull("total_pages"))channel.setTotal_pages(jObject.getInt("total_pages"));
				// When "contents" is absent setContentFaList is never called, so the entity keeps
				// its default list; an empty array sets an empty list.
				if(!jObject.isNull("contents")){
					List<ContentFaListEntity> list = new ArrayList<ContentFaListEntity>();
					JSONArray jsonstr = jObject.getJSONArray("contents");
					int len = jsonstr.length();
					for(int j=0;j<len;j++){
						ContentFaListEntity content = new ContentFaListEntity();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						// The summary text under "abstract" is stored through setAuth.
						if(!contentObject.isNull("abstract"))content.setAuth(contentObject.getString("abstract"));
						if(!contentObject.isNull("create_time"))content.setCreate_time(contentObject.getString("create_time"));
						if(!contentObject.isNull("content_id"))content.setContent_id(contentObject.getInt("content_id"));
						if(!contentObject.isNull("title"))content.setTitle(contentObject.getString("title"));
						list.add(content);
					}
					channel.setContentFaList(list);
					return channel;
				}
				return channel;
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	//获取app 版本信息
		public AppVersion getAppVersion(){
			// Returns an empty AppVersion when "appVersion" is absent, and null only on an
			// unparsed response or unreadable value.
			if(jObject != null){
				try{
					AppVersion user = new AppVersion();
					if(!jObject.isNull("appVersion")){
						JSONObject job = jObject.getJSONObject("appVersion");
						if(!job.isNull("apkUrl"))user.setApkUrl(job.getString("apkUrl"));
						if(!job.isNull("is_new"))user.setIs_new(job.getInt("is_new"));
						if(!job.isNull("updateMess"))user.setUpdateMess(job.getString("updateMess"));
						if(!job.isNull("updatedContent"))user.setUpdatedContent(job.getString("updatedContent"));
						// getBoolean accepts true or the string "true" (any case), but a value
						// such as 1 throws, so the method returns null.
						if(!job.isNull("updated"))user.setUpdated(job.getBoolean("updated"));
						if(!job.isNull("updateTime"))user.setUpdateTime(job.getString("updateTime"));
						if(!job.isNull("version"))user.setVersion(job.getString("version"));
						// versionCode is read as an int, so "42" is coerced to 42 while a
						// non-numeric string fails the whole parse.
						if(!job.isNull("versionCode"))user.setVersionCode(job.getInt("versionCode"));
						Log.i(TAG, "user:"+user.toString());
						
					}
					return user;
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
}
