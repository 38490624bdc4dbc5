package com.mivanor.wisepad.sdk.data;

import com.mivanor.wisepad.sdk.MSWisepadController;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The arguments of a sale kept to resume it (a pending sale), and the network it went over. */
@Getter
@Setter
public class TransactionResult implements Serializable {
    private String sessionToken, orderId, bankName, receiptNumber, customerName, merchantName;
    private String status, statusMessage, authCode, errorCode;
    private Boolean approved, reversed, voided, declined, offline;
    private Double amount, balance;
    private MSWisepadController.NETWORK_SOURCE networkSource;
}
