/*
 * A single public static slot for the application Context, null until it is assigned.
 */
package core;

import android.content.Context;

/** Holds the application context; MyApplication.onCreate sets it first. */
public final class CoreInitializer {
    public static Context context;
}
