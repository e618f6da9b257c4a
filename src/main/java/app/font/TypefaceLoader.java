/*
 * Resolves typefaces by font family and style name, loading font files from the app's assets. It
 * caches both the base families and the styled results. getTypeface checks the styled cache first.
 * On a miss, loadFromAssets fetches or loads the base family and applyStyle derives the bold or
 * italic variant. The caches are unsynchronized HashMaps and tempKey is shared across lookups, so
 * calls must come from one thread at a time.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.FontAssetDelegate;

import logging.Logger2;
import com.airbnb.lottie.model.MutablePair;

public class TypefaceLoader {
    /**
     * A single key reused for lookups so that a cache hit allocates nothing. It is never stored in
     * the map.
     */
    private final MutablePair<String> tempKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    private final Map<String, Typeface> familyCache = new HashMap<>();

    private final AssetManager assets;
    /**
     * Appended to the family name to form the asset path.
     */
    private String extension = ".ttf";

    public void setDelegate(@Nullable FontAssetDelegate delegate) {
        // The delegate is not used.
    }

    /**
     * The delegate argument is ignored. Assets come only from the context of a callback that is a
     * View.
     */
    public TypefaceLoader(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
        if (callback instanceof View) {
            assets = ((View) callback).getContext().getAssets();
        }
        else {
            Logger2.warning("LottieDrawable must be inside of a view for images to work.");
            // Without a View there is no context to load assets from, so assets stays null.
            assets = null;
        }
    }

    private Typeface loadFromAssets(String fontFamily) {
        Typeface typeface = familyCache.get(fontFamily);

        if (typeface!=null) {
            return typeface;
        }

        // For example, the family "Roboto" becomes "fonts/Roboto.ttf".
        String path = "fonts/" + fontFamily + extension;
        typeface = Typeface.createFromAsset(assets, path);
        familyCache.put(fontFamily, typeface);

        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // Matching uses case-sensitive substrings. "Bold Italic" gives BOLD_ITALIC, "Italic" gives
        // ITALIC, and "bold" or "" gives NORMAL.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");

        int typefaceStyle = Typeface.NORMAL;
        if (isItalic && isBold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (isBold) {
            typefaceStyle = Typeface.BOLD;
        }
        // If the base typeface already has the requested style, it is returned as is and no
        // derived typeface is created.
        if (typeface.getStyle()==typefaceStyle) {
            return typeface;
        }

        return Typeface.create(typeface, typefaceStyle);
    }

    /**
     * Returns a cached typeface, loading it from the assets folder on first use.
     *  <p>
     * fontFamily should be used for loading the base typeface and style should be used to determine if
     * it should be bold or italic.
     */
    public Typeface getTypeface(String fontFamily, String style) {
        // The shared key is filled in and used for the lookup. This relies on MutablePair
        // comparing by contents, not by identity.
        tempKey.set(fontFamily, style);
        Typeface typeface = typefaceCache.get(tempKey);
        if (typeface!=null) {
            return typeface;
        }

        Typeface baseTypeface = loadFromAssets(fontFamily);
        typeface = applyStyle(baseTypeface, style);

        // A new key object is stored because tempKey is overwritten on the next call. Storing
        // tempKey would silently change the key of the cached entry.
        MutablePair<String> key = new MutablePair<>();
        key.set(fontFamily, style);
        typefaceCache.put(key, typeface);
        return typeface;
    }

}
