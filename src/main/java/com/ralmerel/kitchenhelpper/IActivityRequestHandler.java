/*
 * Hook the screens call to show or hide ads; EditIngredientScreen passes false.
 */
package com.ralmerel.kitchenhelpper;

public interface IActivityRequestHandler {
    public void showAds(final boolean show);
}
