/*
 * Stores feed stories in SQLite: Table_Hindi rows are keyed by guid and dated by postdate,
 * Table_Barrel rows by recentstory_StoryId and recentstory_PublishDate, and Rate_Us and
 * Table_FirstLogin are small side tables. getInstance hands out one shared helper. Each query
 * method first calls getWritableDatabase and keeps the handle in the static db, which close()
 * closes. Methods returning a Cursor leave it open for the caller to close. Single-value lookups
 * close their cursor and return the text "no record found" (null or 0 where noted) when no row
 * matches. The 300-story date lookups and the date deletes together trim a table to its newest
 * rows.
 */
package in.co.brabevan.tamil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Database file name and schema version 22. Raising the version runs onUpgrade, which
        // drops every table and loses every stored row.
        super(context, "atheviralshots.db", null, 22);
    }

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static DatabaseHelper mInstance = null;
    /**
     * Static, so shared by every helper object; it holds the handle from the most recent query
     * method, and close() uses it.
     */
    static SQLiteDatabase db;

    /**
     * The context is read only on the first call; later calls return the existing helper whatever
     * context they pass.
     */
    public static DatabaseHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Returns the new row id, or -1 if the insert fails. key_id is the null-column hack: if values
     * is empty, that column gets a NULL, since an insert naming no columns is not valid SQL.
     */
    public long InsertData(String tableName, ContentValues values, String key_id) {
        db = this.getWritableDatabase();
        return db.insert(tableName, key_id, values);
    }

    /**
     * The cursor always has one row, and its single column is NULL when the table is empty.
     */
    public Cursor MaxBarrelTableInfo() {

        db = this.getWritableDatabase();
        return db.rawQuery("select MAX(id) from Table_Barrel", null);
    }

    /**
     * Returns the number of rows changed; a null whereClause updates every row.
     */
    public long UpdateData(String tableName, ContentValues values,
                           String whereClause, String[] whereArgs) {
        db = this.getWritableDatabase();
        return db.update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public void close() {
        // Only the handle stored by the query methods is closed; before any of them has run, db is
        // null and nothing happens.
        if (db != null) {
            db.close();
        }

    }

    public Cursor getAllHindiTableInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Hindi", null);

    }

    /**
     * date(postdate) orders by calendar day, and id DESC puts the latest-inserted row first within
     * a day. date() gives NULL for text SQLite cannot read as a date, and NULLs sort last in a
     * descending order.
     */
    public Cursor getAllHindiTableData() {
        db = this.getWritableDatabase();
        String query = "SELECT * FROM Table_Hindi ORDER BY date(postdate) DESC, id DESC";
        return db.rawQuery(query, null);

    }

    /**
     * recentstory_PublishDate is VARCHAR, so rows sort as text. This matches time order only for
     * formats whose fields run from largest to smallest, such as year-month-day.
     */
    public Cursor getAllBarrelTableInfo_DESC() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Barrel ORDER BY recentstory_PublishDate DESC", null);
    }

    /**
     * Only liked rows, where recentstory_LikeStatus is 1, newest first.
     */
    public Cursor getAllBarrelTableInfo_DESC_With_Like() {
        db = this.getWritableDatabase();
        String query = "select * from Table_Barrel where recentstory_LikeStatus =1 ORDER BY recentstory_PublishDate DESC";
        return db.rawQuery(query, null);
    }

    public Cursor getAllHindiLanguageTableInfo() {

        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Hindi", null);

    }

    public Cursor getAllHindiLanguageTableInfo_DESC() {

        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Hindi ORDER BY postdate DESC", null);

    }

    public Cursor getBarrelData_Having_Like() {
        db = this.getWritableDatabase();
        String query = "select * from Table_Barrel where recentstory_LikeStatus =1";
        return db.rawQuery(query, null);
    }

    /**
     * Deletes every row whose id is below Id and returns the count removed; with Id 10, ids 1 to 9
     * go and 10 upward stay.
     */
    public int getBarrelDeleteColumnData(int Id) {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("DELETE FROM Table_Barrel where id < " + Id);
        return statement.executeUpdateDelete();
    }

    /**
     * An aggregate query always yields one row; the long result is cast to int.
     */
    public int getBarrelMaxColumnData() {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT MAX(id) FROM Table_Barrel");
        return (int) statement.simpleQueryForLong();
    }

    public int getBarrelMinColumnData() {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT MIN(id) FROM Table_Barrel");
        return (int) statement.simpleQueryForLong();
    }

    /**
     * Counts the rows with this story id whose recentstory_UnreadStatus is not NULL, since COUNT
     * of a column skips NULLs; 0 means no such row.
     */
    public int getBarrelMinColumnData(String storyId) {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT COUNT(recentstory_UnreadStatus) FROM Table_Barrel"
                + " where recentstory_StoryId= ?");
        statement.bindString(1, String.valueOf(storyId));
        return (int) statement.simpleQueryForLong();
    }

    public Cursor getBarrelTableCountInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Barrel", null);
    }

    /**
     * A cursor holding the row with this id, or no rows.
     */
    public Cursor getBarrelTableInfo(int id) {

        db = this.getWritableDatabase();
        String query = "select * from Table_Barrel where id=" + id;
        return db.rawQuery(query, null);
    }

    /**
     * Returns the number of rows, not the largest id; after deletions the two differ.
     */
    public int getBarrelTableMaxRowId() {
        db = this.getWritableDatabase();
        String sselect = "SELECT count(*) FROM Table_Barrel";
        SQLiteStatement stmt1 = db.compileStatement(sselect);
        return (int) stmt1.simpleQueryForLong();
    }

    /**
     * Deletes rows whose publish date compares lower as text than publishDate and returns how many
     * were removed.
     */
    public int getBarrel_300DeleteColumnData(String publishDate) {

        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("DELETE FROM Table_Barrel where recentstory_PublishDate < ?");
        statement.bindString(1, String.valueOf(publishDate));
        return statement.executeUpdateDelete();
    }

    /**
     * Story id of the row with the latest publish date, or null when the table is empty.
     */
    public String getEng_1stStoryId() {
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Table_Barrel ORDER BY recentstory_PublishDate DESC", null);
        String str = null;
        if (cursor.moveToFirst()) {

            str = cursor.getString(cursor.getColumnIndex("recentstory_StoryId"));
        }
        cursor.close();
        return str;
    }

    /**
     * The earliest publish date, taken from the first row in ascending text order. Callers must
     * test for the "no record found" text rather than null.
     */
    public String getEnglishLastPublishDate() {

        db = this.getWritableDatabase();
        String publishDate = "no record found";
        Cursor cursor = db.rawQuery("select recentstory_PublishDate from Table_Barrel  ORDER BY recentstory_PublishDate ASC", null);
        if (cursor.moveToFirst()) {

            publishDate = cursor.getString(cursor.getColumnIndex("recentstory_PublishDate"));

        }
        cursor.close();
        return publishDate;
    }

    /**
     * The same lookup in descending order, giving the latest publish date.
     */
    public String getEnglishRecentPublishDate() {

        db = this.getWritableDatabase();
        String publishDate = "no record found";
        Cursor cursor = db.rawQuery("select recentstory_PublishDate from Table_Barrel ORDER BY recentstory_PublishDate DESC", null);
        if (cursor.moveToFirst()) {

            publishDate = cursor.getString(cursor.getColumnIndex("recentstory_PublishDate"));

        }
        cursor.close();
        return publishDate;
    }

    /**
     * getString on an INTEGER column returns its digits as text, e.g. "0". If several rows share
     * the story id, only the first row the query yields is read.
     */
    public String getEnglishUnreadStatus(String storyId) {
        db = this.getWritableDatabase();
        String unreadStatus = "no record found";
        String query = "select recentstory_UnreadStatus from Table_Barrel where recentstory_StoryId= ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {

            unreadStatus = cursor.getString(cursor.getColumnIndex("recentstory_UnreadStatus"));
        }
        cursor.close();
        return unreadStatus;
    }

    /**
     * Cursor over the rows whose unread status is 0; its count is the number of such rows.
     */
    public Cursor getEnglishUnreadStatusCount() {
        db = this.getWritableDatabase();
        String sselect = "select * from Table_Barrel where recentstory_UnreadStatus = 0";
        return db.rawQuery(sselect, null);
    }

    /**
     * limit 300,1 skips the 300 newest rows and returns the 301st, so with 300 rows or fewer the
     * result is "no record found". Passed to getBarrel_300DeleteColumnData, it removes only rows
     * strictly older than that date: with 305 rows of distinct dates, the 4 oldest go and 301
     * remain.
     */
    public String getEnglish_300story_PublishDate() {
        db = this.getWritableDatabase();
        String queryResult = "no record found";
        Cursor cursor = db.rawQuery("select recentstory_PublishDate from Table_Barrel  ORDER BY recentstory_PublishDate DESC limit 300,1", null);
        if (cursor.moveToFirst()) {

            queryResult = cursor.getString(cursor.getColumnIndex("recentstory_PublishDate"));

        }
        cursor.close();
        return queryResult;
    }

    /**
     * Reads recentstory_NewStoryStatus the same way, as text.
     */
    public String getEnglish_newStoryStatus(String storyId) {

        db = this.getWritableDatabase();
        String newStoryStatus = "no record found";
        String query = "select recentstory_NewStoryStatus from Table_Barrel where recentstory_StoryId= ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {

            newStoryStatus = cursor.getString(cursor.getColumnIndex("recentstory_NewStoryStatus"));
        }
        cursor.close();
        return newStoryStatus;
    }

    /**
     * Rows whose new-story status is 0.
     */
    public Cursor getEnglish_newStoryStatusCount() {

        db = this.getWritableDatabase();
        String query = "select * from Table_Barrel where recentstory_NewStoryStatus = 0";
        return db.rawQuery(query, null);

    }

    /**
     * Like status as text; the liked-rows queries above treat 1 as liked.
     */
    public String getEnglish_storyLike(String storyId) {

        db = this.getWritableDatabase();
        String like = "no record found";
        String query = "select recentstory_LikeStatus from Table_Barrel where recentstory_StoryId= ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {

            like = cursor.getString(cursor.getColumnIndex("recentstory_LikeStatus"));
        }
        cursor.close();
        return like;
    }

    /**
     * All rows of Table_FirstLogin, which has only an id column.
     */
    public Cursor getFirstLoginInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_FirstLogin", null);
    }

    /**
     * The first-login row with this id, as an open cursor.
     */
    public Cursor getFirstLoginInfoLastDetails(int rawId) {

        db = this.getWritableDatabase();
        String query = "select * from Table_FirstLogin where id=" + rawId;
        return db.rawQuery(query, null);

    }

    /**
     * The same id-threshold delete as getBarrelDeleteColumnData, applied to Table_Hindi.
     */
    public int getHindiLanguageDeleteColumnData(int Id) {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("DELETE FROM Table_Hindi where id<" + Id);
        return statement.executeUpdateDelete();
    }

    /**
     * Largest guid among rows with news_from 1; source is fixed at 1 here and in
     * getHindi_1stDataGuid.
     */
    public int getHindiLanguageMaxColumnData() {
        int source = 1;
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT MAX(guid) FROM Table_Hindi WHERE news_from = " + source);
        return (int) statement.simpleQueryForLong();
    }

    /**
     * Smallest id in Table_Hindi; the result is cast to int.
     */
    public int getHindiLanguageMinColumnData() {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT MIN(id) FROM Table_Hindi");
        return (int) statement.simpleQueryForLong();
    }

    /**
     * Serves as an existence check: returns the guid as text when a row has it, else "no record
     * found".
     */
    public String getHindiLanguageStoryId(String storyId) {
        db = this.getWritableDatabase();
        String sStory_id = "no record found";
        String query = "select guid  from  Table_Hindi where guid= ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {
            sStory_id = cursor.getString(cursor.getColumnIndex("guid"));
        }
        cursor.close();
        return sStory_id;
    }

    /**
     * id is INTEGER PRIMARY KEY, so ROWID here equals id. The guid column's INTEGER affinity turns
     * the quoted number back into an integer before comparing. With no matching guid,
     * simpleQueryForLong throws SQLiteDoneException instead of returning a value.
     */
    public int getHindiLanguageStoryPosition(int storyId) {
        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("SELECT ROWID FROM Table_Hindi where guid = '"
                + storyId + "'");
        return (int) statement.simpleQueryForLong();
    }

    public Cursor getHindiLanguageTableCountInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Table_Hindi", null);
    }

    public Cursor getHindiLanguageTableInfo(int id) {

        db = this.getWritableDatabase();
        String query = "select * from Table_Hindi where id=" + id;
        return db.rawQuery(query, null);
    }

    /**
     * Row count of Table_Hindi, not its largest id.
     */
    public int getHindiLanguageTableMaxRowId() {
        db = this.getWritableDatabase();
        String sselect = "SELECT count(*) FROM Table_Hindi";
        SQLiteStatement stmt1 = db.compileStatement(sselect);
        return (int) stmt1.simpleQueryForLong();
    }

    /**
     * Earliest postdate in text order, or "no record found".
     */
    public String getHindiLastPublishDate() {

        db = this.getWritableDatabase();
        String publishDate = "no record found";
        Cursor cursor = db.rawQuery("select postdate from Table_Hindi ORDER BY postdate ASC", null);
        if (cursor.moveToFirst()) {

            publishDate = cursor.getString(cursor.getColumnIndex("postdate"));

        }
        cursor.close();
        return publishDate;
    }

    /**
     * Latest postdate in text order, or "no record found".
     */
    public String getHindiRecentPublishDate() {

        db = this.getWritableDatabase();
        String publishDate = "no record found";
        Cursor cursor = db.rawQuery("select postdate from Table_Hindi ORDER BY postdate DESC", null);
        if (cursor.moveToFirst()) {

            publishDate = cursor.getString(cursor.getColumnIndex("postdate"));

        }
        cursor.close();
        return publishDate;
    }

    /**
     * Deletes rows whose postdate sorts as text below publishDate. It pairs with
     * getHindi_300story_PublishDate the way the Table_Barrel pair does.
     */
    public int getHindiTable_300DeleteColumnData(String publishDate) {

        db = this.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("DELETE FROM Table_Hindi where postdate < ?");
        statement.bindString(1, String.valueOf(publishDate));
        return statement.executeUpdateDelete();
    }

    /**
     * The readed column for this guid, as text.
     */
    public String getHindiUnreadStatus(String storyId) {
        db = this.getWritableDatabase();
        String status = "no record found";
        String query = "select readed  from  Table_Hindi where guid= ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {

            status = cursor.getString(cursor.getColumnIndex("readed"));
        }
        cursor.close();
        return status;
    }

    public Cursor getHindiUnreadStatusCount() {
        db = this.getWritableDatabase();
        String query = "select * from Table_Hindi where readed = 0";
        return db.rawQuery(query, null);
    }

    /**
     * Guid of the row with the latest postdate, or null when the table is empty.
     */
    public String getHindi_1stStoryId() {
        db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Table_Hindi ORDER BY postdate DESC", null);
        String str = null;
        if (cursor.moveToFirst()) {

            str = cursor.getString(cursor.getColumnIndex("guid"));
        }
        cursor.close();
        return str;
    }

    /**
     * Postdate of the 301st newest row, or "no record found" when there are 300 rows or fewer.
     */
    public String getHindi_300story_PublishDate() {
        db = this.getWritableDatabase();
        String result = "no record found";
        Cursor cursor = db.rawQuery("select postdate from Table_Hindi ORDER BY postdate DESC limit 300,1", null);

        if (cursor.moveToFirst()) {

            result = cursor.getString(cursor.getColumnIndex("postdate"));
        }
        cursor.close();
        return result;
    }

    public String getHindi_newStoryStatus(String storyId) {

        db = this.getWritableDatabase();
        String newStoryStatus = "no record found";
        String query = "select hindi_NewStoryStatus  from  Table_Hindi where guid= ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(storyId)});
        if (cursor.moveToFirst()) {

            newStoryStatus = cursor.getString(cursor.getColumnIndex("hindi_NewStoryStatus"));
        }
        cursor.close();
        return newStoryStatus;
    }

    /**
     * Rows whose hindi_NewStoryStatus is 0.
     */
    public Cursor getHindi_newStoryStatusCount() {
        db = this.getWritableDatabase();
        String query = "select * from Table_Hindi where hindi_NewStoryStatus = 0";
        return db.rawQuery(query, null);
    }

    /**
     * One-row cursor whose value is NULL on an empty table; it runs the same query as
     * MaxBarrelTableInfo.
     */
    public Cursor getMaxIdBarrelTableCountInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("SELECT MAX(id) FROM Table_Barrel", null);
    }

    /**
     * The same one-row MAX(id) cursor for Table_Hindi.
     */
    public Cursor getMaxIdHindiLanguageTableCountInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("SELECT MAX(id) FROM Table_Hindi", null);
    }

    /**
     * Existence check on Table_Barrel: returns the story id when a row has it.
     */
    public String getStoryId(String string) {

        db = this.getWritableDatabase();

        String s = "no record found";
        String query = "select recentstory_StoryId  from  Table_Barrel where recentstory_StoryId= ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(string)});
        if (cursor.moveToFirst()) {

            s = cursor.getString(cursor.getColumnIndex("recentstory_StoryId"));
        }
        cursor.close();
        return s;

    }

    /**
     * Both sides go through date(), so the test is by calendar day, and a row dated on the given
     * day itself is not returned. Rows come largest guid first.
     */
    public Cursor getHindiDataToDelete(String date){

        db = this.getWritableDatabase();
        String query = "SELECT guid, postdate FROM Table_Hindi"
                +" WHERE date(postdate) < date(?)"
                +" ORDER BY guid DESC";

        return db.rawQuery(query, new String[]{String.valueOf(date)});
    }

    /**
     * Removes every row with this guid, so all duplicates of one story go together.
     */
    public void deleteHindiData(int guid){
        db = this.getWritableDatabase();
        String query = "DELETE FROM Table_Hindi where guid = '"+guid+"'";
        db.execSQL(query);
    }

    /**
     * Postdate of the row with the smallest guid, or null rather than the text sentinel when the
     * table is empty.
     */
    public String getHindi_1stDataDate(){

        db = this.getWritableDatabase();
        String date = null;

        String query = "select * from Table_Hindi ORDER BY guid ASC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {

            date = cursor.getString(cursor.getColumnIndex("postdate"));
        }
        cursor.close();
        return date;
    }
    /**
     * Smallest guid among rows with news_from 1, or 0 when there is none.
     */
    public int getHindi_1stDataGuid(){

        db = this.getWritableDatabase();
        int guid = 0;
        int source = 1;
        String query = "select * from Table_Hindi"
                +" WHERE news_from = "+source+" ORDER BY guid ASC";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {

            guid = cursor.getInt(cursor.getColumnIndex("guid"));
        }
        cursor.close();
        return guid;
    }

    /**
     * SQLiteOpenHelper runs this when the database file does not yet exist. AUTOINCREMENT keeps
     * ids from being reused after deletes, so the id-threshold deletes never hit rows added later.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE Table_Hindi(id INTEGER PRIMARY KEY  AUTOINCREMENT, guid INTEGER, title VARCHAR, description VARCHAR, author VARCHAR, postdate VARCHAR, imgurl VARCHAR, readed INTEGER, source_title VARCHAR, source_link VARCHAR, news_from INTEGER, hindi_NewStoryStatus INTEGER)");
        db.execSQL("CREATE TABLE Rate_Us(id INTEGER PRIMARY KEY AUTOINCREMENT, rated Text)");
        db.execSQL("CREATE TABLE Table_Barrel(id INTEGER PRIMARY KEY AUTOINCREMENT, recentstory_StoryId VARCHAR, recentstory_PublishDate VARCHAR, recentstory_UnreadStatus INTEGER, recentstory_NewStoryStatus INTEGER, recentstory_LikeStatus INTEGER)");
        db.execSQL("CREATE TABLE Table_FirstLogin(id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    /**
     * Opens the database ahead of any query, creating or upgrading it on first use.
     */
    public void open() {
        db = this.getWritableDatabase();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Tables are dropped before onCreate because its CREATE TABLE statements have no IF NOT
        // EXISTS and would fail on a table that still exists.
        db.execSQL("DROP TABLE IF EXISTS Table_Hindi");
        db.execSQL("DROP TABLE IF EXISTS Rate_Us");
        db.execSQL("DROP TABLE IF EXISTS Table_Barrel");
        db.execSQL("DROP TABLE IF EXISTS Table_FirstLogin");
        // Create tables again
        onCreate(db);

    }

    /**
     * All Rate_Us rows as an open cursor.
     */
    public Cursor getDefaultRateUsInfo() {
        db = this.getWritableDatabase();
        return db.rawQuery("select * from Rate_Us", null);
    }

}
