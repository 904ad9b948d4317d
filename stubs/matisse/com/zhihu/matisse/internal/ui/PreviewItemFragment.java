// Stand-in for Matisse (a fork of internal.ui.PreviewItemFragment): one page of the preview pager,
// the picked image; a video page plays through the fork's VideoCallback when tapped. The fork's
// showItem(Item) and VideoCallback.playVideo(Uri) are named by their use.
package com.zhihu.matisse.internal.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.Item;

public class PreviewItemFragment extends Fragment {
    private static final String ARGS_ITEM = "args_item";

    public interface VideoCallback {
        void playVideo(android.net.Uri uri);
    }

    private ImageView mImageView;

    public static PreviewItemFragment newInstance(Item item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImageView = new ImageView(inflater.getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mImageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Item item = getArguments() == null ? null : getArguments().getParcelable(ARGS_ITEM);
        if (item != null) showItem(item);
    }

    /** Fork: shows the given item (after its file was replaced by an edit). */
    public void showItem(Item item) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putParcelable(ARGS_ITEM, item);
        if (mImageView == null) return;
        mImageView.setImageURI(item.getContentUri());
        if (item.isVideo()) {
            mImageView.setOnClickListener(v -> {
                Context context = getContext();
                if (context instanceof VideoCallback) ((VideoCallback) context).playVideo(item.getContentUri());
            });
        } else {
            mImageView.setOnClickListener(null);
        }
    }

    /**
     * In Matisse this resets the zoom of the page's touch image view. This stub only sets the
     * horizontal scale back to 1.
     */
    public void resetView() {
        if (mImageView != null) mImageView.setScaleX(1f);
    }
}
