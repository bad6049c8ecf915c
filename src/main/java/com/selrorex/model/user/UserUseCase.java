/*
 * Holds the current user, stores it in the local repository and tells observers about changes. The
 * starting user is whatever localRepository.getUser returns for the user passed in. Remote
 * refreshes run through callbacks: on success the fetched user replaces the old one, is saved,
 * then observers learn whether the type changed. setType changes the type without a remote call.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.utils.LoggerUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserUseCase<LR extends IUserLocalRepository, RR extends IUserRemoteRepository> implements IUserUseCase {

    /**
     * Insertion-ordered, so observers are notified in registration order and duplicate
     * registrations are ignored.
     */
    protected final Set<Observer> observers = new LinkedHashSet<>();
    protected LR localRepository;
    protected RR remoteRepository;
    protected User user;

    public UserUseCase(@NonNull User user,
                       @NonNull LR localRepository,
                       @NonNull RR remoteRepository) {
        this.user = localRepository.getUser(user);
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
    }

    @Override
    public final void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    public final void setDomain(@NonNull String domain) {
        remoteRepository.setDomain(domain);
    }

    @Override
    @NonNull
    public final IUser getUser() {
        return user;
    }

    @Override
    public final void user() {
        remoteRepository.user(user.getUsername(), new ResponseCallback<User>() {
            @Override
            public void onSuccess(@NonNull User user) {
                // Compared before the field is replaced, since afterwards both sides would be the
                // same object; a stored type differing from the fetched one gives typeChanged
                // true.
                boolean typeChanged = !UserUseCase.this.user.getType().equals(user.getType());
                UserUseCase.this.user = user;

                // Saved before observers run, so the stored user already matches what they are
                // handed.
                localRepository.setUser(UserUseCase.this.user);

                for (Observer observer : observers) {
                    observer.onUserChanged(getUser(), typeChanged);
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public final void referrer(@NonNull String referrer) {
        remoteRepository.referrer(referrer, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                LoggerUtils.debug("UserUseCase<referrer>: " + result);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void installReferrer(@NonNull String referrer) {
        remoteRepository.installReferrer(referrer, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                // Only a 200 refetches the user, so observers see the server's state after the
                // referrer is recorded.
                if (200 == result) {
                    user();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public final void setType(@NonNull UserType type) {
        // Setting the current type again does nothing, with no save and no notification; a real
        // change always reports typeChanged as true.
        if (!user.getType().equals(type)) {
            user.setType(type);
            localRepository.setUser(user);

            for (Observer observer : observers) {
                observer.onUserChanged(getUser(), true);
            }
        }
    }

}
