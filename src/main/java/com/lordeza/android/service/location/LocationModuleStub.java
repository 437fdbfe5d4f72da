/*
 * Declares an empty package-private class with no members at all.
 */
package com.lordeza.android.service.location;

class LocationModuleStub {
}
