/*
 * Declares an empty package-private class holding no state and no behaviour.
 */
package com.lordeza.android.ui.friend.request.view;

class RequestComponentStub {}
