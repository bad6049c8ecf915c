/*
 * Shows the banner view as a floating system window at the bottom of the screen, outside any
 * activity layout. show adds the view to the WindowManager only when it has no parent, and close
 * removes it only when it has one, so repeated calls do nothing. Each successful add or remove
 * reports onAdOpened or onAdClosed.
 */
package com.ads;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public abstract class BaseSystemBannerAd<T extends View> extends BaseAd<T> implements ISystemBannerAd {

    @Nullable
    protected IAd.Listener<ISystemBannerAd> listener;

    /**
     * Taken once from the constructor's context and used for both addView and removeView, so the
     * view is removed through the same manager that added it.
     */
    private final WindowManager manager;

    public BaseSystemBannerAd(@NonNull Context context, @NonNull T ad, @NonNull AdInfo info) {
        super(ad, info);
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final void setListener(@Nullable IAd.Listener<ISystemBannerAd> listener) {
        this.listener = listener;
    }

    @Override
    public final void show() {
        if (ad.getParent() == null) {
            // Full width and content height, as a system alert window. It is not focusable and not
            // touch-modal, so key input stays with other windows and touches outside the banner
            // pass through to them.
            final LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_SYSTEM_ALERT,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            try {
                manager.addView(ad, params);

                if (listener != null)
                    listener.onAdOpened(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void close() {
        if (ad.getParent() != null) {
            try {
                manager.removeView(ad);

                if (listener != null)
                    listener.onAdClosed(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
