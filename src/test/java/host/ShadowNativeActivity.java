/*
 * A Robolectric shadow that takes over NativeActivity.onCreate so that activities built on
 * NativeActivity can be created in tests.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part of NativeActivity: its onCreate loads the engine's native code through a dex class
 * loader, which Robolectric has not; here it does only what Activity.onCreate does.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject
	private NativeActivity nativeActivity;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		// @Direct on a reflector typed for Activity runs Activity's own onCreate on the real
		// object, skipping both NativeActivity's override and this shadow, so the call does not
		// recurse.
		reflector(ActivityReflector.class, nativeActivity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
