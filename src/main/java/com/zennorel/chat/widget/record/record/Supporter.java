/*
 * Holds a shared constant and five callback interfaces through which code passes PCM sample
 * arrays, AMR byte arrays, finished files and volume values, or receives start and stop calls.
 */
package com.zennorel.chat.widget.record.record;

import java.io.File;

public class Supporter {
    public static final int SLICE_SECOND = 20;

    public interface PcmConsumer {
        void onPcmFeed(short[] pcm, int size);
    }

    public interface AmrConsumer {
        void onAmrFeed(byte[] amr, int size);
    }

    public interface FileConsumer {
        void onFileFeed(File file);
    }

    public interface OnOffSwitcher {
        void start();

        void stop();
    }

    public interface OnRecordVolume {
        void onOnRecordVolume(int volume);
    }
}
