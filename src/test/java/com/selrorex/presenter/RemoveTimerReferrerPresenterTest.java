/*
 * Drives RemoveTimerReferrerPresenter against a local ServicesServer and checks the view calls and
 * events recorded in graph.log. While the server reports the timer on, the presenter shows a
 * referrer code. Once an install is reported with that code, the presenter logs the timer as
 * removed and closes. It also closes when the server is gone, or when the timer fails before any
 * view is attached.
 */
package com.selrorex.presenter;

import com.selrorex.app.BuildConfig;
import com.selrorex.model.Await;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserNoBillingRemoteRepository;
import com.selrorex.model.user.UserNoBillingUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.view.IRemoveTimerReferrerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import services.ServicesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RemoveTimerReferrerPresenterTest {

    private final Graph graph = new Graph();

    /**
     * Runs one presenter through create, attach, a wait for an outcome, then share and cancel; the
     * caller reads the result from graph.log.
     */
    private void show(String name) throws InterruptedException {
        final RemoveTimerReferrerPresenter presenter = new RemoveTimerReferrerPresenter(graph, graph.eventsUseCase, graph.configUseCase, graph.userUseCase);
        presenter.create();
        presenter.attachView(graph.view(IRemoveTimerReferrerView.class, name));
        // The wait ends on either outcome, the referrer code shown or the view closed. Without it,
        // share and cancel could be logged before the load's own entries and break the order
        // asserted below.
        Await.until(() -> graph.log.stream().anyMatch(call -> call.startsWith(name + " onShowReferrer") || call.equals(name + " close")));
        presenter.share();
        presenter.canceled();
    }

    @Test
    public void showsTheReferrerCodeUntilTheTimerIsRemoved() throws Exception {
        final ServicesServer server = new ServicesServer(0, graph.crypt);
        final String domain = "https://us.app-host.example:" + server.getPort() + "/";
        try {
            graph.userUseCase.setDomain(domain);
            show("dialog");
            // Index 2 comes after onShowLoading and the loaded event. The server makes a random
            // code for each user, so the test reads the code back instead of fixing it.
            final String shown = graph.log.get(2);
            final String code = shown.substring("dialog onShowReferrer ".length());
            assertEquals(Arrays.asList("dialog onShowLoading", "event REMOVE_TIMER_DIALOG_LOADED", "dialog onShowReferrer " + code,
                    "event REMOVE_TIMER_SHARE_CLICKED", "open IShareView", "event REMOVE_TIMER_CANCELED"), graph.log);

            // A second use case with its own preferences and repository, so the server treats it
            // as a different user. install_referrer turns off the timer only for an owner other
            // than the caller.
            final UserNoBillingUseCase installed = new UserNoBillingUseCase(new User(null, UserType.FREE),
                    new UserLocalRepository(graph.context.getSharedPreferences("installed", 0)),
                    new UserNoBillingRemoteRepository(graph.crypt, BuildConfig.APPLICATION_NAME, "installed", "", "android", "model", "1.0"));
            installed.setDomain(domain);
            final List<IUser> reported = new ArrayList<>();
            installed.register((user, typeChanged) -> reported.add(user));
            // The install is reported, then the installed user fetched again.
            installed.installReferrer(code);
            // A reported user means the install_referrer call has been answered, so the first
            // user's timer is now off on the server.
            Await.until(() -> !reported.isEmpty());
            graph.log.clear();
            show("again");
            // Index 0 is not checked; the removal event comes before the close.
            assertEquals("event TIMER_REMOVED", graph.log.get(1));
            assertEquals("again close", graph.log.get(2));
            // The config the presenter fetched again carries the timer flag set per user by the
            // server, now false.
            assertFalse(graph.configUseCase.getConfig().getTimerConfig().isEnabled());
        } finally {
            server.close();
        }
        graph.log.clear();
        // The server is closed, so the timer request fails and the presenter closes the view.
        show("failed");
        assertEquals("failed close", graph.log.get(1));

        // With no domain yet the timer fails before a view attaches; the view is closed on attach.
        final RemoveTimerReferrerPresenter early = new RemoveTimerReferrerPresenter(graph, graph.eventsUseCase, graph.configUseCase,
                new UserNoBillingUseCase(new User(null, UserType.FREE), new UserLocalRepository(graph.context.getSharedPreferences("early", 0)),
                        new UserNoBillingRemoteRepository(graph.crypt, BuildConfig.APPLICATION_NAME, "early", "", "android", "model", "1.0")));
        early.create();
        // Cleared after create, so the assertion covers only what attachView does.
        graph.log.clear();
        early.attachView(graph.view(IRemoveTimerReferrerView.class, "early"));
        assertEquals(Arrays.asList("early close"), graph.log);
    }
}
