/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lordeza.android.service.fcm;

class FcmStub {}
