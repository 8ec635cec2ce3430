/*
 * Checks DictionaryDbHelper against the bundled database. The first createDatabase copies the
 * file, a lookup by id returns the N and C columns, and a second copy attempt leaves an existing
 * file untouched.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDbHelperTest {
    @Test
    public void copiesTheDatabaseOnceAndReadsDefinitionsById() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DictionaryDbHelper helper = new DictionaryDbHelper(context);
        helper.createDatabase();
        // createDatabase only copies the file, so the test opens it read-only itself.
        helper.database = SQLiteDatabase.openDatabase(DictionaryDbHelper.DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        // Row 14 is moon, which has a C entry but an empty N column.
        assertEquals(Arrays.asList("", "<i>moon</i><div dir=\"rtl\">ماه</div>"), helper.getDefinitions(14));
        helper.database.close();

        // Marker bytes in place of the database show whether a later call copies again.
        Files.write(Paths.get(DictionaryDbHelper.DB_PATH), "kept".getBytes());
        new DictionaryDbHelper(context).createDatabase();
        assertEquals("kept", new String(Files.readAllBytes(Paths.get(DictionaryDbHelper.DB_PATH))));
    }
}
