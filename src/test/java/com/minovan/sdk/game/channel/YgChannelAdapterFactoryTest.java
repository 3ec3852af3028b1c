/*
 * Checks how YgChannelAdapterFactory chooses a pay channel from the SIM operator under three
 * configurations: the default, one without CMCC in the list (it), and one with payChannelName set
 * (fr). channelFor sets the SIM and asks the factory for the matched channel name. Further calls
 * on the same factory instance then follow that choice.
 */
package com.minovan.sdk.game.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.minovan.android.device.CarrierDetector;
import com.minovan.sdk.game.SdkTestBase;
import com.minovan.sdk.game.basic.YgBasicAdapterCMCC;
import com.minovan.sdk.game.basic.YgBasicAdapterTelecom;
import com.minovan.sdk.game.basic.YgBasicAdapterUnicom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class YgChannelAdapterFactoryTest extends SdkTestBase {

	private static String channelFor(String sim) {
		setSim(sim);
		return YgChannelAdapterFactory.getInstance().getMatchPayChannelName(RuntimeEnvironment.getApplication());
	}

	/** With usePayChannels the SIM's carrier picks the channel; with none matching, CMCC. */
	@Test
	public void theSimPicksTheChannel() {
		Context context = RuntimeEnvironment.getApplication();
		// Each row holds the SIM operator, the expected channel name, the basic adapter class and
		// the carrier name. The empty operator still falls back to cmcc, even though
		// CarrierDetector names no carrier (null).
		Object[][] cases = { { "46002", "cmcc", YgBasicAdapterCMCC.class, "中国移动" },
				{ "46006", "unicom", YgBasicAdapterUnicom.class, "中国联通" },
				{ "46011", "telecom", YgBasicAdapterTelecom.class, "中国电信" }, { "", "cmcc", YgBasicAdapterCMCC.class, null } };
		for (Object[] c : cases) {
			String sim = (String) c[0];
			assertEquals(sim, c[1], channelFor(sim));
			assertEquals(sim, c[2], YgChannelAdapterFactory.getInstance().getBasicAdapter(context).getClass());
			assertEquals(sim, c[3], CarrierDetector.getCarrierName(context));
		}
	}

	/** Without CMCC in the list an unknown SIM matches nothing. */
	@Test
	@Config(qualifiers = "it")
	public void anUnknownSimMatchesNothing() {
		// With no CMCC fallback, the matched name is the empty string rather than null, and no SMS
		// pay adapter is given.
		assertEquals("", channelFor(""));
		assertNull(YgChannelAdapterFactory.getInstance().getSmsPayAdapter(RuntimeEnvironment.getApplication()));
	}

	/** payChannelName wins over the SIM. */
	@Test
	@Config(qualifiers = "fr")
	public void payChannelNameWins() {
		assertEquals("telecom", channelFor("46001"));
	}
}
