/*
 * Reads and writes the Favorites table in the database that FavoritesDbHelper opens. open() must
 * run first because it assigns the database field that every query uses, and close() releases it.
 * Rows come back through readFavorite, which maps cursor columns to a Favorite by position. insert
 * turns a map with upper-case keys into a row, then re-reads that row so the caller gets the
 * generated _id.
 */
package ak.andro.client.rc.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoritesDao {
	private FavoritesDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * The order matches both readFavorite's indices 0 to 11 and the table definition. The "select
	 * *" queries depend on that table order too.
	 */
	private String[] columns = { "_id", "_pageId", "_fbId", "_objectId",
			"_message", "_picture", "_link", "_type", "_author", "_extra",
			"_objectCreatedOn", "_createdOn" };

	public FavoritesDao(Context context) {
		dbHelper = new FavoritesDbHelper(context);
	}

	/**
	 * Reads by index, not by column name, so the cursor must already sit on a row whose columns
	 * are in the order of columns.
	 */
	private Favorite readFavorite(Cursor cursor) {
		Favorite result = new Favorite();
		result.setId(cursor.getLong(0));
		result.setPageId(cursor.getString(1));
		result.setFbId(cursor.getString(2));
		result.setObjectId(cursor.getString(3));
		result.setMessage(cursor.getString(4));
		result.setPicture(cursor.getString(5));
		result.setLink(cursor.getString(6));
		result.setType(cursor.getString(7));
		result.setAuthor(cursor.getString(8));
		result.setExtra(cursor.getString(9));
		result.setObjectCreatedOn(cursor.getString(10));
		result.setCreatedOn(cursor.getString(11));
		return result;
	}

	/**
	 * Returns null when no row matches. The numeric id is concatenated into the SQL, so 42 becomes
	 * "where _id = 42".
	 */
	public Favorite findById(long id) {
		Favorite favorite = null;
		Cursor cursor = this.database.rawQuery(
				"select * from Favorites where _id = " + id, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			favorite = readFavorite(cursor);
		}
		cursor.close();
		return favorite;
	}

	public Favorite findByFbId(String fbId) {
		Favorite favorite = null;
		// The value is bound as an argument rather than concatenated. String.valueOf turns a null
		// fbId into the text "null".
		Cursor cursor = this.database.rawQuery(
				"select * from Favorites where _fbId = ?",
				new String[] { String.valueOf(fbId) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			favorite = readFavorite(cursor);
		}
		cursor.close();
		return favorite;
	}

	/**
	 * Missing keys yield null values. The PAGE_ID, FB_ID, TYPE, AUTHOR and OBJECT_CREATION_DATE
	 * entries feed not-null columns, so they must be present. A non-String value throws
	 * ClassCastException at its cast. The map key EXTRAS fills the _extra column.
	 */
	public Favorite insert(HashMap favoriteObject) {
		ContentValues p = new ContentValues();
		p.put("_pageId",
				(String) favoriteObject.get("PAGE_ID"));
		p.put("_fbId", (String) favoriteObject.get("FB_ID"));
		p.put("_objectId",
				(String) favoriteObject.get("OBJECT_ID"));
		p.put("_message", (String) favoriteObject.get("MESSAGE"));
		p.put("_picture", (String) favoriteObject.get("PICTURE"));
		p.put("_link", (String) favoriteObject.get("LINK"));
		p.put("_type", (String) favoriteObject.get("TYPE"));
		p.put("_author", (String) favoriteObject.get("AUTHOR"));
		p.put("_extra", (String) favoriteObject.get("EXTRAS"));
		p.put("_objectCreatedOn",
				(String) favoriteObject.get("OBJECT_CREATION_DATE"));
		p.put("_createdOn",
				String.valueOf(System.currentTimeMillis()));
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		long insertId = this.database.insert("Favorites",
				null, p);

		// Re-reading by the returned id gives a Favorite that carries the generated _id and the
		// stored _createdOn.
		Cursor cursor = this.database.query("Favorites",
				columns, "_id = " + insertId, null, null,
				null, null);
		cursor.moveToFirst();
		Favorite favorite = readFavorite(cursor);
		cursor.close();
		return favorite;
	}

	/**
	 * Must be called before any find, insert or delete. Until then, database is null.
	 */
	public void open() {
		this.database = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Closes the helper's database, so open() is needed again before further queries.
	 */
	public void close() {
		this.dbHelper.close();
	}

	/**
	 * On an empty table, moveToFirst leaves the cursor after the last row, so the loop is skipped
	 * and an empty list is returned.
	 */
	public List findAll() {
		List result = new ArrayList();
		Cursor cursor = this.database.query("Favorites",
				columns, null, null, null, null, null);
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			Favorite favorite = readFavorite(cursor);
			result.add(favorite);
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns false when no row had that id and true when one was removed.
	 */
	public boolean deleteById(long id) {
		int affectedRows = this.database.delete("Favorites",
				"_id=" + id, null);
		return affectedRows > 0;
	}
}
