/*
 * Declares the callback for the user's type, plus a view state that keeps the current type and
 * passes it to onUserTypeChanged in apply. setType returns the state for chaining.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.user.UserType;

/**
 * Shows what the user's type allows.
 */
public interface IUserTypeView extends IView {

    void onUserTypeChanged(@NonNull UserType type);

    /**
     * Typed to IUserTypeView rather than made generic, so its presenter must be one for
     * IUserTypeView itself.
     */
    final class UserTypeViewState extends ViewState<IUserTypeView> {

        @NonNull
        private UserType type;

        public UserTypeViewState(@NonNull Presenter<IUserTypeView> presenter, @NonNull UserType type) {
            super(presenter);
            this.type = type;
        }

        public UserTypeViewState setType(@NonNull UserType type) {
            this.type = type;
            return this;
        }

        @Override
        public void apply(@NonNull IUserTypeView view) {
            view.onUserTypeChanged(type);
        }
    }
}
