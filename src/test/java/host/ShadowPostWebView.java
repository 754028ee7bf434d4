/*
 * A shadow for WebView.postUrl: the body is decoded as UTF-8 into lastPostData (null when there is
 * none), and the URL then goes through loadUrl so Robolectric still records it as the last loaded
 * URL.
 */
package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** A web view of the host that keeps what a page was posted with (WebView loads nothing here). */
@Implements(WebView.class)
public class ShadowPostWebView extends ShadowWebView {
	public String lastPostData;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		lastPostData = postData == null ? null : new String(postData, java.nio.charset.StandardCharsets.UTF_8);
		loadUrl(url);
	}
}
