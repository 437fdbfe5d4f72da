/*
 * Exposes a CredentialsStore, as credentialService, to anything holding this component.
 */
package com.lordeza.android.app

import app.credentials.CredentialsStore

interface CredentialComponent {

    val credentialService: CredentialsStore

}
