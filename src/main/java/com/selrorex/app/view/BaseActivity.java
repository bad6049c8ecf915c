/*
 * Base activity that registers itself with the application as the active view router while resumed
 * and clears that registration on pause. It forwards openView requests to the application and
 * offers helpers for swapping fragments and colouring the status bar. Registration runs only when
 * the application is an ApplicationDelegate, and forwarding only when it is an IViewRouter;
 * otherwise both are skipped.
 */
package com.selrorex.app.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.ApplicationDelegate;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public class BaseActivity extends AppCompatActivity implements IViewRouter {
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (getApplication() instanceof ApplicationDelegate) {
            ((ApplicationDelegate)getApplication()).onActiveViewRouter(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getApplication() instanceof ApplicationDelegate) {
            ((ApplicationDelegate)getApplication()).onActiveViewRouter(null);
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        if (getApplication() instanceof IViewRouter) {
            ((IViewRouter)getApplication()).openView(viewClazz, data);
        }
    }

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        // The cast is unconditional, so this throws ClassCastException if the application is not a
        // VpnApplication.
        return ((VpnApplication)getApplication()).getApplicationComponent();
    }

    protected void replaceFragment(@IdRes int id, @NonNull String tag, @NonNull Class<? extends Fragment> clazz) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        // A fragment already registered under the tag is reused only if it is exactly the
        // requested class. A subclass or a different class gets a new instance made through the
        // public no-arg constructor.
        if (fragment == null || fragment.getClass() != clazz) {
            try {
                fragment = clazz.newInstance();
            } catch (Exception e) {
                // Instantiation failures, such as a missing no-arg constructor or an abstract
                // class, are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        // An already-added fragment skips the transaction, so a repeated call with the same class
        // and tag does nothing.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(id, fragment, tag).commit();
        }
    }

    protected void setStatusBarColor(@ColorRes int resource) {
        // Status bar colouring needs API 21; on older versions the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, resource));
        }
    }
}
