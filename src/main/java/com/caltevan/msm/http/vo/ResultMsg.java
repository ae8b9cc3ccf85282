/*
 * Outcome of one gateway call. result and code say different things: the tests expect result true
 * with an error code when the gateway answers with a refusal, and result false when no usable
 * answer comes. The primitives start at false and 0, and the strings start empty.
 */
package com.caltevan.msm.http.vo;

import java.io.Serializable;

/**
 * 短信接口应答对象
 * 
 */
public class ResultMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 应答结果
	 */
	private boolean result;
	/**
	 * 返回码
	 */
	private int code;
	/**
	 * 消息编号
	 */
	private String msgid = "";
	/**
	 * 描述信息
	 */
	private String remark = "";
	/**
	 * 余额
	 */
	private long balance;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

}
