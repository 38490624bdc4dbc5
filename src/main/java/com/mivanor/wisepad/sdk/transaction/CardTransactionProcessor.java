/*
 * Sends one card sale to the remote sale endpoint and turns the encrypted reply into an
 * ExtendedTransactionDetails for the PaymentCallback. A start method validates its arguments,
 * computes the amounts, builds an XML details block, encrypts it inside an envelope and starts the
 * inherited HTTP task; onResponse then decrypts, parses and validates the reply and fills
 * transactionData. A transport status code, a pending-sale query or an auto-reversal broadcast
 * switches trxState, and ResultHandler routes the follow-up result to the matching handler. When
 * receiversEnabled is set, two broadcast receivers tie the flow to device notifications, and each
 * path that calls the listener unregisters them first on the main looper.
 */
package com.mivanor.wisepad.sdk.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Xml;

import com.mivanor.sdk.network.HttpRequestTask;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.AppResponse;
import com.mivanor.wisepad.sdk.data.AutoReversalResponse;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.ExtendedTransactionDetails;
import com.mivanor.wisepad.sdk.data.Extras;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkPreferences;
import com.mivanor.wisepad.sdk.data.SdkResponse;
import com.mivanor.wisepad.sdk.data.TransactionResult;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;
import com.mivanor.wisepad.sdk.exception.ApiException;
import com.mivanor.wisepad.sdk.exception.DetailedSdkException;
import com.mivanor.wisepad.sdk.exception.SdkException;
import com.mivanor.wisepad.sdk.exception.ValidationException;
import com.mivanor.wisepad.sdk.util.WisepadUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Inherits url, postRequest, connect, requestBody and start() from HttpRequestTask; a start method
 * sets them and starts the task, and the task reports back through the overridden onResponse. One
 * instance carries one sale: the amount fields, responseFields, receiptData and trxState are
 * overwritten as the sale proceeds.
 */
public class CardTransactionProcessor extends HttpRequestTask
{
	/**
	 * Receives the final result; the start methods refuse to run when it is null, and each
	 * delivery calls it on the main looper.
	 */
	private PaymentCallback listener = null;
	private Context context = null;
	/**
	 * Result object shared by onResponse, the follow-up handlers and deliverAppResult; it is
	 * filled in place and handed to the listener, and the auto-reversal receiver reads values back
	 * out of it when building its request.
	 */
	private ExtendedTransactionDetails transactionData = new ExtendedTransactionDetails();
	/**
	 * Flat map from the tag name of each direct child of the reply's first zz element to its text,
	 * filled by parseReceiptXml and read by the validators and onResponse. parseErrorMessage also
	 * stores the decrypted reply here under TxMessage, which onResponse reads before clearing the
	 * map for parsing.
	 */
	private HashMap<String, String> responseFields= new HashMap<String, String>();
	/**
	 * Amounts are decimal strings; calculateTotals parses base, tip and other and writes
	 * totalAmount, and tipAmount too when a fee applies. totalAmount is also compared with the
	 * last stored amount to detect a repeated sale.
	 */
	private String totalAmount = "0.00";
	private String baseAmount = "0.00";
	private String tipAmount = "0.00";
	private String otherAmount = "0.00";
	/**
	 * Set true by startSdkSale and false by startAppSale; it picks the receipt root tag in
	 * parseReceiptXml, which validator onResponse runs and which reply keys fill the result, so it
	 * must be set before the reply arrives.
	 */
	public boolean isSdkMode = true;
	/**
	 * NONE leaves the outcome to onResponse; the other values tell ResultHandler which handler
	 * receives a follow-up sender's result.
	 */
	public enum TransactionType { NONE, INCOMPLETE_TRX, NETWORK_INTERUPTED_TRX, AUTO_REVERSAL_TRX }
	private TransactionType trxState = TransactionType.NONE;
	/**
	 * Holds the arguments of a pending sale, stored by startPendingSale under setters with other
	 * names, so resumeTransaction can replay them. The sale start methods create it only for the
	 * APP and APK_KIT sources, and then only with a network source, which sendWithRetry reads on
	 * that path.
	 */
	private TransactionResult request = null;
	/**
	 * Replaced with a new Extras whenever parseReceiptXml meets the receipt root element; stays
	 * null, or keeps an earlier receipt, when the reply has none.
	 */
	public Extras receiptData = null;
	/**
	 * Recorded by startSdkSale only and copied into the result through setCancelled.
	 */
	private boolean isPartialAuth = false;
	private String issuerName = "";

	private boolean receiversEnabled =true;
	BroadcastReceiver responseReceiver;
	/**
	 * Passed as the last argument of the auto-reversal request built by the auto-reversal
	 * receiver.
	 */
	private String reversalTag = "";
	/**
	 * Receipt fields rebuilt as escaped XML inside a ReceiptData element when the receipt root
	 * closes; emptied when a new receipt root starts, and handed to the result through
	 * setReceiptUrl.
	 */
	public String receiptXml = "";
	BroadcastReceiver autoReversalReceiver;

	public CardTransactionProcessor(Context context, PaymentCallback response, boolean receiversEnabled)
	{
		super(context);
		this.context = context;
		this.listener = response;
		// Stored before registering because both register methods check this flag and do nothing
		// when it is false.
		this.receiversEnabled =receiversEnabled;
			registerResponseReceiver();
			registerAutoReversalReceiver();


		// The sale start methods post to this path under the base URL read from preferences;
		// follow-up queries go through the sender classes instead.
		this.url = SdkPreferences.getBaseUrl() + "SaleApi6/api/Sale/sale";
	}

	/**
	 * Sends a follow-up query for an earlier transaction with the sender matching
	 * SdkConfig.configSource; both senders report to a new ResultHandler, which reads trxState
	 * only when the answer arrives. The SDK sender gets the current trxState and the token; the
	 * APP and APK_KIT sender gets SdkConfig's reference id and session token, the retry count and
	 * the network source from request. Any exception becomes a delivery that keeps the last
	 * transaction token. With any other configSource nothing is sent and no result is delivered.
	 */
	private void sendWithRetry(String sessionToken, int retryCount)
	{
		try
		{
			ResultHandler handler = new ResultHandler();
			if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
			{
				SdkSender sender = new SdkSender(context, handler, trxState);
				sender.send(sessionToken);
			}
			else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				AppSender sender = new AppSender(context, handler);
				// request must already be set here; a null request throws, and the catch below
				// delivers the current transactionData instead.
				sender.send(SdkConfig.referenceId, SdkConfig.sessionToken, retryCount, request.getNetworkSource());
			}
		}
		catch (Exception ex) 
		{
			// clearToken false keeps the last transaction token in preferences, so a later
			// sendWithRetry can still read it.
			deliverResult(transactionData, false);
		}
	}

	/**
	 * True only when the sale is neither partial nor uses an other amount, the fee flag is on and
	 * the fee percentage is above zero. For example feePer 2.0 with partialFlag and otherFlag off
	 * and feeFlag on gives true, while feePer 0.0 with the same flags gives false.
	 */
	private boolean isFeeApplicable(double feePer, double taxPer, boolean partialFlag, boolean otherFlag, boolean feeFlag)
	{
		boolean res = true;

		if (partialFlag)
			res = false;
		else if (otherFlag)
			res = false;
		else if (!feeFlag)
			res = false;
		else if (!(feePer > 0))
			res = false;

		return res;
	}

	/**
	 * Fills totalAmount from the amount strings, treating empty strings as zero. With a fee, the
	 * fee is feePer percent of the base rounded to the cent and the tax is taxPer percent of that
	 * fee rounded to the cent; the total adds both to the base and tipAmount is overwritten with
	 * their sum. For base 100, feePer 2.0 and taxPer 18.0: round(200.0)/100 gives 2.0,
	 * round(36.0)/100 gives 0.36, so totalAmount is 102.36 and tipAmount 2.36. Without a fee, base
	 * 100, tip 10 and other 0 give 110.00.
	 */
	private void calculateTotals(boolean feeFlag, double feePer, double taxPer)
	{
		if (baseAmount.length() == 0)
			baseAmount = "0.0";

		if (tipAmount.length() == 0)
			tipAmount = "0.0";

		if (otherAmount.length() == 0)
			otherAmount = "0.0";

		// A value parseDouble cannot read throws NumberFormatException, which the start methods'
		// generic catch turns into a DetailedSdkException with code 104.
		double base = Double.parseDouble(baseAmount);
		
		if (feeFlag)
		{
			double servicefeePer= (Math.round(feePer * base)/100.0);
			double taxPer1 = (Math.round(taxPer * servicefeePer)/100.0);

			// Formatting to two decimals and parsing back makes the total and the new tip use the
			// same rounded figures.
			String tax = String.format("%.2f",servicefeePer);
			String servicefee = String.format("%.2f",taxPer1);
			totalAmount = String.format("%.2f", base + Double.parseDouble(tax) + Double.parseDouble(servicefee));
			tipAmount = String.format("%.2f", Double.parseDouble(tax) + Double.parseDouble(servicefee));
		}
		else
			totalAmount = String.format("%.2f", base + Double.parseDouble(tipAmount) + Double.parseDouble(otherAmount));
	}

	/**
	 * Checks a parsed SDK-mode reply in a fixed order and throws ApiException at the first
	 * failure: no zz element, an ErrMsg element, a false in a, then an empty or unexpected status
	 * in b; only the zz and 00 statuses pass. When a is absent it does not throw but returns a
	 * looked-up message, and onResponse treats any non-empty return as a failure.
	 */
	protected String validateSdkResponse() throws Exception
	{
		String errorMessage = "";
		// The parser puts an empty value under zz when it opens the first zz element, so null here
		// means the reply had none.
		String s = responseFields.get("zz");

		if (s == null)
			throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));

		s = responseFields.get("ErrMsg");
		// An ErrMsg element fails the reply even when empty: an empty one gives the generic
		// message with code 103, a non-empty one becomes the exception message with code 100.
		if ((s != null) && (s.length() == 0))
			throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));
		else if ((s != null) && (s.length() > 0))
			throw new ApiException(s, 100, WisepadUtils.getErrorMessage(context, 20001));

		s = responseFields.get("a");
		if (s != null)
		{
			// A false in a, compared case-insensitively after trimming, uses the text of c as the
			// message when c is present.
			if (s.trim().equalsIgnoreCase("false"))
			{
				s = responseFields.get("c");
				if (s != null)
					throw new ApiException(s, 100, WisepadUtils.getErrorMessage(context, 20001));
				else
					throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));
			}

			// A missing b counts as empty and fails with code 102.
			String status = (responseFields.get("b") == null) ? "" : responseFields.get("b");
			if (status.length() == 0)
				throw new ApiException(WisepadUtils.getErrorMessage(context, 20016), 102, WisepadUtils.getErrorMessage(context, 20012));

			// For example status 05 fails with the looked-up message followed by (05) and code
			// 100.
			if ((!status.equalsIgnoreCase("zz")) && (!status.equalsIgnoreCase("00")))
				throw new ApiException(WisepadUtils.getErrorMessage(context, 20016) + " (" + status + ")", 100, WisepadUtils.getErrorMessage(context, 20012));
		}
		else
			errorMessage = WisepadUtils.getErrorMessage(context, 20005);

		return errorMessage;
	}

	/**
	 * Walks the decrypted reply with a pull parser. Each direct child of the first zz element
	 * lands in responseFields under its tag name; inside both that zz element and the receipt root
	 * (l in app mode, p in SDK mode) the listed receipt tags are copied into receiptData and,
	 * escaped, into a buffer that becomes receiptXml when the root closes. It returns an empty
	 * string unless it throws.
	 */
	protected String parseReceiptXml(String s) throws Exception
	{
        XmlPullParser receiver = Xml.newPullParser(); 
		String errorMessage = "";
		// nesting depth counters; only the outermost zz and receipt elements are read, zz only once
		int zz = 0;
		// receipt becomes 1 at the first root start tag; any further root start tag raises it
		// above 1, which stops receipt capture, and only a root end tag seen at count 1 sets it
		// back to 0.
		int receipt = 0;
		// Set when the lookahead for a zz child lands on another start tag, so the next pass
		// handles that tag instead of skipping past it with next().
		boolean pending = false;
		StringBuffer sb= new StringBuffer();
		// isSdkMode must already reflect the running sale, since it picks the receipt root name.
		String root = (!isSdkMode) ? "l" : "p";

		try
		{
			// Any value other than END_DOCUMENT works here; it only lets the loop start.
			int eventType = XmlPullParser.START_TAG;
            receiver.setInput(new StringReader(s));

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				eventType = pending ? receiver.getEventType() : receiver.next();
				pending = false;
				String tag = "";

				if (eventType == XmlPullParser.START_TAG)
				{
					tag = receiver.getName().toString();

					// Receipt capture needs both counters at exactly 1, so fields under a nested
					// zz or a repeated root are ignored. Tags match case-insensitively. nextText
					// reads the element's text and moves to its end tag, so that end tag never
					// reaches the END_TAG branch; it throws when the element holds child elements.
					// Tags not listed here are not consumed, and the loop walks into their
					// content.
					if ((zz == 1) && (receipt == 1))
					{
						if (tag.equalsIgnoreCase("MELOGOBANKNAME")) {
							String field = receiver.nextText();
							// Each field is written twice: escaped into the receipt buffer and raw
							// into receiptData, with a null read turned into an empty string.
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.logoBankName = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("BANKNAME")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.bankName = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("MERCHANTNAME")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.merchantName = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("MERCHANTADDRESS")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							// The address goes through Html.fromHtml, so HTML markup and entities
							// in it reach receiptData as plain text while the buffer keeps the
							// escaped raw form.
							receiptData.merchantAddress = Html.fromHtml((field == null) ? "" : field).toString();
						}
						else if ((tag.equalsIgnoreCase("DATETIME")) || (tag.equalsIgnoreCase("TrxDate"))) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.dateTime = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("MID")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.merchantId = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("TID")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.terminalId = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("BATCHNO")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.batchNo = (field == null) ? "" : field;
						}
						else if ((tag.equalsIgnoreCase("INVOICENO")) || (tag.equalsIgnoreCase("PrismInvoiceNo"))) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.invoiceNo = (field == null) ? "" : field;
						}
						else if ((tag.equalsIgnoreCase("REFNO")) || (tag.equalsIgnoreCase("MerInvoiceNo"))) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.referenceNo = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("SALETYPE")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.saleType = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CARDNO")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.cardNumber = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("TXTYPE")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.transactionType = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CARDTYPE")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.cardType = (field == null) ? "" : field;
						}
						else if ((tag.equalsIgnoreCase("EXPDT")) || (tag.equalsIgnoreCase("CardExpDt"))) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.expiryDate = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("EMVSIGEXPDT")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.emvSigExpiry = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CARDHOLDERNAME")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.cardHolderName = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CURRENCY")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.currency = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CASHAMOUNT")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.cashAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("BASEAMOUNT")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.baseAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("TIPAMOUNT")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.tipAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CONVENIENCEFEE")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							// CONVENIENCEFEE shares tipAmount with TIPAMOUNT, so the later of the
							// two in the receipt sets it, and the flag records that this tag was
							// present.
							receiptData.tipAmount = (field == null) ? "" : field;
							receiptData.convenienceFeeApplied = "true";
						}
						else if (tag.equalsIgnoreCase("TOTALAMOUNT")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.totalAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("AUTHCODE")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.authCode = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("RRNO")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.rrn = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CERTIF")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml(field) + "</" + tag + ">");
							receiptData.certificate = field;
						}
						else if (tag.equalsIgnoreCase("APPLICATIONIDENTIFIER")) {
							String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.applicationIdentifier = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("APPLICATIONNAME")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.applicationName = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("TVR")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml(field) + "</" + tag + ">");
							receiptData.tvr = field;
						}
						else if (tag.equalsIgnoreCase("TSI")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.tsi = (field == null) ? "" : field;
						}
						else if ((tag.equalsIgnoreCase("APPVERSION")) || (tag.equalsIgnoreCase("VersionNo"))) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.appVersion = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("ISPINVERIFIED")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.pinVerified = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("STAN")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.stan = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("CardIssuuer")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.cardIssuer = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("EMI_PM_Amount")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.emiPmAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("Total_Pay_Amount")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.totalPayAmount = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("NoOfEMI")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml(field) + "</" + tag + ">");
							receiptData.noOfEmi = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("ApplInttRate")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.applInterestRate = (field == null) ? "" : field;
						}
						else if (tag.equalsIgnoreCase("BillNo")) {
						    String field = receiver.nextText(); 
							sb.append("<" + tag + ">" + escapeXml(field) + "</" + tag + ">");
							receiptData.billNo = field;
						}
						else if (tag.equalsIgnoreCase("FirstDigitsOfCard")) {
						    String field = receiver.nextText();
							sb.append("<" + tag + ">" + escapeXml((field == null) ? "" : field) + "</" + tag + ">");
							receiptData.firstDigitsOfCard = (field == null) ? "" : field;
						}
					}
					else if (zz == 1)
					{
						// A direct child of zz outside the receipt gets its value from one event
						// of lookahead. Text is stored as is, an immediate end tag stores an empty
						// string, and another start tag sets pending so that tag is parsed next
						// while this one gets no entry.
						eventType = receiver.next(); 
						
						if (eventType == XmlPullParser.TEXT) 
						{
							String value = receiver.getText();
							responseFields.put(tag, (value == null) ? "" : value);
						}
						else if (eventType == XmlPullParser.END_TAG)
						{
							responseFields.put(tag, "");
							// An empty receipt root must not start a receipt, since its end tag
							// has already been read and would never close it; clearing tag keeps
							// the root checks below from matching.
							if (tag.equalsIgnoreCase(root)) tag = "";
						}
						else if (eventType == XmlPullParser.START_TAG)
							pending = true;
					}

					// Root detection runs at every depth; this test comes before the one below so
					// that the first root is counted once, not twice.
					if ((receipt > 0) && (tag.trim().equalsIgnoreCase(root)))
						receipt++;

					if ((receipt == 0) && (tag.trim().equalsIgnoreCase(root)))
					{
						receiptData = new Extras();
						receiptXml = "";						
						receipt++;
					}

					// A nested zz raises the count and stops field capture until its end tag
					// lowers it again.
					if ((zz > 0) && (tag.trim().equalsIgnoreCase("zz")))
						zz++;

					// Only reached while the count is 0, which never holds again once the first zz
					// has closed.
					if ((zz == 0) && (tag.toString().equalsIgnoreCase("zz")))
					{
						zz++;
						// The empty entry is the marker both validators test for.
						responseFields.put("zz", "");
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
                    tag = receiver.getName().toString();
					// Closing the receipt root at count 1 publishes the collected fields as
					// receiptXml and ends capture.
					if ((receipt == 1) && (tag.equalsIgnoreCase(root)))
					{
						try
						{
							receiptXml="<ReceiptData>" + sb.toString() + "</ReceiptData>";
						}
						catch (Exception e) { }
						receipt = 0;
					}

					// -1 marks the first zz as finished; both increment tests above fail for a
					// negative count, so later zz elements are ignored.
					if ((zz == 1) && (tag.equalsIgnoreCase("zz")))
						zz = -1;

					if ((zz > 1) && (tag.equalsIgnoreCase("zz")))
						zz--;
				}
			}
		}
		catch (IOException ex) 
		{
			// Parser and I/O errors are printed and rethrown; onResponse's generic catch then
			// reports code 102.
			ex.printStackTrace();
			throw ex;
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			String stackTrace = ex.toString() + "\n";
			StackTraceElement[] traces = ex.getStackTrace();
			for (int i = 0; i < traces.length; i++)
				stackTrace += traces[i].toString() + "\n";
			throw ex;
		}

		return errorMessage;
	}

	/**
	 * App-mode counterpart of validateSdkResponse with the same zz and ErrMsg checks, except that
	 * a missing a also throws and the status in b is not checked. A reply that passes yields an
	 * empty string.
	 */
	protected String validateAppResponse() throws Exception
	{
		String s = responseFields.get("zz");

		if (s == null)
			throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));

		s = responseFields.get("ErrMsg");
		if ((s != null) && (s.length() == 0))
			throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));
		else if ((s != null) && (s.length() > 0))
			throw new ApiException(s, 100, WisepadUtils.getErrorMessage(context, 20001));
		
		s = responseFields.get("a");
		if (s == null)
			throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));

		if (s != null)
		{
			if (s.trim().equalsIgnoreCase("false"))
			{
				s = responseFields.get("c");
				if (s != null)
					throw new ApiException(s, 100, WisepadUtils.getErrorMessage(context, 20001));
				else
					throw new ApiException(WisepadUtils.getErrorMessage(context, 20005), 103, WisepadUtils.getErrorMessage(context, 20001));
			}
		}

		return "";
	}

	/**
	 * Runs when the response notification arrives after onResponse has broadcast to the device in
	 * SDK mode with receivers enabled. It refreshes amount, mobile number and gateway URL from
	 * SdkConfig and writes the amount and mobile number into the receipt extras' tsi and tvr
	 * fields, ignoring failures there. Both receivers are unregistered first. A
	 * network-interrupted transaction is not delivered here because the query started by
	 * onResponse delivers it.
	 */
	void onResponseReceived()
	{
		transactionData.setAmount(SdkConfig.getAmount());
		transactionData.setMobileNo(SdkConfig.getMobileNo());
		transactionData.setGatewayUrl(SdkConfig.getGatewayUrl());
		try
		{
			if (transactionData.getExtraData() != null)
			{
				transactionData.getExtraData().tsi = SdkConfig.getAmount();
				transactionData.getExtraData().tvr = SdkConfig.getMobileNo();
			}
		}
		catch (Exception ex) { }

		unregisterAutoReversalReceiver();
		unregisterResponseReceiver();

		if(trxState != TransactionType.NETWORK_INTERUPTED_TRX) {
			deliverResult(transactionData, true);
		}
	}

	/**
	 * Handles the sale reply from the HTTP task. A code from the transport becomes statusCode and
	 * makes the sale be queried again as a network-interrupted transaction; otherwise the body is
	 * decrypted, parsed and validated, and any non-empty message means failure. The result is then
	 * filled from SdkConfig and responseFields; in SDK mode with receivers enabled delivery waits
	 * for the response notification, otherwise it happens here.
	 */
	@Override
	public void onResponse(String response, String message, String code)
	{
		SdkConfig.clearTransactionFields();
		int statusCode = 0;
		String details = "";
		
		// Codes 803 and 804 replace the transport message with a looked-up template formatted with
		// the code.
		if ((code != null) && (code.length() > 0) && code.equalsIgnoreCase("803"))
			message = String.format(WisepadUtils.getErrorMessage(context, 803), code);
		else if ((code != null) && (code.length() > 0) && code.equalsIgnoreCase("804"))
			message = String.format(WisepadUtils.getErrorMessage(context, 804), code);

		if ((code != null) && (code.length() > 0)) 
		{
			// A non-numeric code makes parseInt throw here, outside the try block below, so the
			// exception leaves onResponse. A missing code is stored as 0.
			statusCode = Integer.parseInt(code);
			details = WisepadUtils.getErrorMessage(context, 20037);
		}
		else
			code = "0";

		try 
		{
			// The body is only examined when the transport gave no message. parseErrorMessage
			// throws for a reply starting with false and otherwise leaves the decrypted text under
			// TxMessage; the map is then cleared so only fields from this reply remain, and the
			// mode's validator runs only when parsing produced no message.
			if (message.length() == 0)
			{
				message = parseErrorMessage(response);

				if (message.length() == 0)
				{
					String s = responseFields.get("TxMessage");
					if (s == null)
						message = WisepadUtils.getErrorMessage(context, 20005);
					else
					{
						responseFields.clear();
						
						message = parseReceiptXml(s);
						if (message.length() == 0)
						{
							if (isSdkMode)
								message = validateSdkResponse();
							else
								message = validateAppResponse();
						}
					}
				}
			}
		}
		catch (ApiException ex)
		{
			// Each exception type supplies the code, details and message of the failure result;
			// anything else, such as a parser error, becomes code 102.
			code = "" + ex.getErrorCode();
			details = ex.getDetails();
			message = ex.getMessage();
		}
		catch (DetailedSdkException ex)
		{
			code = "" + ex.getErrorCode();
			details = ex.getDetails();
			message = ex.getMessage();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			code = "102";
			details = WisepadUtils.getErrorMessage(context, 20012);
			message = WisepadUtils.getErrorMessage(context, 20016);
		}
		
		Handler handler = new Handler(context.getMainLooper());
		// These setters run for both outcomes, copying the computed total and the request values
		// held in SdkConfig into the result before the branches below add reply fields.
		// receiptData is set even when null, that is when no receipt was parsed.
		transactionData.setMerchantToken(totalAmount);
		transactionData.setCardSchemeResult(SdkConfig.getCardSchemeResult());		
		transactionData.setMerchantId(SdkConfig.getMerchantId());
		transactionData.setEmail(SdkConfig.getEmail());
		transactionData.setInvoiceNo(SdkConfig.getInvoiceNo());
		transactionData.setCustomerEmail(SdkConfig.getCustomerEmail());
		transactionData.setReferenceNo(SdkConfig.getReferenceNo());
		transactionData.setMerchantCode(SdkConfig.getMerchantCode());
		transactionData.setMobileNo(SdkConfig.getMobileNo());
		transactionData.setAmount(SdkConfig.getAmount());
		transactionData.setDescription(SdkConfig.getDescription());
		transactionData.setAuthToken(SdkConfig.getAuthToken());
		transactionData.setAuthCode(SdkConfig.getAuthCode());
		transactionData.setGatewayUrl(SdkConfig.getGatewayUrl());
		transactionData.setCardPresent(SdkConfig.getCardPresent());
		transactionData.setAutoConfirm(SdkConfig.getAutoConfirm());
		transactionData.setExtraData(receiptData);
		transactionData.setCancelled(isPartialAuth);

		final String msg1 = message;
		final String details1=details;
		

		// A non-empty message from any step above means failure.
		if (msg1.length() > 0)
		{
			// The reply's reference comes from q in app mode and j in SDK mode and is written to
			// both the city and MCC fields.
			String referenceNo = "";
			if (!isSdkMode)
				referenceNo = (responseFields.get("q") == null) ? "" : responseFields.get("q");
			else
				referenceNo = (responseFields.get("j") == null) ? "" : responseFields.get("j");

			String s = (responseFields.get("g") == null) ? "" : responseFields.get("g");
			transactionData.setMerchantEmail(s);
			transactionData.setMerchantCity(referenceNo);
			transactionData.setMerchantMcc(referenceNo);
			transactionData.setApproved(false);
			transactionData.setMessage(msg1);

			s = (responseFields.get("b") == null) ? "" : responseFields.get("b");
			transactionData.setMerchantKey(s);
			transactionData.setCustomerCode(s);
				 
			final int statusCode1 = statusCode;


			// statusCode 0 means the failure came from the reply rather than the transport. In SDK
			// mode with receivers enabled the value of k, or null when it is empty, is broadcast,
			// and delivery is then left to onResponseReceived; errors from the broadcast are
			// ignored.
			if (statusCode == 0) {
				try {
					if (isSdkMode == true) {
						String s1 = "";
						if (receiversEnabled) {

							if (responseFields.get("k") != null) {
								s1 = responseFields.get("k");
							}
							if (s1.length() > 0)
								broadcastIssuerScript(s1);
							else broadcastIssuerScript(null);
						}
					}
				}
				catch(Exception ex){

				}

				transactionData.setErrorMessage(details1);

				if (code != null && code.length() > 0) {
					// Here code holds the caught exception's error code when there was one, and
					// otherwise the transport code or 0.
					transactionData.setErrorCode(Integer.parseInt(code));
				}
			} else {
				// A transport failure reports message id 20037 with the transport status as the
				// error code.
				transactionData.setErrorMessage(WisepadUtils.getErrorMessage(context, 20037));
				transactionData.setErrorCode(statusCode1);
			}
			if (statusCode != 0)
			{
				// trxState changes before the broadcast so that, if the response notification
				// fires, onResponseReceived skips delivery. The calling thread then sleeps three
				// seconds before querying the last transaction with retry count 1, and
				// onInterruptedResult handles that answer.
				trxState = TransactionType.NETWORK_INTERUPTED_TRX;
				if (isSdkMode == true) broadcastIssuerScript(null);
				try { Thread.sleep(3000); } catch (InterruptedException ex) { ex.printStackTrace(); }
				sendWithRetry(SdkPreferences.getLastTrxToken(), 1);
			}
			else
				if (isSdkMode == true)
				{
					if(!receiversEnabled) {
						deliverResult(transactionData, true);
					}
				}
				else
					deliverResult(transactionData,true);
		
		}
		else
		{
			// Success clears the stored merchant number, session code and terminal code, the
			// values onInterruptedResult and onIncompleteResult compare app answers against.
			SdkPreferences.setLastMerchantNo("") ;
			SdkPreferences.setLastSessionCode("");
			SdkPreferences.setLastTerminalCode("");

			transactionData.setApproved(true);
			transactionData.setStatus("Approved");
			if (isSdkMode == true)
			{
				// In SDK mode each single-letter reply key maps to one result setter; h goes to
				// SdkConfig.sessionTag, b fills both merchant key and customer code, and j fills
				// city and MCC.
				String field8 = (responseFields.get("r") == null) ? "" : responseFields.get("r");
				String field9 = (responseFields.get("s") == null) ? "" : responseFields.get("s");
				String field10 = (responseFields.get("t") == null) ? "" : responseFields.get("t");
				String field1 = (responseFields.get("d") == null) ? "" : responseFields.get("d");
				String field2 = (responseFields.get("e") == null) ? "" : responseFields.get("e");
				String field3 = (responseFields.get("f") == null) ? "" : responseFields.get("f");
				String field4 = (responseFields.get("g") == null) ? "" : responseFields.get("g");
				String field11 = (responseFields.get("h") == null) ? "" : responseFields.get("h");
				String field12 = (responseFields.get("i") == null) ? "" : responseFields.get("i");
				String field6 = (responseFields.get("j") == null) ? "" : responseFields.get("j");
				String field7 = (responseFields.get("k") == null) ? "" : responseFields.get("k");
				String field13 = (responseFields.get("u") == null) ? "" : responseFields.get("u");
				String field14 = (responseFields.get("b") == null) ? "" : responseFields.get("b");
				String field15 = (responseFields.get("q") == null) ? "" : responseFields.get("q");

				String field5 = "";
				if (responseFields.get("q") != null)
					field5 = responseFields.get("q");

				transactionData.setMerchantGstin(field8);
				transactionData.setMerchantWebsite(field9);
				transactionData.setMerchantPan(field10);
				transactionData.setMerchantCountry(field1);
				transactionData.setMerchantPhone(field2);
				transactionData.setPosStatus(field3);
				transactionData.setMerchantEmail(field4);
				SdkConfig.sessionTag = field11;
				transactionData.setMerchantAddress(field12);
				transactionData.setMerchantCity(field6);
				transactionData.setMerchantVpa(field13);
				transactionData.setMerchantSecret2(field15);
				transactionData.setReceiptUrl(receiptXml);

				transactionData.setMerchantKey(field14);
				transactionData.setCustomerCode(field14);
				transactionData.setMerchantMcc(field6);
				// With receivers enabled, the receipt flag is set from q, a PIN is marked required
				// and k is broadcast; delivery then comes from onResponseReceived. Without
				// receivers the result is delivered at once.
				if (receiversEnabled) {
					SdkConfig.setPrintReceipt(field15);
					SdkConfig.setPinRequired(true);
					broadcastIssuerScript(field7);
				}
			else
				deliverResult(transactionData, true);
			}
			else
			{
				// App mode has two key layouts: one used when issuerName equals a fixed name,
				// compared case-insensitively, and a default one that also fills receipt text and
				// footer from v and w.
				if (issuerName.equalsIgnoreCase("acmefinance"))
				{
					String field1 =  (responseFields.get("d") == null) ? "" : responseFields.get("d");
					String field2 =  (responseFields.get("e") == null) ? "" : responseFields.get("e");
					String field3 =  (responseFields.get("f") == null) ? "" : responseFields.get("f");
					String field11 = (responseFields.get("g") == null) ? "" : responseFields.get("g");
					String field7 =  (responseFields.get("k") == null) ? "" : responseFields.get("k");
					String field8 =  (responseFields.get("h") == null) ? "" : responseFields.get("h");
					String field9 =  (responseFields.get("i") == null) ? "" : responseFields.get("i");
					String field10 = (responseFields.get("j") == null) ? "" : responseFields.get("j");

					transactionData.setMerchantCountry(field1);
					transactionData.setMerchantPhone(field2);
					transactionData.setPosStatus(field3);
					transactionData.setMerchantEmail(field11);
					
					transactionData.setMerchantVpa(field7);
					transactionData.setMerchantGstin(field8);
					transactionData.setMerchantWebsite(field9);
					transactionData.setMerchantPan(field10);
					transactionData.setReceiptUrl(receiptXml);
				}
				else
				{
					String field1 =  (responseFields.get("d") == null) ? "" : responseFields.get("d");
					String field2 =  (responseFields.get("e") == null) ? "" : responseFields.get("e");
					String field3 =  (responseFields.get("f") == null) ? "" : responseFields.get("f");
					String field4 = (responseFields.get("g") == null) ? "" : responseFields.get("g");
					String field7 = (responseFields.get("p") == null) ? "" : responseFields.get("p");
					String field5 = (responseFields.get("q") == null) ? "" : responseFields.get("q");
					String field8 = (responseFields.get("m") == null) ? "" : responseFields.get("m");
					String field9 = (responseFields.get("n") == null) ? "" : responseFields.get("n");
					String field10 = (responseFields.get("o") == null) ? "" : responseFields.get("o");
					String field14 = (responseFields.get("b") == null) ? "" : responseFields.get("b");
					String field16 = (responseFields.get("v") == null) ? "" : responseFields.get("v");
					String field17 = (responseFields.get("w") == null) ? "" : responseFields.get("w");


					transactionData.setMerchantCountry(field1);
					transactionData.setMerchantPhone(field2);
					transactionData.setPosStatus(field3);
					transactionData.setMerchantEmail(field4);
					transactionData.setMerchantVpa(field7);
					transactionData.setMerchantGstin(field8);
					transactionData.setMerchantWebsite(field9);
					transactionData.setMerchantPan(field10);
					transactionData.setReceiptUrl(receiptXml);

					transactionData.setMerchantKey(field14);
					transactionData.setCustomerCode(field14);
					transactionData.setMerchantCity(field5);
					transactionData.setMerchantMcc(field5);
					transactionData.setReceiptText(field16);
					transactionData.setReceiptFooter(field17);
				}

				// App-mode success is always delivered here, clearing the last transaction token.
				deliverResult(transactionData, true);
			}
		}
	}

	/**
	 * Posts delivery to the main looper. clearToken empties the stored last transaction token; it
	 * is false on the paths that gave up without an answer, which keeps the token for a later
	 * query. The debug flag is reset, the update time stamped, and both receivers unregistered
	 * before the listener runs.
	 */
	private void deliverResult(final ExtendedTransactionDetails result, final boolean clearToken)
	{
		Handler handler = new Handler(context.getMainLooper()); 
		handler.post(new Runnable() { 
			public void run()
			{
				if (clearToken)
					SdkPreferences.setLastTrxToken("");
				SdkConfig.debugMode = false;
				SdkConfig.lastUpdate = System.currentTimeMillis();
				unregisterAutoReversalReceiver();
				unregisterResponseReceiver();
				listener.onResult(result);
			}
		});	
	}

	/**
	 * Handles the answer to an auto-reversal request; the response is cast to
	 * AutoReversalResponse, so any other type throws. An unsuccessful reversal delivers the
	 * transaction unchanged, except that status 803 or 804 marks it not approved with the matching
	 * message and that code. A successful reversal marks it not approved with message id 20015 and
	 * error code 100, but only when a listener is set.
	 */
	public void onAutoReversalResult(BaseModel response)
	{
		boolean status = ((AutoReversalResponse) response).isSuccess();

		if (!status)
		{
			if (response.getStatusCode() == 0)
				deliverResult(transactionData, true);
			else if (response.getStatusCode() == 803)
			{
				transactionData.setApproved(false);
				transactionData.setMessage(WisepadUtils.getErrorMessage(context, 803));
				transactionData.setSwiped(true);
				transactionData.setErrorMessage(WisepadUtils.getErrorMessage(context, 20001));
				transactionData.setErrorCode(803);
				deliverResult(transactionData, true);
			}
			else if (response.getStatusCode() == 804)
			{
				transactionData.setApproved(false);
				transactionData.setMessage(WisepadUtils.getErrorMessage(context, 804));
				transactionData.setSwiped(true);
				transactionData.setErrorMessage(WisepadUtils.getErrorMessage(context, 20001));
				transactionData.setErrorCode(804);
				deliverResult(transactionData, true);
			}
			else
				deliverResult(transactionData, true);
		}
		else
		{
			if (listener != null)
			{
				transactionData.setApproved(false);
				transactionData.setMessage(WisepadUtils.getErrorMessage(context, 20015));
				transactionData.setSwiped(true);
				transactionData.setErrorMessage(WisepadUtils.getErrorMessage(context, 20001));
				transactionData.setErrorCode(100);
				deliverResult(transactionData, true);
			}
		}
	}

	/**
	 * Routes a follow-up sender's result by trxState as it stands when the result arrives; with
	 * NONE the result is dropped.
	 */
	class ResultHandler implements PaymentCallback
	{
		@Override
		public void onResult(BaseModel response)
		{
			if (trxState == TransactionType.NETWORK_INTERUPTED_TRX)
				onInterruptedResult(response);
			else if (trxState == TransactionType.INCOMPLETE_TRX)
				onIncompleteResult(response);
			else if (trxState == TransactionType.AUTO_REVERSAL_TRX)
				onAutoReversalResult(response);
		}
	}

	/**
	 * Handles the answer to the query started after a transport failure. The response type follows
	 * SdkConfig.configSource, and the cast throws for a mismatched type. A failed query in app
	 * mode is repeated while the reported retry count is below 3, otherwise the transaction is
	 * delivered with the token kept; a successful one fills the result from the answer and is
	 * delivered with the token cleared.
	 */
	private void onInterruptedResult(BaseModel response)
	{
		SdkResponse sdkResponse = null;
		AppResponse appResponse = null;
		boolean status = false;


		if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
		{
			sdkResponse = (SdkResponse)response;
			status = sdkResponse.isSuccess();
		}			
		else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
		{
			appResponse = (AppResponse)response;
			status = appResponse.isSuccess();
		}


		// With a configSource other than SDK, APP or APK_KIT, status stays false and the
		// transaction is delivered with the token kept.
		if (!status)
		{
			if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				// The count comes back in the answer: a reported 1 sends the query with 2, a
				// reported 2 with 3, and a reported 3 or more delivers instead.
				int retryCount = appResponse.getRetryCount();
				if (retryCount < 3)
				{
					retryCount++;
					sendWithRetry(SdkPreferences.getLastTrxToken(), retryCount);
				}
				else
					deliverResult(transactionData, false);
			}
			else
				deliverResult(transactionData, false);
		}
		else if (status)
		{
			if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
			{
				transactionData.setMerchantEmail(sdkResponse.getMerchantEmail());
				transactionData.setMerchantToken(sdkResponse.getMerchantToken());
				transactionData.setPosStatus(sdkResponse.getPosStatus());
				transactionData.setMerchantPhone(sdkResponse.getMerchantPhone());
				transactionData.setReferenceNo(sdkResponse.getCardNumber());
				transactionData.setApproved(true);
				transactionData.setStatus("Approved");
			}
			else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				// An app answer is accepted only when its terminal code, merchant number and
				// session code match the values stored in preferences; the merchant number is
				// compared case-sensitively, the others not. A mismatch is delivered as not
				// approved.
				if (appResponse.getTerminalCode().equalsIgnoreCase(SdkPreferences.getLastTerminalCode()) &&
					appResponse.getMerchantNo().equals(SdkPreferences.getLastMerchantNo()) &&
					appResponse.getSessionCode().equalsIgnoreCase(SdkPreferences.getLastSessionCode()))
				{
					// The answer's date is reformatted twice, once for the result and once with
					// seconds for a synthetic receipt.
					String dateTime = WisepadUtils.reformatDate(appResponse.getDateTime(), "dd MMM yy hh:mm a", "dd/MM/yy, hh:mm a");
					String receiptDateTime = WisepadUtils.reformatDate(appResponse.getDateTime(), "dd MMM yy hh:mm a", "dd-MMMM-yy HH:mm:ss");
					transactionData.setMerchantEmail(dateTime);
					transactionData.setMerchantToken(appResponse.getMerchantNo());
					transactionData.setPosStatus(appResponse.getPosStatus());
					transactionData.setMerchantPhone(appResponse.getMerchantPhone());
					transactionData.setReferenceNo(appResponse.getSessionCode());
					transactionData.setMessage(appResponse.getMessage());
					transactionData.setStatus(appResponse.getStatus());
					transactionData.setErrorCode(100);

					// Approval follows the answer's status text, compared case-insensitively, not
					// the query's success flag.
					if ((appResponse.getStatus().equalsIgnoreCase("approved")))
						transactionData.setApproved(true);
					else
						transactionData.setApproved(false);

					Extras receiptExtras = appResponse.getReceiptExtras();
					// Without receipt extras in the answer, a minimal receipt is built from its
					// fields; the card number is the session code, eight zeros and the session
					// code again.
					if (receiptExtras == null)
					{
						receiptExtras = new Extras();
						receiptExtras.dateTime = receiptDateTime;
						receiptExtras.totalAmount = appResponse.getMerchantNo();
						receiptExtras.baseAmount = appResponse.getMerchantNo();
						receiptExtras.authCode = appResponse.getPosStatus();
						receiptExtras.rrn = appResponse.getMerchantPhone();
						receiptExtras.cardType = appResponse.getMerchantMcc();
						receiptExtras.transactionType = appResponse.getTxnType();
						receiptExtras.cardNumber = appResponse.getSessionCode() + "00000000" + appResponse.getSessionCode();
					}

					transactionData.setExtraData(receiptExtras);
					SdkConfig.setPinRequired(true);
					// After a match the stored identifiers are cleared, so a later answer carrying
					// the same values no longer matches.
					SdkPreferences.setLastMerchantNo("") ;
					SdkPreferences.setLastSessionCode("");
					SdkPreferences.setLastTerminalCode("");
				}
				else // Invalid Response
					transactionData.setApproved(false);
			}

			deliverResult(transactionData, true);
		}
	}

	/**
	 * Handles the answer to the query sent by startPendingSale. An SDK failure whose message
	 * contains the invalid invoice text, or an app success whose identifiers differ from the
	 * stored ones, restarts the sale through resumeTransaction. Other outcomes first broadcast
	 * null in SDK mode with receivers enabled and then deliver the raw response object, keeping
	 * the last transaction token.
	 */
	private void onIncompleteResult(BaseModel response)
	{
		SdkResponse sdkResponse = null;
		AppResponse appResponse = null;
		boolean status = false;

		if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
		{
			sdkResponse = (SdkResponse)response;
			status = sdkResponse.isSuccess();
		}			
		else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
		{
			appResponse = (AppResponse)response;
			status = appResponse.isSuccess();
		}

		if (!status)
		{
			if ((SdkConfig.configSource == SdkConfig.ConfigSource.SDK) && (sdkResponse.getErrorMessage().contains("Invalid invoice or Ref. No.")))
				resumeTransaction();
			else
			{
				if (isSdkMode)
					if(receiversEnabled){

						broadcastIssuerScript(null);
					}
				if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
					deliverSdkResult(sdkResponse, false);
				else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
					deliverAppResult(appResponse, false);
			}
		}
		else if (status)
		{
			if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				if (!appResponse.getTerminalCode().equalsIgnoreCase(SdkPreferences.getLastTerminalCode()) ||
					!appResponse.getMerchantNo().equals(SdkPreferences.getLastMerchantNo()) ||
					!appResponse.getSessionCode().equalsIgnoreCase(SdkPreferences.getLastSessionCode()))
				{
					resumeTransaction();
					return;
				}
			}

			if (isSdkMode)
				if(receiversEnabled){
				broadcastIssuerScript(null);
			}
			if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
				deliverSdkResult(sdkResponse, false);
			else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
				deliverAppResult(appResponse, false);
		}
	}

	/**
	 * Broadcasts the device notification action with the value under the extra issuerScript;
	 * several callers pass null.
	 */
	private void broadcastIssuerScript(String issuerScript)
	{
		Intent intent = new Intent("NOTIFICAION_sendOnlineProcessResultNotification");
		intent.putExtra("issuerScript", issuerScript);
		context.sendBroadcast(intent);
	}

	/**
	 * Starts the sale again from the arguments startPendingSale stored in request: an ICC card
	 * goes through startSdkSale, after EMV is enabled when receivers are on, and any other card
	 * scheme through startAppSale, which alone also takes the stored txnId. The getters map back
	 * to the original parameters by position, and the remaining string parameters are passed
	 * empty. A failure to start is delivered directly on the main looper.
	 */
	private void resumeTransaction()
	{
		try
		{
			if (SdkConfig.getCardSchemeResult() == MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS.ICC_CARD)
			{
				if(receiversEnabled)
				SdkConfig.setEmvEnabled(true);
				startSdkSale(SdkConfig.referenceId, 
							 SdkConfig.sessionToken,
							 request.getSessionToken(), 
							 request.getOrderId(), 
							 request.getBankName(), 
							 request.getReceiptNumber(), 
							 request.getCustomerName(), 
							 request.getMerchantName(), 
							 request.getApproved(), 
							 request.getReversed(), 
							 request.getAmount(), 
							 request.getBalance(), 
							 request.getVoided(), 
							 request.getDeclined(), 
							 request.getAuthCode(), 
							 request.getOffline(), 
							 request.getStatus(), 
							 request.getStatusMessage(), 
							 "", "", "", "", "", "", "", "", 
							 "", "", "", "", "", request.getNetworkSource());
				}
				else
				startAppSale(SdkConfig.referenceId, 
							 SdkConfig.sessionToken,
							 request.getSessionToken(), 
							 request.getOrderId(), 
							 request.getBankName(), 
							 request.getReceiptNumber(), 
							 request.getCustomerName(), 
							 request.getMerchantName(), 
							 request.getApproved(), 
							 request.getReversed(), 
							 request.getErrorCode(), 
							 request.getAmount(), 
							 request.getBalance(), 
							 request.getVoided(), 
							 request.getDeclined(), 
							 request.getAuthCode(), 
							 request.getOffline(), 
							 request.getStatus(), 
							 request.getStatusMessage(), 
							 "", "", "", "", "", "", "", "", 
							 "", "", "", "", "", request.getNetworkSource());
			
		}
		catch (DetailedSdkException ex) 
		{
			// A DetailedSdkException keeps its code, details and trace text in a fresh result
			// object; receivers are released and SdkConfig transaction fields cleared before the
			// listener runs.
			Handler handler = new Handler(Looper.getMainLooper());
				final ExtendedTransactionDetails transactionData = new ExtendedTransactionDetails();
				transactionData.setApproved(false);
				transactionData.setMessage(ex.getLocalizedMessage());
				transactionData.setStackTrace(ex.getTraceText());
				transactionData.setErrorCode(ex.getErrorCode());
				transactionData.setErrorMessage(ex.getDetails());

				handler.post(new Runnable() {
					public void run() {
					if (receiversEnabled)
						broadcastIssuerScript(null);
					SdkConfig.clearTransactionFields();
					unregisterAutoReversalReceiver();
					unregisterResponseReceiver();
					listener.onResult(transactionData);
					}
				});
		}
		catch (Exception ex) 
		{
			// Other exceptions carry only the message and a printed stack trace, with no error
			// code set.
			Handler handler = new Handler(Looper.getMainLooper());
				final ExtendedTransactionDetails transactionData = new ExtendedTransactionDetails();
				transactionData.setApproved(false);
				transactionData.setMessage(ex.getLocalizedMessage());
				StringWriter stackTrace = new StringWriter();
				ex.printStackTrace(new PrintWriter(stackTrace));
				transactionData.setStackTrace(stackTrace.toString());

				handler.post(new Runnable() {
					public void run() {
						if(receiversEnabled){
						broadcastIssuerScript(null);
					}
					SdkConfig.clearTransactionFields();
					unregisterAutoReversalReceiver();
					unregisterResponseReceiver();
					listener.onResult(transactionData);
					}
				});
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws on Android; the exception is ignored,
	 * so calling this more than once from several delivery paths has no further effect.
	 */
	private void unregisterAutoReversalReceiver() {
		if (receiversEnabled) {
			try {
				context.unregisterReceiver(autoReversalReceiver);
			} catch (Exception ignored) {
			}
		}

	}
	/**
	 * Registers a receiver for the auto-reversal notification. On each broadcast it takes the
	 * token from the aOfflineDeclineTag extra and sends a reversal built from values onResponse
	 * put into transactionData, the reference number in SdkConfig and reversalTag. Errors while
	 * sending are swallowed, leaving no delivery for that broadcast.
	 */
	private void registerAutoReversalReceiver() {
		if (receiversEnabled) {
			autoReversalReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String sessionToken = intent.getStringExtra("aOfflineDeclineTag");
					AutoReversalSender sender = new AutoReversalSender(CardTransactionProcessor.this.context, new CardTransactionProcessor.ResultHandler());
					try {
						// Set before sending so ResultHandler routes the answer to
						// onAutoReversalResult.
						trxState = TransactionType.AUTO_REVERSAL_TRX;
						sender.send(transactionData.getMerchantEmail(),
								transactionData.getMerchantToken(),
								SdkConfig.getReferenceNo(),
								transactionData.getMerchantCountry(),
								transactionData.getMerchantSecret(),
								sessionToken,
								reversalTag);
					} catch (Exception ex) {
					}
				}
			};
			try {
				registerAppReceiver(autoReversalReceiver, new IntentFilter("NOTIFICAION_processAutoReversalCardSaleNotification"));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Same delivery steps as deliverResult, but the listener receives the SdkResponse itself
	 * rather than transactionData.
	 */
	private void deliverSdkResult(SdkResponse result, boolean clearToken)
	{
		final SdkResponse result1 = result;
		final boolean f1 = clearToken;
		Handler handler = new Handler(context.getMainLooper()); 
		handler.post(new Runnable() { 
			public void run()
			{
				if (f1)
					SdkPreferences.setLastTrxToken("");
				SdkConfig.debugMode = false;
				SdkConfig.lastUpdate = System.currentTimeMillis();
				unregisterAutoReversalReceiver();
				unregisterResponseReceiver();
				listener.onResult(result1);
			}
		});	
	}

	/**
	 * Copies the merchant fields of the app answer into transactionData on the main looper,
	 * putting the answer's date time into the merchant email field and blanking address and city,
	 * then delivers transactionData.
	 */
	private void deliverAppResult(AppResponse result, boolean clearToken)
	{
		final AppResponse result1 = result;
		final boolean f1 = clearToken;
		Handler handler = new Handler(context.getMainLooper()); 
		handler.post(new Runnable() { 
			public void run()
			{
				if (f1)
					SdkPreferences.setLastTrxToken("");
				SdkConfig.debugMode = false;
				SdkConfig.lastUpdate = System.currentTimeMillis();
				transactionData.setMerchantGstin(result1.getMerchantGstin());
				transactionData.setMerchantWebsite(result1.getMerchantWebsite());
				transactionData.setMerchantPan(result1.getMerchantPan());
				transactionData.setMerchantCountry(result1.getMerchantCountry());
				transactionData.setMerchantPhone(result1.getMerchantPhone());
				transactionData.setPosStatus(result1.getPosStatus());
				transactionData.setMerchantEmail(result1.getDateTime());
				transactionData.setMerchantAddress("");
				transactionData.setMerchantCity("");
				transactionData.setMerchantVpa(result1.getMerchantVpa());
				transactionData.setMerchantMcc(result1.getMerchantMcc());

				unregisterAutoReversalReceiver();
				unregisterResponseReceiver();
				listener.onResult(transactionData);
			}
		});	
	}

	/**
	 * Registers the receiver for the response notification; each broadcast runs
	 * onResponseReceived, which completes the SDK-mode delivery that onResponse held back.
	 */
	private void registerResponseReceiver() {
		if (receiversEnabled) {
			responseReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onResponseReceived();
				}
			};
			try {
				registerAppReceiver(responseReceiver, new IntentFilter("NOTIFICATION_sendMSResponseListener"));
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
	 * other apps are not delivered to it; older versions use the overload without flags.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}
	/**
	 * Escapes element text for the receipt buffer. The ampersand is replaced first, or the
	 * entities added by the next two replacements would be escaped again; for example A&B<1>
	 * becomes A&amp;B&lt;1&gt;. Quotes are left alone, and null stays null.
	 */
	private static String escapeXml(String value) {
		if (value == null) return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Unregisters both receivers and hands back the same exception, so throw releaseReceivers(...)
	 * frees them before a validation error leaves a start method; the type parameter keeps the
	 * exception's own type for the throw.
	 */
	private <T extends Exception> T releaseReceivers(T ex) {
		unregisterAutoReversalReceiver();
		unregisterResponseReceiver();
		return ex;
	}

	/**
	 * Ignores errors the same way as unregisterAutoReversalReceiver.
	 */
	private void unregisterResponseReceiver() {
		if (receiversEnabled) {

			try {
				context.unregisterReceiver(responseReceiver);
			} catch (Exception ignored) {
			}
		}
	}
	/**
	 * Starts a sale in SDK mode. A missing session token, reference id, merchant key when a
	 * printed receipt is asked for, or listener each throws after releasing the receivers. It then
	 * computes the amounts, refuses a repeat of the last sale, builds the details XML, encrypts it
	 * into the request envelope and starts the HTTP task, whose reply reaches onResponse.
	 */
	public void startSdkSale(String referenceId, 
						  String sessionToken, 
						  String merchantKey, 
						  String invoiceNo, 
						  String invoiceAmount,
						  String mobileNo, 
						  String description, 
						  String merchantName,
						  Boolean emf,
						  Boolean prReceipt,
						  double serviceFeePer,
						  double taxPer,
						  boolean partialAuth,
						  boolean otherAmountFlag,
						  String otherAmount,
						  boolean addnData,
						  String student,
						  String mobile,
						  String studentId,
						  String payonDate,
						  String installmentAmount,
						  String installmentDate,
						  String feeHeads,
						  String feeAmount,
						  String customerCode,
						  String semester,
						  String batchNo,
						  String receiptNo,
						  String orderId,
						  String streamId,
						  String studId,
						  MSWisepadController.NETWORK_SOURCE networkSource) throws Exception
	{
		String cardNo = "";

		if (sessionToken.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20007), 106, WisepadUtils.getErrorMessage(context, 20001)));

		if (referenceId.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20014), 107, WisepadUtils.getErrorMessage(context, 20001)));

		if ((prReceipt) && (merchantKey.length() == 0))
			throw releaseReceivers(new ValidationException(WisepadUtils.getErrorMessage(context, 20013), 101, WisepadUtils.getErrorMessage(context, 20012)));

		if (listener == null)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20002), 101, WisepadUtils.getErrorMessage(context, 20001)));

		WisepadUtils.storeDeviceId(context, networkSource);

		try
		{
			// The invoiceNo argument is used as the base amount and the invoiceAmount argument as
			// the tip, with an empty tip taken as 0.00.
			baseAmount = invoiceNo;
			totalAmount = "0.00";
			tipAmount = (invoiceAmount.length() == 0) ? "0.00" : invoiceAmount;
			this.otherAmount = otherAmount;

			boolean feeFlag = isFeeApplicable(serviceFeePer, taxPer, partialAuth, otherAmountFlag, emf);
			calculateTotals(feeFlag, serviceFeePer, taxPer);

			// A sale with the same total, reference number and transaction reference as the last
			// started one fails with code 108; these values are saved after each start below.
			if (
				  (SdkPreferences.getLastAmount().trim().equalsIgnoreCase(totalAmount.trim())) &&
				  (SdkPreferences.getLastReferenceNo().trim().equalsIgnoreCase(SdkConfig.getReferenceNo().toString())) &&
				  (SdkPreferences.getLastTransactionRef().trim().equalsIgnoreCase(SdkConfig.transactionRef))
			   )
				throw new SdkException(WisepadUtils.getErrorMessage(context, 20008), 108, WisepadUtils.getErrorMessage(context, 20001));

			// cardNo is read from SdkConfig.getCustomerEmail(). When it starts with 34 or 37 a
			// computed fee is undone, total back to the base and tip to 0.00, and the tag added
			// for a fee uses T instead of C.
			cardNo = SdkConfig.getCustomerEmail();
			String reversalTag = "<ao>C</ao>";
			if (cardNo.startsWith("34") || cardNo.startsWith("37"))
			{
				if (feeFlag)
				{
					totalAmount = invoiceNo;
					tipAmount = "0.00";
				}
				reversalTag = "<ao>T</ao>";
			}

			// Session token and reference id are kept in SdkConfig for later queries, and SDK mode
			// selects the p receipt root and SDK validation for the reply.
			SdkConfig.sessionToken = sessionToken;
			SdkConfig.referenceId = referenceId;
			isSdkMode = true;

			String details = "";
			// The details block nests single-letter elements in a zz element; values are
			// concatenated as they are, without escapeXml, and the whole block is encrypted below.
			details += "<zz><a>" + SdkConfig.imeiNo + "</a><b>" + merchantKey + "</b>";
			details += "<c>" + SdkConfig.getEmail() + "</c><d>" + SdkConfig.getReferenceNo() + "</d>";
			details += "<e>" + SdkConfig.getInvoiceNo() + "</e><f>" + totalAmount + "</f>";
			details += "<g>" + mobileNo + "</g><h>" + description + "</h>";
			details += "<i>" + merchantName + "</i><j>" + cardNo + "</j>";
			details += "<k>" + invoiceNo + "</k><l>" + tipAmount + "</l>";
			details += "<m>" + SdkConfig.getAuthCode() + "</m>";
			details += "<n>" + SdkConfig.getGatewayUrl() + "</n><o>" + SdkConfig.getAuthToken() + "</o>";
			details += "<p>" + SdkConfig.getMobileNo() + "</p><q>" + SdkConfig.getAmount() + "</q>";
			details += "<r></r>";
			details += "<s></s>";			
			details += "<t>N</t>";
			// The other amount is sent only with its flag set: a non-zero value such as 25.50
			// fills u and sets v to Y, while 0 leaves u empty with N. A non-numeric value throws
			// and ends in code 104.
			if (otherAmountFlag)
			{
				if(Double.parseDouble(this.otherAmount) != 0.0f)
				{
					details += "<u>" + otherAmount + "</u>";
					details += "<v>Y</v>";
				}
				else
				{
					details += "<u></u>";
					details += "<v>N</v>";
				}
			}

			if (addnData)
			{
				details += "<ab>" + student + "</ab>";
				details += "<ad>" + mobile + "</ad>";
			}

			// Installment fields are sent only for a non-partial sale, and ar only when studentId
			// is non-empty.
			if (!partialAuth)
			{			
				 details += "<ae>" + payonDate + "</ae>";
				 details += "<af>" + installmentAmount + "</af>";
				 details += "<ag>" + installmentDate + "</ag>";
				 details += "<ah>" + feeHeads + "</ah>";
				 details += "<ai>" + feeAmount + "</ai>";
				 details += "<aj>" + customerCode + "</aj>";
				 details += "<ak>" + semester + "</ak>";
				 details += "<al>" + batchNo + "</al>";
				 details += "<am>" + receiptNo + "</am>";
				 details += "<an>" + orderId + "</an>";

				 if (studentId.length() > 0)
					details += "<ar>" + studentId + "</ar>";
			}

			details += "<ap>" + studId + "</ap>";			
			details += "<aq>" + streamId + "</aq>";			
			details += "<as>" + SdkConfig.getOfflineMode() + "</as>";

			// The card-dependent tag is added only when a fee applies.
			if (feeFlag)
				details += reversalTag;

			details += "<ax></ax>";
			details += "<bo>" + otherAmountFlag + "</bo>";
			details += "</zz>";

			// The action code depends only on partialAuth; the flag is also kept for the result.
			String action = (partialAuth) ? "wm55" : "wm8";
			isPartialAuth = partialAuth;
			StringBuffer sb = new StringBuffer();
			// The envelope carries the reference id, client key and session token each through
			// encryptData, then the details through the secondary cipher with
			// SdkConfig.merchantKey as plain text; the whole envelope is wrapped in double quotes
			// as the request body.
			sb.append("<d act=" + action + "><a>");
			sb.append("<b>" + WisepadUtils.encryptData(referenceId) + "</b>");
			sb.append("<c>" + WisepadUtils.encryptData(SdkPreferences.getClientKey()) + "</c>");
			sb.append("<d>" + WisepadUtils.encryptData(SdkConfig.sessionToken) + "</d>");
			sb.append("</a>");
			sb.append("<b><c>" + WisepadUtils.encryptWithSecondaryCipher(details, context) + "</c>");
			sb.append("<d>" + SdkConfig.merchantKey + "</d></b>");
			sb.append("</d>");
			
			postRequest = true;
			connect = true;

			requestBody = "\"" + sb.toString() + "\"";

			// The last-sale values are saved only after start returns, so a start that throws
			// leaves the duplicate check unchanged.
			this.start();

			SdkPreferences.setLastAmount(totalAmount);
			SdkPreferences.setLastReferenceNo(SdkConfig.getReferenceNo());
			SdkPreferences.setLastTransactionRef(SdkConfig.transactionRef);

			if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
			{
			}
			else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				// request is created only for the APP and APK_KIT sources and holds just the
				// network source, which sendWithRetry needs on that path.
				this.request = new TransactionResult();
				this.request.setNetworkSource(networkSource);
			}

		}
		catch (SdkException ex) 
		{
			// SdkException is rethrown as a fresh copy; any other exception becomes code 104
			// carrying its stack trace text.
			throw new SdkException(ex.getLocalizedMessage(), ex.getErrorCode(), ex.getDetails());
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			DetailedSdkException e = new DetailedSdkException(WisepadUtils.getErrorMessage(context, 20004), 104, WisepadUtils.getErrorMessage(context, 20012));
			e.setTraceText(stackTrace.toString());
			throw e;
		}
	}

	/**
	 * Queries a sale that may not have finished instead of starting a new one. After the same
	 * input checks as the sale methods, without the receipt check, it refuses a repeat of the last
	 * sale, stores all arguments in request for resumeTransaction, marks the state incomplete and
	 * sends the query with the stored last transaction token and retry count 3; onIncompleteResult
	 * handles the answer.
	 */
	public void startPendingSale(String referenceId,
			  String sessionToken,
			  String merchantKey,
			  String invoiceNo,
			  String invoiceAmount,
			  String mobileNo,
			  String description,
			  String merchantName,
			  Boolean emf,
			  Boolean prReceipt,
			  String txnId,
			  double serviceFeePer,
			  double taxPer,
			  boolean partialAuth,
			  boolean otherAmountFlag,
			  String otherAmount,
			  boolean addnData,
			  String student,
			  String mobile,
			  MSWisepadController.NETWORK_SOURCE networkSource) throws Exception
	{
		if (sessionToken.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20007), 106, WisepadUtils.getErrorMessage(context, 20001)));

		if (referenceId.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20014), 107, WisepadUtils.getErrorMessage(context, 20001)));

		if (listener == null)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20002), 101, WisepadUtils.getErrorMessage(context, 20001)));

		WisepadUtils.storeDeviceId(context, networkSource);

		try
		{
			// totalAmount is not recomputed here, so the comparison uses the total left by an
			// earlier sale on this instance, or 0.00.
			if (
				  (SdkPreferences.getLastAmount().trim().equalsIgnoreCase(totalAmount.trim())) &&
				  (SdkPreferences.getLastReferenceNo().trim().equalsIgnoreCase(SdkConfig.getReferenceNo().toString())) &&
				  (SdkPreferences.getLastTransactionRef().trim().equalsIgnoreCase(SdkConfig.transactionRef))
			   )
				throw new SdkException(WisepadUtils.getErrorMessage(context, 20008), 108, WisepadUtils.getErrorMessage(context, 20001));

			trxState = TransactionType.INCOMPLETE_TRX;

			// Setter names differ from the argument names; resumeTransaction reads each value back
			// through the matching getter and passes it in the same position.
			request = new TransactionResult();
			request.setSessionToken(merchantKey);
			request.setOrderId(invoiceNo);
			request.setBankName(invoiceAmount);
			request.setReceiptNumber(mobileNo);
			request.setCustomerName(description);
			request.setMerchantName(merchantName);
			request.setApproved(emf);
			request.setReversed(prReceipt);
			request.setErrorCode(txnId);
			request.setAmount(serviceFeePer);
			request.setBalance(taxPer);
			request.setVoided(partialAuth);
			request.setDeclined(otherAmountFlag);
			request.setAuthCode(otherAmount);
			request.setOffline(addnData);
			request.setStatus(student);
			request.setStatusMessage(mobile);
			request.setNetworkSource(networkSource);

			SdkConfig.referenceId = referenceId;
			SdkConfig.sessionToken = sessionToken;

			sendWithRetry(SdkPreferences.getLastTrxToken(), 3);
		}
		catch (SdkException ex) 
		{
			throw new SdkException(ex.getLocalizedMessage(), ex.getErrorCode(), ex.getDetails());
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			DetailedSdkException e = new DetailedSdkException(WisepadUtils.getErrorMessage(context, 20004), 104, WisepadUtils.getErrorMessage(context, 20001));
			e.setTraceText(stackTrace.toString());
			throw e;
		}
	}

	/**
	 * Starts a sale in app mode. Validation, amount calculation, the duplicate check and the
	 * envelope follow startSdkSale, but the details block uses other element letters, the card
	 * value comes from the reference number and txnId, and the envelope carries no merchant key.
	 */
	public void startAppSale(String referenceId, 
							 String sessionToken, 
							 String merchantKey, 
							 String invoiceNo, 
							 String invoiceAmount,
							 String mobileNo, 
							 String description, 
							 String merchantName,
							 Boolean emf,
							 Boolean prReceipt,
							 String txnId,
							 double serviceFeePer,
							 double taxPer,
							 boolean partialAuth,
							 boolean otherAmountFlag,
							 String otherAmount,
							 boolean addnData,
							 String student,
							 String mobile,
							 String studentId,
							 String payonDate,
							 String installmentAmount,
							 String installmentDate,
							 String feeHeads,
							 String feeAmount,
							 String customerCode,
							 String semester,
							 String batchNo,
							 String receiptNo,
							 String orderId,
							 String streamId,
							 String studId,
							 MSWisepadController.NETWORK_SOURCE networkSource) throws Exception
	{
		String cardNo = "";

		if (sessionToken.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20007), 106, WisepadUtils.getErrorMessage(context, 20001)));

		if (referenceId.length() == 0)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20014), 107, WisepadUtils.getErrorMessage(context, 20001)));

		if ((prReceipt) && (merchantKey.length() == 0))
			throw releaseReceivers(new ValidationException(WisepadUtils.getErrorMessage(context, 20013), 101, WisepadUtils.getErrorMessage(context, 20012)));

		if (listener == null)
			throw releaseReceivers(new SdkException(WisepadUtils.getErrorMessage(context, 20002), 101, WisepadUtils.getErrorMessage(context, 20001)));

		WisepadUtils.storeDeviceId(context, networkSource);

		try
		{
			baseAmount = invoiceNo;
			totalAmount = "0.00";
			tipAmount = (invoiceAmount.length() == 0) ? "0.00" : invoiceAmount;
			this.otherAmount = otherAmount;

			boolean feeFlag = isFeeApplicable(serviceFeePer, taxPer, partialAuth, otherAmountFlag, emf);
			calculateTotals(feeFlag, serviceFeePer, taxPer);

			if (
				  (SdkPreferences.getLastAmount().trim().equalsIgnoreCase(totalAmount.trim())) &&
				  (SdkPreferences.getLastReferenceNo().trim().equalsIgnoreCase(SdkConfig.getReferenceNo().toString())) &&
				  (SdkPreferences.getLastTransactionRef().trim().equalsIgnoreCase(SdkConfig.transactionRef))
			   )
				throw new SdkException(WisepadUtils.getErrorMessage(context, 20008), 108, WisepadUtils.getErrorMessage(context, 20001));

			// cardNo is the stored reference number; a non-empty txnId is appended after a bar, so
			// REF1 and T9 give REF1|T9, and it also undoes a computed fee and switches the fee tag
			// to T.
			String reversalTag = "<an>C</an>";
			cardNo = SdkConfig.getReferenceNo();
			if (txnId.length() > 0)
			{
				cardNo = cardNo + "|" + txnId;
				if (feeFlag)
				{
					totalAmount = invoiceNo;
					tipAmount = "0.00";
				}
				reversalTag = "<an>T</an>";
			}

			// The transaction reference and customer code each take their extra part after a bar
			// when that part is non-empty; for example TR1 with X gives TR1|X.
			String batchNo1 = SdkConfig.transactionRef;
			if ((SdkConfig.transactionRefExtra != null) && (SdkConfig.transactionRefExtra.length() > 0))
				batchNo1 = SdkConfig.transactionRef + "|" + SdkConfig.transactionRefExtra;

			String receiptNo1 = SdkConfig.customerCode;
			if ((SdkConfig.customerCodeExtra != null) && (SdkConfig.customerCodeExtra.length() > 0))
				receiptNo1 = SdkConfig.customerCode + "|" + SdkConfig.customerCodeExtra;

			SdkConfig.sessionToken = sessionToken;
			SdkConfig.referenceId = referenceId;
			// App mode selects the l receipt root and app validation for the reply.
			isSdkMode = false;

			String details = "";
			details += "<zz><a>" + SdkConfig.imeiNo + "</a><b>" + batchNo1 + "</b>";
			// The email is wrapped in CDATA, so markup characters in it are kept as text in the
			// details XML.
			details += "<c>" + merchantKey + "</c><d><![CDATA[" + SdkConfig.getEmail() + "]]></d>";
			details += "<e>" + cardNo + "</e><f>" + SdkConfig.getInvoiceNo() + "</f>";
			details += "<g>" + SdkConfig.orderId + "</g><h>" + receiptNo1 + "</h>";
			details += "<i>" + totalAmount + "</i><j>" + mobileNo + "</j>";
			details += "<k>" + description + "</k><l>" + merchantName + "</l>";
			details += "<m>" + SdkConfig.getCustomerEmail() + "</m><n>" + baseAmount + "</n>";
			details += "<o>" + tipAmount + "</o>";
			details += "<p></p>";
			details += "<q></q>";
			details += "<r>N</r>";
			if (otherAmountFlag)
			{
				if(Double.parseDouble(this.otherAmount) != 0.0f)
				{
					details += "<s>" + otherAmount + "</s>";
					details += "<t>Y</t>";
				}
				else
				{
					details += "<s></s>";
					details += "<t>N</t>";
				}
			}

			// Unlike the SDK block, the app block always carries the SDK ready flag in aa.
			details += "<aa>" + SdkConfig.getSdkReady() + "</aa>";
			if (addnData)
			{
				details += "<z>" + student + "</z>";
				details += "<ac>" + mobile + "</ac>";
			}

			if (!partialAuth)
			{			
				 details += "<ad>" + payonDate + "</ad>";
				 details += "<ae>" + installmentAmount + "</ae>";
				 details += "<af>" + installmentDate + "</af>";
				 details += "<ag>" + feeHeads + "</ag>";
				 details += "<ah>" + feeAmount + "</ah>";
				 details += "<ai>" + customerCode + "</ai>";
				 details += "<aj>" + semester + "</aj>";
				 details += "<ak>" + batchNo + "</ak>";
				 details += "<al>" + receiptNo + "</al>";
				 details += "<am>" + orderId + "</am>";

				 if (studentId.length() > 0)
					details += "<aq>" + studentId + "</aq>";
			}

			details += "<ao>" + studId + "</ao>";			
			details += "<ap>" + streamId + "</ap>";			
			details += "<ar>" + SdkConfig.getOfflineMode() + "</ar>";

			if (feeFlag)
				details += reversalTag;

			details += "<aw></aw>";
			details += "<bo>" + otherAmountFlag + "</bo>";
			details += "</zz>";

			String action = (partialAuth) ? "wm54" : "wm7";
			StringBuffer sb = new StringBuffer();
			sb.append("<d act=" + action + "><a>");
			sb.append("<b>" + WisepadUtils.encryptData(referenceId) + "</b>");
			sb.append("<c>" + WisepadUtils.encryptData(SdkPreferences.getClientKey()) + "</c>");
			sb.append("<d>" + WisepadUtils.encryptData(SdkConfig.sessionToken) + "</d>");
			sb.append("</a>");
			// No merchant key follows the encrypted details in app mode.
			sb.append("<b><c>" + WisepadUtils.encryptWithSecondaryCipher(details, context) + "</c></b>");
			sb.append("</d>");
						
			postRequest = true;
			connect = true;

			requestBody = "\"" + sb.toString() + "\"";

			this.start();

			SdkPreferences.setLastAmount(totalAmount);
			SdkPreferences.setLastReferenceNo(SdkConfig.getReferenceNo());
			SdkPreferences.setLastTransactionRef(SdkConfig.transactionRef);

			if (SdkConfig.configSource == SdkConfig.ConfigSource.SDK)
			{
			}
			else if ((SdkConfig.configSource == SdkConfig.ConfigSource.APP) || (SdkConfig.configSource == SdkConfig.ConfigSource.APK_KIT))
			{
				this.request = new TransactionResult();
				this.request.setNetworkSource(networkSource);
			}
		}
		catch (SdkException ex) 
		{
			throw new SdkException(ex.getLocalizedMessage(), ex.getErrorCode(), ex.getDetails());
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			DetailedSdkException e = new DetailedSdkException(WisepadUtils.getErrorMessage(context, 20004), 104, WisepadUtils.getErrorMessage(context, 20012));
			e.setTraceText(stackTrace.toString());
			throw e;
		}
	}

	/**
	 * Decides whether the raw reply is a plain refusal or encrypted data. A reply whose first five
	 * characters read false, in any case, becomes an ApiException with code 100 whose message is
	 * the text from index 6, so false:Declined gives Declined. Otherwise the whole reply is
	 * decrypted with the secondary cipher and stored under TxMessage, a null result as an empty
	 * string; a decryption failure becomes code 102. Returns an empty string whenever it does not
	 * throw.
	 */
	protected String parseErrorMessage(String s) throws Exception
	{
		String errorMessage = "";

		try 
		{
			StringBuffer sb = new StringBuffer();
			// Replies shorter than five characters leave the buffer empty and go straight to
			// decryption.
			for (int i = 0; i < 5; i++)
				if (s.length() >= 5)
					sb.append(s.charAt(i));

			if(sb.toString().equalsIgnoreCase("false"))
			{
				// A reply of exactly false has no index 6, so substring throws; the generic catch
				// rethrows it and onResponse reports code 102.
				errorMessage = s.substring(6);
				throw new ApiException(errorMessage, 100, WisepadUtils.getErrorMessage(context, 20001));
			}
		}
		catch (ApiException ex) 
		{
			ex.printStackTrace();
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			ex.setTraceText(stackTrace.toString());
			throw ex;			
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
			throw ex;
		}

		try
		{
			String decryptedMessage = WisepadUtils.decryptWithSecondaryCipher(s, context);
			if (decryptedMessage == null) decryptedMessage = "";
			responseFields.put("TxMessage", decryptedMessage);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			DetailedSdkException e = new DetailedSdkException(WisepadUtils.getErrorMessage(context, 20003), 102, WisepadUtils.getErrorMessage(context, 20001));
			e.setTraceText(stackTrace.toString());
			throw e;
		}

		return errorMessage;
	}
	


}
