/*
 * Exercises the KGProbe API against the probe endpoints of the local server: key checking and
 * registration, periodic reports, transactions, FPS with its overlay service, and shutdown. Each
 * test boots the device, launches the game and clears KGProbe's context and KGProbeCore's instance
 * by reflection, so that register starts from nothing. tearDown unregisters so that no probe is
 * left running into the next test. Reports come from a background worker on a timer, so reportWith
 * moves the device clock on and then polls the server's report list.
 */
package com.zaldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zaldenex.probe.collector.KGFpsService;
import com.zaldenex.probeModule.KGProbeCore;
import com.zaldenex.probeModule.KGProbeDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import host.Device;
import stubserver.ProbeApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KGProbeTest {
	private Activity game;

	@Before
	public void setUp() {
		Device.boot();
		game = Device.launch();
		// a fresh probe: the game's process starts without one
		ReflectionHelpers.setStaticField(KGProbe.class, "m_context", null);
		// Both statics are cleared; otherwise the state left by an earlier test's register would
		// still be in place.
		ReflectionHelpers.setStaticField(KGProbeCore.class, "m_instance", null);
		ProbeApi.reports().clear();
	}

	@After
	public void tearDown() {
		KGProbe.unregister();
	}

	/** The reports the probe server has when the next one holds this text (the device's clock passes the interval). */
	private String reportWith(String text) throws Exception {
		// Advancing the main looper by 5000 ms lets the worker's interval pass. The loop then
		// waits up to 50 × 100 ms = 5 s of real time for the text, and returns the reports whether
		// or not the text arrived, so a failing assertion shows what was there.
		Device.idleFor(5000);
		for (int i = 0; i < 50 && !String.valueOf(ProbeApi.reports()).contains(text); i++) {
			Thread.sleep(100);
		}
		return String.valueOf(ProbeApi.reports());
	}

	@Test
	public void registerRefusesABadKeyThenReports() throws Exception {
		try {
			// A five-character key is refused with IllegalArgumentException; fail() runs only if
			// register returns normally.
			KGProbe.register(game, "short");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		KGProbe.register(game, "probekey01", "google");
		String reports = reportWith("normal probe");
		assertTrue(reports, reports.contains("\"appkey\":\"probekey01\",\"channel\":\"google\""));
		assertTrue(reports, reports.contains("\"name\":\"normal probe\""));
		assertTrue(StubServer.log().toString().contains("/perf-random"));
		assertTrue(StubServer.log().toString().contains("/specific-devices"));
		// sent over TLS: the stand-in's port 443, so no port in the Host header
		assertTrue(StubServer.log().toString().contains("127.0.0.1 /perf "));
	}

	@Test
	public void probingGoesOnWhenTheDeviceListComesWithoutABody() throws Exception {
		ProbeApi.silentDevices();
		KGProbe.register(game, "probekey05");
		// no longer a listed device: the worker sleeps its default 5 s between probes
		String reports = "";
		// Up to three rounds of reportWith, each moving 5 s of device time, give the worker
		// several chances to send after the device list came back without a body.
		for (int i = 0; i < 3 && !reports.contains("probekey05"); i++) {
			reports = reportWith("probekey05");
		}
		assertTrue(reports, reports.contains("\"appkey\":\"probekey05\""));
		// an empty queue drains to an empty list, whose size the worker reads
		KGProbeDataManager.getInstance().getAllProbe();
		assertEquals(0, KGProbeDataManager.getInstance().getAllProbe().size());
	}

	@Test
	public void transactionsGoWithTheNextReport() throws Exception {
		// Before register no transaction can start, so startTransaction returns false.
		assertFalse(KGProbe.startTransaction("boss"));
		KGProbe.register(game, "probekey02");
		assertTrue(KGProbe.startTransaction("boss"));
		KGProbe.endTransactionEx("boss");
		// The wait is keyed on the end entry (type 4). The start entry (type 3) is then looked for
		// in the same reports.
		String reports = reportWith("\"type\":4,\"name\":\"boss\"");
		assertTrue(reports, reports.contains("\"type\":3,\"name\":\"boss\""));
		assertTrue(reports, reports.contains("\"type\":4,\"name\":\"boss\""));
	}

	@Test
	public void fpsIsReportedAndTheOverlayStartsAndStops() throws Exception {
		KGProbe.register(game, "probekey03");
		KGProbe.setupFPS(58);
		KGProbe.setupFpsService();
		// the overlay is not run: Robolectric draws no frames, so its redraw loop would never yield
		assertEquals(KGFpsService.class.getName(), shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
		// Both the started and the stopped records are checked before reportWith runs, because its
		// settle would take them off Robolectric's queues and run the service.
		KGProbe.unSetupFpsService();
		assertEquals(KGFpsService.class.getName(), shadowOf(Device.app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(reportWith("\"fps\":\"58\"").contains("\"fps\":\"58\""));
	}

	@Test
	public void deviceIdVersionTestAndUnregister() throws Exception {
		KGProbe.register(game, "probekey04");
		assertEquals(Device.ID, KGProbe.getDeviceId());
		assertEquals("1.1.0", new KGProbe().versionForSDK());
		assertEquals("0", KGProbe.Test());
		KGProbe.unregister();
		// The core's worker thread is read by reflection. isAlive being false shows the thread has
		// ended by the time unregister returns.
		Thread worker = ReflectionHelpers.getField(KGProbeCore.getInstance(), "m_kgProbeWorker");
		assertFalse(worker.isAlive());
	}
}
