/*
 * A plain holder for one gift entry, with every field kept as text. The gift list parser fills it
 * through setters, and screens read it back through getters.
 */
package an1.lunqi.popwindow.newpart;

/**
 * One gift of the gift list (LP_Json.getGiftList).
 */
public class giftModel {

	/**
	 * createTime, gameCode and status have setters but no getters, so nothing can read them back
	 * through this class.
	 */
	private String createTime;
	private String description;
	private String gameCode;
	private String giftType;
	private String remark;
	private String title;
	private String status;
	private String shareTitle;
	private String shareContent;
	private String shareImgUrl;
	private String shareUrl;
	/**
	 * Like every field here, these are stored as given, with no value check or parsing.
	 */
	private String inviteTitle;
	private String inviteType;
	private String evaDesc;

	/**
	 * Each setter stores the reference it receives, and null is allowed.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * A getter returns null for any field whose setter was never called.
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getInviteTitle() {
		return inviteTitle;
	}

	public void setInviteTitle(String inviteTitle) {
		this.inviteTitle = inviteTitle;
	}

	public String getInviteType() {
		return inviteType;
	}

	public void setInviteType(String inviteType) {
		this.inviteType = inviteType;
	}

	public String getEvaDesc() {
		return evaDesc;
	}

	public void setEvaDesc(String evaDesc) {
		this.evaDesc = evaDesc;
	}
}
