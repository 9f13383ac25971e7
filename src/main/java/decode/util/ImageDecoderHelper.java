/*
 * Wraps single ImageDecoder and PrecomputedText.Params calls in static methods, so callers reach
 * these API 28 classes through one place. The decoder setters each change one setting on the
 * decoder passed in, and checkSource only verifies the argument's type by casting it.
 */
package decode.util;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Helpers for ImageDecoder and PrecomputedText APIs
 */
public abstract class ImageDecoderHelper {
    public static void checkSource(Object source) {
        // Throws ClassCastException when the object is not an ImageDecoder.Source
        ImageDecoder.Source checked = (ImageDecoder.Source) source;
    }

    public static void useDefaultAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_DEFAULT);
    }

    /**
     * Asks the decoder to put decoded pixel memory in shared memory rather than leaving the
     * allocator choice to the decoder.
     */
    public static void useSharedMemoryAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SHARED_MEMORY);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    /**
     * The builder takes the paint's text settings; createParamsBuilder and buildParams are meant
     * to be called in that order.
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
