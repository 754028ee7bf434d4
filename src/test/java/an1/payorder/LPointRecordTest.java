/*
 * Checks the records screen, which is reached from the exchange screen's pay button through the
 * channel picker. Each test logs in with Flows.login, may credit points or make an exchange, and
 * then opens the records through openRecords. Texts on screen and the support fragment list are
 * checked.
 */
package an1.payorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import host.Device;
import host.Flows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** The records screen from the pay channel picker, which the exchange screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LPointRecordTest {
	@Before
	public void boot() {
		Device.boot();
	}

	/** Opens the records screen through the exchange screen's pay button and the picker. */
	static void openRecords() throws Exception {
		// The colon-separated script call opens the exchange screen for GUN300; the server log is
		// cleared just before the records button is pressed.
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN300:S1:10:");
		Device.click("an1_lpchang_paynow");
		StubServer.log().clear();
		Device.click("tv_getpayorder");
	}

	@Test
	public void exchangeTabListsExchanges() throws Exception {
		Flows.login("recex", "secret1");
		Accounts.credit("recex", 100);
		Device.call("com.unity3d.player.ThirdpartSdk.Recharge:GUN60:S1:10:");
		// Exchanging GUN60 spends 60 of the 100 credited points; the test waits 3.5 s of real time
		// and settles before opening the records.
		Device.click("an1_lpchang_duihuannow");
		Thread.sleep(3500);
		Device.settle();
		openRecords();
		assertTrue(Device.top() instanceof LPointRecordActivity);
		String texts = Device.texts().toString();
		assertTrue(texts.contains("遊戲名稱：槍魂     服名：一服 烈焰") && texts.contains("兌換商品：600鑽石     消耗L點：60"));
	}

	@Test
	public void payTabListsPayments() throws Exception {
		Flows.login("recpay", "secret1");
		Accounts.credit("recpay", 100);
		openRecords();
		Device.click("lay_pay_record");
		String texts = Device.texts().toString();
		assertTrue(texts.contains("付款方式：測試儲值") && texts.contains("儲值L點：100"));
	}

	@Test
	public void recreatedScreenKeepsOneFragmentPerTab() throws Exception {
		Flows.login("recrot", "secret1");
		openRecords();
		Device.click("lay_pay_record");
		// Recreating with the pay tab shown and then picking it again must still leave two
		// fragments, one per tab, with only one visible.
		Device.top().recreate();
		Device.settle();
		Device.click("lay_pay_record");
		int shown = 0;
		for (Fragment f : ((FragmentActivity) Device.top()).getSupportFragmentManager().getFragments()) {
			shown += f.isHidden() ? 0 : 1;
		}
		assertEquals(1, shown);
		assertEquals(2, ((FragmentActivity) Device.top()).getSupportFragmentManager().getFragments().size());
	}
}
