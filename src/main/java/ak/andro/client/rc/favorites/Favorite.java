/*
 * Plain data holder for one row of the Favorites table. FavoritesDao.readFavorite fills it column
 * by column from a cursor, and callers read it back through the getters.
 */
package ak.andro.client.rc.favorites;

public class Favorite {
	/**
	 * Mirrors the table's autoincrement _id, which SQLite assigns on insert; it stays 0 until
	 * setId is called.
	 */
	private long id;

	private String pageId;
	private String fbId;
	private String objectId;
	private String message;
	private String picture;
	private String link;
	private String type;
	private String author;
	private String extra;
	/**
	 * Raw text copied from the OBJECT_CREATION_DATE entry of the inserted map; it is stored
	 * without parsing.
	 */
	private String objectCreatedOn;
	/**
	 * Epoch milliseconds as decimal text, written by FavoritesDao.insert at the moment of
	 * insertion.
	 */
	private String createdOn;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getFbId() {
		return fbId;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getType() {
		return type;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getExtra() {
		return extra;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getObjectCreatedOn() {
		return objectCreatedOn;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setObjectCreatedOn(String objectCreatedOn) {
		this.objectCreatedOn = objectCreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
}
