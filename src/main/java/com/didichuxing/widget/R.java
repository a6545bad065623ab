package com.didichuxing.widget;

public final class R {

    public static final class styleable {

        /**
         * border color
         */
        public static final int CircularImageView_circularImageViewBorderColor = 1;

        /**
         * border size
         */
        public static final int CircularImageView_circularImageViewBorderSize = 0;
        public static final int[] CircularImageView = {R.attr.circularImageViewBorderSize, R.attr.circularImageViewBorderColor, R.attr.circularImageViewBorderType };

        /**
         * border type
         */
        public static final int CircularImageView_circularImageViewBorderType = 2;
    }

    public static final class id {
        public static final int inside = 0x7F0E001D;
        public static final int outside = 0x7F0E001E;
    }

    public static final class attr {
        public static final int circularImageViewBorderColor = 0x7f010028;
        public static final int circularImageViewBorderSize = 0x7f010027;
        public static final int circularImageViewBorderType = 0x7f010029;
    }
}
