/*
 * Frames go from encodeFrame through queue into the codec. drain copies each encoded buffer to the
 * .h264 file and records its size, time and flags in samples, and convertH264ToMp4 replays that
 * list against the file to cut it back into samples for the muxer. Calls must come in order: start
 * once, encodeFrame per frame, convertH264ToMp4 once, then stop, because conversion still queues
 * and drains through the live codec. All work runs on the caller's thread, and one yuv buffer is
 * reused for every frame.
 */
package com.minevo.video.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes the camera's colour frames (RGBX, 4 bytes a pixel) to H.264 with the platform's
 * MediaCodec encoder, written as they come to "<mp4 path>.h264"; convertH264ToMp4 then puts that
 * stream into the MP4 with MediaMuxer. Frames are timed by their index at FRAME_RATE.
 */
public class VideoEncoder {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /** The colour stream's rate. */
    private static final int FRAME_RATE = 25;

    private MediaCodec codec;
    private MediaFormat outputFormat;
    private String mp4Path;
    private File h264File;
    private FileOutputStream h264Out;
    /** Each encoded buffer's size, time and flags, in the order of the H.264 file. */
    private final List<MediaCodec.BufferInfo> samples = new ArrayList<>();
    private int width, height;
    private long frameCount;
    private byte[] yuv;

    /** The frame's height comes first: the camera's 640x480 colour frames are started as (480, 640). */
    public void start(String path, int height, int width) throws IOException {
        this.mp4Path = path;
        this.width = width;
        this.height = height;
        // NV12 holds a full Y plane plus quarter-size U and V, so 1.5 bytes a pixel: 640x480 gives
        // 307200 + 153600 = 460800 bytes.
        yuv = new byte[width * height * 3 / 2];
        h264File = new File(path + ".h264");
        h264Out = new FileOutputStream(h264File);
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // The bit rate is four times the pixel count, so 640x480 asks for 1228800 bits a second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // The interval is in seconds, so at 25 frames a second a key frame comes every 25 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /** Encodes one frame; null (no frame came within the loop's wait) is skipped. */
    public void encodeFrame(byte[] rgbx) throws IOException {
        if (rgbx == null) {
            return;
        }
        // RGBX to NV12 (BT.601): the Y plane, then U and V interleaved for each 2x2 block.
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                int r = rgbx[i] & 0xFF, g = rgbx[i + 1] & 0xFF, b = rgbx[i + 2] & 0xFF;
                // Integer studio-range luma: white gives (220*255+128)>>8 = 219, plus 16 = 235,
                // and black gives 16.
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes only from the top-left pixel of each 2x2 block, not from an
                // average, so 640x480 yields 320x240 U/V pairs; a grey pixel gives U = V = 128.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        // Queueing blocks until an input buffer is free, but the drain that follows takes only
        // what is ready within 10 ms, so output can trail input by a few frames.
        queue(yuv, 0);
        drain(false);
    }

    /** Ends the stream, writes the rest of it, then muxes the H.264 file into the MP4 and deletes it. */
    public void convertH264ToMp4() throws IOException {
        // An empty buffer flagged end of stream makes the codec flush. It still uses one frame
        // index for its time, and drain(true) then waits for the flagged output.
        queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        h264Out.close();
        MediaMuxer muxer = new MediaMuxer(mp4Path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // outputFormat is set by drain on INFO_OUTPUT_FORMAT_CHANGED and gives the track the
        // stream's parameters.
        int track = muxer.addTrack(outputFormat);
        muxer.start();
        try (DataInputStream in = new DataInputStream(new FileInputStream(h264File))) {
            for (MediaCodec.BufferInfo sample : samples) {
                byte[] data = new byte[sample.size];
                // Every recorded sample is read, config and empty ones included, so the stream
                // stays aligned with the next sample's bytes; only non-empty data samples are
                // written.
                in.readFully(data);
                // The codec's configuration (SPS, PPS) is in outputFormat already.
                if (sample.size > 0 && (sample.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, ByteBuffer.wrap(data), sample);
                }
            }
        }
        muxer.stop();
        muxer.release();
        h264File.delete();
    }

    public void stop() {
        // The codec cannot be reused after release; a later start creates a new one.
        codec.stop();
        codec.release();
    }

    private void queue(byte[] frame, int flags) {
        int index = codec.dequeueInputBuffer(-1);
        codec.getInputBuffer(index).put(frame);
        // Presentation time in microseconds from the frame index: frame 3 is 3*1000000/25 =
        // 120000. Because frameCount is a long, the product cannot overflow an int.
        codec.queueInputBuffer(index, 0, frame.length, frameCount++ * 1000000 / FRAME_RATE, flags);
    }

    /** Writes the encoded buffers ready; at the end of the stream, all of them up to its end. */
    private void drain(boolean endOfStream) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This is reported before the first encoded data.
                outputFormat = codec.getOutputFormat();
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // The bytes are copied out because the codec takes its buffer back on
                // releaseOutputBuffer.
                byte[] data = new byte[info.size];
                output.position(info.offset);
                output.get(data);
                h264Out.write(data);
                MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
                // The offset is 0 because the bytes sit back to back in the file, not at the
                // codec's offset.
                sample.set(0, info.size, info.presentationTimeUs, info.flags);
                samples.add(sample);
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !endOfStream) {
                return;
            }
        }
    }
}
