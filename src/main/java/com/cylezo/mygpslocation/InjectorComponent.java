/*
 * Lists the injection entry points: each method fills the dependencies of one fragment or of the
 * main activity.
 */
package com.cylezo.mygpslocation;

/**
 * Dependency injection container
 */
// CHECKSTYLE.OFF: LineLength
interface InjectorComponent {
    void injectLocationFragment(LocationFragment fragment);
    void injectTabsFragment(TabsFragment fragment);

    void injectMapFragment(MapFragment fragment);
    void injectPlacesFragment(PlacesFragment fragment);
    void injectMainActivity(MainActivity mainActivity);
}
// CHECKSTYLE.ON: LineLength
