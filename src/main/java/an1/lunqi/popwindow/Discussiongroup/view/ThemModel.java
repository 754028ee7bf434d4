/*
 * Holds one top-level post (time, content, role name, numeric id, title and a further text field)
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the six fields
 * in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order, so adding or moving a field means changing both together.
 */
package an1.lunqi.popwindow.Discussiongroup.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 长辈的model qtime 时间; qcontent 内容; gameRoleName 角色名
 */

public class ThemModel implements Parcelable {
	/**
	 * Strings start as "" so a freshly built model returns "" rather than null from its getters
	 * until a setter runs.
	 */
	private String qtime = "";
	private String qcontent = "";
	private String gameRoleName = "";
	private int id;
	private String title = "";
	private String plcontent = "";

	public String getPlcontent() {
		return plcontent;
	}

	public void setPlcontent(String plcontent) {
		this.plcontent = plcontent;
	}

	public ThemModel() {
		super();
	}

	/**
	 * Reads fields in the exact order writeToParcel wrote them; a mismatch would shift every later
	 * value into the wrong field.
	 */
	private ThemModel(Parcel in) {
		qtime = in.readString();
		qcontent = in.readString();

		gameRoleName = in.readString();
		id = in.readInt();
		title = in.readString();
		plcontent = in.readString();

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

	public static Parcelable.Creator<ThemModel> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<ThemModel> CREATOR = new Parcelable.Creator<ThemModel>() {

		@Override
		public ThemModel createFromParcel(Parcel source) {
			return new ThemModel(source);
		}

		@Override
		public ThemModel[] newArray(int size) {
			return new ThemModel[size];
		}

	};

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
		dest.writeString(plcontent);

	}

}
