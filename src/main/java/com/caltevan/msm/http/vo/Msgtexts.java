/*
 * One package entry: a receiving number and the text for it alone. Both start as empty strings,
 * and the setters accept null.
 */
package com.caltevan.msm.http.vo;

import java.io.Serializable;

/**
 * 号码与短信内容对
 * 
 */
public class Msgtexts implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 接收号码
	 */
	private String phone = "";
	/**
	 * 发送内容
	 */
	private String context = "";

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

}
