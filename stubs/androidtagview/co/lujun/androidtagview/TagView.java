// Stand-in for AndroidTagView's co.lujun.androidtagview.TagView (library not served): one tag as a
// TextView, and the click listener interface that TagContainerLayout reports through.
package co.lujun.androidtagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
