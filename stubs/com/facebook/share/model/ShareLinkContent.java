// Stand-in for the Facebook SDK's link share content (com.facebook.share.model.ShareLinkContent).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	private String title, description;
	private Uri url, imageUrl;

	@Override
	public String toString() {
		return "link " + url + " title=" + title + " description=" + description + " image=" + imageUrl;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.description = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.url = url;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			content.imageUrl = imageUrl;
			return this;
		}

		/**
		 * Returns the builder's own object, not a new copy as the SDK's build() does.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
