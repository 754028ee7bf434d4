// Stand-in for the Facebook SDK's shared photo (com.facebook.share.model.SharePhoto).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
	private Bitmap bitmap;
	private String caption;

	@Override
	public String toString() {
		return "photo " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()) + " caption=" + caption;
	}

	public static class Builder {
		private final SharePhoto photo = new SharePhoto();

		public Builder setBitmap(Bitmap bitmap) {
			photo.bitmap = bitmap;
			return this;
		}

		public Builder setCaption(String caption) {
			photo.caption = caption;
			return this;
		}

		/**
		 * Returns the builder's own object, unlike the SDK's fresh copy.
		 */
		public SharePhoto build() {
			return photo;
		}
	}
}
