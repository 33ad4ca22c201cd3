/*
 * Tests the annotation-based SQLite mapping through a test subclass of SqliteDatabaseFacade that
 * registers two bean classes: Song, mapped to two tables, and Tag, whose rows point back to a Song
 * by songId. Each test opens a fresh facade on its own database file under Robolectric, writes
 * beans, then reads them back with example-based queries, so each assertion depends on the earlier
 * writes in the same method. The download and proxy tests also use the nested Facade as their
 * database.
 */
package com.huawei.softclient.common.database.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The annotation mapping on android.database.sqlite: tables from beans, insert, query, update and
 * delete by example, the upgrade that keeps rows, and cascades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqliteDatabaseFacadeTest
{
    /**
     * One class, two table names: the tests show that the first is used unless the second is
     * named, as in insert(..., "t_song_recent").
     */
    @Table(name = {"t_song", "t_song_recent"})
    public static class Song
    {
        // Text primary key; the first test shows that a null value here is filled with a generated
        // id on insert.
        @PrimaryKey
        String songId;

        @Column
        String name;

        @Column
        Integer plays;

        @Column
        boolean liked;

        @Column
        String owner;

        // This field has no @Column, so it is not a stored column; the cascade calls fill it from
        // Tag rows whose songId matches.
        List<Tag> tags;
    }

    @Table(name = "t_tag")
    public static class Tag
    {
        @PrimaryKey
        Integer tagId;

        /**
         * Holds the parent Song's key; insertCascade writes it into the tag before storing it.
         */
        @Column
        String songId;

        @Column
        String label;
    }

    /** A facade as the application's: its classes get tables, upgrades keep the rows. */
    public static class Facade extends SqliteDatabaseFacade implements ISQLiteDBAutoUpgradeAdapter
    {
        /**
         * The second test opens an existing version-1 file at version 2, so the upgrade runs on
         * construction.
         */
        public Facade(Context context, String name, int version)
        {
            super(context, name, null, version);
        }

        @Override
        protected Class<?>[] supportedORMappingClasses()
        {
            // Only the classes listed here get tables; this is why t_tag appears even in an old
            // file that never had it.
            return new Class<?>[] {Song.class, Tag.class};
        }
    }

    /**
     * Leaves songId null, so the insert path that assigns a key is exercised, and leaves liked
     * false.
     */
    private static Song song(String name, Integer plays, String owner)
    {
        Song song = new Song();
        song.name = name;
        song.plays = plays;
        song.owner = owner;
        return song;
    }

    @Test
    public void storesFindsUpdatesAndDeletesByExample()
    {
        Facade facade = new Facade(RuntimeEnvironment.getApplication(), "orm.db", 1);
        Song first = song("Blue", 3, "ann");
        assertTrue(facade.insert(first) > 0);
        // a null text key is given a unique id
        assertNotNull(first.songId);
        // After this array insert, ann owns Blue and Red and bob owns Green.
        facade.insert(new Object[] {song("Red", 7, "ann"), song("Green", 1, "bob")});

        Song example = new Song();
        example.owner = "ann";
        // Only the fields set on the example become conditions, so owner = ann matches Blue and
        // Red, and an empty Song later matches every row.
        assertEquals(2, facade.query(example, Song.class).length);
        assertEquals("Blue", facade.queryByPk(Song.class, first.songId).name);

        // the extra where part and its values join the example; the order comes with them
        QueryAidParameter aid = new QueryAidParameter();
        aid.setExtraWherePart("(plays > ?)");
        aid.setExtraArgValues(new String[] {"2"});
        aid.setOrderBy("plays desc");
        // With plays > 2 added to owner = ann, Blue (3) and Red (7) both qualify, and descending
        // plays puts Red first.
        Song[] played = facade.query(false, example, Song.class, null, aid);
        assertEquals(2, played.length);
        assertEquals("Red", played[0].name);

        // update by example sets only the fields given
        Song change = new Song();
        change.liked = true;
        // Both of ann's rows change; the check on Blue's plays below shows that fields left null
        // in change were not overwritten.
        assertEquals(2, facade.update(change, example));
        Song blue = facade.queryByPk(Song.class, first.songId);
        assertTrue(blue.liked);
        assertEquals(Integer.valueOf(3), blue.plays);

        // a value that would be SQL stays a value
        Song evil = new Song();
        evil.owner = "x' OR '1'='1";
        // The quoted text is bound as a value, so no owner equals it and nothing is deleted.
        assertEquals(0, facade.delete(evil, Song.class));
        // Removes Blue and Red, leaving only bob's Green, which the empty example then finds.
        assertEquals(2, facade.delete(example, Song.class));
        assertEquals(1, facade.query(new Song(), Song.class).length);

        // the class's other table is used when named
        assertTrue(facade.insert(song("Old", 0, "ann"), "t_song_recent") > 0);
        // The row went only to the named table: a query naming t_song_recent sees one row, and the
        // default table still holds just Green.
        assertEquals(1, facade.query(new Song(), Song.class, "t_song_recent", facade.getReadableDatabase()).length);
        assertEquals(1, facade.query(new Song(), Song.class).length);
        facade.close();
    }

    @Test
    public void upgradeAddsMissingColumnsAndKeepsRows()
    {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a version-1 file by hand with only two of Song's columns and no t_tag, so the
        // facade at version 2 has something to upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE t_song (songId TEXT PRIMARY KEY, name TEXT)");
        old.execSQL("INSERT INTO t_song (songId, name) VALUES ('s1', 'Kept')");
        old.setVersion(1);
        old.close();

        Facade facade = new Facade(context, "old.db", 2);
        Song kept = facade.queryByPk(Song.class, "s1");
        assertEquals("Kept", kept.name);
        // owner is one of the columns added by the upgrade, so the old row has null there.
        assertNull(kept.owner);

        Song change = new Song();
        change.songId = "s1";
        change.owner = "ann";
        // Writing through the new column proves it exists in the table, and not only in the bean.
        assertEquals(1, facade.updateByPk(change));
        assertEquals("ann", facade.queryByPk(Song.class, "s1").owner);
        // the tables missing in the old file are made
        Cursor cursor = facade.rawQuery("SELECT count(*) FROM t_tag", null);
        // rawQuery would fail on a table that does not exist, so reaching a first row shows t_tag
        // was created.
        assertTrue(cursor.moveToFirst());
        cursor.close();
        facade.close();
    }

    @Test
    public void cascadeLoadsMappedChildrenByParentKey()
    {
        Facade facade = new Facade(RuntimeEnvironment.getApplication(), "cascade.db", 1);
        Song song = song("Blue", 1, "ann");
        song.songId = "s1";
        Tag rock = new Tag();
        rock.label = "rock";
        song.tags = Arrays.asList(rock);
        // The Class array names the child types to store with their parents; Red has no tags, so
        // rock is the only child inserted.
        facade.insertCascade(new Object[] {song, song("Red", 2, "bob")}, new Class<?>[] {Tag.class});
        // the child took its parent's key
        assertEquals("s1", rock.songId);

        Song example = new Song();
        example.owner = "ann";
        // The field name tags selects which list to fill; the example still limits the parents to
        // ann's song.
        Song[] songs = facade.queryByConditionCascade(Song.class, example, new String[] {"tags"});
        assertEquals(1, songs.length);
        assertEquals("rock", songs[0].tags.get(0).label);

        // with a table map, a child class missing from it is not loaded
        Map<Class<?>, String> tables = new HashMap<Class<?>, String>();
        tables.put(Song.class, "t_song");
        // The map gives a table only for Song, so Tag children are skipped and tags stays null.
        assertNull(facade.queryByConditionCascade(Song.class, example, new String[] {"tags"}, tables)[0].tags);
        facade.close();
    }
}
