/*
 * Holds a single InstanceHolder created lazily under a class lock, with a second null check so
 * that racing threads share one object.
 */
package app.store;

/**
 * 单例
 */
public final class InstanceHolder {

    public static volatile InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }

}
