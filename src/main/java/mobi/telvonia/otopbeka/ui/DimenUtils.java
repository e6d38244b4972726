package mobi.telvonia.otopbeka.ui;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtils {

	public static int dpToPx(final Context context, final int dp) {
		return Math.round(dp * getDensityScale(context));
	}

	public static int pxToDp(final Context context, final int px) {
		return Math.round(px / getDensityScale(context));
	}

	private static float getDensityScale(final Context context) {
		// Uses the density bucket dpi over 160, so at 320 dpi 8 dp becomes 16 px.
		return context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
	}
}
