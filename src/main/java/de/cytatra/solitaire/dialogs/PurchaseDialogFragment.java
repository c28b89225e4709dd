/*
 * Shows a full-screen in-app purchase dialog that lists coin products and animates coins into the
 * balance when a purchase completes. Product data flows from the ProductStore LiveData through
 * buildItems, which groups products under "ONE TIME OFFER" and "DEALS" headers, and on into
 * ProductAdapter. A row tap goes back through onProductClick to the hosting GameManager activity.
 * Separately, an EventBus subscription made in onCreate and disposed in onDestroy picks up
 * completion events, finds the bought product's row and flies five coin images from it to the
 * balance icon; the last coin to arrive refreshes the balance text.
 */
package de.cytatra.solitaire.dialogs;

import android.app.Dialog;
import android.arch.lifecycle.Transformations;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brasavo.klondike.solitaire.R;
import com.brasavo.klondike.solitaire.binding.DialogPurchaseBinding;
import com.brasavo.klondike.solitaire.binding.ItemPurchaseBinding;
import com.brasavo.klondike.solitaire.binding.ItemPurchaseHeaderBinding;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.ProductStore;
import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.browser.DelayedRunner;
import de.cytatra.solitaire.browser.EventBus;
import de.cytatra.solitaire.browser.EventMessage;
import de.cytatra.solitaire.classes.Product;
import de.cytatra.solitaire.helper.Sounds;
import de.cytatra.solitaire.ui.GameManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialogFragment extends BaseDialogFragment {

    /**
     * Created in onViewCreated; buildItems and showCoinCollect both read it, so they rely on the
     * view having been created first.
     */
    private ProductAdapter adapter;
    private DialogPurchaseBinding binding;
    /**
     * Event-bus subscription held from onCreate until onDestroy disposes it.
     */
    private Disposable subscription;

    /**
     * The sound plays before show is attempted, so it plays even if showing fails; any exception
     * from show is printed and swallowed, so callers never see it.
     */
    public static void show(FragmentManager fm) {
        PurchaseDialogFragment fragment = new PurchaseDialogFragment();
        try {
            AppServices.sounds.play(Sounds.Effect.TIP_OPEN);
            fragment.show(fm, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.logEvent("打开内购商店");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        subscribePurchases();
    }

    private void subscribePurchases() {
        // Only EventMessage objects whose type is 3 pass the filter and reach onPurchaseEvent; all
        // others are dropped.
        subscription = EventBus.getInstance().observe(EventMessage.class)
                .filter(PurchaseDialogFragment::isPurchaseComplete)
                .subscribe(this::onPurchaseEvent);
    }

    private static boolean isPurchaseComplete(EventMessage event) throws Exception {
        return event.type == 3;
    }

    /**
     * The payload of a passing message must be a Product, or the cast throws.
     */
    private void onPurchaseEvent(EventMessage event) throws Exception {
        showCoinCollect(((Product) event.payload).getProductId());
    }

    private void showCoinCollect(String productId) {
        // Null when the product is not in the list, the list is not attached, or the product's row
        // is not laid out.
        ProductAdapter.ProductViewHolder productHolder = adapter.findProductHolder(productId);
        // A product row that is not currently laid out has no view holder: only the count changes.
        if (productHolder == null) {
            // Passing delay 400 with no view makes onAnimationEnd skip hiding a coin and go
            // straight to refreshing the counter.
            onAnimationEnd(null, 400);
            return;
        }
        // All five coin images start at the purchased row's coin icon, so they visibly leave from
        // that row.
        alignToView(binding.imgCoinCollect1, productHolder.binding.coinImage);
        alignToView(binding.imgCoinCollect2, productHolder.binding.coinImage);
        alignToView(binding.imgCoinCollect3, productHolder.binding.coinImage);
        alignToView(binding.imgCoinCollect4, productHolder.binding.coinImage);
        alignToView(binding.imgCoinCollect5, productHolder.binding.coinImage);

        AppServices.sounds.play(Sounds.Effect.COIN_GET);

        // Start delays run from 0 to 400 ms in 100 ms steps, and each flight lasts 500 ms, so the
        // last coin lands at about 900 ms; its delay of 400 is what triggers the counter update.
        animateToTarget(binding.imgCoinCollect1, binding.imgCoin, 0);
        animateToTarget(binding.imgCoinCollect2, binding.imgCoin, 100);
        animateToTarget(binding.imgCoinCollect3, binding.imgCoin, 200);
        animateToTarget(binding.imgCoinCollect4, binding.imgCoin, 300);
        animateToTarget(binding.imgCoinCollect5, binding.imgCoin, 400);
    }

    /**
     * Makes the coin visible and sets its translation to the target's absolute screen position; if
     * either view is null, the coin is left untouched.
     */
    private void alignToView(View imgCoinCollect, View imgCoin) {
        if (imgCoinCollect == null || imgCoin == null) {
            return;
        }
        imgCoinCollect.setVisibility(View.VISIBLE);
        final int[] loc = new int[2];
        imgCoin.getLocationOnScreen(loc);
        imgCoinCollect.setTranslationX(loc[0]);
        imgCoinCollect.setTranslationY(loc[1]);
    }

    /**
     * Stops event callbacks into this fragment once it is destroyed; the isDisposed check makes a
     * second call harmless.
     */
    private void unsubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPurchaseBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logEvent("打开内购商店");

        binding.btnClose.setOnClickListener(this::onCloseClick);

        // The adapter must exist before onActivityCreated starts observing products, because
        // buildItems queries adapter.getItemCount().
        adapter = new ProductAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(this::onProductClick);
    }

    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * An available product logs analytics and asks the host activity to buy it by id, and that
     * activity must be a GameManager or the cast throws; an unavailable product only plays the
     * shake sound.
     */
    private void onProductClick(Product product) {
        if (product.isAvailable()) {
            Analytics.logEvent("点击内购");
            Analytics.logEventWithAttribute("内购", "购买类型", product.getProductId());

            AppServices.sounds.play(Sounds.Effect.TIP_OPEN);

            ((GameManager)getActivity()).purchase(product.getProductId());
        } else {
            AppServices.sounds.play(Sounds.Effect.SHAKE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each change of the product LiveData is rebuilt into rows by buildItems and passed to
        // showItems while this fragment's lifecycle is active; the balance text is set once here
        // and later refreshed by onAnimationEnd.
        Transformations.map(ProductStore.getInstance().getProducts(), this::buildItems).observe(this, this::showItems);
        binding.txCoinNum.setText(String.valueOf(AppServices.prefs.getGoldCoins()));
    }

    /**
     * Builds the row list with one-time products first under "ONE TIME OFFER", then repeatable
     * ones under "DEALS"; each header is added only when its group is non-empty, and a null list
     * gives no rows.
     */
    private List buildItems(List data) {
        List itemList = new ArrayList<>();
        if (data != null) {
            List singleItems = new ArrayList<>();
            List repeatedItems = new ArrayList<>();
            for (Object item : data) {
                Product product = (Product) item;
                // Once rows are shown, a one-time product stays only if containsProduct finds it
                // already listed, whatever its availability, and every repeatable product is kept;
                // on the first build, only available products enter. For example, a previously
                // shown one-time offer that becomes unavailable keeps its row, while a newly
                // reported one-time product is not added.
                if (adapter.getItemCount() > 0) {
                    if (product.isOneTime()) {
                        if (adapter.containsProduct(product)) {
                            singleItems.add(item);
                        }
                    } else {
                        repeatedItems.add(item);
                    }
                } else if (product.isAvailable()) {
                    if (product.isOneTime()) {
                        singleItems.add(item);
                    } else {
                        repeatedItems.add(item);
                    }
                }
            }
            if (!singleItems.isEmpty()) {
                itemList.add(new PurchaseItem("ONE TIME OFFER"));
            }
            for (Object item : singleItems) {
                itemList.add(new PurchaseItem((Product) item));
            }
            if (!repeatedItems.isEmpty()) {
                itemList.add(new PurchaseItem("DEALS"));
            }
            for (Object item : repeatedItems) {
                itemList.add(new PurchaseItem((Product) item));
            }
        }
        return itemList;
    }

    /**
     * Hides the loading spinner and replaces all rows with the rebuilt list.
     */
    private void showItems(List data) {
        binding.progressBar.setVisibility(View.GONE);
        adapter.setItems(data);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        try {
            super.setupDialog(dialog, style);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            if (window != null) {
                params.windowAnimations = R.style.settingDialogAnim;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;  //////////////////////set dialog to max width
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    /**
     * Moves a coin from its current screen position to the target's over 500 ms after the given
     * delay, shrinking it to 80% around its top-left corner. Because translationXBy and
     * translationYBy add the screen-position difference to the existing translation, a coin at
     * (100, 900) with a target at (40, 60) moves by (-60, -840). A null target leaves the coin
     * visible but unmoved.
     */
    private void animateToTarget(final View from, View to, long delay) {
        from.clearAnimation();
        from.setVisibility(View.VISIBLE);
        if (to == null) {
            return;
        }
        final int[] fromLoc = new int[2];
        final int[] toLoc = new int[2];
        from.getLocationOnScreen(fromLoc);
        to.getLocationOnScreen(toLoc);

        from.setPivotX(0);
        from.setPivotY(0);
        // Resets the scale to full size, because a previous run left it at 0.8.
        from.setScaleX(1f);
        from.setScaleY(1f);

        ViewCompat.animate(from)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .translationXBy(toLoc[0] - fromLoc[0])
                .translationYBy(toLoc[1] - fromLoc[1])
                .setDuration(500L)
                .withEndAction(() -> onAnimationEnd(from, delay))
                .setStartDelay(delay)
                .start();
    }

    /**
     * Hides the finished coin if there is one; only the call carrying delay 400 re-reads the coin
     * total, and the binding check skips that step when no view binding exists.
     */
    private void onAnimationEnd(View from, long delay) {
        if (from != null) {
            from.setVisibility(View.INVISIBLE);
        }
        try {
            // the last coin (started with the longest delay) updates the coin counter
            if (delay == 400 && binding != null) {
                binding.txCoinNum.setText(String.valueOf(AppServices.prefs.getGoldCoins()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A list row that is either a header title or a product; each constructor sets exactly one of
     * the two fields.
     */
    static class PurchaseItem {
        private String header;

        public PurchaseItem(String header) {
            this.header = header;
        }

        private Product product;

        public PurchaseItem(Product product) {
            this.product = product;
        }

        public boolean isHeader() {
            return header != null && product == null;
        }

        public boolean isProduct() {
            return product != null;
        }
    }

    /**
     * Serves two row types, headers and products, and remembers the attached RecyclerView so
     * findProductHolder can look up rows that are on screen.
     */
    static class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PurchaseItem> items;
        private ProductAdapter.OnItemSelectListener itemSelectListener;
        private static final int HEADER_TYPE = 0;
        private static final int PRODUCT_TYPE = 1;

        private RecyclerView recyclerView;

        public ProductAdapter() {
        }

        public void setOnItemSelectListener(ProductAdapter.OnItemSelectListener itemSelectListener) {
            this.itemSelectListener = itemSelectListener;
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a header, including one with neither field set, is treated as a
            // product row.
            if (items.get(position).isHeader()) {
                return HEADER_TYPE;
            } else {
                return PRODUCT_TYPE;
            }
        }

        /**
         * A linear scan using ObjectsCompat.equals, so matching follows Product.equals; header
         * rows hold a null product and never match a non-null product.
         */
        public boolean containsProduct(Product product) {
            if (product == null || items == null) {
                return false;
            } else {
                for (PurchaseItem item : items) {
                    if (ObjectsCompat.equals(product, item.product)) {
                        return true;
                    }
                }
                return false;
            }
        }

        public ProductViewHolder findProductHolder(String productId) {
            ProductViewHolder productHolder = null;
            if (items == null) {
                return null;
            }
            if (recyclerView == null) {
               return null;
            }
            int targetPosition = -1;
            // If an id appears more than once, the last matching position wins, because the loop
            // keeps overwriting targetPosition.
            for (int i = 0; i < getItemCount(); i ++) {
                if (items.get(i).isProduct() && ObjectsCompat.equals(items.get(i).product.getProductId(), productId)) {
                    targetPosition = i;
                }
            }
            if (targetPosition >= 0) {
                // Null when no holder is laid out at that position, for example when the row is
                // scrolled off screen.
                productHolder = (ProductViewHolder) recyclerView.findViewHolderForAdapterPosition(targetPosition);
            }

            return productHolder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                return new HeaderViewHolder(ItemPurchaseHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            } else {
                return new ProductViewHolder(ItemPurchaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            // Cleared on detach so the adapter holds no reference to a list it no longer serves.
            this.recyclerView = null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == HEADER_TYPE) {
                ((HeaderViewHolder) viewHolder).binding.tvTitle.setText(items.get(position).header);
            } else {
                Product product = items.get(position).product;
                ProductViewHolder holder = (ProductViewHolder) viewHolder;
                holder.binding.coinNumText.setText(String.valueOf(product.getCoins()));
                holder.binding.buyButton.setText(product.getPrice());
                // The coin count picks the image: up to 800 gives coins1, 801 to 5600 gives
                // coins2, 5601 to 13600 gives coins3, and anything above gives coins4; for
                // example, 6000 picks coins3.
                final int coinNum = product.getCoins();
                if (coinNum <= 800) {
                    holder.binding.coinsImage.setImageResource(R.drawable.img_coins1);
                } else if (coinNum > 800 && coinNum <= 5600) {
                    holder.binding.coinsImage.setImageResource(R.drawable.img_coins2);
                } else if (coinNum > 5600 && coinNum <= 13600) {
                    holder.binding.coinsImage.setImageResource(R.drawable.img_coins3);
                } else {
                    holder.binding.coinsImage.setImageResource(R.drawable.img_coins4);
                }
                // A disabled button does not block the row click, which still reaches
                // onProductClick and plays the shake sound.
                holder.binding.buyButton.setEnabled(product.isAvailable());
                // The remove-ads badge shows only when the product removes ads and ads have not
                // already been removed.
                if (!AppServices.prefs.isRemoveAds() && product.removesAds()) {
                    holder.binding.removeAdsImage.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.removeAdsImage.setVisibility(View.GONE);
                }
                holder.binding.discountImage.setImageResource(getDiscountIcon(product.getDiscount()));
                // The listener is rebound on every bind so that a recycled holder reports its
                // current product.
                holder.itemView.setOnClickListener(v -> onProductClicked(product, v));
            }
        }

        /**
         * Disables the tapped row for 200 ms to absorb double taps, then forwards the product to
         * the listener.
         */
        private void onProductClicked(Product product, View v) {
            v.setEnabled(false);
            DelayedRunner.runDelayed(() -> reEnable(v), 200L);
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelect(product);
            }
        }

        private static void reEnable(View v) { v.setEnabled(true); }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Replaces the whole list; notifyDataSetChanged rebinds every row.
         */
        public void setItems(List<PurchaseItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Known discount values map to their badge; any other value, including 0, returns 0.
         */
        private int getDiscountIcon(int discount) {
            switch (discount) {
                case 10:
                    return R.drawable.youhuidai_10;
                case 25:
                    return R.drawable.youhuidai_25;
                case 50:
                    return R.drawable.youhuidai_50;
                case 100:
                    return R.drawable.youhuidai_100;
                case 150:
                    return R.drawable.youhuidai_150;
                case 200:
                    return R.drawable.youhuidai_200;
                case 500:
                    return R.drawable.youhuidai_500;
            }
            return 0;
        }

        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            private ItemPurchaseHeaderBinding binding;

            public HeaderViewHolder(ItemPurchaseHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        static class ProductViewHolder extends RecyclerView.ViewHolder {
            private ItemPurchaseBinding binding;

            public ProductViewHolder(ItemPurchaseBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        interface OnItemSelectListener {
            void onItemSelect(Product product);
        }
    }
}
