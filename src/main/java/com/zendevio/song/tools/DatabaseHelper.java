/*
 * Manages the on-device SQLite database that holds the download table txb_download and the search
 * history table txb_search_historys. SQLiteOpenHelper calls onCreate for a new database, and
 * onUpgrade or onDowngrade when the stored version differs from VERSION. Upgrades add the three
 * later columns to txb_download. A downgrade drops both tables, empties the download directory
 * through StorageUtils and rebuilds the tables, so files on disk and table rows are removed
 * together.
 */
package com.zendevio.song.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing databases, and each new value
	 * needs a matching case in the upgrade loop.
	 */
	private static final int VERSION = 2; // 数据库版本号
	private static final String DATABASE_NAME = "tuxiaobeichildsong.db"; // 数据库名称
	/**
	 * Run only from onUpgrade case 2. onCreate already declares these three columns, so these
	 * statements never run against a freshly created table.
	 */
	private String addMediaTypeSql = "ALTER TABLE txb_download ADD media_type integer default 1";
	private String addTabTypeSql = "ALTER TABLE txb_download ADD tab_type integer default 0";
	private String addPraiseCountSql = "ALTER TABLE txb_download ADD praiseCount integer default 0";

	/**
	 * 构造函数，初始化
	 * 
	 * @param context
	 *            Context
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * 创建表
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	    /**
         * 如果不存在表，删除原有的歌曲列表
         */
	    boolean hasTable = hasTable(db);
	    // When txb_download is absent, files in the download directory would have no matching
	    // rows, so the directory is emptied before the tables are created.
	    if (!hasTable) {
	        StorageUtils.clearDirectory(StorageUtils.getDownloadDir().getPath());
	    }
		String sql = "CREATE TABLE IF NOT EXISTS txb_download(id integer primary key autoincrement, " +
				"vid INTEGER , " +
				"title varchar(128), " +
				"thumbnail varchar(128), " +
				"thumbnail2 varchar(128), " +
				"videoURL varchar(128)," +
				"playCount INTEGER DEFAULT 0, " +
				"allTime varchar(8)," +
				"addTime varchar(8), " +
				"size varchar(8)," +
				"ranges INTEGER DEFAULT 0, " +
				"totle INTEGER DEFAULT 0, " +
				"status INTEGER," +
				"cTime TIMESTAMP NOT NULL DEFAULT current_timestamp," +
				"flag INTEGER DEFAULT 0," +
				"media_type INTEGER DEFAULT 0," +
				"tab_type INTEGER DEFAULT 0," +
				"praiseCount INTEGER DEFAULT 0)";
		db.execSQL(sql);
		
		String sql2 = "CREATE TABLE IF NOT EXISTS txb_search_historys("
				+ "id integer primary key autoincrement, key varchar(128),"
				+ "cTime TIMESTAMP NOT NULL DEFAULT current_timestamp)";
		db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The loop starts after oldVersion, so upgrading from 1 to 2 runs case 2 once and a later
		// upgrade from 2 skips it. Each later version needs its own case.
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			switch (i) {
			// 增加表中的字段
			case 2: {
				db.execSQL(addMediaTypeSql);
				db.execSQL(addTabTypeSql);
	            db.execSQL(addPraiseCountSql);
				break;
			}
			default:
				break;
			}
		}
		
		// Reached through onDowngrade. The loop above does nothing when newVersion is lower, so a
		// downgrade wipes the files and both tables and then recreates them with the current
		// schema.
		if(newVersion < oldVersion) {
		    /**
		     * 删除原有的歌曲下载文件
		     */
		    StorageUtils.clearDirectory(StorageUtils.getDownloadDir().getPath());
			db.execSQL("DROP TABLE IF EXISTS txb_download");
			db.execSQL("DROP TABLE IF EXISTS txb_search_historys");
			onCreate(db);
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Counts sqlite_master entries of type table named txb_download. Any positive count gives
	 * true, and an exception during the query yields false.
	 */
	private boolean hasTable(SQLiteDatabase db){
	    boolean result = false;
	    String tableName = "txb_download";
	    String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"  + tableName   + "' ";
        Cursor cursor = null;
	    try{
	        cursor = db.rawQuery(sql, null);
    	    if(cursor.moveToNext()){
    	        int count = cursor.getInt(0);
    	        if(count>0){
    	          result = true;
    	        }
    	    }   
    	    return result;
	    }catch (Exception e){
	    	return result;
	    }finally {
	    	cursor.close();
	    }
	}
}
