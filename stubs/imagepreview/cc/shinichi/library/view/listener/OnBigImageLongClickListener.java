// Stand-in for the image-preview library (view.listener.OnBigImageLongClickListener).
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(View view, int position);
}
