/*
 * Hands out Database objects by name through a lazily created shared instance, caching each one so
 * that repeated opens of the same name return the same object.
 */
package com.core.framework.store.DB;

import android.content.Context;

import com.core.framework.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {

	private static DatabaseManager inst;

	public static DatabaseManager getInstance() {
		if (inst == null) {
			inst = new DatabaseManager();
		}
		return inst;
	}

	private Map<String, Database> dbCache = new HashMap<>();

	public DatabaseManager() {
		this(MyApplication.getInstance());
	}

	public DatabaseManager(Context context) {
	}

	/**
	 * Open a database by the given name
	 * 
	 * @param name database name
	 * @return Database
	 */
	public Database openDatabase(String name) {
		Database db = null;
		try {
			// If the Database constructor throws, the exception is printed, null is returned and
			// nothing is cached for that name.
			if (dbCache.containsKey(name)) {
				db = dbCache.get(name);
			} else {
				db = new Database(name);
				dbCache.put(name, db);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}	
}
