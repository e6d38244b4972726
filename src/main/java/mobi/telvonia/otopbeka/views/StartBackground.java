package mobi.telvonia.otopbeka.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.c.b.i;
import com.a.a.e_2;
import com.a.a.g.g;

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

        // Inflates view_start_background into this frame. Binding throws if any of the three ids
        // is missing, so the fields are non-null afterwards.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_start_background, this));


    }

    public void loadBackground(File imageFile, int cacheKey) {
        e_2.b(getContext().getApplicationContext()).a(imageFile.getAbsolutePath()).a(new g().f()
                .b(true)
                .b(i.b)
                ).a(background);
    }

    public void setLogo(File file) {
        e_2.b(getContext().getApplicationContext()).a(file.getAbsolutePath()).a(new g()
                .b(true)
               .a(R.drawable.ic_logo)
                .b(i.b)
        ).a(logo);
    }

    public void clearLogo() {
        logo.setImageDrawable(null);
    }
}
