/*
 * Copies a prebuilt SQLite file out of the app's assets into its database directory, then reads
 * definitions from it by row id. The constructor must run first, because it sets the static
 * DB_PATH that createDatabase and callers read. The caller then opens the copied file into the
 * public database field before calling getDefinitions. onCreate and onUpgrade are empty, so the
 * schema comes only from the copied file.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// The dictionary database ships in assets. Table tablename holds one row per word, in the order
// of wordList: column id is the word's position there, n and c its N and C definitions as HTML
// ("" where that dictionary has no entry).
public class DictionaryDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "dictionary.db";
    /**
     * Static, and overwritten by every constructor call; tests open the database straight from
     * this path.
     */
    public static String DB_PATH;
    /**
     * Nothing here opens it, and getDefinitions uses it without a check, so it must be assigned
     * first.
     */
    public SQLiteDatabase database;
    private final Context context;

    public DictionaryDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getPath();
    }

    // Copies the database from assets on the first start; a copy already in place is kept.
    public void createDatabase() throws IOException {
        File file = new File(DB_PATH);
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist before the first database is opened.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, and the > 0 test also stops on a zero-length
        // read.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Item 0 is the N definition of the word with this id, item 1 the C definition.
    public ArrayList<String> getDefinitions(int id) {
        ArrayList<String> definitions = new ArrayList<String>();
        Cursor cursor = database.rawQuery("SELECT n, c FROM tablename WHERE id = ?",
                new String[]{String.valueOf(id)});
        // An id with no row leaves the list empty rather than holding two items.
        if (cursor.moveToFirst()) {
            definitions.add(cursor.getString(0));
            definitions.add(cursor.getString(1));
        }
        cursor.close();
        return definitions;
    }
}
