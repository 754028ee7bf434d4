// Stand-in for the Facebook SDK's game request content (com.facebook.share.model.GameRequestContent).
package com.facebook.share.model;

public class GameRequestContent {
	public enum Filters {
		APP_USERS, APP_NON_USERS
	}

	private String message, title;
	private Filters filters;

	@Override
	public String toString() {
		return "title=" + title + " message=" + message + " filters=" + filters;
	}

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setMessage(String message) {
			content.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setFilters(Filters filters) {
			content.filters = filters;
			return this;
		}

		/**
		 * Returns the builder's own object, not a new copy as the SDK's build() does.
		 */
		public GameRequestContent build() {
			return content;
		}
	}
}
