/*
 * Binds item shop products to RecyclerView rows showing rank, title, item count, price, new and
 * sale badges and a wide thumbnail. Each thumbnail's height is fixed from the screen width at the
 * reference aspect ratio. Images load through a shared Glide request with a 300 ms cross-fade that
 * picks a scale type once loaded. Clicks on a thumbnail go through one shared listener that reads
 * the row's Product from the view tag and hands it to the ProductSelectionListener. The products
 * list is public and assigned from outside; the adapter does not notify itself.
 */
package com.weldedex.cymera.sns.itemshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.weldedex.camera.R;
import com.weldedex.cymera.ItemManager;
import com.weldedex.cymera.sns.DisplayUtils;
import com.weldedex.cymera.sns.itemshop.category.CategoryItemList.ProductSelectionListener;
import com.weldedex.cymera.sns.itemshop.data.Product;
import com.weldedex.cymera.sns.itemshop.util.ProductPriceUtils;
import com.weldedex.cymera.sns.itemshop.view.PriceView;

import java.util.ArrayList;

public final class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reference dimensions whose ratio, 530 / 720 ≈ 0.7361111, is the scale used for imageHeight.
     */
    private final int referenceHeight = 530;
    private final int referenceWidth = 720;
    private final int imageHeight;
    private int rankType;
    private Context mContext;
    ProductSelectionListener selectionListener;
    public ArrayList<Product> products;
    private DrawableRequestBuilder<String> imageRequest;

    public ProductListAdapter(final Context context, ProductSelectionListener selectionListener, int rankType) {
        int screenWidth = DisplayUtils.getScreenSize(context)[0];
        float scale = 0.7361111f;
        // The cast truncates; a 1080-pixel-wide screen gives a thumbnail height of about 795
        // pixels.
        imageHeight = (int) (screenWidth * scale);

        mContext = context;
        this.selectionListener = selectionListener;
        this.rankType = rankType;
        imageRequest = Glide.with(mContext).from(String.class).crossFade(300).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return applyScaleType(resource, target);
            }

            private boolean applyScaleType(GlideDrawable resource, Target<GlideDrawable> target) {
                try {
                    ImageView imageView = (ImageView) ((ViewTarget) target).getView();
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    // FIT_XY applies only to an image exactly 530 wide by 720 tall; every other
                    // size is center-cropped to the row's height.
                    if (530 == width && 720 == height) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Returning false lets Glide still set the drawable on the view.
                return false;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemshop_category_item_recycler_listrow, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductViewHolder viewHolder = (ProductViewHolder) holder;
        final Product product = products.get(position);

        // With rankType 1 the first ten rows show ranks 1 to 10; every later row, and every row
        // under other rank types, hides the rank box.
        if (rankType == 1 && position <= 9) {
            viewHolder.rankText.setText(Integer.toString(position + 1));
            viewHolder.rankBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rankBox.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(product.getProductNm());

        String productCount;
        // Filter, Light and Border products use their own localized count string; any other type
        // falls back to a plain count followed by "items".
        if (TextUtils.equals(ItemManager.ProductTypeCode.Filter.code, product.getProductType().getProductTypeCode())) {
            productCount = mContext.getString(R.string.itemshop_count_filter, product.getProductCnt());
        } else if (TextUtils.equals(ItemManager.ProductTypeCode.Light.code, product.getProductType().getProductTypeCode())) {
            productCount = mContext.getString(R.string.itemshop_count_light, product.getProductCnt());
        } else if (TextUtils.equals(ItemManager.ProductTypeCode.Border.code, product.getProductType().getProductTypeCode())) {
            productCount = mContext.getString(R.string.itemshop_count_border, product.getProductCnt());
        } else {
            productCount = product.getProductCnt() + " items";
        }
        viewHolder.countText.setText(productCount);

        String priceDescription = null;
        // A description is built only when the price differs from the display price; for free
        // products it only decides whether the duration icon shows.
        if (product.getPolicyPrice().getPrice() != product.getPolicyPrice().getDisplayPrice()) {
            priceDescription = com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter.getInstance(mContext).getDurationText(product);
        }

        if (ProductPriceUtils.isFree(product.getPolicyPrice().getPrice())) {
            String freeText = mContext.getString(R.string.itemshop_home_recommend_free);
            // mission item
            if ("L".equals(product.getDisplayFlag())) {
                viewHolder.priceView.setEnableIcon(PriceView.IconType.MISSION);
                viewHolder.priceView.setTextPaid(freeText);
            } else {
                if (!TextUtils.isEmpty(priceDescription)) {
                    viewHolder.priceView.setEnableIcon(PriceView.IconType.DURATION);
                } else {
                    viewHolder.priceView.setEnableIcon(PriceView.IconType.NONE);
                }
                viewHolder.priceView.setTextFree(freeText);
            }
        } else {
            // Paid products overwrite the description with the formatted price, so the duration
            // text computed above is never shown for them.
            priceDescription = com.weldedex.cymera.sns.itemshop.billing.price.BillingPriceFormatter.getInstance(mContext).formatPrice(product.getProductSeq(), product.getPolicyPrice().getPrice(), product.getPolicyPrice().getDisplayUnit());
            viewHolder.priceView.setEnableIcon(PriceView.IconType.NONE);
            viewHolder.priceView.setTextPaid(priceDescription);
        }
        // productClickListener reads the Product from this tag, so the tag must be set on every
        // bind to match the recycled row.
        viewHolder.thumbnail.setTag(R.id.tag_data, product);
        viewHolder.thumbnail.setOnClickListener(productClickListener);
        // The cast assumes the thumbnail's parent is a FrameLayout; when params are missing they
        // are created with match_parent width.
        FrameLayout.LayoutParams thumblp = (FrameLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
        if (null == thumblp) {
            thumblp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
        } else {
            thumblp.height = imageHeight;
        }

        viewHolder.thumbnail.setLayoutParams(thumblp);

        String newFlag = product.getNewFlag();
        // Only a new flag equal to "1" shows the badge; null or any other value hides it.
        if (null != newFlag && newFlag.equals("1")) {
            viewHolder.newBadge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newBadge.setVisibility(View.GONE);
        }

        imageRequest.load(product.getProductWideImg()).into(viewHolder.thumbnail);
        // Visibility is set both ways on every bind so a recycled row never keeps a badge from the
        // product it showed before.
        boolean showSaleBadge = ProductPriceUtils.isOnSale(product.getPolicyPrice());
        viewHolder.saleBadge.setVisibility(showSaleBadge ? View.VISIBLE : View.GONE);
    }

    final View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.tag_data);
            // Views without a Product tag are ignored, and selectionListener must be non-null when
            // a tagged view is clicked.
            if (tag != null && tag instanceof Product) {
                selectionListener.onProductSelected((Product) tag);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before products is assigned.
        return (products != null && !products.isEmpty()) ? products.size() : 0;
    }

    /**
     * Caches the row's subviews once per inflated layout so binding does not repeat findViewById.
     */
    private final class ProductViewHolder extends RecyclerView.ViewHolder {
        final View rankBox;
        final TextView rankText;
        final ImageView newBadge;
        final ImageView thumbnail;
        final ImageView saleBadge;
        final TextView titleText;
        final TextView countText;
        final PriceView priceView;

        public ProductViewHolder(View view) {
            super(view);
            rankBox = view.findViewById(R.id.item_rank_box);
            rankText = (TextView) view.findViewById(R.id.item_rank);
            thumbnail = (ImageView) view.findViewById(R.id.item_image);
            newBadge = (ImageView) view.findViewById(R.id.item_new);
            saleBadge = (ImageView) view.findViewById(R.id.item_sale_badge);
            titleText = (TextView) view.findViewById(R.id.item_title);
            countText = (TextView) view.findViewById(R.id.item_count);
            priceView = (PriceView) view.findViewById(R.id.item_price);
        }
    }
}
