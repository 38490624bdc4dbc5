/*
 * Button that, when inflated from XML, takes the shared SdkConfig instance and sets that
 * instance's robotoRegular typeface on itself.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivanor.wisepad.sdk.data.SdkConfig;

public class CustomSDKButton extends Button{

	SdkConfig fontManager;	
	
	public CustomSDKButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontManager = SdkConfig.getInstance();
		this.setTypeface(fontManager.robotoRegular);
	}

}
