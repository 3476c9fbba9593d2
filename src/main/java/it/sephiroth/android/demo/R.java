package it.sephiroth.android.demo;

public final class R {
    public static final class drawable {
        public static final int gallery_background=0x7f02005d;
        public static final int icon=0x7f02006a;
    }
    public static final class id {
        public static final int gallery=0x7f0a004d;
        public static final int imageView1=0x7f0a0015;
    }
    public static final class layout {
        public static final int gallery_1=0x7f03000f;
        public static final int main=0x7f030010;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
}
