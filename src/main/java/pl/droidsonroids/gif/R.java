package pl.droidsonroids.gif;

public final class R {

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0x00000000;
        public static final int GifTextureView_isOpaque = 0x00000001;
        public static final int GifView_freezesAnimation = 0;
        public static final int[] GifTextureView = {
                0x7f0300f3, 0x7f030113
        };
        public static final int[] GifView = {
                0x7f0300f1
        };
    }
}
