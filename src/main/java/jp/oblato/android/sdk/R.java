package jp.oblato.android.sdk;

public final class R {
    public static final class color {
        public static final int dialog_text=0x7f080000;
    }
    public static final class drawable {
        public static final int dialog_bg=0x7f020044;
        public static final int mixi_connect_button_01=0x7f0200a7;
        public static final int mixi_connect_button_02=0x7f0200a8;
        public static final int mixi_login_button_01=0x7f0200a9;
    }
    public static final class id {
        public static final int progress=0x7f0a0023;
        public static final int progressLabel=0x7f0a0024;
        public static final int webview=0x7f0a0025;
    }
    public static final class layout {
        public static final int client_authentication_dialog=0x7f030009;
        public static final int mixi_ad_header=0x7f030012;
    }
    public static final class string {
        public static final int err_unsupported_versions=0x7f070004;
        public static final int loading_message=0x7f070003;
        public static final int no_permission_error=0x7f070002;
    }
    public static final class style {
        public static final int Theme_MixiDialogTheme=0x7f090000;
    }
}
