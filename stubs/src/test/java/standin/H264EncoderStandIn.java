package standin;

import android.media.MediaFormat;
import android.view.Surface;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;

/**
 * Stand-in for the device's hardware H.264 encoder (MediaCodec "video/avc"), which Robolectric's
 * MediaCodec shadow has not: install() makes that shadow's encoder for the type encode the NV12
 * frames it is given to H.264 (Annex B, SPS and PPS before each key frame) with JCodec. Buffers are
 * sized for the stand-in camera's 640x480 colour frames.
 */
public final class H264EncoderStandIn implements ShadowMediaCodec.CodecConfig.Codec {
    private static final int BUFFER_SIZE = 640 * 480 * 3 / 2;
    private H264Encoder encoder;
    private int width, height;

    public static void install() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE, new H264EncoderStandIn()));
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, android.media.MediaCrypto crypto, int flags) {
        // Only the frame size is read from the format; the bit rate, frame rate and key-frame
        // interval are ignored, though a device's AVC encoder applies them.
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        encoder = H264Encoder.createH264Encoder();   // each configured codec starts its own stream
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        if (!in.hasRemaining()) {
            return; // the end of the stream
        }
        Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
        byte[] y = picture.getPlaneData(0), u = picture.getPlaneData(1), v = picture.getPlaneData(2);
        for (int i = 0; i < width * height; i++) {
            y[i] = (byte) ((in.get() & 0xFF) - 128);
        }
        for (int i = 0; i < width * height / 4; i++) {
            u[i] = (byte) ((in.get() & 0xFF) - 128);
            v[i] = (byte) ((in.get() & 0xFF) - 128);
        }
        // SPS and PPS arrive inline with the frame data, whereas a device's AVC encoder first
        // emits them in an output buffer flagged BUFFER_FLAG_CODEC_CONFIG.
        out.put(encoder.encodeFrame(picture, ByteBuffer.allocate(BUFFER_SIZE)).getData());
    }
}
