/*
 * Text view that, when inflated from XML with attributes, fetches the SdkConfig singleton and
 * applies its robotoBold typeface to itself.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivanor.wisepad.sdk.data.SdkConfig;

public class CustomSDKTextViewBold extends TextView {

	SdkConfig fontManager;

	public CustomSDKTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);

		fontManager = SdkConfig.getInstance();
		this.setTypeface(fontManager.robotoBold);
	}

}
