/*
 * A lazily created singleton: init() only forces creation, and getInstance() is synchronized so
 * concurrent first calls still build one instance.
 */
package y6;

/**
 * The app-wide initialiser: MyApp creates it once the process starts, and the splash screen
 * fetches it.
 */
public final class AppInitializer {
    public static AppInitializer instance;

    public static void init() {
        getInstance();
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }
}
