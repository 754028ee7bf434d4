// Stand-in for the Facebook SDK's share result holder (com.facebook.share.Sharer).
package com.facebook.share;

public interface Sharer {
	class Result {
		public final String postId;

		public Result(String postId) {
			this.postId = postId;
		}
	}
}
