package uk.melmetec.widgets;

/**
 * @noinspection unused
 */
public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class drawable {
        private drawable() {}

        public static int melmetec_widget_background = 0x7f0801f8;
    }

    public static final class layout {
        private layout() {}

        public static int melmetec_widget = 0x7f0d012a;
    }

    public static final class id {
        private id() {}

        public static int widget_root = 0x7f0a0695;
        public static int widget_counts = 0x7f0a0694;
        public static int widget_updated = 0x7f0a0696;
    }

    public static final class xml {
        private xml() {}

        public static int melmetec_widget = 0x7f17000b;
    }
}
