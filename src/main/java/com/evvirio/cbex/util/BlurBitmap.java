package com.evvirio.cbex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Gaussian blur of a picture (used behind the VR play badge).
 */
public class BlurBitmap {
    /** 缩小比例: blurring a smaller copy is faster and blurs more. */
    private static final float SCALE = 0.4f;
    /** 模糊半径, at most 25. */
    private static final float RADIUS = 20f;

    public static Bitmap blur(Context context, Bitmap image) {
        // A 1000×500 picture is blurred at 400×200. Math.max keeps a tiny picture at least 1 pixel
        // wide and high.
        int width = Math.max(1, Math.round(image.getWidth() * SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap input = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap output = Bitmap.createBitmap(input);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, input);
        Allocation out = Allocation.createFromBitmap(rs, output);
        script.setRadius(RADIUS);
        script.setInput(in);
        script.forEach(out);
        // The result stays in the allocation until it is copied back into the bitmap.
        out.copyTo(output);
        // Frees the RenderScript context made for this call. The returned bitmap stays usable.
        rs.destroy();
        return output;
    }
}
