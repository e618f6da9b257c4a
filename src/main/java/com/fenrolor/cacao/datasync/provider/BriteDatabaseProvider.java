/*
 * Creates a new SqlBrite on each call, and its log messages go to Logger2 under the Database tag.
 */
package com.fenrolor.cacao.datasync.provider;

import com.squareup.sqlbrite.SqlBrite;

import logging.Logger2;

public class BriteDatabaseProvider {

    private static void logDatabaseMessage(String message) {
        Logger2.tag("Database").log(message);
    }

    public SqlBrite createBriteDatabase() {
        return new SqlBrite.Builder()
                .logger(BriteDatabaseProvider::logDatabaseMessage)
                .build();
    }
}
