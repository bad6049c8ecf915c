/*
 * Drives LocationPresenter through Graph, with a config that holds two full locations while the
 * application holds one. It checks the logged events, view calls and routes as the list loads and
 * a location is selected. It then checks repeated requests for more locations before and after a
 * YES rating, and the relisting when the user turns premium.
 */
package com.selrorex.presenter;

import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Location;
import com.selrorex.model.application.Rate;
import com.selrorex.model.config.Config;
import com.selrorex.model.user.UserType;
import com.selrorex.view.ILocationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocationPresenterTest {

    @Test
    public void listsSelectsAndGatesMoreLocationsByTheRating() {
        final Graph graph = new Graph();
        final Location netherlands = new Location("Netherlands", new String[]{"nl1.vpn.app-host.example"});
        final Config config = new Config();
        // Copies the graph's config domains, which no service answers, so setting this config
        // triggers no load.
        config.setDomains(graph.configUseCase.getConfig().getDomains());
        config.setFullLocations(new ILocation[]{netherlands, new Location("Germany", new String[]{"de1.vpn.app-host.example"})});
        graph.configUseCase.setConfig(config);
        final LocationPresenter<?, ?> presenter = new LocationPresenter<>(graph, graph.eventsUseCase, graph.applicationUseCase, graph.userUseCase, graph.configUseCase);
        presenter.create();
        presenter.attachView(graph.view(ILocationView.class, "list"));
        // Expected to show the list with nothing selected and then to turn the add-more button on.
        graph.applicationUseCase.setLocations(new ILocation[]{netherlands});
        presenter.selectLocation(netherlands);
        assertEquals(Arrays.asList("event SHOW_LOCATION_VIEW", "list showLoading", "list showAddMoreLocations false",
                "list showLocationList [Netherlands] null", "list showAddMoreLocations true",
                "event LOCATION_SELECTED", "list showLocationList [Netherlands] Netherlands"), graph.log);

        graph.log.clear();
        // The first two requests are expected only to log the event and route to IRateView. The
        // third also lists both config locations and hides the add-more button before routing.
        presenter.addMoreLocations();
        presenter.addMoreLocations();
        presenter.addMoreLocations();
        assertEquals(Arrays.asList("event ADD_MORE_LOCATIONS_CLICKED", "open IRateView", "event ADD_MORE_LOCATIONS_CLICKED", "open IRateView",
                "event ADD_MORE_LOCATIONS_CLICKED", "list showLocationList [Netherlands, Germany] Netherlands",
                "list showAddMoreLocations false", "open IRateView"), graph.log);

        graph.log.clear();
        // Once rated YES, a request lists both locations with nothing selected, and turning
        // premium lists them again and hides the button.
        graph.applicationUseCase.setRate(Rate.YES);
        presenter.addMoreLocations();
        graph.userUseCase.setType(UserType.PREMIUM);
        assertEquals(Arrays.asList("event ADD_MORE_LOCATIONS_CLICKED", "list showLocationList [Netherlands, Germany] null",
                "list showLocationList [Netherlands, Germany] null", "list showAddMoreLocations false",
                "list showAddMoreLocations false"), graph.log);
        // The application now holds the full config list in config order.
        assertEquals("[Netherlands, Germany]", Arrays.toString(Arrays.stream(graph.applicationUseCase.getLocations()).map(ILocation::getName).toArray()));
    }
}
