/*
 * Declares an abstract ContentProvider base holding a per-thread Boolean flag.
 */
package com.ixlerel.dev19481.app747028;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
