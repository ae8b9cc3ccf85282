/*
 * Holds what a balance query needs: the query address and the account credentials. Fields start as
 * empty strings and the setters store anything, null included; the tests leave checks for missing
 * fields to Utils.chkBalance.
 */
package com.caltevan.msm.http.vo;

import java.io.Serializable;

/**
 * 余额查询对象
 * 
 */
public class MsmBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 查询地址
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

}
