package com.solvalix.lib.updateuitility;

public final class R {
    public static final class string {
        public static final int download_now=0x7f070048;
        public static final int fotolrps_version_not_uptodate=0x7f07000f;
        public static final int update_later=0x7f070049;
        public static final int update_version_url=0x7f0700bc;
        public static final int upgrade=0x7f07004e;
    }
}
