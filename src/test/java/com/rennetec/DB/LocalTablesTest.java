/*
 * Checks the three local SQLite helpers against Robolectric's application context: the signed-in
 * user table, the notification list and the contact counter row. Each test builds its own helper
 * and reads back what it wrote.
 */
package com.rennetec.DB;

import android.content.Context;
import android.database.Cursor;

import com.rennetec.Poso.NotificationDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginTableHoldsTheSignedInUserUntilLogOut() {
        DBHandler db = new DBHandler(context);
        assertTrue(db.insertData("42", "recruiter"));
        Cursor c = db.getData();
        assertTrue(c.moveToLast());
        // Column 0 holds the user id and column 1 the type; moveToLast reads the last row.
        assertEquals("42", c.getString(0));
        assertEquals("recruiter", c.getString(1));
        db.delete();
        // delete empties the table, so a fresh cursor has no first row.
        assertFalse(db.getData().moveToFirst());
    }

    @Test
    public void notificationsListNewestFirstAndDeleteOne() {
        NotificationHandler db = new NotificationHandler(context);
        db.insertData("first");
        db.insertData("second");
        List<NotificationDataModel> all = db.getdata();
        assertEquals(2, all.size());
        assertEquals("second", all.get(0).getName());
        // Ids come back as strings but delete takes an int; removing the newest entry leaves only
        // "first".
        db.delete(Integer.parseInt(all.get(0).getId()));
        all = db.getdata();
        assertEquals(1, all.size());
        assertEquals("first", all.get(0).getName());
    }

    @Test
    public void contactCounterIsUpdatedInPlace() {
        PremDBHandler db = new PremDBHandler(context);
        assertTrue(db.insertData(1));
        db.updateCounter(4);
        Cursor c = db.getData();
        // One row after updateCounter shows the counter was changed in place, not added as a
        // second row.
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals(4, c.getInt(c.getColumnIndexOrThrow(PremDBHandler.Count)));
    }
}
