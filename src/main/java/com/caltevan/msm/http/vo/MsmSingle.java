/*
 * Request for one text sent to many numbers: address, credentials, sender number, the text and the
 * receivers. Strings start empty and the list starts as an empty ArrayList, so a new object holds
 * no null; the setters store whatever they get.
 */
package com.caltevan.msm.http.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 短信单发对象（同一内容发往多个号码）
 * 
 */
public class MsmSingle implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 发送地址
	 */
	private String sendurl = "";
	/**
	 * 账号
	 */
	private String username = "";
	/**
	 * 密码
	 */
	private String userpwd = "";
	/**
	 * 发送号码
	 */
	private String srcphone = "";
	/**
	 * 发送内容
	 */
	private String msgtext = "";
	/**
	 * 接收号码
	 */
	private List<String> mobiles=new ArrayList<String>();

	public String getSendurl() {
		return sendurl;
	}

	public void setSendurl(String sendurl) {
		this.sendurl = sendurl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public String getSrcphone() {
		return srcphone;
	}

	public void setSrcphone(String srcphone) {
		this.srcphone = srcphone;
	}

	public String getMsgtext() {
		return msgtext;
	}

	public void setMsgtext(String msgtext) {
		this.msgtext = msgtext;
	}

	/**
	 * Returns the held list itself, so callers add receivers through it. After setMobiles with a
	 * fixed-size list such as Arrays.asList, add throws UnsupportedOperationException.
	 */
	public List<String> getMobiles() {
		return mobiles;
	}

	public void setMobiles(List<String> mobiles) {
		this.mobiles = mobiles;
	}

}
