/*
 * Opens the app's SQLite database through ORMLite and hands out cached DAOs for four stored types:
 * login info, travel note parameters, image items and search history. Android calls onCreate on
 * first open to build the four tables. It calls onUpgrade when the stored version is older than
 * DATABASE_VERSION, which drops all four tables and rebuilds them, discarding saved rows. Each
 * getter builds its DAO on first use and reuses it afterwards.
 */
package cn.rentevo.xiangyo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.bean.LoginInfo;
import cn.rentevo.xiangyo.bean.SearchHistory;
import cn.rentevo.xiangyo.bean.TravelNoteParams;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "xiangyo_v1.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 3;

	private Dao<LoginInfo, Integer> loginDao = null;
	private Dao<TravelNoteParams, Integer> noteDao = null;
	private Dao<ImageItem, Integer> imgDao = null;
	private Dao<SearchHistory, Integer> searchDao = null;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		// A failure on one table skips the tables after it and is only logged, so the database
		// still opens with some tables missing.
		try {
			TableUtils.createTable(connectionSource, LoginInfo.class);
			TableUtils.createTable(connectionSource, TravelNoteParams.class);
			TableUtils.createTable(connectionSource, ImageItem.class);
			TableUtils.createTable(connectionSource, SearchHistory.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// The true flag ignores errors such as a missing table, so an upgrade from a partial
			// schema still reaches onCreate.
			TableUtils.dropTable(connectionSource, LoginInfo.class, true);
			TableUtils.dropTable(connectionSource, TravelNoteParams.class, true);
			TableUtils.dropTable(connectionSource, ImageItem.class, true);
			TableUtils.dropTable(connectionSource, SearchHistory.class, true);
			onCreate(sqliteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(),
					"Unable to upgrade database from version " + oldVer
							+ " to new " + newVer, e);
		}
	}

	/**
	 * Fetched through getDao once per helper instance; later calls return the same object, and a
	 * build failure surfaces as SQLException.
	 */
	public Dao<LoginInfo, Integer> getLoginDao() throws SQLException {
		if (loginDao == null) {
			loginDao = getDao(LoginInfo.class);
		}
		return loginDao;
	}

	public Dao<TravelNoteParams, Integer> getNoteDao() throws SQLException {
		if (noteDao == null) {
			noteDao = getDao(TravelNoteParams.class);
		}
		return noteDao;
	}

	public Dao<ImageItem, Integer> getImgDao() throws SQLException {
		if (imgDao == null) {
			imgDao = getDao(ImageItem.class);
		}
		return imgDao;
	}
	
	public Dao<SearchHistory, Integer> getSearchHistoryDao() throws SQLException {
		if (searchDao == null) {
			searchDao = getDao(SearchHistory.class);
		}
		return searchDao;
	}
}
