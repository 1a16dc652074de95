package com.hyphenate.chatuidemo.db;

/**
 * The current user's local chat database. Nothing keeps data in it yet, so there is nothing to close; the screens
 * close it before another user logs in.
 */
public class DemoDBManager {
    private static DemoDBManager instance;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager();
        }
        return instance;
    }

    /** Closes the database of the user logged in so far. */
    public synchronized void closeDB() {
    }
}
