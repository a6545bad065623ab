/*
 * Creates a Typeface from the font file at a fixed path in the app's assets, reading it through
 * the context's asset manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public final class FontLoader {

    private static final String DIN_FONT_PATH = "fonts/DINAlternateBold.ttf";

    private FontLoader(){}

    /**
     * 加载 DIN 字体
     */
    public static Typeface loadDinFont(Context context){
        return Typeface.createFromAsset(context.getAssets(), DIN_FONT_PATH);
    }
}
