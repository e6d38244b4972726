// Stand-in for Play services' Api (play-services-base): an API to add to a GoogleApiClient, such as
// LocationServices.API.
package com.google.android.gms.common.api;

public final class Api<O> {
}
