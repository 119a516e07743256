package com.melvovan.special.utils.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Schema upgrade that keeps the stored rows: each given DAO's table gets the columns that its
 * entity has and the table lacks. The tables themselves must exist (createAllTables first).
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            Set<String> columns = new HashSet<>();
            // A table that does not exist gives no rows here, so every property would go to ALTER
            // TABLE, which then fails on the missing table.
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + config.tablename + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            for (Property property : config.properties) {
                if (!columns.contains(property.columnName)) {
                    // No DEFAULT is given, so rows that already exist hold NULL in the new column.
                    db.execSQL("ALTER TABLE \"" + config.tablename + "\" ADD COLUMN \"" + property.columnName + "\" "
                            + sqlType(property.type));
                }
            }
        }
    }

    /**
     * Maps a property's Java type to a SQLite column type: String to TEXT, float or double to
     * REAL, byte[] to BLOB. Every other type, including boolean, Date and the integer types, falls
     * through to INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }
}
