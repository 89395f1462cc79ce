/*
 * Builds a user record from a JSON object, copying identity fields, image URLs and five
 * verification result and score pairs. Result fields hold status codes "0", "1" or "2"; the static
 * label methods turn these into text, and the instance getters apply them to the record's own
 * fields, which toString then uses. The static sdf format is shared and is also used by
 * Recommend.parse for its timestamp.
 */
package com.zx.android.api.data;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
@SuppressLint("SimpleDateFormat")
public class Member implements Serializable
{
	private static final long		serialVersionUID	= 1L;
	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static final SimpleDateFormat	sdf					= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Maps "0", "1" and "2" to fixed text; any other value, including null, falls through to
	 * "未知结果:" plus the value, so "7" gives "未知结果:7".
	 */
	public static String getVideoLipCertResult_label(String s)
	{
		return "0".equals(s)?"未检测":(

		"1".equals(s)?"检测通过":(

		"2".equals(s)?"检测未通过，嘴唇未动或幅度太小":(
				"未知结果:"+s)));
		/**
		 * 0 未检测<br>
		 * 1 检测通过<br>
		 * 2 检测未通过，嘴唇未动或幅度太小<br>
		 */
	}

	/**
	 * Same three-way mapping as the other label methods, but the fallback prefix is "未知:", so null
	 * gives "未知:null".
	 */
	public static String getIdcardFaceCertResult_label(String s)
	{
		return "0".equals(s)?"未验证":(
		"1".equals(s)?"验证通过(是同一身份证)":(
		"2".equals(s)?"验证未通过":(
				"未知:"+s)));
		/**
		 * 0：未验证 <br>
		 * 1：验证通过（是同一身份证）<br>
		 * 2：验证未通过<br>
		 */
	}

	public static String getIdcardCertResult_label(String s)
	{
		return "0".equals(s)?"未验证":(
		"1".equals(s)?"认证通过":(
		"2".equals(s)?"认证未通过":(
				"未知:"+s)));
		/**
		 * 0 未验证 <br>
		 * 1 认证通过<br>
		 * 2 认证未通过<br>
		 */
	}

	public static String getFaceCertResult_label(String s)
	{
		return "0".equals(s)?"未验证":(
		"1".equals(s)?"验证通过":(
		"2".equals(s)?"验证未通过":(
				"未知:"+s)));
		/**
		 * 0 未验证 <br>
		 * 1 验证通过<br>
		 * 2 验证未通过<br>
		 */
	}

	public static String getHackCheckResult_label(String s)
	{
		return "0".equals(s)?"未检测":(
		"1".equals(s)?"检测通过":(
		"2".equals(s)?"检测未通过(有hack嫌疑)":(
				"未知结果:"+s)));
		/**
		 * 0 未检测<br>
		 * 1 检测通过<br>
		 * 2 检测未通过(有hack嫌疑)<br>
		 */
	}

	/**
	 * Missing keys leave strings as optString returns them and scores as NaN. Each result and
	 * score pair sits in its own try block, so a failure there keeps the fields already read. Any
	 * other exception is printed and the method returns null.
	 */
	public static Member parse(JSONObject jo)
	{
		Member member = null;
		if(jo == null) return null;
		try
		{
			Member tmp = new Member();

			// This uid is overwritten by MemberDetail.parse with the detail's uid.
			tmp.uid = JSONUtils.getString(jo, "uid");

			tmp.memberName = JSONUtils.getString(jo, "memberName");
			tmp.idcard = JSONUtils.getString(jo, "idcard");
			tmp.sex = JSONUtils.getString(jo, "sex");
			tmp.videoUrl = JSONUtils.getString(jo, "videoUrl");
			JSONArray jsonArr = JSONUtils.getJSONArray(jo, "imgUrls");
			if(jsonArr != null)
			{
				// The array length matches the JSON array. Each slot is preset to "", so an
				// element whose getString throws stays "" instead of null.
				tmp.imgUrls = new String[jsonArr.length()];
				for(int i = 0; i<tmp.imgUrls.length; i++)
				{
					try
					{
						tmp.imgUrls[i] = "";
						tmp.imgUrls[i] = jsonArr.getString(i);
						// Non-empty URLs get "&_ts=" and the clock value read for this element, so
						// elements of one array can carry different suffixes.
						if(tmp.imgUrls[i] != null && tmp.imgUrls[i].length() > 0) tmp.imgUrls[i] = tmp.imgUrls[i]+"&_ts="+System.currentTimeMillis();
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

			tmp.mobileNo = JSONUtils.getString(jo, "mobileNo");

			try
			{
				tmp.idcardCertResult = JSONUtils.getString(jo, "idcardCertResult");
				tmp.idcardCertRtnmsg = JSONUtils.getString(jo, "idcardCertRtnmsg");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				tmp.faceCertResult = JSONUtils.getString(jo, "faceCertResult");
				tmp.faceCertConfidence = JSONUtils.getFloat(jo, "faceCertConfidence");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				tmp.idcardFaceCertResult = JSONUtils.getString(jo, "idcardFaceCertResult");
				tmp.idcardFaceCertConfidence = JSONUtils.getFloat(jo, "idcardFaceCertConfidence");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				tmp.hackCheckResult = JSONUtils.getString(jo, "hackCheckResult");
				tmp.hackCheckScore = JSONUtils.getFloat(jo, "hackCheckScore");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				tmp.videoLipCertResult = JSONUtils.getString(jo, "videoLipCertResult");
				tmp.videoLipCertConfidence = JSONUtils.getFloat(jo, "videoLipCertConfidence");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			member = tmp;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return member;
	}

	/**
	 * Being private, the constructor forces code outside the class to obtain a Member through
	 * parse.
	 */
	private Member()
	{

	}

	/**
	 * 用户ID
	 */
	public String	uid;

	/**
	 * 用户名称
	 */
	public String	memberName;

	/**
	 * 身份证号
	 */
	public String	idcard;

	/**
	 * 性别
	 */
	public String	sex;

	/**
	 * 视频地址
	 */
	public String	videoUrl;

	/**
	 * 人脸图片地址
	 */
	public String[]	imgUrls;

	/**
	 * 用户手机号码
	 */
	public String	mobileNo;

	/**
	 * 身份证认证结果(身份证是否有效) <br>
	 * 0 未验证 <br>
	 * 1 认证通过<br>
	 * 2 认证未通过<br>
	 */
	public String	idcardCertResult;
	public String	idcardCertRtnmsg;
	/**
	 * 公安部比对
	 * <br>0：未验证 <br>
	 * 1：验证通过（是同一身份证）<br>
	 * 2：验证未通过<br>
	 */
	public String idcardFaceCertResult;
	/**
	 * 身份证头像，公安部比对confidence匹配度
	 */
	public float idcardFaceCertConfidence;
	
	/**
	 * 人脸与身份证验证结果(是否本人) <br>
	 */
	public String	faceCertResult;
	/**
	 * 人脸与身份证照片匹配度
	 */
	public float faceCertConfidence;
	
	/**
	 * 是否伪造攻击
	 */
	public String hackCheckResult;
	/**
	 * 伪造攻击检测分数
	 */
	public float hackCheckScore;
	
	/**
	 * This is NaN when "videoLipCertConfidence" is absent, as are the other confidence and score
	 * floats.
	 */
	public float videoLipCertConfidence;
	/**
	 * 0 未检测<br>
	 * 1 检测通过<br>
	 * 2 检测未通过，嘴唇未动或幅度太小<br>
	 */
	public String videoLipCertResult;
	
	/**
	 * Each getter passes the matching field to its static label method, so an unset field reads as
	 * the unknown label followed by "null".
	 */
	public String getVideoLipCertResult_label(){
		return getVideoLipCertResult_label(videoLipCertResult);
	}
	public String getIdcardFaceCertResult_label(){
		return getIdcardFaceCertResult_label(idcardFaceCertResult);
	}
	public String getIdcardCertResult_label(){
		return getIdcardCertResult_label(idcardCertResult);
	}
	public String getFaceCertResult_label(){
		return getFaceCertResult_label(faceCertResult);
	}
	public String getHackCheckResult_label(){
		return getHackCheckResult_label(hackCheckResult);
	}

	/**
	 * Prints one indented line per field but leaves out mobileNo, imgUrls and the hack and lip
	 * check results; floats print as "NaN" when they were missing.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("用户信息:{").append("\n");
		sb.append("   "+"用户ID:"+uid).append("\n");
		sb.append("   "+"用户名称:"+memberName).append("\n");
		sb.append("   "+"身份证号:"+idcard).append("\n");
		sb.append("   "+"视频地址:"+videoUrl).append("\n");
		sb.append("   "+"性别:"+sex).append("\n");
		sb.append("   "+"身份证认证结果(身份证是否有效):"+getIdcardCertResult_label()).append("\n");
		sb.append("   "+"身份证头像与公安部身份证头像比对结果:"+getIdcardFaceCertResult_label()).append("\n");	
		sb.append("   "+"身份证头像与公安部身份证头像比对结果(匹配度):"+idcardFaceCertConfidence).append("\n");
		sb.append("   "+"身份证认证返回消息:"+idcardCertRtnmsg).append("\n");	
		sb.append("   "+"人脸与身份证验证结果(是否本人):"+getFaceCertResult_label()).append("\n");	
		sb.append("   "+"人脸与身份证照片匹配度:"+faceCertConfidence).append("\n");
		sb.append("}");
		return sb.toString();
	}
}
