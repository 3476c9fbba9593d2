package com.solvalix.lib.sharekit;

public final class R {
    public static final class string {
        public static final int exit=0x7f07000a;
        public static final int warning=0x7f070010;
    }
}
