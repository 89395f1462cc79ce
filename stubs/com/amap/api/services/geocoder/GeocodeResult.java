/*
 * Stand-in for the AMap search SDK (not served by any registry): the result of an address-to-point
 * search. The app runs no such search; the class exists for the listener's signature.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
