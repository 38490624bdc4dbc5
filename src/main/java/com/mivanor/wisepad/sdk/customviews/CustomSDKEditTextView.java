/*
 * Edit field that, when inflated from XML, takes the shared SdkConfig instance and sets that
 * instance's robotoRegular typeface on the typed text.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mivanor.wisepad.sdk.data.SdkConfig;

public class CustomSDKEditTextView extends EditText{

	SdkConfig fontManager;	
	
	public CustomSDKEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontManager = SdkConfig.getInstance();
		this.setTypeface(fontManager.robotoRegular);
	}

}
