/*
 * Dialog that lets the user pick a VPN location from a list supplied by an injected presenter. The
 * layout is set on the AlertDialog, but its views are bound and the presenter attached only in
 * onShow, once the dialog content exists. The presenter is detached on dismiss and destroyed with
 * the fragment. The presenter drives the display through showLoading, showLocationList and
 * showAddMoreLocations. Tapping a row passes that location to the presenter and closes the dialog,
 * and routing requests go to the hosting context when it is a router.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerLocationViewComponent;
import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.model.application.ILocation;
import com.selrorex.presenter.ILocationPresenter;
import com.selrorex.view.ILocationView;

import javax.inject.Inject;

public final class LocationDialog extends BaseDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener, ILocationView, IViewRouter {
    private static final boolean CANCELABLE = true;

    @BindView(R.id.pb_location)
    protected ProgressBar progress;
    @BindView(R.id.lv_locations)
    protected ListView lvLocations;
    @BindView(R.id.btn_add_more_locations)
    protected Button btnAddMoreLocations;

    @Inject
    protected ILocationPresenter presenter;

    private final LocationAdapter adapter = new LocationAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(CANCELABLE);
        // The module receives this dialog, and injection must come before presenter.create(),
        // which needs the injected field.
        DaggerLocationViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .locationViewModule(new LocationViewModule(this))
                .build()
                .inject(this);
        presenter.create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_Location);
        builder.setCancelable(CANCELABLE);
        builder.setTitle(R.string.select_location);
        builder.setView(R.layout.view_location);
        // The cancel button has no listener, so it only dismisses.
        builder.setNegativeButton(android.R.string.cancel, null);
        final AlertDialog alert = builder.create();
        // Views from a layout set on the builder belong to the dialog's window, so binding and
        // attaching wait for onShow.
        alert.setOnShowListener(this);
        return alert;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Binds against the dialog's view tree, not the fragment's, because the layout lives
        // inside the AlertDialog.
        ButterKnife.bind(this, getDialog());
        lvLocations.setAdapter(adapter);
        lvLocations.setOnItemClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }


    // Implement AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into the adapter's array, and getItemId returns
        // that same position.
        presenter.selectLocation(adapter.getItem(position));
        dismiss();
    }

    // Implement ILocationView
    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        lvLocations.setVisibility(View.GONE);
        btnAddMoreLocations.setVisibility(View.GONE);
    }

    @Override
    public void showLocationList(@NonNull ILocation[] locations, @Nullable ILocation location) {
        progress.setVisibility(View.GONE);
        lvLocations.setVisibility(View.VISIBLE);
        // Rows are checked by equals against the given selection, so a null selection leaves every
        // row unchecked.
        adapter.updateData(locations, location);
    }

    @Override
    public void showAddMoreLocations(boolean show) {
        btnAddMoreLocations.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Implement IViewRouter
    @Override
    public void openView(@NonNull Class<? extends IView> viewClazz, @Nullable Bundle data) {
        // The request is dropped when the context is null or is not a router.
        if (getContext() instanceof IViewRouter) {
            ((IViewRouter) getContext()).openView(viewClazz, data);
        }
    }

    @OnClick(R.id.btn_add_more_locations)
    public void onAddMoreLocations() {
        presenter.addMoreLocations();
    }

    /**
     * Adapter over a plain array plus an optional selected location; a null array gives zero rows.
     */
    protected final static class LocationAdapter extends BaseAdapter {
        private ILocation[] locations;
        private ILocation location;

        @Override
        public int getCount() {
            return locations != null ? locations.length : 0;
        }

        @Override
        public ILocation getItem(int position) {
            // No bounds check: position must lie within the current array.
            return locations[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as given and must be the CheckedTextView inflated
            // from view_location_item.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_location_item, parent, false);
            }

            ILocation location = getItem(position);
            CheckedTextView tv = (CheckedTextView) convertView;
            tv.setText(location.getName());
            tv.setChecked(this.location != null && this.location.equals(location));

            return convertView;
        }

        /**
         * Stores the array reference as passed rather than a copy, then notifies the list so it
         * redraws.
         */
        public void updateData(@Nullable ILocation[] locations, @Nullable ILocation location) {
            this.locations = locations;
            this.location = location;
            notifyDataSetChanged();
        }
    }
}
