package app.image.option;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Glide's Key, so each transformation can add its own identity to a digest.
 */
public interface Transformation<T> extends Key {
    /**
     * outWidth and outHeight give the target size for the returned resource.
     */
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
