// Stand-in for the Telecom billing SDK's pay listener (the carrier's billing service can't be had).
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, Object> params);

	void payFailed(Map<String, Object> params, int errorCode);

	void payCancel(Map<String, Object> params);
}
