package Model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a photo file scaled down by a power of two so that it still covers about width x height.
 */
public class BitmapRe {

    /**
     * Gives null when the file can't be read as an image.
     */
    public static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int scale = 1;
        while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
