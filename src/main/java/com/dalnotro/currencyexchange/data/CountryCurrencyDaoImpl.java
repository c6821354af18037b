/*
 * Reads and writes country_currency rows through Room, converting each Currency to and from its
 * stored text with one shared CountryConverter. insertAll writes a whole list inside one
 * transaction using an insert-or-replace statement. observeByFirstCountry binds the base currency
 * into a pooled query and returns an Observable that runs the query on subscription and maps each
 * cursor row back into a CountryCurrency. The constructor builds the statement helpers once, and
 * they all use the database passed in.
 */
package com.dalnotro.currencyexchange.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dalnotro.currencyexchange.persistent.CountryConverter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CountryCurrencyDaoImpl implements CountryCurrencyDao {
    private final RoomDatabase __db;
    /**
     * Builds and binds the insert statement for each entity that insertAll passes in.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCountryCurrency;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCountryCurrency;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Converts Currency to stored text on writes and back on reads; the same instance serves every
     * statement here.
     */
    private final CountryConverter __countryConverter = new CountryConverter();
    public CountryCurrencyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountryCurrency = new EntityInsertionAdapter<CountryCurrency>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with the table's unique constraints is
                // overwritten instead of making the insert fail. Re-saving a list therefore
                // updates existing rows.
                return "INSERT OR REPLACE INTO `country_currency`(`first_country`,`second_country`,`currency`,`update_timestamp`) VALUES (?,?,?,?)";
            }

            // The bind indices 1 to 4 follow the column order in the INSERT text above. If the two
            // are reordered without each other, values land in the wrong columns.
            @Override
            public void bind(SupportSQLiteStatement stmt, CountryCurrency value) {
                final String _tmp;
                _tmp = __countryConverter.toCountryName(value.getFirstCountry());
                // If the converter returns null, SQL NULL is stored instead of calling bindString
                // with null.
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __countryConverter.toCountryName(value.getSecondCountry());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
                stmt.bindDouble(3, value.getCurrency());
                stmt.bindLong(4, value.getUpdateTimestamp());
            }
        };
        // Delete statement keyed only by the two country columns; its binding mirrors the first
        // two slots of the insert.
        this.__deletionAdapterOfCountryCurrency = new EntityDeletionOrUpdateAdapter<CountryCurrency>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `country_currency` WHERE `first_country` = ? AND `second_country` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountryCurrency value) {
                final String _tmp;
                _tmp = __countryConverter.toCountryName(value.getFirstCountry());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __countryConverter.toCountryName(value.getSecondCountry());
                if (_tmp_1 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp_1);
                }
            }
        };
        // Statement that empties the whole table; Room shares a compiled instance of it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM country_currency";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<CountryCurrency> countryCurrencyList) {
        // All rows are written or none: if insert throws, setTransactionSuccessful is skipped, and
        // endTransaction in the finally block rolls the batch back.
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfCountryCurrency.insert(countryCurrencyList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Observable<List<CountryCurrency>> observeByFirstCountry(Currency country) {
        final String _sql = "SELECT * FROM country_currency WHERE first_country = ?";
        // Takes a pooled query with room for one argument, which is bound at index 1 just below.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final String _tmp;
        _tmp = __countryConverter.toCountryName(country);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        // fromCallable runs the query when subscribed, emits one list, and completes. Each new
        // subscription runs the query again, and later writes are not pushed to existing
        // subscribers.
        return Observable.fromCallable(new Callable<List<CountryCurrency>>() {
            @Override
            public List<CountryCurrency> call() throws Exception {
                final Cursor _cursor = __db.query(_stmt);
                try {
                    final int _cursorIndexOfFirstCountry = _cursor.getColumnIndexOrThrow("first_country");
                    final int _cursorIndexOfSecondCountry = _cursor.getColumnIndexOrThrow("second_country");
                    final int _cursorIndexOfCurrency = _cursor.getColumnIndexOrThrow("currency");
                    final int _cursorIndexOfUpdateTimestamp = _cursor.getColumnIndexOrThrow("update_timestamp");
                    // The list is presized to the cursor's row count, so an empty result gives an
                    // empty list rather than null.
                    final List<CountryCurrency> _result = new ArrayList<CountryCurrency>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final CountryCurrency _item;
                        final Currency _tmpFirstCountry;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfFirstCountry);
                        // Each stored text is turned back into a Currency by the same converter
                        // that wrote it.
                        _tmpFirstCountry = __countryConverter.toCountry(_tmp);
                        final Currency _tmpSecondCountry;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSecondCountry);
                        _tmpSecondCountry = __countryConverter.toCountry(_tmp_1);
                        final double _tmpCurrency;
                        _tmpCurrency = _cursor.getDouble(_cursorIndexOfCurrency);
                        final long _tmpUpdateTimestamp;
                        _tmpUpdateTimestamp = _cursor.getLong(_cursorIndexOfUpdateTimestamp);
                        _item = new CountryCurrency(_tmpFirstCountry,_tmpSecondCountry,_tmpCurrency,_tmpUpdateTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when reading a column throws, and the exception
                    // still reaches the subscriber.
                    _cursor.close();
                }
            }

            // The pooled query is returned only when this callable is garbage-collected, so it
            // stays bound until then and can be reused by every subscription.
            @Override
            protected void finalize() {
                _stmt.release();
            }
        });
    }
}
