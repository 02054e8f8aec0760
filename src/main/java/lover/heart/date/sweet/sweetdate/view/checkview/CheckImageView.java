/*
 * An image tile with a title that becomes checked on its first click and then shows a mask and a
 * check icon. It notifies an optional listener at that moment. It stays checked until `reset`
 * hides the overlay again. Image and title are set from outside.
 */
package lover.heart.date.sweet.sweetdate.view.checkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.config.view.RoundImageView;

import callback.OnCheckChangedListener;

import lover.heart.date.sweet.sweetdate.R;

public class CheckImageView extends FrameLayout {

    private RoundImageView optionImage;
    private AppCompatImageView maskView;
    private AppCompatImageView checkIcon;
    private AppCompatTextView titleText;
    private boolean checked;
    private OnCheckChangedListener checkListener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view first, because `bindViews` looks up the inflated children by id.
        View.inflate(context, R.layout.check_image_view, this);

        bindViews();
    }

    private void bindViews() {

        optionImage  = findViewById(R.id.iv_option);
        checkIcon = findViewById(R.id.iv_check);
        maskView  = findViewById(R.id.iv_mask);
        titleText  = findViewById(R.id.tv_text);
        setClickHandler();
    }


    public String getTvtextStr() {
        if(titleText!=null){
            // Appending "" turns the `CharSequence` into a `String`.
            return titleText.getText()+"";
        }
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public boolean isChecked() {
        return checked;
    }

    private void setClickHandler() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking is one-way: clicks while checked are ignored, so the listener fires
                // once per check and receives this view.
                if (!checked) {
                    checked = true;
                    showOverlay();
                    if(checkListener!=null){
                        checkListener.onCheckChanged(v);
                    }
                }
            }
        });
    }

    private void showOverlay() {
        maskView.setVisibility(View.VISIBLE);
        checkIcon.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        maskView.setVisibility(View.GONE);
        checkIcon.setVisibility(View.GONE);
    }

    /**
     * Unchecks without calling the listener.
     */
    public void reset() {
        checked = false;
        hideOverlay();
    }


    public void setImage(int imageResId) {
        if (optionImage != null) {
            optionImage.setImageResource(imageResId);
        }
    }    public void setTvText(String parsingChannelId) {
        if (titleText != null) {
            // Concatenation turns a null argument into the text "null".
            titleText.setText(parsingChannelId + "");
        }
    }

    public void setOnCheckChangedCallback(OnCheckChangedListener callback){
        this.checkListener = callback;
    }
}
