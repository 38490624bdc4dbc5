/*
 * Text view that, at construction, shows SdkConfig's static currency string in lower case and uses
 * the robotoRegular typeface. Later changes to currency do not reach views already built.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivanor.wisepad.sdk.data.SdkConfig;

public class CustomSDKCurrencyTextView extends TextView{

	SdkConfig fontManager;

	public CustomSDKCurrencyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontManager = SdkConfig.getInstance();
		this.setText(SdkConfig.currency.toLowerCase());
		this.setTypeface(fontManager.robotoRegular);
	}

}
