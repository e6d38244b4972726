package mobi.telvonia.otopbeka;

/**
 * The app's styleable attribute arrays (declared in res/values/attrs.xml).
 */
public final class Attrs {

    private Attrs() {
    }

    public static final class SvgStyleable {
        /**
         * SVGImageView: index 0 is svg, a reference to a raw SVG resource.
         */
        public static final int[] svg = R.styleable.SvgImage;

        /**
         * LanguageView: index 0 button colour, 1 button size, 2 button spacing (dimension), 3
         * animation duration (float, ms).
         */
        public static final int[] lng = R.styleable.LanguageView;

        private SvgStyleable() {
        }
    }
}
