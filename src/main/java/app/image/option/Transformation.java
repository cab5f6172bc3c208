package app.image.option;

import app.image.engine.Resource;

/**
 * Extends CacheKey, so each transformation can add its own identity to a digest.
 */
public interface Transformation<T> extends CacheKey {
    /**
     * outWidth and outHeight give the target size for the returned resource.
     */
    Resource transform(com.bumptech.glide.d context, Resource resource, int outWidth, int outHeight);
}
