/*
 * Ties the details view state to the item view and the nested detail model, handing the model
 * class to its superclass.
 */
package mobi.telvonia.otopbeka.controllers.nested.details.model;

import mobi.telvonia.otopbeka.controllers.base.base_details.DetailsViewState;
import mobi.telvonia.otopbeka.controllers.nested.details.ItemView;

public class NestedDetailRepository extends DetailsViewState<ItemView, NestedDetail> {


    public NestedDetailRepository(Class<NestedDetail> clazz) {
        super(clazz);
    }
}
