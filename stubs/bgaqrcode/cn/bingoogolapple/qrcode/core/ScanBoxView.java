// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the scan frame drawn over the preview,
// with its tip text and whether only the frame's area is decoded.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing here; the library's paints the scan frame.
 */
public class ScanBoxView extends View {
    private String tipText = "";
    private boolean onlyDecodeScanBoxArea;
    private boolean barcodeStyle;

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean getIsBarcode() {
        return barcodeStyle;
    }

    public void setIsBarcode(boolean barcode) {
        barcodeStyle = barcode;
        invalidate();
    }
}
