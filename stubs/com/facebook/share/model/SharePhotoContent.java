// Stand-in for the Facebook SDK's photo share content (com.facebook.share.model.SharePhotoContent).
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {
	private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

	@Override
	public String toString() {
		return photos.toString();
	}

	public static class Builder {
		private final SharePhotoContent content = new SharePhotoContent();

		public Builder addPhoto(SharePhoto photo) {
			content.photos.add(photo);
			return this;
		}

		/**
		 * Returns the builder's own object, unlike the SDK's fresh copy.
		 */
		public SharePhotoContent build() {
			return content;
		}
	}
}
