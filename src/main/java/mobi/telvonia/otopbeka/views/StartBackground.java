/*
 * Start-screen backdrop inflated from view_start_background, with a background image, a logo and a
 * FrameLayout bound as apla. Both images are loaded from files with Glide through the application
 * context, so requests are not tied to the host screen's lifecycle. Memory and disk caching are
 * turned off, so each load reads the file again instead of showing an earlier copy.
 */
package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import mobi.telvonia.otopbeka.R;

public class StartBackground extends FrameLayout {
    @BindView(R.id.view_background)
    protected ImageView background;
    @BindView(R.id.view_apla)
    protected FrameLayout apla;
    @BindView(R.id.view_logo)
    protected ImageView logo;

    public StartBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);

        ButterKnife.bind(this, inflater.inflate(R.layout.view_start_background, this));


    }

    public void loadBackground(File imageFile, int cacheKey) {
        // The image is center-cropped to fill the background view.
        Glide.with(getContext().getApplicationContext()).load(imageFile.getAbsolutePath()).apply(new RequestOptions().centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                ).into(background);
    }

    public void setLogo(File file) {
        // The bundled ic_logo drawable shows until the file loads, and the logo is not cropped.
        Glide.with(getContext().getApplicationContext()).load(file.getAbsolutePath()).apply(new RequestOptions()
                .skipMemoryCache(true)
               .placeholder(R.drawable.ic_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        ).into(logo);
    }

    public void clearLogo() {
        // Only empties the logo view's current image.
        logo.setImageDrawable(null);
    }
}
