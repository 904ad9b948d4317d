/*
 * Lays out the media of one feed entry as child rows of a vertical LinearLayout: a single sized
 * picture, two-, three- or four-picture layouts, a grid of rows of up to three, or one video,
 * music or share card. Each content setter first removes all children, records offset and mode,
 * then inflates and adds views. setImageModels chooses the picture layout from the list size
 * through setLayoutGridType, and every picture path ends in loadPic. loadPic starts a Glide load,
 * picks a GIF, long or normal decoration and wires throttled click-to-preview and long-click
 * handlers. The music card reads and drives the shared StarrySky player to toggle play and pause,
 * and posts events to show or hide the floating music window.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import cc.shinichi.library.bean.ImgsBean;

import com.zennorel.core.glide.support.GlideApp;
import com.zennorel.core.glide.support.GlideRequest;
import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.circle.event.HideMusicWindowEvent;
import com.zennorel.panasia.ui.circle.event.ShowMusicWindowEvent;
import com.zennorel.panasia.ui.circle.model.CircleImageModel;
import com.zennorel.panasia.ui.circle.transform.BitmapBlurBgTransformation;
import com.zennorel.panasia.ui.circle.utils.StateListDrawableUtil;
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2;
import com.zennorel.panasia.ui.news.NewsAtlasActivity;
import com.zennorel.panasia.ui.news.NewsDetailActivityV2;
import com.zennorel.panasia.ui.news.NewsSubjectActivity;
import com.zennorel.panasia.ui.news.widget.PanasiaLifePreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropTransformation;

public class LinearLayoutGridView extends LinearLayout {

    /**
     * Layout kinds keyed by picture count; setImageModels maps 1 to 4 pictures to the first four
     * values and any other count to FourUpPic.
     */
    public enum LinearLayoutGridViewType {
        OnePic,
        TwoPic,
        ThreePic,
        FourPic,
        FourUpPic,
        Video
    }

    /**
     * Long-press callback; its return value is handed back from the picture's long-click handler,
     * so returning true consumes the event.
     */
    public interface onItemLongClickLinestener{
        public boolean onItemLongClick();
    }

    /**
     * Called before the music card changes the playback state.
     */
    public interface onClickMusicLinestener{
        public void onMusicClick();
    }
public onItemLongClickLinestener longClickListener;
public onClickMusicLinestener musicClickListener;

    /**
     * Called on a throttled click just before the video preview screen is started.
     */
    public interface onClickVideoLinestener{
        public void onVideoClick();
    }
    public onClickVideoLinestener videoClickListener;

    /**
     * Layout mode from DynamicContentView.LayoutConfig; in fold mode a grid stops at nine pictures
     * and the ninth cell shows how many more there are.
     */
    private int mode;
    /**
     * The list reference passed to setImageModels is kept as is; the builders index into it
     * directly.
     */
    private List<CircleImageModel> imageModels;
    private int maxCount;
    private String feedId;
    private int index;
    private PlayerControl playerControl;
    private int offset;

    public LinearLayoutGridView(Context context) {
        this(context, null);
    }

    public LinearLayoutGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getContext().getResources().getDisplayMetrics();
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        imageModels = new ArrayList<>();
        // The shared StarrySky player control, so the music card can show and change the current
        // playback.
        playerControl = StarrySky.with();
        playerControl.setRepeatMode(1);
    }

    public void setOnItemLongClick(onItemLongClickLinestener longClickListener){
        this.longClickListener=longClickListener;
    }

    public void setOnClickMusicLinestener(onClickMusicLinestener musicClickListener){
        this.musicClickListener=musicClickListener;
    }

    public void setOnClickVideoLinestener(onClickVideoLinestener videoClickListener){
        this.videoClickListener=videoClickListener;
    }

    /**
     * Shows a list with no offset in the default layout mode.
     */
    public void setList(List<CircleImageModel> list) {
        setImageModels(list, 0, DynamicContentView.LayoutConfig.getDefaultMode());
    }

    /**
     * Clears the existing children first, so a second call replaces the content rather than
     * appending. The list must not be null. An empty list has size 0 and falls to FourUpPic, where
     * addNinePicGrid computes zero rows and adds nothing. Example: 2 pictures give TwoPic and 7
     * give FourUpPic.
     */
    public void setImageModels(List<CircleImageModel> imageModels, int offset, int mode) {
        this.offset = offset;
        removeAllViews();

        this.imageModels = imageModels;
        this.mode = mode;
        if (this.imageModels.size() == 1) {
            setLayoutGridType(LinearLayoutGridViewType.OnePic);
        } else if (this.imageModels.size() == 2) {
            setLayoutGridType(LinearLayoutGridViewType.TwoPic);
        } else if (this.imageModels.size() == 3) {
            setLayoutGridType(LinearLayoutGridViewType.ThreePic);
        } else if (this.imageModels.size() == 4) {
            setLayoutGridType(LinearLayoutGridViewType.FourPic);
        } else {
            setLayoutGridType(LinearLayoutGridViewType.FourUpPic);
        }

    }

    /**
     * Replaces the children with a single video card; time becomes the duration label in
     * addVideoItem.
     */
    public  void setVideoContent(final String videoUrl, final String imageUrl, final String time,int mode,final int offset) {

        removeAllViews();
        this.offset = offset;
        this.mode = mode;
        addVideoItem(videoUrl,imageUrl, time);
    }

    /**
     * Replaces the children with a single music card, passing offset on as the index posted with
     * ShowMusicWindowEvent.
     */
    void setMusicContent(String id,String name,String author, int mode,int offset) {
        removeAllViews();
        this.offset = offset;
        this.mode = mode;
        addMusicItem(id,name,author,offset);
            }





    /**
     * Builds a card whose play or pause icon shows whether the player is now playing this id, and
     * whose click toggles playback of it. The id serves as both the song id and the song URL.
     */
    void addMusicItem(String id,String name,String author, int index) {
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_music, null);
        ImageView imageView = view.findViewById(com.zennorel.core.R.id.iv_play);
        ConstraintLayout constraintLayout=view.findViewById(R.id.ctl_music);
        TextView tv_music_name=view.findViewById(R.id.tv_music_name);
        TextView tv_music_author=view.findViewById(R.id.tv_music_author);
        tv_music_author.setText(author);
        tv_music_name.setText(name);


        // The pause icon appears only when the player is playing and the now-playing song id
        // equals this id; every other case shows the play icon.
        if (playerControl.isPlaying()&&playerControl.getNowPlayingSongInfo()!=null&&playerControl.getNowPlayingSongInfo().getSongId().equals(id)){
            imageView.setImageResource(R.drawable.circle_pause_music);
        }else {
            imageView.setImageResource(R.drawable.circle_play_music);
        }

        // The player state is read at click time, not at bind time, so the action follows whatever
        // started or stopped in between.
        constraintLayout.setOnClickListener(v->{
            if (musicClickListener!=null){
               musicClickListener.onMusicClick();
            }

            SongInfo songInfo=new SongInfo();
            songInfo.setSongName(name);
            songInfo.setArtist(author);
            songInfo.setSongId(id);
            songInfo.setSongUrl(id);
            // 按当前播放状态切换播放/暂停
            if (playerControl.getNowPlayingSongInfo()!=null&&!playerControl.getNowPlayingSongInfo().getSongId().equals(id)){
                switch (playerControl.getState()){
                    case 0:
                    case 1:
                        imageView.setImageResource(R.drawable.circle_pause_music);
                        playerControl.playMusicByInfo(songInfo);//播放
                        ShowMusicWindowEvent.Companion.post(index);
                        break;
                    case 3:

                        HideMusicWindowEvent.Companion.post(true);//隐藏悬浮window
                        imageView.setImageResource(R.drawable.circle_pause_music);
                        ShowMusicWindowEvent.Companion.post(index);
                        playerControl.playMusicByInfo(songInfo);//播放

                        break;

                }
            }else {
                // Reached when nothing is current or this song is current: states 0 and 1 start
                // it, and state 3 pauses it and hides the floating window. Other states do
                // nothing.
                switch (playerControl.getState()){
                    case 0:
                    case 1:
                        imageView.setImageResource(R.drawable.circle_pause_music);
                        playerControl.playMusicByInfo(songInfo);//播放
                        ShowMusicWindowEvent.Companion.post(index);
                        break;
                    case 3:
                        playerControl.pauseMusic();//暂停

                        imageView.setImageResource(R.drawable.circle_play_music);
                        HideMusicWindowEvent.Companion.post(true);//隐藏悬浮window
                        break;

                }
            }




        });

        addView(view, new LayoutParams(-1, -2));
    }


    /**
     * Replaces the children with a share card. An empty business_name inflates
     * item_circle_share_business, otherwise item_circle_share_news. title is not shown; it is
     * passed to openShareTarget as the id to open, while content fills the title view.
     */
    void addShareItem(String title,String content,String iamgePath,String business_name,int mode,int offset,int type,int share_type) {
        removeAllViews();
        this.offset = offset;
        this.mode = mode;
        ConstraintLayout view = null;

        if (TextUtils.isEmpty(business_name)){
              view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_circle_share_business, null);

        }else {
            view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_circle_share_news, null);

        }

        ImageView imageView=view.findViewById(R.id.iv_img);
        TextView tv_share_content=view.findViewById(R.id.tv_share_content);
        TextView tv_share_title=view.findViewById(R.id.tv_share_title);
        // Both layouts must contain ctl_music, which receives the click that opens the share
        // target.
        ConstraintLayout ctl_news=view.findViewById(R.id.ctl_music);
      ctl_news.setOnClickListener(v->{
            openShareTarget(share_type,title,type,v);
      });


        TextView tv_content=view.findViewById(R.id.tv_content);

        // tv_content keeps its layout text when business_name is null or empty.
        if (business_name!=null&&!business_name.isEmpty()){
        tv_content.setText(business_name);
        }
         tv_share_title.setText(content);
        Glide.with(getContext()).load(iamgePath).into(imageView);

        addView(view, new LayoutParams(-1, -2));
    }

    /**
     * share_type 2 opens the business detail screen. Otherwise type picks news detail (1), subject
     * (3) or atlas (4), and any other type opens nothing. result is the id handed to each screen.
     */
    private void openShareTarget(int share_type,String result,int type,View v) {
        if (share_type==2){
            BusinessDetailActivityV2.Companion.start(getContext(), "", result, "circle_page", "BusinessListActivity_title_tag");

        }else {
            switch (type){
                case 1:
                    NewsDetailActivityV2.Companion.start(getContext(), result,false,false,0);
                    break;
                case 3:
                    NewsSubjectActivity.Companion.start(getContext(),null,result,"");
                    break;
                case 4:

                    NewsAtlasActivity.Companion.launch(getContext(),null,result);
                    break;
            }
        }




    }


    /**
     * Inflates the video card with a duration label, a blurred-background cover and a throttled
     * click that opens the preview activity with the video.
     */
    void addVideoItem(String path,String imageUrl,String size) {

            ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_video, null);
            ImageView imageView = view.findViewById(R.id.iv_panasia_video_preview);
            TextView tv_panasia_video_size = view.findViewById(R.id.tv_panasia_video_size);
            // size must parse as an integer or valueOf throws NumberFormatException. Values below
            // 10 are zero-padded and others are appended as they are: 7 gives 0:07, 42 gives 0:42
            // and 75 gives 0:75.
            if (!TextUtils.isEmpty(size)){
                if (Integer.valueOf(size)<10){
                    tv_panasia_video_size.setText("0:0"+size);
                }else {
                    tv_panasia_video_size.setText("0:"+size);
                }

            }


            // Loads the cover as a bitmap, applies BitmapBlurBgTransformation built from the video
            // path, and shows the default image as placeholder.
            Glide.with(getContext()).asBitmap().load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.ic_default_img_new).transform(new BitmapBlurBgTransformation(path))).into(imageView);


            List<ImgsBean> imagePaths = new ArrayList<>();
            // A one-item list holding the cover and the video path, in the form the preview screen
            // takes.
            imagePaths.add(new ImgsBean(imageUrl, path, path));
            // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
            // double tap opens one preview.
            RxView.clicks(view).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(o -> {
                if (videoClickListener!=null){
                    videoClickListener.onVideoClick();
                }
                PanasiaLifePreviewActivity.Companion.startWithImgs(getContext(),(ArrayList) imagePaths,0,true,0);

            });
            addView(view, new LayoutParams(-1, -2));



    }




    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Dispatches to a builder. The builders read fixed indices, so the list must be large enough:
     * TwoPic reads 0 and 1, and FourPic reads 0 to 3.
     */
    void setLayoutGridType(LinearLayoutGridViewType type) {
            switch (type) {
                case OnePic:
                    // contains matches .gif anywhere in the URL, including a query string; the row
                    // path gives the GIF a standard cell instead of the computed single-picture
                    // size.
                    if (imageModels.get(0).getUrl().contains(".gif")){ // gif 图片使用九宫格
                        addThreePicRow(1,0);
                    }else {
                        addOnePicView();
                    }
                    break;
                case TwoPic:
                    addTwoPicView();
                    break;
                case ThreePic:
                    addThreePicRow(3,0);
                    break;
                case FourPic:
                    addFourPicView();
                    break;
                default:
                    addNinePicGrid();
            }

    }

    /**
     * Reads the full default display size in pixels; it is fetched again on each call.
     */
    private DisplayMetrics getScreenMetrics(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * Sizes one picture from its model's width and height, then loads it cropped to that size.
     */
    void addOnePicView() {
        TopCropImageView pic = (TopCropImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_one, null);
        LinearLayout.LayoutParams params;
        CircleImageModel model = imageModels.get(0);
        int maxHeight = getScreenMetrics(getContext()).heightPixels / 2;
        int minWidth = UIUtil.dp2px(110);
        int targetHeight = 0;
        int targetWidth = 0;

        // An image narrower than the screen keeps its own size. A wider one starts from screen
        // width minus 32dp, scaled by 0.6 for portrait. Example on a 1080x2160 screen at density
        // 3: a 2000x3000 image gets width (1080 − 96) × 0.6 = 590 and height 3000 × 0.6 = 1800,
        // which is later capped at 1080.
        if (model.getWidth() < getScreenMetrics(getContext()).widthPixels) {
            targetWidth = model.getWidth();
            targetHeight = model.getHeight();
        } else {
            targetWidth = getScreenMetrics(getContext()).widthPixels - UIUtil.dp2px(32);
            float ratio = 0.6F;
            if (model.getWidth() < model.getHeight()) {
                targetWidth = (int) (targetWidth * ratio);
                targetHeight = (int) (model.getHeight() * ratio);
            } else {
                targetHeight = model.getHeight();
                // -1 is MATCH_PARENT for the layout params; loadPic turns it into the screen width
                // before cropping.
                targetWidth = -1;
            }

        }

        // Widths below 110dp are raised to 110dp and the height is scaled to match, but never past
        // what the full screen width would give. Example at density 3: minWidth is 330, so a
        // 100x200 image gets min(330 / 100 × 200, 1080 / 100 × 200) = 660.
        if (model.getWidth() < minWidth) {
            targetWidth = minWidth;

            int minTargetHeight = (int) (minWidth / (float) model.getWidth() * model.getHeight());
            int maxTargetHeight = (int) (getScreenMetrics(getContext()).widthPixels / (float) model.getWidth() * model.getHeight());

            targetHeight = Math.min(minTargetHeight, maxTargetHeight);
        }

        // The height is capped at half the screen height, whatever branch set it.
        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
        }

        params = new LinearLayout.LayoutParams(targetWidth, targetHeight);

        addView(pic, params);

        // A positive target height sends loadPic down the exact-size crop path.
        loadPic(imageModels.get(0), pic, 0, targetWidth, targetHeight);
    }

    /**
     * Fills the first two children of the inflated row, which must both be DecoratedImageViews.
     */
    void addTwoPicView() {
        LinearLayout vg = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_two, null);
        DecoratedImageView pic;
        for (int i = 0; i < 2; ++i) {
            pic = (DecoratedImageView) vg.getChildAt(i);
            bindPic(imageModels.get(i), pic, i);
        }

        addView(vg, new LayoutParams(-1, -2));
    }

    /**
     * Makes count cells of the three-cell row visible and binds models from startIndex on with
     * their absolute index, so a preview opens at the right picture. Cells beyond count keep the
     * visibility the layout gives them. Rows after the first get a 5dp top gap.
     */
    void addThreePicRow(int count, int startIndex) {
        LinearLayout vg = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_three, null);
        DecoratedImageView pic;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; ++i) {
            pic = (DecoratedImageView) vg.getChildAt(i);
            pic.setVisibility(View.VISIBLE);
            bindPic(imageModels.get(i + startIndex), pic, i + startIndex);
        }
        if(startIndex>0) {
            params.topMargin = UIUtil.dp2px(5);
        }
        addView(vg, params);
    }

    void addFourPicView() {
        RelativeLayout vg = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_of_friend_multiple_image_four, null);
        DecoratedImageView pic;
        for (int i = 0; i < 4; ++i) {
            pic = (DecoratedImageView) vg.getChildAt(i);
            bindPic(imageModels.get(i), pic, i);
        }

        addView(vg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * In fold mode with more than nine pictures, exactly three full rows (indices 0 to 8) are
     * shown. Otherwise rows of three are added with a shorter last row. Example: 7 pictures give
     * row = 3 and remainder 1, so rows of 3, 3 and 1; 6 pictures give two full rows.
     */
    void addNinePicGrid() {
        if (imageModels.size() > 9&&mode==DynamicContentView.LayoutConfig.getFoldMode()) {
            for (int i = 0; i < 3; ++i) {
                addThreePicRow(3,i * 3);
            }
        } else {
            int row = (imageModels.size() + 2) / 3;
            int remainder = imageModels.size() % 3;
            for (int i = 0; i < row; ++i) {
                if (i == row - 1 && remainder > 0) {
                    addThreePicRow(remainder, i * 3);
                } else {
                    addThreePicRow(3, i * 3);
                }

            }
        }
    }

    // 是否是长图
    boolean isLongImage(Bitmap bitmap) {
        // True when the height is at least twice the width; a 200x400 bitmap counts.
        return ( bitmap.getHeight()) >= (bitmap.getWidth()) * 2;
    }

    /**
     * Grid cells pass zero sizes, which sends loadPic down the placeholder-and-fit path.
     */
    void bindPic(CircleImageModel model, DecoratedImageView pic, int i) {
        loadPic(model, pic, i, 0, 0);

    }

    /**
     * A positive targetHeight crops to that exact size through a custom target that sets the
     * result as a background with a pressed state. Otherwise Glide loads into the view itself with
     * a placeholder and fit. Both paths add a decoration and attach throttled preview and
     * long-click handlers.
     */
    void loadPic(CircleImageModel model, DecoratedImageView pic, int i, int targetWidth, int targetHeight) {
        pic.clearDecorations();

        final DecoratedImageView imageView = pic;
        // This same string is the Glide load source below, while previewImages uses getUrl.
        String transition = model.getTranstionName();
        // setTransitionName exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pic.setTransitionName(transition);
        }
        // thumbnail(0.10f) shows a copy at 10% of the target size first; DiskCacheStrategy.ALL
        // caches both source and transformed data on disk.
        GlideRequest<Drawable> drawableGlideRequest = (GlideRequest<Drawable>) GlideApp
                .with(getContext())
                .load(transition)
                .thumbnail(0.10f)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (targetHeight > 0) {
            // -1 from addOnePicView means full width; it must become a pixel width before
            // CropTransformation uses it.
            if(targetWidth==-1){
                targetWidth = getScreenMetrics(getContext()).widthPixels;
            }
            drawableGlideRequest.transform(new CropTransformation(targetWidth, targetHeight, CropTransformation.CropType.TOP));
            // The result goes to a SimpleTarget, not to the view, so it is shown as the view's
            // background rather than its image.
            drawableGlideRequest.into(new SimpleTarget<Drawable>() {

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the default image is set as the background.
                    imageView.setBackgroundResource(R.drawable.ic_default_img_new);
                }

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    DecoratedImageView.Decoration decoration = DecoratedImageView.Decoration.NORMAL;
                    // getG() of 1 gives GIF. 0 gives LONG when the height exceeds 2.5 times the
                    // width (a 100x260 image) and NORMAL otherwise. Any other value keeps NORMAL.
                    if (model.getG() == 1) {
                        decoration = DecoratedImageView.Decoration.GIF;

                    } else if (model.getG() == 0) {
                        if (model.getHeight() > 2.5 * model.getWidth()) {
                            decoration = DecoratedImageView.Decoration.LONG;

                        } else {
                            decoration = DecoratedImageView.Decoration.NORMAL;
                        }
                    }

                    imageView.addDecoration(decoration, "");

                    Drawable.ConstantState state = drawable.getConstantState();
                    // A drawable without a constant state cannot be cloned, so it is shown with no
                    // pressed variant.
                    if (state == null) {
                        pic.setBackgroundDrawable(drawable);
                    } else {
                        // The clone is wrapped and mutated so the gray multiply filter tints only
                        // the pressed copy and not the normal drawable.
                        Drawable clickDrawable = DrawableCompat.wrap(state.newDrawable());
                        clickDrawable.mutate();
                        clickDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        pic.setBackgroundDrawable(StateListDrawableUtil.createSimpleStateListDrawable(drawable, clickDrawable));
                    }
                }
            });
        } else {
            // FIT_XY stretches the placeholder over the cell until the listener switches to
            // CENTER_CROP.
            pic.setScaleType(ImageView.ScaleType.FIT_XY);
            drawableGlideRequest.placeholder(R.drawable.ic_default_img_new);

            // Pictures taller than twice their width are center-cropped by Glide; the others are
            // fit-centered.
            if (model.getHeight() > 2 * model.getWidth()) {
                drawableGlideRequest.centerCrop();
            } else {
                drawableGlideRequest.fitCenter();
            }

            // Both callbacks return false, so Glide still sets the resource or the error on the
            // view itself.
            drawableGlideRequest.listener(new RequestListener() {
                @Override
                public boolean onResourceReady( Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return false;
                }

                @Override
                public boolean onLoadFailed( @Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                    return false;
                }
            }).into(pic);


            DecoratedImageView.Decoration decoration = DecoratedImageView.Decoration.NORMAL;
            if (model.getG() == 1) {
                decoration = DecoratedImageView.Decoration.GIF;

            } else if (model.getG() == 0) {
                if (model.getHeight() > 2.5 * model.getWidth()) {
                    decoration = DecoratedImageView.Decoration.LONG;

                } else {
                    decoration = DecoratedImageView.Decoration.NORMAL;
                }
            }
            pic.addDecoration(decoration, "");
            // In fold mode the ninth cell (i = 8) gets a MORE badge with the count beyond nine; 14
            // pictures show 5.
            if (mode == DynamicContentView.LayoutConfig.getFoldMode()) {
                int limitCount = 9;
                int nextCount = imageModels.size() - limitCount;
                if (i == (limitCount - 1) && nextCount > 0) {
                    pic.addDecoration(DecoratedImageView.Decoration.MORE, "" + nextCount);
                }
            }

        }
        // Lets through at most one click per second; the preview opens the whole list starting at
        // index i.
        RxView.clicks(pic).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(o -> {
            previewImages(i,o);

        });
        pic.setOnLongClickListener(v -> onPicLongClick( v));

    }

    private void previewImages(int i,Object o) throws Exception {
        List<String> judgeUrls = new ArrayList<>();
        for (CircleImageModel model : imageModels) {
            judgeUrls.add(model.getUrl());
        }


        PanasiaLifePreviewActivity.Companion.startWithUrls(getContext(), (ArrayList<String>) judgeUrls, i);




    }
    /**
     * With no listener the long press is consumed by returning true.
     */
    private boolean onPicLongClick(View v) {
        if (longClickListener!=null){
            return  longClickListener.onItemLongClick();
        }else {
            return  true;
        }


    }

    public void setFeedId(String id) {
        this.feedId = id;
    }
}
