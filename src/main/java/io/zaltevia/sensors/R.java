package io.zaltevia.sensors;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int close                     = 2131231261;
        private drawable() {}
    }

    public static final class id {
        public static final int sensors_analytics_debug_mode_cancel = 2131300164;
        public static final int sensors_analytics_debug_mode_message = 2131300165;
        public static final int sensors_analytics_debug_mode_only = 2131300166;
        public static final int sensors_analytics_debug_mode_title = 2131300167;
        public static final int sensors_analytics_debug_mode_track = 2131300168;
        public static final int sensors_analytics_tag_view_activity = 2131300169;
        public static final int sensors_analytics_tag_view_fragment_name = 2131300170;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131300171;
        public static final int sensors_analytics_tag_view_id   = 2131300172;
        public static final int sensors_analytics_tag_view_ignored = 2131300173;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131300174;
        public static final int sensors_analytics_tag_view_properties = 2131300175;
        public static final int sensors_analytics_tag_view_value = 2131300176;

        private id() {}
    }

    public static final class layout {
        public static final int sensors_analytics_debug_mode_dialog_content = 2131493939;
        public static final int sensorsfocus_tv             = 2131493940;
        private layout() {}
    }

    public static final class string {
        public static final int app_name                  = 2131820668;
        private string() {}
    }

    public static final class style {
        public static final int SensorsFocusTheme         = 2131886397;
        public static final int ViewWithScrollbars        = 2131886667;
        private style() {}
    }
}
