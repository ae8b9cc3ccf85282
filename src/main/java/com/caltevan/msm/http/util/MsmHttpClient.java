/*
 * Posts SMS and balance requests as GBK form data to a gateway URL, then turns the plain-text
 * reply into a ResultMsg. Each method creates its own DefaultHttpClient with a 5 s connect timeout
 * and a 10 s read timeout. Each sends uid and the MD5 digest of the password from Coder, and shuts
 * the client down in finally. A result is true only when the status is 200 or 201 and the body
 * parses. Otherwise the remark holds the status reason phrase or the exception message.
 */
package com.caltevan.msm.http.util;

import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.log4j.Logger;

public class MsmHttpClient {

    /**
     * Encodes the request form and also decodes the reply body, so changing it affects both
     * directions.
     */
    private static final String CONTENT_CHARSET = "GBK";
	public static Logger logger = Logger.getLogger(MsmHttpClient.class);

	/**
	 * msgUtf arrives already URL-encoded. mobiles is a comma-separated list, or "" for package
	 * sends, where the numbers are inside the msg JSON.
	 */
	public static ResultMsg doPostMethod(MsmSingle msmSingle,String msgUtf,String mobiles){

        HttpClient httpClient = null;
        HttpPost httpPost = null;
        String errorstr = "";
        ResultMsg resultMsg = new ResultMsg();
        resultMsg.setResult(false);
        resultMsg.setCode(0);

        //初始化网络链接环境
        httpClient = new DefaultHttpClient();
        // Both timeouts are in milliseconds. An expired timeout surfaces as an IOException and is
        // caught below.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        httpClient.getParams().setParameter("Content-type", "text/html; charset="+CONTENT_CHARSET);
        httpPost = new HttpPost(msmSingle.getSendurl());

        try {

            // The gateway receives the digest from Coder.encryptMD5 instead of the plain password.
            String pwdmd5 = Coder.encryptMD5(msmSingle.getUserpwd());

            //生成发送内容
            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("uid", msmSingle.getUsername()));
            nvps.add(new BasicNameValuePair("pwd", pwdmd5));
            nvps.add(new BasicNameValuePair("srcphone", msmSingle.getSrcphone()));
            nvps.add(new BasicNameValuePair("mobile", mobiles));
            nvps.add(new BasicNameValuePair("msg", msgUtf));

            // The msg value is already URL-encoded, so its percent signs are encoded again here.
            // For example, "%E4" goes out as "%25E4".
            UrlEncodedFormEntity paraEntity = new UrlEncodedFormEntity(nvps, CONTENT_CHARSET);
            httpPost.setEntity(paraEntity);

            //发送消息
            HttpResponse httpResponse = httpClient.execute(httpPost);

            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only 200 and 201 have their body parsed. Any other status fills the remark and falls
            // through to return result false.
            if(statusCode==HttpStatus.SC_OK || statusCode==HttpStatus.SC_CREATED){

            	//系统状态码和错误信息文字描述
				InputStream inStream = httpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream,CONTENT_CHARSET));
				StringBuilder strber = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				    strber.append(line + "\n");
				inStream.close();

				//转化成msgid和返回码
				String msgstr = strber.toString().replace("\n", "");
				String msgid = "";
				String returnmsg = "";
				int returncode;
				// A body of "code,msgid", e.g. "0,12345", gives code 0 and msgid "12345", and
				// fields after the second are ignored. Without a comma at index 1 or later, the
				// whole body is read as a code, so ",x" takes the else branch. A code that is not
				// an integer throws, so it gives result false rather than the success code 0.
				if(msgstr.indexOf(",")>0){

					String[] msgstrs = msgstr.split(",");
					returncode = Integer.parseInt(msgstrs[0]);
					msgid = Utils.stringParse(msgstrs[1]);

				}else{

					returncode =  Integer.parseInt(msgstr);

				}

				//获取错误描述信息（包括系统检查和网络返回码信息）
				returnmsg = Utils.getStrByCode(returncode);

				// Result true means only that the gateway answered and its reply parsed. A nonzero
				// code still gives true, so callers must check the code.
				resultMsg.setResult(true);
				resultMsg.setCode(returncode);
				resultMsg.setMsgid(msgid);
				resultMsg.setRemark(returnmsg);

                return resultMsg;
            }else{

            	//错误信息描述
            	errorstr = "\u8bbf\u95ee\u51fa\u9519\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+ httpResponse.getStatusLine().getReasonPhrase();
        		resultMsg.setRemark(errorstr);

            }

        } catch (IOException e) {

        	// Connection failures and timeouts land here as IOException.
        	errorstr = "\u7f51\u7edc\u5f02\u5e38\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+e.getMessage();
    		resultMsg.setRemark(errorstr);

        } catch (Exception e) {

    		// Other exceptions land here, including a NumberFormatException from parsing a
    		// non-numeric code.
    		errorstr = "\u534f\u8bae\u6216\u8fd4\u56de\u5185\u5bb9\u51fa\u9519\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+e.getMessage();
    		resultMsg.setRemark(errorstr);

        } finally {

            // The finally block also runs after the return in the success branch, so every path
            // closes the client. No connection is shared between calls.
            httpPost.releaseConnection();
            httpClient.getConnectionManager().shutdown();

        }

        return resultMsg;

	}

	/**
	 * Works like doPostMethod but sends only uid and pwd, and reads the reply as a balance. On
	 * success the remark keeps the value preset at 276.
	 */
	public static ResultMsg doGetBalance(MsmBalance msmBalance){

          HttpClient httpClient = null;
          HttpPost httpPost = null;
          String errorstr = "\u672a\u77e5";
          ResultMsg resultMsg = new ResultMsg();
          resultMsg.setResult(false);
          resultMsg.setRemark(errorstr);
          resultMsg.setCode(0);

          //初始化网络链接环境
          httpClient = new DefaultHttpClient();
          httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
          httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
          httpClient.getParams().setParameter("Content-type", "text/html; charset="+CONTENT_CHARSET);
          httpPost = new HttpPost(msmBalance.getSendurl());

          try {

              String pwdmd5 = Coder.encryptMD5(msmBalance.getUserpwd());

              //生成发送内容
              List <NameValuePair> nvps = new ArrayList <NameValuePair>();
              nvps.add(new BasicNameValuePair("uid", msmBalance.getUsername()));
              nvps.add(new BasicNameValuePair("pwd", pwdmd5));

              UrlEncodedFormEntity paraEntity = new UrlEncodedFormEntity(nvps, CONTENT_CHARSET);
              httpPost.setEntity(paraEntity);

              //发送消息
              HttpResponse httpResponse = httpClient.execute(httpPost);

              int statusCode = httpResponse.getStatusLine().getStatusCode();
              if(statusCode==HttpStatus.SC_OK || statusCode==HttpStatus.SC_CREATED){

            	  //系统状态码和错误信息文字描述
  				InputStream inStream = httpResponse.getEntity().getContent();
  				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream,CONTENT_CHARSET));
  				StringBuilder strber = new StringBuilder();
  				String line = null;
  				while ((line = reader.readLine()) != null)
  				    strber.append(line + "\n");
  				inStream.close();

  				//转化成余额
  				String msgstr = strber.toString().replace("\n", "");

  				// The whole body must be one integer, read as the long balance; any other text
  				// throws and gives result false.
  				long balance = Long.parseLong(msgstr);

  				resultMsg.setResult(true);
  				// The code is the fixed success constant, because the reply body carries only the
  				// balance and no code.
  				resultMsg.setCode(Utils.SUBMIT_STATUS_CODE_SUCCESS);
  				resultMsg.setMsgid("");
  				resultMsg.setBalance(balance);

                  return resultMsg;
              }else{

              	//错误信息描述
              	errorstr = "\u8bbf\u95ee\u51fa\u9519\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+ httpResponse.getStatusLine().getReasonPhrase();
          		resultMsg.setRemark(errorstr);

              }

          } catch (IOException e) {

          	errorstr = "\u7f51\u7edc\u5f02\u5e38\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+e.getMessage();
      		resultMsg.setRemark(errorstr);

          } catch (Exception e) {

      		errorstr = "\u534f\u8bae\u6216\u8fd4\u56de\u5185\u5bb9\u51fa\u9519\uff0c\u51fa\u9519\u4fe1\u606f\u4e3a:"+e.getMessage();
      		resultMsg.setRemark(errorstr);

          } finally {

              // The same cleanup as in doPostMethod runs on every path, including the success
              // return.
              httpPost.releaseConnection();
              httpClient.getConnectionManager().shutdown();

          }

          return resultMsg;

	}


}
