// Stand-in for the image-preview library (view.ImagePreviewAdapter): one page per ImgsBean, a
// picture (ImageView through Glide) or, for TYPE_VIDEO, a VideoPlayView. A vertical drag on a
// picture reports a scale (1 at rest) to the OnDragListener and closes the screen past a quarter
// of the page height, when ImagePreview has drag-close on.
package cc.shinichi.library.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImgsBean;
import cc.shinichi.library.view.helper.VideoPlayHelper;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

public class ImagePreviewAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<ImgsBean> imgs;
    private final int startPosition;
    private final int initVideoPos;
    private final List<VideoPlayView> videoViews = new ArrayList<>();
    private OnDragListener dragListener;
    private OnBigImageLongClickListener longClickListener;
    private VideoPlayView.OnMediaControlListener mediaControlListener;
    private VideoPlayView.OnClickImageListener clickImageListener;

    public interface OnDragListener {
        void onDrag(float dragScale);
    }

    public ImagePreviewAdapter(Activity activity, List<ImgsBean> imgs, int position, int initVideoPos) {
        this.activity = activity;
        this.imgs = imgs;
        this.startPosition = position;
        this.initVideoPos = initVideoPos;
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void setOnBigImageLongClickListener(OnBigImageLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMediaControlListener(VideoPlayView.OnMediaControlListener listener) {
        mediaControlListener = listener;
        for (VideoPlayView view : videoViews) view.setOnMediaControlListener(listener);
    }

    public void setOnImageListener(VideoPlayView.OnClickImageListener listener) {
        clickImageListener = listener;
        for (VideoPlayView view : videoViews) view.setOnImageListener(listener);
    }

    /** Releases every video page. */
    public void release() {
        for (VideoPlayView view : videoViews) view.release();
        videoViews.clear();
    }

    @Override
    public int getCount() {
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImgsBean bean = imgs.get(position);
        View page;
        if (bean.type == ImgsBean.TYPE_VIDEO) {
            VideoPlayView video = new VideoPlayView(activity, null);
            video.setData(bean, position);
            video.setOnMediaControlListener(mediaControlListener);
            video.setOnImageListener(clickImageListener);
            if (position == startPosition && initVideoPos > 0) {
                video.playVideo(bean.videoPath);
                video.seekTo(initVideoPos);
                VideoPlayHelper.getInstance().onPlay(video);
            }
            videoViews.add(video);
            page = video;
        } else {
            // A plain ImageView fitted to the page, with no pinch or double-tap zoom, unlike the
            // library, whose picture pages can be zoomed.
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = bean.imageUrl != null && !bean.imageUrl.isEmpty() ? bean.imageUrl : bean.originUrl;
            Glide.with(activity).load(url).into(image);
            image.setOnClickListener(v -> {
                if (ImagePreview.getInstance().getBigImageClickListener() != null) ImagePreview.getInstance().getBigImageClickListener().onClick(v, position);
            });
            image.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v, position));
            attachDragClose(image);
            page = image;
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachDragClose(View view) {
        final float[] downY = new float[1];
        view.setOnTouchListener((v, event) -> {
            if (!ImagePreview.getInstance().isEnableDragClose()) return false;
            float height = Math.max(1, v.getHeight());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY[0] = event.getRawY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY[0];
                    v.setTranslationY(dy);
                    if (dragListener != null) dragListener.onDrag(1 - Math.abs(dy) / height);
                    return Math.abs(dy) > 0;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float moved = Math.abs(v.getTranslationY());
                    v.setTranslationY(0);
                    if (dragListener != null) dragListener.onDrag(1f);
                    if (moved > height / 4) activity.finish();
                    return moved > 0;
                default:
                    return false;
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof VideoPlayView) {
            ((VideoPlayView) object).release();
            videoViews.remove(object);
        }
        container.removeView((View) object);
    }
}
