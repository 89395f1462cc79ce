/*
 * Holds one assessment result: a numeric confidence index with a text label, a remark, a status
 * string, an automatic flag and a last update time parsed with Member's shared format.
 */
package com.zx.android.api.data;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * 认证结果
 */
public class Recommend implements Serializable
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * 解析字段: index, remark, statusBit, automatic, lastUpdateTime(yyyy-MM-dd HH:mm:ss)
	 */
	public static Recommend parse(JSONObject jo)
	{
		Recommend recommend = null;
		if(jo == null) return null;
		recommend = new Recommend();
		// optInt yields 0 for a missing key, which getIndexLabel reads as "未研判".
		recommend.index = JSONUtils.getInt(jo, "index");
		recommend.remark = JSONUtils.getString(jo, "remark");
		recommend.statusBit = JSONUtils.getString(jo, "statusBit");
		
		recommend.automatic = JSONUtils.getBoolean(jo, "automatic");
		String edt = JSONUtils.getString(jo, "lastUpdateTime");
		// A missing key yields "" here, which the format cannot parse, so lastUpdateTime also ends
		// up null in that case.
		if(edt != null)
		{
			try
			{
				recommend.lastUpdateTime = Member.sdf.parse(edt);
			}
			catch(Exception ignore)
			{
				// unparsable date leaves lastUpdateTime null
			}
		}
		return recommend;
	}

	/**
	 * 建议指数<br>
	 * 0 未研判  <br>
	 * 1 部分可信，需要人工审核  <br>
	 * 2 基本可信  <br>
	 * 3 高度可信  <br>
	 * -1 不可信，建议拒绝<br>
	 */
	public int		index;
	public String	remark;
	public String	statusBit;
	public Date		lastUpdateTime;
	public boolean	automatic;	// 是否是系统研判

	public static String getIndexLabel(int index)
	{
		switch(index)
		{
		case 0: return "未研判";
		case 1: return "部分可信，需要人工审核";
		case 2: return "基本可信";
		case 3: return "高度可信";
		case -1: return "不可信，建议拒绝";
		// For example, index 5 gives "未知的置信度值:5".
		default: return "未知的置信度值:"+index;
		}
	}
	@Override
	public String toString()
	{
		return "认证指数:"+getIndexLabel(index)+",说明:"+remark;
	}
}
