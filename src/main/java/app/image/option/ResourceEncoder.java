package app.image.option;

import app.image.engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
    /**
     * Lets the encoder choose its strategy from the same options used for encoding.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
