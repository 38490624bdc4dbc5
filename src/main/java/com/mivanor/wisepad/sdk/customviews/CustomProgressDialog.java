/*
 * Shows a full-width dialog that cannot be cancelled, with a title, a message and a three-step
 * progress animation. Without a message argument, the message comes from a string resource. The
 * views are bound in onCreate, which Dialog.show runs before this class's show starts the
 * animation. dismiss and hide stop the animation first; their null checks cover a dialog that was
 * never shown.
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

public class CustomProgressDialog extends Dialog{

	private CustomProgressSDKAnimView progressView;
	private TextView	messageView;
	private TextView 	titleView;
	String message;
	String title = "";
	/**
	 * Uses the charge slip processing string as the message and leaves the title empty.
	 */
	public CustomProgressDialog(Context context) {
		super(context, R.style.StyleCustomProgressDlg_white);		
		message = context.getResources().getString(R.string.creditsalesignatureactivity_processing_chargeslip);
		// Clears the default window background, so only the inflated layout's own drawing is
		// visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
	}
	public CustomProgressDialog(Context context, String title, String message) {
		super(context,  R.style.StyleCustomProgressDlg_white);		
		this.title = title;
		this.message = message;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
	}	
	public CustomProgressDialog(Context context, String title) {
		super(context,  R.style.StyleCustomProgressDlg_white);		
		this.title = title;
		message = context.getResources().getString(R.string.processing);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
	}	
	
	@Override
	public void dismiss() {
		if (progressView != null)
			progressView.stopAnimation();
		super.dismiss();
	}
	
	@Override
	public void hide() {
		if (progressView != null)
			progressView.stopAnimation();
		super.hide();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_dialog_processings);
		progressView 	= (CustomProgressSDKAnimView)findViewById(R.id.progess_dlg_CPA_processing);
		titleView 			= (TextView)findViewById(R.id.progess_dlg_TXT_title);
		messageView 	= (TextView)findViewById(R.id.progess_dlg_LBL_processing);
		messageView.setText(message);
		titleView.setText(title);
		// Back presses and outside touches cannot close the dialog, so callers must call dismiss
		// or hide.
		setCancelable(false);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
	}
	@Override
	public void show() {
		// On the first call, super.show runs onCreate, so progressView is already bound when
		// startAnimation uses it.
		super.show();
		progressView.startAnimation();
	}	
}
