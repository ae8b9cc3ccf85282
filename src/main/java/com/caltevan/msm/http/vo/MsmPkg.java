/*
 * Holds one SMS send request as a serializable bean: the send address, account credentials, sender
 * number and a list of message texts, with every field starting empty rather than null.
 */
package com.caltevan.msm.http.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 短信数据包对象
 * 
 */
public class MsmPkg implements Serializable {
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
	private List<Msgtexts> msgtextList=new ArrayList<Msgtexts>();

	/**
	 * Returns an empty string until set; the setters store whatever they are given, including
	 * null.
	 */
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

	/**
	 * Returns the held list itself, so callers can add messages to it without calling the setter.
	 */
	public List<Msgtexts> getMsgtextList() {
		return msgtextList;
	}

	public void setMsgtextList(List<Msgtexts> msgtextList) {
		this.msgtextList = msgtextList;
	}

}
