/*
 * Text view for feed posts that renders a comment model's spannable content with link handling. It
 * calls back an optional listener after every measure pass. Its movement method is one
 * LinkMovementMethod subclass instance shared by every DynamicTextView.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.zennorel.panasia.ui.circle.model.DynamicCommentModel;

/**朋友圈动态文字*/
public class DynamicTextView extends BaseTextView {

    /**是否开启自定义触摸*/
    private boolean customTouchEnabled = true;
    /**
     * Public and also settable through setOnMeasureListnter. When it is null, onMeasure does
     * nothing extra.
     */
    public onMeasureListner measureListener;
    private boolean movementEnabled;

    public DynamicTextView(Context context) {
        this(context, null);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A movement method is needed for ClickableSpans in the text to react to taps. The shared
        // instance keeps no per-view state.
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    public void  setOnMeasureListnter(onMeasureListner listner){
        this.measureListener=listner;
    }

    /**设置是否开启自定义触摸*/
    public void setCustomTouch(boolean customTouchEnabled) {
        this.customTouchEnabled = customTouchEnabled;
    }

    public void setText(DynamicCommentModel commentModel) {
        // The model supplies the already-built spannable, so link spans come from the model, not
        // from this view.
        setText(commentModel.getContentSpannableString());
    }

    /**继承LinkMovement的事件触摸类，触摸事件是被LinkMovement方法拦截*/
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod instance;
        /**
         * Created on first request and reused afterwards. There is no locking, so callers are
         * expected to stay on the UI thread.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new LocalLinkMovementMethod();
            }
            return instance;
        }
    }

    /**接口方法*/
    public interface onMeasureListner{
        void onMeasured();
    }

    @Override
    protected void onMeasure(int widthForSpec, int heightForSpec) {
        // The listener runs after super.onMeasure, so the measured size and the text layout are
        // available to it. It can fire several times for one layout, once for each measure pass.
        super.onMeasure(widthForSpec, heightForSpec);
        if(measureListener!=null){
            measureListener.onMeasured();
        }
    }
}
