/*
 * Identifies the SIM's mobile operator from the MCC+MNC code that TelephonyManager reports and
 * maps it to one of the class's codes. getCarrierName turns that code into a display name.
 */
package com.minovan.android.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class CarrierDetector {

	/*
	 * Carrier codes: 1 = China Mobile; 2 = China Telecom; 4 = China Unicom.
	 */
	private static final int CARRIER_NONE = 0;
	private static final int CARRIER_CMCC = 1;
	private static final int CARRIER_CT = 2;
	private static final int CARRIER_CU = 4;
	
	public static int getCarrierType(Context context) {
		int result = CARRIER_NONE;
		final TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simNumeric = phoneManager.getSimOperator();
		Log.i("TRACE","operator:" + simNumeric + ",operator.length():" + simNumeric.length() + ",phoneManager.getSimState():" + phoneManager.getSimState());
		// An empty code or an absent SIM leaves the result at 0.
		if (simNumeric != null && simNumeric.length() > 0
				&& phoneManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
			
			// Every prefix starts with 460, China's mobile country code, and the MNC after it
			// picks the operator; an unlisted MNC leaves the result at 0.
			if (simNumeric.startsWith("46000")
					|| simNumeric.startsWith("46002")
					|| simNumeric.startsWith("46007")
					|| simNumeric.startsWith("46020")) {
				result = CARRIER_CMCC;
			} else if (simNumeric.startsWith("46001")
					|| simNumeric.startsWith("46006")) {
				result = CARRIER_CU;
			}else if (simNumeric.startsWith("46003")
					|| simNumeric.startsWith("46005")
					|| simNumeric.startsWith("46011")) {
				result = CARRIER_CT;
			}

		}

		return result;
	}
	
	public static String getCarrierName(Context context){
		// Returns the operator's display name in Chinese for each known code, and null for 0 or
		// any other value.
		switch (getCarrierType(context)) {
		case CARRIER_NONE:
			return null;
		case CARRIER_CMCC:
			return "中国移动";
		case CARRIER_CT:
			return "中国电信";
		case CARRIER_CU:
			return "中国联通";
		default:
			break;
		}
		return null;
	}
}
