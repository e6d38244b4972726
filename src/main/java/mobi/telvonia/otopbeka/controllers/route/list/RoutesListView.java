/*
 * Routes screen contract that adds nothing beyond ListScreen.
 */
package mobi.telvonia.otopbeka.controllers.route.list;

import mobi.telvonia.otopbeka.controllers.base.base_list.ListScreen;

public interface RoutesListView extends ListScreen {
}
