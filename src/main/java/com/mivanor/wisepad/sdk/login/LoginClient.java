/*
 * Sends a login request and turns the server's reply into a TransactionRequest, which it hands to
 * a PaymentCallback on the main thread. sendRequest builds an inner XML document and encrypts it,
 * wraps it with separately encrypted login and client fields, sets the request flags and body on
 * the inherited NetworkRequest, and starts it. handleResponse overrides the NetworkRequest hook
 * and runs three steps in order: storeTxMessage decrypts the body, parseXmlResponse fills the
 * shared responseValues map, and getRedirectUrl checks the status. A non-empty message or a thrown
 * exception from any step ends the chain and produces a failed result. The provider value stored
 * by sendRequest is read back in handleResponse.
 */
package com.mivanor.wisepad.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Xml;

import com.mivanor.sdk.network.NetworkRequest;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.exceptions.ProcessingException;
import com.mivanor.wisepad.sdk.exceptions.RequestException;
import com.mivanor.wisepad.sdk.exceptions.SdkException;
import com.mivanor.wisepad.sdk.exceptions.ServerResponseException;
import com.mivanor.wisepad.sdk.util.WisepadUtils;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkPreferences;
import com.mivanor.wisepad.sdk.data.TransactionRequest;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class LoginClient extends NetworkRequest
{
	/**
	 * sendRequest refuses to run while this is null, so handleResponse can call it without
	 * checking.
	 */
	private PaymentCallback listener=null;
	private Context context=null;
	/**
	 * Shared by the parsing steps and cleared before each one: it first holds only "TxMessage" and
	 * then maps child element names of <zz> to their text, which is what handleResponse reads on
	 * success.
	 */
	private HashMap<String,String> responseValues=new HashMap<String,String>();
	/**
	 * Overwritten by sendRequest and only read when the "am" value is mapped.
	 */
	private String provider="mswipe";
	
	public LoginClient(Context context0,PaymentCallback listener0) 
	{
		super(context0);
		this.context=context0;
		listener=listener0;
		// The URL is computed once here from the base URL.
		url=SdkPreferences.getBaseUrl()+"LoginApi5/api/Login/login";
	}

	/**
	 * The transport's message and code come in first. If the message is non-empty, the body is
	 * never parsed and the result is a failure with that message. Otherwise the body goes through
	 * decryption, parsing and the status check. Any message or exception from those steps also
	 * ends as a failure. Only an empty message after all steps gives a success.
	 */
	@Override
	public void handleResponse(String response0,String txMessage0, String errorCode0) 
	{
		String errorMessage=txMessage0;
		String errorCode=errorCode0;
		String errorTitle="";
		String decryptedData="";
		
		// A transport code gets a generic title. With no code, "0" is used, so a failure carrying
		// only a transport message reports error code 0.
		if(errorCode!=null && errorCode.length()>0)
		{
			errorTitle=WisepadUtils.getErrorMessage(context, 20037);
		}
		else
		{
			errorCode="0";
		}
		// The body is parsed only when the transport reported no message, so a network error is
		// never overwritten by parse results.
		if(errorMessage.length()==0)
		{
			try
			{
				responseValues.clear();
				// storeTxMessage either returns "" after putting the decrypted text under
				// "TxMessage", or throws.
				errorMessage=storeTxMessage(response0);
				if(errorMessage.length()==0)
				{
					errorMessage=responseValues.get("TxMessage"); 
					if(errorMessage==null)
						throw new ServerResponseException(WisepadUtils.getErrorMessage(context, 20005),103,WisepadUtils.getErrorMessage(context, 20001));
					else
					{
						// Clearing drops "TxMessage", so the map holds only parsed elements and
						// getRedirectUrl's size check counts those alone.
						responseValues.clear();
						errorMessage=parseXmlResponse(errorMessage);
						if(errorMessage.length()==0)
						{
							// A non-empty return means status "a" was "false". The text from "j"
							// becomes the failure message with code 100, so <zz><a>false</a><j>Bad
							// PIN</j></zz> fails with "Bad PIN".
							errorMessage=this.getRedirectUrl();
							if(errorMessage.length()>0)
								throw new ServerResponseException(errorMessage,100,WisepadUtils.getErrorMessage(context, 20001));
						}
					}
				}
			}			
			catch(ServerResponseException e)
			{
				// Server and processing exceptions pass on their own code, title and message. Any
				// other exception is reported as code 101 with fixed texts.
				errorCode=""+e.getErrorCode();
				errorTitle=e.getErrorTitle();
				errorMessage=e.getMessage();
			}
			catch(ProcessingException e)
			{
				errorCode=""+e.getErrorCode();
				errorTitle=e.getErrorTitle();
				errorMessage=e.getMessage();
			}
			catch(Exception e)
			{
				errorCode="101";
				errorTitle=WisepadUtils.getErrorMessage(context, 20009);
				errorMessage=WisepadUtils.getErrorMessage(context, 20010);
			}
		}
		// Bound to the main looper, so the listener is always called on the UI thread, whichever
		// thread delivered the response.
		Handler h=new Handler(context.getMainLooper());
		final TransactionRequest request=new TransactionRequest();
		
		if(errorMessage.length()>0)
		{
			request.setSuccess(Boolean.FALSE);
			try
			{
				// the error text may carry encrypted data after a '~'
				String arr[]=errorMessage.split("\\~");
				// For "Invalid~XYZ" the message becomes "Invalid" and "XYZ" is decrypted into the
				// decrypted data. Text without '~' stays whole. The message is split off before
				// decryption, so a decryption failure still leaves it trimmed.
				errorMessage=arr[0];
				if(arr.length>=2)
				{
					decryptedData=arr[1];
					request.setDecryptedData(WisepadUtils.decryptData(decryptedData));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			request.setMessage(errorMessage);
			try
			{
				// A non-numeric code makes parseInt throw, and the empty catch then skips
				// setErrorTitle as well.
				if(errorCode!=null && errorCode.length()>0)
					request.setErrorCode(Integer.parseInt(errorCode));
				request.setErrorTitle(errorTitle);
				
			}
			catch(Exception e)
			{
				
			}
		}
		else
		{
			// Tags missing from the map fall back to defaults. String fields default to "", and
			// most are trimmed. Boolean fields use Boolean.valueOf, which is true only for a
			// case-insensitive "true", so a missing tag or any other text gives false.
			request.setSuccess(Boolean.TRUE);
			String bValue="";
			// "b" and "f" are applied only when they are "true". Any other value leaves the setter
			// uncalled.
			bValue=((responseValues.get("b")==null)?"":(String)responseValues.get("b"));
			
			if(bValue!=null && bValue.equalsIgnoreCase("true"))
				request.setFlagB(true);
			// The IMEI comes from SdkConfig, not from the response.
			request.setImeiNo(SdkConfig.imeiNo);
			request.setFieldC(((responseValues.get("c")==null)?"":(String)responseValues.get("c")));
			request.setFieldE(((responseValues.get("e")==null)?"":(String)responseValues.get("e")));
			request.setFieldJ(((responseValues.get("j")==null)?"":(String)responseValues.get("j")));
			request.setFieldI(((responseValues.get("i")==null)?"":(String)responseValues.get("i")));
			request.setFieldG(Boolean.valueOf((responseValues.get("g")==null)?"false":(String)responseValues.get("g")));
			request.setFieldH(Boolean.valueOf((responseValues.get("h")==null)?"false":(String)responseValues.get("h")));
			request.setFieldK(Boolean.valueOf((responseValues.get("k")==null)?"false":(String)responseValues.get("k")));
			request.setFieldL(Boolean.valueOf((responseValues.get("l")==null)?"false":(String)responseValues.get("l")));
			request.setFieldM(Boolean.valueOf((responseValues.get("m")==null)?"false":(String)responseValues.get("m")));
			request.setFieldN(Boolean.valueOf((responseValues.get("n")==null)?"false":(String)responseValues.get("n")));
			request.setFieldR(Boolean.valueOf((responseValues.get("r")==null)?"false":(String)responseValues.get("r")));
			
			String fieldF_temp="";
			fieldF_temp=((responseValues.get("f")==null)?"":(String)responseValues.get("f"));
			
			if(fieldF_temp!=null && fieldF_temp.equalsIgnoreCase("true"))
				request.setFieldF(true);
			
			String amount1Str=((responseValues.get("p")==null)?"0.0":(String)responseValues.get("p"));
			String amount2Str=((responseValues.get("q")==null)?"0.0":(String)responseValues.get("q"));
			float amount1=0.0f;
			float amount2=0.0f;
			Boolean positiveAmount=Boolean.FALSE;
			// The amounts are parsed only if isAmountEnabled allows it, and that check runs after
			// the fields above are set. Otherwise both amounts stay 0 and the positive flag stays
			// false.
			if(request.isAmountEnabled())
			{
				try
				{
					amount1=Float.parseFloat(amount1Str);
					// The flag needs "p" above zero and "q" to parse. With p="12.5" and q="abc",
					// amount1 is 12.5, amount2 stays 0 and the flag falls back to false.
					if(amount1>0f)
						positiveAmount=Boolean.TRUE;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					amount2=Float.parseFloat(amount2Str);
				}
				catch(Exception e)
				{
					positiveAmount=Boolean.FALSE;
					e.printStackTrace();
				}
			}

			request.setFirstAmount(amount1);
			request.setSecondAmount(amount2);
			request.setHasPositiveAmount(positiveAmount);
			request.setFieldS(((responseValues.get("s")==null)?"":(String)responseValues.get("s")).trim());
			request.setFieldT(((responseValues.get("t")==null)?"":(String)responseValues.get("t")).trim());
			request.setFieldU(((responseValues.get("u")==null)?"":(String)responseValues.get("u")).trim());
			request.setFieldV(((responseValues.get("v")==null)?"":(String)responseValues.get("v")).trim());
			request.setFieldW(((responseValues.get("w")==null)?"":(String)responseValues.get("w")).trim());
			
			String timeTaken=((responseValues.get("x")==null)?"":(String)responseValues.get("x"));
			// "12|30" gives true. "|" splits to an empty array, and " | " splits to two blank
			// parts, so both give false. A value without '|', including a missing "x", gives one
			// part and so false.
			String[] timeTakenRequestResponse=timeTaken.split("\\|");
			if(timeTakenRequestResponse==null || timeTakenRequestResponse.length==0 || timeTakenRequestResponse.length<2)
				request.setFieldX(false);
			else
			{
				if(timeTakenRequestResponse[0].trim().length()==0 && timeTakenRequestResponse[1].trim().length()==0)
					request.setFieldX(false);
				else
					request.setFieldX(true);
			}
			
			request.setFieldY(((responseValues.get("y")==null)?"":(String)responseValues.get("y")).trim());
			request.setFieldZ(((responseValues.get("z")==null)?"":(String)responseValues.get("z")).trim());
			// "af" is read twice: as a boolean here and as raw text with default "0" for
			// setFieldAfText.
			request.setFieldAf(Boolean.valueOf((responseValues.get("af")==null)?"false":(String)responseValues.get("af")));
			request.setFieldAa(((responseValues.get("aa")==null)?"":(String)responseValues.get("aa")).trim());
			// The "ab" value is kept and decrypted only after the other fields are set. A
			// decryption failure is logged and leaves the decrypted data unset.
			String ecData=((responseValues.get("ab")==null)?"":(String)responseValues.get("ab")).trim();
			
			// "ac" and "ad" default to "0" rather than "".
			request.setFieldAc(((responseValues.get("ac")==null)?"0":(String)responseValues.get("ac")).trim());
			request.setFieldAd(((responseValues.get("ad")==null)?"0":(String)responseValues.get("ad")).trim());
			request.setFieldAfText(((responseValues.get("af")==null)?"0":(String)responseValues.get("af")).trim());
			request.setFieldAg(Boolean.valueOf((responseValues.get("ag")==null)?"false":(String)responseValues.get("ag")));
			request.setFieldAi(Boolean.valueOf((responseValues.get("ai")==null)?"false":(String)responseValues.get("ai")));
			try
			{
				if(ecData.trim().length()>0)
					request.setDecryptedData(WisepadUtils.decryptData(ecData));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			request.setFieldAj(((responseValues.get("aj")==null)?"":(String)responseValues.get("aj")).trim());
			request.setFieldAk(((responseValues.get("ak")==null)?"":(String)responseValues.get("ak")).trim());
			
			request.setFieldAl(Boolean.valueOf((responseValues.get("al")==null)?"false":(String)responseValues.get("al")));
			request.setFieldAh(Boolean.valueOf((responseValues.get("ah")==null)?"false":(String)responseValues.get("ah")));
			
			// For the one provider named in this check, "am" is passed on as raw text. For every
			// other provider it becomes true when it holds any non-blank text, not only "true".
			if(provider.equalsIgnoreCase("bajaj"))
				request.setFieldAmText((responseValues.get("am")==null)?"":(String)responseValues.get("am"));
			else
			{
				if((responseValues.get("am")!=null && responseValues.get("am").toString().trim().length()!=0))
					request.setFieldAm(true);
				else
					request.setFieldAm(Boolean.valueOf("false"));
			}
			
			request.setFieldAn(Boolean.valueOf((responseValues.get("an")==null)?"false":(String)responseValues.get("an")));
			request.setFieldAs(((responseValues.get("as")==null)?"":(String)responseValues.get("as")).trim());
			request.setFieldAt(Boolean.valueOf((responseValues.get("at")==null)?"false":(String)responseValues.get("at")));
			request.setFieldAv(Boolean.valueOf((responseValues.get("av")==null)?"false":(String)responseValues.get("av")));
			request.setFieldAw(Boolean.valueOf((responseValues.get("aw")==null)?"false":(String)responseValues.get("aw")));
			request.setFieldAx(((responseValues.get("ax")==null)?"":(String)responseValues.get("ax")).trim());
			request.setFieldAy(((responseValues.get("ay")==null)?"":(String)responseValues.get("ay")).trim());
			request.setFieldAz(((responseValues.get("az")==null)?"":(String)responseValues.get("az")).trim());
			
			request.setFieldBa((responseValues.get("ba")==null)?(Boolean.valueOf("false")):(Boolean.valueOf((String)responseValues.get("ba"))));
			request.setFieldBb(((responseValues.get("bb")==null)?"":(String)responseValues.get("bb")).trim());
			request.setFieldBc(((responseValues.get("bc")==null)?"":(String)responseValues.get("bc")).trim());
			
			// Blank or non-numeric values leave 0. The value is not trimmed before parseInt, so "
			// 5" fails and gives 0.
			String fieldBd_temp=(responseValues.get("bd")==null)?"0":(String)responseValues.get("bd");
			int fieldBd=0;
			try
			{
				if(fieldBd_temp.trim().length()>0)
					fieldBd=Integer.parseInt(fieldBd_temp);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			request.setFieldBd(fieldBd);
			
			request.setFieldBe(((responseValues.get("be")==null)?"":(String)responseValues.get("be")).trim());
			request.setFieldBg(((responseValues.get("bg")==null)?"":(String)responseValues.get("bg")).trim());
			request.setFieldBh(((responseValues.get("bh")==null)?"":(String)responseValues.get("bh")).trim());
			request.setFieldBi((responseValues.get("bi")==null)?(Boolean.valueOf("false")):(Boolean.valueOf((String)responseValues.get("bi"))));
			request.setFieldBj(((responseValues.get("bj")==null)?"":(String)responseValues.get("bj")).trim());
			request.setFieldBk((responseValues.get("bk")==null)?(Boolean.valueOf("false")):(Boolean.valueOf((String)responseValues.get("bk"))));
			request.setFieldBl(((responseValues.get("bl")==null)?"":(String)responseValues.get("bl")).trim());
			request.setFieldBm((responseValues.get("bm")==null)?(Boolean.valueOf("false")):(Boolean.valueOf((String)responseValues.get("bm"))));
			
			// For "bo", "bp" and "br", an empty value is treated the same as a missing one, as
			// false.
			request.setFieldBo((responseValues.get("bo")!=null && responseValues.get("bo").length()>0)?(Boolean.valueOf((String)responseValues.get("bo"))):(Boolean.valueOf("false")));
			request.setFieldBp((responseValues.get("bp")!=null && responseValues.get("bp").length()>0)?(Boolean.valueOf((String)responseValues.get("bp"))):(Boolean.valueOf("false")));
			request.setFieldBq(((responseValues.get("bq")==null)?"":(String)responseValues.get("bq")).trim());
			request.setFieldBr((responseValues.get("br")!=null && responseValues.get("br").length()>0)?(Boolean.valueOf((String)responseValues.get("br"))):(Boolean.valueOf("false")));
			
			// "bs" is trimmed before parsing, unlike "bd". A missing, empty or non-numeric value
			// gives 0.
			String fieldBs_temp=(responseValues.get("bs")==null)?"":(String)responseValues.get("bs");
			if(fieldBs_temp!=null && fieldBs_temp.length()>0)
			{
				try
				{
					request.setFieldBs(Integer.parseInt(fieldBs_temp.trim()));
				}
				catch(Exception e)
				{
					e.printStackTrace();
					request.setFieldBs(0);
				}
			}
			else
				request.setFieldBs(0);
			
			String fieldBt_temp=(responseValues.get("bt")==null)?"":(String)responseValues.get("bt");
			if(fieldBt_temp!=null && fieldBt_temp.length()>0)
				request.setFieldBt(Boolean.valueOf(fieldBt_temp));
			else
				request.setFieldBt(false);
			request.setFieldBu(((responseValues.get("bu")==null)?"":(String)responseValues.get("bu")).trim());
			request.setFieldBv(((responseValues.get("bv")==null)?"":(String)responseValues.get("bv")).trim());
			
			// "by" and "bz" are trimmed before parseBoolean, so " true " counts as true here but
			// would not for the untrimmed valueOf fields.
			request.setFieldBy(responseValues.get("by")!=null && Boolean.parseBoolean(((String)responseValues.get("by")).trim()));
			request.setFieldBz(responseValues.get("bz")!=null && Boolean.parseBoolean(((String)responseValues.get("bz")).trim()));
			request.setFieldCa(((responseValues.get("ca")==null)?"":(String)responseValues.get("ca")).trim());	
			request.setFieldCb((responseValues.get("cb")!=null)?((String)responseValues.get("cb")).trim():"");
		}
		// The request is final so the runnable can capture it. Posting clears debugMode and
		// records the time of the update before the listener sees the result.
		h.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				SdkConfig.debugMode=false;
				SdkConfig.lastUpdate=System.currentTimeMillis();
				listener.onResult(request);
			}
		});
		
	}

	/**
	 * provider is saved before the listener check, so it changes even when the call throws. A
	 * missing listener raises SdkException 101 before the try block, so that exception is not
	 * wrapped. The other failures below become ProcessingException 104 with the stack trace
	 * attached as text.
	 */
	public void sendRequest(String loginData0, String regId0, String provider0, boolean phoneOff0,MSWisepadController.NETWORK_SOURCE network0) throws RequestException,Exception 
	{
		provider=provider0;
		String tempStr="";
		StringBuffer sb=null;

	    if (listener == null) 
	    {
	    	throw new SdkException(WisepadUtils.getErrorMessage(context, 20002),101, WisepadUtils.getErrorMessage(context, 20001));
	    }
	    WisepadUtils.storeDeviceId(context,network0);
	    try
	    {
	    		// The session token is stored globally before the payload is built, so it stays
	    		// set even if a later step throws.
	    		SdkConfig.sessionToken=regId0;
				// The inner <zz> document always carries "a" (the registration argument) and "b"
				// (the IMEI). It carries c, d and e only when phoneOff0 is false.
				tempStr="<zz><a>"+regId0+"</a>";
			    tempStr=tempStr+"<b>"+SdkConfig.imeiNo+"</b>";
			    
			    if(!phoneOff0)
			    {
			    	// The OS version is sent with a fixed suffix in brackets.
			    	String osdetails=SdkPreferences.getOsVersion()+"(3.7.3)";
			    	tempStr=tempStr+"<c>Android</c>";
			    	tempStr=tempStr+"<d>"+osdetails+"</d>";
			    	
			    	SharedPreferences preferences=context.getSharedPreferences("mswipeprefrences", Context.MODE_PRIVATE);
				      // Without a stored registration id, an empty <e></e> is still sent, so the
				      // element is always present when phoneOff0 is false.
				      String registrationId = preferences.getString("GCMRegistrationId", "");
				      if(registrationId.length()!=0)
				    	  tempStr=tempStr+"<e>"+registrationId+"</e>";
				      else
				    	  tempStr=tempStr+"<e></e>";
			    }
			    
			    tempStr=tempStr+"</zz>";
			    sb =new StringBuffer();
			    
			   
			    // The login data and the client id are each encrypted on their own. The whole
			    // inner document is encrypted in one piece with the secondary cipher and placed in
			    // <b><c>.
			    sb.append("<d act=wm24><a>");
			    sb.append("<b>"+WisepadUtils.encryptData(loginData0)+"</b>");
			    sb.append("<c>"+WisepadUtils.encryptData(SdkPreferences.getClientId())+"</c>");
			    if(!phoneOff0)
			    	sb.append("<d>"+WisepadUtils.encryptData("Y")+"</d>");
			    sb.append("</a>");
			    sb.append("<b><c>"+WisepadUtils.encryptWithSecondaryCipher(tempStr, context)+"</c></b>");
			    sb.append("</d>");
			    // The body is the XML wrapped in double quotes, so with the JSON flag it is sent
			    // as a single JSON string literal.
			    isPostRequest=true;
			    isJsonRequest=true;
			    requestBody="\""+sb.toString()+"\"";
			    // start runs only after url, the flags and the body are all set.
			    super.start();
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    	StringWriter sw = new StringWriter();
	        PrintWriter pw = new PrintWriter(sw);
	        e.printStackTrace(pw);
	        
	    	ProcessingException ex=new ProcessingException(WisepadUtils.getErrorMessage(context, 20004), 104, WisepadUtils.getErrorMessage(context, 20001));
	    	ex.setStackTraceText(sw.toString());
	    	throw ex;
	    }
	    	
	}

	// Collects the direct children of the top level <zz> element into responseValues
	protected String parseXmlResponse(String responseStr0) throws Exception
	  {
	    // <zz><a>false</a><j>msg</j></zz> yields {zz:"", a:"false", j:"msg"}. level is 1 only
	    // inside the outermost <zz>, so children of a nested <zz> are skipped. If a child's first
	    // content is another start tag, nothing is stored for that child, and the consumed start
	    // tag is not handled.
	    String mainTag = "zz";
	    int level = 0;
	    
	    XmlPullParser parser = Xml.newPullParser();
	    try
	    {
	      parser.setInput(new StringReader(responseStr0));
	      // The parser is started at START_TAG (2) only so the loop runs. The loop stops at
	      // END_DOCUMENT (1).
	      int eventType = 2;
	      while (eventType != 1) {
	        eventType = parser.next();
	        if (eventType == 2)
	        {
	          String element1 = parser.getName().toString();
	          if (level == 1)
	          {
	            // Only the event right after a child's start tag is read. TEXT (4) stores its
	            // text, and an immediate END_TAG (3) stores "".
	            eventType = parser.next();
	            if (eventType == 4) {
	              responseValues.put(element1, ((parser.getText() == null) ? "" : parser.getText()));
	            } else if (eventType == 3) {
	              responseValues.put(element1,"");
	            }
	          }

	          // The nested check runs before the top-level check so that the outer <zz> raises
	          // level only once, from 0 to 1.
	          if ((level > 0) && (element1.trim().equalsIgnoreCase(mainTag))) {
	            level++;
	          }

	          if ((level == 0) && (element1.trim().equalsIgnoreCase(mainTag)))
	          {
	            level++;

	            responseValues.put(mainTag, "");
	          }
	        }
	        else if (eventType == 3)
	        {
	          String element1 = parser.getName().toString();

	          if ((level == 1) && (element1.trim().equalsIgnoreCase(mainTag))) {
	            // Setting -1 after the outer </zz> means level can never return to 0 or 1, so
	            // elements after it, including a second <zz>, are ignored.
	            level = -1;
	          }
	          if ((level > 1) && (element1.trim().equalsIgnoreCase(mainTag))) {
	            level--;
	          }
	        }
	      }

	    }
	    catch (IOException localIOException)
	    {
	    localIOException.printStackTrace();

	    	throw localIOException;
	    }
	    catch (Exception localException)
	    {
	    	localException.printStackTrace();
	    	throw localException;
	    }

	    // Success always returns "". Failures reach the caller only as exceptions, which are
	    // logged and rethrown.
	    return "";
	  }
	
	/**
	 * No <zz>, or a <zz> with no children, throws 103. A missing or empty "a" also throws 103.
	 * When "a" is "false", this returns the non-empty "j" value or throws 103 if "j" is empty. Any
	 * other status returns "".
	 */
	protected String getRedirectUrl() throws Exception
	{
		String redirectUrl="";
		String statusStr="";
		if(responseValues.get("zz")==null || responseValues.size()<=1)
		{
			throw new ServerResponseException(WisepadUtils.getErrorMessage(context, 20005),103, WisepadUtils.getErrorMessage(context, 20001));
		}
		statusStr=(String)responseValues.get("a");
		if(statusStr!=null && statusStr.length()>0)
		{
			if(statusStr.equalsIgnoreCase("false"))
			{
				redirectUrl=(String)responseValues.get("j");
				if(redirectUrl!=null && redirectUrl.length()>0)
				{
					return redirectUrl;
				}
				throw new ServerResponseException(WisepadUtils.getErrorMessage(context, 20005),103, WisepadUtils.getErrorMessage(context, 20001));
			}
		}
		else
		{
			throw new ServerResponseException(WisepadUtils.getErrorMessage(context, 20005),103, WisepadUtils.getErrorMessage(context, 20001));
		}
		return "";
	}
	
	protected String storeTxMessage(String encryptedResponse0) throws Exception
	{
		StringBuffer sb=new StringBuffer();
		String tempStr="";
		String txMessageStr="";
		
		try
		{
			// The first five characters are copied only if the response has at least five. A
			// shorter response breaks at once, leaves tempStr empty and goes straight to
			// decryption.
			for(int i=0;i<5;i++)
			{
				if(encryptedResponse0.length()>=5)
				{
					sb.append(encryptedResponse0.charAt(i));
				}
				else
					break;
			}
			tempStr=sb.toString();
			
			// a response starting with "false" carries a plain error message after the prefix
			if(tempStr.equalsIgnoreCase("false"))
			{
				// The message starts after six characters, skipping the "false" prefix and one
				// separator, so "false:Session expired" gives "Session expired". "false" or
				// "false:" alone falls back to the default message.
				txMessageStr=(encryptedResponse0.length()>6)?encryptedResponse0.substring(6):"";
				if(txMessageStr.length()==0)
					txMessageStr=WisepadUtils.getErrorMessage(context, 20005);
				throw new ServerResponseException(txMessageStr, 100, WisepadUtils.getErrorMessage(context, 20001));
			}
			try
			{
			 	// Anything not starting with "false" is decrypted whole. A null result is stored
			 	// as "", which handleResponse then parses as XML.
			 	txMessageStr=WisepadUtils.decryptWithSecondaryCipher(encryptedResponse0, context);
				if(txMessageStr==null)
					txMessageStr="";	
				responseValues.put("TxMessage",txMessageStr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
		    	StringWriter sw = new StringWriter();
		        PrintWriter pw = new PrintWriter(sw);
		        e.printStackTrace(pw);
		        
		    	ProcessingException ex=new ProcessingException(WisepadUtils.getErrorMessage(context, 20003), 102, WisepadUtils.getErrorMessage(context, 20001));
		    	ex.setStackTraceText(sw.toString());
		        throw ex;
			}
		}
		catch(ServerResponseException e)
		{
			// Server exceptions get their stack trace text attached before being rethrown. The
			// ProcessingException built for a decryption failure passes through the generic catch
			// unchanged.
			e.printStackTrace();
			StringWriter sw = new StringWriter();
	        PrintWriter pw = new PrintWriter(sw);
	        e.printStackTrace(pw);
	        
			e.setStackTraceText(sw.toString());
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		// Success always returns "". handleResponse then reads the decrypted text from
		// "TxMessage".
		return "";
	}

}
