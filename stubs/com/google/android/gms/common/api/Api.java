package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' {@code Api} (play-services-base): names an API to add to a
 * {@link GoogleApiClient}, such as {@code LocationServices.API}.
 */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
