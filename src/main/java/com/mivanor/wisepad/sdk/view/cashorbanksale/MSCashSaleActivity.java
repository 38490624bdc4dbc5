/*
 * Reads the sale details from the launching intent's extras into a new payment info object, then
 * hands control to the inherited bank-sale or cash-sale routine. The choice is made once, in
 * onCreate. A missing string extra becomes an empty string, and a missing signature flag becomes
 * false. Pressing back returns a cancelled result and closes the screen.
 */
package com.mivanor.wisepad.sdk.view.cashorbanksale;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivanor.wisepad.sdk.R;
import com.mivanor.wisepad.sdk.data.ParcelablePaymentInfo;

/**
 * Takes the sale details from the launching intent and continues with either a bank sale
 * or a cash sale.
 */

public class MSCashSaleActivity extends BaseSaleActivity {

	/**
	 * The layout is set before any extras are read. The matching process call comes last, so every
	 * field is already filled when it starts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ms_layout_apkkit_dummy);

		// The value read here decides the branch below, together with the "mIsBankSale" extra.
		mIsBankSale=getIntent().getBooleanExtra("isBankSale", false);


		// This object is created fresh on each onCreate, so any field not assigned below keeps the
		// object's default value.
		mPaymentInfo= new ParcelablePaymentInfo();

		// The branch follows either the "isBankSale" or the "mIsBankSale" extra. When both are
		// absent, the cash path runs.
		if(mIsBankSale = mIsBankSale || getIntent().getBooleanExtra("mIsBankSale", false)){

			// Only the bank path copies the "cheque" and "formatedDate" extras. Each string extra
			// is read twice, and a missing one becomes an empty string, so none of these fields is
			// left null. The combined flag from the condition above is stored back into
			// mIsBankSale.
			mPaymentInfo.amount= getIntent().getStringExtra("amount") ==null? ""	:getIntent().getStringExtra("amount");
			mPaymentInfo.totalAmount= getIntent().getStringExtra("amount") ==null? ""	:getIntent().getStringExtra("amount");

			mPaymentInfo.merchantId = getIntent().getStringExtra("mailId") == null ? "" :getIntent().getStringExtra("mailId");
			mPaymentInfo.customerId = getIntent().getStringExtra("mobileNumber")== null ? "" :getIntent().getStringExtra("mobileNumber");
			mPaymentInfo.terminalId = getIntent().getStringExtra("notes") == null ? ""	 :getIntent().getStringExtra("notes");
			mPaymentInfo.orderId    = getIntent().getStringExtra("reciept") == null ? "" :getIntent().getStringExtra("reciept");
			mPaymentInfo.rrn   	 = getIntent().getStringExtra("cheque") == null ? "" :getIntent().getStringExtra("cheque");
			mPaymentInfo.emiTenure	 = getIntent().getStringExtra("formatedDate") == null ? "" :getIntent().getStringExtra("formatedDate");

			mPaymentInfo.isOffline 	 =  getIntent().getBooleanExtra("isSignatureRequired", false);

			processBankSale();
		}

		else{
			// This uses the same mapping as the bank path, minus rrn and emiTenure, which keep the
			// new object's defaults.
			mPaymentInfo.amount= getIntent().getStringExtra("amount") ==null? ""	:getIntent().getStringExtra("amount");
			mPaymentInfo.totalAmount= getIntent().getStringExtra("amount") ==null? ""	:getIntent().getStringExtra("amount");

			mPaymentInfo.merchantId = getIntent().getStringExtra("mailId") == null ? "" :getIntent().getStringExtra("mailId");
			mPaymentInfo.customerId = getIntent().getStringExtra("mobileNumber")== null ? "" :getIntent().getStringExtra("mobileNumber");
			mPaymentInfo.terminalId = getIntent().getStringExtra("notes") == null ? ""	 :getIntent().getStringExtra("notes");
			mPaymentInfo.orderId    = getIntent().getStringExtra("reciept") == null ? "" :getIntent().getStringExtra("reciept");
			mPaymentInfo.isOffline 	 =  getIntent().getBooleanExtra("isSignatureRequired", false);

			processCashSale();
		}

	}


	/**
	 * Only the back key is handled here. It sends status false with the cancel text in both errMsg
	 * and statusMessage, and result code 0, which is Activity.RESULT_CANCELED. Returning true
	 * stops the default back handling, and every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("status",false);
			returnIntent.putExtra("errMsg", getString(R.string.transaction_cancel));
			returnIntent.putExtra("statusMessage", getString(R.string.transaction_cancel));
			setResult(0, returnIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
