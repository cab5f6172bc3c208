/*
 * A FileEncoder for Glide resources that also reports which EncodeStrategy applies for the given
 * Options.
 */
package app.image.option;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
