/*
 * Checks two DimensionUtils helpers against the app's own resources, at xhdpi density with native
 * graphics. Native graphics means drawing into a Bitmap produces real pixels that can be read
 * back.
 */
package com.fenrolor.cacao.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.test.core.app.ApplicationProvider;

import com.fenrolor.cacao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The build's own check: a class of the first commit runs under Robolectric on the app's resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DimensionUtilsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void tintsAnAppDrawableWithAnAppColour() {
        // The tinted drawable is drawn into an 8×8 bitmap, and its centre pixel (4, 4) must equal
        // the white colour resource.
        Drawable drawable = DimensionUtils.getTintedDrawable(context, R.drawable.background_additional_info, R.color.white);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        assertEquals(context.getResources().getColor(R.color.white), bitmap.getPixel(4, 4));
    }

    @Test
    public void roundsDpToThePixelDensity() {
        // At xhdpi the density is 2.0, so 10.4 dp gives 20.8 px. Expecting 21 shows that the value
        // is rounded, where truncating would give 20.
        assertEquals(21, DimensionUtils.dpToPixels(context, 10.4f));
    }
}
