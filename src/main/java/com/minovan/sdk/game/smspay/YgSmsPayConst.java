/*
 * JSON node names for the SMS pay config, plus the preference section and value that mark a
 * one-time product as bought.
 */
package com.minovan.sdk.game.smspay;

public interface YgSmsPayConst {
	public static final String CONFIG_NODE_TEXT_DEFAULT = "hint";

	public static final String CONFIG_NODE_TITLE_DEFAULT = "title";

	public static final String CONFIG_NODE_FAILED_MESSAGE = "failedMessage";

	public static final String CONFIG_NODE_SUCCESS_MESSAGE = "successMessage";

	public static final String CONFIG_NODE_CONFRIM_MESSAGE = "confirmMessage";

	public static final String CONFIG_NODE_CAN_CHECK_SMS_STATUS = "canCheckSmsStatus";

	public static final String CONFIG_NODE_CAN_SHOW_RESULT_MESSAGE = "canShowResult";

	/**
	 * A product field: when true, a successful purchase is never recorded as paid.
	 */
	public static final String CONFIG_PRODUCT_IS_REPEATED = "isRepeated";
	
	public static final String CONFIG_PRODUCT_FEE_ID = "feeId";
		
	/**
	 * Stored per product id under SETPAIDED_STRING, and only an exact match counts as paid.
	 */
	public static final String SETPAIDED_STRING_TRUE = "true";
	
	public static final String SETPAIDED_STRING = "sms_is_paid";
	
	public static final String CONFIG_SMSUNAVAILABLE = "smsUnavailable";
	
}
