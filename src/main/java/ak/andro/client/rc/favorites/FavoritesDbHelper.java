/*
 * Creates the SQLite file holding the Favorites table. SQLiteOpenHelper calls onCreate on first
 * open and onUpgrade when DATABASE_VERSION is greater than the stored version.
 */
package ak.andro.client.rc.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavoritesDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value makes existing installs run onUpgrade on their next open.
	 */
	private static final int DATABASE_VERSION = 1;

	public FavoritesDbHelper(Context context) {
		super(context, "mysticks.db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here must match FavoritesDao.columns, because rows are read by
		// position.
		db.execSQL("create table IF NOT EXISTS Favorites(_id integer primary key autoincrement, "
				+ "_pageId text not null, _fbId text not null, _objectId text null, "
				+ "_message text null, _picture text null, _link text  null, "
				+ "_type text not null, _author text not null, _extra"
				+ " text null, _objectCreatedOn text not null, _createdOn text not null " + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(FavoritesDbHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Reruns the create statement. IF NOT EXISTS makes it do nothing when the table already
		// exists.
		onCreate(db);
	}
}
