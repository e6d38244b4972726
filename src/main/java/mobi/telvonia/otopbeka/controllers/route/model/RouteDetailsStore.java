/*
 * Specialises the shared details view state for route details shown in a RouteDetailsView, passing
 * the RouteDetails class token up to its parent.
 */
package mobi.telvonia.otopbeka.controllers.route.model;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.route.details.RouteDetailsView;

public class RouteDetailsStore extends DetailsViewState<RouteDetailsView, RouteDetails> {

    public RouteDetailsStore(Class<RouteDetails> clazz) {
        super(clazz);
    }
}
