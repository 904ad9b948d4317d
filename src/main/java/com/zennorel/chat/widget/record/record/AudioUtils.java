package com.zennorel.chat.widget.record.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

class AudioUtils {
    /**
     * Create a standard AudioRecord of 16bit PCM
     *
     * @param bufferSize     :buffer size returned
     * @param frameSize      in byte (one second frame is sample-rate * 16 / 8 bytes)
     * @param useVoiceSource the device should use mic for voice sampling
     * @return AudioRecord audio record instance, or null if it could not be initialized
     */
    static AudioRecord creatAudioRecord(int[] bufferSize, int sampleRate, int frameSize, boolean useVoiceSource) {
        // The literals 16 and 2 are the CHANNEL_IN_MONO and ENCODING_PCM_16BIT constants, so the
        // recording is mono 16-bit PCM.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        // round the min buffer size up to a whole number of frames
        if (minBufferSize != AudioRecord.ERROR_BAD_VALUE && minBufferSize % frameSize != 0) {
            // Worked example: a minimum of 3528 bytes with 640-byte frames becomes (5 + 1) * 640 =
            // 3840.
            minBufferSize = (minBufferSize / frameSize + 1) * frameSize;
        }

        // The rounded minimum is tripled. An ERROR_BAD_VALUE or ERROR result is tripled as well
        // and is not caught at this point.
        bufferSize[0] = minBufferSize * 3;
        AudioRecord audioRecord = new AudioRecord(useVoiceSource ? MediaRecorder.AudioSource.MIC
                : MediaRecorder.AudioSource.DEFAULT, sampleRate, 16, 2, bufferSize[0]);
        // A state of 1 is STATE_INITIALIZED. Any other state is returned as null, and that
        // instance is never released.
        if (audioRecord.getState() != 1) return null;
        return audioRecord;
    }

    /**
     * Create a AudioTrack with 16bit PCM, mono
     *
     * @param bufferSize   :buffer size returned
     * @param frameSize    in byte (one second frame is sample-rate * 16 / 8 bytes)
     * @param useVoicePlay the device should use ear-piece for voice play
     * @return AudioTrack audio track instance, or null if it could not be initialized
     */
    static AudioTrack createTracker(int[] bufferSize, int sampleRate, int frameSize, boolean useVoicePlay) {
        try {
            // The literals 4 and 2 are CHANNEL_OUT_MONO and ENCODING_PCM_16BIT, so the size
            // matches the format of the track built below.
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, 4, 2);
            // round the min buffer size up to a whole number of frames
            if (minBufferSize != AudioTrack.ERROR_BAD_VALUE && minBufferSize % frameSize != 0) {
                minBufferSize = (minBufferSize / frameSize + 1) * frameSize;
            }

            bufferSize[0] = minBufferSize * 3;
            AudioTrack audioTrack = new AudioTrack(useVoicePlay ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize[0], AudioTrack.MODE_STREAM);

            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) return null;

            return audioTrack;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static void chooseAudioMode(Context context, int audioMode, boolean isEarPhone) {
        if (null == context) return;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only with isEarPhone is the caller's audioMode applied. Otherwise the mode stays at
        // MODE_CURRENT.
        audioManager.setMode(isEarPhone ? audioMode : AudioManager.MODE_CURRENT);
        if (isEarPhone) audioManager.setSpeakerphoneOn(false);

    }
}
