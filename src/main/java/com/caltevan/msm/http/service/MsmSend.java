/*
 * Checks send and balance requests, prepares their text, and passes them to MsmHttpClient, which
 * makes the network call and builds the returned ResultMsg. Each method first runs its validator
 * from Utils and returns that ResultMsg unchanged when its result is false. Any exception is
 * printed and swallowed, and the method then returns a ResultMsg preset with result false.
 */
package com.caltevan.msm.http.service;

import com.caltevan.msm.http.util.MsmHttpClient;
import com.caltevan.msm.http.util.Utils;
import com.caltevan.msm.http.vo.Msgtexts;
import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmPkg;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

import java.net.URLEncoder;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class MsmSend {

	/**
	 * Sends one text to every number in the list. The text is URL-encoded once here, and the
	 * numbers are joined into one comma-separated string, e.g. ["138","139"] gives "138,139". An
	 * empty list gives "".
	 */
	public ResultMsg msmSingleSend(MsmSingle msmSingle){

		ResultMsg resultMsg = new ResultMsg();
		resultMsg.setResult(false);
		try {

			//数据合法性检查
			ResultMsg paraResultMsg = Utils.chkMsmSingle(msmSingle);
			if(!paraResultMsg.isResult()){
				return paraResultMsg;
			}
			//UTF-8转码
			String msg = msmSingle.getMsgtext();
			// URLEncoder turns a space into "+", e.g. "a b" gives "a+b". The GBK form entity in
			// doPostMethod then percent-encodes this string again.
			String msgUtf = URLEncoder.encode(msg,"UTF-8");

			//合成列表发送
			String mobiles = "";
			for(String mobile:msmSingle.getMobiles()){

				// Only the first number is added without a leading comma, so the joined string
				// never starts with one.
				if(mobiles.length()==0){
					mobiles = mobile;
				}else{
					mobiles = mobiles + "," + mobile;
				}

			}

			//发送msg和网关应答信息
			return MsmHttpClient.doPostMethod(msmSingle, msgUtf,mobiles);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultMsg;
	}

	/**
	 * Sends a different text to each number. The entries become one JSON array such as
	 * [{"phone":"138","context":"..."}], passed as the msg field with an empty mobile field.
	 */
	public ResultMsg msmPkgSend(MsmPkg msmPkg){

		ResultMsg resultMsg = new ResultMsg();
		resultMsg.setResult(false);
		try {

			//数据合法性检查
			ResultMsg paraResultMsg = Utils.chkMsmPkg(msmPkg);
			if(!paraResultMsg.isResult()){
				return paraResultMsg;
			}

			//将待发送消息包转成组合数据结构
			MsmSingle msmSingle = new MsmSingle();
			msmSingle.setSendurl(msmPkg.getSendurl());
			msmSingle.setUsername(msmPkg.getUsername());
			msmSingle.setUserpwd(msmPkg.getUserpwd());
			msmSingle.setSrcphone(msmPkg.getSrcphone());

			//合并手机号码和消息对列表JSon
			JSONArray jsonArray = new JSONArray();
			List<Msgtexts> msgtextList = msmPkg.getMsgtextList();
	       	for(Msgtexts msgtexts:msgtextList){

	       		String mobile = Utils.stringParse(msgtexts.getPhone());
	       		String msg = Utils.stringParse(msgtexts.getContext());

	       		// A blank phone or text in any entry stops the whole package before anything is
	       		// sent. The method then returns result false with the matching remark.
	       		if(mobile.length()==0){
	       			resultMsg.setRemark(Utils.SYSCHK_ERR_MOBILE);
	       			return resultMsg;
	       		}
	       		if(msg.length()==0){
	       			resultMsg.setRemark(Utils.SYSCHK_ERR_MSG);
	       			return resultMsg;
	       		}

	       		JSONObject jsonObject = new JSONObject();
	       		jsonObject.put("phone", mobile);
	       		jsonObject.put("context", URLEncoder.encode(msg,"UTF-8"));

	       		jsonArray.add(jsonObject);

	       	}

			//发送msg和网关应答信息
			return MsmHttpClient.doPostMethod(msmSingle, jsonArray.toString(),"");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultMsg;
	}


	/**
	 * Unlike the send methods, the fallback result also sets code 0 and balance 0L.
	 */
	public ResultMsg getBalance(MsmBalance msmBalance){

		ResultMsg resultMsg = new ResultMsg();
		resultMsg.setResult(false);
		resultMsg.setCode(0);
		resultMsg.setBalance(0L);
		try {

			//数据合法性检查
			ResultMsg paraResultMsg = Utils.chkBalance(msmBalance);
			if(!paraResultMsg.isResult()){
				return paraResultMsg;
			}

			//查询余额和网关应答信息
			return MsmHttpClient.doGetBalance(msmBalance);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultMsg;
	}

}
