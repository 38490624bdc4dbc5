/*
 * Check box that, when inflated from XML, takes the shared SdkConfig instance and sets that
 * instance's robotoRegular typeface on its label.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.mivanor.wisepad.sdk.data.SdkConfig;

public class CustomSDKCheckBox extends CheckBox {

	SdkConfig fontManager;	

	public CustomSDKCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		fontManager = SdkConfig.getInstance();
		this.setTypeface(fontManager.robotoRegular);
	}

}
