/*
 * Builds a query URL from the search fields, choosing the form by the mode given at construction,
 * then fetches it over HTTP and parses the JSON reply into Music objects. searchSongs reports
 * through reqStatus[0]: 1 means the response was missing, unsuccessful or had no data. A null list
 * with status 0 means no URL was built or the reply held no usable hits. Small parsers turn empty
 * or malformed fields into fixed defaults instead of throwing.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 搜索请求器
 */
public final class SearchRequester {
	/**
	 * 搜索模式
	 */
	private SearchMode mode = SearchMode.ALL;
	
	/**
	 * 在线搜索并返回结果列表，耗时操作，会根据mode决定如何创建查询url
	 * @param songName 歌名
	 * @param artistName 歌手名
	 * @param albumName 专辑名
	 * @param lrcKeyword 歌词
	 * @param themeKeyword 主题
	 * @param firstPage 指定需要获取的页
	 * @param reqStatus 返回请求状态
	 * @return 搜索到的歌曲列表
	 */
	public final List<Music> searchSongs(String songName, String artistName, String albumName, 
			String lrcKeyword, String themeKeyword, int firstPage, int[] reqStatus) {
		reqStatus[0] = 0;
		String url = "";
		// A mode not listed here leaves url empty, so the method returns null with status still 0.
		switch(mode) {
		case ALL:
			url = UrlBuilder.buildAdvancedSearchUrl(artistName, songName, albumName, firstPage);
			break;
			
		case LRC:
			url = UrlBuilder.buildLyricSearchUrl(lrcKeyword, firstPage);
			break;
			
		case THEME:
			url = UrlBuilder.buildAllSearchUrl(themeKeyword, firstPage);
			break;
		}
		if (TextUtils.isEmpty(url))
			return null;
		
		HttpClient client = new HttpClient();
		client.setTimeout(8000L);
		
		HttpResponse resp = client.get(url);
		if (resp == null || !resp.success || resp.data == null) {
			reqStatus[0] = 1;
			return null;
		}
		
		return parseResults(resp.data);
	}
	
	/**
	 * @brief 将搜索到的结果转换为Music对象列表
	 * @param srcRes 原始结果
	 * @return 转换完成的Music对象列表
	 */
	static List<Music> parseResults(byte[] srcRes) {
		List<Music> result = null;
		JSONObject jObject = null;
		// Bytes are decoded with the platform default charset; text that is not a JSON object
		// makes the whole result null.
		String srcStr = new String(srcRes);
		
		try {
			jObject = new JSONObject(srcStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
			
		int hit = 0;
		try {
			// A missing or non-numeric HIT leaves hit at 0, which counts as no results.
			hit = Integer.parseInt(jObject.getString("HIT"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (hit == 0)
			return null;
		
		JSONArray abslist;
		try {
			abslist = jObject.getJSONArray("abslist");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		result = new ArrayList<Music>();
		for (int i = 0; i < abslist.length(); i++) {
			Music m = null;
			
			JSONObject obj = null;
			// One unreadable entry discards the whole list, not just that entry.
			try {
				obj = abslist.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			if (obj != null) {
				m = new Music();
				m.rid = parseRid(obj.optString("MUSICRID"));
				// An entry whose MUSICRID parses to -1 is added as a null element, so the list
				// keeps abslist's length but can hold nulls.
				if (m.rid != -1) {
					// Only &quot; and &nbsp; are unescaped here. FORMATS, TAG and MVQUALITY get
					// only &quot; replaced.
					m.name = obj.optString("SONGNAME").replaceAll("&quot;", 
							"\"").replaceAll("&nbsp;", " ");
					m.artist = obj.optString("ARTIST").replaceAll("&quot;", 
							"\"").replaceAll("&nbsp;", " ");
					m.album = obj.optString("ALBUM").replaceAll("&quot;", 
							"\"").replaceAll("&nbsp;", " ");
					m.fileFormat = obj.optString("FORMATS").replaceAll("&quot;", 
							"\"");
					m.duration = parseDuration(obj.optString("DURATION"));
					if (obj.has("PAY"))
						m.chargeType = (int)parseChargeType(obj.optString("PAY"));
					final String mvFlag = obj.optString("MVFLAG");
					// Only "1", in any letter case, marks an MV; empty or other values give false.
					m.hasMv = TextUtils.isEmpty(mvFlag) ? false : "1".equalsIgnoreCase(mvFlag);
					m.tag = obj.optString("TAG").replaceAll("&quot;", "\"");
					m.mvQuality = obj.optString("MVQUALITY").replaceAll("&quot;", "\"");
					m.hasKalaok = parseKaraokeFlag(obj.optString("KMARK"));
				} else {
					m = null;
				}
			}
			
			result.add(m);
		}	
		
		return result;
	}
	
	/**
	 * @brief 构造函数，简单的实例化一个对象
	 * @param mode 搜索模式
	 */
	public SearchRequester(SearchMode mode) {
		this.mode = mode;
	}
	
	/**
	 * @brief 将服务器上返回的charge字符串转化成数字
	 * @param charge 服务器上返回的charge字符串
	 * @return 对应服务器上返回字符串内容的数字标识
	 */
	private static long parseChargeType(String charge) {
		// Empty or non-numeric PAY gives 0.
		if (TextUtils.isEmpty(charge))
			return 0;
		
		long result = 0;
		try {
			result = Long.parseLong(charge);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * @brief 将服务器上返回的RID字符串转化成数字
	 * @param rid 服务器上返回的RID字符串
	 * @return 对应服务器上返回字符串内容的RID数字标识
	 */
	private static long parseRid(String rid) {
		// Example: "MUSIC_12345" contains MUSIC_, substring(6) leaves "12345", and the result is
		// 12345. The prefix may occur anywhere, but the first six characters are always dropped.
		// An empty string, one without MUSIC_, or a non-numeric tail gives -1.
		if (TextUtils.isEmpty(rid))
			return -1;
		
		if (rid.indexOf("MUSIC_") < 0)
			return -1;
		
		long result = -1;
		String realRid = rid.substring(6, rid.length());
		try {
			result = Long.parseLong(realRid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * @brief 将服务器上返回的时长字符串转换成数字
	 * @param dura 服务器上返回的时长字符串
	 * @return 对应服务器字符串内容的时长数字标识
	 */
	private static int parseDuration(String dura) {
		// Empty or non-numeric durations become 0.
		if (TextUtils.isEmpty(dura))
			return 0;
		
		int result = 0;
		try {
			result = Integer.parseInt(dura);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 返回是否有卡拉ok资源标志
	 * @param flag 服务器上返回的KMARK字符串
	 * @return 是否有卡拉ok资源
	 */
	private static int parseKaraokeFlag(String flag) {
		// Empty or non-numeric KMARK gives -1, distinct from a parsed 0.
		if (TextUtils.isEmpty(flag))
			return -1;
		int result = -1;
		try {
			result = Integer.parseInt(flag);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return result;
	}

}
