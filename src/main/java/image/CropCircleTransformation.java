/*
 * Picasso transformation that crops the centered square of an image into an anti-aliased circle on
 * a new ARGB bitmap, leaving the corners transparent, then recycles the input; key() gives Picasso
 * a fixed identifier for caching the result.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CropCircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap image) {
        int size = Math.min(image.getWidth(), image.getHeight());

        // Offset of the centered square: a 300x200 image gives a size of 200, x 50 and y 0.
        int x = (image.getWidth() - size) / 2;
        int y = (image.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squaredBitmap);
        Paint paint = new Paint();
        Shader shader = new BitmapShader(image, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The source bitmap is recycled because a new one is returned, so it must not be used
        // afterwards.
        image.recycle();

        return squaredBitmap;
    }

    @Override
    public String key() {
        return "CropCircleTransformation()";
    }
}
