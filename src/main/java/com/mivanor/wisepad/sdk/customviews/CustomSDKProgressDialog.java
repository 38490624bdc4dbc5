/*
 * Full-width dialog that cannot be cancelled, showing a title, a message and a
 * CustomSDKProgressAnimView whose animation runs only while the dialog is on screen. onCreate
 * binds the views. show calls super.show first, which runs onCreate on the first call, and then
 * starts the animation. dismiss and hide stop the animation, and their null checks cover a dialog
 * that was never shown.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.wisepad.sdk.R;

public class CustomSDKProgressDialog extends Dialog{

	private CustomSDKProgressAnimView progressView;
	private TextView titleView;
	String message;
	String title = "";
	
	public CustomSDKProgressDialog(Context context, String title, String message) {
		super(context,  R.style.StyleCustomProgressDlg_white);		
		this.title = title;
		this.message = message;
		// Removes the default window background so only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
	}	
	public CustomSDKProgressDialog(Context context, String title) {
		super(context,  R.style.StyleCustomProgressDlg_white);		
		this.title = title;
		// With no message argument, the processing string resource is used.
		message = context.getResources().getString(R.string.processing);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
	}	
	
	@Override
	public void dismiss() {
		if (progressView != null) progressView.stopAnimation();
		super.dismiss();
	}
	
	@Override
	public void hide() {
		if (progressView != null) progressView.stopAnimation();
		super.hide();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_dialog_processing);
		progressView 		= (CustomSDKProgressAnimView)findViewById(R.id.progess_dlg_CPA_processing);
		titleView 			= (TextView)findViewById(R.id.progess_dlg_TXT_title);
		// The message view is used only here, so it is kept local rather than as a field.
		TextView messageView 	= (TextView)findViewById(R.id.progess_dlg_LBL_processing);
		messageView.setText(message);
		titleView.setText(title);
		// Back presses and outside touches cannot close the dialog; only dismiss or hide end it.
		setCancelable(false);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	}
	@Override
	public void show() {
		super.show();
		progressView.startAnimation();
	}	
}
