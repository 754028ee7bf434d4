/*
 * Drives the server picker on a simulated device. A launch missing gameCode and gameid only shows
 * a toast, and a full launch lists the servers. Tapping the third server returns its info with
 * code 1024, reopening shows it as the current server, and back without a choice returns 1022.
 */
package an1.checkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import an1.example.testfacec.R;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import host.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class checkServiceActTest {
	@Test
	public void pickerReturnsTheTappedServerAndRemembersIt() throws Exception {
		Device.boot();
		Device.launch();
		Device.step("start:an1.checkService.checkServiceAct:userName=picker1");
		// Only userName is passed, so the screen reports incomplete parameters instead of listing
		// servers.
		assertEquals("[參數不完整，請再次登陸]", Device.toasts().toString());
		Device.back();
		Device.step("start:an1.checkService.checkServiceAct:userName=picker1:gameCode=GUN:gameid=200001");
		// Before any choice the current server reads 無, and all three servers are listed.
		assertTrue(Device.texts().toString(), Device.texts().containsAll(Arrays.asList("picker1", "無", "二服 寒冰", "一服 烈焰", "三服 雷霆")));
		((GridView) Device.find("an1_checkservice_gridview")).getChildAt(2).findViewById(R.id.an1_checkservice_itemtext).performClick();
		Device.settle();
		assertEquals("result 0 1024 info=三服 雷霆|s3.gun.example:7003|S3", Device.results.get(1));
		// A fresh launch for the same user shows the tapped server as current, which proves the
		// choice was stored.
		Device.step("start:an1.checkService.checkServiceAct:userName=picker1:gameCode=GUN:gameid=200001");
		assertEquals("三服 雷霆", ((TextView) Device.find("an1_checkservice_servalue")).getText().toString());
		Device.back();
		// Leaving by back without a choice returns code 1022 as the third result.
		assertEquals("result 0 1022 info=按back鍵退出", Device.results.get(2));
	}
}
