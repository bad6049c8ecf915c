/*
 * Builds its views and presenter in onCreate, then ties the presenter to the activity's lifecycle:
 * create once, attach on post-resume, detach on pause, destroy on destroy. The presenter drives
 * the screen through onShowLoading and onShowReferrer. onShowReferrer keeps the code so that a
 * later share request to openView can put it in the link, and any other view request falls back to
 * BaseActivity.
 */
package com.selrorex.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.support.mvp.IView;
import com.selrorex.app.R;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.presenter.IRemoveTimerReferrerPresenter;
import com.selrorex.presenter.RemoveTimerReferrerPresenter;
import com.selrorex.view.IRemoveTimerReferrerView;
import com.selrorex.view.IShareView;

/**
 * Removes the timer by referral: shows the user's referrer code, and shares the store link that
 * carries it. Backing out cancels.
 */
public final class RemoveTimerReferrerActivity extends BaseActivity implements IRemoveTimerReferrerView {

    /**
     * Built in onCreate; every lifecycle method below assumes it is set.
     */
    private IRemoveTimerReferrerPresenter presenter;
    private View progress;
    private TextView tvReferrer;
    private View btnShare;
    /**
     * Null until onShowReferrer runs; while it is null, share requests go to the default openView.
     */
    @Nullable
    private String referrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_remove_timer_referrer);
        progress = findViewById(R.id.pb_referrer);
        tvReferrer = (TextView) findViewById(R.id.tv_referrer);
        btnShare = findViewById(R.id.btn_share);
        // The button only asks the presenter, and it stays hidden until a referrer is shown.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.share();
            }
        });

        final ApplicationComponent component = getApplicationComponent();
        presenter = new RemoveTimerReferrerPresenter(this, component.getEventsUseCase(), component.getConfigUseCase(),
                component.getUserNoBillingUseCase());
        // create runs before any attachView, which waits for onPostResume.
        presenter.create();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Attached after fragments have resumed and detached in onPause, so the presenter reaches
        // the view only between the two.
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // Reported before the default back handling, which finishes the activity.
        presenter.canceled();
        super.onBackPressed();
    }

    @Override
    public void onShowLoading() {
        progress.setVisibility(View.VISIBLE);
        tvReferrer.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
    }

    @Override
    public void onShowReferrer(@NonNull String referrer) {
        this.referrer = referrer;
        progress.setVisibility(View.GONE);
        // The code fills the format argument of the string resource.
        tvReferrer.setText(getString(R.string.remove_timer_referrer, referrer));
        tvReferrer.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // The share from here carries the referrer code, which the store hands to the new install.
        if (IShareView.class == viewClazz && referrer != null) {
            // For example, a code abc gives a link ending in &referrer=abc after the package id;
            // the chooser has no title because null is passed.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=" + referrer), null));
        } else {
            super.openView(viewClazz, data);
        }
    }
}
