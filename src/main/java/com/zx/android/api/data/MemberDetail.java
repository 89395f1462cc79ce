/*
 * Combines the user, ID card, assessment and check-status sections of one JSON response into a
 * holder exposing only getters, handing each section to its own parse method.
 */
package com.zx.android.api.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户详细信息
 */
public class MemberDetail implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	private String	uid;
	private Member	member;
	private IDCard	idcard;
	private Recommend	recommend;
	private ItemsCheckStatus itemsCheckStatus;

	/**
	 * Stores the five references as given; parse starts with nulls and fills them in afterwards.
	 */
	public MemberDetail(String uid, Member member, IDCard idcard, Recommend recommend, ItemsCheckStatus itemsCheckStatus)
	{
		this.uid = uid;
		this.member = member;
		this.idcard = idcard;
		this.recommend = recommend;
		this.itemsCheckStatus = itemsCheckStatus;
	}

	public IDCard getIdcard()
	{
		return idcard;
	}

	public ItemsCheckStatus getItemsCheckStatus()
	{
		return itemsCheckStatus;
	}

	public Member getMember()
	{
		return member;
	}

	public Recommend getRecommend()
	{
		return recommend;
	}

	public String getUid()
	{
		return uid;
	}


	/**
	 * A non-empty uid argument wins; otherwise the uid comes from the JSON, and is "" when that
	 * key is absent. Sections whose key is missing stay null.
	 */
	public static MemberDetail parse(String uid, JSONObject jo)
	{
		if(jo == null) return null;

		MemberDetail detail = new MemberDetail(uid, null, null, null, null);
		if(uid == null || uid.length() == 0) detail.uid = JSONUtils.getString(jo, "uid");
		JSONObject member_jo = JSONUtils.getJSONObject(jo, "member");
		if(member_jo != null)
		{
			detail.member = Member.parse(member_jo);
			// Copies detail.uid into the member, replacing whatever uid the member JSON carried,
			// so both objects report the same id.
			if(detail.member != null) detail.member.uid = detail.uid;
		}
		JSONObject idcard_jo = JSONUtils.getJSONObject(jo, "idcard");
		if(idcard_jo != null)
		{
			detail.idcard = IDCard.parse(idcard_jo);
		}
		JSONObject recommend_jo = JSONUtils.getJSONObject(jo, "recommend");
		if(recommend_jo != null)
		{
			detail.recommend = Recommend.parse(recommend_jo);
		}
		JSONObject checkStatus_jo = JSONUtils.getJSONObject(jo, "checkStatus");
		if(checkStatus_jo != null)
		{
			detail.itemsCheckStatus = ItemsCheckStatus.parse(checkStatus_jo);
		}
		return detail;
	}


}
