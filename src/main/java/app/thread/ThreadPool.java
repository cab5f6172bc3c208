package app.thread;

import threads.OhcHolder;

/**
 * The name SettingsActivity reaches the shared pool by: the same instance and executor as OhcHolder.
 */
public class ThreadPool extends OhcHolder {
}
