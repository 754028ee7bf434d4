/*
 * Holds one reply under a post, with the same time, content, role name, id and title as the parent
 * model but without the extra text field, and makes it Parcelable. writeToParcel and the private
 * Parcel constructor used by CREATOR share one field order of five values, so both must change
 * together.
 */
package an1.lunqi.popwindow.Discussiongroup.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 晚辈的model
 */

public class ThemModel_Chirld implements Parcelable {
	public ThemModel_Chirld() {
		super();
	}

	private String qtime = "";
	private String qcontent = "";
	private String gameRoleName = "";
	private int id;
	private String title = "";

	/**
	 * Must read exactly the five values writeToParcel writes, in the same order, with id read as
	 * an int between the three leading strings and title.
	 */
	private ThemModel_Chirld(Parcel in) {
		qtime = in.readString();
		qcontent = in.readString();

		gameRoleName = in.readString();
		id = in.readInt();
		title = in.readString();

	}

	public String getQtime() {
		return qtime;
	}

	public void setQtime(String qtime) {
		this.qtime = qtime;
	}

	public String getQcontent() {
		return qcontent;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static Parcelable.Creator<ThemModel_Chirld> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<ThemModel_Chirld> CREATOR = new Parcelable.Creator<ThemModel_Chirld>() {

		@Override
		public ThemModel_Chirld createFromParcel(Parcel source) {
			return new ThemModel_Chirld(source);
		}

		@Override
		public ThemModel_Chirld[] newArray(int size) {
			return new ThemModel_Chirld[size];
		}

	};

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(qtime);
		dest.writeString(qcontent);
		dest.writeString(gameRoleName);
		dest.writeInt(id);
		dest.writeString(title);

	}

}
