package com.solvalix.lib.sharekitui;

public final class R {
    public static final class id {
        public static final int root_layout=0x7f0a0011;
    }
}
