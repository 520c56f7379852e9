/*
 * Holds a game character's profile, fills it from a JSON string, and turns it back into a flat
 * JSON object whose values are all strings. setUserInfo changes only the fields whose keys are
 * present, so repeated calls on one instance merge updates. The balance and friend arrays are
 * replaced whole each time they appear. Several string getters return "0" for ids or "无" for names
 * when Util.isNullOrEmpty is true for the stored value, and toJson reads through those getters, so
 * its output carries the substitutes rather than null.
 */
package com.beltador.sdk;

import android.util.Log;

import com.beltador.sdk.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameUserInfo {
	private static final String TAG = "NSDK.GameUserInfo";

	/**
	 * Allowed values for the type field; getType returns UpdateInfo when no type has been set.
	 */
	public class SetScene {
		public static final String CreateRole = "createRole";
		public static final String EnterServer = "enterServer";
		public static final String  LevelUp= "levelUp";
		public static final String ExitServer = "exitServer";
		public static final String UpdateInfo = "updateInfo";
	}

	private String type;
	private String id;
	private String name;
	private int level;
	private String serverId;
	private String serverName;
	private int vipLevel;
	private String guideId;
	private String guideName;
	private String guideRoleId;
	private String guideRoleName;
	private String professionId;
	private String profession;
	private String sex;
	private int power = 0;
	
	/**
	 * One balance entry; any key missing from the input leaves balanceId and balanceCount at 0 and
	 * balanceName null.
	 */
	public class Balance{
		public int balanceId = 0;
		public int balanceCount;
		public String balanceName;
	}
	private ArrayList<Balance> balanceList;

	/**
	 * The constructor needs the id; intimacy 0, nexusId 6 and nexusName "好友" are defaults that the
	 * parser overwrites only when the entry supplies those keys.
	 */
	public class Friend{
		public Friend(String id) {
			this.id = id;
			this.intimacy = 0;
			this.nexusId = 6;
			this.nexusName = "好友";
		}
		public String id;
		public int intimacy;
		public int nexusId;//关系id
		public String nexusName;
	}
	private ArrayList<Friend> friendList;

	public String getType() {
		return !Util.isNullOrEmpty(this.type) ? this.type : SetScene.UpdateInfo;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getServerId() {
		return !Util.isNullOrEmpty(this.serverId) ? this.serverId : "0";
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerName() {
		return !Util.isNullOrEmpty(this.serverName) ? this.serverName : "无";
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	/**
	 * Reads the first entry only, so balanceList must have been set with at least one item; on a
	 * null list or an empty one, get(0) throws.
	 */
	public int getBalanceId() {
		return balanceList.get(0).balanceId;
	}
	public int getBalanceCount() {
		return balanceList.get(0).balanceCount;
	}
	public String getBalanceName() {
		return balanceList.get(0).balanceName;
	}
	public ArrayList<Balance> getBalanceList() {
		return balanceList;
	}
	public void setBalanceList(ArrayList<Balance> balanceList) {
		this.balanceList = balanceList;
	}
	public String getGuideId() {
		return !Util.isNullOrEmpty(this.guideId) ? this.guideId : "0";
	}
	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}
	public String getGuideName() {
		return !Util.isNullOrEmpty(this.guideName) ? this.guideName : "无";
	}
	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}
	public String getGuideRoleId() {
		return !Util.isNullOrEmpty(this.guideRoleId) ? this.guideRoleId : "0";
	}
	public void setGuideRoleId(String guideRoleId) {
		this.guideRoleId = guideRoleId;
	}
	public String getGuideRoleName() {
		return !Util.isNullOrEmpty(this.guideRoleName) ? this.guideRoleName : "无";
	}
	public void setGuideRoleName(String guideRoleName) {
		this.guideRoleName = guideRoleName;
	}
	public ArrayList<Friend> getFriendList() {
		return friendList;
	}
	public void setFriendList(ArrayList<Friend> friendList) {
		this.friendList = friendList;
	}
	public String getProfessionId() {
		return !Util.isNullOrEmpty(this.professionId) ? this.professionId : "0";
	}
	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}
	public String getProfession() {
		return !Util.isNullOrEmpty(this.profession) ? this.profession : "无";
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public String getSex() {
		return !Util.isNullOrEmpty(this.sex) ? this.sex : "无";
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getPower() {
		return power;
	}
	public void setPower(int power) {
		this.power = power;
	}
	/**
	 * Null or empty input returns at once and leaves every field unchanged.
	 */
	public void setUserInfo(String json) {
        if (Util.isNullOrEmpty(json))
            return ;
		try {
			// Keys are checked with has() before reading, so an absent key keeps the previous
			// value, while a present key of the wrong type makes getInt or getString throw into
			// the catch below.
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.has("type"))
				this.setType(jsonObj.getString("type"));
			if (jsonObj.has("id"))
				this.setId(jsonObj.getString("id"));
			if (jsonObj.has("name"))
				this.setName(jsonObj.getString("name"));
			if (jsonObj.has("level"))
				this.setLevel(jsonObj.getInt("level"));
			if (jsonObj.has("serverId"))
				this.setServerId(jsonObj.getString("serverId"));
			if (jsonObj.has("serverName"))
				this.setServerName(jsonObj.getString("serverName"));
			if (jsonObj.has("vipLevel"))
				this.setVipLevel(jsonObj.getInt("vipLevel"));
			// Builds a fresh list and swaps it in, so an empty array gives an empty list rather
			// than keeping the old entries.
			if (jsonObj.has("balanceList")) {
				JSONArray balanceArray = jsonObj.getJSONArray("balanceList");
				int balanceSize =  balanceArray.length();
				ArrayList<Balance> tempList = new ArrayList<Balance>(balanceSize);
				for(int i=0; i < balanceSize; i++)
				{
					Balance balanceItem = new Balance();
					// Each element must be a JSON object for this cast to succeed.
					JSONObject balanceObj = (JSONObject) balanceArray.get(i);
					if (balanceObj.has("balanceId")) balanceItem.balanceId = balanceObj.getInt("balanceId");
					if (balanceObj.has("balanceCount")) balanceItem.balanceCount = balanceObj.getInt("balanceCount");
					if (balanceObj.has("balanceName")) balanceItem.balanceName = balanceObj.getString("balanceName");
					tempList.add(balanceItem);
				}
				this.setBalanceList(tempList);
			}
			if (jsonObj.has("guideId"))
				this.setGuideId(jsonObj.getString("guideId"));
			if (jsonObj.has("guideName"))
				this.setGuideName(jsonObj.getString("guideName"));
			if (jsonObj.has("guideRoleId"))
				this.setGuideRoleId(jsonObj.getString("guideRoleId"));
			if (jsonObj.has("guideRoleName"))
				this.setGuideRoleName(jsonObj.getString("guideRoleName"));
			if (jsonObj.has("friendList")) {
				JSONArray friendArray = jsonObj.getJSONArray("friendList");
				int friendSize =  friendArray.length();
				ArrayList<Friend> tempList = new ArrayList<Friend>(friendSize);
				for(int i=0;i < friendSize;i++)
				{
					JSONObject friendObj = (JSONObject) friendArray.get(i);
					// Unlike the other friend keys, id is read without a has() check, so an entry
					// without an id throws JSONException and stops parsing of all keys after
					// friendList.
					Friend friend = new Friend(friendObj.getString("id"));
					if (friendObj.has("intimacy")) friend.intimacy = friendObj.getInt("intimacy");
					if (friendObj.has("nexusId")) friend.nexusId = friendObj.getInt("nexusId");
					if (friendObj.has("nexusName")) friend.nexusName = friendObj.getString("nexusName");
					tempList.add(friend);
				}
				this.setFriendList(tempList);
			}
			if (jsonObj.has("professionId"))
				this.setProfessionId(jsonObj.getString("professionId"));
			if (jsonObj.has("profession"))
				this.setProfession(jsonObj.getString("profession"));
			if (jsonObj.has("sex"))
				this.setSex(jsonObj.getString("sex"));
			if (jsonObj.has("power"))
				this.setPower(jsonObj.getInt("power"));
		} catch (JSONException e) {
			e.printStackTrace();
	    	// Logs the whole raw input string, so the bad payload can be seen next to the stack
	    	// trace.
	    	Log.e(TAG, json);
		}
	}
	/**
	 * 角色信息转为json，balanceList 和 friendList 为json数组字符串，为空时为"无"
	 */
	public String toJson() {
        // A HashMap of strings, so numeric fields are turned into text and key order in the output
        // is not fixed.
        Map<String, String> info = new HashMap<String, String>();
		info.put("type", this.getType());
    	info.put("id", this.getId());
    	info.put("name", this.getName());
    	info.put("level", String.valueOf(this.getLevel()));
    	info.put("serverId", this.getServerId());
    	info.put("serverName", this.getServerName());
    	info.put("vipLevel", String.valueOf(this.getVipLevel()));
    	info.put("guideId", this.getGuideId());
    	info.put("guideName", this.getGuideName());
    	info.put("guideRoleId", this.getGuideRoleId());
    	info.put("guideRoleName", this.getGuideRoleName());
    	info.put("professionId", this.getProfessionId());
    	info.put("profession", this.getProfession());
    	info.put("sex", this.getSex());
    	info.put("power", String.valueOf(this.getPower()));
    	JSONArray balanceArray = new JSONArray();
    	JSONArray friendArray = new JSONArray();
    	try {
    		ArrayList<Balance> balances = this.getBalanceList();
    		// A list that was never set is treated as empty, so serialising never fails on a
    		// missing list.
    		int balanceSize = balances != null ? balances.size() : 0;
        	for (int i = 0; i < balanceSize; i++) {
        		Balance item = balances.get(i);
				JSONObject jsonObj = new JSONObject();
				// Output keys differ from the input keys: balanceId, balanceName and balanceCount
				// are read in but written as balanceid, balancename and balancenum.
				jsonObj.put("balanceid", item.balanceId);
				jsonObj.put("balancename", item.balanceName);
				jsonObj.put("balancenum", item.balanceCount);
				balanceArray.put(jsonObj);
			}
    		ArrayList<Friend> friends = this.getFriendList();
    		int friendSize = friends != null ? friends.size() : 0;
    		for (int j = 0; j < friendSize; j++){
				Friend item = friends.get(j);
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("roleid", item.id);
				// Friend numbers are written as strings, while balance numbers above stay JSON
				// integers.
				jsonObj.put("intimacy", String.valueOf(item.intimacy));
				jsonObj.put("nexusid", String.valueOf(item.nexusId));
				jsonObj.put("nexusname", item.nexusName);
				friendArray.put(jsonObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // The nested arrays are stored as JSON text inside a string value, so a reader must parse
        // them a second time; an empty or unset list gives "无" instead of "[]".
        info.put("balanceList", balanceArray.length() > 0 ? balanceArray.toString() : "无");
        info.put("friendList", friendArray.length() > 0 ? friendArray.toString() : "无");
		return new JSONObject(info).toString();
    }
}
