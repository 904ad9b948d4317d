// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the scanner view that decodes with
// ZXing (com.google.zxing core, served), from camera frames or from a picture file.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Turns a BarcodeType into MultiFormatReader hints (its formats and UTF-8, or the caller's own map
 * for CUSTOM) and decodes preview frames or picture pixels through a HybridBinarizer, giving null
 * when nothing reads.
 */
public class ZXingView extends QRCodeView {
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.HIGH_FREQUENCY, null);
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        Map<DecodeHintType, Object> use = hints;
        if (type != BarcodeType.CUSTOM || use == null) {
            use = new EnumMap<>(DecodeHintType.class);
            use.put(DecodeHintType.POSSIBLE_FORMATS, formats(type));
            use.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        reader.setHints(use);
    }

    private static List<BarcodeFormat> formats(BarcodeType type) {
        switch (type) {
            case ONLY_QR_CODE:
                return Arrays.asList(BarcodeFormat.QR_CODE);
            case ONLY_CODE_128:
                return Arrays.asList(BarcodeFormat.CODE_128);
            case ONLY_EAN_13:
                return Arrays.asList(BarcodeFormat.EAN_13);
            case ONE_DIMENSION:
                return Arrays.asList(BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                        BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
            case TWO_DIMENSION:
                return Arrays.asList(BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE);
            case HIGH_FREQUENCY:
                return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
            default:
                return new ArrayList<>(Arrays.asList(BarcodeFormat.values()));
        }
    }

    @Override
    protected String decodeFrame(byte[] data, int width, int height) {
        // Decodes the whole frame even when the scan box's onlyDecodeScanBoxArea is set, whereas
        // the library then decodes only the scan box's region.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    /** Decodes the code in a picture file and hands the text to the delegate (empty when none). */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
        String result = null;
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            result = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }
        if (delegate != null) delegate.onScanQRCodeSuccess(result);
    }

    private String decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
