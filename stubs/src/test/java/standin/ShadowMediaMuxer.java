package standin;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the platform's native MP4 muxer behind MediaMuxer (Robolectric's own shadow only
 * writes the raw samples): one H.264 video track written as a real MP4 file with JCodec. Samples
 * are Annex B access units; their SPS and PPS go into the track's sample description, a unit with
 * an IDR slice is a key frame, and each lasts one frame at the track format's frame rate.
 */
@Implements(MediaMuxer.class)
public class ShadowMediaMuxer {
    private FileChannelWrapper out;
    private MP4Muxer muxer;
    private MuxerTrack track;
    private long frameDurationUs, frameNo;

    /**
     * The format argument is ignored and the output is always MP4.
     */
    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        out = NIOUtils.writableChannel(new File(path));
        muxer = MP4Muxer.createMP4MuxerToChannel(out);
    }

    /**
     * Every call returns index 0 and adds an H.264 track whatever the MIME type, unlike
     * MediaMuxer; the format must also carry a frame rate.
     */
    @Implementation
    protected int addTrack(MediaFormat format) {
        frameDurationUs = 1000000 / format.getInteger(MediaFormat.KEY_FRAME_RATE);
        Size size = new Size(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
        track = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
        return 0;
    }

    @Implementation
    protected void start() {
    }

    /**
     * Ignores trackIndex and info.flags, unlike MediaMuxer, and finds key frames by scanning for
     * an IDR unit instead of reading BUFFER_FLAG_KEY_FRAME.
     */
    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo info) {
        ByteBuffer data = ByteBuffer.allocate(info.size);
        data.put(byteBuf.duplicate().position(info.offset).limit(info.offset + info.size)).flip();
        boolean key = false;
        for (int i = 0; i + 3 < info.size; i++) {
            key |= data.get(i) == 0 && data.get(i + 1) == 0 && data.get(i + 2) == 1 && (data.get(i + 3) & 0x1F) == 5;
        }
        try {
            track.addFrame(Packet.createPacket(data, info.presentationTimeUs, 1000000, frameDurationUs, frameNo++,
                    key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void stop() {
        try {
            muxer.finish();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Empty, so only stop() closes the file.
     */
    @Implementation
    protected void release() {
    }
}
