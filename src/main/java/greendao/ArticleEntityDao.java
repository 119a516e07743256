/*
 * Maps ArticleEntity objects to and from the ARTICLE_ENTITY SQLite table for greenDAO's
 * AbstractDao, keyed by the long id stored in _id. createTable issues the table definition. The
 * two bindValues overloads write an entity into 1-based statement parameters in column order.
 * readKey and both readEntity variants read it back from 0-based cursor columns starting at a
 * given offset. Properties, the table definition, the binders and the readers all list the 13
 * columns in the same order, so adding or moving a column means changing all of them together.
 * After an insert, the assigned row id is written back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvovan.special.entity.article.ArticleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keys are Longs wrapping the primitive id; because _id is declared INTEGER PRIMARY KEY, that key
 * is also the SQLite rowid.
 */
public class ArticleEntityDao extends AbstractDao<ArticleEntity, Long> {

    public static final String TABLENAME = "ARTICLE_ENTITY";


    /**
     * Each Property gives the 0-based column ordinal, Java type, field name, primary-key flag and
     * column name. Query code can use these constants instead of raw column names, and each
     * ordinal must equal the cursor offset readEntity uses for that column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property ShareUrl = new Property(6, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property PublishTime = new Property(7, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsStick = new Property(9, int.class, "isStick", false, "IS_STICK");
        public final static Property ViewNum = new Property(10, String.class, "viewNum", false, "VIEW_NUM");
        public final static Property IsVerifyUrl = new Property(11, int.class, "isVerifyUrl", false, "IS_VERIFY_URL");
        public final static Property IsShowComment = new Property(12, int.class, "isShowComment", false, "IS_SHOW_COMMENT");
    }


    public ArticleEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table already exists; with false, it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT columns,
        // matching which values bindValues may leave unbound and which ones readEntity checks with
        // isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CATEGORY\" TEXT," + // 2: category
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"URL\" TEXT," + // 5: url
                "\"SHARE_URL\" TEXT," + // 6: shareUrl
                "\"PUBLISH_TIME\" TEXT," + // 7: publishTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"IS_STICK\" INTEGER NOT NULL ," + // 9: isStick
                "\"VIEW_NUM\" TEXT," + // 10: viewNum
                "\"IS_VERIFY_URL\" INTEGER NOT NULL ," + // 11: isVerifyUrl
                "\"IS_SHOW_COMMENT\" INTEGER NOT NULL );"); // 12: isShowComment
    }

    /**
     * Parameter indexes are 1-based, one more than the Property ordinal: Title has ordinal 3 and
     * binds at 4, and IsShowComment has ordinal 12 and binds at 13.
     */
    protected final void bindValues(DatabaseStatement stmt, ArticleEntity entity) {
        // Statements are reused, and a null String is skipped rather than bound. Without this
        // clear, a skipped parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }

        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(8, publishTime);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getIsStick());

        String viewNum = entity.getViewNum();
        if (viewNum != null) {
            stmt.bindString(11, viewNum);
        }
        stmt.bindLong(12, entity.getIsVerifyUrl());
        stmt.bindLong(13, entity.getIsShowComment());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a raw Android SQLiteStatement;
     * any change to one overload must be copied to the other.
     */
    protected final void bindValues(SQLiteStatement stmt, ArticleEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }

        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(8, publishTime);
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getIsStick());

        String viewNum = entity.getViewNum();
        if (viewNum != null) {
            stmt.bindString(11, viewNum);
        }
        stmt.bindLong(12, entity.getIsVerifyUrl());
        stmt.bindLong(13, entity.getIsShowComment());
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key is read at offset
     * + 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity through the 13-argument constructor in column order. TEXT columns go
     * through isNull so that SQL NULL becomes a null String, while NOT NULL columns are read
     * directly. With offset 4, for example, title comes from cursor column 7.
     */
    public ArticleEntity readEntity(Cursor cursor, int offset) {
        ArticleEntity entity = new ArticleEntity(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shareUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // publishTime
                cursor.getLong(offset + 8), // createTime
                cursor.getInt(offset + 9), // isStick
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // viewNum
                cursor.getInt(offset + 11), // isVerifyUrl
                cursor.getInt(offset + 12) // isShowComment
        );
        return entity;
    }

    /**
     * Copies the rowid SQLite assigned on insert into the entity and returns it as the key, so the
     * caller's object now carries its stored id.
     */
    protected final Long updateKeyAfterInsert(ArticleEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key; otherwise the primitive id is boxed, so every entity, even
     * one with id 0, has a non-null key.
     */
    public Long getKey(ArticleEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Overwrites every field of an existing object from the row, using the same offsets and null
     * handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, ArticleEntity entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShareUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublishTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setIsStick(cursor.getInt(offset + 9));
        entity.setViewNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsVerifyUrl(cursor.getInt(offset + 11));
        entity.setIsShowComment(cursor.getInt(offset + 12));
    }

    @Override
    public boolean hasKey(ArticleEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
