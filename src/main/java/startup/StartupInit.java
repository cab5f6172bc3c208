/*
 * A no-op entry point; calling it has no effect, however often or whenever it runs.
 */
package startup;

/** Start-up step before the cloud-storage client is built; nothing to prepare here. */
public final class StartupInit {
    public static void init() {
    }
}
