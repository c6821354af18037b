/*
 * Implements the database declared above. createOpenHelper builds a SQLite open helper whose
 * delegate creates or drops the country_currency table and a one-row bookkeeping table, checks the
 * on-disk table after a migration, and passes open and create events on to any registered
 * callbacks. The invalidation tracker watches country_currency so observers can react to writes.
 * The DAO is built lazily on first request and then shared, using a volatile field with
 * double-checked locking.
 */
package com.dalnotro.currencyexchange.persistent;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dalnotro.currencyexchange.data.CountryCurrencyDao;
import com.dalnotro.currencyexchange.data.CountryCurrencyDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO published inside the synchronized block is fully visible to threads that
   * read it on the lock-free path.
   */
  private volatile CountryCurrencyDao _countryCurrencyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 1 and the two hash arguments after it describe the schema the helper
    // expects to find on disk.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `country_currency`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The composite primary key allows one row per ordered pair, so (A, B) and (B, A) are
        // separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `country_currency` (`first_country` TEXT NOT NULL, `second_country` TEXT NOT NULL, `currency` REAL NOT NULL, `update_timestamp` INTEGER NOT NULL, PRIMARY KEY(`first_country`, `second_country`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row, so running this again overwrites
        // the stored hash rather than adding another row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"46f2d69dead0ab19dc4b6cd243335ed4\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker initialised before the callbacks run, so
        // callbacks already see an opened database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = AppDatabase_Impl.this.mCallbacks.size(); i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // The last argument is the column's primary key position: 1 and 2 give the key order, and
        // 0 marks a non-key column.
        final HashMap<String, TableInfo.Column> _columnsCountryCurrency = new HashMap<String, TableInfo.Column>(4);
        _columnsCountryCurrency.put("first_country", new TableInfo.Column("first_country", "TEXT", true, 1));
        _columnsCountryCurrency.put("second_country", new TableInfo.Column("second_country", "TEXT", true, 2));
        _columnsCountryCurrency.put("currency", new TableInfo.Column("currency", "REAL", true, 0));
        _columnsCountryCurrency.put("update_timestamp", new TableInfo.Column("update_timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryCurrency = new TableInfo("country_currency", _columnsCountryCurrency, _foreignKeysCountryCurrency, _indicesCountryCurrency);
        // The expected description is compared with the table actually on disk. Any difference in
        // columns, types, nullability, key order, foreign keys or indices throws, and the message
        // shows both.
        final TableInfo _existingCountryCurrency = TableInfo.read(db, "country_currency");
        if (! _infoCountryCurrency.equals(_existingCountryCurrency)) {
          throw new IllegalStateException("Migration didn't properly handle country_currency(com.dalnotro.currencyexchange.model.CountryCurrency).\n"
                  + " Expected:\n" + _infoCountryCurrency + "\n"
                  + " Found:\n" + _existingCountryCurrency);
        }
      }
    }, "46f2d69dead0ab19dc4b6cd243335ed4", "e25b7acc6de293537bab591ae40cc65c");
    // The helper opens the file named in the configuration, and its open, create and migration
    // events go through the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listing country_currency here is what lets observers of that table be notified after writes.
    return new InvalidationTracker(this, "country_currency");
  }

  /**
   * Required by Room 1.1's RoomDatabase: empties the one table in a transaction.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, because the delete below blocks on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached.
      // If the delete throws, the table is left unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `country_currency`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CountryCurrencyDao countryCurrencyDao() {
    // Fast path without the lock once the DAO exists. The second null check inside the lock stops
    // two racing threads from each building an instance.
    if (_countryCurrencyDao != null) {
      return _countryCurrencyDao;
    } else {
      synchronized(this) {
        if(_countryCurrencyDao == null) {
          _countryCurrencyDao = new CountryCurrencyDaoImpl(this);
        }
        return _countryCurrencyDao;
      }
    }
  }
}
