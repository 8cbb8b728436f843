package com.callazo.casual.free.resources;

public final class R {
    private R() {}
    public static final class xml {
        private xml() {}
        public static final int network_security_config = 2131689472;
    }
    public static final class drawable {
        private drawable() {}
        public static final int app_icon = 2131099773;
        public static final int app_icon_round = 2131099774;
        public static final int ic_launcher_background = 2131099804;
        public static final int ic_launcher_round = 2131099805;
        public static final int small_push_icon = 2131099818;
    }
}
