/*
 * Runs as a JUnit test only so that Robolectric supplies the Android runtime, with native graphics
 * so that the screen can be rendered to a PNG at the end.
 */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not a test: the README runs it with -Dtest=Start): launches the manifest's launcher
 * activity with the server stand-in running, plays the steps of -Dsteps="step;step;...", then prints
 * what is on screen and what the game was told, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Robolectric resource qualifiers such as land are applied before boot and launch, so the
		// first activity already starts with them.
		if (System.getProperty("qualifiers") != null) {
			org.robolectric.RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
		}
		Device.boot();
		Device.launch();
		// Blank entries are skipped: "login; ;picker" runs two steps, and an unset property runs
		// none.
		for (String step : System.getProperty("steps", "").split(";")) {
			if (step.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + step.trim());
			try {
				Device.step(step.trim());
			} catch (Throwable t) {
				Throwable cause = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
				System.out.println("failed: " + cause);
				for (int i = 0; i < Math.min(4, cause.getStackTrace().length); i++) {
					System.out.println("    at " + cause.getStackTrace()[i]);
				}
			}
			Device.settle();
		}
		System.out.print(Device.report());
		Device.shot(new File("target/screen.png"));
		Device.end();
	}
}
