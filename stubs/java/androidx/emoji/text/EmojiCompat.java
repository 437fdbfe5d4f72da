// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji, which no registry serves here). No
// emoji font ships, so init is done at once, callbacks hear onInitialized on the main thread, and
// process returns the text as it is.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EmojiCompat() {
    }

    /** The first call initialises; later calls return the same instance. */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat();
            }
            return instance;
        }
    }

    public static EmojiCompat get() {
        EmojiCompat emojiCompat = instance;
        if (emojiCompat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return emojiCompat;
    }

    public void registerInitCallback(InitCallback initCallback) {
        mainHandler.post(initCallback::onInitialized);
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }
    }
}
