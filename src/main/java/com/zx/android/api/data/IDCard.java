/*
 * Turns the "front" and "back" objects of an ID card JSON response into FRONT and BACK holders,
 * reading every value through JSONUtils, and IDCard.parse combines the two. Each section copies
 * image URLs, text fields from an "info" object and per-field boolean flags from a "validity"
 * object. The toString methods print each value followed by a "(有疑问)" marker whenever its flag is
 * false, using the shared trueText helper.
 */
package com.zx.android.api.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 身份证信息
 */
public class IDCard implements Serializable
{
	
	private static final long	serialVersionUID	= 1L;

	public static class BACK implements Serializable
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * 解析身份证背面信息: <br>
		 * <b>imgUrl</b>:证件照片对应文件的路径 <br>
		 * <b>info</b>:{"authority":授权签发机关, "timelimit":有效期限} <br>
		 * <b>validity</b>:{"authority":..., "timelimit":...} 各项是否有效
		 */
		public static BACK parse(JSONObject jo)
		{
			BACK back = null;
			if(jo == null) return null;
			
			back = new BACK();
			back.imgUrl = JSONUtils.getString(jo, "imgUrl");
			// The timestamp is joined with "&", so the stored value is the URL text plus "&_ts="
			// and the current milliseconds; a null or empty URL is left unchanged.
			if(back.imgUrl != null && back.imgUrl.length() > 0) back.imgUrl = back.imgUrl+"&_ts="+System.currentTimeMillis();
			JSONObject info_jo = JSONUtils.getJSONObject(jo, "info");
			// When "info" is absent, authority and timelimit stay null and toString prints them as
			// "null"; when it is present, a null lookup is replaced by "".
			if(info_jo != null)
			{
				back.authority = JSONUtils.getString(info_jo, "authority");
				if(back.authority == null) back.authority = "";
				back.timelimit = JSONUtils.getString(info_jo, "timelimit");
				if(back.timelimit == null) back.timelimit = "";
			}
			JSONObject validity_jo = JSONUtils.getJSONObject(jo, "validity");
			// Without a "validity" object both flags keep their default false, so toString marks
			// both values as doubtful.
			if(validity_jo != null)
			{
				/**
				 * 有效期限
				 */
				back.validity_timelimit = JSONUtils.getBoolean(validity_jo, "timelimit");
				/**
				 * 发证机关
				 */
				back.validity_authority = JSONUtils.getBoolean(validity_jo, "authority");
			}
			return back;
		}

		/**
		 * <b>imgUrl</b>:证件照片对应文件的路径
		 */
		public String	imgUrl;
		/**
		 * 授权签发机关
		 */
		public String	authority;
		/**
		 * 有效期限
		 */
		public String	timelimit;

		/**
		 * 授权签发机关
		 */
		public boolean	validity_authority;
		
		/**
		 * 有效期限
		 */
		public boolean	validity_timelimit;
		
		@Override
		public String toString()
		{
			StringBuffer sb=new StringBuffer();
			sb.append("背面数据").append(" ：{");
			sb.append("有效期限:").append(timelimit).append(trueText(validity_timelimit));
			sb.append(",发证机关:").append(authority).append(trueText(validity_authority));
			sb.append("}");
			return sb.toString();
		}
	}

	public static class FRONT implements Serializable
	{
		private static final long	serialVersionUID	= 1L;

		/**
		 * <b>imgUrl</b>:证件照片对应文件的路径
		 */
		public String	imgUrl;
		public String	imgFaceUrl;
		public String	imgOfficialFaceUrl;
		/**
		 * 姓名
		 */
		public String	name;
		/**
		 * 性别
		 */
		public String	sex;
		public String	year;
		public String	month;
		public String	day;
		/**
		 * 身份证号码
		 */
		public String	number;
		/**
		 * 地址
		 */
		public String	address;

		/**
		 * 姓名
		 */
		public boolean	validity_name;
		/**
		 * 性别
		 */
		public boolean	validity_sex;
		/**
		 * 生日
		 */
		public boolean	validity_birthday;
		/**
		 * 身份证号码
		 */
		public boolean	validity_number;
		/**
		 * 地址
		 */
		public boolean	validity_address;
		
		/**
		 * Reads three image URLs from the top level and the identity fields from "info", then five
		 * flags from "validity", where the single "birthday" key covers year, month and day.
		 */
		public static FRONT parse(JSONObject jo)
		{
			if(jo == null) return null;

			FRONT front = new FRONT();
			/**
			 * 身份证正面头像
			 */
			front.imgFaceUrl = JSONUtils.getString(jo, "imgFaceUrl");
			// Each of the three URLs reads the clock separately, so their suffixes can differ by a
			// few milliseconds.
			if(front.imgFaceUrl != null && front.imgFaceUrl.length() > 0) front.imgFaceUrl = front.imgFaceUrl+"&_ts="+System.currentTimeMillis();
			/**
			 * 公安部身份证头像
			 */
			front.imgOfficialFaceUrl = JSONUtils.getString(jo, "imgOfficialFaceUrl");
			if(front.imgOfficialFaceUrl != null && front.imgOfficialFaceUrl.length() > 0) front.imgOfficialFaceUrl = front.imgOfficialFaceUrl+"&_ts="+System.currentTimeMillis();
			/**
			 * 身份证正面图像
			 */
			front.imgUrl = JSONUtils.getString(jo, "imgUrl");
			if(front.imgUrl != null && front.imgUrl.length() > 0) front.imgUrl = front.imgUrl+"&_ts="+System.currentTimeMillis();
			
			JSONObject info_jo = JSONUtils.getJSONObject(jo, "info");
			if(info_jo != null)
			{
				/**
				 * 姓名
				 */
				front.name = JSONUtils.getString(info_jo, "name");
				if(front.name == null) front.name = "";
				/**
				 * 性别
				 */
				front.sex = JSONUtils.getString(info_jo, "sex");
				if(front.sex == null) front.sex = "";
				/**
				 * 生日(year)
				 */
				front.year = JSONUtils.getString(info_jo, "year");
				if(front.year == null) front.year = "";
				/**
				 * 生日(month)
				 */
				front.month = JSONUtils.getString(info_jo, "month");
				if(front.month == null) front.month = "";
				/**
				 * 生日(day)
				 */
				front.day = JSONUtils.getString(info_jo, "day");
				if(front.day == null) front.day = "";
				/**
				 * 住址
				 */
				front.address = JSONUtils.getString(info_jo, "address");
				if(front.address == null) front.address = "";
				/**
				 * 身份证号码
				 */
				front.number = JSONUtils.getString(info_jo, "number");
				if(front.number == null) front.number = "";

			}
			JSONObject validity_jo = JSONUtils.getJSONObject(jo, "validity");
			if(validity_jo != null)
			{
				/**
				 * 姓名
				 */
				front.validity_name = JSONUtils.getBoolean(validity_jo, "name");
				/**
				 * 性别
				 */
				front.validity_sex = JSONUtils.getBoolean(validity_jo, "sex");
				/**
				 * 生日
				 */
				front.validity_birthday = JSONUtils.getBoolean(validity_jo, "birthday");
				/**
				 * 住址
				 */
				front.validity_address = JSONUtils.getBoolean(validity_jo, "address");
				/**
				 * 身份证号码
				 */
				front.validity_number = JSONUtils.getBoolean(validity_jo, "number");
			}
			return front;
		}
		
		@Override
		public String toString()
		{
			StringBuffer sb=new StringBuffer();
			sb.append("正面数据:{");
			sb.append("姓名:").append(name).append(trueText(validity_name));
			sb.append(",性别:").append(sex).append(trueText(validity_sex));
			// Joins the parts with "/", so year "Y", month "M" and day "D" print as "生日:Y/M/D"
			// plus the one birthday marker; if info was absent this prints "null/null/null".
			sb.append(",生日:").append(year).append("/").append(month).append("/").append(day).append(trueText(validity_birthday));
			sb.append(",地址:").append(address).append(trueText(validity_address));
			sb.append(",号码:").append(number).append(trueText(validity_number));
			sb.append("}");
			return sb.toString();
		}
	}

	/**
	 * Returns "" for true and "(有疑问)" for false; both nested toString methods append it after each
	 * field value.
	 */
	private static String trueText(boolean b)
	{
		return b?"":"(有疑问)";
	}
	
	/**
	 * A missing "front" or "back" key gives a null section, because each section parser returns
	 * null for null input. If both sections are null the result is null, and any exception is
	 * printed and also yields null.
	 */
	public static IDCard parse(JSONObject jo)
	{
		IDCard idcard = null;
		if(jo == null) return null;
		try
		{
			IDCard tmpIDCard = new IDCard();

			tmpIDCard.front = FRONT.parse(JSONUtils.getJSONObject(jo, "front"));
			tmpIDCard.back = BACK.parse(JSONUtils.getJSONObject(jo, "back"));
			if(tmpIDCard.front != null || tmpIDCard.back != null)
			{
				idcard = tmpIDCard;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return idcard;
	}

	public FRONT	front;
	public BACK		back;

	public IDCard()
	{

	}
	
	@Override
	public String toString()
	{
		
		StringBuffer sb=new StringBuffer();
		sb.append("身份证信息:{");
		// Null sections are skipped, so a card with only a back prints "身份证信息:{", the back text, a
		// newline and "}".
		if (front!=null) {
		    sb.append(front.toString()).append("\n");	
		}
		if (back!=null) {
			sb.append(back.toString()).append("\n");
		}
		sb.append("}");
		return sb.toString();
	}
}
