/*
 * Edit text that calls an optional callback when the user chooses Paste from its context menu,
 * before the paste runs, so the callback sees the text as it was before pasting.
 */
package com.zennorel.panasia.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditText extends AppCompatEditText {

    public interface OnPasteCallback {
        void onPaste();
    }

    private OnPasteCallback pasteCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                if (pasteCallback != null) {
                    pasteCallback.onPaste();
                }
                break;
        }
        // Every item, paste included, still gets the default handling.
        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteCallback(OnPasteCallback pasteCallback) {
        this.pasteCallback = pasteCallback;
    }
}
