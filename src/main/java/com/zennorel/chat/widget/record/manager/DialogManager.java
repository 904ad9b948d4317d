/*
 * Holds one recording dialog for the record button. While recording it shows a waveform and an
 * elapsed-time label; while the finger is in the cancel zone it shows a volume icon and a cancel
 * hint instead. The wantToCancel flag set by those two modes gates volume updates. Every dismissal
 * resets the waveform through onDismiss.
 */
package com.zennorel.chat.widget.record.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.zennorel.chat.widget.VoiceWavefromBar;
import com.zennorel.core.util.UIUtil;
import com.blankj.utilcode.util.ToastUtils;

public class DialogManager implements DialogInterface.OnDismissListener {


    private ImageView mIvVolume;

    private TextView tipsTxt;

    private VoiceWavefromBar voicLine;

    private Dialog mDialog;
    private TextView mTvTime;
    private View mView;
    private Context mContext;
    /**
     * True in cancel mode; blocks waveform volume updates until recording() clears it.
     */
    private boolean wantToCancel;

    public DialogManager(Context context) {
        mContext = context;

        // Built once per manager, then shown and dismissed repeatedly rather than recreated.
        mDialog = new Dialog(mContext, R.style.Theme_audioDialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.dialog_manager, null);

        mDialog.setContentView(mView);

        mTvTime = mView.findViewById(R.id.tv_time);
        mIvVolume = mView.findViewById(R.id.iv_voice_volume);
        tipsTxt = mView.findViewById(R.id.dm_tv_txt);
        voicLine = (VoiceWavefromBar) mView.findViewById(R.id.voicLine);

        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Fixed 180 dp width; the height follows the inflated content.
            params.width = UIUtil.dp2px(180F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mDialog.setOnDismissListener(this);
        wantToCancel = false;
    }


    public void showRecordingDialog() {
        mDialog.show();
    }

    /**
     * Also resets the label to 00:00 and restarts the waveform each time the button enters the
     * recording state.
     */
    public void recording() {
        mTvTime.setText("00:00");
        tipsTxt.setText(R.string.up_for_cancel);
        mIvVolume.setVisibility(View.GONE);
        voicLine.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        voicLine.start();
        wantToCancel = false;
    }

    public void startVoice() {
        voicLine.start();
    }


    /**
     * The flag is set even when the dialog is hidden, so volume updates stay off until recording()
     * runs again.
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            tipsTxt.setText(R.string.want_to_cancle);
            mIvVolume.setVisibility(View.VISIBLE);
            voicLine.setVisibility(View.GONE);
            mTvTime.setVisibility(View.GONE);
        }
        wantToCancel = true;
    }

    /**
     * The toast appears only if the dialog was showing, so a release before the dialog opened
     * gives no message.
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            ToastUtils.showShort(R.string.time_too_short);
        }
    }

    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    public void updateVoiceLevel(int level) {
        if (wantToCancel) {
            return;
        }
        Log.d("charco", "updateVoiceLevel =" + level);
        if (mDialog != null && mDialog.isShowing()) {
            voicLine.setVolume(level);
        }
    }

    /**
     * Formats seconds as zero-padded mm:ss. Example: 75.4 gives minute 1 and seconds (int)15.4 =
     * 15, so "01:15". Minutes of 100 or more print with three digits.
     */
    public void setTime(float th) {
        int minute = (int) (th / 60);
        String time = "";
        if (minute < 10) {
            time += "0" + minute;
        } else {
            time += minute + "";
        }

        int seconds = (int) (th % 60);
        if (seconds < 10) {
            time += ":0" + seconds;
        } else {
            time += ":" + seconds + "";
        }
        mTvTime.setText(time);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        voicLine.reset();
    }


}
