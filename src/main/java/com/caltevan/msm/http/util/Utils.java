/*
 * Static helpers for an SMS submission client. They map numeric submit status codes to Chinese
 * descriptions, check request value objects before they are sent, and turn loosely typed values
 * into strings and numbers. Each check method builds a ResultMsg that starts as failed with the
 * "unknown" remark, then runs its checks in a fixed order and stops at the first one that fails,
 * leaving that check's message as the remark. Emptiness checks go through stringParse, so a null
 * field and an empty string are treated the same. Numeric parsers swallow parse errors and return
 * zero.
 */
package com.caltevan.msm.http.util;

import com.caltevan.msm.http.vo.Msgtexts;
import com.caltevan.msm.http.vo.MsmBalance;
import com.caltevan.msm.http.vo.MsmPkg;
import com.caltevan.msm.http.vo.MsmSingle;
import com.caltevan.msm.http.vo.ResultMsg;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class Utils {
/////////////////////////////
	/**
	 * 每次提交的 最大手机号码数量
	 */
	public static int MOBILE_LENGTH = 1000;
	/**
	 * The text is built once when the class initializes, so it keeps the value 1000 even if
	 * MOBILE_LENGTH is reassigned later.
	 */
	public static String MOBILE_LENGTH_ERR = "提交号码过多，超过" + MOBILE_LENGTH;
	
	/////////////////////////////	
	/**
	 *  参数为空提示信息
	 */
	public static String SYSCHK_ERR_URL = "URL信息错误,不能为空";
	public static String SYSCHK_ERR_UID = "账户信息错误,不能为空";
	public static String SYSCHK_ERR_PWD = "密码信息错误,不能为空";
	public static String SYSCHK_ERR_MOBILE = "号码信息错误,不能为空";
	public static String SYSCHK_ERR_SRCPHONE = "长号信息错误,不能为空";
	public static String SYSCHK_ERR_MSG = "短信内容错误,不能为空";
	public static String SYSCHK_ERR_MSGS = "短信内容封包错误,不能为空";
	/**
	 * Serves as the starting remark in getStrByCode and the check methods, so it is what callers
	 * see when no more specific case applies.
	 */
	public static String SYSCHK_ERR_UN = "未知";
	
	/**
	 * Compares the code against each SUBMIT_STATUS_CODE_ constant in turn and returns the paired
	 * SUBMIT_STATUS_STR_ text. For example, 8 yields the flow-control message and -1 the
	 * authentication message, while an unlisted code such as 17 falls through to SYSCHK_ERR_UN.
	 */
	public static String getStrByCode(int codenum)
	{
		String remark = SYSCHK_ERR_UN;				
					
		try {
			if (codenum == SUBMIT_STATUS_CODE_SUCCESS)
			{
				remark =  SUBMIT_STATUS_STR_SUCCESS;
			}			
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_BODY)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_BODY;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_COMMAND)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_COMMAND;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_SEQ)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_SEQ;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_MESSAGELENGTH)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_MESSAGELENGTH;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_FEECODE)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_FEECODE;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_MAXMSGLENGTH)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_MAXMSGLENGTH;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_SERVICECODE)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_SERVICECODE;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_TOOFAST)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_TOOFAST;
			}	
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_OTHER)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_OTHER;
			}	
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_DEPOSIT)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_DEPOSIT;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_ACCOUNT)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_ACCOUNT;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_SIGN)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_SIGN;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_WORD)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_WORD;
			}	
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_SWORD)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_SWORD;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_ALARM_PHONE)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_ALARM_PHONE;
			}
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_ALARM_MSG)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_ALARM_MSG;
			}	
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_AUTH)
			{
				remark =  SUBMIT_STATUS_STR_ERROR_AUTH;
			}	
			else if (codenum == SUBMIT_STATUS_CODE_ERROR_PARA)
			{			
				 remark =  SUBMIT_STATUS_STR_ERROR_PARA;
			}											
		} catch (Exception e) {
			e.printStackTrace();
		}			
		
		return remark;
	}
	
	
//////////////////////////////////////////////////////////////////////////////////////////
	public final static int SUBMIT_STATUS_CODE_SUCCESS = 0;           
	public final static int SUBMIT_STATUS_CODE_ERROR_BODY = 1;        
	public final static int SUBMIT_STATUS_CODE_ERROR_COMMAND = 2;     
	public final static int SUBMIT_STATUS_CODE_ERROR_SEQ = 3;        
	public final static int SUBMIT_STATUS_CODE_ERROR_MESSAGELENGTH = 4;  
	public final static int SUBMIT_STATUS_CODE_ERROR_FEECODE = 5;     
	public final static int SUBMIT_STATUS_CODE_ERROR_MAXMSGLENGTH = 6;
	public final static int SUBMIT_STATUS_CODE_ERROR_SERVICECODE = 7; 
	public final static int SUBMIT_STATUS_CODE_ERROR_TOOFAST = 8;     
	public final static int SUBMIT_STATUS_CODE_ERROR_OTHER = 9;       
	public final static int SUBMIT_STATUS_CODE_ERROR_DEPOSIT = 10;     
	public final static int SUBMIT_STATUS_CODE_ERROR_ACCOUNT = 11;     
	public final static int SUBMIT_STATUS_CODE_ERROR_SIGN = 12;        
	public final static int SUBMIT_STATUS_CODE_ERROR_WORD = 13;        
	public final static int SUBMIT_STATUS_CODE_ERROR_SWORD = 14;       
	public final static int SUBMIT_STATUS_CODE_ERROR_ALARM_PHONE = 15; 
	public final static int SUBMIT_STATUS_CODE_ERROR_ALARM_MSG = 16;  
	/**
	 * The negative codes cover authentication and parameter errors and sit outside the 0 to 16
	 * range used by the other results.
	 */
	public final static int SUBMIT_STATUS_CODE_ERROR_AUTH = -1; 
	public final static int SUBMIT_STATUS_CODE_ERROR_PARA = -2; 
	
	/**
	 * Each text pairs with the code constant of the same suffix; getStrByCode depends on this
	 * pairing, so a new code needs both constants and a new branch.
	 */
	public final static String SUBMIT_STATUS_STR_SUCCESS = "成功";       
	public final static String SUBMIT_STATUS_STR_ERROR_BODY = "消息结构错";       
	public final static String SUBMIT_STATUS_STR_ERROR_COMMAND = "命令字错";       
	public final static String SUBMIT_STATUS_STR_ERROR_SEQ = "消息序号重复";         
	public final static String SUBMIT_STATUS_STR_ERROR_MESSAGELENGTH = "消息长度错";  
	public final static String SUBMIT_STATUS_STR_ERROR_FEECODE = "资费代码错";        
	public final static String SUBMIT_STATUS_STR_ERROR_MAXMSGLENGTH = "超过最大信息长";
	public final static String SUBMIT_STATUS_STR_ERROR_SERVICECODE = "业务代码错";     
	public final static String SUBMIT_STATUS_STR_ERROR_TOOFAST = "流量控制错";           
	public final static String SUBMIT_STATUS_STR_ERROR_OTHER = "其他错误(黑名单等)";      
	public final static String SUBMIT_STATUS_STR_ERROR_DEPOSIT = "未交押金";           
	public final static String SUBMIT_STATUS_STR_ERROR_ACCOUNT = "账户余额不足";         
	public final static String SUBMIT_STATUS_STR_ERROR_SIGN = "签名信息错误";           
	public final static String SUBMIT_STATUS_STR_ERROR_WORD = "不允许字符(普通)";         
	public final static String SUBMIT_STATUS_STR_ERROR_SWORD = "不允许字符(特别)";        
	public final static String SUBMIT_STATUS_STR_ERROR_ALARM_PHONE = "号码超量";     
	public final static String SUBMIT_STATUS_STR_ERROR_ALARM_MSG = "内容超量";       
	public final static String SUBMIT_STATUS_STR_ERROR_AUTH = "鉴权错误,账户密码IP不对";         
	public final static String SUBMIT_STATUS_STR_ERROR_PARA = "参数错误";        

	
					
/////////////////////////////	
	/**
	 * 参数合法性校验
	 */
												
	/**
	 * 单点相同内容提交参数校验
	 * 
	 */	
	public static ResultMsg chkMsmSingle(MsmSingle msmSingle)
	{
		 // The result stays false with the unknown remark unless a check sets a specific remark or
		 // every check passes.
		 ResultMsg  rst = new ResultMsg();
		 rst.setResult(false);
		 rst.setRemark(SYSCHK_ERR_UN);
		 
		 try {

			 // The do/while(false) block lets each failed check break out, skipping the later
			 // checks and jumping straight to the return.
			 do {
				 
				 if (msmSingle ==null)
					 {  
					 	rst.setRemark("参数无效");
					 	break;
					 }
				 
					// stringParse turns null into an empty string, so both null and "" fail here.
					// There is no trim, so a value of only spaces passes.
					if(stringParse(msmSingle.getSendurl()).length()==0)
					{  
						rst.setRemark(SYSCHK_ERR_URL);
						break;
					
					}
				 
				if(stringParse(msmSingle.getUsername()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_UID);
					break;
				}	

				if(stringParse(msmSingle.getUserpwd()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_PWD);
					break;
				}

				// Only the presence of the list is checked; its size and the individual numbers
				// are not examined in this method.
				if ((msmSingle.getMobiles()==null)
						 ||(msmSingle.getMobiles().size()==0)
						)
					{  
						rst.setRemark(SYSCHK_ERR_MOBILE);
						break;
					}


				if(stringParse(msmSingle.getSrcphone()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_SRCPHONE);
					break;
				}	
				
				if(stringParse(msmSingle.getMsgtext()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_MSG);
					break;
				}	
				
				// Reached only after every earlier check has passed in order: URL, user, password,
				// mobiles, source phone, message.
				rst.setResult(true);
				 
			} while (false);				 
		} catch (Exception e) {		
			e.printStackTrace();
		}			
		
		return rst;
	} 
	
	/**
	 * 动态内容提交参数校验
	 * 
	 */	
	public static ResultMsg chkMsmPkg(MsmPkg msmPkg)
	{
		 ResultMsg  rst = new ResultMsg();
		 rst.setResult(false);
		 rst.setRemark(SYSCHK_ERR_UN);
		 
		 try {

			 do {
				 
				 if (msmPkg ==null)
					 {  
					 	rst.setRemark("参数无效");
					 	break;
					 }
				 
					if(stringParse(msmPkg.getSendurl()).length()==0)
					{  
						rst.setRemark(SYSCHK_ERR_URL);
						break;					
					}
				
				if(stringParse(msmPkg.getUsername()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_UID);
					break;
				}	

				if(stringParse(msmPkg.getUserpwd()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_PWD);
					break;
				}

			
				if(stringParse(msmPkg.getSrcphone()).length()==0)
				{  
					rst.setRemark(SYSCHK_ERR_SRCPHONE);
					break;
				}	
				
				if ((msmPkg.getMsgtextList()==null)
						 ||(msmPkg.getMsgtextList().size()==0)
						)
					{  
					 	rst.setRemark(SYSCHK_ERR_MSGS);
						break;
					}

				 List<Msgtexts> list = msmPkg.getMsgtextList();
				
				 // A list of exactly 1000 entries passes; 1001 entries fail with
				 // MOBILE_LENGTH_ERR.
				 if (list.size()>MOBILE_LENGTH) 
				 {
					 rst.setRemark(MOBILE_LENGTH_ERR);
					 break;
				 }
				 
				 // Each entry needs both a phone and content. The first bad entry returns at once
				 // with result false, because a break here would only leave the for loop and reach
				 // setResult(true).
				 for (Msgtexts msgtexts : list) 
				 {

					if(stringParse(msgtexts.getPhone()).length()==0)
					{  
						rst.setRemark(SYSCHK_ERR_MOBILE);
						return rst;
					}
					
					if(stringParse(msgtexts.getContext()).length()==0)
					{  
						rst.setRemark(SYSCHK_ERR_MSG);
						return rst;
					}						
					
				}
				
				rst.setResult(true);	 
			} while (false);				 
		} catch (Exception e) {		
			// If an exception is thrown, for example a null element in the list, the stack trace
			// is printed and rst is returned as it stands. At that point the result is false and
			// the remark is still the unknown text.
			e.printStackTrace();
		}			
		
		return rst;
	} 
	

	/**
	 * 余额查询校验查询参数校验
	 * 
	 */	
	public static ResultMsg chkBalance(MsmBalance msmBalance)
	{
		 // Balance queries need only URL, user name and password, checked in that order.
		 ResultMsg  rst = new ResultMsg();
		 rst.setResult(false);
		 rst.setRemark(SYSCHK_ERR_UN);
		 
		 try {

			 do {
				 
				 if (msmBalance ==null)
					 {  
					 	rst.setRemark("参数无效");
					 	break;
					 }
				 				 
				 if(stringParse(msmBalance.getSendurl()).length()==0) 
				 {
					 rst.setRemark(SYSCHK_ERR_URL);
					 break;
				 }
				
				 if(stringParse(msmBalance.getUsername()).length()==0)
				 {  
					 rst.setRemark(SYSCHK_ERR_UID);					  
					break;
				 }	
				
				 if(stringParse(msmBalance.getUserpwd()).length()==0)
				 {  
					 rst.setRemark(SYSCHK_ERR_PWD);					
					break;
				 }
									
											
				
				rst.setResult(true);	 
			} while (false);				 
		} catch (Exception e) {		
			e.printStackTrace();
		}			
		
		return rst;
	} 	
	

///////////////////////////////////////////////////////////////////
	
	 public static boolean isEmpty(String value){
		    // Unlike the check methods, this trims first, so a string of only spaces counts as
		    // empty.
		    return value == null || "".equals(value.trim());
		 }
	 
	 public static boolean isNotEmpty(String value){
		    return !(value == null || "".equals(value.trim()));
		 }
	
	 /**
	  * The pattern must match the whole string and allows any mix of digits and dots. So "" and
	  * "1.2.3" return true, "-5" and "1e3" return false, and a null argument makes Pattern.matcher
	  * throw NullPointerException.
	  */
	 public static boolean isNumer(String str){  
	        Pattern pattern = Pattern.compile("[0-9.]*");  
	        Matcher isNum = pattern.matcher(str);  
	        if( !isNum.matches() ){  
	            return false;   
	        }  
	        return true;   
	    }

////////////////////////////////////////////////////////			
	 
		public static String stringParse( Object pObject )
		{  			
				// The Object overloads of intParse, longParse, bigDecimalParse and doubleParse all
				// route through here, so null becomes "" before parsing.
				if (pObject == null)
				{
					return "";
				}
				else
					return pObject.toString();			
		} 
		
		public static String stringParse( int pInt )
		{  			

					return String.valueOf( pInt );			
		} 
		
		
		public static int intParse( String pStr )
		{  
				 int result = 0;
				 try
				 {  
					 // Any failure, whether null, non-digits, surrounding spaces or overflow such
					 // as "3000000000", leaves result at 0.
					 result = Integer.parseInt( pStr );
				 }
				 catch(Exception e)
				 {
				   // 解析失败时返回默认值
				 }
				 return result;
		} 
		
		public static int intParse( Object obj )
		{  
			// The value is converted via toString first. A Long 5 becomes "5" and returns 5, but a
			// Double 2.0 becomes "2.0", fails Integer.parseInt and returns 0.
			return intParse(Utils.stringParse(obj)) ;
		} 
		
		
		public static long longParse( String pStr )
		{
				 long result = 0;
				 try
				 {
					 // Same rules as intParse, with the long range: values past it, and null or
					 // malformed text, return 0.
					 result = Long.parseLong( pStr );
				 }
				 catch(Exception e)
				 {
					// 解析失败时返回默认值
				 }
				 return result;
		} 
		
		public static long longParse( Object obj )
		{  
			return longParse(Utils.stringParse(obj)) ;
		} 
		
		public static BigDecimal bigDecimalParse( Object obj )
		{  
			// This calls the String overload because stringParse returns String, so it does not
			// recurse. A null object becomes "", which the constructor rejects, giving zero.
			return bigDecimalParse(Utils.stringParse(obj)) ;
		} 
	
		public static BigDecimal bigDecimalParse( String pStr )
		{
			// This zero is returned whenever the constructor below throws, such as for "", "abc"
			// or null.
			BigDecimal result = new BigDecimal(0);
				 try
				 {
					 result = new BigDecimal(pStr);
				 }
				 catch(Exception e)
				 {
					// 解析失败时返回默认值
				 }
				 return result;
		} 
		
		public static double doubleParse( String pStr )
		{
			  double result = 0;
				 try
				 {
					 // Double.parseDouble ignores leading and trailing whitespace and accepts
					 // forms like "1e3" and "NaN". Null or malformed text is caught and leaves 0.
					 result = Double.parseDouble( pStr );
				 }
				 catch(Exception e)
				 {
					// 解析失败时返回默认值
				 }
				 return result;
		} 
		
		public static double doubleParse( Object obj )
		{  
			// Because of toString, a BigDecimal or Integer argument parses to its numeric value,
			// and null gives 0.
			return doubleParse(Utils.stringParse(obj)) ;
		} 	
	
	
}
