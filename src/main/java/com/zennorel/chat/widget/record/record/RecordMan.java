/*
 * Callers must call setRecordFile before start. start opens a recorder, writes a placeholder
 * header and launches one thread. That thread reads frames, writes each sample as two bytes and
 * updates the volume. stop clears the flag and joins the thread, which then writes the real WAV
 * header and releases the recorder. start and stop are synchronized on the single instance, and
 * the volatile fields carry the flag and the volume between threads.
 */
package com.zennorel.chat.widget.record.record;

import android.content.Context;
import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone (16-bit mono PCM, 8 kHz) into a WAV file on a worker thread and keeps
 * the current volume, from 1 (silence) to 7.
 */
public class RecordMan {

    private static final int SAMPLE_RATE = 8000;
    /** 20 ms of 16-bit samples. */
    private static final int FRAME_SIZE = SAMPLE_RATE * 2 / 1000 * Supporter.SLICE_SECOND;
    /**
     * A WAV header holding the RIFF header, one 16-byte fmt chunk and the data chunk header is 44
     * bytes long.
     */
    private static final int HEADER_SIZE = 44;

    private static RecordMan sInstance;

    private Context mContext;
    private File mRecordFile;
    private volatile boolean mRecording;
    /**
     * The recording thread writes this value and other threads read it through getVolume.
     */
    private volatile int mVolume = 1;
    private Thread mThread;

    public static synchronized RecordMan getInstance() {
        if (sInstance == null) {
            sInstance = new RecordMan();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setRecordFile(File file) {
        mRecordFile = file;
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * @throws IllegalStateException when already recording or no recorder can be opened
     * @throws IOException           when the file cannot be written
     */
    public synchronized void start() throws IOException {
        if (mRecording) {
            throw new IllegalStateException("already recording");
        }
        int[] bufferSize = new int[1];
        final AudioRecord record = AudioUtils.creatAudioRecord(bufferSize, SAMPLE_RATE, FRAME_SIZE, true);
        if (record == null) {
            throw new IllegalStateException("no audio recorder");
        }
        // setLength(0) drops any older recording. The 44 zero bytes then reserve the space for the
        // header, which the thread fills in once the data size is known.
        final RandomAccessFile out = new RandomAccessFile(mRecordFile, "rw");
        out.setLength(0);
        out.write(new byte[HEADER_SIZE]);
        record.startRecording();
        mRecording = true;
        mVolume = 1;
        mThread = new Thread(() -> {
            // Each buffer holds one frame: FRAME_SIZE / 2 samples at two bytes each.
            short[] pcm = new short[FRAME_SIZE / 2];
            byte[] bytes = new byte[FRAME_SIZE];
            long dataSize = 0;
            try {
                while (mRecording) {
                    int n = record.read(pcm, 0, pcm.length);
                    // A read of zero, or a negative error code, writes nothing; the loop simply
                    // tries again while recording continues.
                    if (n <= 0) {
                        continue;
                    }
                    int max = 0;
                    for (int i = 0; i < n; i++) {
                        max = Math.max(max, Math.abs((int) pcm[i]));
                        // WAV stores 16-bit samples little-endian, so the low byte goes first. For
                        // example, sample 0x1234 is written as 0x34 then 0x12.
                        bytes[2 * i] = (byte) pcm[i];
                        bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
                    }
                    // A peak of 0 gives 1. A peak of 16384 gives 1 + 98304 / 32768 = 4. A peak of
                    // 32767 gives 6, and only 32768, from the sample -32768, reaches 7.
                    mVolume = 1 + max * 6 / 32768;
                    out.write(bytes, 0, 2 * n);
                    dataSize += 2 * n;
                }
                // After the loop, the header overwrites the placeholder now that the byte count is
                // known.
                out.seek(0);
                out.write(wavHeader(dataSize));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Stopping and releasing in finally frees the microphone even after a write error.
                record.stop();
                record.release();
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, "RecordMan");
        mThread.start();
    }

    /**
     * Stops recording and waits until the file is complete.
     */
    public synchronized void stop() {
        // Calling stop while nothing is recording has no effect.
        if (!mRecording) {
            return;
        }
        mRecording = false;
        try {
            // If this wait is interrupted, stop returns before the file is finished and sets the
            // interrupt flag again for the caller.
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mVolume = 1;
    }

    private static byte[] wavHeader(long dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[HEADER_SIZE];
        putText(h, 0, "RIFF");
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data. For example, 16000 bytes of data gives 16036.
        putInt(h, 4, (int) (dataSize + 36));
        putText(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        // 8000 samples per second × 2 bytes each = 16000 bytes per second.
        putInt(h, 28, byteRate);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        putText(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void putText(byte[] h, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Writes the lowest byte first. For example, 8000 (0x1F40) becomes 0x40, 0x1F, 0, 0.
     */
    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
