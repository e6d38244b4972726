/*
 * Marker type for category rows, adding nothing to the animatable row contract.
 */
package mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.category;

import mobi.telvonia.otopbeka.controllers.category_coupons.list.recyclerview.base.AnimatableItem;

public interface CategoryItem extends AnimatableItem {
}
