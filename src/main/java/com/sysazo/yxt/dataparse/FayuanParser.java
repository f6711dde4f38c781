/*
 * Turns one JSON response string into the app's beans. The constructor parses the string once into
 * the jObject field, and each getter reads its own keys from that shared object, so a caller
 * builds one parser per response and calls whichever getter fits it. A key that is absent or JSON
 * null is skipped, and the bean keeps its default for that field. If the constructor's parse
 * failed, every getter returns null. A JSONException raised inside a getter also ends in a null
 * result rather than a partly filled bean.
 */
package com.sysazo.yxt.dataparse;

import android.content.Context;
import android.util.Log;

import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.Comment;
import com.sysazo.yxt.bean.ContentFaListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FayuanParser
{
	private static final String TAG = "FayuanParser";
	/**
	 * Each parser reads its own response; if parsing fails it stays null and the getters return
	 * null.
	 */
	private JSONObject jObject;
	/* 构造信息 */
	public FayuanParser(Context context, String resopnse)
	{
		try
		{
			jObject = new JSONObject(resopnse.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/** 获取法院频道列表（仅保留 channel_id 以 1000020 开头的频道） */
	public List<ChannelFayuan> getChannelList()
	{
		if (jObject != null)
		{
			try
			{
				ChannelFayuan info = null;
				List<ChannelFayuan> list = new ArrayList<ChannelFayuan>();
				// A missing or null "channels" array gives null, not an empty list, so callers
				// must check for both null and empty.
				if (!jObject.isNull("channels"))
				{
					JSONArray jsonstr = jObject.getJSONArray("channels");
					int len = jsonstr.length();
					for (int j = 0; j < len; j++)
					{
						info = new ChannelFayuan();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if (!contentObject.isNull("channel_id"))
						{
							info.setChannel_id(contentObject.getString("channel_id"));
						}

						if (!contentObject.isNull("name"))
						{
							info.setName(contentObject.getString("name"));
						}

						// This read has no isNull guard, so an entry without channel_id throws
						// here and the catch below turns the whole result into null.
						String str = contentObject.getString("channel_id");
						// The length guard keeps subSequence(0, 7) in range. For example,
						// "10000201" has length 8 and starts with "1000020", so it is kept, while
						// "100002" has length 6 and is dropped.
						if (str.length() > 6 && str.subSequence(0, 7).equals("1000020"))
						{
							Log.i("HomeFayuanActivity", "str------" + str.length() + "-----"
									+ str.subSequence(0, 6).toString());
							list.add(info);

						}
						else
						{
							continue;
						}
					}
					return list;
				}
				else
				{
					Log.i(TAG, "return  null");
					return null;
				}
			}
			catch (Exception e)
			{
				// Any exception in the loop discards the partly built list and falls through to
				// the null return below.
				Log.i(TAG, "json 解析错误！");
			}
		}

		Log.i(TAG, "return  null");
		return null;
	}

	/** 获取法院发布的列表 */
	public ChannelFayuanEntity getChannelFayuan()
	{
		if (jObject != null)
		{
			try
			{
				// The entity is returned even when none of the paging keys is present, with its
				// fields left at their defaults.
				ChannelFayuanEntity info = new ChannelFayuanEntity();
				if (!jObject.isNull("current_page"))
				{
					info.setCurrent_page(jObject.getInt("current_page"));
				}
				if (!jObject.isNull("is_dir"))
				{
					info.setIs_dir(jObject.getBoolean("is_dir"));
				}

				if (!jObject.isNull("total_count"))
				{
					info.setTotal_count(jObject.getInt("total_count"));
				}
				if (!jObject.isNull("total_pages"))
				{
					info.setTotal_pages(jObject.getInt("total_pages"));
				}
				// When "contents" is absent, setContentFaList is never called.
				if (!jObject.isNull("contents"))
				{
					List<ContentFaListEntity> list = new ArrayList<ContentFaListEntity>();
					JSONArray jsonstr = jObject.getJSONArray("contents");
					int len = jsonstr.length();
					for (int j = 0; j < len; j++)
					{
						ContentFaListEntity content = new ContentFaListEntity();
						JSONObject contentObject = jsonstr.getJSONObject(j);
						if (!contentObject.isNull("abstract"))
						{
							// The "abstract" value is stored through setAuth.
							content.setAuth(contentObject.getString("abstract"));
						}
						if (!contentObject.isNull("create_time"))
						{
							content.setCreate_time(contentObject.getString("create_time"));
						}
						if (!contentObject.isNull("content_id"))
						{
							content.setContent_id(contentObject.getInt("content_id"));
						}

						if (!contentObject.isNull("title"))
						{
							content.setTitle(contentObject.getString("title"));
						}

						// Each array element is added, even one whose fields were all skipped.
						list.add(content);
					}
					info.setContentFaList(list);
				}

				return info;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;

	}

	/* 评论信息 */
	public Comment getComment()
	{
		if (jObject != null)
		{
			try
			{
				// Reads the top-level code and msg pair, and returns a Comment even if both are
				// absent.
				Comment user = new Comment();
				if (!jObject.isNull("code"))
				{
					user.setCode(jObject.getInt("code"));
				}
				if (!jObject.isNull("msg"))
				{
					user.setMsg(jObject.getString("msg"));
				}
				return user;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;

	}
	
	/* 版本信息 */
	public AppVersion getAppVersion()
	{
		if (jObject != null)
		{
			try
			{
				AppVersion user = new AppVersion();
				// Without an "appVersion" object the method still returns a non-null AppVersion
				// whose fields are all defaults.
				if (!jObject.isNull("appVersion"))
				{
					JSONObject job = jObject.getJSONObject("appVersion");
					if (!job.isNull("apkUrl"))
					{
						user.setApkUrl(job.getString("apkUrl"));
					}
					if (!job.isNull("is_new"))
					{
						user.setIs_new(job.getInt("is_new"));
					}

					
					if (!job.isNull("updateMess"))
					{
						user.setUpdateMess(job.getString("updateMess"));
					}
					if (!job.isNull("updatedContent"))
					{
						user.setUpdatedContent(job.getString("updatedContent"));
					}

					if (!job.isNull("updated"))
					{
						user.setUpdated(job.getBoolean("updated"));
					}
					if (!job.isNull("updateTime"))
					{
						user.setUpdateTime(job.getString("updateTime"));
					}
					if (!job.isNull("version"))
					{
						user.setVersion(job.getString("version"));
					}
					if (!job.isNull("versionCode"))
					{
						user.setVersionCode(job.getInt("versionCode"));
					}
					
					Log.i(TAG, "user:"+user.toString());
				}
				
				return user;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;

	}

}
