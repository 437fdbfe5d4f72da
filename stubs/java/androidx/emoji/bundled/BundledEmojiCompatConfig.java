// Stand-in for androidx.emoji-bundled's BundledEmojiCompatConfig (which no registry serves here):
// the config EmojiCompat.init takes; no emoji font ships with the stand-in.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
    }
}
