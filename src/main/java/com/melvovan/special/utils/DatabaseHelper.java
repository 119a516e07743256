/*
 * Opens the greenDAO database and handles schema version changes. Creation delegates to the
 * generated helper and then logs. On upgrade it first creates any missing tables, then passes the
 * listed DAO classes to MigrationHelper.migrate.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvovan.special.utils.db.MigrationHelper;

import org.greenrobot.greendao.database.Database;

import greendao.AppDaoMaster;
import greendao.DirectionRunLogPointDao;
import greendao.LocalDirectionRunRecordDao;
import greendao.LocationResultDao;
import greendao.QuestionModelDao;
import greendao.RegisterInfoDao;
import greendao.StudentLogSignRegionDao;
import greendao.UnitTestLogPointDao;
import greendao.UserDetailsDao;
import greendao.UserLocalInfoDao;
import greendao.VideoCacheDao;

/**
 * Description:这个类就是在我们需要改动表或者是表里面的字段的时候执行
 */

public class DatabaseHelper extends AppDaoMaster.CreateTablesOpenHelper {

	public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory) {
		super(context, databaseName, factory);
	}


	@Override
	public void onCreate(Database db) {
		super.onCreate(db);
		LogUtils.log("greenDao", "创建数据库");
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		// The true flag creates tables only where they don't exist yet, so tables for newly added
		// entities are present before the migration call runs.
		AppDaoMaster.createAllTables(db, true);
		LogUtils.log("greenDao", "oldVersion=" + oldVersion + ", newVersion=" + newVersion);
		// A DAO left out of this list is not passed to the migration, so keep this list in step
		// with the entity classes.
		MigrationHelper.migrate(db,
				UserLocalInfoDao.class,
				LocalDirectionRunRecordDao.class,
				DirectionRunLogPointDao.class,
				UnitTestLogPointDao.class,
				LocationResultDao.class,
				UserDetailsDao.class,
				VideoCacheDao.class,
				QuestionModelDao.class,
				RegisterInfoDao.class,
				StudentLogSignRegionDao.class);
	}
}
