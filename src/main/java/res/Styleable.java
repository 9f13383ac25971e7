package res;

public final class Styleable {
    private Styleable() {
    }

    /** 0 android:src, 1 srcCompat, 2 tint, 3 tintMode. */
    public static final int[] imageView = program.app.R.styleable.TintedImageView;
}
