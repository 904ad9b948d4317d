/*
 * Binds a file message into a chat list row and turns taps on it into listener calls. The
 * constructor looks up the row's views and registers this holder as click listener for the file
 * block and the download-fail icon. onBind fills the forward label, file name, size and a
 * status-dependent icon from the message. onClick reads mMessage, inherited from the base class
 * and never assigned here, so it relies on the base bind having run first.
 */
package com.zennorel.chat.widget.messages;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class FileViewHolder extends BaseMessageViewHolder
        implements View.OnClickListener, MsgListAdapter.DefaultMessageViewHolder {
    private ImageView mIvDownloadFail;
    private TextView mTvFileName, mTvFileSize;
    private View mSendingPb;
    private ImageView mIvMsgitemPhoto;
    private TextView mTvText, mTvForwardName;
    private View mFltForward;

    public FileViewHolder(View itemView, boolean isRight) {
        super(itemView, isRight);
        mIvDownloadFail = itemView.findViewById(R.id.iv_download_fail);
        mTvFileName = itemView.findViewById(R.id.tv_file_name);
        mTvFileSize = itemView.findViewById(R.id.tv_file_size);
        mSendingPb = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
        mIvMsgitemPhoto = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mTvText = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        mIvDownloadFail.setOnClickListener(this);
        mTvForwardName = itemView.findViewById(R.id.tv_forward_name);
        mFltForward = itemView.findViewById(R.id.llt_forward);
        View itemLayout = itemView.findViewById(R.id.rlt_file);
        // The whole file block is the click target, and its id is what onClick matches to choose
        // between a cancel action and opening the file.
        itemLayout.setOnClickListener(this);
        setItemLayout(itemLayout);
    }


    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        if (message.hasForward()) {
            mTvForwardName.setText(message.forward.from_user.nickname);
            showView(mFltForward);
        } else
            hideView(mFltForward);
        // Falls back to the literal "File" when the real name is null or empty, so the row never
        // shows a blank title.
        if (!TextUtils.isEmpty(message.getContent().file.realname)) {
            mTvFileName.setText(message.getContent().file.realname);
        } else {
            mTvFileName.setText("File");
        }
        mTvFileSize.setText(byte2FitMemorySize(message.getContent().file.size));

        // Statuses 1 and 5 show the progress view with the cancel icon. Status 3 hides it and
        // shows the exists icon. Statuses 2 and 4 choose exists or download by the file_exist
        // flag. Any other status has no case, so the progress view and icon keep whatever a
        // previous bind set.
        switch (message.message_status) {
            case 1:
            case 5: {
                mSendingPb.setVisibility(View.VISIBLE);
                mIvMsgitemPhoto.setImageResource(R.drawable.ic_chat_file_cancel);
                break;
            }
            case 3: {
                mSendingPb.setVisibility(View.GONE);
                mIvMsgitemPhoto.setImageResource(R.drawable.ic_chat_file_exist);
                break;
            }
            case 2:
            case 4: {
                hideView(mSendingPb);
                // 检测文件是否存在
                if (message.content.file.file_exist) {
                    mIvMsgitemPhoto.setImageResource(R.drawable.ic_chat_file_exist);
                } else {
                    mIvMsgitemPhoto.setImageResource(R.drawable.ic_chat_file_download);
                }

                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rlt_file) {
            // Status 1 asks the listener to cancel an upload and 5 to cancel a download, matching
            // the cancel icon onBind shows for those statuses; every other status opens the file.
            if (mMsgClickListener != null) {
                switch (mMessage.message_status) {
                    case 1: {
                        mMsgClickListener.onCancelUpload(mMessage);
                        break;
                    }
                    case 5: {
                        mMsgClickListener.onCancelDownload(mMessage);
                        break;
                    }
                    default:
                        mMsgClickListener.onFileClick(v, mMessage);
                }
            }

        } else if (v.getId() == R.id.iv_download_fail) {
            if (mMsgClickListener != null) {
                mMsgClickListener.onFileClick(v, mMessage);
            }
        } else if (v.getId() == R.id.aurora_ib_msgitem_resend) {
            if (mMsgStatusViewClickListener != null) {
                mMsgStatusViewClickListener.onStatusViewClick(mMessage);
            }
        }
    }

    /**
     * Formats a byte count with decimal units in steps of 1000, not 1024, and two decimals: 1536
     * gives 1.536, printed as "1.54KB", and 999 gives "999.00B". Negative counts return a fixed
     * text instead of a size. String.format uses the default locale, so the decimal separator can
     * be a comma.
     */
    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 0) {
            return "shouldn't be less than zero!";
        } else if (byteNum < 1000) {
            return String.format("%.2fB", (double) byteNum);
        } else if (byteNum < 1000000) {
            return String.format("%.2fKB", (double) byteNum / 1000);
        } else if (byteNum < 1000000000) {
            return String.format("%.2fMB", (double) byteNum / 1000000);
        } else {
            return String.format("%.2fGB", (double) byteNum / 1000000000);
        }
    }


}
