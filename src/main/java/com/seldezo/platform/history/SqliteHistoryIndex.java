/*
 * Keeps an SQLite index of history items in a single table named "items", stored in a database
 * file whose path is the base path followed by "db". deleteItem sets that base path, and loadItems
 * then opens or recreates the file, adds any missing columns and turns every row into a history
 * item object. After that, the lookup methods match rows by column values, addItemWithImages
 * inserts full rows, addItem rewrites the mutable columns of a row, and addItems deletes rows in
 * batches. All of these methods share the database and basePath fields, so they do nothing useful
 * until deleteItem and then loadItems have run.
 */
package com.seldezo.platform.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.client.core.Log2;
import com.seldezo.client.history.BaseHistoryItem;
import com.seldezo.client.history.ChannelUserMessageItem;
import com.seldezo.client.history.ContactHistoryItem;
import com.seldezo.client.history.HistoryImageStore;
import com.seldezo.client.history.ClientBlockItem;
import com.seldezo.client.history.ChannelUserHistoryItem;
import com.seldezo.client.history.UserHistoryEntry;
import com.seldezo.client.history.AudioHistoryItem;
import com.seldezo.client.history.ClientAdhocRenameItem;
import com.seldezo.client.history.ChannelEventItem;
import com.seldezo.client.history.ChannelMessageItem;
import com.seldezo.client.history.ClientContactRequestItem;
import com.seldezo.client.history.TextHistoryItem;
import com.seldezo.client.history.LocationHistoryItem;
import com.seldezo.client.history.ContactEventItem;
import com.seldezo.client.history.PictureHistoryEntry;
import com.seldezo.client.history.EmergencyHistoryItem;
import com.seldezo.client.history.HistoryStore;
import com.seldezo.client.history.MessageHistoryItem2;
import com.seldezo.client.history.NoticeHistoryItem;
import com.seldezo.client.history.RingFileCache;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Crosslink;
import com.seldezo.crypto.Crypto;
import com.seldezo.platform.StringUtils;
import com.seldezo.platform.SeekableFile;
import com.seldezo.util.TimeUtils;
import com.seldezo.utils.CrashHandler;
import com.seldezo.utils.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only two instance fields hold state. Each write or query catches its own failures and logs them,
 * so callers get null, an empty list or no effect rather than an exception.
 */
public class SqliteHistoryIndex implements HistoryStore {

    /**
     * Returns an empty list in three cases: no base path has been set, the file could not be
     * opened even after being recreated, or the table had to be created. Otherwise it returns
     * every readable row. The opened database is stored in the field and stays open for the other
     * methods.
     */
    @Override
    public List<BaseHistoryItem> loadItems(Crypto crypto, Callback photoAdded, Callback photoUpdated, Callback locationAdded, Callback locationUpdated, Callback messageAdded, Callback messageStatusUpdated, Callback messageTextUpdated) {
        ArrayList<BaseHistoryItem> entries = new ArrayList<>();
        if (basePath == null) {
            return entries;
        }
        try {
            // CREATE_IF_NECESSARY turns a missing file into an empty database, so a null handle
            // after this line means the open threw.
            database = SQLiteDatabase.openDatabase(basePath + DB_FILE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to create or open db", ex);
        }
        boolean create = false;
        // A failed first open is taken to mean the file is unusable. The db file and its journal
        // are removed so the retry starts from a fresh file. If the retry also fails, the database
        // stays null and the method returns the empty list.
        if (database == null) {
            SeekableFile.deleteFile(basePath + DB_FILE_NAME);
            SeekableFile.deleteFile(basePath + DB_JOURNAL_FILE_NAME);
            try {
                database = SQLiteDatabase.openDatabase(basePath + DB_FILE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Throwable ex) {
                Log2.logError("(HISTORY) SQLite index failed to create or open db 2", ex);
            }
            // A recreated database is empty and needs the table
            create = true;
        } else {
            // An opened file that lacks the items table goes down the same path as a new file.
            create = !tableExists(TABLE_ITEMS);
        }
        if (database != null) {
            if (!create) {
                // This must run before readEntries. readEntries looks up every column with
                // getColumnIndexOrThrow, so a file from an older layout that is missing a column
                // would make the whole read fail.
                upgradeSchema();
                entries.addAll(readEntries(crypto, photoAdded, photoUpdated, locationAdded, locationUpdated, messageAdded, messageStatusUpdated, messageTextUpdated));
            } else if (createTable()) {
                createIndexes();
            }
        }
        return entries;
    }

    /**
     * Despite its name, this method only records the base path and logs it; it deletes nothing.
     * The path is joined directly with "db", so it needs its own trailing separator if the file
     * should sit inside a directory. loadItems and clear both return early until this has run.
     */
    @Override
    public void deleteItem(String basePath) {
        this.basePath = basePath;
        Log2.log("(HISTORY) Opening " + this.basePath);
    }

    /**
     * Removes the db file and its rollback journal from disk. The database field is left as it is.
     */
    @Override
    public void clear() {
        if (basePath == null) {
            return;
        }
        SeekableFile.deleteFile(basePath + DB_FILE_NAME);
        SeekableFile.deleteFile(basePath + DB_JOURNAL_FILE_NAME);
    }

    /**
     * Does nothing if loadItems never managed to open a database.
     */
    @Override
    public void close() {
        if (database == null) {
            return;
        }
        database.close();
    }

    /**
     * Trace through queryEntry: imageType filters the type column, and keyDuration is compared
     * with the incoming column. The boolean incoming is compared with contact_type, and only when
     * contactName is not empty. uumid must equal service-key column 1. An empty uumid returns null
     * without querying.
     */
    @Override
    public HistoryRecord createImageItem(String contactName, boolean incoming, int imageType, int keyDuration, String uumid) {
        return queryEntryByColumn(contactName, incoming, imageType, keyDuration, BaseHistoryItem.toServiceKey(1), uumid);
    }

    /**
     * uumid is normalized and matched against the author column. A fileSize of 0 or less becomes
     * null, and queryEntry drops null values, so only the author (plus the name, if given) is
     * compared. keySize filters the type column. The -1 for the incoming column accepts both 0 and
     * 1.
     */
    @Override
    public HistoryRecord createFileItem(String contactName, boolean incoming, int keySize, long fileSize, String uumid) {
        String tsString = fileSize > 0 ? Long.toString(fileSize) : null;
        return queryEntry(contactName, incoming, keySize, -1, new String[] { AUTHOR_COLUMN, TS_COLUMN }, new String[] { StringUtils.normalize(uumid), tsString });
    }

    /**
     * keyOffset is never null, so an itemOffset of 0 is still compared against state-key column 5.
     * Only ts is dropped, and only when time is 0 or less. messageType filters the type column and
     * itemType filters the incoming column.
     */
    @Override
    public HistoryRecord createItem(String contactName, boolean incoming, int messageType, int itemType, long time, String uumid, long itemOffset) {
        String offsetKey = BaseHistoryItem.toStateKey(5);
        String keyOffset = Long.toString(itemOffset);
        String tsString =  time > 0 ? Long.toString(time) : null;
        return queryEntry(contactName, incoming, messageType, itemType, new String[] { AUTHOR_COLUMN, offsetKey, TS_COLUMN }, new String[] { StringUtils.normalize(uumid), keyOffset, tsString });
    }

    /**
     * Matches service-key column 7. This is one of the three columns that lead an index built in
     * createIndexes.
     */
    @Override
    public HistoryRecord createTextItem(String contactName, boolean incoming, int messageType, int itemType, String uumid) {
        String key = BaseHistoryItem.toServiceKey(7);
        return queryEntryByColumn(contactName, incoming, messageType, itemType, key, uumid);
    }

    /**
     * Matches service-key column 6 and returns null for an empty uumid, the same way
     * createTextItem does.
     */
    @Override
    public HistoryRecord createPendingItem(String contactName, boolean incoming, int messageType, int itemType, String uumid) {
        String key = BaseHistoryItem.toServiceKey(6);
        return queryEntryByColumn(contactName, incoming, messageType, itemType, key, uumid);
    }

    /**
     * Rewrites an existing row found by its history id. Passing false to toContentValues leaves
     * id, type, incoming and ts untouched. A row that does not exist is only logged; nothing is
     * inserted.
     */
    @Override
    public void addItem(BaseHistoryItem item) {
        if (database == null) {
            return;
        }
        if (item == null) {
            return;
        }
        try {
            ContentValues values = toContentValues(item, false, null);
            String where = ID_COLUMN + "=?";
            String[] args = new String[] { item.getHistoryId() };
            long result = database.update(TABLE_ITEMS, values, where, args);
            if (result < 1) {
                Log2.logWarning("(HISTORY) SQLite index failed to update an item " + item.getHistoryId() + " (item doesn't exist)");
            }
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to update an item " + item.getHistoryId(), ex);
        }
    }

    /**
     * writeTo runs first and outside the try, so it happens even when the insert below fails. The
     * id is the primary key, so inserting a duplicate id makes insertOrThrow throw. That exception
     * is caught and logged, and the existing row is kept.
     */
    @Override
    public void addItemWithImages(BaseHistoryItem item, RingFileCache cache, HistoryImageStore images) {
        if (database == null) {
            return;
        }
        item.writeTo(cache, images);
        try {
            ContentValues values = toContentValues(item, true, null);
            long result = database.insertOrThrow(TABLE_ITEMS, null, values);
            if (result < 0) {
                Log2.logWarning("(HISTORY) SQLite index failed to add an item " + item.getHistoryId() + " (result " + result + ")");
            }
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to add an item " + item.getHistoryId(), ex);
        }
    }

    /**
     * Deletes the rows whose ids match the items, all inside one transaction. If any DELETE
     * throws, setTransactionSuccessful is never reached and endTransaction rolls back every batch.
     */
    @Override
    public void addItems(List<BaseHistoryItem> items) {
        if (database == null) {
            return;
        }
        if (items == null) {
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        try {
            database.beginTransaction();
            StringBuilder sb = null;
            ArrayList<Object> args = null;
            int count = 0;

            // Ids go into statements of at most MAX_DELETE_BATCH placeholders each. For example,
            // 120 items produce three statements with 50, 50 and 20 placeholders.
            for (int i = 0; i < items.size(); i++) {
                if (sb == null) {
                    sb = new StringBuilder();
                    args = new ArrayList<>();
                }
                if (count == 0) {
                    sb.append("DELETE FROM ").append(TABLE_ITEMS).append(" WHERE ").append(ID_COLUMN).append(" IN (");
                } else {
                    sb.append(",");
                }
                sb.append("?");
                args.add(items.get(i).self().getHistoryId());

                // The statement is closed either when the batch is full or at the last item.
                // Setting sb back to null makes the next item open a fresh "DELETE ... IN ("
                // prefix.
                if (++count == MAX_DELETE_BATCH || i == items.size() - 1) {
                    sb.append(")");
                    database.execSQL(sb.toString(), args.toArray());
                    sb = null;
                    args = null;
                    count = 0;
                }
            }
            database.setTransactionSuccessful();
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to delete items", ex);
        } finally {
            // endTransaction commits only if the transaction was marked successful; otherwise it
            // rolls back. A failure inside it is swallowed.
            try {
                database.endTransaction();
            } catch (Throwable ignored) { }
        }
    }

    /**
     * Looks up sqlite_master for a table entry with the given name, limited to one row. The name
     * is placed straight into the SQL text, so it must be a plain identifier with no quotes. Any
     * error counts as "missing", which sends loadItems to CREATE TABLE IF NOT EXISTS.
     */
    private boolean tableExists(String table) {
        if (database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("sqlite_master", null,
                "(type='table') AND (name='" + table + "')", null, null, null, null, "1");
            if ((cursor != null) && cursor.moveToFirst()) {
                return true;
            }
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to check if table " + table + " exists", ex);
        } finally {
            closeCursor(cursor);
        }
        return false;
    }

    /**
     * id is declared TEXT PRIMARY KEY, which makes ids unique for insertOrThrow. The fixed columns
     * are followed by the keyed groups. Only SQLException is caught here, and the false result
     * makes loadItems skip building indexes.
     */
    private boolean createTable() {
        StringBuilder ddl = new StringBuilder();
        ddl
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(TABLE_ITEMS)
            .append("(")
                .append(ID_COLUMN).append(" TEXT PRIMARY KEY")
                .append(",").append(TYPE_COLUMN).append(" INTEGER")
                .append(",").append(INCOMING_COLUMN).append(" INTEGER")
                .append(",").append(TS_COLUMN).append(" INTEGER")
                .append(",").append(READ_COLUMN).append(" INTEGER")
                .append(",").append(CONTACT_NAME_COLUMN).append(" TEXT")
                .append(",").append(CONTACT_TYPE_COLUMN).append(" INTEGER") // bool type
                .append(",").append(CODEC_COLUMN).append(" TEXT")
                .append(",").append(OFFSET_COLUMN).append(" INTEGER")
                .append(",").append(SIZE_COLUMN).append(" INTEGER")
                .append(",").append(DURATION_COLUMN).append(" INTEGER")
                .append(",").append(AUTHOR_COLUMN).append(" TEXT")
                .append(",").append(AUTHOR_FULL_NAME_COLUMN).append(" TEXT")
                .append(",").append(CROSSLINK_ID_COLUMN).append(" TEXT")
                .append(",").append(CROSSLINK_COMPANY_NAME_COLUMN).append(" TEXT")
                .append(",").append(CROSSLINK_SENDER_NAME_COLUMN).append(" TEXT")
                .append(",").append(UUMID_COLUMN).append(" TEXT")
                .append(",").append(SUBCHANNEL_COLUMN).append(" TEXT")
                .append(",").append(CHANNEL_USER_COLUMN).append(" TEXT")
                .append(",").append(TEXT_COLUMN).append(" TEXT");

        // The group sizes 10, 6, 12 and 3 must stay the same in upgradeSchema, readEntries and
        // toContentValues. A mismatch makes getColumnIndexOrThrow in readEntries throw, or makes
        // ContentValues name a column that does not exist.
        for (int i = 0; i < 10; i++) {
            ddl
                .append(",").append(BaseHistoryItem.toTypeKey(i))
                .append(" INTEGER");
        }
        for (int i = 0; i < 6; i++) {
            ddl
                .append(",").append(BaseHistoryItem.toStateKey(i))
                .append(" INTEGER");
        }
        for (int i = 0; i < 12; i++) {
            ddl
                .append(",").append(BaseHistoryItem.toServiceKey(i))
                .append(" TEXT");
        }
        for (int i = 0; i < 3; i++) {
            ddl
                .append(",").append(BaseHistoryItem.toDataKey(i))
                .append(" REAL");
        }

        ddl.append(")");

        try {
            database.execSQL(ddl.toString());
        } catch (SQLException ex) {
            Log2.logError("(HISTORY) SQLite index failed to create table", ex);
            return false;
        }

        return true;
    }

    /**
     * Quotes the table name as an SQL identifier. Returns true only if DROP TABLE ran without an
     * exception.
     */
    private boolean dropTable(String table) {
        if (database == null) {
            return false;
        }
        try {
            database.execSQL("DROP TABLE " + "\"" + table + "\"");
            return true;
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to delete table " + table, ex);
        }
        return false;
    }

    /**
     * Reads at most one row only to learn the table's column names; this works even when the table
     * is empty. getColumnIndex returns -1 for a column that is absent, and each absent column is
     * added with ALTER TABLE. Existing rows then hold NULL in the new columns. The first exception
     * silently stops the upgrade, and any columns not yet added stay missing.
     */
    private void upgradeSchema() {
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ITEMS, null, null, null, null, null, null, "1");
            if (cursor == null) {
                return;
            }

            for (int i = 0; i < 10; i++) {
                String key = BaseHistoryItem.toTypeKey(i);
                int columnIndex = cursor.getColumnIndex(key);
                if (columnIndex < 0) {
                    addColumn(key, "INTEGER");
                }
            }

            for (int i = 0; i < 6; i++) {
                String key = BaseHistoryItem.toStateKey(i);
                int columnIndex = cursor.getColumnIndex(key);
                if (columnIndex < 0) {
                    addColumn(key, "INTEGER");
                }
            }

            for (int i = 0; i < 12; i++) {
                String key = BaseHistoryItem.toServiceKey(i);
                int columnIndex = cursor.getColumnIndex(key);
                if (columnIndex < 0) {
                    addColumn(key, "TEXT");
                }
            }

            for (int i = 0; i < 3; i++) {
                String key = BaseHistoryItem.toDataKey(i);
                int columnIndex = cursor.getColumnIndex(key);
                if (columnIndex < 0) {
                    addColumn(key, "REAL");
                }
            }

            // Only these five fixed columns are added on upgrade. The other fixed columns must
            // already exist in any table opened here.
            if (cursor.getColumnIndex(AUTHOR_FULL_NAME_COLUMN) < 0) {
                addColumn(AUTHOR_FULL_NAME_COLUMN, "TEXT");
            }
            if (cursor.getColumnIndex(CROSSLINK_ID_COLUMN) < 0) {
                addColumn(CROSSLINK_ID_COLUMN, "TEXT");
            }
            if (cursor.getColumnIndex(CROSSLINK_COMPANY_NAME_COLUMN) < 0) {
                addColumn(CROSSLINK_COMPANY_NAME_COLUMN, "TEXT");
            }
            if (cursor.getColumnIndex(CROSSLINK_SENDER_NAME_COLUMN) < 0) {
                addColumn(CROSSLINK_SENDER_NAME_COLUMN, "TEXT");
            }
            if (cursor.getColumnIndex(UUMID_COLUMN) < 0) {
                addColumn(UUMID_COLUMN, "TEXT");
            }
        } catch (Throwable ignored) {
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * The leading columns, service keys 1, 6 and 7, are the ones that createImageItem,
     * createPendingItem and createTextItem match on.
     */
    private void createIndexes() {
        createIndex(INDEX_SID, 1);
        createIndex(INDEX_RSH, 6);
        createIndex(INDEX_EMG, 7);
    }

    /**
     * Each index starts with one service-key column and then covers the other columns that
     * queryEntry compares for equality, plus id and ts. IF NOT EXISTS lets this run again without
     * error. A failure is only logged.
     */
    private void createIndex(String key, int column) {
        try {
            String sql =
                "CREATE INDEX IF NOT EXISTS " + key + " ON " + TABLE_ITEMS +
                        "(" +
                            BaseHistoryItem.toServiceKey(column) + "," +
                            TYPE_COLUMN + "," +
                            INCOMING_COLUMN + "," +
                            CONTACT_NAME_COLUMN + "," +
                            CONTACT_TYPE_COLUMN + "," +
                            ID_COLUMN + "," + TS_COLUMN +
                        ")";
            database.execSQL(sql);
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to create " + key + " index", ex);
        }
    }

    /**
     * Has no try of its own. Errors propagate to the catch in upgradeSchema, which ends the whole
     * upgrade.
     */
    private void addColumn(String key, String type) {
        database.execSQL("ALTER TABLE " + TABLE_ITEMS + " ADD COLUMN " + key + " " + type);
    }

    /**
     * Returns a record whose text is the row id and whose time is its ts. It returns null when
     * there is no database, the id is empty, no row matches, or the query fails.
     */
    @Override
    public HistoryRecord getItem(String id) {
        if ((database == null) || StringUtils.isEmpty(id)) {
            return null;
        }
        Cursor c = null;
        try {
            c = database.query(TABLE_ITEMS, null, "(" + ID_COLUMN + "=?)", new String[] { id }, null, null, null, "1");
            if ((c != null) && c.moveToFirst()) {
                HistoryRecord record = new HistoryRecord();
                record.text = c.getString(c.getColumnIndexOrThrow(ID_COLUMN));
                record.time = c.getLong(c.getColumnIndexOrThrow(TS_COLUMN));
                return record;
            }
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index failed to find an entry by id " + id, ex);
            return null;
        } finally {
            closeCursor(c);
        }
        return null;
    }

    /**
     * Returns null when there are no columns or when the two arrays differ in length. Pairs whose
     * value is null are left out of the filter. The query is limited to one row with no ordering,
     * so when several rows match, which one is returned is not fixed.
     */
    private HistoryRecord queryEntry(String name, boolean incoming, int type, int typeKey, String[] columns, String[] values) {
        if ((database == null) || (columns.length == 0) || (values.length != columns.length)) {
            return null;
        }
        Cursor cursor = null;
        try {
            StringBuilder criteria = new StringBuilder();
            ArrayList<String> validColumns = new ArrayList<>();
            ArrayList<String> validValues = new ArrayList<>();

            for (int i = 0; i < columns.length; i++) {
                String value = values[i];
                if (value != null) {
                    validColumns.add(columns[i]);
                    validValues.add(value);
                }
            }

            // A non-empty name adds two conditions: contact_name must equal the normalized name,
            // and contact_type must equal "1" or "0" from incoming.
            if (!StringUtils.isEmpty(name)) {
                validColumns.add(CONTACT_NAME_COLUMN);
                validValues.add(StringUtils.normalize(name));
                validColumns.add(CONTACT_TYPE_COLUMN);
                validValues.add(incoming ? "1" : "0");
            }

            for (String column : validColumns) {
                if (criteria.length() > 0) {
                    criteria.append(" AND ");
                }
                criteria.append("(").append(column).append("=?)");
            }

            // This check avoids a leading AND when every value was null and no name was given.
            // Example: an empty name, columns {author, ts}, values {"u", null}, type 8 and typeKey
            // -1 produce "(author=?) AND (type='8') AND (incoming IN ('0','1'))" with the single
            // argument "u".
            if (criteria.length() > 0) {
                criteria.append(" AND ");
            }
            criteria.append("(").append(TYPE_COLUMN);
            // The codes are written as quoted text. Because the column has INTEGER affinity,
            // SQLite compares them as numbers. A negative type accepts the same 19 codes that
            // readEntries can turn into items.
            if (type >= 0) {
                criteria.append("='").append(type).append("')");
            } else {
                criteria.append(" IN (")
                        .append("'").append(1).append("',")
                        .append("'").append(8).append("',")
                        .append("'").append(2).append("',")
                        .append("'").append(512).append("',")

                        .append("'").append(4).append("',")
                        .append("'").append(16).append("',")

                        .append("'").append(32).append("',")
                        .append("'").append(64).append("',")
                        .append("'").append(128).append("',")
                        .append("'").append(256).append("',")

                        .append("'").append(1024).append("',")
                        .append("'").append(2048).append("',")
                        .append("'").append(4096).append("',")
                        .append("'").append(32768).append("',")

                        .append("'").append(65536).append("',")
                        .append("'").append(131072).append("',")
                        .append("'").append(1048576).append("',")
                        .append("'").append(2097152).append("',")

                        .append("'").append(8192).append("')")
                        .append(")");
            }

            criteria.append(" AND (").append(INCOMING_COLUMN);
            // typeKey is compared with the incoming column, not with a type column. A negative
            // value accepts both stored flags.
            if (typeKey >= 0) {
                criteria.append("='").append(typeKey).append("')");
            } else {
                criteria.append(" IN ('0','1'))");
            }

            String where = criteria.toString();
            String[] args = validValues.toArray(new String[0]);

            cursor = database.query(TABLE_ITEMS, new String[] { ID_COLUMN, TS_COLUMN }, where, args, null, null, null, "1");
            if ((cursor != null) && cursor.moveToFirst()) {
                HistoryRecord record = new HistoryRecord();
                record.text = cursor.getString(cursor.getColumnIndexOrThrow(ID_COLUMN));
                record.time = cursor.getLong(cursor.getColumnIndexOrThrow(TS_COLUMN));
                return record;
            }
        } catch (Throwable ex) {
            // Only the column names are logged, not the values that were searched for.
            Log2.logError("(HISTORY) SQLite index failed to find an entry by " + Arrays.toString(columns), ex);
            return null;
        } finally {
            closeCursor(cursor);
        }

        return null;
    }

    /**
     * An empty value returns null instead of running a query with no key condition.
     */
    private HistoryRecord queryEntryByColumn(String name, boolean incoming, int messageType, int type, String key, String value) {
        if ((database == null) || StringUtils.isEmpty(value)) {
            return null;
        }
        return queryEntry(name, incoming, messageType, type, new String[] { key }, new String[] { value });
    }

    /**
     * Reads every row ordered by ts. For each row it checks the type, repairs an empty id, builds
     * the item class for that type and incoming flag, fills its fields, runs one callback, then
     * adds it to the list. A failure at any of these steps skips only that row. A failure outside
     * the loop ends the read, and the rows gathered so far are kept.
     */
    private List<BaseHistoryItem> readEntries(
            Crypto crypto,
            Callback photoAdded,
            Callback photoUpdated,
            Callback locationAdded,
            Callback locationUpdated,
            Callback messageAdded,
            Callback messageStatusUpdated,
            Callback messageTextUpdated) {
        long t = TimeUtils.elapsedRealtime();
        ArrayList<BaseHistoryItem> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            // rowid is requested by name because "*" does not include it here, where id is a TEXT
            // key. It is needed to address a row whose id is empty.
            cursor = database.query(TABLE_ITEMS, new String[] { "rowid", "*" }, null, null, null, null, TS_COLUMN, null);
            // An empty table also takes this path and logs it as a failed read.
            if (cursor == null || !cursor.moveToFirst()) {
                Log2.log("(HISTORY) SQLite index read failed (can't obtain cursor)");
                return entries;
            }

            // Indices.
            final int rowIdColIdx = cursor.getColumnIndexOrThrow("rowid");
            final int idColIdx = cursor.getColumnIndexOrThrow(ID_COLUMN);
            final int typeColIdx = cursor.getColumnIndexOrThrow(TYPE_COLUMN);
            final int incomingColIdx = cursor.getColumnIndexOrThrow(INCOMING_COLUMN);
            final int tsColIdx = cursor.getColumnIndexOrThrow(TS_COLUMN);
            final int readColIdx = cursor.getColumnIndexOrThrow(READ_COLUMN);
            final int contactNameColIdx = cursor.getColumnIndexOrThrow(CONTACT_NAME_COLUMN);
            final int contactTypeColIdx = cursor.getColumnIndexOrThrow(CONTACT_TYPE_COLUMN);
            final int codecColIdx = cursor.getColumnIndexOrThrow(CODEC_COLUMN);
            final int offsetColIdx = cursor.getColumnIndexOrThrow(OFFSET_COLUMN);
            final int sizeColIdx = cursor.getColumnIndexOrThrow(SIZE_COLUMN);
            final int durationColIdx = cursor.getColumnIndexOrThrow(DURATION_COLUMN);
            final int authorColIdx = cursor.getColumnIndexOrThrow(AUTHOR_COLUMN);
            final int authorFullNameColIdx = cursor.getColumnIndexOrThrow(AUTHOR_FULL_NAME_COLUMN);
            final int uumidColIdx = cursor.getColumnIndexOrThrow(UUMID_COLUMN);
            final int chanColIdx = cursor.getColumnIndexOrThrow(SUBCHANNEL_COLUMN);
            final int forColIdx = cursor.getColumnIndexOrThrow(CHANNEL_USER_COLUMN);
            final int textColIdx = cursor.getColumnIndexOrThrow(TEXT_COLUMN);
            int i;
            // The keyed column positions are looked up once, before the loop. A missing keyed
            // column throws here and ends the whole read.
            final int[] typesColIdx = new int[10];
            for (i = 0; i < 10; i++) {
                typesColIdx[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.toTypeKey(i));
            }
            final int[] integersColIdx = new int[6];
            for (i = 0; i < 6; i++) {
                integersColIdx[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.toStateKey(i));
            }
            final int[] stringsColIdx = new int[12];
            for (i = 0; i < 12; i++) {
                stringsColIdx[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.toServiceKey(i));
            }
            final int[] doublesColIdx = new int[3];
            for (i = 0; i < 3; i++) {
                doublesColIdx[i] = cursor.getColumnIndexOrThrow(BaseHistoryItem.toDataKey(i));
            }
            // In a do-while, continue jumps to the moveToNext condition, so a skipped row still
            // advances the cursor.
            do {
                // Read type
                int type = -1;
                try {
                    type = cursor.getInt(typeColIdx);
                } catch (Throwable ignored) { }
                if (type < 0) {
                    continue;
                }

                // Read ID
                String id;
                try {
                    long ts = cursor.getLong(tsColIdx);
                    id = cursor.getString(idColIdx);
                    // An empty id is replaced with a hash made from ts. The new id is written back
                    // by rowid so later lookups by id find the row. If that write fails, the item
                    // still loads with the generated id.
                    if (StringUtils.isEmpty(id)) {
                        id = BaseHistoryItem.createHash(ts);
                        CrashHandler.logEvent("Empty history ID");
                        try {
                            ContentValues values = new ContentValues();
                            values.put(ID_COLUMN, id);
                            database.update(TABLE_ITEMS, values, "rowid=?", new String[] { cursor.getString(rowIdColIdx) });
                        } catch (Throwable ex) {
                            Log2.logError("(HISTORY) SQLite index failed to update item id " + id, ex);
                        }
                    }
                } catch (Throwable ignored) {
                    continue;
                }

                // Create an entry
                BaseHistoryItem entry = null;
                try {
                    boolean incoming = cursor.getInt(incomingColIdx) != 0;
                    // Types outside these cases, including 0, leave entry null and the row is
                    // skipped. Some constructors get the stored flag as it is and others get it
                    // negated, as each case shows. Any change here must keep that choice per case.
                    switch (type) {
                        case 1:
                            if (incoming) {
                                entry = new ChannelUserMessageItem();
                            } else {
                                entry = new ContactHistoryItem();
                            }
                            break;
                        case 2:
                            entry = new AudioHistoryItem(!incoming);
                            break;
                        case 4:
                            entry = new ClientContactRequestItem(incoming);
                            break;
                        case 8:
                            entry = new PictureHistoryEntry(!incoming);
                            break;
                        case 16:
                            entry = new UserHistoryEntry(!incoming);
                            break;
                        case 32:
                            entry = new ChannelMessageItem(incoming);
                            break;
                        case 64:
                            entry = new ContactEventItem(!incoming);
                            break;
                        case 128:
                            entry = new ChannelUserHistoryItem(!incoming);
                            break;
                        case 256:
                            entry = new ChannelEventItem(!incoming);
                            break;
                        case 512:
                            entry = new LocationHistoryItem(!incoming);
                            break;
                        case 1024:
                            entry = new ClientBlockItem(incoming);
                            break;
                        case 2048:
                            entry = new ClientAdhocRenameItem(incoming);
                            break;
                        case 4096:
                            entry = new TextHistoryItem(!incoming);
                            break;
                        case 8192:
                            entry = new EmergencyHistoryItem(incoming);
                            break;
                        case 32768:
                            // These types draw a new random id from crypto. If crypto is null, the
                            // call throws and the catch below skips the row.
                            entry = new NoticeHistoryItem(crypto.randomId());
                            break;
                        case 65536:
                        case 131072:
                        case 1048576:
                        case 2097152:
                            // All four message types share one class, and the stored type is
                            // passed in.
                            entry = new MessageHistoryItem2(incoming, type, 0, crypto.randomId());
                            break;
                        default:
                            entry = null;
                            break;
                    }
                } catch (Throwable ignored) {
                    continue;
                }

                if (entry == null) {
                    continue;
                }

                // Populate its value
                try {
                    // If any fixed setter throws, the row is dropped. Inside the keyed loops, each
                    // value has its own catch, so one bad value leaves only that field unset. The
                    // item's supports and kind checks decide which keyed columns it takes.
                    entry.setHash(id);
                    entry.setTimestamp(cursor.getLong(tsColIdx));
                    entry.setRead(cursor.getInt(readColIdx) != 0);
                    entry.setContactName(cursor.getString(contactNameColIdx));
                    entry.setContactType(cursor.getInt(contactTypeColIdx));
                    entry.setMimeType(cursor.getString(codecColIdx));
                    // The offset column is written from getPosition in toContentValues and read
                    // back here through setIndex.
                    entry.setIndex(cursor.getInt(offsetColIdx));
                    entry.setSize(cursor.getInt(sizeColIdx));
                    entry.setDuration(cursor.getInt(durationColIdx));
                    entry.setAuthor(ContactAuthor.create(cursor.getString(authorColIdx), cursor.getString(authorFullNameColIdx)));
                    entry.setUumid(cursor.getString(uumidColIdx));
                    entry.setSubchannel(cursor.getString(chanColIdx));
                    entry.setChannelUser(cursor.getString(forColIdx));
                    entry.setText(cursor.getString(textColIdx));
                    for (i = 0; i < 10; i++) {
                        if (entry.supportsEditField(i)) {
                            try {
                                entry.setIntField(i, cursor.getInt(typesColIdx[i]));
                            } catch (Throwable ignored) { }
                        }
                    }
                    for (i = 0; i < 6; i++) {
                        if (entry.isTimeKind(i)) {
                            try {
                                entry.setTimeFor(i, cursor.getLong(integersColIdx[i]));
                            } catch (Throwable ignored) { }
                        }
                    }
                    for (i = 0; i < 12; i++) {
                        if (entry.isTextKind(i)) {
                            try {
                                entry.setTextFor(i, cursor.getString(stringsColIdx[i]));
                            } catch (Throwable ignored) { }
                        }
                    }
                    for (i = 0; i < 3; i++) {
                        if (entry.supportsTimeField(i)) {
                            try {
                                entry.setDoubleField(i, cursor.getDouble(doublesColIdx[i]));
                            } catch (Throwable ignored) { }
                        }
                    }
                } catch (Throwable ignored) {
                    entry = null;
                }

                if (entry == null) {
                    continue;
                }

                // The callback depends on the type: 1 runs photoAdded, 2 photoUpdated, 8
                // locationAdded, 512 messageAdded, 4096 messageStatusUpdated and 8192
                // messageTextUpdated. Every other type runs locationUpdated. Each callback runs
                // once per loaded row, before the row is added, so a callback that throws drops
                // that row.
                try {
                    switch (type) {
                        case 1:
                            if (photoAdded != null) {
                                photoAdded.invoke();
                            }
                            break;
                        case 2:
                            if (photoUpdated != null) {
                                photoUpdated.invoke();
                            }
                            break;
                        case 8:
                            if (locationAdded != null) {
                                locationAdded.invoke();
                            }
                            break;
                        case 512:
                            if (messageAdded != null) {
                                messageAdded.invoke();
                            }
                            break;
                        case 4096:
                            if (messageStatusUpdated != null) {
                                messageStatusUpdated.invoke();
                            }
                            break;
                        case 8192:
                            if (messageTextUpdated != null) {
                                messageTextUpdated.invoke();
                            }
                            break;
                        default:
                            if (locationUpdated != null) {
                                locationUpdated.invoke();
                            }
                            break;
                    }

                    entries.add(entry);
                } catch (Throwable ignored) { }
            } while (cursor.moveToNext());
            Log2.log("(HISTORY) SQLite index reading of " + entries.size() + " items took " + (TimeUtils.elapsedRealtime() - t) + " ms");
        } catch (Throwable ex) {
            Log2.logError("(HISTORY) SQLite index read failed to read entries", ex);
        } finally {
            closeCursor(cursor);
            // Sorting happens in finally, so a read that stopped part-way still returns its items
            // ordered by the item comparator.
            entries.sort(BaseHistoryItem.timeComparator());
        }

        return entries;
    }

    /**
     * With fullContent set, the identity columns id, type, incoming and ts are added; this is
     * needed for an insert. A partial set leaves those columns unchanged on update. Contact name,
     * author, crosslink id and sender, subchannel and channel user are normalized, which matches
     * how queryEntry normalizes the name and author it searches for.
     */
    private static ContentValues toContentValues(BaseHistoryItem item, boolean fullContent, ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        }

        if (fullContent) {
            values.put(ID_COLUMN, item.getHistoryId());
            values.put(TYPE_COLUMN, item.getType());
            values.put(INCOMING_COLUMN, item.isIncoming() ? 1 : 0);
            values.put(TS_COLUMN, item.getTimestamp());
        }

        values.put(READ_COLUMN, item.isRead() ? 1 : 0);
        values.put(CONTACT_NAME_COLUMN, StringUtils.normalize(item.getContactName()));
        values.put(CONTACT_TYPE_COLUMN, item.getContactType());
        values.put(CODEC_COLUMN, item.getMimeType());
        values.put(OFFSET_COLUMN, item.getPosition());
        values.put(SIZE_COLUMN, item.getSize());
        values.put(DURATION_COLUMN, item.getDuration());
        String author = null;
        String authorFullName = null;
        String crosslinkId = null;
        String crosslinkCompanyName = null;
        String crosslinkSenderName = null;
        ChannelUser u = item.getAuthor();
        // A null author leaves all five author and crosslink columns null. The crosslink values
        // are filled only when a crosslink exists. readEntries rebuilds the author from the name
        // and full name only.
        if (u != null) {
            author = u.getName();
            authorFullName = u.getFullName();
            Crosslink crosslink = u.getCrosslink();
            if (crosslink != null) {
                crosslinkId = crosslink.getUrl();
                crosslinkCompanyName = crosslink.getDisplayName();
                crosslinkSenderName = u.getCrosslinkSender();
            }
        }
        values.put(AUTHOR_COLUMN, StringUtils.normalize(author));
        values.put(AUTHOR_FULL_NAME_COLUMN, authorFullName);
        values.put(CROSSLINK_ID_COLUMN, StringUtils.normalize(crosslinkId));
        values.put(CROSSLINK_COMPANY_NAME_COLUMN, crosslinkCompanyName);
        values.put(CROSSLINK_SENDER_NAME_COLUMN, StringUtils.normalize(crosslinkSenderName));
        values.put(UUMID_COLUMN, item.getUumid());
        values.put(SUBCHANNEL_COLUMN, StringUtils.normalize(item.getSubchannel()));
        values.put(CHANNEL_USER_COLUMN, StringUtils.normalize(item.getChannelUser()));
        values.put(TEXT_COLUMN, item.getText());
        // Every keyed column is written for every item, whether or not that item's class reads it
        // back.
        for (int i = 0; i < 10; i++) {
            values.put(BaseHistoryItem.toTypeKey(i), item.getIntField(i));
        }
        for (int i = 0; i < 6; i++) {
            values.put(BaseHistoryItem.toStateKey(i), item.timeFor(i));
        }
        for (int i = 0; i < 12; i++) {
            values.put(BaseHistoryItem.toServiceKey(i), item.textFor(i));
        }
        for (int i = 0; i < 3; i++) {
            values.put(BaseHistoryItem.toDataKey(i), item.getCoordinate(i));
        }

        return values;
    }

    /**
     * A failure while closing is swallowed, so it cannot replace the result or exception of the
     * caller.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Throwable ignored) { }
    }

    private static final String TABLE_ITEMS = "items";
    private static final String INDEX_SID = "idx_sid";
    private static final String INDEX_VID = "idx_vid";
    private static final String INDEX_RSH = "idx_rsh";
    private static final String INDEX_EMG = "idx_emg";

    private static final String DB_FILE_NAME = "db";
    /**
     * This is the rollback journal SQLite keeps next to the "db" file. It is deleted together with
     * that file.
     */
    private static final String DB_JOURNAL_FILE_NAME = "db-journal";

    private static final String ID_COLUMN = "id";
    private static final String TYPE_COLUMN = "type";
    private static final String INCOMING_COLUMN = "incoming";
    private static final String TS_COLUMN = "ts";
    private static final String READ_COLUMN = "read";
    private static final String CONTACT_NAME_COLUMN = "contact_name";
    private static final String CONTACT_TYPE_COLUMN = "contact_type";
    private static final String CODEC_COLUMN = "codec";
    private static final String OFFSET_COLUMN = "offset";
    private static final String SIZE_COLUMN = "size";
    private static final String DURATION_COLUMN = "duration";
    private static final String AUTHOR_COLUMN = "author";
    private static final String AUTHOR_FULL_NAME_COLUMN = "author_full_name";
    private static final String CROSSLINK_ID_COLUMN = "crosslink_id";
    private static final String CROSSLINK_COMPANY_NAME_COLUMN = "crosslink_company_name";
    private static final String CROSSLINK_SENDER_NAME_COLUMN = "crosslink_sender_name";
    private static final String UUMID_COLUMN = "uumid";
    private static final String SUBCHANNEL_COLUMN = "subchannel";
    private static final String CHANNEL_USER_COLUMN = "channel_user";
    private static final String TEXT_COLUMN = "text";

    /**
     * The largest number of ids bound into one DELETE statement in addItems.
     */
    private static final int MAX_DELETE_BATCH = 50;

    /**
     * Null until loadItems opens the file. The public methods check it first. The schema helpers
     * do not check it, because loadItems calls them only after its own null check.
     */
    private SQLiteDatabase database;
    /**
     * Set only by deleteItem, and used as a plain prefix for the db file names.
     */
    private String basePath;
}
