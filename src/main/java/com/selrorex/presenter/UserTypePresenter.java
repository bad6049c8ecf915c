/*
 * Keeps the user type in a view state that is created in the constructor and applied to each view
 * on attach. Between create and destroy it observes the user use case. Only a change that alters
 * the type stores the new type and re-applies the state.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.Presenter;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IUserTypeView;

/**
 * Follows the user: every attached view gets the user's type on attach and again when it changes.
 */
public final class UserTypePresenter extends Presenter<IUserTypeView> implements IUserTypePresenter, IUserUseCase.Observer {

    private final IUserUseCase userUseCase;
    private final IUserTypeView.UserTypeViewState typeViewState;

    public UserTypePresenter(@NonNull IUserUseCase userUseCase) {
        this.userUseCase = userUseCase;
        this.typeViewState = new IUserTypeView.UserTypeViewState(this, userUseCase.getUser().getType());
    }

    @Override
    public void create() {
        super.create();
        // Read again on create, because the type may have changed between construction and
        // registration.
        typeViewState.setType(userUseCase.getUser().getType());
        userUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Without this, the use case keeps calling a presenter that has been destroyed.
        userUseCase.unregister(this);
    }

    @Override
    protected void onViewAttached(@NonNull IUserTypeView view) {
        super.onViewAttached(view);
        typeViewState.apply(view);
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean typeChanged) {
        // Changes with typeChanged false leave the views untouched.
        if (typeChanged) {
            typeViewState.setType(user.getType()).apply();
        }
    }
}
