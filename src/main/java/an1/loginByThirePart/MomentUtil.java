/*
 * A constant table of the activity-type schema addresses handed to the Google+ client as the kinds
 * of app activity it may write.
 */
package an1.loginByThirePart;

/**
 * The app activity types the Google+ client asks to write (dealGooglePlus).
 */
public class MomentUtil {

	/**
	 * Package-private, so only classes in an1.loginByThirePart can read this list.
	 */
	static final String[] ACTIONS = {
			"http://schemas.google.com/AddActivity",
			"http://schemas.google.com/BuyActivity",
			"http://schemas.google.com/CheckInActivity",
			"http://schemas.google.com/CommentActivity",
			"http://schemas.google.com/CreateActivity",
			"http://schemas.google.com/ListenActivity",
			"http://schemas.google.com/ReserveActivity",
			"http://schemas.google.com/ReviewActivity" };
}
