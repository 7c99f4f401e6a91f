/*
 * Shows a promotion image in a frameless dialog and records a hide date when the user ticks the
 * opt-out box. newInstance stores the image address in the arguments. onCreateView binds the views
 * and starts a Glide bitmap load whose callback calls showPromotionImage, which sizes the content
 * area to the image's aspect ratio and swaps the progress bar for the content. The close button
 * dismisses the dialog, and onDestroyView reads the checkbox to decide whether to save the date.
 */
package com.weldedex.cymera.sns.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.weldedex.camera.R;
import com.weldedex.camera.common.CommonPrefs;
import com.weldedex.camera.common.stat.CommonUtil;
import com.weldedex.cymera.sns.DisplayUtils;

public class PromotionDialog extends AppCompatDialogFragment implements View.OnClickListener{
    public static final String TAG = PromotionDialog.class.getSimpleName();

    private static final java.lang.String KEY_PROMOTION_IMAGE = "promotion_image";

    private CheckBox notAgainCheckBox;

    private ImageView promotionImage;
    private RelativeLayout contentLayout;
    private ContentLoadingProgressBar progressBar;


    /**
     * Use this factory rather than the constructor, because onCreateView reads the image address
     * back from the arguments set here.
     */
    public static PromotionDialog newInstance(String promotionImage) {
        Bundle args = new Bundle();
        args.putString(KEY_PROMOTION_IMAGE, promotionImage);
        PromotionDialog fragment = new PromotionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ShareDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sns_share_promotion_dialog, container, false);
        notAgainCheckBox = (CheckBox) view.findViewById(R.id.check_promotion_not_again);
        promotionImage = (ImageView) view.findViewById(R.id.promotion_image);
        contentLayout = (RelativeLayout) view.findViewById(R.id.promotion_content);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.promotion_progress);

        // load promotion image
        String imageUrl = getArguments().getString(KEY_PROMOTION_IMAGE);
        Glide
                .with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget() {
                    @Override
                    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        showBitmap((Bitmap) resource);
                    }

                    @Override
                    public final void onLoadCleared(Drawable placeholder) {

                    }

                    private void showBitmap(Bitmap resource) {
                        // The load can finish after the fragment is detached. In that case the
                        // bitmap is dropped instead of being applied to the views.
                        if (!PromotionDialog.this.isDetached()) {
                            showPromotionImage(resource);
                        }
                    }
                });

        view.findViewById(R.id.btn_close).setOnClickListener(this);

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is destroyed. A ticked box stores the string from
        // CommonUtil.oneWeekLaterDateString as the hide date through CommonPrefs.
        if (notAgainCheckBox.isChecked()) {
            CommonPrefs.getInstance();
            CommonPrefs.setPromotionHideDate(getActivity(), CommonUtil.oneWeekLaterDateString());
        }
    }

    void showPromotionImage(Bitmap resource) {
        // The width is the screen width minus the margin dimension on both sides, and the height
        // keeps the image's aspect ratio. For example, a 600x900 image on a 1080 pixel wide screen
        // with a 40 pixel margin gives a width of 1000 and a height of 1500.
        float heightRatio = (float) resource.getHeight() / (float) resource.getWidth();

        final int marginWidth = getResources().getDimensionPixelSize(R.dimen.share_event_promotion_margin) * 2;
        int dialogWidth = DisplayUtils.getScreenSize(getActivity())[0] - marginWidth;
        int dialogHeight = (int) (heightRatio * (float) dialogWidth);
        // Skipped when the margins exceed the screen width or the computed height rounds to zero.
        // The layout size then stays unchanged, but the image is still shown.
        if (dialogWidth > 0 && dialogHeight > 0) {
            // The cast assumes the content layout's params are FrameLayout params. If the layout
            // has no params, new centred ones of the computed size are created.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.width = dialogWidth;
                layoutParams.height = dialogHeight;
            }
            contentLayout.setLayoutParams(layoutParams);
        }

        promotionImage.setImageBitmap(resource);

        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
