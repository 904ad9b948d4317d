/*
 * A tap on the bubble either pauses the clip this row is playing or passes this holder to
 * onVoiceClick. playVoice then plays the local file, or else the URL, on mMediaPlayer and
 * registers this row with ViewHolderController as the playing one. Playback completing or failing
 * clears mPlaying and the selected icon for this row. Pausing does the same for every row the
 * controller tracks.
 */
package com.zennorel.chat.widget.messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.zennorel.chat.R;

import java.io.IOException;

/**
 * Voice bubble: shows the clip's length in seconds; a tap asks the screen to fetch the clip, which
 * then calls {@link #playVoice}. While it plays the voice icon is marked selected.
 */
public class VoiceViewHolder extends BaseMessageViewHolder implements MsgListAdapter.DefaultMessageViewHolder {

    private final View mBubble;
    private final ImageView mIvVoice;
    private final TextView mTvLength;
    private boolean mPlaying;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mBubble = itemView.findViewById(R.id.llt_voice);
        mIvVoice = itemView.findViewById(R.id.iv_voice);
        mTvLength = itemView.findViewById(R.id.tv_voice_length);
        setItemLayout(mBubble);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        // A message without voice data shows 0. The length is rounded, so 2.5 seconds shows as 3.
        float duration = message.content.voice == null ? 0 : message.content.voice.duration;
        mTvLength.setText(mContext.getString(R.string.voice_length, Math.round(duration)));
        // A recycled holder keeps its mPlaying flag. The icon is lit only if this holder is
        // playing and still sits at the playing position.
        mIvVoice.setSelected(mPlaying && ViewHolderController.getInstance().getPlayingPosition() == getAdapterPosition());
    }

    @Override
    public void onClick(View v) {
        if (v == mBubble) {
            if (mPlaying) {
                pauseVoice();
            } else if (mMsgClickListener != null) {
                mMsgClickListener.onVoiceClick(this, mMessage);
            }
            return;
        }
        super.onClick(v);
    }

    public void playVoice(LMMessageBean message) {
        // A local path is preferred over the URL. With neither, nothing plays and the current
        // state is left unchanged.
        String source = !TextUtils.isEmpty(message.getFilePath()) ? message.getFilePath() : message.getFileUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            // reset returns the player to its idle state, so setDataSource is allowed even while
            // another clip is loaded. prepare blocks until the source is ready.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(source);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(mp -> stopAnim());
            mMediaPlayer.start();
            // setPlaying first clears the icons of all tracked rows, this one included. That is
            // why mPlaying and the icon are set after it.
            ViewHolderController.getInstance().setPlaying(this, getAdapterPosition());
            mPlaying = true;
            mIvVoice.setSelected(true);
        } catch (IOException | IllegalStateException e) {
            // Any failure leaves this row marked as not playing.
            e.printStackTrace();
            stopAnim();
        }
    }

    public void pauseVoice() {
        try {
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Pausing forgets the playing position and clears mPlaying, so the next tap goes to
        // onVoiceClick again rather than resuming.
        ViewHolderController.getInstance().notifyAnimStop(-1, true);
    }

    void stopAnim() {
        mPlaying = false;
        mIvVoice.setSelected(false);
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }
}
