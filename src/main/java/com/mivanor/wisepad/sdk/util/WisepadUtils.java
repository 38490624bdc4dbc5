/*
 * Static helpers for the SDK's Android screens and payment data, with no instance state. The
 * dialog builders inflate SDK layouts, read typefaces from the SdkConfig singleton and set up
 * buttons according to a CustomDialogType. Other helpers render QR bitmaps with ZXing, guess a
 * card brand from number prefixes, map numeric error codes to English or Hindi text, find a device
 * identifier, send encryption and decryption to one of three cipher classes, and reformat dates
 * and amounts. The static state is the atomic view-id counter, and storeDeviceId writes
 * SdkConfig.imeiNo.
 */
package com.mivanor.wisepad.sdk.util;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.R;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.security.cipher.CipherAlgorithm;
import com.mivanor.wisepad.sdk.security.cipher.CipherProvider;
import com.mivanor.wisepad.sdk.security.cipher.algorithms.AlternateCipher;
import com.mivanor.wisepad.sdk.security.cipher.algorithms.LegacyDeviceCipher;
import com.mivanor.wisepad.sdk.security.cipher.algorithms.NormalCipher;
import com.mivanor.wisepad.sdk.view.CardBrand;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class WisepadUtils {
	/**
	 * Backs nextSequenceId on old platforms. It starts at 1 because 0 means "no ID", and it is
	 * atomic so concurrent callers never receive the same id.
	 */
	private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

	/**
	 * Chooses how BuildDialog sets up the yes/no buttons. Only SHOW_DLG_INFO wires the yes button,
	 * and the RETURN_* types leave the caller to attach its own handlers.
	 */
	public enum CustomDialogType {

		CUSTOM_DLG_TYPE_SHOW_DLG_INFO,
		CUSTOM_DLG_TYPE_RETURN_DLG_INFO,
		CUSTOM_DLG_TYPE_RETURN_DLG_CONFIRMATION,
		CUSTOM_DLG_TYPE_RETURN_DLG_WITH_ACTIONS;

	}
	
	/**
	 * View.generateViewId exists only from API 17, so older devices use the local counter, which
	 * follows the same 1..0x00FFFFFF range.
	 */
	public static int newViewId() {
		   if (Build.VERSION.SDK_INT < 17) {
		       return nextSequenceId();   
		   } else {
		       return View.generateViewId();
		   }				
		}
	
	/**
	 * Returns the dialog without showing it. Touch-outside is disabled, and the key listener
	 * consumes BACK, so the dialog cannot be dismissed that way even though it is marked
	 * cancelable.
	 */
	public static Dialog createCustomDialog(Context context,
			String dialogTitle) 
	{
		Dialog dialog = new Dialog(context, R.style.styleCustDlg);
		dialog.setContentView(R.layout.ms_customsdkdlg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				// Returning true marks the BACK event as handled, which stops the default cancel.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		
		dialog.setCancelable(true);
		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.ms_customapplicationdlg_TXT_title);

		txtTitle.setText(dialogTitle);

		return dialog;
	}
	/**
	 * Shortcut for BuildDialog with the localized OK/Cancel labels. The TAG argument is passed
	 * through as the dialog's info text, and the returned dialog is already showing.
	 */
	public static Dialog createDialog(Context context,
			String dialogTitle, String TAG, CustomDialogType dialogType){
		Dialog dialog = BuildDialog(context, dialogTitle, TAG, dialogType,context.getString(R.string.ok),context.getString(R.string.cancel));
		return dialog;
	}
	
	/**
	 * Builds, shows and returns a non-cancelable dialog. The caller gets the Dialog back so it can
	 * find the yes/no views and attach its own handlers where this method leaves them unset.
	 */
	public static Dialog BuildDialog(Context context,
			String dialogTitle, String info, CustomDialogType dialogType, String yes, String no) 
	{
		final Dialog dialog = new Dialog(context,
				R.style.StyleCustomDlg_white);

		dialog.setContentView(R.layout.ms_customdlg);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setCancelable(false);

		final SdkConfig sdkConfig = SdkConfig.getInstance();

		TextView txtTitle = (TextView) dialog
				.findViewById(R.id.customdlg_sdk_TXT_title);

		txtTitle.setText(dialogTitle);
		txtTitle.setTypeface(sdkConfig.robotoRegular);

		TextView txtInfo = (TextView) dialog
				.findViewById(R.id.customdlg_sdk_TXT_Info);

		txtInfo.setText(info);
		txtInfo.setTypeface(sdkConfig.robotoRegular);

		RelativeLayout relayout1 = (RelativeLayout) dialog
				.findViewById(R.id.customdlg_sdk_RLT_yes);

		RelativeLayout relayout2 = (RelativeLayout) dialog
				.findViewById(R.id.customdlg_sdk_RLT_no);
		
		Button btn_yes = (Button)dialog.findViewById(R.id.customdlg_sdk_BTN_yes);
		btn_yes.setText(yes);
		
		Button btn_no = (Button)dialog.findViewById(R.id.customdlg_sdk_BTN_no);
		btn_no.setText(no);
		
		// SHOW_DLG_INFO is a one-button notice: the "no" container and the separator view are
		// hidden, and tapping the yes container just dismisses.
		if (dialogType == CustomDialogType.CUSTOM_DLG_TYPE_SHOW_DLG_INFO) {
			
			relayout2 = (RelativeLayout) dialog
					.findViewById(R.id.customdlg_sdk_RLT_no);
			relayout2.setVisibility(View.GONE);
			View view = (View)dialog.findViewById(R.id.customdlg_sdk_view);
			view.setVisibility(View.GONE);
			
			((Button)dialog.findViewById(R.id.customdlg_sdk_BTN_yes)).setText(yes);
			
			
			relayout1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}

			});

		} else if (dialogType == CustomDialogType.CUSTOM_DLG_TYPE_RETURN_DLG_INFO) {
			relayout2 = (RelativeLayout) dialog
					.findViewById(R.id.customdlg_sdk_RLT_no);
			relayout2.setVisibility(View.GONE);
			View view = (View)dialog.findViewById(R.id.customdlg_sdk_view);
			view.setVisibility(View.GONE);
			
			

		} else if (dialogType == CustomDialogType.CUSTOM_DLG_TYPE_RETURN_DLG_CONFIRMATION) 
		{
			relayout2 = (RelativeLayout) dialog
					.findViewById(R.id.customdlg_sdk_RLT_no);
			relayout2.setVisibility(View.VISIBLE);

			relayout2.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}else if (dialogType == CustomDialogType.CUSTOM_DLG_TYPE_RETURN_DLG_WITH_ACTIONS) 
		{
			
			((Button)dialog.findViewById(R.id.customdlg_sdk_BTN_yes)).setCompoundDrawables(null, null, null, null);
			
			((Button)dialog.findViewById(R.id.customdlg_sdk_BTN_no)).setCompoundDrawables(null, null, null, null);
			((Button)dialog.findViewById(R.id.customdlg_sdk_BTN_no)).setTextSize(20);

			relayout2 = (RelativeLayout) dialog
					.findViewById(R.id.customdlg_sdk_RLT_no);
			relayout2.setVisibility(View.VISIBLE);

			relayout2.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Makes the window fill the screen width while its height follows the content. This must
		// run after setContentView so it is not overridden by the theme's default size.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.show();

		return dialog;
	}		
	
	/**
	 * Two-button dialog built from the application layout, returned without showing it and with no
	 * click handlers attached. The info text uses the bold typeface, the buttons the regular one,
	 * and BACK is swallowed just as in createCustomDialog.
	 */
	public static Dialog createAppDialog( Context context, String info,
			String yes,String no) {
		
		Dialog dialog = new Dialog(context,
				R.style.StyleCustomDlg_white);
		dialog.setContentView(R.layout.ms_application_cust_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		
		dialog.setCancelable(true);

		final SdkConfig sdkConfig = SdkConfig.getInstance();

		TextView txtInfo = (TextView) dialog
				.findViewById(R.id.application_customdlg_TXT_Info);

		txtInfo.setText(info);
		txtInfo.setTypeface(sdkConfig.robotoBold);
		
		Button btn_yes = (Button)dialog.findViewById(R.id.application_customdlg_BTN_yes);
		btn_yes.setText(yes);
		btn_yes.setTypeface(sdkConfig.robotoRegular);
		
		Button btn_no = (Button)dialog.findViewById(R.id.application_customdlg_BTN_no);
		btn_no.setText(no);
		btn_no.setTypeface(sdkConfig.robotoRegular);
		
		
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
		LayoutParams.WRAP_CONTENT);

		return dialog;
	}		
	
	/**
	 * Encodes data as a QR code with the highest error-correction level (H) and no quiet-zone
	 * margin. The width and height are first converted from dp to pixels. Each matrix cell becomes
	 * one opaque black or white ARGB pixel, filled row by row. Returns null when ZXing rejects the
	 * input with IllegalArgumentException, while a WriterException propagates to the caller.
	 */
	public static Bitmap generateQrCode(String data, Context context, int width, int height) throws WriterException 
	{
		Bitmap bitmap=null;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 0);
		width = toPixels(width, context);
		height = toPixels(height, context);
	    MultiFormatWriter writer = new MultiFormatWriter();
	     
	    BitMatrix bitMatrix =null;
	    
		try {
			bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height, hints); 
		} catch (IllegalArgumentException e) {
			return null;
		} 
	    
	    int elementWidth = bitMatrix.getWidth();
	    int elementHeight = bitMatrix.getHeight();
	    
	    // Row-major buffer: cell (x, y) is stored at index y * width + x, which matches the stride
	    // given to setPixels below.
	    int pixels[] = new int[elementWidth * elementHeight];

	    for (int y1 = 0; y1 < elementHeight; y1++) {
	        int offset = y1 * elementWidth;
	        for (int x1 = 0; x1 < elementWidth; x1++) {
	            pixels[offset + x1] = bitMatrix.get(x1, y1) ? Color.BLACK : Color.WHITE;
	        }
	    }
	    
	    bitmap = Bitmap.createBitmap(elementWidth, elementHeight, Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, elementWidth, 0, 0, elementWidth, elementHeight);
		return bitmap;
	}
	
	/**
	 * Scales by the horizontal physical dpi relative to the 160-dpi baseline, not by the display's
	 * logical density. For example, an xdpi of 320 gives a scale of 2, so 100 dp becomes 200 px.
	 */
	public static int toPixels(int dp, Context context)
	{
	    float scale = context.getResources().getDisplayMetrics().xdpi/160;
	    return Math.round(dp * scale);
	}
	
	/**
	 * Checks the 222100–272099 BIN range first, then fixed two-digit prefixes, then a Visa
	 * pattern, and falls back to UNKNOWN.
	 */
	public static CardBrand getCardBrand(String cardNo, String BIN){
		cardNo = normalizeDigits(cardNo);
		normalizeDigits(BIN);
		
		// A BIN that is null or not numeric makes parseInt throw. The exception is ignored so
		// detection continues on the card number alone.
		try{
			// This range check must come before the prefix list: a BIN such as 222100 would
			// otherwise match the "22" prefix below and be reported as RUPAY.
			if(Integer.parseInt(BIN)>=222100 && Integer.parseInt(BIN)<=272099)
				return CardBrand.MASTER;
		}
		catch(Exception e){
		}
		
		if (cardNo.startsWith("11") || cardNo.startsWith("22")
				|| cardNo.startsWith("36") || cardNo.startsWith("50")
				|| cardNo.startsWith("60") || cardNo.startsWith("64")
				|| cardNo.startsWith("65")) {
			return CardBrand.RUPAY;
		}
		
		else if (cardNo.matches("^4[0-9]{6,}$")) {
			return CardBrand.VISA;
		} else if (cardNo.matches("")) {
			return CardBrand.MASTER;
		} else if (cardNo.matches("")) {
			return CardBrand.EXPRESS;
		} else if (cardNo.matches("")) {
			return CardBrand.DINERS;
		} else if (cardNo.matches("")) {
			return CardBrand.DISCOVER;
		} else if (cardNo.matches("")) {
			return CardBrand.JCB;
		} else if (cardNo.matches("")) {
			return CardBrand.MAESTRO;
		}

	    return CardBrand.UNKNOWN;
	}
	private static String normalizeDigits(String unnormalized) {
		try {
			unnormalized = unnormalized.replace("", "0").replace("", "0")
					.replace("", "0").replace("", "0");
		} catch (Exception exception) {
		}
		return unnormalized;
	}

	
	/**
	 * Looks up the message for a numeric SDK error code. A missing or empty stored "language"
	 * preference selects the English text, and any other stored value selects Hindi. Unknown
	 * codes, and any failure reading preferences, produce an empty string. Some messages keep a %s
	 * placeholder that the caller is expected to fill with String.format.
	 */
	public static String getErrorMessage(Context context,int errorCode){
		SharedPreferences preferences=null;
		String language="";
		try{
			// Preferences are read on every call, so a language change takes effect on the next
			// lookup without restarting.
			preferences = context.getSharedPreferences("mswipeprefrences", Context.MODE_PRIVATE);
		    language = preferences.getString("language", "");
		}catch(Exception e){
			
		}
		
		String errMsg = "";
		try{
		switch (errorCode){
		 
		    case 803:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="internet connection reset during a transaction, please check last tx status (error code %s).";
			    else	
			    	errMsg = "एक सौदे के दौरान इंटरनेट कनेक्शन रीसेट, पिछले TX स्थिति की जाँच कृपया (एरर कोड %s)";
		    	break;
		 
		    case 804:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="no response received after transaction post to mswipe / read timeout, please check last tx status (error code %s).";
			    else	
			    	errMsg = "लेन-देन के पद mswipe करने के लिए / पढ़ मध्यांतर के बाद प्राप्त कोई जवाब नहीं है, पिछले TX स्थिति की जाँच कृपया (एरर कोड %s)";
		    	break;
		 
		    case 20001:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="";
			    else	
			    	errMsg = "";
		    	break;
		    
		    case 20002:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="invalid mswipe listener handler.";
		    	else
		    		errMsg="अवैध कड़ी चोट श्रोता हैंडलर।";
		    break;
		 
		    case 20003:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="data decryption error.";
		    	else
		    		errMsg="डेटा डिक्रिप्शन गलती";
		    break;
		 
		    case 20004:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="data encryption error.";
		    	else
		    		errMsg="डेटा एन्क्रिप्शन गलती";
		    break;
		    
		    case 20005:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="invalid response from the mswipe server, please try  again.";
		    	else
		    		errMsg="mswipe सर्वर से अमान्य प्रतिक्रिया, पुन: प्रयास करें।";
		    	break;
		    
		    case 20006:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="multiple request exceeds.";
		    	else
		    		errMsg="कई अनुरोध से अधिक";
		    	break;
		    
		    case 20007:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="invalid session tokenizer.";
		    	else
		    		errMsg="अवैध सत्र tokenizer।";
		    break;
		    
		    case 20008:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="duplicate transactions exceeds, please execute the transaction by using the card again.";
		    	else
		    		errMsg="डुप्लीकेट लेनदेन से अधिक है, तो कृपया कार्ड का उपयोग करके फिर से लेनदेन निष्पादित।";
		    	break;
		   
		    case 20009:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="";
		    	else
		    		errMsg="";
		    	break;
		    
		    case 20010:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="unable to login, please try again.";
		    	else
		    		errMsg="लॉग इन करने में असमर्थ, कृपया पुनः प्रयास करें";
		    	break;
		    	
		    case 20011:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="error processing your change password request.";
		    	else
		    		errMsg="आपके पासवर्ड बदलें अनुरोध संसाधित करने में त्रुटि।";
		    break;
		    
		    case 20012:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="";
		    	else
		    		errMsg="";
		    break;
		     
		    case 20013:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="Invalid Invoice No.";
		    	else
		    		errMsg="अवैध चालान नं";
		    break;
		 
		    case 20014:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="invalid reference id.";
		    	else
		    		errMsg="अवैध संदर्भ आईडी।";
		    break;
		        
		    case 20015:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="transaction has been auto reversed.";
		    	else
		    		errMsg="लेनदेन ऑटो उलट दिया गया है।";
		    break;
		    	    
		    case 20016:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="error in processing card sale.";
		    	else
		    		errMsg="प्रसंस्करण कार्ड बिक्री में त्रुटि।";
		    break;
	            
		    case 20017:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="invalid mswipe device controller handler.";
		    	else
		    		errMsg="अवैध mswipe डिवाइस नियंत्रक हैंडलर";
		    break;
	    
		   case 20018:
			   if(language.equalsIgnoreCase(""))
				   errMsg="invalid mswipe controller handler.";
			   else
				   errMsg="अवैध mswipe नियंत्रक हैंडलर";
		   break;
	    
		   case 20019:
			   if(language.equalsIgnoreCase(""))
				  	errMsg="";
				else
				   errMsg="";
		   break;
	    
		   case 20020:
			   if(language.equalsIgnoreCase(""))
				   errMsg="error in uploading the receipt to mswipe server.";
			   else
				   errMsg="सर्वर mswipe को प्राप्ति अपलोड करने में त्रुटि";
		   break;
	    
		   case 20021:
			   if(language.equalsIgnoreCase(""))
				   errMsg="receipt successfully uploaded.";
			   else
				   errMsg="रसीद सफलतापूर्वक अपलोड";
		   break;
    
		   case 20022:
			   if(language.equalsIgnoreCase(""))
				   errMsg="unable to uploaded receipt to mswipe server.";
			   else
				   errMsg="mswipe सर्वर से रसीद अपलोड करने में असमर्थ है।";
       
           break;
            
		    case 20023:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="error in processing the void sale request.";
			     else
				     errMsg="";
                break;
            
		    case 20024:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="error in processing the preAuth sale request.";
		    	else
		    		errMsg="पूर्वप्राधिकार बिक्री अनुरोध संसाधित करने में त्रुटि।";
		    	break;
		    
		    case 20025:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="error in processing the refund sale request.";
		    	else
		    		errMsg="वापसी बिक्री अनुरोध संसाधित करने में त्रुटि।";
		    	break;
		    
            case 20026:
            	if(language.equalsIgnoreCase(""))
            		errMsg="";
            	else
            		errMsg="";
            	break;
            
		    case 20027:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="error in processing the last transaction request.";
			    else
				    errMsg="पिछले लेनदेन अनुरोध संसाधित करने में त्रुटि।";
                break;
            
            case 20028:
            	if(language.equalsIgnoreCase(""))
            		errMsg="";
            	else
            		errMsg="";
            	break;
            
		    case 20029:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="unable to validate the order id, please try gain.";
			    else
				    errMsg="आदेश आईडी को मान्य करने में असमर्थ है, पुन: प्रयास करें।";
		    break;
            
		    case 20030:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="no preauth sale data found on the mswipe's server.";
			    else
				    errMsg="कोई पूर्वप्राधिकार बिक्री डेटा mswipe's सर्वर पर पाया";
		    break;
            
		    case 20031:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="the cash sale history was not processed successfully. please try again.";
			    else
				    errMsg="नकद बिक्री इतिहास सफलतापूर्वक क्रियान्वित नहीं किया गया था। कृपया पुन: प्रयास करें।";
		    break;
    
       case 20032:
    	   if(language.equalsIgnoreCase(""))
    		   errMsg="error in processing the cash sale request.";
    	   else
    		   errMsg="नकद बिक्री अनुरोध संसाधित करने में त्रुटि ।";
    	   break;
            
		    case 20033:
			    if(language.equalsIgnoreCase(""))
			    	errMsg="the history was not processed successfully, please try again.";
			    else
				    errMsg="इतिहास सफलतापूर्वक क्रियान्वित नहीं किया गया था, पुन: प्रयास करें ।";
		   break;
            
		   case 20034:
			   if(language.equalsIgnoreCase(""))
				   errMsg="the summary was not processed successfully, please try again.";
			   else
				   errMsg="सारांश सफलतापूर्वक क्रियान्वित नहीं किया गया था, पुन: प्रयास करें ।";
		   break;
		    
		    case 20035:
		    	if(language.equalsIgnoreCase(""))
		    		errMsg="no data found.";
		    	else
		    		errMsg="कोई डेटा नहीं मिला।";
		    	break;
    
	       case 20036:
		       if(language.equalsIgnoreCase(""))
			         errMsg="No Cash sale history found on the Mswipe server.";
			else
				errMsg="कोई नकद बिक्री इतिहास Mswipe सर्वर पर पाया";
       break;
    
	       case 20037:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="";
	    	   else
	    		   errMsg="";
	       break;
    
       case 20038:
    	   if(language.equalsIgnoreCase(""))
    		   errMsg="error in processing the emi sale request.";
    	   else
    		   errMsg=""    ;
    	   break;
    
	       case 20039:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="the receipt was successfully resent.";
	    	   else
	    		   errMsg="the receipt was successfully resent.";
	       break;
    
	       case 20040:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="error in processing the resend receipt request.";
	    	   else
	    		   errMsg="error in processing the emi sale request.";
	       break;
    
	       case 20042:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="invalid user id.";
	    	   else
	    		   errMsg="अमान्य उपयोगकर्ता आइ डी।";
	       break;
    
	       case 20043:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="invalid mobile number.";
	    	   else
	    		   errMsg="अमान्य मोबाइल नंबर";
	       break;
    
	       case 20044:
	    	   if(language.equalsIgnoreCase(""))
	    		   errMsg="invalid email id.";
	    	   else
	    		   errMsg="अमान्य ईमेल आईडी";
	       break;
		}
		}catch(Exception e){
			
		}
		return errMsg;
		
	} 
	
	
	/**
	 * Returns the telephony device id if one is available. Otherwise it uses the Wi-Fi MAC
	 * address, and otherwise an empty string. Any value that begins with thirteen zeros, including
	 * the zero default placed when no Wi-Fi info exists, is turned into an empty string. Callers
	 * should therefore treat an empty result as "no identifier".
	 */
	public static String getDeviceId2(Context context, MSWisepadController.NETWORK_SOURCE controller) throws Exception{
		
		String data_="";
		
		try{
		    // getDeviceId can throw, for example without phone-state permission, or return null.
		    // Both cases fall through to the Wi-Fi fallback.
		    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    data_ = telephonyManager.getDeviceId();
		}catch(Exception e){
			
		}

		if(data_==null)
			data_="";
		
		try{
			if(data_.trim().length()==0){
				String macAddress = "000000000000000";
				WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMan == null?null:wifiMan.getConnectionInfo();
			    if( wifiInfo != null )
			    	macAddress = wifiInfo.getMacAddress();
			    data_=macAddress;
			}
		}catch(Exception e){
			
		}
		
		if(data_==null)
			data_="";
		
		// Catches the all-zero placeholder and similar zeroed hardware ids, so callers only ever
		// see a real id or an empty string.
		if(data_.startsWith("0000000000000"))
			data_="";

		return data_;
		
	}
	
	/**
	 * Encrypts with cipher 1 (NormalCipher). Pair it with decryptData, which undoes it with the
	 * same cipher.
	 */
	public static String encryptData(String data)throws Exception{
		return applyCipher(data, 1, 1);
	}
	
	/**
	 * Builds a new string that keeps every character except c, in order. An empty input gives an
	 * empty result.
	 */
	public static String removeChar(String str, char c) 
	  {
	     String r = "";
	     for (int i = 0; i < str.length(); i ++) {
	        if (str.charAt(i) != c)
	           r += str.charAt(i);
	     }
	     return r;
	}
	
	/**
	 * <p>
	 * @param data : the input data can by plain raw d8ata to be encrypted, or the
	 * encrypted data to  be decrypted.
	 * </p>
	 * 
	 * @param techId : the encryption algorithm that needs to be used (1 normal, 2 alternate, 3 legacy devices).
	 * @param mode			: encryption mode, 1 encrypts, any other value decrypts.
	 * @return				: the encrypted / decrypted data.
	 * @throws Exception	: the exception thrown during the encryption process.
	 */
	public static String applyCipher(String data,int techId,int mode) throws Exception
	{
		// techId must be 1, 2 or 3, because no other value selects a cipher. The CipherProvider
		// singleton supplies the CipherAlgorithm for the chosen class.
		CipherAlgorithm encryptionTech = null;
		if(techId==1){
			encryptionTech = CipherProvider.getInstance().getCipher(new NormalCipher());
		}
		else if(techId == 2){
			encryptionTech = CipherProvider.getInstance().getCipher(new AlternateCipher());
		}
		else if (techId == 3) {
			encryptionTech = CipherProvider.getInstance().getCipher(new LegacyDeviceCipher());
		}
		String encryptedData =null;
		// Only mode 1 encrypts, so 0 and every other value decrypt.
		if(mode==1){
			encryptedData = encryptionTech.encrypt(data);
		}
		else{
			encryptedData = encryptionTech.decrypt(data,new byte[1]);
		}
		return encryptedData;
	}
	
	/**
	 * Encrypts with cipher 2 (AlternateCipher). Pair it with decryptWithSecondaryCipher.
	 */
	public static String encryptWithSecondaryCipher(String input, Context context) throws Exception
	{
		return applyCipher(input, 2, 1);
	}
	
	
	public static String decryptData(String data)throws Exception
	{
		return applyCipher(data, 1, 0);
	}
	
    public static String decryptWithSecondaryCipher(String encryptedData, Context context) throws Exception{
		return applyCipher(encryptedData, 2, 0);
	}
	
	/**
	 * Parses date with pattern and prints it with patternToReformatTo, both in English locale,
	 * then lowercases the result. For example, "2021-01-05" with "yyyy-MM-dd" to "dd MMM" gives
	 * "05 jan". If parsing fails, the original string is returned lowercased.
	 */
	public static String reformatDate(String date, String pattern, String patternToReformatTo) {
		String formattedDate = date;
		try {
			DateFormat formatter = new SimpleDateFormat(patternToReformatTo,Locale.ENGLISH);
			Date tempDate = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			formattedDate = formatter.format(tempDate);
		} 
		catch (Exception e) {e.printStackTrace();}
		return formattedDate.toLowerCase();
	}
	/**
	 * Lock-free counter: read the value, compute its successor, and publish it with compareAndSet,
	 * retrying if another thread changed it first. It returns the value read, so the first call
	 * yields 1. When the counter reaches 0x00FFFFFF, that value is returned and the counter resets
	 * to 1.
	 */
	private static int nextSequenceId() {  
	    do {  
	        int result = viewIdCounter.get();  
	        int newValue = result + 1;  
	        // aapt-generated IDs have the high byte nonzero; clamp to the range under that.  
	        // 0 is a special value for "no ID".  
	        if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.  
	        if (viewIdCounter.compareAndSet(result, newValue)) {  
	            return result;  
	        }  
	    } while (true);  
	}  
	
    /**
     * Caches the device identifier in the static SdkConfig.imeiNo for later use. Any failure is
     * wrapped in NetworkErrorException, keeping the original message.
     */
    public static void storeDeviceId(Context context, MSWisepadController.NETWORK_SOURCE controller) throws NetworkErrorException
	{
    	try {
    		SdkConfig.imeiNo = getDeviceId2(context,controller);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NetworkErrorException(e.getMessage());
		}
	}
   
	/**
	 * Shows a one-button information dialog. BuildDialog has already shown it, and the key
	 * listener installed here replaces any earlier one so that BACK dismisses it.
	 */
	public static void showInfoDialog(Context context,String title,String info){
		   
		String option1 = context.getString(R.string.ok);
		String option2 = context.getString(R.string.cancel);

		Dialog dialog = BuildDialog(context, title, info, CustomDialogType.CUSTOM_DLG_TYPE_SHOW_DLG_INFO, option1, option2);
		 
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	 		   
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
				KeyEvent event) {
			// Acts on the key-up of a BACK press that was not cancelled. This way one press
			// dismisses once and a cancelled gesture does nothing.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getAction() == KeyEvent.ACTION_UP)
					&& !event.isCanceled()) {
					arg0.dismiss();
					return true;
				}
				return false;
			}
		});
				
		dialog.show();
		 
	}

   
	
	
	/**
	 * Turns a raw amount into text with two decimals and comma grouping in the Indian style
	 * (groups at six and nine characters from the end). Example: "1234567.89" becomes "123456789",
	 * then "1234567.89", then "1234,567.89", then "12,34,567.89".
	 */
	public static String formatAmount(String amount){
		
	     // All separators and the minus sign are removed first, so the input's own formatting and
	     // sign are lost and only the digit string drives the output.
	     amount = removeChar(amount, '.');
	     amount = removeChar(amount, ',');
	     amount = removeChar(amount, '-');
		 
		  //removing first zeros
		 if(amount.indexOf("0")==0){
			 if(amount.equals("0"))
				 amount = amount.substring(0);
			 else if(amount.equals("00000"))
				 amount = amount.substring(2);
			 else
				 amount = amount.substring(1);

		 }
		 
		 // Strings of one or two digits get no decimal point, so "0.50" gives "050", then "50"
		 // once the leading zero is removed, and is returned as "50".
		 int len = amount.length();
		 if(len==2 || len==1){
			 amount = ""+amount;
		 }
		 else if(len>2){
			 int index = len-2;
			 amount = amount.substring(0, index) +"."+ amount.substring(index,len);
		 }
		 
		 len = amount.length();
		 // A length over 6 means more than three digits before the point, so a thousands comma is
		 // inserted six characters from the end, counting ".xx".
		 if(len>6){
			 int index = len-6;
			 amount = amount.substring(0, index) +","+ amount.substring(index,len);
		 }
		 
		 len = amount.length();
		 // A length over 9 places the next comma nine characters from the end, giving two-digit
		 // grouping above the thousands (the lakh position). No further commas are added beyond
		 // this one.
		 if(len>9){
			 int index = len-9;
			 amount = amount.substring(0, index) +","+ amount.substring(index,len);
		 }
		 
		 return amount;
	}


	

}
