/*
 * Image view for feed items that draws overlays on top of the loaded image. Callers fill a set of
 * Decoration values with addDecoration and empty it with clearDecorations. onDraw then paints each
 * member: a GIF or long-image badge in the bottom-right corner, or, for MORE, a dimmed cover with
 * a centred plus sign and a text label. Badge bitmaps are decoded lazily on first draw and
 * recycled when the view is detached. Press tinting comes from the ColorFilterImageView parent.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;

import java.util.HashSet;
import java.util.Set;

/**动态列表专用图片*/
public class DecoratedImageView extends ColorFilterImageView {

    /**需要添加的装饰性元素：常规，GIF，长图*/
    public enum Decoration {
        /**
         * NORMAL has no case in onDraw's switch, so it draws nothing beyond the image itself.
         */
        NORMAL, GIF, LONG, MORE,
    }

    /**长方形着色*/
    private Paint tagPaint;
    private TextPaint textPaint;
    private Paint bitmapPaint;
    /**添加使命元素的集合*/
    private Set<Decoration> decorations;
    /**添加额外的文本标签（现在只有多图时候需要添加标签）*/
    private String text;
    /**
     * Pixel sizes converted from dp once in initPaints: the plus sign's bar length and thickness,
     * and the gap between the sign and the label.
     */
    private int tagWidth, tagHeight, tagTextGap;
    /**
     * Decoded on first use, reused for every later draw, and recycled and nulled in
     * onDetachedFromWindow.
     */
    private Bitmap gifBitmap;
    private Bitmap longBitmap;

    public DecoratedImageView(Context context) {
        super(context);
        initPaints(context);
    }

    public DecoratedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DecoratedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        decorations = new HashSet<>();
        decorations.add(Decoration.NORMAL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        tagPaint = new Paint();
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(Color.WHITE);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(UIUtil.dp2px(24f));

        tagWidth = UIUtil.dp2px(12f);
        tagHeight = UIUtil.dp2px(2.5f);
        tagTextGap = UIUtil.dp2px(5f);
    }

    /**添加装饰元素type：类型，text：特殊标签*/
    public void addDecoration(Decoration type, String text) {
        decorations.add(type);
        this.text = text;
    }

    /**
     * This also removes NORMAL, and the empty text keeps drawMoreTag from drawing until a new
     * label is set.
     */
    public void clearDecorations() {
        decorations.clear();
        text = "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that the decorations land on top of it. The set is a
        // HashSet, so when GIF and LONG are both present their order is not fixed, and both are
        // drawn at the same corner.
        super.onDraw(canvas);

        for (Decoration decoration : decorations) {
            switch (decoration) {
                case GIF:
                    drawGifLogo(canvas);
                    break;
                case LONG:
                    drawLongLogo(canvas);
                    break;
                case MORE:
                    drawMoreTag(canvas);
                    break;
            }
        }
    }

    private void drawGifLogo(Canvas canvas) {
        Bitmap gif = getGifBitmap();
        // Aligns the badge with the bottom-right corner. For example, a 300x200 view with a 60x30
        // badge draws it at (240, 170).
        canvas.drawBitmap(gif,
                getWidth() - gif.getWidth(), getHeight() - gif.getHeight(), bitmapPaint);
    }

    private void drawLongLogo(Canvas canvas) {
        Bitmap longImage = getLongBitmap();
        canvas.drawBitmap(longImage,
                getWidth() - longImage.getWidth(), getHeight() - longImage.getHeight(), bitmapPaint);
    }


    /**加载图片*/
    private Bitmap getGifBitmap() {
        // After onDetachedFromWindow nulls the field, the next draw decodes the resource again.
        // This keeps a re-attached view from drawing a recycled bitmap.
        if (gifBitmap == null) {
            gifBitmap = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.ic_dynamic_gif_logo));
        }
        return gifBitmap;
    }

    private Bitmap getLongBitmap() {
        if (longBitmap == null) {
            longBitmap = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.ic_dynamic_long_logo));
        }
        return longBitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isRecycled check and the nulling keep a second detach from recycling twice, and they
        // make the getters reload.
        if (longBitmap != null && !longBitmap.isRecycled()) {
            longBitmap.recycle();
            longBitmap = null;
        }

        if (gifBitmap != null && !gifBitmap.isRecycled()) {
            gifBitmap.recycle();
            gifBitmap = null;
        }
    }

    private void drawMoreTag(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Without an image or a label, nothing is drawn at all, not even the dim cover.
        if (drawable != null && !TextUtils.isEmpty(text)) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.percent_40_transparent));
            int textWidth = (int) textPaint.measureText(this.text);
            // Baseline that centres the text vertically. ascent is negative and descent positive,
            // so half their sum moves the baseline below the middle by half the glyph height.
            int halfHeight = (int) (getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
            int contentWidth = tagWidth + tagTextGap + textWidth;
            // The sign and the label are centred as one block. For example, with width 300 and
            // contentWidth 100, startX is 100 and the block ends at 200.
            int startX = (getWidth() - contentWidth) / 2;

            // Horizontal bar of the plus sign: tagWidth long and tagHeight thick, centred
            // vertically.
            int y = (getHeight() - tagHeight) / 2;
            canvas.drawRect(new Rect(startX, y, startX + tagWidth, tagHeight + y), tagPaint);
            // Vertical bar: the horizontal bar turned upright and centred on it. For example, with
            // tagWidth 36 and tagHeight 8, the offset is 14, so it spans x from startX+14 to
            // startX+22 and y from y-14 to y+22.
            canvas.drawRect(new Rect(startX + (tagWidth - tagHeight) / 2,
                    y - (tagWidth - tagHeight) / 2,
                    startX + (tagWidth - tagHeight) / 2 + tagHeight,
                    y - (tagWidth - tagHeight) / 2 + tagWidth), tagPaint);

            // Simplifies to startX + tagWidth + tagTextGap (up to integer rounding), which places
            // the label right after the gap, so it ends where the centred block ends.
            canvas.drawText(text, getWidth() - (getWidth() - contentWidth) / 2 - textWidth,
                    halfHeight, textPaint);
        }
    }
}
