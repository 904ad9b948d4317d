package com.zennorel.chat.widget.messages;

import com.zennorel.chat.widget.messages.commons.ViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the voice message being played: its list position, shifted as rows are inserted
 * or removed, and the voice rows on screen, whose play animation it stops.
 */
public class ViewHolderController {

    /**
     * One instance per process, so the playing position and the holders outlive any single list
     * until release.
     */
    private static final ViewHolderController INSTANCE = new ViewHolderController();

    private final Set<VoiceViewHolder> voiceHolders = new HashSet<>();
    private int playingPosition = -1;

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlaying(VoiceViewHolder holder, int position) {
        // Stops every row's animation first, so only the new row shows as playing.
        notifyAnimStop(-1, true);
        // Holders stay in the set after they stop, until remove or release.
        voiceHolders.add(holder);
        playingPosition = position;
    }

    /**
     * Stops the play animation of the row at position, or of every row when position is -1.
     *
     * @param reset also forget the playing position
     */
    public void notifyAnimStop(int position, boolean reset) {
        for (VoiceViewHolder holder : voiceHolders) {
            if (position == -1 || holder.getAdapterPosition() == position) {
                holder.stopAnim();
            }
        }
        if (reset) {
            playingPosition = -1;
        }
    }

    /**
     * Rows were inserted (count of them, at the front) or one was removed (at position; -1 for
     * all): the playing position moves with them.
     */
    public void notifyPlayVoiceChanged(boolean inserted, int countOrPosition) {
        if (playingPosition == -1) {
            return;
        }
        if (inserted) {
            // For example, if position 3 is playing and 5 rows are inserted at the front, it
            // becomes 8. A count under 1 still counts as one row.
            playingPosition += Math.max(countOrPosition, 1);
        } else if (countOrPosition == -1 || countOrPosition == playingPosition) {
            playingPosition = -1;
        } else if (countOrPosition < playingPosition) {
            // For example, if position 5 is playing and row 2 is removed, it becomes 4. Rows
            // removed after it change nothing.
            playingPosition--;
        }
    }

    public void remove(ViewHolder<?> holder) {
        voiceHolders.remove(holder);
    }

    public void release() {
        notifyAnimStop(-1, true);
        voiceHolders.clear();
    }
}
