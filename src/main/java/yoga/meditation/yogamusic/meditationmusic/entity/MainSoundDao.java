/*
 * Moves MainSound rows in and out of MAIN_SOUND. bindValues fills insert and update statements by
 * 1-based position, and both readEntity forms read cursor columns at offset, offset+1 and
 * offset+2. An insert with a null id leaves _id unbound, so SQLite assigns the row id, and
 * updateKeyAfterInsert stores it in the entity.
 */
package yoga.meditation.yogamusic.meditationmusic.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_SOUND": id, name and index of each sound.
 */
public class MainSoundDao extends AbstractDao<MainSound, Long> {

    public static final String TABLENAME = "MAIN_SOUND";

    /**
     * Properties of entity MainSound.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the column ordinal, Java type, property name, primary-key flag and
         * column name; the ordinals match the cursor offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
    }

    public MainSoundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column names are quoted, which INDEX needs because it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_SOUND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"INDEX\" INTEGER NOT NULL );"); // 2: index
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainSound entity) {
        // Cleared first so a reused statement does not keep the last entity's id or name when this
        // one's is null; an unbound parameter is NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Always bound, since the column is NOT NULL and the field is a primitive int.
        stmt.bindLong(3, entity.getIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainSound entity) {
        // Wraps the plain SQLite statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and a null _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainSound readEntity(Cursor cursor, int offset) {
        MainSound entity = new MainSound( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2) // index
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainSound entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MainSound entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainSound entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MainSound entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
